package internal.base.ui.res;

import com.prinovik.wallpaper.R;

public final class LayoutRes {
    public static final int activity_default_web_view_impl = R.layout.activity_default_web_view_impl;
}
