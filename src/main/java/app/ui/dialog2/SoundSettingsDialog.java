/*
 * Bottom-anchored dialog with two rows for choosing whether sound is on. onCreate pins the window
 * to the screen bottom at full width and routes both rows' clicks to onClick. A click on the
 * enabled row reports true to volumeCallback, and any other click reports false. The callback is
 * optional: while it is null, clicks do nothing.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.home.SoundChoiceListener;
import app.ui.callback.VolumeToggleAction;

public class SoundSettingsDialog extends app.dialog.ActivityDialog implements View.OnClickListener {
    public LinearLayout volumeEnabledView;
    public LinearLayout volumeDisabledView;
    public VolumeToggleAction volumeCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_sound_settings);
        Window window = getWindow();
        // BOTTOM gravity together with MATCH_PARENT width makes the dialog span the bottom edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        volumeEnabledView = (LinearLayout) findViewById(ResourceIds.id_volume_enabled);
        volumeDisabledView = (LinearLayout) findViewById(ResourceIds.id_volume_disabled);
        volumeEnabledView.setOnClickListener(this);
        volumeDisabledView.setOnClickListener(this);
    }

    public SoundSettingsDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every id except the enabled row falls to the else branch and reports false.
        if (id == ResourceIds.id_volume_enabled) {
            // Without a callback the click is dropped; the dialog stays open either way, because
            // onClick never dismisses it.
            if (volumeCallback == null) {
                return;
            }
            ((SoundChoiceListener) volumeCallback).onSoundChoice(true);
        } else {
            if (volumeCallback == null) {
                return;
            }
            ((SoundChoiceListener) volumeCallback).onSoundChoice(false);
        }
    }
}
