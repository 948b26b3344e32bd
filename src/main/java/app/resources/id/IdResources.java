/*
 * Holds int keys with no methods and no state of their own, each value a compile-time constant
 * that is copied into referring code when that code is compiled. Values rise strictly in the
 * character-code order of the names, which puts the four upper-case names first and guarantees
 * that no two names share a value. Code that compares or switches on these keys depends on that
 * distinctness. Code compiled against an earlier value keeps that value until it is recompiled.
 */
package app.resources.id;

/**
 * Declared final and with no constructor, so only the implicit one exists. An instance would carry
 * no data, because every member is a static constant read through the class name.
 */
public final class IdResources {

    /**
     * The upper-case group sorts before every lower-case name because capital letters have lower
     * character codes. Its values are likewise lower than all that follow, e.g. NO_DEBUG at
     * 2131230727 against accelerate at 2131230735.
     */
    public static final int NO_DEBUG = 2131230727;
    /**
     * SHOW_ALL is 2131230729, two above NO_DEBUG, so 2131230728 is not declared here. Consecutive
     * names need not have consecutive values, and a new key that reused any value already present
     * would break the distinctness of the keys.
     */
    public static final int SHOW_ALL = 2131230729;
    public static final int SHOW_PATH = 2131230730;
    public static final int SHOW_PROGRESS = 2131230731;

    public static final int accelerate = 2131230735;
    /**
     * action0 comes before action_bar because the digit character sorts below the underscore, and
     * its value 2131230736 is one below action_bar's.
     */
    public static final int action0 = 2131230736;
    public static final int action_bar = 2131230737;
    public static final int action_bar_activity_content = 2131230738;
    public static final int action_bar_container = 2131230739;
    public static final int action_bar_root = 2131230740;
    public static final int action_bar_spinner = 2131230741;
    public static final int action_bar_subtitle = 2131230742;
    public static final int action_bar_title = 2131230743;
    public static final int action_container = 2131230744;
    public static final int action_context_bar = 2131230745;
    public static final int action_divider = 2131230746;
    public static final int action_image = 2131230747;
    public static final int action_menu_divider = 2131230748;
    public static final int action_menu_presenter = 2131230749;
    public static final int action_mode_bar = 2131230750;
    public static final int action_mode_bar_stub = 2131230751;
    public static final int action_mode_close_button = 2131230752;
    public static final int action_text = 2131230753;
    public static final int actions = 2131230754;
    public static final int activity_chooser_view_content = 2131230755;
    /**
     * add at 2131230771 is 16 past activity_chooser_view_content at 2131230755, another stretch of
     * values this class leaves undeclared.
     */
    public static final int add = 2131230771;
    public static final int alertTitle = 2131230772;
    public static final int align = 2131230773;
    public static final int aligned = 2131230774;
    public static final int animateToEnd = 2131230777;
    public static final int animateToStart = 2131230778;
    public static final int asConfigured = 2131230800;
    public static final int async = 2131230801;
    public static final int auto = 2131230802;
    public static final int autoComplete = 2131230803;
    public static final int autoCompleteToEnd = 2131230804;
    public static final int autoCompleteToStart = 2131230805;

    public static final int baseline = 2131230809;
    public static final int blocking = 2131230814;
    public static final int bottom = 2131230815;
    public static final int bounce = 2131230818;
    public static final int btn_cancel = 2131230821;
    public static final int btn_commit = 2131230822;
    public static final int btn_progress_bar = 2131230825;
    public static final int buttonPanel = 2131230826;

    /**
     * cancel_action at 2131230857 is 31 above buttonPanel at 2131230826. Blank lines only separate
     * names visually; values keep rising across them without restarting.
     */
    public static final int cancel_action = 2131230857;
    public static final int center = 2131230861;
    public static final int centerCrop = 2131230862;
    public static final int centerInside = 2131230863;
    public static final int chain = 2131230866;
    public static final int checkbox = 2131230868;
    public static final int chronometer = 2131230869;
    public static final int close_upgrade_btn = 2131230875;
    public static final int container_btn = 2131230881;
    public static final int content = 2131230882;
    public static final int contentPanel = 2131230883;
    public static final int content_view = 2131230885;
    public static final int cos = 2131230887;
    public static final int custom = 2131230891;
    public static final int customPanel = 2131230892;
    public static final int custom_container = 2131230893;

