/*
 * Holds ids of string resources as public int constants, which code in this package passes to
 * Context.getString and DeviceUtils.showToastById. Most take literal initializers, so they are
 * compile-time constants. The rest are blank finals that get their values in the static block when
 * the class is initialized. The values rise in declaration order, which follows the names'
 * alphabetical order, with gaps between groups. An id that names no string in the built app makes
 * getString throw Resources.NotFoundException.
 */
package app.callshow.ui;

/**
 * String resource ids.
 */
public final class StringResourceIds {

    /**
     * The abc_ constants form an unbroken run from 2131558401 to 2131558439, one id each, 39 in
     * all.
     */
    public static final int abc_action_bar_home_description = 2131558401;

    public static final int abc_action_bar_up_description = 2131558402;

    public static final int abc_action_menu_overflow_description = 2131558403;

    public static final int abc_action_mode_done = 2131558404;

    public static final int abc_activity_chooser_view_see_all = 2131558405;

    public static final int abc_activitychooserview_choose_application = 2131558406;

    public static final int abc_capital_off = 2131558407;

    public static final int abc_capital_on = 2131558408;

    public static final int abc_font_family_body_1_material = 2131558409;

    public static final int abc_font_family_body_2_material = 2131558410;

    public static final int abc_font_family_button_material = 2131558411;

    public static final int abc_font_family_caption_material = 2131558412;

    public static final int abc_font_family_display_1_material = 2131558413;

    public static final int abc_font_family_display_2_material = 2131558414;

    public static final int abc_font_family_display_3_material = 2131558415;

    public static final int abc_font_family_display_4_material = 2131558416;

    public static final int abc_font_family_headline_material = 2131558417;

    public static final int abc_font_family_menu_material = 2131558418;

    public static final int abc_font_family_subhead_material = 2131558419;

    public static final int abc_font_family_title_material = 2131558420;

    public static final int abc_menu_alt_shortcut_label = 2131558421;

    public static final int abc_menu_ctrl_shortcut_label = 2131558422;

    public static final int abc_menu_delete_shortcut_label = 2131558423;

    public static final int abc_menu_enter_shortcut_label = 2131558424;

    public static final int abc_menu_function_shortcut_label = 2131558425;

    public static final int abc_menu_meta_shortcut_label = 2131558426;

    public static final int abc_menu_shift_shortcut_label = 2131558427;

    public static final int abc_menu_space_shortcut_label = 2131558428;

    public static final int abc_menu_sym_shortcut_label = 2131558429;

    public static final int abc_prepend_shortcut_label = 2131558430;

    public static final int abc_search_hint = 2131558431;

    public static final int abc_searchview_description_clear = 2131558432;

    public static final int abc_searchview_description_query = 2131558433;

    public static final int abc_searchview_description_search = 2131558434;

    public static final int abc_searchview_description_submit = 2131558435;

    public static final int abc_searchview_description_voice = 2131558436;

    public static final int abc_shareactionprovider_share_with = 2131558437;

    public static final int abc_shareactionprovider_share_with_application = 2131558438;

    public static final int abc_toolbar_collapse_description = 2131558439;

    /**
     * Blank final with no value here: the static block assigns it during class initialization, and
     * Java runs that before any outside read, so callers never see the default zero.
     */
    public static final int agreement;

    public static final int already_open;

    /**
     * A literal-initialized constant like this is copied into the code that uses it at compile
     * time, so changing its value means recompiling those callers. The blank finals are read at
     * runtime instead and can't serve as switch case labels.
     */
    public static final int app_name = 2131558448;

    public static final int authority_address_book;

    public static final int authority_answer_call;

    public static final int authority_autorun = 2131558494;

    public static final int authority_get_notificaiton = 2131558495;

    public static final int authority_phone;

    public static final int authority_read_call_log;

    public static final int background_popwindow;

    public static final int call_show_authority_settings_tip_info = 2131558510;

    public static final int call_show_authority_settings_title = 2131558511;

    public static final int call_show_off = 2131558514;

    public static final int call_show_open = 2131558515;

    public static final int call_show_settings_authority = 2131558516;

