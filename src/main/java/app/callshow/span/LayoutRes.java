package app.callshow.span;

import com.prinovik.wallpaper.R;

/**
 * Layout of the first-run privacy dialog.
 */
public final class LayoutRes {
    public static final int dialog_privacy_policy = R.layout.dialog_privacy_policy;
}
