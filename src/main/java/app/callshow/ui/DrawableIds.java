/*
 * Maps drawable resource names to fixed int IDs, so Java code can refer to images and shape
 * backgrounds without looking them up by name. Every field is a static final int with a literal
 * value, which makes it a compile-time constant that javac copies into each class that reads it.
 * Names are listed in alphabetical order, and the values rise strictly in that same order. Each
 * number must equal the ID that the app's packaged resource table gives the same name; otherwise a
 * lookup returns a different drawable or throws Resources.NotFoundException.
 */
package app.callshow.ui;

/**
 * The class is final and declares only constants, so it serves only as a namespace. The compiler
 * still adds an implicit public constructor, but an instance would hold nothing.
 */
public final class DrawableIds {
    /**
     * The first run, from here through abc_vector_test, uses consecutive values from 2131165190 to
     * 2131165273: 84 names for 84 IDs, with no value skipped.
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
     * Gaps start here. abc_vector_test is 2131165273 and this constant is 2131165288, so the 14
     * values in between have no name in this class and cannot be reached through it.
     */
    public static final int bg_authority_open_round = 2131165288;
    public static final int bg_call_show_authority_top = 2131165289;
    /**
     * 2131165290 is skipped between the line above and this one, another value with no constant
     * here.
     */
    public static final int bg_white_top_round = 2131165291;
    public static final int bottom_dialog_bg = 2131165292;
    public static final int bottom_dialog_upgrade_bg = 2131165293;
    public static final int btn_background_ad = 2131165294;
    /**
     * From btn_background_ad at 2131165294 to this constant at 2131165308, thirteen values are
     * skipped. An ID lying inside the listed range does not mean there is a constant for it.
     */
    public static final int dialog_background = 2131165308;
    public static final int dialog_sound_background = 2131165309;
    /**
     * The ic_ names are not contiguous either: 2131165341 and 2131165342 are followed by
     * 2131165344, then by 2131165355.
     */
    public static final int ic_back = 2131165341;
    public static final int ic_back_white = 2131165342;
    public static final int ic_dialog_close = 2131165344;
    public static final int ic_right = 2131165355;
    /**
     * The names from here through notify_panel_notification_icon_bg take 12 consecutive values,
     * 2131165412 to 2131165423.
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
     * From strength_add through tooltip_frame_light the values run without gaps from 2131165441 to
     * 2131165451, 11 constants in all.
     */
    public static final int strength_add = 2131165441;
    public static final int strength_bg = 2131165442;
    public static final int strength_flash1 = 2131165443;
    public static final int switch_thumb = 2131165444;
    public static final int switch_thumb_off = 2131165445;
    public static final int switch_thumb_on = 2131165446;
    public static final int switch_track = 2131165447;
    public static final int switch_track_select = 2131165448;
    public static final int switch_track_unselect = 2131165449;
    public static final int tooltip_frame_dark = 2131165450;
    public static final int tooltip_frame_light = 2131165451;
    /**
     * The last constant jumps from 2131165451 to 2131165578, leaving 126 unnamed values. To keep
     * the ascending order, a new entry has to be placed by its value, and its name should then
     * still sort alphabetically.
     */
    public static final int white_round_rec = 2131165578;
}
