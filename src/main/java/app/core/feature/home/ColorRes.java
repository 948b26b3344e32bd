package app.core.feature.home;

import com.prinovik.wallpaper.R;

public final class ColorRes {
    public static final int black = R.color.black;
}
