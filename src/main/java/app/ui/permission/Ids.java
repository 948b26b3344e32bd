package app.ui.permission;

import com.prinovik.wallpaper.R;

/**
 * View ids of the permission dialogs and their list rows.
 */
public final class Ids {
    public static final int container_btn = R.id.container_btn;
    public static final int content_view = R.id.content_view;
    public static final int custom_container = R.id.custom_container;
    public static final int item_permission_dialog_text = R.id.item_permission_dialog_text;
    public static final int negative_button = R.id.negative_button;
    public static final int permission_list = R.id.permission_list;
    public static final int positive_button = R.id.positive_button;
    public static final int title_view = R.id.title_view;
}
