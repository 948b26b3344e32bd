package app.res.ids;

import com.prinovik.wallpaper.R;

/**
 * Style resource ids used by the shared dialogs.
 */
public final class StyleResources {
	public static final int     base_dialog                         = R.style.base_dialog;
	public static final int     transparent_dialog                  = R.style.transparent_dialog;
}