    public static final int decelerate = 2131230894;
    public static final int decelerateAndComplete = 2131230895;
    public static final int decor_content_parent = 2131230896;
    public static final int default_activity_button = 2131230897;
    public static final int deltaRelative = 2131230898;
    public static final int dialog_msg_tv = 2131230905;
    public static final int dragDown = 2131230914;
    public static final int dragEnd = 2131230915;
    public static final int dragLeft = 2131230916;
    public static final int dragRight = 2131230917;
    public static final int dragStart = 2131230918;
    public static final int dragUp = 2131230919;

    public static final int easeIn = 2131230922;
    public static final int easeInOut = 2131230923;
    public static final int easeOut = 2131230924;
    public static final int edit_query = 2131230925;
    public static final int end = 2131230926;
    public static final int end_padder = 2131230927;
    public static final int expand_activities_button = 2131230931;
    public static final int expanded_menu = 2131230932;

    public static final int fitCenter = 2131230937;
    public static final int fitEnd = 2131230938;
    public static final int fitStart = 2131230939;
    public static final int fitXY = 2131230940;
    public static final int flash = 2131230942;
    public static final int flip = 2131230943;
    public static final int focusCrop = 2131230944;
    public static final int forever = 2131230945;

    /**
     * gone, invisible and visible have unrelated values (2131230950, 2131230986, 2131231390), so
     * none can be computed from another and each must be referenced by name.
     */
    public static final int gone = 2131230950;
    public static final int group_divider = 2131230953;

    public static final int home = 2131230957;
    public static final int honorRequest = 2131230959;

    public static final int icon = 2131230960;
    public static final int icon_group = 2131230961;
    public static final int ignore = 2131230965;
    public static final int ignoreRequest = 2131230966;
    public static final int image = 2131230967;
    public static final int image_close = 2131230968;
    public static final int info = 2131230978;
    public static final int invisible = 2131230986;
    public static final int italic = 2131230987;
    public static final int item_permission_dialog_img = 2131230991;
    public static final int item_permission_dialog_text = 2131230992;
    /**
     * jumpToEnd and jumpToStart sit in the same block as the i-names. Grouping has no effect on
     * their values, 2131230994 and 2131230995.
     */
    public static final int jumpToEnd = 2131230994;
    public static final int jumpToStart = 2131230995;

    /**
     * layout at 2131231014 is 19 above jumpToStart, one of several gaps in the sequence.
     */
    public static final int layout = 2131231014;
    public static final int left = 2131231018;
    /**
     * Values are not taken from digits in a name. line1 and line3 differ by one (2131231019 and
     * 2131231020) even though no line2 is declared.
     */
    public static final int line1 = 2131231019;
    public static final int line3 = 2131231020;
    public static final int linear = 2131231021;
    public static final int listMode = 2131231022;
    public static final int list_item = 2131231023;

    public static final int media_actions = 2131231029;
    public static final int message = 2131231031;
    public static final int middle = 2131231032;
    public static final int motion_base = 2131231034;
    public static final int multiply = 2131231037;

    public static final int negative_button = 2131231039;
    public static final int none = 2131231041;
    public static final int normal = 2131231042;
    public static final int notification_background = 2131231043;
    public static final int notification_main_column = 2131231044;
    public static final int notification_main_column_container = 2131231045;

