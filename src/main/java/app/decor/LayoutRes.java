package app.decor;

import com.prinovik.wallpaper.R;

public final class LayoutRes {
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_splash = R.layout.activity_splash;
    public static final int activity_classify_details = R.layout.activity_classify_details;
    public static final int foot_view_recycler = R.layout.foot_view_recycler;
    public static final int fragment_classify = R.layout.fragment_classify;
    public static final int fragment_recommend = R.layout.fragment_recommend;
    public static final int header_view_recycler = R.layout.header_view_recycler;
    public static final int item_fragment_grid = R.layout.item_fragment_grid;
    public static final int item_recycler_classify = R.layout.item_recycler_classify;
    public static final int item_tab = R.layout.item_tab;
    public static final int activity_preview = R.layout.activity_preview;
    public static final int dialog_load = R.layout.dialog_load;
    public static final int dialog_new_user_guide = R.layout.dialog_new_user_guide;
    public static final int dialog_sound_settings = R.layout.dialog_sound_settings;
    public static final int video_wallpaper_unlock_dialog = R.layout.video_wallpaper_unlock_dialog;
}
