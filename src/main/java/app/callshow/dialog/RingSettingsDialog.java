package app.callshow.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.resources.string.AppLayouts;
import app.resources.string.IdResources;

/**
 * Bottom sheet offering the ring for the call show: the phone's own ringtone, or the video's ring.
 */
public class RingSettingsDialog extends app.dialog.ActivityDialog implements View.OnClickListener {
    public PhoneRingTarget phoneRingTarget;
    public VideoRingTarget videoRingTarget;

    public RingSettingsDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.dialog_ring_settings);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        findViewById(IdResources.phone_ring).setOnClickListener(this);
        findViewById(IdResources.video_ring).setOnClickListener(this);
        // Leaving the sheet without a choice goes back to the preview.
        setOnCancelListener(dialog -> videoRingTarget.setPreviewSource());
    }

    /**
     * The phone ring keeps the ringtone; the video ring also makes the video's mp3 the ringtone.
     */
    @Override
    public void onClick(View v) {
        phoneRingTarget.downloadCallShow(v.getId() == IdResources.video_ring);
    }

    public interface PhoneRingTarget {
        void downloadCallShow(boolean isSet);
    }

    public interface VideoRingTarget {
        void setPreviewSource();
    }
}
