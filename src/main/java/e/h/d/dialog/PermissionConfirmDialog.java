/*
 * Builds a confirmation dialog that lists permission descriptions. The constructor replaces the
 * content of the inherited custom container with the alert layout and finds its title, content and
 * list views. create then fills them: a PermissionAdapter over the given string resource ids, plus
 * texts and listeners on the inherited buttons, and returns the dialog without showing it.
 */
package e.h.d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.ui.permission.Ids;
import app.ui.permission.Layouts;
import e.h.d.adapter.PermissionAdapter;

public class PermissionConfirmDialog extends ConfirmDialog {
    public TextView titleView;
    public TextView contentView;
    public ListView permissionList;

    public static PermissionConfirmDialog create(Context context, int[] flag, CharSequence title, CharSequence content, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        PermissionConfirmDialog dialog = new PermissionConfirmDialog(context);
        PermissionAdapter adapter = new PermissionAdapter(context);
        // A null flag keeps the adapter's empty array, so the list shows no rows.
        if (flag != null) {
            adapter.items = flag;
            adapter.notifyDataSetChanged();
        }
        dialog.permissionList.setAdapter(adapter);
        dialog.setTitle(title);
        dialog.contentView.setText(content);
        dialog.positiveButton.setText(positiveText);
        dialog.positiveListener = positiveListener;
        dialog.negativeButton.setText(negativeText);
        dialog.negativeListener = negativeListener;
        return dialog;
    }

    public PermissionConfirmDialog(Context context) {
        super(context);

        // Cleared first so the inflated alert layout is the container's only content when the
        // views are looked up.
        customContainer.removeAllViews();
        getLayoutInflater().inflate(Layouts.dialog_content_alert, customContainer);

        titleView = findViewById(Ids.title_view);
        contentView = findViewById(Ids.content_view);
        permissionList = findViewById(Ids.permission_list);
    }

    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            // Height 0 keeps the view in the layout but lets it take no space; its visibility is
            // left unchanged.
            titleView.setHeight(0);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        // Resolves the id first, so an empty string resource collapses the title the same way an
        // empty CharSequence does.
        if (TextUtils.isEmpty(getContext().getString(titleId))) {
            titleView.setHeight(0);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleId);
    }
}
