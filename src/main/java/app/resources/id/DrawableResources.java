package app.resources.id;

import com.prinovik.wallpaper.R;

/**
 * Drawable resource ids used by the upgrade dialogs.
 */
public final class DrawableResources {
    public static final int transparent = R.drawable.transparent;
}
