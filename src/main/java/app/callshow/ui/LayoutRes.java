package app.callshow.ui;

import com.prinovik.wallpaper.R;

/**
 * Layouts of the settings screens, the call-show authority screen and its rows.
 */
public final class LayoutRes {
    public static final int activity_call_show_authority = R.layout.activity_call_show_authority;
    public static final int activity_call_show_settings = R.layout.activity_call_show_settings;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_video_wallpaper_settings = R.layout.activity_video_wallpaper_settings;
    public static final int activity_web_view = R.layout.activity_web_view;
    public static final int item_show_authority = R.layout.item_show_authority;
}
