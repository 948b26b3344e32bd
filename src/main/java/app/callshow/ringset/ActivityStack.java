package app.callshow.ringset;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open call screens; a copy-on-write list, since it is removed from while iterated.
 */
public class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();
    public final List<Activity> activities = new CopyOnWriteArrayList<>();
}
