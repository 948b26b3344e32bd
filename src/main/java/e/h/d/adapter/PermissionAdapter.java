/*
 * Feeds a ListView with one text row per entry of an int array of string resource ids, reusing
 * rows through a ViewHolder kept in each row view's tag. Callers replace the items array whole and
 * then call notifyDataSetChanged, and getView resolves each id through the context to the text it
 * shows.
 */
package e.h.d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.permission.Ids;
import app.ui.permission.Layouts;

public class PermissionAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts as an empty array rather than null, so getCount returns 0 until items are assigned.
     */
    public int[] items = new int[0];

    public static class ViewHolder {
        public TextView label;
    }

    public PermissionAdapter(Context ctx) {
        context = ctx;
    }

    public int getCount() {
        if (items.length > 0) {
            return items.length;
        }
        return 0;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Layouts.item_show_permission, null);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(Ids.item_permission_dialog_text);
            convertView.setTag(holder);
        } else {
            // A reused row already carries the holder stored at its first inflation, so no
            // findViewById lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is a string resource id describing a permission
        int permissionName = Integer.valueOf(items[position]);
        holder.label.setText(context.getString(permissionName));
        return convertView;
    }
}
