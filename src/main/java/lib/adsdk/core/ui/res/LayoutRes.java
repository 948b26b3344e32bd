package lib.adsdk.core.ui.res;

import com.prinovik.wallpaper.R;

public final class LayoutRes {
    public static final int ad_detail_aty = R.layout.ad_detail_aty;
}
