/*
 * Two-button confirmation dialog on a transparent style. The constructor inflates the custom
 * layout, finds the content frame, the button row and both buttons, and registers itself as the
 * buttons' click handler. A caller fills customContainer and sets the listeners before showing. A
 * button tap runs the matching listener and then dismisses, while Back or an outside tap cancels
 * without calling either listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ids.IdResources;
import app.res.ids.LayoutResources;
import app.res.ids.StyleResources;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
	public TextView positiveButton, negativeButton;
	public FrameLayout customContainer;
	public LinearLayout buttonContainer;
	/**
	 * Either listener may stay null, and the tap then only dismisses; each receives this dialog
	 * and the matching DialogInterface button constant.
	 */
	public android.content.DialogInterface.OnClickListener positiveListener, negativeListener;
	
	public ConfirmDialog(Context context) {
		super(context, StyleResources.transparent_dialog);
		setContentView(LayoutResources.dialog_custom);
		customContainer = (FrameLayout) findViewById(IdResources.custom_container);
		positiveButton = (TextView) findViewById(IdResources.positive_button);
		positiveButton.setOnClickListener(this);
		negativeButton = (TextView) findViewById(IdResources.negative_button);
		negativeButton.setOnClickListener(this);
		buttonContainer = (LinearLayout) findViewById(IdResources.container_btn);
		// Pans the window instead of resizing it when the keyboard opens, so a focused field
		// inside customContainer stays in view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == IdResources.positive_button) {
			if (positiveListener != null) {
				positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		} else if (viewId == IdResources.negative_button) {
			if (negativeListener != null) {
				negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
		} else {
			// clicks from other views leave the dialog open
			return;
		}
		// Runs after the listener returns, so the listener can still read the dialog's views
		// before it closes.
		dismiss();
	}
	
	@Override
	public void show() {
		Context context = getContext();
		if(context instanceof Activity) {
			// Returns without showing anything or raising an error while the owning Activity is
			// finishing.
			if(((Activity)context).isFinishing()) return;
		}
		super.show();
	}
}
