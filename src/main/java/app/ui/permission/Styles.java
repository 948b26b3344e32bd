package app.ui.permission;

import com.prinovik.wallpaper.R;

/**
 * Dialog styles of the permission dialogs.
 */
public final class Styles {
    public static final int transparent_dialog = R.style.transparent_dialog;
}
