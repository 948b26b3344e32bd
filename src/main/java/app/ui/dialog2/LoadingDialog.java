/*
 * Full-screen, half-transparent dialog that spins an image while it is visible. onCreate inflates
 * the layout, keeps the image in loadingView and stretches the window edge to edge over a dimmed
 * background. show starts a linear rotation on that image and dismiss clears it. show reads
 * loadingView, which only onCreate sets, so the animation is started after super.show rather than
 * before it.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.decor.AnimRes;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.dialog.ActivityDialog;

public class LoadingDialog extends ActivityDialog {
    public ImageView loadingView;
    public Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_load);
        loadingView = (ImageView) findViewById(ResourceIds.load);
        Window window = getWindow();
        // From API 21 on, the status bar is drawn transparent and the navigation bar translucent,
        // so the dialog's content can reach under both system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // alpha makes the dialog window itself half transparent, while FLAG_DIM_BEHIND darkens
        // what lies behind it.
        lp.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        Animation loadingAnim = AnimationUtils.loadAnimation(context, AnimRes.load_rotate);
        // A linear interpolator keeps the spin speed constant instead of easing in and out on each
        // turn.
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(loadingAnim);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check lets dismiss run even if onCreate never did, when loadingView is still
        // unset.
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }
}
