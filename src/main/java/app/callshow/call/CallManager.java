package app.callshow.call;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;

import java.io.File;

/**
 * Answers or hangs up the current call and sets the ringtone.
 */
public class CallManager {
    /**
     * Set by the in-call service while it holds a call; without it the ringing call is reached
     * through the telecom service.
     */
    public static Call currentCall;
    public static Call.Callback listener;
    public Context context;
    public Call.Callback callback;

    public CallManager(Context context) {
        this.context = context;
    }

    public void controlCall(CallAction action) {
        if (currentCall != null) {
            if (action == CallAction.CALL_ANSWER) {
                currentCall.answer(VideoProfile.STATE_AUDIO_ONLY);
            } else {
                currentCall.disconnect();
            }
            return;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (action == CallAction.CALL_ANSWER && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            telecomManager.acceptRingingCall();
        } else if (action == CallAction.CALL_HANGUP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            telecomManager.endCall();
        }
    }

    public void saveRingtone(Context context, String path) {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(new File(path)));
    }

    public enum CallAction {
        CALL_ANSWER, CALL_HANGUP
    }
}
