/*
 * Holds a flat table of named int identifiers, all public static final members of one final class,
 * so other code reads them as ResourceIds.NAME without creating an instance. Most fields are
 * constant variables whose values are fixed at their declarations, while 27 are blank finals that
 * get their values in the static initializer at the end. The two kinds behave differently for
 * callers: constant variables are copied into the referencing class when it is compiled, whereas
 * the blank finals are read from this class at run time. The values form one increasing run that
 * starts at 2131230720, with some integers skipped.
 */
package app.decor;

/**
 * A final class with only static fields and no methods, so its one job is to carry the numbers;
 * with no constructor written out, Java gives it an implicit default constructor. Because the
 * class is final, no subclass can declare a field of the same name to hide these.
 */
public final class ResourceIds {
    /**
     * ALT holds the smallest value here, 2131230720, and serves as the reference point for
     * offsets: CTRL is ALT + 1 and FUNCTION is ALT + 2, and the same one-step pattern holds down
     * to accelerate at ALT + 15. A reader can check any field's offset this way, e.g. wrap_content
     * minus ALT is 2131231397 − 2131230720 = 677. Every value here is well inside int range; the
     * largest, 2131231397, leaves 2147483647 − 2131231397 = 16252250 before Integer.MAX_VALUE, so
     * no value here overflows.
     */
    public static final int ALT = 2131230720;
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int FixedBehind = 2131230723;
    public static final int FixedFront = 2131230724;
    public static final int META = 2131230725;
    public static final int MatchLayout = 2131230726;
    public static final int NO_DEBUG = 2131230727;
    public static final int SHIFT = 2131230728;
    public static final int SHOW_ALL = 2131230729;
    public static final int SHOW_PATH = 2131230730;
    public static final int SHOW_PROGRESS = 2131230731;
    public static final int SYM = 2131230732;
    public static final int Scale = 2131230733;
    public static final int Translate = 2131230734;
    /**
     * Each field from ALT to this one is initialised with a literal, which makes it a constant
     * variable: a class compiled against it stores the number itself, not a reference to this
     * field. Editing any such literal therefore changes nothing in callers until they are
     * recompiled, and reading the field never triggers initialisation of this class.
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
     * The run is not contiguous: activity_chooser_view_content is 2131230755 and ad_download is
     * 2131230757, so 2131230756 is not held by any field in this class. Code that walks from one
     * id to the next by adding 1 would land on that unused integer, so neighbours must be looked
     * up by name rather than computed.
     */
    public static final int ad_download = 2131230757;
    public static final int ad_image = 2131230758;
    public static final int ad_image_one = 2131230759;
    public static final int ad_image_three = 2131230760;
    public static final int ad_image_two = 2131230761;
    public static final int ad_layout_1_creative = 2131230762;
    public static final int ad_layout_1_desc = 2131230763;
    public static final int ad_layout_1_dislike = 2131230764;
    public static final int ad_layout_1_image = 2131230765;
    public static final int ad_layout_1_title = 2131230766;
    public static final int ad_logo = 2131230767;
    public static final int ad_source = 2131230768;
    public static final int ad_title = 2131230769;
    public static final int ad_video = 2131230770;
    public static final int add = 2131230771;
    public static final int alertTitle = 2131230772;
    public static final int align = 2131230773;
    public static final int aligned = 2131230774;
    /**
     * Another skipped integer: aligned is 2131230774 and always is 2131230776, leaving 2131230775
     * unused in this class.
     */
    public static final int always = 2131230776;
    public static final int animateToEnd = 2131230777;
    public static final int animateToStart = 2131230778;
    public static final int anticlockwiseFromExist = 2131230779;
    public static final int anticlockwiseFromNothing = 2131230780;
    public static final int app_desc = 2131230781;
    public static final int app_icon = 2131230782;
    public static final int app_icon_iv = 2131230783;
    public static final int app_name = 2131230784;
    public static final int app_name_tv = 2131230785;
    public static final int app_store_tv = 2131230786;
    public static final int appdownloader_action = 2131230787;
    public static final int appdownloader_desc = 2131230788;
    public static final int appdownloader_download_progress = 2131230789;
    public static final int appdownloader_download_progress_new = 2131230790;
    public static final int appdownloader_download_size = 2131230791;
    public static final int appdownloader_download_status = 2131230792;
    public static final int appdownloader_download_success = 2131230793;
    public static final int appdownloader_download_success_size = 2131230794;
    public static final int appdownloader_download_success_status = 2131230795;
    public static final int appdownloader_download_text = 2131230796;
    public static final int appdownloader_icon = 2131230797;
    public static final int appdownloader_root = 2131230798;
    public static final int apps_rec = 2131230799;
    public static final int asConfigured = 2131230800;
    public static final int async = 2131230801;
    public static final int auto = 2131230802;
    public static final int autoComplete = 2131230803;
    public static final int autoCompleteToEnd = 2131230804;
    public static final int autoCompleteToStart = 2131230805;
    /**
     * back is declared without an initialiser, so it is a blank final and must be assigned exactly
     * once, which the static block does with 2131230806. Because it is not a constant variable, it
     * cannot appear as a case label in a switch or as an annotation element value; code that needs
     * that must keep using an if-chain or a lookup.
     */
    public static final int back;
    /**
     * baseline is 2131230809, three above back's 2131230806 from the static block, so 2131230807
     * and 2131230808 are skipped; beginning at 2131230813 skips 2131230810 to 2131230812 as well.
     */
    public static final int baseline = 2131230809;
    public static final int beginning = 2131230813;
    public static final int blocking = 2131230814;
    public static final int bottom = 2131230815;
    public static final int bounce = 2131230818;
    public static final int btn_delete = 2131230823;
    /**
     * Another blank final, assigned 2131230827 in the static block. It is declared before
     * buttonPanel (2131230826) yet its value is one higher, so declaration order here is not
     * strictly value order; code must not assume that a field further down always holds a larger
     * number.
     */
    public static final int button_unlock_video_wallpaper;
    public static final int buttonPanel = 2131230826;
    /**
     * cancel_action at 2131230857 sits 31 above buttonPanel's 2131230826, the widest single step
     * in this stretch, so 30 integers in between belong to no field here.
     */
    public static final int cancel_action = 2131230857;
    public static final int cancel_tv = 2131230858;
    public static final int card_title = 2131230859;
    public static final int card_view = 2131230860;
    public static final int center = 2131230861;
    public static final int centerCrop = 2131230862;
    public static final int centerInside = 2131230863;
    public static final int chain = 2131230866;
    public static final int checkbox = 2131230868;
    public static final int chronometer = 2131230869;
    public static final int clockwiseFromExist = 2131230873;
    public static final int clockwiseFromNothing = 2131230874;
    public static final int collapseActionView = 2131230876;
    public static final int common_loading_view = 2131230877;
    public static final int confirm_tv = 2131230879;
    public static final int container = 2131230880;
    public static final int container_btn = 2131230881;
    public static final int content = 2131230882;
    public static final int contentPanel = 2131230883;
    public static final int content_ll = 2131230884;
    public static final int content_view = 2131230885;
    public static final int coordinator = 2131230886;
    public static final int cos = 2131230887;
    public static final int countDownView = 2131230888;
    /**
     * cover is a blank final assigned 2131230889 in the static block, which fills the slot between
     * countDownView (2131230888) and custom (2131230891); 2131230890 remains unused.
     */
    public static final int cover;
    public static final int custom = 2131230891;
    public static final int customPanel = 2131230892;
    public static final int custom_container = 2131230893;
    public static final int decelerate = 2131230894;
    public static final int decelerateAndComplete = 2131230895;
    public static final int decor_content_parent = 2131230896;
    public static final int default_activity_button = 2131230897;
    public static final int deltaRelative = 2131230898;
    public static final int design_bottom_sheet = 2131230900;
    public static final int design_menu_item_action_area = 2131230901;
    public static final int design_menu_item_action_area_stub = 2131230902;
    public static final int design_menu_item_text = 2131230903;
    public static final int design_navigation_view = 2131230904;
    /**
     * dialog_slide_prompt receives 2131230906 in the static block, between design_navigation_view
     * (2131230904) and dialog_title (2131230907), so the gap before it is a single integer,
     * 2131230905.
     */
    public static final int dialog_slide_prompt;
    public static final int dialog_title = 2131230907;
    public static final int disableHome = 2131230910;
    public static final int download_btn = 2131230913;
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
    public static final int fill = 2131230933;
    public static final int filled = 2131230936;
    public static final int fitCenter = 2131230937;
    public static final int fitEnd = 2131230938;
    public static final int fitStart = 2131230939;
    public static final int fitXY = 2131230940;
    public static final int fixed = 2131230941;
    public static final int flash = 2131230942;
    public static final int flip = 2131230943;
    public static final int focusCrop = 2131230944;
    public static final int forever = 2131230945;
    public static final int gdt_item_ad_single_image = 2131230947;
    public static final int ghost_view = 2131230948;
    public static final int gone = 2131230950;
    public static final int group_divider = 2131230953;
    public static final int guide = 2131230956;
    public static final int home = 2131230957;
    public static final int homeAsUp = 2131230958;
    public static final int honorRequest = 2131230959;
    public static final int icon = 2131230960;
    public static final int icon_group = 2131230961;
    /**
     * The two id_volume fields are blank finals assigned 2131230962 and 2131230963, exactly
     * filling the space between icon_group (2131230961) and ifRoom (2131230964). Values from the
     * static block therefore interleave with the literal ones instead of forming a separate range.
     */
    public static final int id_volume_disabled;
    public static final int id_volume_enabled;
    public static final int ifRoom = 2131230964;
    public static final int ignore = 2131230965;
    public static final int ignoreRequest = 2131230966;
    public static final int image = 2131230967;
    public static final int image_close = 2131230968;
    public static final int img = 2131230969;
    public static final int imgSource = 2131230970;
    /**
     * img_cover and img_display get 2131230971 and 2131230972, right after imgSource (2131230970)
     * and just before img_play (2131230973); img_setting below is likewise 2131230975, between
     * img_poster (2131230974) and img_shadow (2131230976).
     */
    public static final int img_cover;
    public static final int img_display;
    public static final int img_play = 2131230973;
    public static final int img_poster = 2131230974;
    public static final int img_setting;
    public static final int img_shadow = 2131230976;
    public static final int imgs_ll = 2131230977;
    public static final int info = 2131230978;
    public static final int install_app_tv = 2131230979;
    public static final int install_dialog_click_layout = 2131230980;
    public static final int install_dialog_description = 2131230981;
    public static final int install_hijack_view = 2131230982;
    public static final int install_huawei_btn2 = 2131230983;
    public static final int install_kllk_btn1 = 2131230984;
    public static final int install_kllk_btn2 = 2131230985;
    public static final int invisible = 2131230986;
    public static final int italic = 2131230987;
    public static final int item_layout = 2131230990;
    public static final int item_permission_dialog_img = 2131230991;
    public static final int item_permission_dialog_text = 2131230992;
    public static final int item_touch_helper_previous_elevation = 2131230993;
    public static final int jumpToEnd = 2131230994;
    public static final int jumpToStart = 2131230995;
    /**
     * kllk_install_tv is 2131231010 while jumpToStart is 2131230995, a step of 15, so the 14
     * integers 2131230996 through 2131231009 are not held by any field in this class.
     */
    public static final int kllk_install_tv = 2131231010;
    /**
     * know is a blank final given 2131231011, one above kllk_install_tv and one below labeled
     * (2131231012). load below gets 2131231024 and oval gets 2131231047, each again sitting in the
     * single slot between its literal neighbours.
     */
    public static final int know;
    public static final int labeled = 2131231012;
    public static final int largeLabel = 2131231013;
    public static final int layout = 2131231014;
    public static final int left = 2131231018;
    public static final int line1 = 2131231019;
    public static final int line3 = 2131231020;
    public static final int linear = 2131231021;
    public static final int listMode = 2131231022;
    public static final int list_item = 2131231023;
    public static final int load;
    public static final int local_install_hijack_layout = 2131231026;
    public static final int masked = 2131231028;
    public static final int media_actions = 2131231029;
    public static final int media_view_root = 2131231030;
    public static final int message = 2131231031;
    public static final int middle = 2131231032;
    public static final int mini = 2131231033;
    public static final int motion_base = 2131231034;
    public static final int mtrl_child_content_container = 2131231035;
    public static final int mtrl_internal_children_alpha_tag = 2131231036;
    public static final int multiply = 2131231037;
    public static final int navigation_header_container = 2131231038;
    public static final int negative_button = 2131231039;
    public static final int never = 2131231040;
    public static final int none = 2131231041;
    public static final int normal = 2131231042;
    public static final int notification_background = 2131231043;
    public static final int notification_main_column = 2131231044;
    public static final int notification_main_column_container = 2131231045;
    public static final int outline = 2131231046;
    public static final int oval;
    public static final int packed = 2131231048;
    public static final int parallax = 2131231049;
    public static final int parent = 2131231050;
    public static final int parentPanel = 2131231051;
    public static final int parentRelative = 2131231052;
    public static final int parent_matrix = 2131231053;
    public static final int path = 2131231054;
    public static final int pathRelative = 2131231055;
    public static final int percent = 2131231056;
    public static final int permission_list = 2131231057;
    public static final int pin = 2131231059;
    public static final int position = 2131231060;
    public static final int positive_button = 2131231061;
    public static final int postLayout = 2131231062;
    public static final int progress_circular = 2131231064;
    public static final int progress_horizontal = 2131231065;
    public static final int radio = 2131231066;
    public static final int rectangles = 2131231068;
    /**
     * The recyclerView fields mix both kinds: recyclerView (2131231069), recyclerView_classify
     * (2131231070) and recyclerView_recommend (2131231072) are blank finals, while
     * recyclerView_latest at 2131231071 is a literal constant. A change to recyclerView_latest
     * needs callers to be recompiled; a change to its three neighbours in the static block takes
     * effect as soon as this class is rebuilt.
     */
    public static final int recyclerView;
    public static final int recyclerView_classify;
    public static final int recyclerView_latest = 2131231071;
    public static final int recyclerView_recommend;
    public static final int refresh_details;
    public static final int refresh_recommend;
    public static final int relativeLayout = 2131231075;
    public static final int reverseSawtooth = 2131231079;
    public static final int right = 2131231080;
    public static final int right_icon = 2131231081;
    public static final int right_side = 2131231082;
    public static final int save_image_matrix = 2131231084;
    public static final int save_non_transition_alpha = 2131231085;
    public static final int save_scale_type = 2131231086;
    public static final int sawtooth = 2131231087;
    public static final int screen = 2131231088;
    public static final int scrollIndicatorDown = 2131231090;
    public static final int scrollIndicatorUp = 2131231091;
    public static final int scrollView = 2131231092;
    public static final int scrollable = 2131231093;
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
    public static final int selected = 2131231105;
    /**
     * Four consecutive blank finals, set in the static block to 2131231106 through 2131231109. The
     * next literal, shortcut, is 2131231121, so the 11 integers 2131231110 to 2131231120 are
     * unused by this class.
     */
    public static final int set_call_show_paper;
    public static final int set_call_show_paper_rl;
    public static final int set_video_wallpaper;
    public static final int set_video_wallpaper_rl;
    public static final int shortcut = 2131231121;
    public static final int showCustom = 2131231122;
    public static final int showHome = 2131231123;
    public static final int showTitle = 2131231124;
    public static final int sin = 2131231125;
    public static final int slide = 2131231126;
    public static final int smallLabel = 2131231127;
    public static final int snackbar_action = 2131231128;
    public static final int snackbar_text = 2131231129;
    public static final int spacer = 2131231132;
    public static final int spline = 2131231136;
    public static final int split_action_bar = 2131231137;
    public static final int spread = 2131231138;
    public static final int spread_inside = 2131231139;
    public static final int square = 2131231140;
    public static final int src_atop = 2131231141;
    public static final int src_in = 2131231142;
    public static final int src_over = 2131231143;
    public static final int srl_tag = 2131231144;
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
    public static final int stretch = 2131231156;
    public static final int submenuarrow = 2131231157;
    public static final int submit_area = 2131231158;
    /**
     * surfaceView, tab and tabLayout are blank finals assigned 2131231159, 2131231161 and
     * 2131231162; tabMode right after is a literal 2131231163, so this short run switches kinds
     * mid-sequence.
     */
    public static final int surfaceView;
    public static final int tab;
    public static final int tabLayout;
    public static final int tabMode = 2131231163;
    public static final int tag_ignore = 2131231164;
    public static final int tag_transition_group = 2131231165;
    public static final int tag_unhandled_key_event_manager = 2131231166;
    public static final int tag_unhandled_key_listeners = 2131231167;
    public static final int tag_view_name = 2131231168;
    public static final int text = 2131231169;
    public static final int text2 = 2131231170;
    public static final int textSpacerNoButtons = 2131231171;
    public static final int textSpacerNoTitle = 2131231172;
    public static final int text_input_password_toggle = 2131231174;
    public static final int text_set_call_show = 2131231175;
    public static final int text_set_video_wallpaper = 2131231176;
    public static final int textinput_counter = 2131231177;
    public static final int textinput_error = 2131231178;
    public static final int textinput_helper_text = 2131231179;
    public static final int time = 2131231181;
    /**
     * title is a blank final assigned 2131231182, between time (2131231181) and
     * titleDividerNoCustom (2131231183), with no gap on either side.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131231183;
    public static final int title_bar = 2131231184;
    public static final int title_container = 2131231185;
    public static final int title_template = 2131231186;
    public static final int title_view = 2131231187;
    public static final int top = 2131231189;
    public static final int topPanel = 2131231190;
    public static final int torch_item_ad_download = 2131231191;
    public static final int torch_item_ad_image_one = 2131231192;
    public static final int torch_item_ad_image_three = 2131231193;
    public static final int torch_item_ad_image_two = 2131231194;
    public static final int torch_item_ad_single_image = 2131231195;
    public static final int torch_item_ad_source = 2131231196;
    public static final int torch_item_ad_title = 2131231197;
    public static final int torch_item_ad_video = 2131231198;
    public static final int torch_item_delete_btn = 2131231199;
    public static final int torch_new_flow_root = 2131231200;
    public static final int touch_outside = 2131231202;
    public static final int transition_current_scene = 2131231205;
    public static final int transition_layout_save = 2131231206;
    public static final int transition_position = 2131231207;
    public static final int transition_scene_layoutid_cache = 2131231208;
    public static final int transition_transform = 2131231209;
    public static final int triangle = 2131231210;
    public static final int tt_ad_logo = 2131231211;
    public static final int tt_backup_draw_bg = 2131231212;
    public static final int tt_battery_time_layout = 2131231213;
    public static final int tt_browser_download_btn = 2131231214;
    public static final int tt_browser_download_btn_stub = 2131231215;
    public static final int tt_browser_progress = 2131231216;
    public static final int tt_browser_titlebar_dark_view_stub = 2131231217;
    public static final int tt_browser_titlebar_view_stub = 2131231218;
    public static final int tt_browser_webview = 2131231219;
    public static final int tt_browser_webview_loading = 2131231220;
    public static final int tt_bu_close = 2131231221;
    public static final int tt_bu_desc = 2131231222;
    public static final int tt_bu_dislike = 2131231223;
    public static final int tt_bu_download = 2131231224;
    public static final int tt_bu_icon = 2131231225;
    public static final int tt_bu_img = 2131231226;
    public static final int tt_bu_img_1 = 2131231227;
    public static final int tt_bu_img_2 = 2131231228;
    public static final int tt_bu_img_3 = 2131231229;
    public static final int tt_bu_img_container = 2131231230;
    public static final int tt_bu_img_content = 2131231231;
    public static final int tt_bu_name = 2131231232;
    public static final int tt_bu_score = 2131231233;
    public static final int tt_bu_score_bar = 2131231234;
    public static final int tt_bu_title = 2131231235;
    public static final int tt_bu_video_container = 2131231236;
    public static final int tt_bu_video_container_inner = 2131231237;
    public static final int tt_bu_video_icon = 2131231238;
    public static final int tt_bu_video_name1 = 2131231239;
    public static final int tt_bu_video_name2 = 2131231240;
    public static final int tt_bu_video_score = 2131231241;
    public static final int tt_bu_video_score_bar = 2131231242;
    public static final int tt_click_lower_non_content_layout = 2131231243;
    public static final int tt_click_upper_non_content_layout = 2131231244;
    public static final int tt_column_line = 2131231245;
    public static final int tt_comment_backup = 2131231246;
    public static final int tt_comment_close = 2131231247;
    public static final int tt_comment_commit = 2131231248;
    public static final int tt_comment_content = 2131231249;
    public static final int tt_comment_number = 2131231250;
    public static final int tt_comment_vertical = 2131231251;
    public static final int tt_dislike_header_back = 2131231252;
    public static final int tt_dislike_header_tv = 2131231253;
    public static final int tt_dislike_line1 = 2131231254;
    public static final int tt_dislike_title_content = 2131231255;
    public static final int tt_edit_suggestion = 2131231256;
    public static final int tt_filer_words_lv = 2131231257;
    public static final int tt_filer_words_lv_second = 2131231258;
    public static final int tt_image = 2131231259;
    public static final int tt_insert_ad_img = 2131231260;
    public static final int tt_insert_ad_logo = 2131231261;
    public static final int tt_insert_ad_text = 2131231262;
    public static final int tt_insert_dislike_icon_img = 2131231263;
    public static final int tt_insert_express_ad_fl = 2131231264;
    public static final int tt_install_btn_no = 2131231265;
    public static final int tt_install_btn_yes = 2131231266;
    public static final int tt_install_content = 2131231267;
    public static final int tt_install_title = 2131231268;
    public static final int tt_item_tv = 2131231269;
    public static final int tt_item_tv_son = 2131231270;
    public static final int tt_message = 2131231271;
    public static final int tt_native_video_container = 2131231272;
    public static final int tt_native_video_frame = 2131231273;
    public static final int tt_native_video_img_cover = 2131231274;
    public static final int tt_native_video_img_cover_viewStub = 2131231275;
    public static final int tt_native_video_img_id = 2131231276;
    public static final int tt_native_video_layout = 2131231277;
    public static final int tt_native_video_play = 2131231278;
    public static final int tt_native_video_titlebar = 2131231279;
    public static final int tt_negtive = 2131231280;
    public static final int tt_playable_ad_close = 2131231281;
    public static final int tt_playable_ad_close_layout = 2131231282;
    public static final int tt_playable_loading = 2131231283;
    public static final int tt_playable_pb_view = 2131231284;
    public static final int tt_playable_play = 2131231285;
    public static final int tt_playable_progress_tip = 2131231286;
    public static final int tt_positive = 2131231287;
    public static final int tt_rb_score = 2131231288;
    public static final int tt_rb_score_backup = 2131231289;
    public static final int tt_reward_ad_appname = 2131231290;
    public static final int tt_reward_ad_appname_backup = 2131231291;
    public static final int tt_reward_ad_download = 2131231292;
    public static final int tt_reward_ad_download_backup = 2131231293;
    public static final int tt_reward_ad_download_layout = 2131231294;
    public static final int tt_reward_ad_icon = 2131231295;
    public static final int tt_reward_ad_icon_backup = 2131231296;
    public static final int tt_reward_browser_webview = 2131231297;
    public static final int tt_reward_full_endcard_backup = 2131231298;
    public static final int tt_reward_playable_loading = 2131231299;
    public static final int tt_reward_root = 2131231300;
    public static final int tt_rl_download = 2131231301;
    public static final int tt_root_view = 2131231302;
    public static final int tt_splash_ad_gif = 2131231303;
    public static final int tt_splash_express_container = 2131231304;
    public static final int tt_splash_skip_btn = 2131231305;
    public static final int tt_splash_video_ad_mute = 2131231306;
    public static final int tt_splash_video_container = 2131231307;
    public static final int tt_title = 2131231308;
    public static final int tt_titlebar_back = 2131231309;
    public static final int tt_titlebar_close = 2131231310;
    public static final int tt_titlebar_dislike = 2131231311;
    public static final int tt_titlebar_title = 2131231312;
    public static final int tt_top_countdown = 2131231313;
    public static final int tt_top_dislike = 2131231314;
    public static final int tt_top_layout_proxy = 2131231315;
    public static final int tt_top_mute = 2131231316;
    public static final int tt_top_skip = 2131231317;
    public static final int tt_video_ad_bottom_layout = 2131231318;
    public static final int tt_video_ad_button = 2131231319;
    public static final int tt_video_ad_button_draw = 2131231320;
    public static final int tt_video_ad_close = 2131231321;
    public static final int tt_video_ad_close_layout = 2131231322;
    public static final int tt_video_ad_cover = 2131231323;
    public static final int tt_video_ad_cover_center_layout = 2131231324;
    public static final int tt_video_ad_cover_center_layout_draw = 2131231325;
    public static final int tt_video_ad_covers = 2131231326;
    public static final int tt_video_ad_finish_cover_image = 2131231327;
    public static final int tt_video_ad_full_screen = 2131231328;
    public static final int tt_video_ad_logo_image = 2131231329;
    public static final int tt_video_ad_name = 2131231330;
    public static final int tt_video_ad_replay = 2131231331;
    public static final int tt_video_back = 2131231332;
    public static final int tt_video_btn_ad_image_tv = 2131231333;
    public static final int tt_video_close = 2131231334;
    public static final int tt_video_current_time = 2131231335;
    public static final int tt_video_draw_layout_viewStub = 2131231336;
    public static final int tt_video_fullscreen_back = 2131231337;
    public static final int tt_video_loading_cover_image = 2131231338;
    public static final int tt_video_loading_progress = 2131231339;
    public static final int tt_video_loading_retry = 2131231340;
    public static final int tt_video_loading_retry_layout = 2131231341;
    public static final int tt_video_play = 2131231342;
    public static final int tt_video_progress = 2131231343;
    public static final int tt_video_retry = 2131231344;
    public static final int tt_video_retry_des = 2131231345;
    public static final int tt_video_reward_bar = 2131231346;
    public static final int tt_video_reward_container = 2131231347;
    public static final int tt_video_seekbar = 2131231348;
    public static final int tt_video_time_left_time = 2131231349;
    public static final int tt_video_time_play = 2131231350;
    public static final int tt_video_title = 2131231351;
    public static final int tt_video_top_layout = 2131231352;
    public static final int tt_video_top_title = 2131231353;
    public static final int tt_video_traffic_continue_play_btn = 2131231354;
    public static final int tt_video_traffic_continue_play_tv = 2131231355;
    public static final int tt_video_traffic_tip_layout = 2131231356;
    public static final int tt_video_traffic_tip_layout_viewStub = 2131231357;
    public static final int tt_video_traffic_tip_tv = 2131231358;
    /**
     * tv_foot is 2131231366 while the last tt_ field before it is 2131231358, so 2131231359 to
     * 2131231365 are skipped. tv_title right after is a blank final assigned 2131231371 in the
     * static block.
     */
    public static final int tv_foot = 2131231366;
    public static final int tv_title;
    public static final int uniform = 2131231373;
    public static final int unlabeled = 2131231374;
    public static final int up = 2131231375;
    public static final int useLogo = 2131231376;
    /**
     * viewPager gets 2131231386 in the static block, immediately before view_info (2131231387),
     * which is the last blank final in declaration order.
     */
    public static final int viewPager;
    public static final int view_info = 2131231387;
    public static final int view_offset_helper = 2131231388;
    public static final int view_showtime = 2131231389;
    public static final int visible = 2131231390;
    public static final int webview = 2131231393;
    public static final int withText = 2131231395;
    public static final int wrap = 2131231396;
    /**
     * wrap_content closes the table at 2131231397, 677 above ALT. Any two constant variables with
     * the same value would collide as duplicate case labels if both were used in one switch, which
     * Java rejects at compile time.
     */
    public static final int wrap_content = 2131231397;

