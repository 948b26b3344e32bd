/*
 * Click handler that copies the text of the contact_email_address string resource to the system
 * clipboard and confirms with a short copy_success toast.
 */
package app.callshow.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.prinovik.wallpaper.settings.SettingsActivity;

public class CopyEmailListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public CopyEmailListener(SettingsActivity activity) {
         this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Name" is only the clip's description label; the copied text is the resolved string, and
        // setPrimaryClip replaces whatever the clipboard held.
        ClipData clip = ClipData.newPlainText("Name", activity.getString(StringResourceIds.contact_email_address));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getString(StringResourceIds.copy_success), Toast.LENGTH_SHORT).show();
    }
}
