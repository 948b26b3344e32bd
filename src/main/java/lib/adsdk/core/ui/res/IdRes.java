package lib.adsdk.core.ui.res;

import com.prinovik.wallpaper.R;

public final class IdRes {
    public static final int back = R.id.back;
    public static final int img = R.id.img;
    public static final int app_icon = R.id.app_icon;
    public static final int app_name = R.id.app_name;
    public static final int app_desc = R.id.app_desc;
    public static final int ad_download = R.id.ad_download;
}
