package app.callshow.phonestate;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.prinovik.wallpaper.callshow.activity.PhoneCallActivity;

import app.device.DeviceUtils;

/**
 * Opens the call screen when a call rings, unless the listener skips its number.
 */
public class PhoneStateReceiver extends PhoneStateListener {
    public NumberFilter listener;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (state == TelephonyManager.CALL_STATE_RINGING && listener != null && !listener.skip(phoneNumber)) {
            PhoneCallActivity.showIncomingCall(DeviceUtils.getCurrentApplication(), phoneNumber);
        }
    }

    public interface NumberFilter {
        boolean skip(String number);
    }
}
