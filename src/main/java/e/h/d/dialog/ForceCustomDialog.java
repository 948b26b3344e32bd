/*
 * A dialog shell that cannot be cancelled, built from a layout holding a custom content frame and
 * a positive and a negative button; subclasses fill customContainer after this constructor runs.
 * Both buttons send their clicks to onClick, which passes them on to whichever listener field is
 * set, along with this dialog and the matching BUTTON_ constant. show does nothing while an owning
 * Activity is finishing.
 */
package e.h.d.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.permission.Ids;
import app.ui.permission.Layouts;
import app.ui.permission.Styles;

public class ForceCustomDialog extends Dialog implements View.OnClickListener {
    public LinearLayout buttonContainer;
    public FrameLayout customContainer;
    public TextView negativeButton;
    public OnClickListener negativeListener;
    public TextView positiveButton;
    public DialogInterface.OnClickListener positiveListener;

    public ForceCustomDialog(Context context) {
        super(context, Styles.transparent_dialog);
        setContentView(Layouts.dialog_force_custom);

        customContainer = findViewById(Ids.custom_container);
        positiveButton = findViewById(Ids.positive_button);
        positiveButton.setOnClickListener(this);
        negativeButton = findViewById(Ids.negative_button);
        negativeButton.setOnClickListener(this);
        buttonContainer = findViewById(Ids.container_btn);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Neither the back key nor a touch outside dismisses the dialog, so closing it is left to
        // the listeners or callers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void show() {
        Context context = getContext();
        // A context that is not an Activity, such as an application context, skips the finishing
        // check and shows directly.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isRun = !activity.isFinishing();
            if (!isRun) {
                return;
            }
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Listeners are read at click time, so they may be assigned after construction; a null
        // listener turns the click into a no-op.
        int id = v.getId();
        if (id == Ids.positive_button) {
            OnClickListener onClickListener = positiveListener;
            if (onClickListener != null) {
                onClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (id == Ids.negative_button) {
            OnClickListener onClickListener = negativeListener;
            if (onClickListener != null) {
                onClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }
}
