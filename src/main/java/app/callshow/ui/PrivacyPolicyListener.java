/*
 * Logs "privacy_click", then builds an ARouter postcard for "/settings/WebViewActivity". It puts a
 * fixed page address into the postcard's extras under "url" and navigates.
 */
package app.callshow.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.settings.SettingsActivity;

import app.stats.StatAgent;

/**
 * Opens the privacy statement page in the web view activity when clicked
 *
 */
public class PrivacyPolicyListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PrivacyPolicyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatAgent.onSimpleEvent("privacy_click");
        Postcard postcard = ARouter.getInstance().build("/settings/WebViewActivity");
        // Fill the extras before navigation(), because the launch carries the bundle as it stands
        // at that call; the key "url" is the name the target receives the address under.
        postcard.getExtras().putString("url", "https://www.vendor.example/protocol/app/privacy_statement.html");
        postcard.navigation();
    }
}
