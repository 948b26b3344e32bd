package lib.adsdk.core.ui.res;

import app.decor.ResourceIds;

public final class IdRes {
    public static final int back = ResourceIds.back;
    public static final int img = ResourceIds.img;
    public static final int app_icon = ResourceIds.app_icon;
    public static final int app_name = ResourceIds.app_name;
    public static final int app_desc = ResourceIds.app_desc;
    public static final int ad_download = ResourceIds.ad_download;
}
