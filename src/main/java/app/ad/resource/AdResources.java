/*
 * Holds a fixed table of named int constants, grouped by name prefix, so other code can refer to
 * each value by name rather than by raw number.
 */
package app.ad.resource;

/**
 * Being final with only static fields, the class serves purely as a namespace for these constants.
 */
public final class AdResources
{

	/**
	 * Static final int fields with literal initializers are compile-time constants, so they are
	 * inlined into every class that reads them; changing a number here reaches callers only after
	 * those callers are recompiled.
	 */
	public static final int gdt_ad_logo = 2131165313;
	public static final int gdt_ic_back = 2131165314;
	public static final int gdt_ic_browse = 2131165315;
	public static final int gdt_ic_download = 2131165316;
	public static final int gdt_ic_enter_fullscreen = 2131165317;
	public static final int gdt_ic_exit_fullscreen = 2131165318;
	public static final int gdt_ic_express_back_to_port = 2131165319;
	public static final int gdt_ic_express_close = 2131165320;
	public static final int gdt_ic_express_enter_fullscreen = 2131165321;
	public static final int gdt_ic_express_pause = 2131165322;
	public static final int gdt_ic_express_play = 2131165323;
	public static final int gdt_ic_express_volume_off = 2131165324;
	public static final int gdt_ic_express_volume_on = 2131165325;
	public static final int gdt_ic_native_back = 2131165326;
	public static final int gdt_ic_native_download = 2131165327;
	public static final int gdt_ic_native_volume_off = 2131165328;
	public static final int gdt_ic_native_volume_on = 2131165329;
	public static final int gdt_ic_pause = 2131165330;
	public static final int gdt_ic_play = 2131165331;
	public static final int gdt_ic_progress_thumb_normal = 2131165332;
	public static final int gdt_ic_replay = 2131165333;
	public static final int gdt_ic_seekbar_background = 2131165334;
	public static final int gdt_ic_seekbar_progress = 2131165335;
	public static final int gdt_ic_volume_off = 2131165336;
	public static final int gdt_ic_volume_on = 2131165337;
	/**
	 * The numbering jumps here instead of continuing from the block above, so no constant should
	 * be computed as an offset from another.
	 */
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