    public static final int packed = 2131231048;
    public static final int parent = 2131231050;
    public static final int parentPanel = 2131231051;
    public static final int parentRelative = 2131231052;
    public static final int path = 2131231054;
    public static final int pathRelative = 2131231055;
    public static final int percent = 2131231056;
    public static final int permission_list = 2131231057;
    public static final int position = 2131231060;
    public static final int positive_button = 2131231061;
    public static final int postLayout = 2131231062;
    public static final int progress_circular = 2131231064;
    public static final int progress_horizontal = 2131231065;

    public static final int radio = 2131231066;
    public static final int rectangles = 2131231068;
    public static final int reverseSawtooth = 2131231079;
    public static final int right = 2131231080;
    public static final int right_icon = 2131231081;
    public static final int right_side = 2131231082;

    public static final int sawtooth = 2131231087;
    public static final int screen = 2131231088;
    public static final int scrollIndicatorDown = 2131231090;
    public static final int scrollIndicatorUp = 2131231091;
    public static final int scrollView = 2131231092;
    /**
     * The search_ names take the unbroken run 2131231094 to 2131231103, and select_dialog_listview
     * continues it at 2131231104.
     */
    public static final int search_badge = 2131231094;
    public static final int search_bar = 2131231095;
    public static final int search_button = 2131231096;
    public static final int search_close_btn = 2131231097;
    public static final int search_edit_frame = 2131231098;
    public static final int search_go_btn = 2131231099;
    public static final int search_mag_icon = 2131231100;
    public static final int search_plate = 2131231101;
    public static final int search_src_text = 2131231102;
    public static final int search_voice_btn = 2131231103;
    public static final int select_dialog_listview = 2131231104;
    public static final int shortcut = 2131231121;
    public static final int sin = 2131231125;
    public static final int spacer = 2131231132;
    public static final int spline = 2131231136;
    public static final int split_action_bar = 2131231137;
    public static final int spread = 2131231138;
    public static final int spread_inside = 2131231139;
    public static final int square = 2131231140;
    public static final int src_atop = 2131231141;
    public static final int src_in = 2131231142;
    public static final int src_over = 2131231143;
    public static final int standard = 2131231145;
    public static final int start = 2131231146;
    public static final int startHorizontal = 2131231147;
    public static final int startVertical = 2131231148;
    public static final int staticLayout = 2131231150;
    public static final int staticPostLayout = 2131231151;
    public static final int status_bar_latest_event_content = 2131231152;
    public static final int stop = 2131231153;
    public static final int strength_time_tv = 2131231154;
    public static final int strength_tv = 2131231155;
    public static final int submenuarrow = 2131231157;
    public static final int submit_area = 2131231158;

    public static final int tabMode = 2131231163;
    public static final int tag_transition_group = 2131231165;
    public static final int tag_unhandled_key_event_manager = 2131231166;
    public static final int tag_unhandled_key_listeners = 2131231167;
    /**
     * text2 follows text directly (2131231169 then 2131231170) because a name that is a prefix of
     * another sorts first.
     */
    public static final int text = 2131231169;
    public static final int text2 = 2131231170;
    public static final int textSpacerNoButtons = 2131231171;
    public static final int textSpacerNoTitle = 2131231172;
    public static final int time = 2131231181;
    public static final int title = 2131231182;
    public static final int titleDividerNoCustom = 2131231183;
    public static final int title_template = 2131231186;
    public static final int title_view = 2131231187;
    public static final int top = 2131231189;
    public static final int topPanel = 2131231190;
    /**
     * triangle at 2131231210 is followed by tv_msg at 2131231367, a step of 157 and the widest gap
     * in this class.
     */
    public static final int triangle = 2131231210;
    public static final int tv_msg = 2131231367;
    public static final int tv_title = 2131231371;
    public static final int uniform = 2131231373;
    public static final int up = 2131231375;
    public static final int visible = 2131231390;
    public static final int wrap = 2131231396;
    /**
     * wrap_content at 2131231397 is the highest value here. With NO_DEBUG at 2131230727, every key
     * lies within a span of 670, well below the string keys in the sibling classes, which start at
     * 2131558400.
     */
    public static final int wrap_content = 2131231397;
}
