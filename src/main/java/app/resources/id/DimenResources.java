package app.resources.id;

import com.prinovik.wallpaper.R;

/**
 * Dimension resource ids used by the upgrade dialogs.
 */
public final class DimenResources {
    public static final int select_asset_dialog_width = R.dimen.select_asset_dialog_width;
}
