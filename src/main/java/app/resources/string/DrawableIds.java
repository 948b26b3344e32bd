/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, in a final
 * class with no methods, so it is only read through its constants. Most fields have an inline
 * constant initializer. That makes them compile-time constants, which javac copies straight into
 * every class that references them. The eight fields declared without a value are blank finals,
 * given their values once by the trailing static initializer when the class is first initialized.
 * Values rise strictly with the ASCII order of the names. The statically assigned entries fit into
 * that same sequence, so a new value placed between its neighbours' keeps the table ordered and
 * free of repeats.
 */
package app.resources.string;

/**
 * Only static fields are declared, so nothing here depends on an instance. Callers refer to each
 * entry as DrawableIds.name.
 */
public final class DrawableIds {


    /**
     * The abc_ run climbs by exactly one per line, from 2131165190 here to 2131165273 at
     * abc_vector_test, giving 84 consecutive values for 84 names.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    /**
     * The zero-padded suffixes 00001 and 00012 make text order agree with numeric order, so
     * 2131165201 comes before 2131165202 as the digits suggest.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    public static final int abc_vector_test = 2131165273;
    /**
     * A blank final: Java requires exactly one assignment before class initialization ends, and
     * the static block supplies 2131165275. Because it is not a constant variable, reads go
     * through this class at run time instead of being inlined. It also cannot serve as a switch
     * case label or an annotation value, unlike the inline-initialized fields.
     */
    public static final int add_call;
    /**
     * 2131165276 is one above add_call's 2131165275, matching the name order add_call <
     * add_call_select even though the two values are written in different places.
     */
    public static final int add_call_select = 2131165276;
    public static final int back_white = 2131165286;
    public static final int bottom_dialog_bg = 2131165292;
    public static final int bottom_dialog_upgrade_bg = 2131165293;
    public static final int btn_background_ad = 2131165294;
    public static final int call_phone_background = 2131165295;
    public static final int call_phone_hang_up = 2131165296;
    public static final int call_phone_pick_up = 2131165297;
    /**
     * Same blank-final pattern as add_call: the static block sets 2131165300, one below
     * contacts_select's inline 2131165301.
     */
    public static final int contacts;
    public static final int contacts_select = 2131165301;
    public static final int dialog_background = 2131165308;
    public static final int dialog_sound_background = 2131165309;
    public static final int dialog_sound_settings_background = 2131165310;
    /**
     * hold and hold_green get 2131165338 and 2131165339 from the static block, and hold_select
     * takes 2131165340 inline, so the three stay consecutive across the two places where values
     * are written.
     */
    public static final int hold;
    public static final int hold_green;
    public static final int hold_select = 2131165340;
    public static final int ic_dialog_close = 2131165344;
    public static final int ic_phone_call_in = 2131165348;
    public static final int ic_phone_call_out = 2131165349;
    public static final int ic_phone_hang_up = 2131165350;
    public static final int ic_phone_hang_up_select = 2131165351;
    public static final int ic_phone_pick_up = 2131165352;
    public static final int ic_phone_pick_up_select = 2131165353;
    /**
     * The jz_ entries run consecutively from 2131165363 to 2131165407, and load continues the
     * sequence at 2131165408.
     */
    public static final int jz_add_volume = 2131165363;
    public static final int jz_back_normal = 2131165364;
    public static final int jz_back_pressed = 2131165365;
    public static final int jz_back_tiny_normal = 2131165366;
    public static final int jz_back_tiny_pressed = 2131165367;
    public static final int jz_backward_icon = 2131165368;
    /**
     * The battery suffixes sort as text, not as numbers. So _100 (2131165370) falls between _10
     * (2131165369) and _30 (2131165371), and _90 is last at 2131165374.
     */
    public static final int jz_battery_level_10 = 2131165369;
    public static final int jz_battery_level_100 = 2131165370;
    public static final int jz_battery_level_30 = 2131165371;
    public static final int jz_battery_level_50 = 2131165372;
    public static final int jz_battery_level_70 = 2131165373;
    public static final int jz_battery_level_90 = 2131165374;
    public static final int jz_bottom_bg = 2131165375;
    public static final int jz_bottom_progress = 2131165376;
    public static final int jz_bottom_seek_progress = 2131165377;
    public static final int jz_bottom_seek_thumb = 2131165378;
    public static final int jz_brightness_video = 2131165379;
    public static final int jz_clarity_popwindow_bg = 2131165380;
    public static final int jz_click_back_selector = 2131165381;
    public static final int jz_click_back_tiny_selector = 2131165382;
    public static final int jz_click_pause_selector = 2131165383;
    public static final int jz_click_play_selector = 2131165384;
    public static final int jz_click_replay_selector = 2131165385;
    public static final int jz_click_share_selector = 2131165386;
    public static final int jz_close_volume = 2131165387;
    public static final int jz_dialog_progress = 2131165388;
    public static final int jz_dialog_progress_bg = 2131165389;
    public static final int jz_enlarge = 2131165390;
    public static final int jz_forward_icon = 2131165391;
    public static final int jz_loading = 2131165392;
    public static final int jz_loading_bg = 2131165393;
    public static final int jz_pause_normal = 2131165394;
    public static final int jz_pause_pressed = 2131165395;
    public static final int jz_play_normal = 2131165396;
    public static final int jz_play_pressed = 2131165397;
    public static final int jz_restart_normal = 2131165398;
    public static final int jz_restart_pressed = 2131165399;
    public static final int jz_seek_thumb_normal = 2131165400;
    public static final int jz_seek_thumb_pressed = 2131165401;
    public static final int jz_share_normal = 2131165402;
    public static final int jz_share_pressed = 2131165403;
    public static final int jz_shrink = 2131165404;
    public static final int jz_title_bg = 2131165405;
    public static final int jz_volume_icon = 2131165406;
    public static final int jz_volume_progress_bg = 2131165407;
    public static final int load = 2131165408;
    /**
     * The twelve notification and notify entries are consecutive, 2131165412 through 2131165423.
     */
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
    public static final int permission_list_dialog_bg = 2131165425;
    public static final int permission_select = 2131165426;
    /**
     * record and record_green are blank finals set to 2131165427 and 2131165428 in the static
     * block; record_select follows inline at 2131165429.
     */
    public static final int record;
    public static final int record_green;
    public static final int record_select = 2131165429;
    public static final int retry_bg = 2131165430;
    /**
     * silence and silence_green receive 2131165432 and 2131165433 later, and silence_select is
     * 2131165434 here, the same three-entry layout as record and hold.
     */
    public static final int silence;
    public static final int silence_green;
    public static final int silence_select = 2131165434;
    public static final int strength_add = 2131165441;
    public static final int strength_bg = 2131165442;
    public static final int strength_flash1 = 2131165443;
    public static final int tooltip_frame_dark = 2131165450;
    public static final int tooltip_frame_light = 2131165451;
    /**
     * user_icon steps from tooltip_frame_light's 2131165451 to 2131165574. From here to the end
     * the values still only increase, ending with white_round_rec at 2131165578, the largest in
     * the class.
     */
    public static final int user_icon = 2131165574;
    public static final int video_call = 2131165575;
    public static final int video_call_select = 2131165576;
    public static final int white_round_rec = 2131165578;

    static {
        // These eight assignments are the only writes to the blank finals and run once, during
        // class initialization, before any outside code can read the fields. No assignment here
        // reads another field, so their order inside the block has no effect. Deleting one of
        // them, or adding a second assignment for a field set here, is a compile error under
        // Java's definite-assignment rules for static finals.
        add_call = 2131165275;
        contacts = 2131165300;
        hold = 2131165338;
        hold_green = 2131165339;
        record = 2131165427;
        record_green = 2131165428;
        silence = 2131165432;
        silence_green = 2131165433;
    }
}
