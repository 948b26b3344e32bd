/*
 * Defines int keys as compile-time constants for a smaller set of names than AppStrings. Every
 * name the two classes share carries the same value in both, e.g. cancel is 2131558521 in each,
 * and no value here appears under a different name there. Values rise strictly in name order, so
 * there are no duplicates. Changing a shared value here without the matching change in AppStrings
 * would split one name into two keys.
 */
package app.resources.id;

/**
 * Sits in the same package as IdResources, yet its values run from 2131558401 to 2131558681 and
 * never overlap IdResources, whose values end at 2131231397.
 */
public final class UpgradeStrings {
    /**
     * The abc_ run from 2131558401 to 2131558439 matches the one in AppStrings name for name.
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
    public static final int agreement = 2131558445;
    public static final int app_name = 2131558448;
    public static final int cancel = 2131558521;
    /**
     * cancel_upgrade at 2131558522 is one above cancel and has no counterpart in AppStrings, which
     * leaves 2131558522 undeclared there.
     */
    public static final int cancel_upgrade = 2131558522;
    public static final int confirm = 2131558531;
    /**
     * discover_new_releases through exit_app hold the consecutive values 2131558539 to 2131558543,
     * none of which AppStrings declares.
     */
    public static final int discover_new_releases = 2131558539;
    public static final int download_ok = 2131558540;
    public static final int downloading = 2131558541;
    public static final int downloading_new_apk = 2131558542;
    public static final int exit_app = 2131558543;
    public static final int failed_to_request_version = 2131558546;
    public static final int file_download_failed = 2131558547;
    public static final int global_date_one_years_ago = 2131558549;
    public static final int hide_window = 2131558553;
    public static final int no_new_version_tip = 2131558563;
    public static final int no_update_now = 2131558564;
    public static final int permission_read_call = 2131558575;
    public static final int rationale_ask = 2131558587;
    public static final int rationale_ask_again = 2131558588;
    public static final int search_menu_title = 2131558595;
    public static final int send_share_intent_error = 2131558596;
    public static final int status_bar_notification_info_overflow = 2131558608;
    public static final int title_settings_dialog = 2131558616;
    public static final int turn_on = 2131558658;
    /**
     * update_version, updating_data and upgrade_immediately take 2131558660 to 2131558662, between
     * turn_on at 2131558658 and version_search at 2131558664. None of these four names appears in
     * AppStrings.
     */
    public static final int update_version = 2131558660;
    public static final int updating_data = 2131558661;
    public static final int upgrade_immediately = 2131558662;
    public static final int version_search = 2131558664;
    /**
     * warmly_tip at 2131558681 is the top value both here and in AppStrings.
     */
    public static final int warmly_tip = 2131558681;
}