    // Assigned at class init, so callers read these at run time instead of inlining them.
    static {
        // The block assigns all 27 blank finals declared above, one statement each; dropping any
        // line is a compile error because a blank static final must be definitely assigned by the
        // end of static initialisation, and assigning one twice is rejected too. The block runs
        // once, the first time any of these fields is read, and the statements are independent of
        // each other, so their order does not affect the result.
        back = 2131230806;
        button_unlock_video_wallpaper = 2131230827;
        cover = 2131230889;
        dialog_slide_prompt = 2131230906;
        id_volume_disabled = 2131230962;
        id_volume_enabled = 2131230963;
        img_cover = 2131230971;
        img_display = 2131230972;
        img_setting = 2131230975;
        know = 2131231011;
        load = 2131231024;
        oval = 2131231047;
        // These five assignments run in value order 2131231069, 2131231070, 2131231072,
        // 2131231073, 2131231074; the missing 2131231071 is held by the literal constant
        // recyclerView_latest.
        recyclerView = 2131231069;
        recyclerView_classify = 2131231070;
        recyclerView_recommend = 2131231072;
        refresh_details = 2131231073;
        refresh_recommend = 2131231074;
        set_call_show_paper = 2131231106;
        set_call_show_paper_rl = 2131231107;
        set_video_wallpaper = 2131231108;
        set_video_wallpaper_rl = 2131231109;
        surfaceView = 2131231159;
        tab = 2131231161;
        tabLayout = 2131231162;
        // title and tv_title are assigned 2131231182 and 2131231371; although far apart in value,
        // both are read the same way as every other field here, through a run-time field access
        // that first runs this block if it has not run yet.
        title = 2131231182;
        tv_title = 2131231371;
        viewPager = 2131231386;
    }
}
