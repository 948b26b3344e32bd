/*
 * Holds int IDs for string resources, such as load_end, which SetWallpaperDownloadListener passes
 * to getString. Most fields are compile-time constants set in their declarations. Nine are blank
 * finals (open_save_permission, press_back_again_to_exit, turn_on, cancel, classify, load_end,
 * latest, recommend, reminder) assigned once in the static initializer at the end. The class is
 * final and has no methods, so it serves only as a table of values. Declaration order has no
 * effect on any value.
 */
package app.decor;

public final class StringIds {
    /**
     * Blank final with no initializer, so it is not a compile-time constant: it cannot be a switch
     * case label, and other classes read it at run time instead of copying its value in.
     */
    public static final int open_save_permission;
    public static final int press_back_again_to_exit;
    public static final int turn_on;

    /**
     * Initialized with a constant expression, so javac copies this value into each class that uses
     * it; changing it means recompiling those classes as well.
     */
    public static final int ad_request_error = 2131558440;
    public static final int ad_source = 2131558441;

    public static final int ad_tag = 2131558442;
    public static final int agreement = 2131558445;
    public static final int app_name = 2131558448;
    public static final int appbar_scrolling_view_behavior = 2131558449;
    public static final int appdownloader_button_cancel_download = 2131558450;
    public static final int appdownloader_button_queue_for_wifi = 2131558451;

    public static final int appdownloader_button_start_now = 2131558452;
    public static final int appdownloader_download_percent = 2131558453;
    public static final int appdownloader_download_remaining = 2131558454;
    public static final int appdownloader_download_unknown_title = 2131558455;
    public static final int appdownloader_duration_hours = 2131558456;
    public static final int appdownloader_duration_minutes = 2131558457;
    public static final int appdownloader_duration_seconds = 2131558458;

    public static final int appdownloader_jump_unknown_source = 2131558459;
    public static final int appdownloader_label_cancel = 2131558460;
    public static final int appdownloader_label_ok = 2131558461;
    public static final int appdownloader_notification_download = 2131558462;
    public static final int appdownloader_notification_download_complete_open = 2131558463;
    public static final int appdownloader_notification_download_complete_with_install = 2131558464;
    public static final int appdownloader_notification_download_complete_without_install = 2131558465;
    public static final int appdownloader_notification_download_delete = 2131558466;
    public static final int appdownloader_notification_download_failed = 2131558467;
    public static final int appdownloader_notification_download_install = 2131558468;
    public static final int appdownloader_notification_download_open = 2131558469;
    public static final int appdownloader_notification_download_pause = 2131558470;
    public static final int appdownloader_notification_download_restart = 2131558471;
    public static final int appdownloader_notification_download_resume = 2131558472;
    public static final int appdownloader_notification_download_space_failed = 2131558473;
    public static final int appdownloader_notification_download_waiting_net = 2131558474;
    public static final int appdownloader_notification_download_waiting_wifi = 2131558475;
    public static final int appdownloader_notification_downloading = 2131558476;
    public static final int appdownloader_notification_install_finished_open = 2131558477;
    public static final int appdownloader_notification_need_wifi_for_size = 2131558478;
    public static final int appdownloader_notification_paused_in_background = 2131558479;
    public static final int appdownloader_notification_pausing = 2131558480;
    public static final int appdownloader_notification_prepare = 2131558481;
    public static final int appdownloader_notification_request_btn_no = 2131558482;
    public static final int appdownloader_notification_request_btn_yes = 2131558483;
    public static final int appdownloader_notification_request_message = 2131558484;
    public static final int appdownloader_notification_request_title = 2131558485;
    public static final int appdownloader_notification_waiting_download_complete_handler = 2131558486;

    public static final int appdownloader_tip = 2131558487;

    public static final int appdownloader_wifi_recommended_body = 2131558488;
    public static final int appdownloader_wifi_recommended_title = 2131558489;

    public static final int appdownloader_wifi_required_body = 2131558490;
    public static final int appdownloader_wifi_required_title = 2131558491;
    public static final int bottom_sheet_behavior = 2131558499;
    public static final int btn_text_browse = 2131558500;
    public static final int btn_text_complete = 2131558501;
    public static final int btn_text_continue = 2131558502;
    public static final int btn_text_download = 2131558503;
    public static final int btn_text_error = 2131558504;
    public static final int btn_text_open = 2131558505;
    public static final int btn_text_pause = 2131558506;
    public static final int btn_text_update = 2131558507;
    /**
     * cancel sits among the constants but gets its value in the static block; adding an
     * initializer here as well would not compile, because a final field can be assigned only once.
     */
    public static final int cancel;

