package app.res.ids;

import com.prinovik.wallpaper.R;

/**
 * Layout resource ids used by the shared dialogs.
 */
public final class LayoutResources {
	public static final int     dialog_custom                       = R.layout.dialog_custom;
}
