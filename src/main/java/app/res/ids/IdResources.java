/*
 * Holds integer view ids as static constants. ConfirmDialog passes container_btn,
 * custom_container, positive_button and negative_button to findViewById, and compares
 * positive_button and negative_button with View.getId to route clicks. Every value begins with
 * 0x7f08 and no two are equal, so an id comparison matches at most one constant. Most fields are
 * constant expressions that the compiler copies into callers. Four are blank finals set by the
 * static initializer and read from this class at run time.
 */
package app.res.ids;

public final class IdResources {
	/**
	 * From here down to wrap_content the values rise strictly, from 0x7f080011 to 0x7f0802a5,
	 * which is what shows that none of this run repeats. An entry placed out of order makes that
	 * check harder, and a repeated value would let two names match the same view.
	 */
	public static final int     action_bar                          = 0x7f080011;
	public static final int     action_bar_activity_content         = 0x7f080012;
	public static final int     action_bar_container                = 0x7f080013;
	public static final int     action_bar_root                     = 0x7f080014;
	public static final int     action_bar_spinner                  = 0x7f080015;
	public static final int     action_bar_subtitle                 = 0x7f080016;
	public static final int     action_bar_title                    = 0x7f080017;
	public static final int     action_container                    = 0x7f080018;
	public static final int     action_context_bar                  = 0x7f080019;
	public static final int     action_divider                      = 0x7f08001a;
	public static final int     action_image                        = 0x7f08001b;
	public static final int     action_menu_divider                 = 0x7f08001c;
	public static final int     action_menu_presenter               = 0x7f08001d;
	public static final int     action_mode_bar                     = 0x7f08001e;
	public static final int     action_mode_bar_stub                = 0x7f08001f;
	public static final int     action_mode_close_button            = 0x7f080020;
	public static final int     action_text                         = 0x7f080021;
	public static final int     actions                             = 0x7f080022;
	public static final int     activity_chooser_view_content       = 0x7f080023;
	/**
	 * Values jump from 0x7f080023 to 0x7f080033 here; gaps are harmless because the code here
	 * compares ids only for equality, not by adjacency.
	 */
	public static final int     add                                 = 0x7f080033;
	public static final int     alertTitle                          = 0x7f080034;
	public static final int     align                               = 0x7f080035;
	public static final int     async                               = 0x7f080051;
	public static final int     auto                                = 0x7f080052;
	public static final int     blocking                            = 0x7f08005e;
	public static final int     bottom                              = 0x7f08005f;
	public static final int     buttonPanel                         = 0x7f08006a;
	public static final int     center                              = 0x7f08008d;
	public static final int     centerCrop                          = 0x7f08008e;
	public static final int     centerInside                        = 0x7f08008f;
	public static final int     checkbox                            = 0x7f080094;
	public static final int     chronometer                         = 0x7f080095;
	public static final int     content                             = 0x7f0800a2;
	public static final int     contentPanel                        = 0x7f0800a3;
	public static final int     content_view                        = 0x7f0800a5;
	public static final int     custom                              = 0x7f0800ab;
	public static final int     customPanel                         = 0x7f0800ac;
	public static final int     decor_content_parent                = 0x7f0800b0;
	public static final int     default_activity_button             = 0x7f0800b1;
	public static final int     edit_query                          = 0x7f0800cd;
	public static final int     end                                 = 0x7f0800ce;
	public static final int     expand_activities_button            = 0x7f0800d3;
	public static final int     expanded_menu                       = 0x7f0800d4;
	public static final int     fitCenter                            = 0x7f0800d9;
	public static final int     fitEnd                              = 0x7f0800da;
	public static final int     fitStart                            = 0x7f0800db;
	public static final int     fitXY                               = 0x7f0800dc;
	public static final int     focusCrop                           = 0x7f0800e0;
	public static final int     forever                             = 0x7f0800e1;
	public static final int     group_divider                       = 0x7f0800e9;
	public static final int     home                                = 0x7f0800ed;
	public static final int     icon                                = 0x7f0800f0;
	public static final int     icon_group                          = 0x7f0800f1;
	public static final int     image                               = 0x7f0800f7;
	public static final int     image_close                         = 0x7f0800f8;
	public static final int     italic                              = 0x7f08010b;
	public static final int     left                                = 0x7f08012a;
	public static final int     line1                               = 0x7f08012b;
	public static final int     line3                               = 0x7f08012c;
	public static final int     listMode                            = 0x7f08012e;
	public static final int     list_item                           = 0x7f08012f;
	public static final int     message                             = 0x7f080137;
	public static final int     multiply                            = 0x7f08013d;
	public static final int     none                                = 0x7f080141;
	public static final int     normal                              = 0x7f080142;
	public static final int     notification_background             = 0x7f080143;
	public static final int     notification_main_column            = 0x7f080144;
	public static final int     notification_main_column_container  = 0x7f080145;
	public static final int     parentPanel                         = 0x7f08014b;
	public static final int     progress_circular                   = 0x7f080158;
	public static final int     progress_horizontal                 = 0x7f080159;
	public static final int     radio                               = 0x7f08015a;
	public static final int     right                               = 0x7f080168;
	public static final int     right_icon                          = 0x7f080169;
	public static final int     right_side                          = 0x7f08016a;
	public static final int     screen                              = 0x7f080170;
	public static final int     scrollIndicatorDown                 = 0x7f080172;
	public static final int     scrollIndicatorUp                   = 0x7f080173;
	public static final int     scrollView                          = 0x7f080174;
	public static final int     search_badge                        = 0x7f080176;
	public static final int     search_bar                          = 0x7f080177;
	public static final int     search_button                       = 0x7f080178;
	public static final int     search_close_btn                    = 0x7f080179;
	public static final int     search_edit_frame                   = 0x7f08017a;
	public static final int     search_go_btn                       = 0x7f08017b;
	public static final int     search_mag_icon                     = 0x7f08017c;
	public static final int     search_plate                        = 0x7f08017d;
	public static final int     search_src_text                     = 0x7f08017e;
	public static final int     search_voice_btn                    = 0x7f08017f;
	public static final int     select_dialog_listview              = 0x7f080180;
	public static final int     shortcut                            = 0x7f080191;
	public static final int     spacer                              = 0x7f08019c;
	public static final int     split_action_bar                    = 0x7f0801a1;
	public static final int     src_atop                            = 0x7f0801a5;
	public static final int     src_in                              = 0x7f0801a6;
	public static final int     src_over                            = 0x7f0801a7;
	public static final int     start                               = 0x7f0801aa;
	public static final int     strength_time_tv					   = 0x7f0801b2;
	public static final int     strength_tv						   = 0x7f0801b3;
	public static final int     submenuarrow                        = 0x7f0801b5;
	public static final int     submit_area                         = 0x7f0801b6;
	public static final int     tabMode                             = 0x7f0801bb;
	public static final int     tag_transition_group                = 0x7f0801bd;
	public static final int     tag_unhandled_key_event_manager     = 0x7f0801be;
	public static final int     tag_unhandled_key_listeners         = 0x7f0801bf;
	public static final int     text                                = 0x7f0801c1;
	public static final int     text2                               = 0x7f0801c2;
	public static final int     textSpacerNoButtons                 = 0x7f0801c3;
	public static final int     textSpacerNoTitle                   = 0x7f0801c4;
	public static final int     time                                = 0x7f0801cd;
	public static final int     title                               = 0x7f0801ce;
	public static final int     titleDividerNoCustom                = 0x7f0801cf;
	public static final int     title_template                      = 0x7f0801d2;
	public static final int     title_view                          = 0x7f0801d3;
	public static final int     top                                 = 0x7f0801d5;
	public static final int     topPanel                            = 0x7f0801d6;
	public static final int     uniform                             = 0x7f08028d;
	public static final int     up                                  = 0x7f08028f;
	/**
	 * Last and highest entry of the ordered run; the entries after the blank line follow no value
	 * order.
	 */
	public static final int     wrap_content                        = 0x7f0802a5;
	
