/*
 * Maps view identifier names to fixed int values, one public static final int per name, following
 * the same scheme as DrawableIds. Fields with inline initializers are compile-time constants
 * inlined by javac into referencing classes. Thirty-six blank finals get their values from the
 * static initializer at the end instead, so they are read from this class at run time. Values rise
 * strictly with ASCII name order, so uppercase names come first. The statically assigned entries
 * interleave with the inline ones, so the full order can only be seen by reading both parts
 * together.
 */
package app.resources.string;

/**
 * The class is final and declares only static fields; every entry is read as IdResources.name, and
 * no state is shared beyond these fixed values.
 */
public final class IdResources {


    /**
     * Uppercase letters sort before every lowercase letter in ASCII, so these four names lead the
     * table with the smallest values, 2131230727 to 2131230731. NO_DEBUG to SHOW_ALL steps by two,
     * skipping 2131230728.
     */
    public static final int NO_DEBUG = 2131230727;
    public static final int SHOW_ALL = 2131230729;
    public static final int SHOW_PATH = 2131230730;
    public static final int SHOW_PROGRESS = 2131230731;

    /**
     * Lowercase names start here and keep ascending. The action_ entries climb by one from
     * accelerate's 2131230735 up to activity_chooser_view_content at 2131230755.
     */
    public static final int accelerate = 2131230735;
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
     * After activity_chooser_view_content's 2131230755, add jumps to 2131230771. Consecutive names
     * need not have consecutive values, but order is kept throughout.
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
    public static final int back = 2131230806;
    public static final int back_tiny = 2131230807;
    public static final int baseline = 2131230809;
    public static final int battery_level = 2131230810;
    public static final int battery_time_layout = 2131230811;
    public static final int blocking = 2131230814;
    public static final int bottom = 2131230815;
    public static final int bottom_progress = 2131230816;
    public static final int bottom_seek_progress = 2131230817;
    public static final int bounce = 2131230818;
    public static final int brightness_progressbar = 2131230819;
    public static final int btn_open_app = 2131230824;
    public static final int buttonPanel = 2131230826;
    /**
     * call_number_back and call_number_user are blank finals, assigned 2131230829 and 2131230830
     * in the static block.
     */
    public static final int call_number_back;
    public static final int call_number_user;
    /**
     * call_phone_HF sorts ahead of call_phone_add_call because 'H' (72) is below 'a' (97). That is
     * why it holds 2131230831 and add_call holds 2131230832.
     */
    public static final int call_phone_HF;
    public static final int call_phone_add_call;
    /**
     * call_phone_bg (2131230833) and call_phone_btn (2131230834) are set inline. They sit between
     * add_call (2131230832) and contacts (2131230835), both of which are assigned in the static
     * block.
     */
    public static final int call_phone_bg = 2131230833;
    public static final int call_phone_btn = 2131230834;
    public static final int call_phone_contacts;
    public static final int call_phone_hold;
    public static final int call_phone_keyboard;
    /**
     * call_phone_keyboard1 through call_phone_keyboard7 run 2131230838 to 2131230844 inline,
     * directly after call_phone_keyboard's statically assigned 2131230837.
     */
    public static final int call_phone_keyboard1 = 2131230838;
    public static final int call_phone_keyboard2 = 2131230839;
    public static final int call_phone_keyboard3 = 2131230840;
    public static final int call_phone_keyboard4 = 2131230841;
    public static final int call_phone_keyboard5 = 2131230842;
    public static final int call_phone_keyboard6 = 2131230843;
    public static final int call_phone_keyboard7 = 2131230844;
    /**
     * list1, list2, record and silence receive 2131230845 to 2131230848 in the static block, and
     * call_phone_video_call continues at 2131230849 inline.
     */
    public static final int call_phone_list1;
    public static final int call_phone_list2;
    public static final int call_phone_record;
    public static final int call_phone_silence;
    public static final int call_phone_video_call = 2131230849;
    public static final int cancel_action = 2131230857;
    public static final int center = 2131230861;
    public static final int centerCrop = 2131230862;
    public static final int centerInside = 2131230863;
    public static final int chain = 2131230866;
    public static final int checkbox = 2131230868;
    public static final int chronometer = 2131230869;
    public static final int clarity = 2131230870;
    public static final int container_btn = 2131230881;
    public static final int content = 2131230882;
    public static final int contentPanel = 2131230883;
    public static final int content_view = 2131230885;
    public static final int cos = 2131230887;
    public static final int current = 2131230890;
    public static final int custom = 2131230891;
    public static final int customPanel = 2131230892;
    public static final int custom_container = 2131230893;
    public static final int decelerate = 2131230894;
    public static final int decelerateAndComplete = 2131230895;
    public static final int decor_content_parent = 2131230896;
    public static final int default_activity_button = 2131230897;
    public static final int deltaRelative = 2131230898;
    public static final int dragDown = 2131230914;
    public static final int dragEnd = 2131230915;
    public static final int dragLeft = 2131230916;
    public static final int dragRight = 2131230917;
    public static final int dragStart = 2131230918;
    public static final int dragUp = 2131230919;
    public static final int duration_image_tip = 2131230920;
    public static final int duration_progressbar = 2131230921;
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
    public static final int fullscreen = 2131230946;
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
    public static final int jumpToEnd = 2131230994;
    public static final int jumpToStart = 2131230995;
    /**
     * jz_tiny_id at 2131230997 is immediately followed by keyboard_0 at 2131230998, the first of
     * the statically assigned keyboard block.
     */
    public static final int jz_fullscreen_id = 2131230996;
    public static final int jz_tiny_id = 2131230997;
    /**
     * The ten digit names get consecutive values in the static block, so keyboard_n equals
     * 2131230998 + n for n from 0 to 9. For example, keyboard_7 is 2131230998 + 7 = 2131231005.
     * keyboard_jing and keyboard_xing continue at 2131231008 and 2131231009.
     */
    public static final int keyboard_0;
    public static final int keyboard_1;
    public static final int keyboard_2;
    public static final int keyboard_3;
    public static final int keyboard_4;
    public static final int keyboard_5;
    public static final int keyboard_6;
    public static final int keyboard_7;
    public static final int keyboard_8;
    public static final int keyboard_9;
    public static final int keyboard_jing;
    public static final int keyboard_xing;
    /**
     * layout, layout_bottom and layout_top are inline at 2131231014, 2131231015 and 2131231017.
     * The gap at 2131231016 is filled by layout_keyboard from the static block.
     */
    public static final int layout = 2131231014;
    public static final int layout_bottom = 2131231015;
    public static final int layout_keyboard;
    public static final int layout_top = 2131231017;
    public static final int left = 2131231018;
    public static final int line1 = 2131231019;
    public static final int line3 = 2131231020;
    public static final int linear = 2131231021;
    public static final int listMode = 2131231022;
    public static final int list_item = 2131231023;
    /**
     * This load is 2131231024, unrelated to DrawableIds.load (2131165408). Only the simple name is
     * shared, so static-importing both classes on demand makes a bare load reference ambiguous and
     * fails to compile.
     */
    public static final int load;
    public static final int loading = 2131231025;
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
    /**
     * phone_ring is set to 2131231058 in the static block, between permission_list (2131231057)
     * and position (2131231060).
     */
    public static final int phone_ring;
    public static final int position = 2131231060;
    public static final int positive_button = 2131231061;
    public static final int postLayout = 2131231062;
    /**
     * preview_videoview gets 2131231063 from the static block, filling the slot between postLayout
     * (2131231062) and progress_circular (2131231064).
     */
    public static final int preview_videoview;
    public static final int progress_circular = 2131231064;
    public static final int progress_horizontal = 2131231065;
    public static final int radio = 2131231066;
    public static final int rectangles = 2131231068;
    public static final int replay_text = 2131231076;
    public static final int retry_btn = 2131231077;
    public static final int retry_layout = 2131231078;
    public static final int reverseSawtooth = 2131231079;
    public static final int right = 2131231080;
    public static final int right_icon = 2131231081;
    public static final int right_side = 2131231082;
    public static final int rl_user_info = 2131231083;
    public static final int sawtooth = 2131231087;
    public static final int screen = 2131231088;
    public static final int scrollIndicatorDown = 2131231090;
    public static final int scrollIndicatorUp = 2131231091;
    public static final int scrollView = 2131231092;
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
    /**
     * setting_call_show_button is assigned 2131231110 statically; it sorts after
     * select_dialog_listview (2131231104) and before shortcut (2131231121).
     */
    public static final int setting_call_show_button;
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
    public static final int start_layout = 2131231149;
    public static final int staticLayout = 2131231150;
    public static final int staticPostLayout = 2131231151;
    public static final int status_bar_latest_event_content = 2131231152;
    public static final int stop = 2131231153;
    public static final int strength_time_tv = 2131231154;
    public static final int strength_tv = 2131231155;
    public static final int submenuarrow = 2131231157;
    public static final int submit_area = 2131231158;
    public static final int surface_container = 2131231160;
    public static final int tabMode = 2131231163;
    public static final int tag_transition_group = 2131231165;
    public static final int tag_unhandled_key_event_manager = 2131231166;
    public static final int tag_unhandled_key_listeners = 2131231167;
    public static final int text = 2131231169;
    public static final int text2 = 2131231170;
    public static final int textSpacerNoButtons = 2131231171;
    public static final int textSpacerNoTitle = 2131231172;
    public static final int thumb = 2131231180;
    public static final int time = 2131231181;
    public static final int title = 2131231182;
    public static final int titleDividerNoCustom = 2131231183;
    public static final int title_template = 2131231186;
    public static final int title_view = 2131231187;
    public static final int top = 2131231189;
    public static final int topPanel = 2131231190;
    public static final int total = 2131231201;
    public static final int triangle = 2131231210;
    /**
     * tv_brightness steps from triangle's 2131231210 to 2131231359. The tv_ names that follow
     * interleave inline and static values.
     */
    public static final int tv_brightness = 2131231359;
    /**
     * The three tv_call_ names take 2131231360 to 2131231362 from the static block, and tv_current
     * resumes inline at 2131231363.
     */
    public static final int tv_call_keyboard_number;
    public static final int tv_call_number;
    public static final int tv_call_number_label;
    public static final int tv_current = 2131231363;
    public static final int tv_duration = 2131231365;
    /**
     * tv_phone_calling_time, tv_phone_hang_up and tv_phone_pick_up are 2131231368, 2131231369 and
     * 2131231370, all set in the static block.
     */
    public static final int tv_phone_calling_time;
    public static final int tv_phone_hang_up;
    public static final int tv_phone_pick_up;
    public static final int tv_volume = 2131231372;
    public static final int uniform = 2131231373;
    public static final int up = 2131231375;
    public static final int video_current_time = 2131231377;
    public static final int video_item = 2131231378;
    public static final int video_quality_wrapper_area = 2131231379;
    /**
     * video_ring (2131231380) sorts before videoview (2131231385) because '_' (95) is below 'v'
     * (118). For the same reason every video_ name precedes videoview.
     */
    public static final int video_ring;
    public static final int videoview;
    public static final int visible = 2131231390;
    public static final int volume_image_tip = 2131231391;
    public static final int volume_progressbar = 2131231392;
    /**
     * wrap and wrap_content close the table, and wrap_content's 2131231397 is the largest value in
     * the class.
     */
    public static final int wrap = 2131231396;
    public static final int wrap_content = 2131231397;

