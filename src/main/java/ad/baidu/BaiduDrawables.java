/*
 * Constant Android drawable resource ids for the Baidu ad UI: an ad logo, play and back icons, and
 * a set of notification backgrounds, all plain int literals.
 */
package ad.baidu;

/**
 * 百度广告 Drawables
 */
public final class BaiduDrawables {
    /**
     * BaiduAdConfig.getAdLogoResId returns this id as the logo drawable for Baidu ad sources.
     */
    public static final int baidu_ad_logo = 2131165287;
    public static final int ic_play_circle_outline_black_48dp = 2131165354;
    public static final int ic_title_back = 2131165356;
    public static final int notification_action_background = 2131165412;
    public static final int notification_bg = 2131165413;
    public static final int notification_bg_low = 2131165414;
    public static final int notification_bg_low_normal = 2131165415;
    public static final int notification_bg_low_pressed = 2131165416;
    public static final int notification_bg_normal = 2131165417;
    public static final int notification_bg_normal_pressed = 2131165418;
    public static final int notification_icon_background = 2131165419;
    public static final int notification_template_icon_bg = 2131165420;
    public static final int notification_template_icon_low_bg = 2131165421;
    public static final int notification_tile_bg = 2131165422;
    public static final int notify_panel_notification_icon_bg = 2131165423;
}