    /**
     * The abc_ entries are declared after the btn_text_ entries but hold the lowest values in the
     * table.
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
     * classify, like load_end, latest, recommend and reminder further down, is a blank final
     * placed among the constants and assigned in the static block.
     */
    public static final int classify;
    public static final int character_counter_content_description = 2131558523;
    public static final int character_counter_pattern = 2131558524;
    public static final int confirm = 2131558531;
    public static final int current_video_ring = 2131558536;
    public static final int fab_transformation_scrim_behavior = 2131558544;
    public static final int fab_transformation_sheet_behavior = 2131558545;
    public static final int global_date_one_years_ago = 2131558549;
    public static final int go_settings = 2131558551;
    /**
     * SetWallpaperDownloadListener passes this ID to getString for its completion toast; because
     * it is read at run time, a new value assigned in the static block needs no recompile of that
     * caller.
     */
    public static final int load_end;
    public static final int latest;
    public static final int hide_bottom_view_on_scroll_behavior = 2131558552;
    public static final int i_know = 2131558555;
    public static final int more_content = 2131558560;
    public static final int mtrl_chip_close_icon_content_description = 2131558561;
    public static final int no_more_video_wallpaper = 2131558562;
    public static final int password_toggle_content_description = 2131558567;
    public static final int path_password_eye = 2131558568;
    public static final int path_password_eye_mask_strike_through = 2131558569;
    public static final int path_password_eye_mask_visible = 2131558570;
    public static final int path_password_strike_through = 2131558571;
    public static final int permission_read_call = 2131558575;
    public static final int phone_ring = 2131558583;
    public static final int recommend;
    public static final int reminder;
    public static final int rationale_ask = 2131558587;
    public static final int rationale_ask_again = 2131558588;
    public static final int scroll_up_to_see_more = 2131558594;
    public static final int search_menu_title = 2131558595;
    public static final int send_share_intent_error = 2131558596;
    public static final int set_call_show = 2131558597;
    public static final int set_paper = 2131558598;
    public static final int silent_model = 2131558604;
    public static final int sound_model = 2131558605;
    public static final int srl_component_falsify = 2131558606;
    public static final int srl_content_empty = 2131558607;
    public static final int status_bar_notification_info_overflow = 2131558608;
    public static final int support_us = 2131558609;
    public static final int title_settings_dialog = 2131558616;
    public static final int torch_ad_tag = 2131558618;
    public static final int torch_download = 2131558619;
    public static final int tt_00_00 = 2131558620;
    public static final int tt_ad = 2131558621;
    public static final int tt_ad_logo_txt = 2131558622;
    public static final int tt_app_name = 2131558623;
    public static final int tt_auto_play_cancel_text = 2131558624;
    public static final int tt_cancel = 2131558625;
    public static final int tt_comment_num = 2131558626;
    public static final int tt_comment_num_backup = 2131558627;
    public static final int tt_comment_score = 2131558628;
    public static final int tt_confirm_download = 2131558629;
    public static final int tt_confirm_download_have_app_name = 2131558630;
    public static final int tt_dislike_header_tv_back = 2131558631;
    public static final int tt_dislike_header_tv_title = 2131558632;
    public static final int tt_full_screen_skip_tx = 2131558633;
    public static final int tt_label_cancel = 2131558634;
    public static final int tt_label_ok = 2131558635;
    public static final int tt_no_network = 2131558636;
    public static final int tt_permission_denied = 2131558637;
    public static final int tt_playable_btn_play = 2131558638;
    public static final int tt_request_permission_descript_external_storage = 2131558639;
    public static final int tt_request_permission_descript_location = 2131558640;
    public static final int tt_request_permission_descript_read_phone_state = 2131558641;
    public static final int tt_reward_feedback = 2131558642;
    public static final int tt_reward_screen_skip_tx = 2131558643;
    public static final int tt_splash_skip_tv_text = 2131558644;
    public static final int tt_tip = 2131558645;
    public static final int tt_unlike = 2131558646;
    public static final int tt_video_bytesize = 2131558647;
    public static final int tt_video_bytesize_M = 2131558648;
    public static final int tt_video_bytesize_MB = 2131558649;
    public static final int tt_video_continue_play = 2131558650;
    public static final int tt_video_dial_phone = 2131558651;
    public static final int tt_video_download_apk = 2131558652;
    public static final int tt_video_mobile_go_detail = 2131558653;
    public static final int tt_video_retry_des_txt = 2131558654;
    public static final int tt_video_without_wifi_tips = 2131558655;
    public static final int tt_web_title_default = 2131558656;
    public static final int tt_will_play = 2131558657;
    public static final int unlock_tip = 2131558659;
    public static final int video_wallpaper_download_failed = 2131558669;
    public static final int video_wallpaper_download_start = 2131558670;
    public static final int video_wallpaper_download_succeed = 2131558671;
    public static final int video_wallpaper_ring_settings = 2131558672;
    public static final int video_wallpaper_sound_settings = 2131558676;
    public static final int waiting = 2131558680;
    public static final int warmly_tip = 2131558681;
    public static final int watch_ad_to_unlock_content = 2131558682;

    static {
        // Runs once, when the class is initialized. Reading any of the nine blank finals triggers
        // that; reading the inlined constants does not. Each blank final must be assigned exactly
        // once here, and a missing or repeated assignment is a compile error. No assignment reads
        // another field, so their order does not matter.
        cancel = 2131558521;
        classify = 2131558526;
        latest = 2131558557;
        load_end = 2131558558;
        open_save_permission = 2131558566;
        press_back_again_to_exit = 2131558585;
        recommend = 2131558589;
        reminder = 2131558591;
        turn_on = 2131558658;
    }
}