    public static final int call_show_settings_authority_tip = 2131558517;

    public static final int call_show_settings_switch = 2131558518;

    public static final int call_show_settings_title = 2131558519;

    public static final int call_show_title_settings = 2131558520;

    public static final int cancel = 2131558521;

    public static final int check_updates = 2131558525;

    public static final int clear_cache = 2131558527;

    /**
     * By name, clear_cache_end (2131558528) sorts before clear_cache_start (2131558529), so
     * ClearCacheListener's first toast uses the larger id. Keep each pairing by name, not by
     * position.
     */
    public static final int clear_cache_end;

    public static final int clear_cache_start;

    public static final int confirm = 2131558531;

    public static final int contact_email = 2131558532;

    /**
     * This is the text CopyEmailListener copies to the clipboard, distinct from contact_email
     * (2131558532) just above it.
     */
    public static final int contact_email_address;

    /**
     * Shown by CopyEmailListener as a short toast once the clip is set.
     */
    public static final int copy_success;

    public static final int floating_window_permission;

    public static final int global_date_one_years_ago = 2131558549;

    public static final int go_open;

    public static final int lock_permission;

    public static final int permission_call_contacts;

    public static final int permission_call_log;

    public static final int permission_call_phone;

    /**
     * permission_read_call keeps a literal while its neighbours permission_call_* and
     * permission_record are set in the static block. Either form yields the same int at runtime,
     * but only this one is inlined at compile time.
     */
    public static final int permission_read_call = 2131558575;

    public static final int permission_record;

    public static final int phone_call_show_disabled;

    public static final int phone_call_show_enabled;

    public static final int please_settings_call_show;

    public static final int privacy_policy = 2131558586;

    public static final int rationale_ask = 2131558587;

    public static final int rationale_ask_again = 2131558588;

    public static final int record;

    public static final int request_update_settings;

    public static final int search_menu_title = 2131558595;

    public static final int send_share_intent_error = 2131558596;

    public static final int set_to_complete = 2131558599;

    public static final int settings_title = 2131558602;

    public static final int status_bar_notification_info_overflow = 2131558608;

    public static final int title_settings_dialog = 2131558616;

    public static final int to_set_up = 2131558617;

    public static final int turn_on = 2131558658;

    public static final int user_agreement = 2131558663;

    public static final int video_allpaper_settings = 2131558665;

    public static final int video_wallpaper_self_start = 2131558673;

    public static final int video_wallpaper_self_start_tips = 2131558674;

    public static final int video_wallpaper_settings_title = 2131558675;

    public static final int video_wallpaper_voice = 2131558677;

    /**
     * VoiceSwitchListener picks between this id and video_wallpaper_volume_enabled by the switch
     * state: unchecked gives 2131558678, checked gives 2131558679.
     */
    public static final int video_wallpaper_volume_disabled;

    public static final int video_wallpaper_volume_enabled;

    public static final int warmly_tip = 2131558681;

    static {
        // Runs once, at class initialization, before any static field here can be read from
        // outside. Each blank final must be assigned exactly once in this block, or the class
        // doesn't compile. The six ids the listeners in this package use are all assigned here.
        agreement = 2131558445;
        already_open = 2131558447;
        authority_address_book = 2131558492;
        authority_answer_call = 2131558493;
        authority_phone = 2131558496;
        authority_read_call_log = 2131558497;
        background_popwindow = 2131558498;
        clear_cache_end = 2131558528;
        clear_cache_start = 2131558529;
        contact_email_address = 2131558533;
        copy_success = 2131558535;
        floating_window_permission = 2131558548;
        go_open = 2131558550;
        lock_permission = 2131558559;
        permission_call_contacts = 2131558572;
        permission_call_log = 2131558573;
        permission_call_phone = 2131558574;
        permission_record = 2131558576;
        phone_call_show_disabled = 2131558580;
        phone_call_show_enabled = 2131558581;
        please_settings_call_show = 2131558584;
        record = 2131558590;
        request_update_settings = 2131558593;
        video_wallpaper_volume_disabled = 2131558678;
        video_wallpaper_volume_enabled = 2131558679;
    }
}
