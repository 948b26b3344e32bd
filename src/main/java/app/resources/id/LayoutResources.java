package app.resources.id;

import com.prinovik.wallpaper.R;

/**
 * Layout resource ids used by the upgrade dialogs.
 */
public final class LayoutResources {
    public static final int dialog_download = R.layout.dialog_download;
    public static final int dialog_upgrade = R.layout.dialog_upgrade;
}
