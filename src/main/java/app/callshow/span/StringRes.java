/*
 * Holds int constants, one per name, for use wherever an int resource id is expected;
 * AgreeClickListener reads permission_save, permission_save_apply, permission_save_apply_content
 * and agreement, and PermissionRequestListener reads agreement. Most fields are compile-time
 * constants, but the three permission_save fields are blank finals filled in by the static block,
 * which changes how callers read them. Values rise strictly in declaration order, with the
 * static-block values falling between permission_read_call and rationale_ask, so no two names
 * share a number.
 */
package app.callshow.span;

/**
 * Being final, the class cannot be subclassed; with no constructor declared Java still supplies a
 * public no-argument one, but an instance carries no state because every member is static.
 */
public final class StringRes {

  /**
   * Each field initialised inline like this one is a constant variable, so javac copies its value
   * into every class that names it; StringRes.agreement in PermissionRequestListener, for example,
   * compiles to the literal 2131558445, and changing a value here without recompiling such callers
   * leaves them with the old number. The abc_ run spans 2131558401 to 2131558439, 39 names with no
   * gaps.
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
   * The ad_ fields take 2131558440 to 2131558442, straight after the abc_ run; agree_ad then skips
   * to 2131558444, so the values are not one contiguous block.
   */
  public static final int ad_request_error = 2131558440;

  public static final int ad_source = 2131558441;

  public static final int ad_tag = 2131558442;

  public static final int agree_ad = 2131558444;
  /**
   * agreement is read two ways: AgreeClickListener resolves it with getString into an argument of
   * PermissionConfirmDialog.create, while PermissionRequestListener hands the raw int to
   * PermissionHelper.requestPermissions.
   */
  public static final int agreement = 2131558445;

  public static final int app_name = 2131558448;

  /**
   * The appdownloader_ fields run from 2131558450 to 2131558491, 42 names in steps of one;
   * btn_text_ resumes at 2131558500, leaving 2131558492 to 2131558499 unassigned in this class.
   */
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

  /**
   * btn_text_ covers 2131558500 to 2131558507, eight names with one value each.
   */
  public static final int btn_text_browse = 2131558500;

  public static final int btn_text_complete = 2131558501;

  public static final int btn_text_continue = 2131558502;

  public static final int btn_text_download = 2131558503;

  public static final int btn_text_error = 2131558504;

  public static final int btn_text_open = 2131558505;

  public static final int btn_text_pause = 2131558506;

  public static final int btn_text_update = 2131558507;

  /**
   * From here the values thin out: cancel is 2131558521, confirm 2131558531 and disagree_ad
   * 2131558538, so neighbours in this listing can differ by ten or more.
   */
  public static final int cancel = 2131558521;

  public static final int confirm = 2131558531;

  public static final int disagree_ad = 2131558538;

  public static final int global_date_one_years_ago = 2131558549;

  /**
   * This is the last inline-initialised field before the three blank finals, whose values
   * 2131558577 to 2131558579 are set in the static block and keep the ascending order intact.
   */
  public static final int permission_read_call = 2131558575;

  /**
   * A blank final: declared without a value, it must be assigned exactly once in the static block
   * or the class does not compile. Because it is not a constant variable, callers read it at run
   * time, which first triggers StringRes initialisation, and it cannot serve as a switch case
   * label. AgreeClickListener wraps it in a one-element int array.
   */
  public static final int permission_save;

  /**
   * AgreeClickListener resolves this with getString and passes it as the third argument of
   * PermissionConfirmDialog.create.
   */
  public static final int permission_save_apply;

  /**
   * Resolved the same way and passed right after permission_save_apply, as the fourth argument of
   * PermissionConfirmDialog.create.
   */
  public static final int permission_save_apply_content;

  public static final int rationale_ask = 2131558587;

  public static final int rationale_ask_again = 2131558588;

  public static final int search_menu_title = 2131558595;

  public static final int send_share_intent_error = 2131558596;

  public static final int status_bar_notification_info_overflow = 2131558608;

  public static final int title_ad = 2131558615;

  public static final int title_settings_dialog = 2131558616;

  public static final int torch_ad_tag = 2131558618;

  public static final int torch_download = 2131558619;

  /**
   * The tt_ fields run from 2131558620 to 2131558657, 38 names with no gaps; turn_on follows
   * directly at 2131558658.
   */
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

  public static final int turn_on = 2131558658;

  /**
   * At 2131558681 this is the highest value in the class, 23 above turn_on.
   */
  public static final int warmly_tip = 2131558681;

  static {
    // Runs once when StringRes is initialised, before any reader sees these three fields; each is
    // assigned exactly once here to match its blank-final declaration, and the order of these
    // assignments does not affect the values.
    permission_save = 2131558577;

    permission_save_apply = 2131558578;

    permission_save_apply_content = 2131558579;
  }
}
