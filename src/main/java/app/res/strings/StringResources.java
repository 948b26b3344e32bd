/*
 * Holds integer string resource ids as static constants, each beginning with 0x7f0d and no two
 * equal. Nearly all are constant expressions, and set_video_wallpaper_succeed alone is a blank
 * final assigned in the static initializer, so callers read it at run time instead of inlining it.
 * Entries are not kept in value order.
 */
package app.res.strings;

public final class StringResources {
	/**
	 * Out of value order: 0x7f0d00c3 comes before the 0x7f0d0001 run, so a new value has to be
	 * checked against the whole class, not just its neighbours.
	 */
	public static final int 	search_menu_title        			= 0x7f0d00c3;
	public static final int     abc_action_bar_home_description     = 0x7f0d0001;
	public static final int     abc_action_bar_up_description       = 0x7f0d0002;
	public static final int     abc_action_menu_overflow_description = 0x7f0d0003;
	public static final int     abc_action_mode_done                = 0x7f0d0004;
	public static final int     abc_activity_chooser_view_see_all   = 0x7f0d0005;
	public static final int     abc_activitychooserview_choose_application = 0x7f0d0006;
	public static final int     abc_capital_off                     = 0x7f0d0007;
	public static final int     abc_capital_on                      = 0x7f0d0008;
	public static final int     abc_font_family_body_1_material     = 0x7f0d0009;
	public static final int     abc_font_family_body_2_material     = 0x7f0d000a;
	public static final int     abc_font_family_button_material     = 0x7f0d000b;
	public static final int     abc_font_family_caption_material    = 0x7f0d000c;
	public static final int     abc_font_family_display_1_material  = 0x7f0d000d;
	public static final int     abc_font_family_display_2_material  = 0x7f0d000e;
	public static final int     abc_font_family_display_3_material  = 0x7f0d000f;
	public static final int     abc_font_family_display_4_material  = 0x7f0d0010;
	public static final int     abc_font_family_headline_material   = 0x7f0d0011;
	public static final int     abc_font_family_menu_material       = 0x7f0d0012;
	public static final int     abc_font_family_subhead_material    = 0x7f0d0013;
	public static final int     abc_font_family_title_material      = 0x7f0d0014;
	public static final int     abc_menu_alt_shortcut_label         = 0x7f0d0015;
	public static final int     abc_menu_ctrl_shortcut_label        = 0x7f0d0016;
	public static final int     abc_menu_delete_shortcut_label      = 0x7f0d0017;
	public static final int     abc_menu_enter_shortcut_label       = 0x7f0d0018;
	public static final int     abc_menu_function_shortcut_label    = 0x7f0d0019;
	public static final int     abc_menu_meta_shortcut_label        = 0x7f0d001a;
	public static final int     abc_menu_shift_shortcut_label       = 0x7f0d001b;
	public static final int     abc_menu_space_shortcut_label       = 0x7f0d001c;
	public static final int     abc_menu_sym_shortcut_label         = 0x7f0d001d;
	public static final int     abc_prepend_shortcut_label          = 0x7f0d001e;
	public static final int     abc_search_hint                     = 0x7f0d001f;
	public static final int     abc_searchview_description_clear    = 0x7f0d0020;
	public static final int     abc_searchview_description_query    = 0x7f0d0021;
	public static final int     abc_searchview_description_search   = 0x7f0d0022;
	public static final int     abc_searchview_description_submit   = 0x7f0d0023;
	public static final int     abc_searchview_description_voice    = 0x7f0d0024;
	public static final int     abc_shareactionprovider_share_with  = 0x7f0d0025;
	public static final int     abc_shareactionprovider_share_with_application = 0x7f0d0026;
	public static final int     abc_toolbar_collapse_description    = 0x7f0d0027;
	public static final int     status_bar_notification_info_overflow = 0x7f0d00d0;


	/**
	 * Blank final: the static block below must assign it exactly once or compilation fails, and
	 * because it is not a constant expression it cannot be a switch case label.
	 */
	public static final int     set_video_wallpaper_succeed;


	public static final int     video_description				= 0x7f0d010b;

	/**
	 * By value it sits between search_menu_title at 0x7f0d00c3 and set_video_wallpaper_succeed at
	 * 0x7f0d00c8, though not by placement.
	 */
	public static final int     send_share_intent_error 	    = 0x7f0d00c4;
	
	public static final int     global_date_one_years_ago       = 0x7f0d0095;
	
	public static final int     app_name       = 0x7f0d0030;

	static {
		// Runs once during class initialization, which the first read of
		// set_video_wallpaper_succeed from another class triggers, so callers see the assigned
		// value.
		set_video_wallpaper_succeed = 0x7f0d00c8;
	}
}
