/*
 * Full-screen first-use guide shown over a dimmed, half-transparent window. onCreate inflates the
 * layout and registers this dialog as the click listener of both the slide prompt area and the
 * know button. It then applies the same edge-to-edge window setup used by the loading dialog. A
 * tap on either of those views dismisses the guide, but only while it is showing.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.dialog.ActivityDialog;

public class UserGuideDialog extends ActivityDialog implements View.OnClickListener {
    public ViewGroup slidePrompt;
    public Button knowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_new_user_guide);
        slidePrompt = (ViewGroup) findViewById(ResourceIds.dialog_slide_prompt);
        knowButton = (Button) findViewById(ResourceIds.know);
        slidePrompt.setOnClickListener(this);
        knowButton.setOnClickListener(this);
        Window window = getWindow();
        // From API 21 on, the status bar is made transparent and the navigation bar translucent,
        // so the guide can draw under both bars.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A window alpha of 0.5 and the dim flag together let the screen behind the guide show
        // through it, darkened.
        lp.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public UserGuideDialog(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.dialog_slide_prompt || id == ResourceIds.know) {
            // The isShowing check makes a second tap, or a tap during closing, a no-op.
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
