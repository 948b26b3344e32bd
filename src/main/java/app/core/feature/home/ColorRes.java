package app.core.feature.home;

import com.prinovik.wallpaper.R;

/**
 * Colours of the home screen.
 */
public final class ColorRes {
    public static final int black = R.color.black;
}
