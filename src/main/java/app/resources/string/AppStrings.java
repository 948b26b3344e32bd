/*
 * Declares int keys as compile-time constants, which are copied into any code that uses them when
 * that code compiles. Values rise strictly in the character-code order of the names, so every key
 * is distinct, and the class has no methods or state. Where a name also appears in UpgradeStrings
 * its value matches exactly, so either class yields the same key for that name. Keeping that true
 * requires changing a shared value in both classes together.
 */
package app.resources.string;

public final class AppStrings {
    /**
     * HF sorts first because capital letters come before lower-case ones. At 2131558400 it is the
     * lowest value in either string class, and UpgradeStrings has no HF.
     */
    public static final int HF = 2131558400;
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
     * add_call at 2131558443 is the first name absent from UpgradeStrings and leaves 2131558440 to
     * 2131558442 undeclared in this class.
     */
    public static final int add_call = 2131558443;
    public static final int agreement = 2131558445;
    public static final int agreement_continue = 2131558446;
    public static final int app_name = 2131558448;
    /**
     * call_number jumps to 2131558508, 60 above app_name at 2131558448. Neither this class nor
     * UpgradeStrings declares the skipped values.
     */
    public static final int call_number = 2131558508;
    public static final int call_phone_set_success = 2131558509;
    public static final int call_show_dialog_content = 2131558512;
    public static final int call_show_dialog_title = 2131558513;
    public static final int cancel = 2131558521;
    public static final int click_to_restart = 2131558530;
    public static final int confirm = 2131558531;
    public static final int contacts = 2131558534;
    public static final int current_video_ring = 2131558536;
    public static final int dialing = 2131558537;
    public static final int global_date_one_years_ago = 2131558549;
    public static final int hold = 2131558554;
    public static final int keyboard = 2131558556;
    public static final int no_url = 2131558565;
    /**
     * permission_call_contacts through permission_read_call take the consecutive values 2131558572
     * to 2131558575. Only the last of these is shared with UpgradeStrings.
     */
    public static final int permission_call_contacts = 2131558572;
    public static final int permission_call_log = 2131558573;
    public static final int permission_call_phone = 2131558574;
    public static final int permission_read_call = 2131558575;
    public static final int phone_comming = 2131558582;
    public static final int phone_ring = 2131558583;
    public static final int rationale_ask = 2131558587;
    public static final int rationale_ask_again = 2131558588;
    public static final int record = 2131558590;
    public static final int replay = 2131558592;
    public static final int search_menu_title = 2131558595;
    public static final int send_share_intent_error = 2131558596;
    public static final int setting_call_show = 2131558601;
    public static final int silence = 2131558603;
    public static final int status_bar_notification_info_overflow = 2131558608;
    public static final int telephone_contact = 2131558610;
    public static final int telephone_number = 2131558611;
    /**
     * tips_not_wifi, tips_not_wifi_cancel and tips_not_wifi_confirm take 2131558612 to 2131558614.
     * The suffixed names follow the bare one because a prefix sorts first.
     */
    public static final int tips_not_wifi = 2131558612;
    public static final int tips_not_wifi_cancel = 2131558613;
    public static final int tips_not_wifi_confirm = 2131558614;
    public static final int title_settings_dialog = 2131558616;
    public static final int turn_on = 2131558658;
    /**
     * video_call at 2131558666 is two above version_search in UpgradeStrings at 2131558664. Names
     * unique to each class interleave in value without colliding.
     */
    public static final int video_call = 2131558666;
    public static final int video_loading_faild = 2131558668;
    public static final int video_wallpaper_ring_settings = 2131558672;
    public static final int waiting = 2131558680;
    /**
     * warmly_tip closes the class at 2131558681, a span of 281 above HF.
     */
    public static final int warmly_tip = 2131558681;
}
