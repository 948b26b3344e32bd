/*
 * Uses the same alert layout as PermissionConfirmDialog but is built on ForceCustomDialog, so the
 * back key and outside touches do not cancel it. Setting a CharSequence title also re-aligns the
 * content through updateContentGravity.
 */
package e.h.d.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.permission.Ids;
import app.ui.permission.Layouts;

public class PermissionDialog extends ForceCustomDialog {
    public TextView contentView;
    public ListView permissionList;
    public TextView titleView;

    public PermissionDialog(Context context) {
        super(context);
        customContainer.removeAllViews();
        getLayoutInflater().inflate(Layouts.dialog_content_alert, customContainer);

        titleView = findViewById(Ids.title_view);
        contentView = findViewById(Ids.content_view);
        permissionList = findViewById(Ids.permission_list);
    }

    // Centers the content under a single-line title, otherwise aligns it to the start
    public final void updateContentGravity() {
        // Example: a title that wraps to two lines gives the content START | CENTER_VERTICAL,
        // while a title of one line or none gives CENTER.
        if (titleView.getLineCount() <= 1) {
            contentView.setGravity(Gravity.CENTER);
        } else {
            contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }

    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            // An empty title collapses to zero height and leaves the content gravity as it was.
            titleView.setHeight(0);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        updateContentGravity();
    }

    public void setTitle(int titleId) {
        if (TextUtils.isEmpty(getContext().getString(titleId))) {
            titleView.setHeight(0);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleId);
    }
}
