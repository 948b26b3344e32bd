/*
 * Timer task that clears the activity's backPressed flag when it runs, on the Timer's own thread
 * rather than the UI thread.
 */
package app.home;

import com.prinovik.wallpaper.home.activity.HomeActivity;

import java.util.TimerTask;

public class ResetFlagTask extends TimerTask {
    public final HomeActivity activity;

    public ResetFlagTask(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPressed = false;
    }

}