    static {
        // These 36 assignments are the only writes to the blank finals and run once, at class
        // initialization. The assigned fields are not constant variables, so code that switches on
        // a view id cannot use them as case labels, while the inline-initialized ones can be. Each
        // field must be assigned here exactly once: dropping a line, or adding an inline
        // initializer to one of these fields, breaks compilation.
        call_number_back = 2131230829;
        call_number_user = 2131230830;
        call_phone_HF = 2131230831;
        call_phone_add_call = 2131230832;
        call_phone_contacts = 2131230835;
        call_phone_hold = 2131230836;
        call_phone_keyboard = 2131230837;
        call_phone_list1 = 2131230845;
        call_phone_list2 = 2131230846;
        call_phone_record = 2131230847;
        call_phone_silence = 2131230848;
        keyboard_0 = 2131230998;
        keyboard_1 = 2131230999;
        keyboard_2 = 2131231000;
        keyboard_3 = 2131231001;
        keyboard_4 = 2131231002;
        keyboard_5 = 2131231003;
        keyboard_6 = 2131231004;
        keyboard_7 = 2131231005;
        keyboard_8 = 2131231006;
        keyboard_9 = 2131231007;
        keyboard_jing = 2131231008;
        keyboard_xing = 2131231009;
        layout_keyboard = 2131231016;
        load = 2131231024;
        phone_ring = 2131231058;
        preview_videoview = 2131231063;
        setting_call_show_button = 2131231110;
        tv_call_keyboard_number = 2131231360;
        tv_call_number = 2131231361;
        tv_call_number_label = 2131231362;
        tv_phone_calling_time = 2131231368;
        tv_phone_hang_up = 2131231369;
        tv_phone_pick_up = 2131231370;
        video_ring = 2131231380;
        videoview = 2131231385;
    }
}