	/**
	 * Blank final with no initializer, so the static block must assign it exactly once or
	 * compilation fails. Because it is not a constant expression, ConfirmDialog reads it from this
	 * class at run time instead of inlining it, and it cannot be a switch case label, so ids are
	 * checked against it with if and else.
	 */
	public static final int     container_btn;
	public static final int     custom_container;
	/**
	 * Unlike its blank-final neighbours, flash is initialized inline and is a compile-time
	 * constant; 0x7f0800de falls between fitXY and focusCrop and matches no entry of the first
	 * run.
	 */
	public static final int     flash                                = 0x7f0800de;
	/**
	 * Compared with View.getId in ConfirmDialog.onClick together with positive_button; 0x7f08013f
	 * and 0x7f080155 differ, so a single click cannot satisfy both branches.
	 */
	public static final int     negative_button;
	public static final int     positive_button;
	/**
	 * Initialized inline like flash, so it is a constant expression; 0x7f080102 lies between
	 * image_close and italic by value without repeating either.
	 */
	public static final int     info 							     = 0x7f080102;

	static {
		// Runs once during class initialization, which the first run-time read of any of these
		// four fields from another class triggers, so ConfirmDialog's constructor sees the
		// assigned values. The four values differ from each other and from every inline constant.
		container_btn = 0x7f0800a1;
		custom_container = 0x7f0800ad;
		negative_button = 0x7f08013f;
		positive_button = 0x7f080155;
	}
}
