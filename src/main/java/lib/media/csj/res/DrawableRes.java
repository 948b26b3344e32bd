package lib.media.csj.res;

import com.prinovik.wallpaper.R;

public final class DrawableRes {
    public static final int tt_ad_logo_small = R.drawable.tt_ad_logo_small;
}
