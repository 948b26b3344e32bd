package app.callshow.ui;

import com.prinovik.wallpaper.R;

/**
 * Colours of the authority rows' action button.
 */
public final class ColorRes {
    public static final int color_A8ABB4 = R.color.color_A8ABB4;
    public static final int white = R.color.white;
}
