/*
 * Handles the call-show switch on the settings screen. Each toggle logs a click event and copies
 * the new state into the activity's callShowEnabled field. It then saves that state as a shared
 * boolean and shows a toast saying whether call show is now on or off.
 */
package app.callshow.ui;

import android.widget.CompoundButton;

import app.device.DeviceUtils;
import app.stats.StatAgent;
import com.prinovik.wallpaper.settings.CallShowSettingsActivity;

public class CallShowSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CallShowSettingsActivity activity;

    public CallShowSwitchListener(CallShowSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StatAgent.onSimpleEvent("callshowon_off_click");
        this.activity.callShowEnabled = isChecked;
        // Saves isChecked under the pair "call_show" and "SHARE_PF_KEY_CALL_SHOW"; any code that
        // reads this setting back has to use the same two strings.
        DeviceUtils.putSharedBoolean("call_show", this.activity, "SHARE_PF_KEY_CALL_SHOW", isChecked);
        // The toast text follows isChecked: switching off shows phone_call_show_disabled and
        // switching on shows phone_call_show_enabled. The application context is passed rather
        // than the activity, and the trailing 0 goes to DeviceUtils.showToast unchanged.
        DeviceUtils.showToast(this.activity.getApplicationContext(), isChecked ? this.activity.getString(StringResourceIds.phone_call_show_enabled) : this.activity.getString(StringResourceIds.phone_call_show_disabled), 0);
    }
}
