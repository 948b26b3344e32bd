package app.ui.permission;

import com.prinovik.wallpaper.R;

/**
 * Layouts of the permission dialogs and their list rows; the forced dialog has the custom one's
 * views.
 */
public final class Layouts {
    public static final int dialog_content_alert = R.layout.dialog_content_alert;
    public static final int dialog_force_custom = R.layout.dialog_custom;
    public static final int item_show_permission = R.layout.item_show_permission;
}
