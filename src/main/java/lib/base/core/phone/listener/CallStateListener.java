package lib.base.core.phone.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Hands the number of a ringing call to numberListener.
 */
public class CallStateListener extends PhoneStateListener {
    public NumberListener numberListener;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (state == TelephonyManager.CALL_STATE_RINGING && numberListener != null) {
            numberListener.onNumber(phoneNumber);
        }
    }

    public interface NumberListener {
        void onNumber(String number);
    }
}
