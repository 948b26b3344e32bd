/*
 * Dialog in the base dialog style that keeps its context as an Activity; a non-Activity context
 * makes the constructor throw ClassCastException.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.res.ids.StyleResources;

public class ActivityDialog extends Dialog {

	public Activity activity;

	public ActivityDialog(Context context) {
		super(context, StyleResources.base_dialog);
		activity = (Activity) context;
	}

}
