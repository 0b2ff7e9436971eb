/*
 * Maps names to the integer identifiers of an Android app's resources, with one nested class per
 * resource kind (anim, array, attr, color, layout, string, xml and others), plus styleable, which
 * pairs int[] lists of attribute ids with index fields into those lists. Nothing here computes
 * anything: every value is a literal, and callers only read static fields such as
 * AppResources.layout.config_main. Within each nested class all values share their upper 16 bits,
 * following Android's package/type/entry packing, so a name means nothing without its class:
 * drawable.url is 2131231282, id.url is 0x7f0a043c and attr.url is 2130969634. The fields are
 * static but not final, so they are not compile-time constants, cannot serve as switch case
 * labels, and can be reassigned by any code.
 */
package com.cyroria.kioware.client.mobile.app;

// Resource identifier constants grouped into nested classes by resource type.
public final class AppResources {
    /**
     * Private and never called, so together with final the holder can be neither instantiated nor
     * subclassed. All of its content is reached through the static nested classes.
     */
    private AppResources() {}

    /**
     * Animation ids: 2130772001 is 0x7f010021 and 2130772003 is 0x7f010023. They are two apart, so
     * even neighbouring names in one class need not hold consecutive values. Treat each field as
     * an opaque number rather than deriving one from another by an offset.
     */
    public static final class anim {
        public static int slide_down_and_out = 2130772001;
        public static int slide_up_and_in = 2130772003;

        private anim() {}
    }

    /**
     * Array resource ids. The 101 fields form an unbroken run, each one exactly one greater than
     * the field above it. It starts at acl_match_on, 2130903040 (0x7f030000, low half zero), and
     * ends at wifi_button_entries, 2130903140 (0x7f030064). A name added in the middle cannot get
     * a free value without renumbering every field after it, and a repeated value would make two
     * names resolve to the same array.
     */
    public static final class array {
        public static int acl_match_on = 2130903040;
        /**
         * appexitgravity_names (2130903041) and appexitgravity_vals (2130903042) are two separate
         * array ids. Their pairing exists only in the names, and the same holds for every
         * _names/_vals or _names/_values couple in this class.
         */
        public static int appexitgravity_names = 2130903041;
        public static int appexitgravity_vals = 2130903042;
        public static int attract_mode_names = 2130903043;
        public static int attract_mode_values = 2130903044;
        public static int attract_trans_names = 2130903045;
        public static int attract_trans_values = 2130903046;
        public static int browser_action_types = 2130903047;
        public static int browserpopupmode_names = 2130903048;
        public static int browserpopupmode_vals = 2130903049;
        public static int capture_button_paths = 2130903050;
        public static int capture_button_titles = 2130903051;
        public static int chipdna_types = 2130903052;
        public static int contentupdateintervaltype_names = 2130903053;
        public static int contentupdateintervaltype_vals = 2130903054;
        public static int ct_communication_provider_names = 2130903055;
        public static int ct_communication_provider_names_sans_sip = 2130903056;
        public static int ct_communication_provider_values = 2130903057;
        public static int ct_export_ddl_values = 2130903058;
        public static int ct_kiocall_answermode_names = 2130903059;
        public static int ct_kiocall_answermode_values = 2130903060;
        public static int ct_kiocall_default_incoming_video_scaling_names = 2130903061;
        public static int ct_kiocall_default_incoming_video_scaling_values = 2130903062;
        public static int ct_kiocall_defaultcamera_names = 2130903063;
        public static int ct_kiocall_defaultcamera_values = 2130903064;
        public static int ct_kiocall_previewsize_units_names = 2130903065;
        public static int ct_kiocall_previewsize_values = 2130903066;
        public static int ct_kiocall_videoprofile_names = 2130903067;
        public static int ct_kiocall_videoprofile_values = 2130903068;
        public static int ct_tb_kiocall_name_types = 2130903069;
        public static int ct_tb_pick_button_type_vals = 2130903070;
        public static int custom_portal_buttons = 2130903071;
        public static int days_of_week = 2130903072;
        public static int device_camera_defaultcamera_names = 2130903073;
        public static int device_camera_defaultcamera_vals = 2130903074;
        public static int device_udynamo_type_names = 2130903075;
        public static int device_udynamo_type_values = 2130903076;
        public static int digital_trigger = 2130903077;
        public static int docked_browser_interaction_modes = 2130903078;
        public static int docked_browser_user_interaction_mode_names = 2130903079;
        public static int docked_browser_user_interaction_mode_values = 2130903080;
        public static int docked_spacer_mode_name = 2130903081;
        public static int docked_spacer_mode_values = 2130903082;
        public static int docked_toolbar_buttons = 2130903083;
        /**
         * One worked check of the run: line order and value agree here, since
         * docked_toolbar_style_types is 2130903084, which is 44 above acl_match_on, and it is the
         * 45th field of the class.
         */
        public static int docked_toolbar_style_types = 2130903084;
        public static int docked_ui_btn_side = 2130903085;
        public static int docked_ui_dim_type = 2130903086;
        public static int docked_ui_el_type_names = 2130903087;
        public static int docked_ui_el_type_values = 2130903088;
        public static int docked_ui_position_names = 2130903089;
        public static int docked_ui_position_values = 2130903090;
        public static int download_actions = 2130903091;
        public static int eap_method_names = 2130903092;
        public static int element_position = 2130903093;
        public static int element_units = 2130903094;
        public static int exit_actions = 2130903095;
        public static int exit_button_paths = 2130903096;
        public static int exit_button_titles = 2130903097;
        public static int exit_corners = 2130903098;
        public static int first_to_last = 2130903099;
        public static int gochip_device_type_values = 2130903100;
        public static int gochip_device_types = 2130903101;
        public static int gpio_action_types = 2130903102;
        public static int hot_key_actions = 2130903103;
        public static int js_ref_types = 2130903104;
        public static int key_code_labels = 2130903105;
        public static int key_codes = 2130903106;
        public static int kws_journal_entry_public_access_levels = 2130903107;
        public static int licensemodel_names = 2130903108;
        public static int licensemodel_vals = 2130903109;
        public static int lockscreenorientation_names = 2130903110;
        public static int lockscreenorientation_vals = 2130903111;
        public static int loggingtypes_events = 2130903112;
        public static int loggingtypes_notes = 2130903113;
        public static int login_form_submit_type = 2130903114;
        public static int network_delay_type_entries = 2130903115;
        public static int network_delay_type_entry_vals = 2130903116;
        public static int pdf_modes = 2130903117;
        public static int pdf_modes_values = 2130903118;
        public static int prefs_block_app_type_names = 2130903119;
        public static int prefs_block_app_type_vals = 2130903120;
        public static int prefs_block_nav_action_names = 2130903121;
        public static int prefs_block_nav_action_vals = 2130903122;
        public static int preview_button_paths = 2130903123;
        public static int preview_button_titles = 2130903124;
        public static int recurrence_names = 2130903125;
        public static int screen_sleep_modes = 2130903126;
        public static int script_timings = 2130903127;
        public static int session_end_behaviors = 2130903128;
        public static int sip_protocol_names = 2130903129;
        public static int sip_protocol_values = 2130903130;
        public static int switch_button_paths = 2130903131;
        public static int switch_button_titles = 2130903132;
        public static int timer_button_paths = 2130903133;
        public static int timer_button_titles = 2130903134;
        /**
         * trigger_types (2130903135) sits five below the last value, 2130903140, matching the five
         * fields that follow it.
         */
        public static int trigger_types = 2130903135;
        public static int user_presence_types = 2130903136;
        public static int wattbox_action_types = 2130903137;
        public static int wattbox_thres_types = 2130903138;
        public static int wattbox_trig_types = 2130903139;
        public static int wifi_button_entries = 2130903140;

        private array() {}
    }

    /**
     * Custom attribute ids. Unlike array, these are sparse: acl is 2130968576 and additionaltext
     * jumps to 2130968614, so many unlisted entries lie between fields. Every styleable array
     * except fragmentScreen is built from these numbers, each element being one of the values here
     * copied as a literal. For example, AppListPreference is {2130968576}, which equals acl.
     */
    public static final class attr {
        /**
         * acl is the lowest id in the class, exactly 0x7f040000. It is the only element of
         * AppListPreference, so AppListPreference_acl is index 0.
         */
        public static int acl = 2130968576;
        public static int additionaltext = 2130968614;
        public static int address = 2130968615;
        public static int appEntry = 2130968631;
        public static int appEntryClass = 2130968632;
        public static int bitmask = 2130968674;
        public static int cannotBeEmpty = 2130968714;
        public static int checkall_ifnotset = 2130968728;
        public static int checked = 2130968730;
        public static int customdialogtitle = 2130968859;
        public static int date = 2130968860;
        public static int dayOfWeek = 2130968862;
        public static int days = 2130968866;
        public static int dependency = 2130968872;
        public static int driveKey = 2130968896;
        public static int enableDragAndDrop = 2130968907;
        /**
         * entries (2130968918) appears in three styleable arrays: BitmaskPreference at index 1,
         * and ExitPatternPreference and KWOptionsPreference at index 0. Its position depends on
         * which array it is read through.
         */
        public static int entries = 2130968918;
        /**
         * entryValues (2130968919) directly follows entries, so inside KWOptionsPreference the two
         * sit side by side at indices 0 and 1, with selectedValue (2130969407) at index 2.
         */
        public static int entryValues = 2130968919;
        public static int expanded = 2130968929;
        public static int footnotes = 2130968988;
        public static int fragment = 2130968991;
        public static int guided_setup_header = 2130968996;
        public static int headerIconColor = 2130968999;
        public static int headerIconPressedStateColor = 2130969000;
        public static int headerIconSelectedStateColor = 2130969001;
        public static int headerTextColor = 2130969003;
        public static int headerTextColorSelected = 2130969004;
        public static int hours = 2130969021;
        public static int icon = 2130969023;
        /**
         * The icon_N_main, _path, _required and _title fields for N = 0 to 4 take 20 consecutive
         * values, 2130969033 to 2130969052, and icon_count follows at 2130969053.
         * SkinCheckboxPreference lists them in this order, so they occupy styleable indices 2 to
         * 22 there.
         */
        public static int icon_0_main = 2130969033;
        public static int icon_0_path = 2130969034;
        public static int icon_0_required = 2130969035;
        public static int icon_0_title = 2130969036;
        public static int icon_1_main = 2130969037;
        public static int icon_1_path = 2130969038;
        public static int icon_1_required = 2130969039;
        public static int icon_1_title = 2130969040;
        public static int icon_2_main = 2130969041;
        public static int icon_2_path = 2130969042;
        public static int icon_2_required = 2130969043;
        public static int icon_2_title = 2130969044;
        public static int icon_3_main = 2130969045;
        public static int icon_3_path = 2130969046;
        public static int icon_3_required = 2130969047;
        public static int icon_3_title = 2130969048;
        public static int icon_4_main = 2130969049;
        public static int icon_4_path = 2130969050;
        public static int icon_4_required = 2130969051;
        public static int icon_4_title = 2130969052;
        public static int icon_count = 2130969053;
        /**
         * icons is 2130969055, skipping one value after icon_count (2130969053). In
         * SkinCheckboxPreference it still takes the next index, 23, because the array only lists
         * the ids it holds and has no slot for a gap.
         */
        public static int icons = 2130969055;
        public static int includeKioWare = 2130969060;
        public static int inputType = 2130969069;
        public static int isCustomTimeout = 2130969071;
        public static int isDirectory = 2130969072;
        public static int items = 2130969099;
        public static int largeIcon = 2130969108;
        public static int lines = 2130969185;
        public static int list = 2130969186;
        public static int maxElements = 2130969239;
        public static int maxPinNum = 2130969243;
        /**
         * maxValue (2130969244) is at index 0 in KWNumberPickerPreference and NumericEditText but
         * at index 1 in NumberPickerPreference. There, isCustomTimeout (2130969071) is numerically
         * lower and sorts ahead of it, so reading maxValue through the wrong array's index field
         * gives another attribute.
         */
        public static int maxValue = 2130969244;
        public static int message = 2130969266;
        public static int min = 2130969267;
        /**
         * minValue (2130969272) follows maxValue in every array that holds both: index 1 in
         * KWNumberPickerPreference and NumericEditText, index 2 in NumberPickerPreference.
         */
        public static int minValue = 2130969272;
        public static int minutes = 2130969274;
        public static int open = 2130969322;
        public static int passcode = 2130969336;
        public static int permissionName = 2130969348;
        public static int permissionProperty = 2130969349;
        public static int pinCount = 2130969351;
        public static int pinMin = 2130969352;
        public static int pins = 2130969353;
        public static int post_notes = 2130969363;
        public static int preferenceHighlightColor = 2130969364;
        public static int preferenceTextColor = 2130969365;
        public static int preferenceTextColorDisabled = 2130969366;
        public static int range = 2130969378;
        public static int requestACL = 2130969389;
        public static int saveLocations = 2130969395;
        /**
         * selectedIndex (2130969406) is the only element of both IndexedRadioGroup and
         * IndexedSpinner. The two arrays are separate objects with equal contents, each read at
         * index 0.
         */
        public static int selectedIndex = 2130969406;
        public static int selectedValue = 2130969407;
        public static int sensitivity = 2130969410;
        public static int showAnalog = 2130969418;
        public static int showAnalogTrigType = 2130969419;
        public static int showHidePassword = 2130969424;
        public static int showInSummary = 2130969425;
        public static int showRightArrow = 2130969428;
        public static int showValueInTitle = 2130969431;
        public static int smallIcon = 2130969438;
        public static int summary = 2130969478;
        public static int summaryOff = 2130969479;
        public static int summaryOn = 2130969480;
        public static int switchThumbColor = 2130969485;
        /**
         * text (2130969517) and textAllCaps (2130969518) are adjacent and the two largest ids in
         * KWEditTextPreference, so they are its last indices, 5 and 6.
         */
        public static int text = 2130969517;
        public static int textAllCaps = 2130969518;
        /**
         * text_0_path through text_4_title run consecutively from 2130969549 to 2130969558,
         * followed by text_count (2130969559) and texts (2130969560). In SkinCheckboxPreference
         * they become indices 24 to 35, which closes the 36-element array.
         */
        public static int text_0_path = 2130969549;
        public static int text_0_title = 2130969550;
        public static int text_1_path = 2130969551;
        public static int text_1_title = 2130969552;
        public static int text_2_path = 2130969553;
        public static int text_2_title = 2130969554;
        public static int text_3_path = 2130969555;
        public static int text_3_title = 2130969556;
        public static int text_4_path = 2130969557;
        public static int text_4_title = 2130969558;
        public static int text_count = 2130969559;
        public static int texts = 2130969560;
        /**
         * title (2130969581) is the largest id in both HeaderEntry and KWPreference, so it is last
         * in each. HeaderEntry_title is 4 and KWPreference_title is 5 because KWPreference also
         * holds dependency and showRightArrow.
         */
        public static int title = 2130969581;
        public static int titles = 2130969594;
        public static int toolbarColor = 2130969595;
        public static int type = 2130969624;
        public static int units = 2130969633;
        public static int url = 2130969634;
        /**
         * value (2130969638) is the largest id in KWNumberPickerPreference, NumberPickerPreference
         * and NumericEditText, so it is the last index in each: 3, 5 and 2.
         */
        public static int value = 2130969638;
        public static int weekOfMonth = 2130969651;

        private attr() {}
    }

    /**
     * Boolean resource ids 2131034114 and 2131034115, which are 0x7f050002 and 0x7f050003. No
     * field here holds 0x7f050000 or 0x7f050001, so the low half need not start at zero in every
     * class.
     */
    public static final class bool {
        public static int ga_autoActivityTracking = 2131034114;
        public static int ga_reportUncaughtExceptions = 2131034115;

        private bool() {}
    }

    /**
     * Color ids, all in the 0x7f06 block: androidGreen is 2131099676 (0x7f06001c) and white is
     * 2131099908 (0x7f060104). They are sparse, with a jump from list_background (2131099773) to
     * offBlack (2131099879). The field holds an id, not a colour value; the ARGB number is
     * obtained by resolving the id, for instance through Resources.getColor.
     */
    public static final class color {
        public static int androidGreen = 2131099676;
        public static int black = 2131099683;
        public static int config_text_color = 2131099712;
        public static int config_text_color_secondary = 2131099713;
        public static int ct_background_color = 2131099714;
        public static int errorRed = 2131099757;
        public static int grey = 2131099762;
        public static int kiowareRed = 2131099771;
        public static int kwosBlue = 2131099772;
        public static int list_background = 2131099773;
        public static int offBlack = 2131099879;
        public static int offWhite = 2131099880;
        public static int successGreen = 2131099896;
        public static int warningYellow = 2131099907;
        public static int white = 2131099908;

        private color() {}
    }

    /**
     * Dimension ids in the 0x7f07 block, for example default_text_size = 2131165286 (0x7f070066).
     * As with color, each field identifies a dimension resource and carries no size itself;
     * Resources.getDimension or getDimensionPixelSize resolves it to a number.
     */
    public static final class dimen {
        public static int default_text_size = 2131165286;
        public static int dialog_min_width_major = 2131165334;
        public static int dialog_min_width_minor = 2131165335;
        /**
         * h1, h2 and h3 are consecutive (2131165341 to 2131165343), but the next field,
         * icon_padding_horizontal, jumps to 2131165352.
         */
        public static int h1 = 2131165341;
        public static int h2 = 2131165342;
        public static int h3 = 2131165343;
        public static int icon_padding_horizontal = 2131165352;
        public static int icon_padding_vertical = 2131165353;
        public static int icon_size = 2131165354;
        public static int logo_height = 2131165363;
        public static int logo_padding_horizontal = 2131165364;
        public static int logo_padding_vertical = 2131165365;
        /**
         * option_text_size (2131165626) follows logo_padding_vertical (2131165365) after a gap of
         * 261 values, so name order here says nothing about how far apart two ids lie.
         */
        public static int option_text_size = 2131165626;
        public static int padding_large = 2131165627;
        public static int padding_normal = 2131165628;
        public static int padding_small = 2131165629;
        public static int padding_xsmall = 2131165630;
        public static int preference_padding = 2131165631;
        public static int sidebar_width_collapsed = 2131165633;
        public static int sidebar_width_collapsed_phone = 2131165634;
        public static int sidebar_width_expanded = 2131165635;
        /**
         * The five switch_ dimensions run consecutively from switch_border_width (2131165636) to
         * switch_width (2131165640), in alphabetical order.
         */
        public static int switch_border_width = 2131165636;
        public static int switch_corner_radius = 2131165637;
        public static int switch_height = 2131165638;
        public static int switch_thumb_padding = 2131165639;
        public static int switch_width = 2131165640;
        public static int toolbar_height = 2131165653;

        private dimen() {}
    }

    /**
     * Drawable ids in the 0x7f08 block, starting at addtab = 2131230805 (0x7f080055). Names that
     * look alike do not guarantee adjacent values, as the gaps further down show.
     */
    public static final class drawable {
        public static int addtab = 2131230805;
        public static int advanced_new = 2131230806;
        public static int app_update_notification = 2131230807;
        public static int arrow_close = 2131230808;
        public static int arrow_close_kwos = 2131230809;
        public static int arrow_open = 2131230810;
        public static int arrow_open_kwos = 2131230811;
        public static int attract_inactivity_new = 2131230812;
        public static int aud_disabled = 2131230813;
        public static int aud_notsogood = 2131230814;
        public static int aud_ok = 2131230815;
        public static int aud_soso = 2131230816;
        public static int back = 2131230819;
        public static int back_disabled = 2131230820;
        public static int banner_bg = 2131230822;
        public static int battery = 2131230823;
        public static int bg_kiocall = 2131230824;
        public static int bg_kioware = 2131230825;
        public static int breadcrumb_arrow = 2131230826;
        public static int brightness = 2131230827;
        public static int browser_new = 2131230828;
        public static int browsertab_off = 2131230829;
        public static int browsertab_on = 2131230830;
        /**
         * button_fingerprint_1 to button_fingerprint_4 are consecutive, 2131230839 to 2131230842.
         * The digit in the name matches the offset from button_fingerprint_1 only while this run
         * stays as it is.
         */
        public static int button_fingerprint_1 = 2131230839;
        public static int button_fingerprint_2 = 2131230840;
        public static int button_fingerprint_3 = 2131230841;
        public static int button_fingerprint_4 = 2131230842;
        public static int c_resize_bl = 2131230843;
        public static int c_resize_br = 2131230844;
        public static int c_resize_tl = 2131230845;
        public static int c_resize_tr = 2131230846;
        public static int cameraaccept = 2131230847;
        public static int cameraaccepton = 2131230848;
        public static int cameraexit = 2131230849;
        public static int cameraexiton = 2131230850;
        public static int cameraswitch = 2131230851;
        public static int cameraswitchon = 2131230852;
        public static int checkmark = 2131230859;
        public static int close_icon = 2131230860;
        public static int common_ic_googleplayservices = 2131230880;
        public static int communication_new = 2131230881;
        /**
         * corner_tutorial_text_1 to corner_tutorial_text_4 are consecutive, 2131230882 to
         * 2131230885.
         */
        public static int corner_tutorial_text_1 = 2131230882;
        public static int corner_tutorial_text_2 = 2131230883;
        public static int corner_tutorial_text_3 = 2131230884;
        public static int corner_tutorial_text_4 = 2131230885;
        public static int ct_export_ddl_border = 2131230886;
        public static int ct_logo_background = 2131230887;
        public static int ct_logo_kwos = 2131230888;
        public static int ct_msgheader = 2131230889;
        public static int ct_nodefault = 2131230890;
        public static int ct_toolbar_back = 2131230891;
        public static int ct_toolbar_battery = 2131230892;
        public static int ct_toolbar_brightness = 2131230893;
        public static int ct_toolbar_customlink = 2131230894;
        public static int ct_toolbar_forward = 2131230895;
        public static int ct_toolbar_home = 2131230896;
        public static int ct_toolbar_jsconsole = 2131230897;
        public static int ct_toolbar_kw_logo = 2131230898;
        public static int ct_toolbar_logcat = 2131230899;
        public static int ct_toolbar_logout = 2131230900;
        public static int ct_toolbar_phone = 2131230901;
        public static int ct_toolbar_refresh = 2131230902;
        public static int ct_toolbar_systemtime = 2131230903;
        public static int devices_new = 2131230909;
        public static int drawer_shadow = 2131230911;
        public static int drive = 2131230912;
        public static int east = 2131230913;
        public static int enableaddressbar = 2131230914;
        public static int endcall = 2131230915;
        public static int error = 2131230917;
        public static int exiticon = 2131230918;
        public static int exiticontransparent = 2131230919;
        public static int file = 2131230920;
        public static int folder = 2131230921;
        public static int forward = 2131230922;
        public static int forward_disabled = 2131230923;
        public static int general_new = 2131230924;
        public static int googleplayrateus = 2131230928;
        public static int googleplayrateusbutton = 2131230929;
        public static int header_background = 2131230930;
        public static int header_icon_color = 2131230931;
        public static int header_icon_color_kwos = 2131230932;
        public static int header_text_color = 2131230933;
        public static int home = 2131230934;
        public static int ic_about_icon = 2131230935;
        public static int ic_add = 2131230936;
        public static int ic_addins_icon = 2131230937;
        public static int ic_apps_icon = 2131230938;
        public static int ic_arrow_right = 2131230939;
        public static int ic_audit_icon = 2131230942;
        public static int ic_displaylogo = 2131230947;
        public static int ic_drawer = 2131230948;
        public static int ic_edit = 2131230949;
        public static int ic_edit_small = 2131230950;
        public static int ic_guidedsetupheader = 2131230984;
        public static int ic_guidedsetupheader_kwos = 2131230985;
        public static int ic_keyboardfiltering_icon = 2131230987;
        public static int ic_kiotouchicon = 2131230988;
        public static int ic_knox_icon = 2131230989;
        public static int ic_kwos_icon = 2131230990;
        public static int ic_launcher_background = 2131230992;
        /**
         * ic_novideo (2131231132) comes 140 values after ic_launcher_background (2131230992).
         * Entries between them exist in the id space but have no field in this class.
         */
        public static int ic_novideo = 2131231132;
        public static int ic_remove = 2131231133;
        public static int ic_remove_small = 2131231134;
        public static int ic_root_icon = 2131231135;
        public static int ic_saveprovisioningfile = 2131231136;
        public static int ic_systemtime = 2131231137;
        public static int ic_toolbar_icon = 2131231138;
        public static int ic_writeareviewicon = 2131231148;
        public static int icon_conf = 2131231149;
        public static int info = 2131231150;
        public static int iris = 2131231151;
        public static int irison = 2131231152;
        public static int iriswtimer = 2131231153;
        public static int iriswtimeron = 2131231154;
        public static int javascriptconsole = 2131231155;
        public static int jsconsole = 2131231156;
        /**
         * The kc_ drawables run consecutively from kc_disconnect (2131231157) to
         * kc_switchcamera_front (2131231168), twelve ids in alphabetical order.
         */
        public static int kc_disconnect = 2131231157;
        public static int kc_fillscreen_off = 2131231158;
        public static int kc_fillscreen_on = 2131231159;
        public static int kc_fullscreen = 2131231160;
        public static int kc_logo = 2131231161;
        public static int kc_mic_off = 2131231162;
        public static int kc_mic_on = 2131231163;
        public static int kc_selfview_off = 2131231164;
        public static int kc_selfview_on = 2131231165;
        public static int kc_smallscreen = 2131231166;
        public static int kc_switchcamera_back = 2131231167;
        public static int kc_switchcamera_front = 2131231168;
        public static int kiosk_management_new = 2131231171;
        public static int kw_logo = 2131231172;
        public static int kw_logo_background = 2131231173;
        public static int kw_logo_foreground = 2131231174;
        public static int kw_logo_full_new = 2131231175;
        public static int kw_logo_new = 2131231176;
        public static int kwlock = 2131231177;
        public static int launch_btn = 2131231178;
        public static int launcher = 2131231179;
        public static int launcher_kwos = 2131231180;
        public static int license_new = 2131231181;
        public static int licenseexpired = 2131231182;
        public static int licensehosed = 2131231183;
        public static int licenseok = 2131231184;
        public static int licensetimed = 2131231185;
        public static int link = 2131231186;
        public static int logcat = 2131231187;
        public static int logo_kwos = 2131231189;
        public static int logout = 2131231190;
        public static int nav_bar = 2131231240;
        public static int nocall = 2131231242;
        public static int north = 2131231243;
        public static int ota_notification = 2131231256;
        public static int placecall = 2131231257;
        public static int power_icon = 2131231260;
        public static int preference_background = 2131231261;
        public static int preference_text_color = 2131231262;
        public static int refresh = 2131231263;
        public static int restart_icon = 2131231264;
        public static int ripple = 2131231265;
        public static int ripple_background = 2131231266;
        public static int security_new = 2131231267;
        public static int south = 2131231270;
        public static int splash_background = 2131231272;
        public static int splash_background_kwos = 2131231273;
        public static int switch_thumb = 2131231274;
        public static int switch_track = 2131231275;
        public static int tabclose = 2131231276;
        public static int uparrow = 2131231281;
        public static int url = 2131231282;
        public static int warning = 2131231283;
        public static int west = 2131231284;
        public static int wifi = 2131231285;
        public static int xmlconfigurl = 2131231286;

        private drawable() {}
    }

    /**
     * Font ids. din_medium is exactly 2131296256, which is 0x7f090000 with a low half of zero, and
     * the other two follow at +1 and +2. This is one of the few classes whose values start at
     * entry 0 and have no gaps.
     */
    public static final class font {
        public static int din_medium = 2131296256;
        public static int opensans_regular = 2131296257;
        public static int opensans_semibold = 2131296258;

        private font() {}
    }

    /**
     * Id values in the 0x7f0a block, from _ind_label_not_loading = 2131361806 (0x7f0a000e) to
     * zxing_device = 0x7f0a0471. Up to test_settings_ops the literals are decimal, and from text
     * onward they are hexadecimal. Both notations give ordinary Java ints of the same block.
     */
    public static final class id {
        public static int _ind_label_not_loading = 2131361806;
        public static int about_kioware = 2131361807;
        public static int aboutdevice = 2131361808;
        public static int accessibility_pref = 2131361843;
        public static int accessibility_service_audit = 2131361844;
        public static int acl_match_type = 2131361845;
        public static int action_delete_all_geofences = 2131361856;
        public static int action_type = 2131361865;
        public static int add_all_apps = 2131361869;
        public static int add_button = 2131361870;
        public static int add_geofence = 2131361871;
        public static int addin_list = 2131361872;
        public static int addins = 2131361873;
        public static int additional_passcodes = 2131361874;
        public static int additional_start_pages = 2131361875;
        public static int admin_pass = 2131361878;
        public static int advanced = 2131361879;
        public static int alarm_vol = 2131361880;
        public static int alias = 2131361882;
        public static int all = 2131361884;
        public static int allow_tabs_created = 2131361885;
        public static int allow_user_close = 2131361886;
        public static int app = 2131361895;
        public static int app_icon = 2131361896;
        public static int app_image = 2131361897;
        public static int app_label = 2131361898;
        public static int app_list = 2131361899;
        public static int app_log_interval = 2131361900;
        public static int app_name = 2131361901;
        public static int append_user_agent = 2131361902;
        public static int arduino_io_states = 2131361904;
        public static int arduino_pin_states = 2131361905;
        public static int arduino_ps = 2131361906;
        public static int attract_dir_content = 2131361909;
        public static int attract_inactivity = 2131361910;
        public static int attract_looper_dir = 2131361911;
        public static int attract_screen_mode = 2131361912;
        public static int attribute_value = 2131361913;
        public static int audit = 2131361914;
        public static int auth_code = 2131361915;
        public static int auto_action_script = 2131361920;
        public static int auto_action_type = 2131361921;
        public static int auto_action_url = 2131361922;
    /** View element ids. */

        public static int auto_import_location = 2131361923;
        public static int available_printers = 2131361924;
        public static int base64_width = 2131361926;
        public static int bitmask_items = 2131361930;
        public static int blocked_key_list = 2131361931;
        public static int bluetooth_list = 2131361933;
        public static int bottom_br_cover = 2131361935;
        public static int bottom_left = 2131361936;
        public static int bottom_right = 2131361937;
        public static int breadcrumbs = 2131361939;
        public static int breadcrumbs_scrollview = 2131361940;
        public static int browser = 2131361941;
        public static int browser_acl_audit = 2131361942;
        public static int browser_acl_list = 2131361943;
        public static int browser_acl_page_list = 2131361944;
        public static int browser_app = 2131361950;
        public static int browser_details = 2131361951;
        public static int browser_name = 2131361952;
        public static int browser_tab_preference = 2131361953;
        public static int button_app_link = 2131361955;
        public static int button_indicator = 2131361956;
        public static int button_kiocall = 2131361957;
        public static int button_kiotouch = 2131361958;
        public static int button_loading_show = 2131361959;
        public static int button_navigation = 2131361960;
        public static int button_not_loading_show = 2131361961;
        public static int button_style = 2131361962;
        public static int button_systemInfo = 2131361963;
        public static int button_type = 2131361964;
        public static int button_url_link = 2131361965;
        public static int button_wifi = 2131361966;
        public static int cache_clear_audit = 2131361967;
        public static int cameraAcceptButton = 2131361968;
        public static int cameraCancelButton = 2131361969;
        public static int cameraCaptureButton = 2131361970;
        public static int cameraCountdownButton = 2131361971;
        public static int cameraExitButton = 2131361972;
        public static int cameraImagePreview = 2131361973;
        public static int cameraSwitchButton = 2131361974;
        public static int cameraView = 2131361975;
        public static int camera_enabled = 2131361976;
        public static int camera_timer = 2131361977;
        public static int capture_button = 2131361980;
        public static int center_info = 2131361984;
        /**
         * center_info_button_1 and center_info_button_2 are consecutive (2131361985, 2131361986),
         * directly after center_info at 2131361984.
         */
        public static int center_info_button_1 = 2131361985;
        public static int center_info_button_2 = 2131361986;
        public static int check_for_updates = 2131361991;
        public static int check_for_updates_progress_bar = 2131361992;
        public static int chipdna_bt = 2131362000;
        public static int chipdna_type = 2131362001;
        public static int chromecast_app_id = 2131362002;
        public static int chromecast_namespace = 2131362003;
        public static int clear_google_account = 2131362006;
        public static int close_btn = 2131362011;
        public static int communication = 2131362013;
        public static int communication_provider = 2131362014;
        public static int config_view = 2131362015;
        public static int confirm_passcode = 2131362017;
        public static int connected_devices = 2131362018;
        public static int connectionPath = 2131362019;
        public static int consoleContent = 2131362020;
        public static int container = 2131362021;
        public static int content_update_interval = 2131362024;
        public static int content_update_path = 2131362025;
        public static int cookies_clear_audit = 2131362027;
        public static int copyright_info = 2131362029;
        public static int countdownText = 2131362031;
        public static int ct_about_device_id = 2131362033;
        public static int ct_about_devrevisionnumber = 2131362034;
        public static int ct_about_devrevisionnumberlbl = 2131362035;
        public static int ct_about_makemodel = 2131362036;
        public static int ct_about_revisionnumber = 2131362037;
        public static int ct_about_samrevisionnumber = 2131362038;
        public static int ct_about_samrevisionnumberlbl = 2131362039;
        public static int ct_passcode = 2131362040;
        public static int current_value = 2131362041;
        public static int date = 2131362047;
        public static int date_picker = 2131362048;
        public static int day_of_month = 2131362050;
        public static int day_of_week = 2131362051;
        public static int day_of_week_of_month = 2131362052;
        public static int days_of_week = 2131362053;
        public static int days_picker = 2131362054;
        public static int dbc_ms = 2131362055;
        public static int dbc_ms_2 = 2131362056;
        public static int debug = 2131362057;
        public static int debugcheckbox = 2131362058;
        public static int default_attract_duration = 2131362063;
        public static int default_brightness = 2131362064;
        public static int default_browsing_path = 2131362065;
        public static int default_camera = 2131362066;
        public static int default_inactivity_timer = 2131362067;
        public static int default_incoming_video_scaling = 2131362068;
        public static int delete_button = 2131362069;
        public static int description = 2131362071;
        public static int detail = 2131362077;
        public static int device_admin = 2131362078;
        public static int device_admin_audit = 2131362079;
        public static int device_id = 2131362080;
        public static int device_name = 2131362081;
        public static int device_type = 2131362082;
        public static int devices = 2131362083;
        public static int dig_trig = 2131362085;
        public static int dir_filter = 2131362087;
        public static int disable_air_cmd_mode = 2131362092;
        public static int disable_btn_home = 2131362093;
        public static int disable_btn_pwr = 2131362094;
        public static int disable_btn_vol = 2131362095;
        public static int domain_url = 2131362097;
        public static int download_action = 2131362101;
        public static int download_behavior = 2131362102;
        public static int download_directory = 2131362103;
        public static int download_list = 2131362104;
        public static int download_warn_time = 2131362105;
        public static int drawer_bg = 2131362112;
        public static int drawer_layout = 2131362113;
        public static int duration = 2131362115;
        public static int eap_method = 2131362116;
        public static int edit_button = 2131362120;
        public static int edit_text = 2131362122;
        public static int element_height = 2131362124;
        public static int element_name = 2131362125;
        public static int element_position = 2131362126;
        public static int element_type = 2131362127;
        public static int element_url = 2131362128;
        public static int element_width = 2131362129;
        public static int elicense_info = 2131362130;
        public static int elicense_info_layout = 2131362131;
        public static int elicense_info_text = 2131362132;
        public static int end_sentinel = 2131362136;
        public static int entry_details = 2131362139;
        public static int entry_permissions = 2131362140;
        public static int entry_summary = 2131362141;
        public static int error_acl_list = 2131362142;
        public static int error_codes = 2131362143;
        public static int error_page_acl_page_list = 2131362144;
        public static int errorcheckbox = 2131362145;
        public static int evenly_space_controls = 2131362146;
        public static int event_log_interval = 2131362147;
        public static int event_log_levels = 2131362148;
        public static int exit_button = 2131362150;
        public static int exit_button_position = 2131362151;
        public static int exit_button_visibility = 2131362152;
        public static int exit_cancel_button = 2131362153;
        public static int exit_corner = 2131362154;
        public static int exit_fingerprint_icon = 2131362155;
        public static int exit_message = 2131362156;
        public static int exit_ok_button = 2131362157;
        public static int exit_pass_audit = 2131362158;
        public static int exit_passcode = 2131362159;
        public static int exit_pattern = 2131362160;
        public static int exit_screen_timeout = 2131362161;
        public static int exit_shutdown_button = 2131362162;
        public static int exit_version = 2131362163;
        public static int exitutorial = 2131362164;
        public static int file_browser_display_name = 2131362168;
        public static int file_filter = 2131362169;
        public static int fingerprint_exit = 2131362174;
        public static int flash_firmware = 2131362177;
        public static int fullscreen_custom_content = 2131362182;
        public static int fullscreen_overlay = 2131362183;
        public static int general = 2131362184;
        public static int generic_usb_list = 2131362185;
        public static int geofencing = 2131362186;
        public static int get_mime = 2131362187;
        public static int gochip_types = 2131362190;
        public static int google_drive = 2131362192;
        public static int google_play_rate_us = 2131362193;
        public static int header_icon = 2131362199;
        public static int header_icon_kwos = 2131362200;
        public static int header_layout = 2131362201;
        public static int header_text = 2131362202;
        public static int header_text_kwos = 2131362203;
        public static int heartbeat_gps = 2131362205;
        public static int heartbeat_interval = 2131362206;
        public static int height_unit = 2131362207;
        public static int home_app = 2131362211;
        public static int home_app_audit = 2131362212;
        public static int home_button_enabled = 2131362213;
        public static int host = 2131362215;
        public static int hot_key = 2131362216;
        public static int hot_key_action = 2131362217;
        public static int hot_key_script = 2131362218;
        public static int hot_key_url = 2131362219;
        public static int hotkey_spinner = 2131362220;
        public static int hours_picker = 2131362221;
        public static int icon = 2131362223;
        public static int icon_list = 2131362225;
        public static int identity = 2131362227;
        public static int include_res = 2131362232;
        public static int ind_image_url_loading = 2131362233;
        public static int ind_image_url_not_loading = 2131362234;
        public static int ind_label_loading = 2131362235;
        public static int install_apk = 2131362237;
        public static int installed_app_list = 2131362238;
        public static int installed_app_list_right = 2131362239;
        /**
         * The five interval_ ids run consecutively from 2131362240 to 2131362244 in alphabetical
         * order: daily, dynamic_monthly, hourly, specific_monthly, weekly.
         */
        public static int interval_daily = 2131362240;
        public static int interval_dynamic_monthly = 2131362241;
        public static int interval_hourly = 2131362242;
        public static int interval_specific_monthly = 2131362243;
        public static int interval_weekly = 2131362244;
        public static int journals = 2131362253;
        public static int jr3288_io_states = 2131362254;
        public static int jr3288_pin_states = 2131362255;
        public static int jr3399_io_states = 2131362256;
        public static int jr3399_pin_states = 2131362257;
        public static int js_console_audit = 2131362258;
        public static int js_watchdog_list = 2131362259;
        public static int kc_btn_fit_vs_fill = 2131362262;
        public static int kc_btn_hang_up = 2131362263;
        public static int kc_btn_hide_prev = 2131362264;
        public static int kc_btn_min_window = 2131362265;
        public static int kc_btn_mute_mic = 2131362266;
        public static int kc_btn_switch_cam = 2131362267;
        public static int kc_button_view_wrap = 2131362268;
        public static int kc_main_view = 2131362269;
        public static int key_filter = 2131362271;
        public static int keycode_spinner = 2131362273;
        public static int kiocall_auth_key = 2131362274;
        public static int kiocall_call_target = 2131362275;
        public static int kiocall_controls = 2131362276;
        public static int kiocall_controls_hangup = 2131362277;
        public static int kiocall_default_camera = 2131362278;
        public static int kiocall_default_volume = 2131362279;
        public static int kiocall_endcall_image = 2131362280;
        public static int kiocall_incoming_call_handling = 2131362281;
        public static int kiocall_kiosk_name = 2131362282;
        public static int kiocall_label = 2131362283;
        public static int kiocall_offline_image = 2131362284;
        public static int kiocall_placecall_image = 2131362285;
        public static int kiocall_preview_height = 2131362286;
        public static int kiocall_preview_size_units = 2131362287;
        public static int kiocall_preview_width = 2131362288;
        public static int kiocall_redraw_delay = 2131362289;
        public static int kiocall_video_profile = 2131362290;
        public static int kiocall_window = 2131362291;
        public static int kiosk_management = 2131362292;
        public static int kiosk_name = 2131362293;
        public static int kiotouch = 2131362294;
        public static int kiotouch_instructions = 2131362295;
        public static int kiotouch_keyboard = 2131362296;
        public static int knox = 2131362297;
        public static int knox_device_admin = 2131362298;
        public static int knox_disable_sd_card = 2131362299;
        public static int knox_disable_usb = 2131362300;
        public static int knox_enabled = 2131362301;
        public static int knox_hide_nav_bar = 2131362302;
        public static int knox_pvt_apln_mode = 2131362303;
        public static int knox_pwr_off = 2131362304;
        public static int kt_accessibility = 2131362305;
        public static int kt_auth_key = 2131362306;
        public static int kt_company_id = 2131362307;
        public static int kt_foreground_color = 2131362308;
        public static int kt_in_session_message = 2131362309;
        public static int kt_instruction = 2131362310;
        public static int kt_post_session_message = 2131362311;
        public static int kt_session_end_url = 2131362312;
        public static int kt_width = 2131362313;
        public static int kw_logo = 2131362314;
        public static int kwjsconsoleicon = 2131362315;
        public static int kwjsconsoletext = 2131362316;
        public static int kwlogcat_scroll = 2131362317;
        public static int kwos = 2131362318;
        public static int kws_journals = 2131362319;
        public static int kwsurfaceview = 2131362320;
        public static int larco_sensor = 2131362322;
        public static int large_icon = 2131362323;
        public static int latitude = 2131362324;
        public static int launch_btn = 2131362325;
        public static int license = 2131362330;
        public static int licenseStatus = 2131362331;
        public static int license_code = 2131362332;
        public static int license_company = 2131362333;
        public static int license_kws_auth = 2131362334;
        public static int license_model = 2131362335;
        public static int license_server_layout = 2131362336;
        public static int license_server_passcode = 2131362337;
        public static int license_server_text = 2131362338;
        public static int license_server_url = 2131362339;
        public static int license_switch_pref = 2131362340;
        public static int light_dark_radio_group = 2131362342;
        public static int limited_date = 2131362343;
        public static int link_image = 2131362347;
        public static int link_label = 2131362348;
        public static int link_url = 2131362349;
        public static int list = 2131362350;
        public static int list_items = 2131362353;
        public static int list_pref_icon = 2131362354;
        public static int list_pref_label = 2131362355;
        public static int list_pref_table = 2131362356;
        public static int local_file = 2131362357;
        public static int logcat_audit = 2131362358;
        public static int logcat_linearlayout = 2131362359;
        public static int logcheckbox = 2131362360;
        public static int login_form_pass = 2131362361;
        public static int login_form_pass_id = 2131362362;
        public static int login_form_pass_ref = 2131362363;
        public static int login_form_submit_id = 2131362364;
        public static int login_form_submit_index = 2131362365;
        public static int login_form_submit_ref = 2131362366;
        public static int login_form_submit_type = 2131362367;
        public static int login_form_user = 2131362368;
        public static int login_form_user_id = 2131362369;
        public static int login_form_user_ref = 2131362370;
        public static int longitude = 2131362371;
        public static int machine_var = 2131362372;
        public static int magtek_address = 2131362373;
        public static int magtek_type = 2131362374;
        public static int main_frame = 2131362375;
        public static int managed_config = 2131362376;
        public static int max_battery = 2131362397;
        public static int max_server_retries = 2131362398;
        public static int max_tabs = 2131362399;
        public static int max_value = 2131362400;
        public static int max_value_2 = 2131362401;
        public static int max_voltage = 2131362402;
        public static int max_voltage_2 = 2131362403;
        public static int message = 2131362406;
        /**
         * The five meta_*_on ids are consecutive, 2131362407 to 2131362411, in alphabetical order
         * (alt, caps_lock, cntl, num_lock, shift), not in any order the keys themselves might
         * have.
         */
        public static int meta_alt_on = 2131362407;
        public static int meta_caps_lock_on = 2131362408;
        public static int meta_cntl_on = 2131362409;
        public static int meta_num_lock_on = 2131362410;
        public static int meta_shift_on = 2131362411;
        public static int middle_list = 2131362413;
        public static int mime_type = 2131362414;
        public static int min_battery = 2131362415;
        public static int min_value = 2131362416;
        public static int min_voltage = 2131362417;
        public static int minutes_picker = 2131362419;
        public static int modifier_keys = 2131362420;
        public static int monthly_dynamic_day = 2131362427;
        public static int monthly_dynamic_day_of_week = 2131362428;
        public static int monthly_specific_day = 2131362429;
        public static int music_vol = 2131362508;
        public static int name = 2131362509;
        public static int nav_drawer = 2131362510;
        public static int nav_drawer_arrow = 2131362511;
        public static int nav_drawer_scroll_view = 2131362512;
        public static int navigation_drawer = 2131362517;
        public static int never_show_again = 2131362520;
        public static int new_tab_url = 2131362521;
        public static int no_adapter = 2131362523;
        public static int no_devices = 2131362524;
        public static int no_geofences = 2131362525;
        public static int none = 2131362526;
        public static int none_paired = 2131362527;
        public static int notbox_ip = 2131362529;
        public static int notbox_ps = 2131362530;
        public static int notification = 2131362531;
        public static int notification_shade_audit = 2131362535;
        public static int numato_io_states = 2131362536;
        public static int numato_pin_states = 2131362537;
        public static int number = 2131362538;
        public static int numberDecimal = 2131362539;
        public static int number_picker = 2131362540;
        public static int open_with_app = 2131362549;
        public static int opn_bt = 2131362550;
        public static int overlayCameraView = 2131362553;
        public static int overlayPreviewView = 2131362554;
        public static int overwrite_container = 2131362555;
        public static int overwrite_container_2 = 2131362556;
        public static int overwrite_ddl = 2131362557;
        public static int page_entry_left = 2131362559;
        public static int page_entry_right = 2131362560;
        public static int page_icon = 2131362561;
        public static int page_list_parent = 2131362562;
        public static int page_summary = 2131362563;
        public static int page_title = 2131362564;
        public static int page_url = 2131362565;
        public static int passcode = 2131362571;
        public static int password = 2131362572;
        public static int pin_index = 2131362579;
        public static int play_store_graphic_pref = 2131362580;
        public static int popup_handling = 2131362581;
        public static int popup_mode = 2131362582;
        public static int pref_switch = 2131362585;
        public static int previewButtons = 2131362586;
        public static int previewImage = 2131362587;
        public static int previewView = 2131362588;
        public static int preview_buttons = 2131362589;
        public static int progress_bar = 2131362590;
        public static int protocol_acl = 2131362593;
        public static int prox_sonar_preference = 2131362594;
        public static int proximity_sensor = 2131362595;
        public static int proximitypref_sensorval = 2131362596;
        public static int proxy_host = 2131362597;
        public static int proxy_port = 2131362598;
        public static int push_comm_enabled = 2131362599;
        public static int quick_exit_audit = 2131362601;
        public static int radio_group = 2131362603;
        public static int radius = 2131362604;
        public static int rapid_doc_ps = 2131362605;
        public static int rate_us = 2131362606;
        public static int realm = 2131362608;
        public static int recurrence_mode = 2131362610;
        /**
         * recurrence_mode_daily through recurrence_mode_weekly run consecutively from 2131362611
         * to 2131362616, after recurrence_mode at 2131362610. Alphabetical order puts
         * recurrence_mode_spinner (2131362615) between the monthly and weekly entries.
         */
        public static int recurrence_mode_daily = 2131362611;
        public static int recurrence_mode_hourly = 2131362612;
        public static int recurrence_mode_monthly_day_of_month = 2131362613;
        public static int recurrence_mode_monthly_day_of_week = 2131362614;
        public static int recurrence_mode_spinner = 2131362615;
        public static int recurrence_mode_weekly = 2131362616;
        public static int recycler_view = 2131362617;
        public static int redirect_url = 2131362618;
        public static int relay1 = 2131362619;
        public static int relay2 = 2131362620;
        public static int reload_timeout = 2131362621;
        public static int remove_all_apps = 2131362622;
        public static int repeat_count = 2131362623;
        public static int restart = 2131362624;
        public static int restart_timeout = 2131362625;
        public static int results_timeout = 2131362626;
        public static int revision = 2131362628;
        public static int right_arrow = 2131362631;
        public static int right_list = 2131362633;
        public static int ring_vol = 2131362636;
        public static int root = 2131362637;
        public static int save_provision_file = 2131362643;
        public static int scan_frequency = 2131362646;
        public static int schedule_time = 2131362647;
        public static int schedule_type = 2131362648;
        public static int screenSleepMode = 2131362650;
        public static int screen_brightness = 2131362651;
        public static int screen_orientation = 2131362652;
        public static int screen_timeout = 2131362653;
        public static int script = 2131362654;
        public static int script_timing = 2131362655;
        public static int scripting_acl_list = 2131362656;
        public static int scripting_acl_page_list = 2131362657;
        public static int scroll_view = 2131362662;
        public static int sds_not_installed = 2131362664;
        public static int security = 2131362675;
        public static int seekbarpref_seekbar = 2131362676;
        public static int select_mime = 2131362678;
        public static int select_time_limited_license = 2131362679;
        public static int sensitivity_readout = 2131362682;
        public static int sensitivity_slider = 2131362683;
        public static int server_url = 2131362684;
        public static int session_end_url = 2131362685;
        public static int session_end_url_time = 2131362686;
        public static int session_end_warn_time = 2131362687;
        public static int session_time_limit = 2131362688;
        public static int settings_file = 2131362689;
        public static int settings_update_interval = 2131362690;
        public static int showHidePassword = 2131362693;
        public static int show_tab_bar = 2131362696;
        public static int shutdown = 2131362697;
        public static int shutdownWithoutRebooting = 2131362698;
        public static int shutdown_device = 2131362699;
        public static int single_app_enabled = 2131362701;
        public static int single_app_mode_exit_btn_visibility = 2131362702;
        public static int singleapp_exit_button = 2131362703;
        public static int sip_default_volume = 2131362704;
        public static int sip_display_name = 2131362705;
        public static int sip_domain = 2131362706;
        public static int sip_incoming_call_handling = 2131362707;
        public static int sip_password = 2131362708;
        public static int sip_port_number = 2131362709;
        public static int sip_protocol = 2131362710;
        public static int sip_proxy_address = 2131362711;
        public static int sip_register_timeout = 2131362712;
        public static int sip_user_name = 2131362713;
        public static int site_name = 2131362714;
        public static int small_icon = 2131362718;
        public static int sort_app_list = 2131362723;
        public static int spacer_details = 2131362725;
        public static int splash_background = 2131362727;
        public static int splash_logo = 2131362728;
        public static int splash_progress_section = 2131362729;
        public static int splashpage_status = 2131362730;
        public static int ssid = 2131362739;
        public static int star_printers = 2131362741;
        public static int start_date = 2131362746;
        public static int start_on_boot = 2131362747;
        public static int start_on_boot_and_exit_shutdown_audit = 2131362748;
        public static int start_on_boot_audit = 2131362749;
        public static int start_page_url = 2131362750;
        public static int start_sentinel = 2131362751;
        public static int start_time = 2131362752;
        public static int stats_upload = 2131362755;
        public static int status = 2131362756;
        public static int status_bar_audit = 2131362757;
        public static int storm_keys = 2131362760;
        public static int style_list = 2131362762;
        public static int switch_button = 2131362765;
        public static int sys_info_label = 2131362766;
        public static int system = 2131362767;
        public static int system_vol = 2131362768;
        public static int tab_bar_audit = 2131362770;
        public static int tab_bar_settings = 2131362771;
        public static int tabbutton = 2131362772;
        public static int tabclosebutton = 2131362773;
        public static int tabsizcontrol = 2131362774;
        public static int take_fragment_screenshot = 2131362788;
        public static int take_header_screenshot = 2131362789;
        public static int tb_nav_image_label = 2131362790;
        public static int tb_nav_image_url = 2131362791;
        public static int test_license_server = 2131362795;
        public static int test_migration_dialog = 2131362796;
        public static int test_server_comm = 2131362799;
        public static int test_settings_ops = 2131362800;



        /**
         * From here the literals switch to hexadecimal but continue the same sequence.
         * test_settings_ops above is 2131362800, which is 0x7f0a03f0, and text is 0x7f0a03f1,
         * exactly one more. Java reads both forms as the same kind of int, so ids from either half
         * compare and sort directly.
         */
        public static int text = 0x7f0a03f1;
        public static int textPassword = 0x7f0a03f4;
        public static int textUri = 0x7f0a03f9;
        public static int text_button = 0x7f0a03fb;
        public static int third_party_app_audit = 0x7f0a0405;
        public static int thirdpartyapps = 0x7f0a0406;
        public static int this_pref = 0x7f0a0407;
        public static int thres_type = 0x7f0a0408;
        public static int time = 0x7f0a0409;
        public static int time_limited_lic = 0x7f0a040a;
        public static int time_picker = 0x7f0a040b;
        public static int timeout = 0x7f0a040c;
        public static int timer_button = 0x7f0a040d;
        public static int tinkerboard_io_states = 0x7f0a040e;
        public static int tinkerboard_pin_states = 0x7f0a040f;
        public static int tipcheckbox = 0x7f0a0410;
        public static int title = 0x7f0a0411;
        public static int toolbar = 0x7f0a0415;
        public static int toolbar_buttons = 0x7f0a0416;
        public static int toolbar_details = 0x7f0a0417;
        public static int toolbar_javascript = 0x7f0a0418;
        public static int toolbar_javascript_image = 0x7f0a0419;
        public static int toolbar_javascript_label = 0x7f0a041a;
        public static int toolbar_javascript_script = 0x7f0a041b;
        public static int toolbar_style_list = 0x7f0a041c;
        public static int toolbar_type = 0x7f0a041d;
        public static int top_left = 0x7f0a0420;
        public static int top_panel = 0x7f0a0421;
        public static int top_right = 0x7f0a0422;
        public static int top_tb_cover = 0x7f0a0423;
        public static int transaction_num = 0x7f0a0425;
        public static int transaction_number = 0x7f0a0426;
        public static int transition_animation = 0x7f0a0429;
        public static int transition_duration = 0x7f0a042b;
        public static int trigger_type = 0x7f0a0431;
        /**
         * id.type (0x7f0a0432) and attr.type (2130969624) share a simple name but are different
         * numbers in different blocks. Code must name the class, since a bare type could refer to
         * either.
         */
        public static int type = 0x7f0a0432;
        public static int unit_name = 0x7f0a0435;
        public static int units = 0x7f0a0436;
        public static int update_all = 0x7f0a0439;
        public static int update_all_progress_bar = 0x7f0a043a;
        public static int url = 0x7f0a043c;
        public static int usage_access_pref = 0x7f0a043d;
        public static int user_interface = 0x7f0a043f;
        public static int user_name = 0x7f0a0440;
        public static int user_presence_type = 0x7f0a0441;
        public static int value = 0x7f0a0442;
        public static int variant = 0x7f0a0443;
        public static int videoView = 0x7f0a0444;
        public static int video_duration = 0x7f0a0445;
        public static int view_browsers = 0x7f0a0446;
        public static int view_copyright = 0x7f0a0447;
        public static int view_main = 0x7f0a0448;
        public static int voice_vol = 0x7f0a044f;
        public static int wait_for_network_delay = 0x7f0a0451;
        public static int wait_for_network_type = 0x7f0a0452;
        public static int warningcheckbox = 0x7f0a0453;
        public static int wattbox_ip = 0x7f0a0454;
        public static int wattbox_password = 0x7f0a0455;
        public static int wattbox_user_name = 0x7f0a0456;
        public static int webMain = 0x7f0a0457;
        public static int web_page_list = 0x7f0a0458;
        public static int web_storage_audit = 0x7f0a0459;
        public static int wedges = 0x7f0a045a;
        public static int week_of_month = 0x7f0a045b;
        /**
         * The seven weekly_ ids are consecutive, 0x7f0a045c to 0x7f0a0462, but in alphabetical
         * order, with friday first and wednesday last. A weekday number therefore cannot be turned
         * into its id by adding an offset to weekly_sunday (0x7f0a045f).
         */
        public static int weekly_friday = 0x7f0a045c;
        public static int weekly_monday = 0x7f0a045d;
        public static int weekly_saturday = 0x7f0a045e;
        public static int weekly_sunday = 0x7f0a045f;
        public static int weekly_thursday = 0x7f0a0460;
        public static int weekly_tuesday = 0x7f0a0461;
        public static int weekly_wednesday = 0x7f0a0462;
        public static int width_unit = 0x7f0a0464;
        public static int wifi_image_connected = 0x7f0a0465;
        public static int wifi_image_disconnected = 0x7f0a0466;
        public static int wifi_label_connected = 0x7f0a0467;
        public static int wifi_label_disconnected = 0x7f0a0468;
        public static int wifi_pass = 0x7f0a0469;
        public static int wifi_ssid = 0x7f0a046a;
        public static int write_a_review = 0x7f0a046f;
        public static int zxing_device = 0x7f0a0471;
    }

    /**
     * Integer resource ids, the 0x7f0b block. The private constructor stands first here, unlike in
     * the classes above; declaration order inside a class has no effect on the values.
     */
    public static final class integer {
        private integer() {}

        /**
         * 0x7f0b000a is 2131427338. It identifies the integer resource, not the number the name
         * describes. Reading that number means resolving the id, for example with
         * Resources.getInteger.
         */
        public static int major_version_num = 0x7f0b000a;
    }

    /**
     * Layout ids in the 0x7f0d block, from about_custom_dialog = 0x7f0d001c to
     * write_a_review_fragment = 0x7f0d012b. These are the kind of ids that LayoutInflater.inflate
     * and Activity.setContentView accept.
     */
    public static final class layout {
        private layout() {}

        public static int about_custom_dialog = 0x7f0d001c;
        public static int about_device_fragment = 0x7f0d001d;
        public static int acl_domain_fragment = 0x7f0d001e;
        public static int acl_page_fragment = 0x7f0d001f;
        public static int activity_geofence_settings = 0x7f0d0020;
        public static int activity_kwbarcode = 0x7f0d0021;
        public static int addin_fragment = 0x7f0d0022;
        public static int addin_settings_fragment = 0x7f0d0023;
        public static int additional_passcode_dialog = 0x7f0d0024;
        public static int additional_start_page_dialog = 0x7f0d0025;
        public static int advanced_fragment = 0x7f0d0026;
        public static int app_list_item = 0x7f0d0027;
        public static int app_log_fragment = 0x7f0d0028;
        public static int application_manager_fragment = 0x7f0d0029;
        public static int arduino_fragment = 0x7f0d002a;
        public static int attract_inactivity_fragment = 0x7f0d002b;
        public static int audit_fragment = 0x7f0d002c;
        public static int auto_action_detail_fragment = 0x7f0d002d;
        public static int auto_action_fragment = 0x7f0d002e;
        public static int basic_auth_detail_fragment = 0x7f0d002f;
        public static int basic_auth_fragment = 0x7f0d0030;
        public static int bitmask_dialog = 0x7f0d0031;
        public static int bluetooth_device_dialog = 0x7f0d0032;
        public static int bluetooth_device_fragment = 0x7f0d0033;
        public static int browser_acl_fragment = 0x7f0d0034;
        public static int browser_acl_page_list_preference = 0x7f0d0035;
        /**
         * browser_cache_data_fragment is 0x7f0d0038, three above browser_acl_page_list_preference
         * (0x7f0d0035). The two values between have no field here.
         */
        public static int browser_cache_data_fragment = 0x7f0d0038;
        public static int browser_fragment = 0x7f0d0039;
        public static int browser_tab_fragment = 0x7f0d003a;
        public static int browsermain = 0x7f0d003b;
        public static int browsing_path_detail_fragment = 0x7f0d003c;
        public static int camera_fragment = 0x7f0d003d;
        public static int cameralayout = 0x7f0d003e;
        public static int chipdna_fragment = 0x7f0d003f;
        public static int chromecast_fragment = 0x7f0d0040;
        public static int clear_app_data_fragment = 0x7f0d0041;
        public static int communication_fragment = 0x7f0d0042;
        public static int config_main = 0x7f0d0043;
        public static int console = 0x7f0d0044;
        public static int content_audit_fragment = 0x7f0d0045;
        public static int content_update_fragment = 0x7f0d0046;
        public static int custom_timeout_list_dialog = 0x7f0d0048;
        public static int daily_schedule_detail_fragment = 0x7f0d0049;
        public static int date_time_dialog = 0x7f0d004a;
        public static int day_of_week_of_month_dialog = 0x7f0d004b;
        public static int debug_fragment = 0x7f0d004c;
        public static int devices_fragment = 0x7f0d005c;
        public static int docked_ui_detail_fragment = 0x7f0d005d;
        public static int download_detail_fragment = 0x7f0d005e;
        public static int download_manager_fragment = 0x7f0d005f;
        public static int driveactivity = 0x7f0d0060;
        public static int duration_dialog = 0x7f0d0061;
        public static int edit_text_dialog = 0x7f0d0062;
        public static int elicense_dialog = 0x7f0d0063;
        public static int error_page_acl_fragment = 0x7f0d0064;
        public static int error_page_acl_page_list_preference = 0x7f0d0065;
        public static int error_page_domain_codes = 0x7f0d0066;
        public static int error_page_page_codes = 0x7f0d0067;
        public static int event_log_fragment = 0x7f0d0068;
        public static int exit_passcodes_fragment = 0x7f0d0069;
        public static int exit_pattern_dialog = 0x7f0d006a;
        public static int exit_pattern_fragment = 0x7f0d006b;
        public static int exit_view = 0x7f0d006c;
        public static int exitutorial = 0x7f0d006d;
        public static int expandable_icon = 0x7f0d006e;
        public static int export_prompt_dialog = 0x7f0d006f;
        public static int file_browser_fragment = 0x7f0d0070;
        public static int file_location_dialog = 0x7f0d0071;
        public static int fragment_geofences = 0x7f0d0072;
        public static int fragment_navigation_drawer = 0x7f0d0073;
        public static int general_fragment = 0x7f0d0074;
        public static int generic_usb_fragment = 0x7f0d0075;
        public static int geofence_edit_dialog = 0x7f0d0076;
        public static int geofences_list_item = 0x7f0d0077;
        public static int go_chip_fragment = 0x7f0d0078;
        public static int gpio_auto_action_detail_fragment = 0x7f0d0079;
        public static int header_entry = 0x7f0d007a;
        public static int header_entry_kwos = 0x7f0d007b;
        public static int heartbeat_fragment = 0x7f0d007c;
        public static int hot_key_dailog = 0x7f0d007d;
        public static int icon_dialog = 0x7f0d007e;
        public static int jr3288_fragment = 0x7f0d007f;
        public static int jr3399_fragment = 0x7f0d0080;
        public static int js_watchdog_dialog = 0x7f0d0081;
        public static int js_watchdog_fragment = 0x7f0d0082;
        public static int key_combo_dialog = 0x7f0d0084;
        public static int key_filtering_fragment = 0x7f0d0085;
        public static int keyboard_wedge_detail_fragment = 0x7f0d008b;
        public static int keyboard_wedge_fragment = 0x7f0d008c;
        public static int kiocalllayout = 0x7f0d008d;
        public static int kiosk_management_fragment = 0x7f0d008e;
        public static int kiotouch_fragment = 0x7f0d008f;
        public static int kiowaretab = 0x7f0d0090;
        public static int kwlogcat = 0x7f0d0091;
        public static int kws_journal_entry = 0x7f0d0092;
        public static int kws_journals = 0x7f0d0093;
        public static int kws_login_activity = 0x7f0d0094;
        public static int license_fragment = 0x7f0d0095;
        public static int light_dark_dialog = 0x7f0d0096;
        public static int list_dialog = 0x7f0d0097;
        public static int list_dialog_entry = 0x7f0d0098;
        public static int list_item = 0x7f0d0099;
        public static int machine_substitution_variable_dialog = 0x7f0d009a;
        public static int magtek_fragment = 0x7f0d009b;
        /**
         * notbox_auto_action_detail_fragment (0x7f0d00d7) follows magtek_fragment (0x7f0d009b)
         * after a gap of 60 values.
         */
        public static int notbox_auto_action_detail_fragment = 0x7f0d00d7;
        public static int notbox_fragment = 0x7f0d00d8;
        public static int numato_fragment = 0x7f0d00e8;
        public static int number_picker_dialog = 0x7f0d00e9;
        public static int opn_fragment = 0x7f0d00ea;
        public static int options_dialog = 0x7f0d00eb;
        public static int passcode_dialog = 0x7f0d00ec;
        public static int preference = 0x7f0d00ed;
        public static int progress_dialog = 0x7f0d00ee;
        public static int provisioning_fragment = 0x7f0d00ef;
        public static int proximity_sensor_dialog = 0x7f0d00f0;
        public static int proxy_settings_fragment = 0x7f0d00f1;
        public static int rapid_doc_fragment = 0x7f0d00f3;
        public static int reboot_schedule_fragment = 0x7f0d00f4;
        public static int root_fragment = 0x7f0d00f5;
        public static int samsung_fragment = 0x7f0d00f6;
        public static int samsung_support_na = 0x7f0d00f7;
        public static int schedule_detail_fragment = 0x7f0d00f8;
        public static int schedule_recurrence_layout = 0x7f0d00f9;
        public static int screen_schedule_fragment = 0x7f0d00fa;
        public static int scripting_acl_fragment = 0x7f0d00fb;
        public static int scripting_acl_page_list_preference = 0x7f0d00fc;
        public static int security_fragment = 0x7f0d00fd;
        public static int server_connection_fragment = 0x7f0d0101;
        public static int shutdown_device_dialog = 0x7f0d0102;
        public static int single_app_mode_fragment = 0x7f0d0103;
        public static int splash_view = 0x7f0d0104;
        public static int star_printer_detail_fragment = 0x7f0d0105;
        public static int star_printer_fragment = 0x7f0d0106;
        public static int stats_log_fragment = 0x7f0d0107;
        public static int storm_interface_fragment = 0x7f0d0108;
        public static int third_party_apps_fragment = 0x7f0d0119;
        public static int tinkerboard_fragment = 0x7f0d011a;
        public static int toolbar_button_fragment = 0x7f0d011b;
        public static int toolbar_button_type_dialog = 0x7f0d011c;
        public static int toolbar_style_dialog = 0x7f0d011d;
        public static int toolbar_style_fragment = 0x7f0d011e;
        public static int toolbar_style_type_dialog = 0x7f0d011f;
        public static int toolbar_type_dialog = 0x7f0d0120;
        public static int ui_element_type_dialog = 0x7f0d0121;
        public static int ui_type_detail_fragment = 0x7f0d0122;
        public static int usb_device_dialog = 0x7f0d0123;
        public static int user_interface_fragment = 0x7f0d0124;
        public static int user_presence_device_fragment = 0x7f0d0125;
        public static int wattbox_auto_action_detail_fragment = 0x7f0d0126;
        public static int wattbox_fragment = 0x7f0d0127;
        public static int web_page_list_dialog = 0x7f0d0128;
        public static int wifi_detail_fragment = 0x7f0d0129;
        public static int wifi_list_fragment = 0x7f0d012a;
        public static int write_a_review_fragment = 0x7f0d012b;
    }

    /**
     * Menu ids. ct_menu is 0x7f0e0000, the first entry of its block, and geofence_settings is
     * 0x7f0e0003, leaving entries 1 and 2 unnamed in this class.
     */
    public static final class menu {
        private menu() {}

        public static int ct_menu = 0x7f0e0000;
        public static int geofence_settings = 0x7f0e0003;
    }

    /**
     * String ids in the 0x7f10 block, from about_device = 0x7f10001b to zoom_out = 2131757651
     * (0x7f100a53). The class switches between hexadecimal and decimal literals three times, each
     * time continuing the same count. Each field identifies a string resource; the text comes from
     * resolving it, for example with Resources.getString or Context.getString.
     */
    public static final class string {
        public static int about_device = 0x7f10001b;
        public static int about_device_summary = 0x7f10001c;
        public static int above = 0x7f10001d;
        public static int accessibility_service_description = 0x7f10001f;
        public static int accessibility_service_disabled = 0x7f100020;
        public static int accessibility_service_disclaimer = 0x7f100021;
        public static int accessibility_service_label = 0x7f100022;
        public static int accessibilitypreference_summary = 0x7f100023;
        public static int accessibilitypreference_title = 0x7f100024;
        public static int action = 0x7f100025;
        public static int actionbarenabled_summaryoff = 0x7f100026;
        public static int actionbarenabled_summaryon = 0x7f100027;
        public static int actionbarenabled_title = 0x7f100028;
        public static int actionbuttonenabled_summary = 0x7f100029;
        public static int actionbuttonenabled_summaryoff = 0x7f10002a;
        public static int actionbuttonenabled_summaryon = 0x7f10002b;
        public static int actionbuttonenabled_title = 0x7f10002c;
        public static int add_a_geofence = 0x7f10002d;
        public static int add_action = 0x7f10002e;
        public static int add_auto_action = 0x7f10002f;
        public static int add_browsing_path = 0x7f100030;
        public static int add_exit_passcode = 0x7f100031;
        public static int add_monitored_app = 0x7f100032;
        public static int add_new_basic_authentication = 0x7f100033;
        public static int add_new_entry = 0x7f100034;
        public static int add_new_screen_schedule = 0x7f100035;
        public static int add_start_page = 0x7f100036;
        public static int add_storm_key = 0x7f100037;
        public static int add_urls_to_monitor = 0x7f100038;
        public static int add_usb_device = 0x7f100039;
        public static int add_wifi_ap = 0x7f10003a;
        public static int addinfragment_summary = 0x7f10003b;
        public static int addinfragment_title = 0x7f10003c;
        public static int additional_browsing_paths = 0x7f10003d;
        public static int additional_passcodes = 0x7f10003e;
        public static int additional_passcodes_summary = 0x7f10003f;
        public static int additional_paths_summary = 0x7f100040;
        public static int addressbarenabled_summary = 0x7f100041;
        public static int addressbarenabled_summaryoff = 0x7f100042;
        public static int addressbarenabled_summaryon = 0x7f100043;
        public static int addressbarenabled_title = 0x7f100044;
        public static int advanced_user_settings = 0x7f100045;
        public static int advancedfragment_summary = 0x7f100046;
        public static int advancedfragment_title = 0x7f100047;
        public static int alarm_volume_summary = 0x7f100048;
        public static int alarm_volume_title = 0x7f100049;
        public static int allow_file_browser = 0x7f10004a;
        public static int allow_file_summary_off = 0x7f10004b;
        public static int allow_file_summary_on = 0x7f10004c;
        public static int allow_list_summary_off = 0x7f10004d;
        public static int allow_list_summary_on = 0x7f10004e;
        public static int allow_photo_capture = 0x7f10004f;
        public static int allow_photo_summary_off = 0x7f100050;
        public static int allow_photo_summary_on = 0x7f100051;
        public static int allow_storage_devices = 0x7f100052;
        public static int allow_storage_summary_off = 0x7f100053;
        public static int allow_storage_summary_on = 0x7f100054;
        public static int allow_user_close = 0x7f100055;
        public static int allow_video_capture = 0x7f100056;
        public static int allow_video_summary_off = 0x7f100057;
        public static int allow_video_summary_on = 0x7f100058;
        public static int allowed_apps_list_summary = 0x7f100059;
        public static int alt_key = 0x7f10005a;
        public static int analog_max = 0x7f10005b;
        public static int analog_min = 0x7f10005c;
        public static int analog_range = 0x7f10005d;
        public static int android_o = 0x7f10005e;
        public static int android_o_message = 0x7f10005f;
        public static int app_button = 0x7f100061;
        public static int app_description = 0x7f100062;
        public static int app_name = 0x7f100063;
        public static int app_update_failed = 0x7f100064;
        public static int app_update_failed_message = 0x7f100065;
        public static int app_updates = 0x7f100066;
        public static int app_updates_available = 0x7f100067;
        public static int app_updates_description = 0x7f100068;
        public static int appaclfragment_summary = 0x7f100069;
        public static int appaclfragment_title = 0x7f10006a;
        public static int appcacheenabled_summaryoff = 0x7f10006c;
        public static int appcacheenabled_summaryon = 0x7f10006d;
        public static int appcacheenabled_title = 0x7f10006e;
        public static int append_user_agent_summary = 0x7f10006f;
        public static int applog_preferences_category_settings = 0x7f100070;
        public static int apploggingfragment_summary = 0x7f100071;
        public static int apploggingfragment_title = 0x7f100072;
        public static int apploguploadendonsession_summaryoff = 0x7f100073;
        public static int apploguploadendonsession_summaryon = 0x7f100074;
        public static int apploguploadendonsession_title = 0x7f100075;
        public static int apploguploadtime_summary = 0x7f100076;
        public static int apploguploadtime_title = 0x7f100077;
        public static int apploguploadtime_units = 0x7f100078;
        public static int arduino_gpio_board = 0x7f100079;
        public static int arduino_gpio_summary = 0x7f10007a;
        public static int arduino_gpio_summary_off = 0x7f10007b;
        public static int arduino_gpio_summary_on = 0x7f10007c;
        public static int are_you_sure = 0x7f10007d;
        public static int are_you_sure_passcode = 0x7f10007e;
        public static int attract_looper_directory = 0x7f10007f;
        public static int attract_looper_directory_summary = 0x7f100080;
        public static int attract_preferences_category_screens = 0x7f100081;
        public static int attract_preferences_category_timers = 0x7f100082;
        public static int attract_screen_mode = 0x7f100083;
        public static int attractfragment_summary = 0x7f100084;
        public static int attractfragment_title = 0x7f100085;
        public static int attractscreens_summary = 0x7f100086;
        public static int attractscreens_title = 0x7f100087;
        public static int auditfragment_summary = 0x7f100088;
        public static int auditfragment_title = 0x7f100089;
        public static int auto_action_after_load = 0x7f10008a;
        public static int auto_action_before_load = 0x7f10008b;
        public static int auto_action_end_session = 0x7f10008c;
        public static int auto_action_isregex = 0x7f10008d;
        public static int auto_action_list_summary = 0x7f10008e;
        public static int auto_action_list_title = 0x7f10008f;
        public static int auto_action_load_start = 0x7f100090;
        public static int auto_action_login = 0x7f100091;
        public static int auto_action_redirect = 0x7f100092;
        public static int auto_action_script = 0x7f100093;
        public static int auto_action_script_content = 0x7f100094;
        public static int auto_action_script_summary = 0x7f100095;
        public static int auto_action_target_class = 0x7f100096;
        public static int auto_action_target_id = 0x7f100097;
        public static int auto_action_target_name = 0x7f100098;
        public static int auto_action_timing = 0x7f100099;
        public static int auto_action_type = 0x7f10009a;
        public static int auto_action_url = 0x7f10009b;
        public static int auto_action_url_summary = 0x7f10009c;
        public static int autohtml5videoenabled_summaryoff = 0x7f10009d;
        public static int autohtml5videoenabled_summaryon = 0x7f10009e;
        public static int autohtml5videoenabled_title = 0x7f10009f;
        public static int automatic_settings_import = 0x7f1000a0;
        public static int available_app_updates = 0x7f1000a1;
        public static int available_revision = 0x7f1000a2;
        public static int backbuttonenabled_summary = 0x7f1000a3;
        public static int backbuttonenabled_summaryoff = 0x7f1000a4;
        public static int backbuttonenabled_summaryon = 0x7f1000a5;
        public static int backbuttonenabled_title = 0x7f1000a6;
        public static int background_color = 0x7f1000a7;
        public static int background_image = 0x7f1000a8;
        public static int background_repeat = 0x7f1000a9;
        public static int background_size = 0x7f1000aa;
        public static int basic_auth_allow_dl_summary_off = 0x7f1000ab;
        public static int basic_auth_allow_dl_summary_on = 0x7f1000ac;
        public static int basic_auth_host_summary = 0x7f1000ad;
        public static int basic_auth_password_summary = 0x7f1000ae;
        public static int basic_auth_realm_summary = 0x7f1000af;
        public static int basic_auth_summary_off = 0x7f1000b0;
        public static int basic_auth_user_name_summary = 0x7f1000b1;
        public static int basicauthenticationfragment_summary = 0x7f1000b2;
        public static int basicauthenticationfragment_title = 0x7f1000b3;
        public static int begin_renew_session = 0x7f1000b4;
        public static int below = 0x7f1000b5;
        public static int between_50_and_40000 = 0x7f1000b6;
        public static int between_minus180_and_180 = 0x7f1000b7;
        public static int between_minus90_and_90 = 0x7f1000b8;
        public static int block_all = 0x7f1000b9;
        public static int block_all_summary_off = 0x7f1000ba;
        public static int block_all_summary_on = 0x7f1000bb;
        public static int blocked_keys = 0x7f1000bc;
        public static int blocked_keys_list = 0x7f1000bd;
        public static int blocked_keys_summary = 0x7f1000be;
        public static int blocked_msg_summary_off = 0x7f1000bf;
        public static int blocked_msg_summary_on = 0x7f1000c0;
        public static int bluetooth_cat_title = 0x7f1000c1;
        public static int bluetooth_state_summary_off = 0x7f1000c2;
        public static int bluetooth_state_summary_on = 0x7f1000c3;
        public static int bluetooth_state_title = 0x7f1000c4;
        public static int bluetoothfragment_summary = 0x7f1000c5;
        public static int bluetoothfragment_title = 0x7f1000c6;
        public static int bm_demomode = 0x7f1000c8;
        public static int bm_download_failed = 0x7f1000c9;
        public static int bm_download_failed_queue = 0x7f1000ca;
        public static int bm_download_failed_to_open = 0x7f1000cb;
        public static int bm_download_failed_to_open_general = 0x7f1000cc;
        public static int bm_download_failed_to_open_no_activity = 0x7f1000cd;
        public static int bm_downloads = 0x7f1000ce;
        public static int bm_enterpassword = 0x7f1000cf;
        public static int bm_exitkioWare = 0x7f1000d0;
        public static int bm_invalidpasscode = 0x7f1000d1;
        public static int bm_kiowareisexiting = 0x7f1000d3;
        public static int bm_licensecheckinprogress = 0x7f1000d4;
        public static int bm_loading = 0x7f1000d5;
        public static int bm_page_blocked_msg = 0x7f1000d6;
        public static int bm_pleaseenterpasscode = 0x7f1000d7;
        public static int bm_pleasewait = 0x7f1000d8;
        public static int bm_safemode = 0x7f1000da;
        public static int bm_sessionalert = 0x7f1000db;
        public static int bm_sessionalert_message = 0x7f1000dc;
        public static int bm_shutdowndevice = 0x7f1000dd;
        public static int bm_toolbar_back = 0x7f1000de;
        public static int bm_toolbar_exit = 0x7f1000df;
        public static int bm_toolbar_forward = 0x7f1000e0;
        public static int bm_toolbar_home = 0x7f1000e1;
        public static int bm_toolbar_javascript = 0x7f1000e2;
        public static int bm_toolbar_logcat = 0x7f1000e3;
        public static int bm_toolbar_logout = 0x7f1000e4;
        public static int bm_toolbar_more = 0x7f1000e5;
        public static int bm_toolbar_refresh = 0x7f1000e6;
        public static int bm_whattodo = 0x7f1000e7;
        public static int boot_settings_cat = 0x7f1000e8;
        public static int brightness_button_summary_off = 0x7f1000eb;
        public static int brightness_button_summary_on = 0x7f1000ec;
        public static int brightness_button_title = 0x7f1000ed;
        public static int brightness_category_title = 0x7f1000ee;
        public static int brightness_icon_url = 0x7f1000ef;
        public static int brightness_menu_item_title = 0x7f1000f0;
        public static int browse_files = 0x7f1000f1;
        public static int browser_app_title = 0x7f1000f2;
        public static int browser_data_preferences_category_cache = 0x7f1000f3;
        public static int browser_data_preferences_category_cookies = 0x7f1000f4;
        public static int browser_data_preferences_category_html5 = 0x7f1000f5;
        public static int browser_preferences_category_development = 0x7f1000f6;
        public static int browser_settings = 0x7f1000f7;

        /**
         * The literals turn decimal here but keep counting: browser_settings above is 0x7f1000f7,
         * and browseraclfragment_summary is 2131755256, which is 0x7f1000f8.
         */
        public static int browseraclfragment_summary = 2131755256;
        public static int browseraclfragment_title = 2131755257;
        public static int browsercacheclear_summaryoff = 2131755258;
        public static int browsercacheclear_summaryon = 2131755259;
        public static int browsercacheclear_title = 2131755260;
        public static int browsercacheenabled_summaryoff = 2131755261;
        public static int browsercacheenabled_summaryon = 2131755262;
        public static int browsercacheenabled_title = 2131755263;
        public static int browserdatafragment_summary = 2131755264;
        public static int browserdatafragment_title = 2131755265;
        public static int browserfragment_summary = 2131755266;
        public static int browserfragment_title = 2131755267;
        public static int browserpopupmode_title = 2131755268;
        public static int browserproxyfragment_summary = 2131755269;
        public static int browserproxyfragment_title = 2131755270;
        public static int browsertabfragment_summary = 2131755271;
        public static int browsertabfragment_title = 2131755272;
        public static int call_settings = 2131755273;
        public static int cameraAcceptButton_caption = 2131755274;
        public static int cameraCancelButton_caption = 2131755275;
        public static int cameraCaptureButton_caption = 2131755276;
        public static int cameraCountdownButton_caption = 2131755277;
        public static int cameraExitButton_caption = 2131755278;
        public static int cameraSwitchButton_caption = 2131755279;
        public static int camera_failed = 2131755280;
        public static int camera_timer = 2131755281;
        public static int camera_timer_message = 2131755282;
        public static int camerafragment_summary = 2131755283;
        public static int camerafragment_title = 2131755284;
        public static int can_close_start_summary_off = 2131755285;
        public static int can_close_start_summary_on = 2131755286;
        public static int can_close_start_title = 2131755287;
        public static int cancel_waiting_for_network = 2131755288;
        public static int caps_lock = 2131755289;
        public static int capture_video = 2131755290;
        public static int cardeasefragment_summary = 2131755291;
        public static int cardeasefragment_title = 2131755292;
        public static int cat_proxysettings = 2131755298;
        public static int category = 2131755299;
        public static int check_for_updates = 2131755303;
        public static int checking_app_updates = 2131755304;
        public static int checking_software_updates = 2131755305;
        public static int chromecast_app_id = 2131755307;
        public static int chromecast_app_id_summary = 2131755308;
        public static int chromecast_app_id_title = 2131755309;
        public static int chromecast_error_message = 2131755310;
        public static int chromecast_namespace = 2131755311;
        public static int chromecast_namespace_summary = 2131755312;
        public static int chromecast_namespace_title = 2131755313;
        public static int chromecast_startsearching = 2131755314;
        public static int chromecast_stopsearching = 2131755315;
        public static int chromecastcat_title = 2131755316;
        public static int chromecastdevice_enablemessage = 2131755317;
        public static int chromecastenabled_summaryoff = 2131755318;
        public static int chromecastenabled_summaryon = 2131755319;
        public static int chromecastenabled_title = 2131755320;
        public static int chromecastfragment_summary = 2131755321;
        public static int chromecastfragment_title = 2131755322;
        public static int clear_kws_account = 2131755323;
        public static int clear_wifi_list_summary_off = 2131755325;
        public static int clear_wifi_list_summary_on = 2131755326;
        public static int clear_wifi_list_title = 2131755327;
        public static int clock_icon_summary_off = 2131755328;
        public static int clock_icon_summary_on = 2131755329;
        public static int clock_icon_title = 2131755330;
        public static int close = 2131755331;
        public static int closetab = 2131755332;
        public static int color = 2131755333;
        /**
         * These four names embed dotted class paths with underscores in place of the dots. They
         * remain plain string ids in the same block (2131755334 to 2131755337), consecutive and
         * alphabetical like their neighbours.
         */
        public static int com_cyroria_kioware_client_mobile_app_BrowserMain = 2131755334;
        public static int com_cyroria_kioware_client_mobile_app_KWProvisionalActivity = 2131755335;
        public static int com_cyroria_kioware_client_mobile_app_config_ui_views_activities_ConfigMain = 2131755336;
        public static int com_cyroria_kioware_client_mobile_deviceSupport_LogCatActivity = 2131755337;
        public static int comm_contentupdate = 2131755338;
        public static int comm_contentupdate_message = 2131755339;
        public static int communicationfragment_summary = 2131755358;
        public static int communicationfragment_title = 2131755359;
        public static int company_id = 2131755360;
        public static int config_lic_file_clear_message = 2131755361;
        public static int config_lic_file_clear_title = 2131755362;
        public static int config_lic_file_summary = 2131755363;
        public static int config_lic_file_title = 2131755364;
        public static int configure = 2131755365;
        public static int configure_server = 2131755366;
        public static int configure_server_summary_off = 2131755367;
        public static int configure_server_summary_on = 2131755368;
        public static int configure_sub_var = 2131755369;
        public static int confirm_delete_entry = 2131755370;
        public static int confirm_password = 2131755371;
        public static int connect_to_network = 2131755372;
        public static int connectingcalldotdotdot = 2131755373;
        public static int consolebuttonenabled_summary = 2131755374;
        public static int consolebuttonenabled_summaryoff = 2131755375;
        public static int consolebuttonenabled_summaryon = 2131755376;
        public static int consolebuttonenabled_title = 2131755377;
        public static int cont = 2131755378;
        public static int contact_us = 2131755379;
        public static int contact_us_msg = 2131755380;
        public static int contains_match = 2131755381;
        public static int contentaudit_preferences_category_schedule = 2131755382;
        public static int contentauditfragment_summary = 2131755383;
        public static int contentauditfragment_title = 2131755384;
        public static int contentauditschedule_summary = 2131755385;
        public static int contentauditschedule_title = 2131755386;
        public static int contentupdate_preferences_category_interval = 2131755387;
        public static int contentupdate_preferences_category_schedule = 2131755388;
        public static int contentupdatefragment_summary = 2131755389;
        public static int contentupdatefragment_title = 2131755390;
        public static int contentupdateinterval_summary = 2131755391;
        public static int contentupdateinterval_title = 2131755392;
        public static int contentupdateinterval_units = 2131755393;
        public static int contentupdateintervaltype_title = 2131755394;
        public static int contentupdatepath_summary = 2131755395;
        public static int contentupdatepath_title = 2131755396;
        public static int contentupdateschedule_summary = 2131755397;
        public static int contentupdateschedule_title = 2131755398;
        public static int cookiesclear_summaryoff = 2131755399;
        public static int cookiesclear_summaryon = 2131755400;
        public static int cookiesclear_title = 2131755401;
        public static int cookiesenabled_summaryoff = 2131755402;
        public static int cookiesenabled_summaryon = 2131755403;
        public static int cookiesenabled_title = 2131755404;
        public static int create_file = 2131755406;
        public static int ct_about = 2131755407;
        public static int ct_about_copyright_config_hcc = 2131755408;
        public static int ct_about_copyright_software_hcc = 2131755409;
        public static int ct_about_deviceid = 2131755410;
        public static int ct_about_devrevisionnumber = 2131755411;
        public static int ct_about_kioware = 2131755412;
        public static int ct_about_makemodel = 2131755413;
        public static int ct_about_revisionnumber = 2131755414;
        public static int ct_about_samrevisionnumber = 2131755415;
        public static int ct_about_serialnumber = 2131755416;
        public static int ct_accessibility_enable = 2131755417;
        public static int ct_accessibility_enable_message = 2131755418;
        public static int ct_accessibility_off = 2131755419;
        public static int ct_accessibility_on = 2131755420;
        public static int ct_accessibility_title = 2131755421;
        public static int ct_acl_add_description = 2131755422;
        public static int ct_acl_add_domain = 2131755423;
        public static int ct_acl_add_domainentrypattern = 2131755424;
        public static int ct_acl_add_entryisallow = 2131755425;
        public static int ct_acl_add_newdomain = 2131755426;
        public static int ct_acl_add_newpage = 2131755427;
        public static int ct_acl_add_page = 2131755428;
        public static int ct_acl_add_pageentrypattern = 2131755429;
        public static int ct_acl_allow = 2131755430;
        public static int ct_acl_allow_summary_checked = 2131755431;
        public static int ct_acl_allow_summary_unchecked = 2131755432;
        public static int ct_acl_blockon = 2131755433;
        public static int ct_acl_blockon_summary = 2131755434;
        public static int ct_acl_domain_allow = 2131755435;
        public static int ct_acl_domain_allow_summary_checked = 2131755436;
        public static int ct_acl_domain_allow_summary_unchecked = 2131755437;
        public static int ct_acl_domain_entries = 2131755438;
        public static int ct_acl_domain_entry = 2131755439;
        public static int ct_acl_domain_isregex = 2131755440;
        public static int ct_acl_domain_isregex_summaryoff = 2131755441;
        public static int ct_acl_domain_isregex_summaryon = 2131755442;
        public static int ct_acl_errpage_allow = 2131755443;
        public static int ct_acl_errpage_allow_summary_off = 2131755444;
        public static int ct_acl_errpage_allow_summary_on = 2131755445;
        public static int ct_acl_page_entries = 2131755446;
        public static int ct_acl_page_entry = 2131755447;
        public static int ct_acl_page_isregex = 2131755448;
        public static int ct_acl_page_isregex_summaryoff = 2131755449;
        public static int ct_acl_page_isregex_summaryon = 2131755450;
        public static int ct_acl_page_literal = 2131755451;
        public static int ct_acl_page_regex = 2131755452;
        public static int ct_actionbartitle_edit_caption = 2131755453;
        public static int ct_add_new_star_printer = 2131755454;
        public static int ct_addin_failed = 2131755455;
        public static int ct_addins_none = 2131755456;
        public static int ct_addins_none_summary = 2131755457;
        public static int ct_addins_summaryoff = 2131755458;
        public static int ct_addins_summaryon = 2131755459;
        public static int ct_allowapps_activityclassname = 2131755460;
        public static int ct_allowapps_activityentries = 2131755461;
        public static int ct_allowapps_addnewactivity = 2131755462;
        public static int ct_allowapps_addnewapp = 2131755463;
        public static int ct_allowapps_appentries = 2131755464;
        public static int ct_allowapps_customactivity = 2131755465;
        public static int ct_allowapps_customappentry = 2131755466;
        public static int ct_allowapps_listtools = 2131755467;
        public static int ct_allowapps_listtools_add = 2131755468;
        public static int ct_allowapps_listtools_add_message = 2131755469;
        public static int ct_allowapps_listtools_add_title = 2131755470;
        public static int ct_allowapps_listtools_remove = 2131755471;
        public static int ct_allowapps_listtools_remove_message = 2131755472;
        public static int ct_allowapps_listtools_remove_title = 2131755473;
        public static int ct_allowapps_listtools_sort = 2131755474;
        public static int ct_allowapps_matchupon = 2131755475;
        public static int ct_allowapps_matchupon_summary = 2131755476;
        public static int ct_allowapps_newactivityentry = 2131755477;
        public static int ct_allowapps_newappentry = 2131755478;
        public static int ct_allowapps_packagename = 2131755479;
        public static int ct_appacl_required = 2131755480;
        public static int ct_appacl_required_cat = 2131755481;
        public static int ct_appselect_customselected = 2131755482;
        public static int ct_appselect_noneselected = 2131755483;
        public static int ct_associate_mime = 2131755484;
        public static int ct_associate_mime_empty = 2131755485;
        public static int ct_associate_mime_noactivityfound = 2131755486;
        public static int ct_attract_addattract = 2131755487;
        public static int ct_attract_addtimeout = 2131755488;
        public static int ct_attract_deleteattractconfirm = 2131755489;
        public static int ct_attract_deletetimeoutconfirm = 2131755490;
        public static int ct_attract_durationdescription = 2131755491;
        public static int ct_attract_editattract = 2131755492;
        public static int ct_attract_edittimeout = 2131755493;
        public static int ct_attract_ignoreuserinput = 2131755494;
        public static int ct_attract_looper_dir_summary = 2131755495;
        public static int ct_attract_looper_dir_title = 2131755496;
        public static int ct_attract_mode_description = 2131755497;
        public static int ct_attract_mode_summary_off = 2131755498;
        public static int ct_attract_mode_summary_on = 2131755499;
        public static int ct_attract_proxsensor_currentvalue = 2131755500;
        public static int ct_attract_proxsensor_summary = 2131755501;
        public static int ct_attract_proxsensor_title = 2131755502;
        public static int ct_attract_returntostart = 2131755503;
        public static int ct_attract_startpage_hint = 2131755504;
        public static int ct_attract_startpage_label = 2131755505;
        public static int ct_attract_stayonpage = 2131755506;
        public static int ct_attract_timeoutdescription = 2131755507;
        public static int ct_attract_url = 2131755508;
        public static int ct_audit_accessibility_disabled_bad = 2131755509;
        public static int ct_audit_accessibility_disabled_good = 2131755510;
        public static int ct_audit_accessibility_enabled = 2131755511;
        public static int ct_audit_acl_allownoentries = 2131755512;
        public static int ct_audit_acl_allowwithentries = 2131755513;
        public static int ct_audit_acl_blocklist_entries = 2131755514;
        public static int ct_audit_acl_blocklist_noentries = 2131755515;
        public static int ct_audit_cache_disabled = 2131755516;
        public static int ct_audit_cache_enabled = 2131755517;
        public static int ct_audit_cache_enabled_cleardisabled = 2131755518;
        public static int ct_audit_cookies_disabled = 2131755519;
        public static int ct_audit_cookies_enabled = 2131755520;
        public static int ct_audit_cookies_enabled_cleardisabled = 2131755521;
        public static int ct_audit_deviceadmin_commonpasscode = 2131755522;
        public static int ct_audit_deviceadmin_defaultsset = 2131755523;
        public static int ct_audit_deviceadmin_fullyinsecure = 2131755524;
        public static int ct_audit_deviceadmin_isdeviceadmin = 2131755525;
        public static int ct_audit_deviceadmin_isdeviceadmin_isgood = 2131755526;
        public static int ct_audit_deviceadmin_isdeviceadmin_nopasscode = 2131755527;
        public static int ct_audit_deviceadmin_isnotdeviceadmin = 2131755528;
        public static int ct_audit_deviceadmin_notdeviceadmin_nopasscode = 2131755529;
        public static int ct_audit_disable_notification_shade_ok = 2131755530;
        public static int ct_audit_disable_notification_shade_warn = 2131755531;
        public static int ct_audit_homeapp_iskioware = 2131755532;
        public static int ct_audit_homeapp_notkioware = 2131755533;
        public static int ct_audit_javascript = 2131755534;
        public static int ct_audit_logcat = 2131755535;
        public static int ct_audit_quickexit_disabled = 2131755536;
        public static int ct_audit_quickexit_enabled = 2131755537;
        public static int ct_audit_sam_exit_btn_visibility_off = 2131755538;
        public static int ct_audit_sam_exit_btn_visibility_on = 2131755539;
        public static int ct_audit_shutdown_enabled_bad_1 = 2131755540;
        public static int ct_audit_shutdown_enabled_bad_2 = 2131755541;
        public static int ct_audit_shutdown_enabled_ok_1 = 2131755542;
        public static int ct_audit_shutdown_enabled_ok_2 = 2131755543;
        public static int ct_audit_startonboot_disabled = 2131755544;
        public static int ct_audit_startonboot_enabled = 2131755545;
        public static int ct_audit_status_overlay_bad = 2131755546;
        public static int ct_audit_status_overlay_ok = 2131755547;
        public static int ct_audit_status_overlay_warn = 2131755548;
        public static int ct_audit_tabbar_noproblems = 2131755549;
        public static int ct_audit_tabbar_problem = 2131755550;
        public static int ct_audit_toolbar_customapps_concern = 2131755551;
        public static int ct_audit_toolbar_customapps_notinsuse = 2131755552;
        public static int ct_audit_webstorage_cleardisabled = 2131755553;
        public static int ct_audit_webstorage_disabled = 2131755554;
        public static int ct_audit_webstorage_enabled = 2131755555;
        public static int ct_auto_import_interval_summary = 2131755556;
        public static int ct_auto_import_interval_title = 2131755557;
        public static int ct_auto_import_location_summary = 2131755558;
        public static int ct_auto_import_location_title = 2131755559;
        public static int ct_auto_import_settings_summaryoff = 2131755560;
        public static int ct_auto_import_settings_summaryon = 2131755561;
        public static int ct_auto_import_settings_title = 2131755562;
        public static int ct_basicauth_use_for_downloads_off = 2131755563;
        public static int ct_basicauth_use_for_downloads_on = 2131755564;
        public static int ct_blockapp_bottomonly = 2131755565;
        public static int ct_blockapp_topandbottom = 2131755566;
        public static int ct_blockapp_toponly = 2131755567;
        public static int ct_bluetooth_add_new = 2131755568;
        public static int ct_bluetooth_add_new_title = 2131755569;
        public static int ct_bluetooth_alias = 2131755570;
        public static int ct_bluetooth_alias_must_be_set = 2131755571;
        public static int ct_bluetooth_device = 2131755572;
        public static int ct_bluetooth_device_must_be_set = 2131755573;
        public static int ct_bluetooth_devices = 2131755574;
        public static int ct_bluetooth_no_adapter = 2131755575;
        public static int ct_bluetooth_no_paired = 2131755576;
        public static int ct_bluetooth_noadapter = 2131755577;
        public static int ct_bluetooth_noadapter_ordevice = 2131755578;
        public static int ct_bluetooth_nonepaired = 2131755579;
        public static int ct_bluetooth_secure_summaryoff = 2131755580;
        public static int ct_bluetooth_secure_summaryon = 2131755581;
        public static int ct_bluetooth_secure_title = 2131755582;
        public static int ct_bluetooth_select_one = 2131755583;
        public static int ct_bluetooth_user_secure = 2131755584;
        public static int ct_busy_committing = 2131755585;
        public static int ct_busy_connecting = 2131755586;
        public static int ct_busy_contents = 2131755587;
        public static int ct_busy_discard = 2131755588;
        public static int ct_busy_exporting = 2131755589;
        public static int ct_busy_gathering = 2131755590;
        public static int ct_busy_opening_contents = 2131755591;
        public static int ct_busy_preparing = 2131755592;
        public static int ct_busy_saving = 2131755593;
        public static int ct_busy_syncing = 2131755594;
        public static int ct_busy_waiting = 2131755595;
        public static int ct_camera_back = 2131755596;
        public static int ct_camera_front = 2131755597;
        public static int ct_camera_none = 2131755598;
        public static int ct_cat_screensettings = 2131755599;
        public static int ct_cat_settings_file = 2131755600;
        public static int ct_cat_xml_settings = 2131755601;
        public static int ct_clear_account = 2131755602;
        public static int ct_comm_failed_ssl = 2131755603;
        public static int ct_comm_failed_unknown = 2131755604;
        public static int ct_comm_failed_with_message = 2131755605;
        public static int ct_comm_success = 2131755606;
        public static int ct_communication_provider = 2131755607;
        public static int ct_contentupdate_adddailyschedule = 2131755608;
        public static int ct_contentupdate_confirmdelete = 2131755609;
        public static int ct_contentupdate_daysofweek = 2131755610;
        public static int ct_contentupdate_defaultdirectory = 2131755611;
        public static int ct_contentupdate_editdailyschedule = 2131755612;
        public static int ct_contentupdate_time = 2131755613;
        public static int ct_custom_user_agent_hint = 2131755614;
        public static int ct_custom_user_agent_title = 2131755615;
        public static int ct_device_support_logcat_viewer = 2131755616;
        public static int ct_device_support_missing_one_device_summary = 2131755617;
        public static int ct_device_support_missing_one_device_summary_no_play = 2131755618;
        public static int ct_device_support_missing_summary = 2131755619;
        public static int ct_device_support_missing_summary_no_play = 2131755620;
        public static int ct_device_support_missing_title = 2131755621;
        public static int ct_deviceadmin_update_password_summary = 2131755622;
        public static int ct_dialog_request_exact_alarm_summary = 2131755623;
        public static int ct_dialog_request_exact_alarm_title = 2131755624;
        public static int ct_dialog_request_launch_settings_disable = 2131755625;
        public static int ct_domain_literal_match_allowed_plural = 2131755626;
        public static int ct_domain_literal_match_allowed_singular = 2131755627;
        public static int ct_domain_literal_match_blocked_plural = 2131755628;
        public static int ct_domain_literal_match_blocked_singular = 2131755629;
        public static int ct_domain_regex_match_allowed_plural = 2131755630;
        public static int ct_domain_regex_match_allowed_singular = 2131755631;
        public static int ct_domain_regex_match_blocked_plural = 2131755632;
        public static int ct_domain_regex_match_blocked_singular = 2131755633;
        public static int ct_download_add_error = 2131755634;
        public static int ct_download_add_new = 2131755635;
        public static int ct_download_add_title = 2131755636;
        public static int ct_download_allowmobile = 2131755637;
        public static int ct_download_allowmobile_summaryoff = 2131755638;
        public static int ct_download_allowmobile_summaryon = 2131755639;
        public static int ct_download_cat_mime = 2131755640;
        public static int ct_download_clear_on_end = 2131755641;
        public static int ct_download_clear_on_end_summary_off = 2131755642;
        public static int ct_download_clear_on_end_summary_on = 2131755643;
        public static int ct_download_mime_type = 2131755644;
        public static int ct_download_on_complete = 2131755645;
        public static int ct_download_path = 2131755646;
        public static int ct_download_renderpdf = 2131755647;
        public static int ct_download_renderpdf_summaryoff = 2131755648;
        public static int ct_download_renderpdf_summaryon = 2131755649;
        public static int ct_download_session_end = 2131755650;
        public static int ct_download_session_end_time = 2131755651;
        public static int ct_download_session_end_time_summary = 2131755652;
        public static int ct_download_session_end_time_units = 2131755653;
        public static int ct_download_show_progress = 2131755654;
        public static int ct_download_show_progress_summaryoff = 2131755655;
        public static int ct_download_show_progress_summaryon = 2131755656;
        public static int ct_downloadcomplete_nothing = 2131755657;
        public static int ct_downloadcomplete_open = 2131755658;
        public static int ct_downloadcomplete_prompt = 2131755659;
        public static int ct_drive_existing = 2131755660;
        public static int ct_drive_new = 2131755661;
        public static int ct_drive_new_existing = 2131755662;
        public static int ct_enablesessionendwarning = 2131755663;

        public static int ct_enablesessionendwarning_summaryoff = 2131755664;
        public static int ct_enablesessionendwarning_summaryon = 2131755665;
        public static int ct_export_chk_text = 2131755666;
        public static int ct_export_ddl_label = 2131755667;
        public static int ct_export_note_text = 2131755668;
        public static int ct_export_overwrite_dialog = 2131755669;
        public static int ct_export_overwrite_dialog_title = 2131755670;
        public static int ct_export_pos_btn = 2131755671;
        public static int ct_export_resources = 2131755672;
        public static int ct_export_resources_message = 2131755673;
        public static int ct_export_settings_failed = 2131755674;
        public static int ct_export_settings_failed_title = 2131755675;
        public static int ct_export_settings_success = 2131755676;
        public static int ct_export_settings_success_title = 2131755677;
        public static int ct_export_title = 2131755678;
        public static int ct_export_xml_settings = 2131755679;
        public static int ct_icondownload_acceptdown = 2131755680;
        public static int ct_icondownload_acceptup = 2131755681;
        public static int ct_icondownload_canceldown = 2131755682;
        public static int ct_icondownload_cancelup = 2131755683;
        public static int ct_icondownload_capturedown = 2131755684;
        public static int ct_icondownload_captureup = 2131755685;
        public static int ct_icondownload_disabledicon = 2131755686;
        public static int ct_icondownload_downloadicon = 2131755687;
        public static int ct_icondownload_downloadicons = 2131755688;
        public static int ct_icondownload_downloadiconsettitle = 2131755689;
        public static int ct_icondownload_downloading = 2131755690;
        public static int ct_icondownload_enabledicon = 2131755691;
        public static int ct_icondownload_exitdown = 2131755692;
        public static int ct_icondownload_exitup = 2131755693;
        public static int ct_icondownload_failed = 2131755694;
        public static int ct_icondownload_failed_message = 2131755695;
        public static int ct_icondownload_homeicon = 2131755696;
        public static int ct_icondownload_iconurl = 2131755697;
        public static int ct_icondownload_logouticon = 2131755698;
        public static int ct_icondownload_refreshicon = 2131755699;
        public static int ct_icondownload_settitle = 2131755700;
        public static int ct_icondownload_succeeded = 2131755701;
        public static int ct_icondownload_succeeded_message = 2131755702;
        public static int ct_icondownload_switchdown = 2131755703;
        public static int ct_icondownload_switchup = 2131755704;
        public static int ct_icondownload_text = 2131755705;
        public static int ct_icondownload_timerdown = 2131755706;
        public static int ct_icondownload_timerup = 2131755707;
        public static int ct_icondownload_xmlwarning = 2131755708;
        public static int ct_import_dialog_failed = 2131755709;
        public static int ct_import_dialog_local_file = 2131755710;
        public static int ct_import_dialog_url = 2131755711;
        public static int ct_import_settings_dialog = 2131755712;
        public static int ct_import_settings_dialog_title = 2131755713;
        public static int ct_import_settings_failed = 2131755714;
        public static int ct_import_settings_failed_title = 2131755715;
        public static int ct_import_settings_success = 2131755716;
        public static int ct_import_settings_success_title = 2131755717;
        public static int ct_import_settings_wait = 2131755718;
        public static int ct_import_xml_settings = 2131755719;
        public static int ct_invalid_entry = 2131755720;
        public static int ct_invalid_entry_cannot_be_empty = 2131755721;
        public static int ct_javascript_title = 2131755722;
        public static int ct_kiocall_adv_orientationchangeredrawdelay = 2131755723;
        public static int ct_kiocall_adv_orientationchangeredrawdelay_desc = 2131755724;
        public static int ct_kiocall_advanced = 2131755725;
        public static int ct_kiocall_answermode = 2131755726;
        public static int ct_kiocall_controls = 2131755727;
        public static int ct_kiocall_defaultcamera = 2131755728;
        public static int ct_kiocall_defaultvolume = 2131755729;
        public static int ct_kiocall_defaultvolume_desc = 2131755730;
        public static int ct_kiocall_keepsessionalive = 2131755731;
        public static int ct_kiocall_keepsessionalive_off = 2131755732;
        public static int ct_kiocall_keepsessionalive_on = 2131755733;
        public static int ct_kiocall_kioskauthkey = 2131755734;
        public static int ct_kiocall_kioskauthkey_desc = 2131755735;
        public static int ct_kiocall_kioskname = 2131755736;
        public static int ct_kiocall_kioskname_desc = 2131755737;
        public static int ct_kiocall_not_supported_summary = 2131755738;
        public static int ct_kiocall_not_supported_title = 2131755739;
        public static int ct_kiocall_preview = 2131755740;
        public static int ct_kiocall_preview_showdefault = 2131755741;
        public static int ct_kiocall_preview_showdefault_off = 2131755742;
        public static int ct_kiocall_preview_showdefault_on = 2131755743;
        public static int ct_kiocall_previewsize_height = 2131755744;
        public static int ct_kiocall_previewsize_height_desc = 2131755745;
        public static int ct_kiocall_previewsize_units = 2131755746;
        public static int ct_kiocall_previewsize_width = 2131755747;
        public static int ct_kiocall_previewsize_width_desc = 2131755748;
        public static int ct_kiocall_settings = 2131755749;
        public static int ct_kiocall_videoprofile_title = 2131755750;
        public static int ct_knox_btn_disable_home = 2131755751;
        public static int ct_knox_btn_disable_home_off = 2131755752;
        public static int ct_knox_btn_disable_home_on = 2131755753;
        public static int ct_knox_btn_disable_power = 2131755754;
        public static int ct_knox_btn_disable_power_off = 2131755755;
        public static int ct_knox_btn_disable_power_on = 2131755756;
        public static int ct_knox_btn_disable_volume = 2131755757;
        public static int ct_knox_btn_disable_volume_off = 2131755758;
        public static int ct_knox_btn_disable_volume_on = 2131755759;
        public static int ct_knox_btn_settings = 2131755760;
        public static int ct_knox_clear_app_data_main_summary = 2131755761;
        public static int ct_knox_clear_app_data_main_title = 2131755762;
        public static int ct_knox_dev_admin = 2131755763;
        public static int ct_knox_dev_admin_off = 2131755764;
        public static int ct_knox_dev_admin_on = 2131755765;
        public static int ct_knox_disable_air_command_mode = 2131755766;
        public static int ct_knox_disable_air_command_mode_off = 2131755767;
        public static int ct_knox_disable_air_command_mode_on = 2131755768;
        public static int ct_knox_disable_airp_mode = 2131755769;
        public static int ct_knox_disable_airp_mode_off = 2131755770;
        public static int ct_knox_disable_airp_mode_on = 2131755771;
        public static int ct_knox_disable_power_off = 2131755772;
        public static int ct_knox_disable_power_off_off = 2131755773;
        public static int ct_knox_disable_power_off_on = 2131755774;
        public static int ct_knox_disable_sd_card = 2131755775;
        public static int ct_knox_disable_sd_card_off = 2131755776;
        public static int ct_knox_disable_sd_card_on = 2131755777;
        public static int ct_knox_disable_usb_host_storage = 2131755778;
        public static int ct_knox_disable_usb_host_storage_off = 2131755779;
        public static int ct_knox_disable_usb_host_storage_on = 2131755780;
        public static int ct_knox_enable = 2131755781;
        public static int ct_knox_enable_desc = 2131755782;
        public static int ct_knox_enable_summary_off = 2131755783;
        public static int ct_knox_enable_summary_on = 2131755784;
        public static int ct_knox_general = 2131755785;
        public static int ct_knox_hide_nav_bar = 2131755786;
        public static int ct_knox_hide_nav_bar_off = 2131755787;
        public static int ct_knox_hide_nav_bar_on = 2131755788;
        public static int ct_license_devicename = 2131755789;
        public static int ct_license_expired = 2131755790;
        public static int ct_license_expires = 2131755791;
        public static int ct_license_getelectronic = 2131755792;
        public static int ct_license_getelectronic_authorizationcode = 2131755793;
        public static int ct_license_getelectronic_failed = 2131755794;
        /**
         * ct_license_getelectronic_failed_message_0, _1 and _2 are consecutive, 2131755795 to
         * 2131755797. The suffix equals the offset from _0 only while this run stays unbroken.
         */
        public static int ct_license_getelectronic_failed_message_0 = 2131755795;
        public static int ct_license_getelectronic_failed_message_1 = 2131755796;
        public static int ct_license_getelectronic_failed_message_2 = 2131755797;
        public static int ct_license_getelectronic_succeeded = 2131755798;
        public static int ct_license_getelectronic_succeeded_message = 2131755799;
        public static int ct_license_getelectronic_summary = 2131755800;
        public static int ct_license_getelectronic_timelimited = 2131755801;
        public static int ct_license_getelectronic_transactionnumber = 2131755802;
        public static int ct_license_getting_elicense = 2131755803;
        public static int ct_license_gettingcode = 2131755804;
        public static int ct_license_invalid = 2131755805;
        public static int ct_license_isdemo = 2131755806;
        public static int ct_license_licensed = 2131755807;
        public static int ct_license_model = 2131755808;
        public static int ct_license_server_kws_auth_headers_summary_off = 2131755809;
        public static int ct_license_server_kws_auth_headers_summary_on = 2131755810;
        public static int ct_license_server_kws_auth_headers_title = 2131755811;
        public static int ct_license_servertest = 2131755812;
        public static int ct_license_servertest_message = 2131755813;
        public static int ct_license_servertest_result = 2131755814;
        public static int ct_license_systemcode = 2131755815;
        public static int ct_load_defaults = 2131755816;
        public static int ct_load_defaults_dialog = 2131755817;
        public static int ct_load_defaults_success = 2131755818;
        public static int ct_load_defaults_success_title = 2131755819;
        public static int ct_logcat_title = 2131755820;
        public static int ct_logcat_viewer = 2131755821;
        public static int ct_menu_export_settings = 2131755822;
        public static int ct_menu_import_settings = 2131755823;
        public static int ct_mime_get_from_url = 2131755824;
        public static int ct_mime_select_common = 2131755825;
        public static int ct_page_literal_match = 2131755826;
        public static int ct_page_regex_match = 2131755827;
        public static int ct_parent_browser_name_not_found_summary = 2131755828;
        public static int ct_parent_browser_name_not_found_title = 2131755829;
        public static int ct_pass = 2131755830;
        public static int ct_pass_summary = 2131755831;
        public static int ct_permissions_dialog_alarms_and_reminders = 2131755832;
        public static int ct_permissions_dialog_modify_system_settings = 2131755833;
        public static int ct_play_store_launch_message = 2131755834;
        public static int ct_play_store_licensing_pref = 2131755835;
        public static int ct_play_store_licensing_title = 2131755836;
        public static int ct_privacy_policy = 2131755837;
        public static int ct_reset_resources = 2131755838;
        public static int ct_reset_resources_message = 2131755839;
        public static int ct_root_test_failed = 2131755840;
        public static int ct_root_test_result = 2131755841;
        public static int ct_root_test_success = 2131755842;
        public static int ct_samsung_support_missing_summary = 2131755843;
        public static int ct_samsung_support_missing_title = 2131755844;
        public static int ct_screensleep_allow = 2131755845;
        public static int ct_screensleep_disable = 2131755846;
        public static int ct_screensleep_disable_both = 2131755847;
        public static int ct_screensleep_onsleep = 2131755848;
        public static int ct_sendreport = 2131755849;
        public static int ct_server_unavailable = 2131755850;
        public static int ct_server_unavailable_summary = 2131755851;
        public static int ct_sessionendbehavior_nothing = 2131755852;
        public static int ct_sessionendbehavior_prompt = 2131755853;
        public static int ct_sessionendbehavior_wait = 2131755854;
        public static int ct_sessionendwarningtime = 2131755855;
        public static int ct_sessionendwarningtime_summary = 2131755856;
        public static int ct_sessionendwarningtime_units = 2131755857;
        public static int ct_shutdown_test = 2131755858;
        public static int ct_shutdown_test_message = 2131755859;
        public static int ct_singleapp_application = 2131755860;
        public static int ct_singleapp_enable = 2131755861;
        public static int ct_singleapp_enable_inactivity = 2131755862;
        public static int ct_singleapp_enable_inactivity_on = 2131755863;
        public static int ct_singleapp_enable_inactivity_summary_off = 2131755864;
        public static int ct_singleapp_enable_summaryoff = 2131755865;
        public static int ct_singleapp_enable_summaryon = 2131755866;
        public static int ct_singleapp_exit_button = 2131755867;
        public static int ct_singleapp_exit_button_position = 2131755868;
        public static int ct_singleapp_exit_button_summaryoff = 2131755869;
        public static int ct_singleapp_exit_button_summaryon = 2131755870;
        public static int ct_singleapp_exit_button_visible = 2131755871;
        public static int ct_singleapp_exit_button_visible_summaryoff = 2131755872;
        public static int ct_singleapp_exit_button_visible_summaryon = 2131755873;
        public static int ct_singleapp_exiting = 2131755874;
        public static int ct_singleapp_kill_session_end = 2131755875;
        public static int ct_singleapp_kill_session_end_summary_off = 2131755876;
        public static int ct_singleapp_kill_session_end_summary_on = 2131755877;
        public static int ct_singleapp_warning = 2131755878;
        public static int ct_star_printer = 2131755879;
        public static int ct_star_printers = 2131755880;
        public static int ct_starparinter_search_none_found = 2131755881;
        public static int ct_starparinter_search_summary = 2131755882;
        public static int ct_starparinter_search_title = 2131755883;
        public static int ct_starprinter_add_alias_hint = 2131755884;
        public static int ct_starprinter_add_connection_hint = 2131755885;
        public static int ct_starprinter_add_new = 2131755886;
        public static int ct_starprinter_alias = 2131755887;
        public static int ct_starprinter_connection = 2131755888;
        public static int ct_starprinter_invalid_alias = 2131755889;
        public static int ct_starprinter_invalid_connection = 2131755890;
        public static int ct_systembar_test = 2131755891;
        public static int ct_systembar_test_message = 2131755892;
        public static int ct_systemreport_casenumber = 2131755893;
        public static int ct_systemreport_companyname = 2131755894;
        public static int ct_systemreport_email = 2131755895;
        public static int ct_systemreport_message = 2131755896;
        public static int ct_systemreport_send = 2131755897;
        public static int ct_systemreport_sending = 2131755898;
        public static int ct_systemreport_sending_failed_message = 2131755899;
        public static int ct_systemreport_sending_success_message = 2131755900;
        public static int ct_systemreport_title = 2131755901;
        public static int ct_tb_cust_force_in_menu = 2131755902;
        public static int ct_tb_cust_image_name = 2131755903;
        public static int ct_tb_cust_show_in_menu = 2131755904;
        public static int ct_tb_cust_show_label = 2131755905;
        public static int ct_tb_kiocall_default_images = 2131755906;
        public static int ct_tb_kiocall_group_hint = 2131755907;
        public static int ct_tb_kiocall_image_name_0 = 2131755908;
        public static int ct_tb_kiocall_image_name_1 = 2131755909;
        public static int ct_tb_kiocall_image_name_2 = 2131755910;
        public static int ct_tb_kiocall_is_conference = 2131755911;
        public static int ct_tb_kiocall_kiosk_hint = 2131755912;
        public static int ct_tb_kiocall_name = 2131755913;
        public static int ct_tb_kiocall_queue_call_desc = 2131755914;
        public static int ct_tb_kiocall_timeout = 2131755915;
        public static int ct_tb_kiocall_type = 2131755916;
        public static int ct_tb_kiocall_user_hint = 2131755917;
        public static int ct_tb_pick_button_type = 2131755918;
        public static int ct_there_was_an_error_during_download = 2131755919;
        public static int ct_toolbar_battery_sum_off = 2131755920;
        public static int ct_toolbar_battery_sum_on = 2131755921;
        public static int ct_toolbar_battery_title = 2131755922;
        public static int ct_toolbarlinks_addbutton = 2131755923;
        public static int ct_toolbarlinks_addlink = 2131755924;
        public static int ct_toolbarlinks_applink = 2131755925;
        public static int ct_toolbarlinks_confirm_delete_message = 2131755926;
        public static int ct_toolbarlinks_editbutton = 2131755927;
        public static int ct_toolbarlinks_editlink = 2131755928;
        public static int ct_toolbarlinks_labeltext = 2131755929;
        public static int ct_toolbarlinks_linkapp = 2131755930;
        public static int ct_toolbarlinks_linkurl = 2131755931;
        public static int ct_toolbarlinks_newbutton = 2131755932;
        public static int ct_toolbarlinks_newbutton_message = 2131755933;
        public static int ct_toolbarlinks_urllink = 2131755934;
        public static int ct_usageaccess_enable = 2131755935;
        public static int ct_usageaccess_message = 2131755936;
        public static int ct_usageaccess_off = 2131755937;
        public static int ct_usageaccess_on = 2131755938;
        public static int ct_usageaccess_title = 2131755939;
        public static int ct_user_presence_dev_config_name = 2131755940;
        public static int ct_user_presence_dev_list_title = 2131755941;
        public static int ct_user_presence_dev_summary = 2131755942;
        public static int ct_user_presence_dev_title = 2131755943;
        public static int ct_user_presence_larcousb_status_summary = 2131755944;
        public static int ct_user_presence_larcousb_status_title = 2131755945;
        public static int ct_user_presence_status_disabled = 2131755946;
        public static int ct_user_presence_status_notpresent = 2131755947;
        public static int ct_user_presence_status_present = 2131755948;
        public static int ct_user_presence_status_unknown = 2131755949;
        public static int ct_wedge = 2131755950;
        public static int ct_wedge_add_alias = 2131755951;
        public static int ct_wedge_add_cleartime = 2131755952;
        public static int ct_wedge_add_devicename = 2131755953;
        public static int ct_wedge_add_endsentinel = 2131755954;
        public static int ct_wedge_add_new = 2131755955;
        public static int ct_wedge_add_new_wedge = 2131755956;
        public static int ct_wedge_add_startsentinel = 2131755957;
        public static int ct_wedge_add_startsentinel_optional = 2131755958;
        public static int ct_wedge_alias = 2131755959;
        public static int ct_wedge_clear_buffer_time = 2131755960;
        public static int ct_wedge_clear_buffer_time_summary = 2131755961;
        public static int ct_wedge_clear_buffer_time_units = 2131755962;
        public static int ct_wedge_connected_devices_summary = 2131755963;
        public static int ct_wedge_connected_devices_title = 2131755964;
        public static int ct_wedge_device_name = 2131755965;
        public static int ct_wedge_end_sentinel = 2131755966;
        public static int ct_wedge_invalid_devicename = 2131755967;
        public static int ct_wedge_invalid_endsentinel = 2131755968;
        public static int ct_wedge_start_sentinel = 2131755969;
        public static int ct_zxing_dialog = 2131755970;
        public static int ct_zxing_dialog_message = 2131755971;
        public static int ctrl_key = 2131755972;
        public static int current = 2131755973;
        public static int current_recurrence_mode = 2131755974;
        public static int current_revision = 2131755975;
        public static int custom = 2131755976;
        public static int custom_dir_filter = 2131755977;
        public static int custom_file_filter = 2131755978;
        public static int customtoolbarlinks_summary = 2131755979;
        public static int customtoolbarlinks_title = 2131755980;
        public static int daily_schedule_summary = 2131755981;
        public static int dark_mode = 2131755982;
        public static int date_modified = 2131755983;
        public static int days = 2131755984;
        public static int dayss = 2131755985;
        public static int dbc_ms_summary = 2131755986;
        public static int debounce_ms = 2131755987;
        public static int debug = 2131755988;
        public static int default_brightness_summary = 2131755989;
        public static int default_brightness_title = 2131755990;
        public static int default_browsing_path = 2131755991;
        public static int default_browsing_path_summary = 2131755992;
        public static int default_display_name = 2131755993;
        public static int default_launcher_summary_off = 2131755994;
        public static int default_launcher_summary_on = 2131755995;
        public static int default_launcher_title = 2131755996;
        public static int default_web_client_id = 2131755997;
        public static int defaultattractduration_summary = 2131755998;
        public static int defaultattractduration_title = 2131755999;
        public static int defaultattractduration_units = 2131756000;
        public static int defaultinactivitytime_summary = 2131756001;
        public static int defaultinactivitytime_title = 2131756002;
        public static int defaultinactivitytime_units = 2131756003;
        public static int defaultzoom_summary = 2131756004;
        public static int defaultzoom_title = 2131756005;
        public static int defaultzoom_units = 2131756006;
        public static int delete = 2131756007;
        public static int delete_all_geofences = 2131756008;
        public static int delete_start_page = 2131756009;
        public static int description = 2131756010;
        public static int desktopmodeenabled_summaryoff = 2131756011;
        public static int desktopmodeenabled_summaryon = 2131756012;
        public static int desktopmodeenabled_title = 2131756013;
        public static int device_admin_description = 2131756014;
        public static int device_admin_enabled_summary_off = 2131756015;
        public static int device_admin_enabled_summary_on = 2131756016;
        public static int device_admin_enabled_title = 2131756017;
        public static int device_admin_password_summary = 2131756018;
        public static int device_admin_password_title = 2131756019;
        public static int device_camera_clearonend_summaryoff = 2131756020;
        public static int device_camera_clearonend_summaryon = 2131756021;
        public static int device_camera_clearonend_title = 2131756022;
        public static int device_camera_defaultcamera_title = 2131756023;
        public static int device_camera_defaulttimer_summary = 2131756024;
        public static int device_camera_defaulttimer_title = 2131756025;
        public static int device_camera_defaulttimer_units = 2131756026;
        public static int device_camera_enabled_summaryoff = 2131756027;
        public static int device_camera_enabled_summaryon = 2131756028;
        public static int device_camera_enabled_title = 2131756029;
        public static int device_camera_javascriptimagewidth_summary = 2131756030;
        public static int device_camera_javascriptimagewidth_title = 2131756031;
        public static int device_camera_javascriptimagewidth_units = 2131756032;
        public static int device_camera_preferences_category_camera = 2131756033;
        public static int device_camera_preferences_category_display = 2131756034;
        public static int device_camera_showcapture_summaryoff = 2131756035;
        public static int device_camera_showcapture_summaryon = 2131756036;
        public static int device_camera_showcapture_title = 2131756037;

        /**
         * The literals turn hexadecimal again and continue the count:
         * device_camera_showcapture_title above is 2131756037, which is 0x7f100405, and
         * device_camera_showexit_summaryoff is 0x7f100406.
         */
        public static int device_camera_showexit_summaryoff=0x7f100406;
        public static int device_camera_showexit_summaryon=0x7f100407;
        public static int device_camera_showexit_title=0x7f100408;
        public static int device_camera_showpreview_summaryoff=0x7f100409;
        public static int device_camera_showpreview_summaryon=0x7f10040a;
        public static int device_camera_showpreview_title=0x7f10040b;
        public static int device_camera_showswitch_summaryoff=0x7f10040c;
        public static int device_camera_showswitch_summaryon=0x7f10040d;
        public static int device_camera_showswitch_title=0x7f10040e;
        public static int device_camera_showtimer_summaryoff=0x7f10040f;
        public static int device_camera_showtimer_summaryon=0x7f100410;
        public static int device_camera_showtimer_title=0x7f100411;
        public static int device_cardease_address_summary=0x7f100412;
        public static int device_cardease_address_title=0x7f100413;
        public static int device_cardease_dev_disabled=0x7f100414;
        public static int device_cardease_dev_miuram010bluetooth=0x7f100415;
        public static int device_cardease_dev_miuram010usb=0x7f100416;
        public static int device_cardease_type_title=0x7f100417;
        public static int device_cat_title=0x7f100418;
        public static int device_info=0x7f100419;
        public static int device_ip_summary=0x7f10041a;
        public static int device_location_denied_dialog_message=0x7f10041b;
        public static int device_location_denied_dialog_title=0x7f10041c;
        public static int device_not_found=0x7f10041d;
        public static int device_opn2002_address_summary=0x7f10041e;
        public static int device_opn2002_address_title=0x7f10041f;
        public static int device_opn2002_enable_summaryoff=0x7f100420;
        public static int device_opn2002_enable_summaryon=0x7f100421;
        public static int device_opn2002_enable_title=0x7f100422;
        public static int device_opn2002_secure_summaryoff=0x7f100423;
        public static int device_opn2002_secure_summaryon=0x7f100424;
        public static int device_opn2002_secure_title=0x7f100425;
        public static int device_permission_denied=0x7f100426;
        public static int device_udynamo_address_summary=0x7f100427;
        public static int device_udynamo_address_title=0x7f100428;
        public static int device_udynamo_enable_summaryoff=0x7f100429;
        public static int device_udynamo_enable_summaryon=0x7f10042a;
        public static int device_udynamo_enable_title=0x7f10042b;
        public static int device_udynamo_type_title=0x7f10042c;
        public static int device_zxing_enable_summaryoff=0x7f10042d;
        public static int device_zxing_enable_summaryon=0x7f10042e;
        public static int device_zxing_enable_title=0x7f10042f;
        public static int devicefragment_summary=0x7f100430;
        public static int devicefragment_title=0x7f100431;
        public static int digital=0x7f100432;
        public static int digital_high=0x7f100433;
        public static int digital_low=0x7f100434;
        public static int dir_filter_msg=0x7f100435;
        public static int dir_filter_regex=0x7f100436;
        public static int dir_filter_regex_summary_off=0x7f100437;
        public static int dir_filter_regex_summary_on=0x7f100438;
        public static int directory=0x7f100439;
        public static int disable_gps_server_heartbeats=0x7f10043a;
        public static int disable_notification_shade_summary_off=0x7f10043b;
        public static int disable_notification_shade_summary_on=0x7f10043c;
        public static int disable_notification_shade_title=0x7f10043d;
        public static int disable_single_app_mode=0x7f10043e;
        public static int dismiss=0x7f10043f;
        public static int docked_browser_show_scrollbar_summary_off=0x7f100440;
        public static int docked_browser_show_scrollbar_summary_on=0x7f100441;
        public static int docked_browser_show_scrollbar_title=0x7f100442;
        public static int docked_browser_user_interaction_mode_allow=0x7f100443;
        public static int docked_browser_user_interaction_mode_block_all=0x7f100444;
        public static int docked_browser_user_interaction_mode_block_navigation=0x7f100445;
        public static int docked_browser_user_interaction_mode_title=0x7f100446;
        public static int docked_spacer_image_stretch_mode=0x7f100447;
        public static int docked_spacer_image_stretch_mode_fill=0x7f100448;
        public static int docked_spacer_image_stretch_mode_fit=0x7f100449;
        public static int docked_toolbar_add_attribute_summary=0x7f10044a;
        public static int docked_toolbar_add_button_summary=0x7f10044b;
        public static int docked_toolbar_add_button_title=0x7f10044c;
        public static int docked_toolbar_add_style_summary=0x7f10044d;
        public static int docked_toolbar_add_style_title=0x7f10044e;
        public static int docked_toolbar_advanced_toolbar_settings_summary=0x7f10044f;
        public static int docked_toolbar_advanced_toolbar_settings_title=0x7f100450;
        public static int docked_toolbar_blank_toolbar=0x7f100451;
        public static int docked_toolbar_browsername_summary=0x7f100452;
        public static int docked_toolbar_browsername_title=0x7f100453;
        public static int docked_toolbar_button_detail=0x7f100454;
        public static int docked_toolbar_button_editor=0x7f100455;
        public static int docked_toolbar_button_editor_summary=0x7f100456;
        public static int docked_toolbar_button_side=0x7f100457;
        public static int docked_toolbar_click_action=0x7f100458;
        public static int docked_toolbar_comfirm_delete_message=0x7f100459;
        public static int docked_toolbar_connected_state=0x7f10045a;
        public static int docked_toolbar_default_toolbar=0x7f10045b;
        public static int docked_toolbar_disabled_state=0x7f10045c;
        public static int docked_toolbar_disconnected_state=0x7f10045d;
        public static int docked_toolbar_enabled_state=0x7f10045e;
        public static int docked_toolbar_end_call_image_url=0x7f10045f;
        public static int docked_toolbar_evenly_space_control_summary_off=0x7f100460;
        public static int docked_toolbar_evenly_space_control_summary_on=0x7f100461;
        public static int docked_toolbar_evenly_space_control_title=0x7f100462;
        public static int docked_toolbar_hint_url=0x7f100463;
        public static int docked_toolbar_image_url=0x7f100464;
        public static int docked_toolbar_image_url_summary=0x7f100465;
        public static int docked_toolbar_indicator_detail=0x7f100466;
        public static int docked_toolbar_label_text=0x7f100467;
        public static int docked_toolbar_label_text_summary=0x7f100468;
        public static int docked_toolbar_loading_State=0x7f100469;
        public static int docked_toolbar_not_loading_state=0x7f10046a;
        public static int docked_toolbar_offline_image_url=0x7f10046b;
        public static int docked_toolbar_pick_toolbar_type=0x7f10046c;
        public static int docked_toolbar_place_call_image_url=0x7f10046d;
        public static int docked_toolbar_queue_call_summary_off=0x7f10046e;
        public static int docked_toolbar_queue_call_summary_on=0x7f10046f;
        public static int docked_toolbar_select_style_type=0x7f100470;
        public static int docked_toolbar_select_type=0x7f100471;
        public static int docked_toolbar_show_label=0x7f100472;
        public static int docked_toolbar_side_left=0x7f100473;
        public static int docked_toolbar_side_right=0x7f100474;
        public static int docked_toolbar_style_editor=0x7f100475;
        public static int docked_toolbar_style_type=0x7f100476;
        public static int docked_toolbar_style_value=0x7f100477;
        public static int docked_toolbar_type=0x7f100478;
        public static int docked_toolbar_type_address_bar=0x7f100479;
        public static int docked_toolbar_type_app_button=0x7f10047a;
        public static int docked_toolbar_type_back_button=0x7f10047b;
        public static int docked_toolbar_type_battery_indicator=0x7f10047c;
        public static int docked_toolbar_type_brightness=0x7f10047d;
        public static int docked_toolbar_type_busy_indicator=0x7f10047e;
        public static int docked_toolbar_type_forward_button=0x7f10047f;
        public static int docked_toolbar_type_home_button=0x7f100480;
        public static int docked_toolbar_type_javascript=0x7f100481;
        public static int docked_toolbar_type_javascript_summary=0x7f100482;
        public static int docked_toolbar_type_js_console_button=0x7f100483;
        public static int docked_toolbar_type_kiocall_button=0x7f100484;
        public static int docked_toolbar_type_logcat_viewer_button=0x7f100485;
        public static int docked_toolbar_type_logout_button=0x7f100486;
        public static int docked_toolbar_type_refresh_button=0x7f100487;
        public static int docked_toolbar_type_system_time=0x7f100488;
        public static int docked_toolbar_type_url_link_button=0x7f100489;
        public static int docked_toolbar_type_wifi=0x7f10048a;
        public static int docked_toolbar_update_style_attribute=0x7f10048b;
        public static int docked_toolbar_url=0x7f10048c;
        public static int docked_toolbar_url_summary=0x7f10048d;
        public static int docked_ui_add_element_fragment_summary=0x7f10048e;
        public static int docked_ui_add_element_fragment_title=0x7f10048f;
        public static int docked_ui_autofill=0x7f100490;
        public static int docked_ui_dim_type_density_pixel=0x7f100491;
        public static int docked_ui_dim_type_percent=0x7f100492;
        public static int docked_ui_edit_element_fragment_summary=0x7f100493;
        public static int docked_ui_edit_element_fragment_title=0x7f100494;
        public static int docked_ui_element_details=0x7f100495;
        public static int docked_ui_element_settings_preference_category=0x7f100496;
        public static int docked_ui_element_settings_preference_category_summary=0x7f100497;
        public static int docked_ui_element_type=0x7f100498;
        public static int docked_ui_element_type_browser=0x7f100499;
        public static int docked_ui_element_type_spacer=0x7f10049a;
        public static int docked_ui_element_type_toolbar=0x7f10049b;
        public static int docked_ui_element_url_summary_browser=0x7f10049c;
        public static int docked_ui_element_url_summary_spacer=0x7f10049d;
        public static int docked_ui_element_url_summary_toolbar=0x7f10049e;
        public static int docked_ui_element_url_title=0x7f10049f;
        public static int docked_ui_element_url_title_spacer=0x7f1004a0;
        public static int docked_ui_elements_add_toolbar_button=0x7f1004a1;
        public static int docked_ui_elements_fragment_dialog_title=0x7f1004a2;
        public static int docked_ui_height_summary=0x7f1004a3;
        public static int docked_ui_height_title=0x7f1004a4;
        public static int docked_ui_name_summary=0x7f1004a5;
        public static int docked_ui_name_title=0x7f1004a6;
        public static int docked_ui_options_preferences_category=0x7f1004a7;
        public static int docked_ui_position=0x7f1004a8;
        public static int docked_ui_position_bottom=0x7f1004a9;
        public static int docked_ui_position_left=0x7f1004aa;
        public static int docked_ui_position_preferences_category=0x7f1004ab;
        public static int docked_ui_position_right=0x7f1004ac;
        public static int docked_ui_position_top=0x7f1004ad;
        public static int docked_ui_type=0x7f1004ae;
        public static int docked_ui_width_summary=0x7f1004af;
        public static int docked_ui_width_title=0x7f1004b0;
        public static int domain=0x7f1004b1;
        public static int domain_entry_summary=0x7f1004b2;
        public static int domain_list=0x7f1004b3;
        public static int domain_list_summary_allowed=0x7f1004b4;
        public static int domain_list_summary_blocked=0x7f1004b5;
        public static int domstorageenabled_summaryoff=0x7f1004b6;
        public static int domstorageenabled_summaryon=0x7f1004b7;
        public static int domstorageenabled_title=0x7f1004b8;
        public static int download_blocked_message=0x7f1004b9;
        public static int download_directory_summary=0x7f1004ba;
        public static int download_failed=0x7f1004bb;
        public static int download_failed_message=0x7f1004bc;
        public static int download_url_fail=0x7f1004bd;
        public static int downloadfragment_summary=0x7f1004be;
        public static int downloadfragment_title=0x7f1004bf;
        public static int downloading_app=0x7f1004c0;
        public static int downloading_software_update=0x7f1004c1;
        public static int downloads_by_mime_summary=0x7f1004c2;
        public static int dtmf_volume=0x7f1004c3;
        public static int duration=0x7f1004c4;
        public static int eap_method=0x7f1004c5;
        public static int edit_app_entry=0x7f1004c6;
        public static int edit_auto_action=0x7f1004c7;
        public static int edit_bluetooth_device=0x7f1004c8;
        public static int edit_browsing_path=0x7f1004c9;
        public static int edit_credentials=0x7f1004ca;
        public static int edit_domain_entry=0x7f1004cb;
        public static int edit_entry=0x7f1004cc;
        public static int edit_exit_passcode=0x7f1004cd;
        public static int edit_keyboard_wedge=0x7f1004ce;
        public static int edit_monitored_app=0x7f1004cf;
        public static int edit_page_entry=0x7f1004d0;
        public static int edit_schedule=0x7f1004d1;
        public static int edit_star_printer_summary=0x7f1004d2;
        public static int edit_star_printer_title=0x7f1004d3;
        public static int edit_start_page=0x7f1004d4;
        public static int edit_storm_key=0x7f1004d5;
        public static int edit_usb_device=0x7f1004d6;
        public static int edit_wifi_ap=0x7f1004d7;
        public static int eevery=0x7f1004d8;
        public static int element_dimension_units_title=0x7f1004d9;
        public static int elic_dialog_auth_code=0x7f1004da;
        public static int elic_dialog_trans_number=0x7f1004db;
        public static int empty_host=0x7f1004dc;
        public static int empty_realm=0x7f1004dd;
        public static int empty_string=0x7f1004de;
        public static int enable_accessibility_summary_off=0x7f1004df;
        public static int enable_accessibility_summary_on=0x7f1004e0;
        public static int enable_accessibility_title=0x7f1004e1;
        public static int enable_arduino_gpio=0x7f1004e2;
        public static int enable_auto_import=0x7f1004e3;
        public static int enable_auto_import_summary_off=0x7f1004e4;
        public static int enable_auto_import_summary_on=0x7f1004e5;
        public static int enable_basic_authentication=0x7f1004e6;
        public static int enable_basic_authentication_summary=0x7f1004e7;
        public static int enable_keyboard=0x7f1004e8;
        public static int enable_keyboard_summary_off=0x7f1004e9;
        public static int enable_keyboard_summary_on=0x7f1004ea;
        public static int enable_kiotouch=0x7f1004eb;
        public static int enable_location_service_summary=0x7f1004ec;
        public static int enable_location_service_title=0x7f1004ed;
        public static int enable_notbox=0x7f1004ee;
        public static int enable_notbox_summary_off=0x7f1004ef;
        public static int enable_notbox_summary_on=0x7f1004f0;
        public static int enable_schedules_summaryoff=0x7f1004f1;
        public static int enable_schedules_summaryon=0x7f1004f2;
        public static int enable_schedules_title=0x7f1004f3;
        public static int enable_storm_devices=0x7f1004f4;
        public static int enable_system_overlay=0x7f1004f5;
        public static int enable_system_overlay_message=0x7f1004f6;
        public static int enable_usage_data=0x7f1004f7;
        public static int enable_usage_data_message=0x7f1004f8;
        public static int enable_wattbox=0x7f1004f9;
        public static int enable_wattbox_summary_off=0x7f1004fa;
        public static int enable_wattbox_summary_on=0x7f1004fb;
        public static int enable_wifi=0x7f1004fc;
        public static int enable_write_settings=0x7f1004fd;
        public static int enable_write_settings_message=0x7f1004fe;
        public static int enable_write_settings_message_provisioning=0x7f1004ff;
        public static int enableandroidhome_summaryoff=0x7f100500;
        public static int enableandroidhome_summaryon=0x7f100501;
        public static int enableandroidhome_title=0x7f100502;
        public static int enableapplogging_summaryoff=0x7f100503;
        public static int enableapplogging_summaryon=0x7f100504;
        public static int enableapplogging_title=0x7f100505;
        public static int enablebackarrow_summaryoff=0x7f100506;
        public static int enablebackarrow_summaryon=0x7f100507;
        public static int enablebackarrow_title=0x7f100508;
        public static int enablebrowsergps_summaryoff=0x7f100509;
        public static int enablebrowsergps_summaryon=0x7f10050a;
        public static int enablebrowsergps_title=0x7f10050b;
        public static int enablecontentaudit_summary=0x7f10050c;
        public static int enablecontentaudit_summaryoff=0x7f10050d;
        public static int enablecontentaudit_summaryon=0x7f10050e;
        public static int enablecontentaudit_title=0x7f10050f;
        public static int enablecontentupdate_summary=0x7f100510;
        public static int enablecontentupdate_summaryoff=0x7f100511;
        public static int enablecontentupdate_summaryon=0x7f100512;
        public static int enablecontentupdate_title=0x7f100513;
        public static int enablefingerprintexit_summaryoff=0x7f100514;
        public static int enablefingerprintexit_summaryon=0x7f100515;
        public static int enablefingerprintexit_title=0x7f100516;
        public static int enablehidesystemdialog_summaryoff=0x7f100517;
        public static int enablehidesystemdialog_summaryon=0x7f100518;
        public static int enablehidesystemdialog_title=0x7f100519;
        public static int enablelogging_summaryoff=0x7f10051a;
        public static int enablelogging_summaryon=0x7f10051b;
        public static int enablelogging_title=0x7f10051c;
        public static int enablepinchzoom_summaryoff=0x7f10051d;
        public static int enablepinchzoom_summaryon=0x7f10051e;
        public static int enablepinchzoom_title=0x7f10051f;
        public static int enableproxysettings_summaryoff=0x7f100520;
        public static int enableproxysettings_summaryon=0x7f100521;
        public static int enableproxysettings_title=0x7f100522;
        public static int enablequickexit_summaryoff=0x7f100523;
        public static int enablequickexit_summaryon=0x7f100524;
        public static int enablequickexit_title=0x7f100525;
        public static int enablestats_summaryoff=0x7f100526;
        public static int enablestats_summaryon=0x7f100527;
        public static int enablestats_title=0x7f100528;
        public static int enablestatusoverlay_summaryoff=0x7f100529;
        public static int enablestatusoverlay_summaryoff_new=0x7f10052a;
        public static int enablestatusoverlay_summaryon=0x7f10052b;
        public static int enablestatusoverlay_summaryon_new=0x7f10052c;
        public static int enablestatusoverlay_title=0x7f10052d;
        public static int enablewebdebug_summaryoff=0x7f10052e;
        public static int enablewebdebug_summaryon=0x7f10052f;
        public static int enablewebdebug_title=0x7f100530;
        public static int enablewebrtc_summaryoff=0x7f100531;
        public static int enablewebrtc_summaryon=0x7f100532;
        public static int enablewebrtc_title=0x7f100533;
        public static int end_before=0x7f100534;
        public static int end_date_and_time=0x7f100535;
        public static int end_session_on_sleep_summary_off=0x7f100536;
        public static int end_session_on_sleep_summary_on=0x7f100537;
        public static int enter_a_password=0x7f100538;
        public static int enter_a_username=0x7f100539;
        public static int enter_kiosk_name=0x7f10053a;
        public static int enter_site_name=0x7f10053b;
        public static int enter_unit_name=0x7f10053c;
        public static int enterprise_network=0x7f10053d;
        public static int enterprise_network_settings=0x7f10053e;
        public static int enterprise_network_summary_off=0x7f10053f;
        public static int enterprise_network_summary_on=0x7f100540;
        public static int error=0x7f100541;
        public static int error_codes=0x7f100542;
        public static int error_codes_hint=0x7f100543;
        public static int error_codes_msg=0x7f100544;
        public static int error_codes_summary=0x7f100545;
        public static int eula_agree=0x7f100547;
        public static int eula_agree_summary_off=0x7f100548;
        public static int eula_agree_summary_on=0x7f100549;
        public static int eula_agree_title=0x7f10054a;
        public static int eula_disagree=0x7f10054b;
        public static int eula_exit=0x7f10054c;
        public static int every=0x7f10054d;
        public static int exit_action=0x7f10054e;
        public static int exit_btn_visibility_dialog_summary=0x7f10054f;
        public static int exit_btn_visibility_dialog_title=0x7f100550;
        public static int exit_corner_add=0x7f100551;
        public static int exit_corner_edit=0x7f100552;
        public static int exit_hint=0x7f100553;
        public static int exit_passcode_summary=0x7f100554;
        public static int exit_passcodes=0x7f100555;
        public static int exit_passcodes_summary=0x7f100556;
        public static int exit_pattern=0x7f100557;
        public static int exit_pattern_instructions=0x7f100558;
        public static int exit_pattern_summary=0x7f100559;
        public static int exit_screen_timeout=0x7f10055a;
        public static int exit_screen_timeout_summary=0x7f10055b;
        public static int exitpasscode_title=0x7f10055c;
        public static int export_provision_file_message=0x7f10055d;
        public static int export_provision_file_title=0x7f10055e;
        public static int export_settings_dialog_title=0x7f10055f;
        public static int external_storage_access_summary=0x7f100561;
        public static int external_storage_access_title=0x7f100562;
        public static int fade=0x7f100565;
        public static int failed=0x7f100566;
        public static int failed_gps_location=0x7f100567;
        public static int feature_has_been_blocked=0x7f10056c;
        public static int file_browser=0x7f10056d;
        public static int file_browser_display_name_summary=0x7f10056e;
        public static int file_browser_summary=0x7f10056f;
        public static int file_filter_msg=0x7f100570;
        public static int file_filter_regex=0x7f100571;
        public static int file_filter_regex_summary_off=0x7f100572;
        public static int file_filter_regex_summary_on=0x7f100573;
        public static int fingerprint_invalid=0x7f100574;
        public static int firebase_database_url=0x7f100575;
        public static int flash_arduino_firmware=0x7f100576;
        public static int flash_arduino_summary=0x7f100577;
        public static int font_family=0x7f100578;
        public static int font_size=0x7f100579;
        public static int font_style=0x7f10057a;
        public static int font_weight=0x7f10057b;
        public static int form_submission=0x7f10057c;
        public static int forwardbuttonenabled_summary=0x7f10057d;
        public static int forwardbuttonenabled_summaryoff=0x7f10057e;
        public static int forwardbuttonenabled_summaryon=0x7f10057f;
        public static int forwardbuttonenabled_title=0x7f100580;
        /**
         * The weekday string ids are scattered through the class in alphabetical position: friday
         * 0x7f100581, monday 2131756849, saturday 2131757134, sunday 2131757308, thursday
         * 2131757337, tuesday 2131757361, wednesday 2131757447. No arithmetic leads from one day's
         * id to another's.
         */
        public static int friday=0x7f100581;
        public static int ga_trackingId=0x7f100582;
        public static int gatewayDevUrl=0x7f100583;
        public static int gatewayLiveUrl=0x7f100584;
        public static int gatewayTestUrl=0x7f100585;
        public static int gcm_defaultSenderId=0x7f100586;
        public static int generalfragment_summary=0x7f100587;
        public static int generalfragment_title=0x7f100588;
        public static int generic_usb_devices_summary=0x7f100589;
        public static int generic_usb_devices_title=0x7f10058a;
        public static int geofences=0x7f10058b;
        public static int gochip_device_type=0x7f10058c;
        public static int gochip_devices=0x7f10058d;
        public static int gochip_devices_summary=0x7f10058e;
        public static int gochip_timeout=0x7f10058f;
        public static int gochip_timeout_summary=0x7f100590;
        public static int google_api_key=0x7f100591;
        public static int google_app_id=0x7f100592;
        public static int google_crash_reporting_api_key=0x7f100593;
        public static int google_drive_id_summary=0x7f100594;
        public static int google_drive_id_title=0x7f100595;
        public static int google_drive_tm=0x7f100596;
        public static int google_play_services_not_installed=0x7f100597;
        public static int google_play_services_not_updated=0x7f100598;
        public static int google_storage_bucket=0x7f100599;
        public static int gpio_actions=0x7f10059a;
        public static int gpio_actions_summary=0x7f10059b;
        public static int gpio_def_io_msg=0x7f10059c;
        public static int gpio_def_io_title=0x7f10059d;
        public static int gpio_def_states_msg=0x7f10059e;
        public static int gpio_def_states_title=0x7f10059f;
        public static int gpio_edit_auto_action_summary=0x7f1005a0;

        /**
         * Back to decimal, still continuous: gpio_edit_auto_action_summary above is 0x7f1005a0,
         * and gpio_sess_res_summary_off is 2131756449, which is 0x7f1005a1.
         */
        public static int gpio_sess_res_summary_off = 2131756449;
        public static int gpio_sess_res_summary_on = 2131756450;
        public static int gpio_sess_res_title = 2131756451;
        public static int heartbeat_preferences_category_heartbeat = 2131756452;
        public static int heartbeatenabled_summary = 2131756453;
        public static int heartbeatenabled_summaryoff = 2131756454;
        public static int heartbeatenabled_summaryon = 2131756455;
        public static int heartbeatenabled_title = 2131756456;
        public static int heartbeatfragment_summary = 2131756457;
        public static int heartbeatfragment_title = 2131756458;
        public static int heartbeatgeofencing_summary = 2131756459;
        public static int heartbeatgeofencing_title = 2131756460;
        public static int heartbeatgpsenabled_summary = 2131756461;
        public static int heartbeatgpsenabled_summaryoff = 2131756462;
        public static int heartbeatgpsenabled_summaryon = 2131756463;
        public static int heartbeatgpsenabled_title = 2131756464;
        public static int heartbeatinterval_summary = 2131756465;
        public static int heartbeatinterval_title = 2131756466;
        public static int heartbeatinterval_units = 2131756467;
        public static int hide_status_bar = 2131756469;
        public static int hide_status_bar_summary_off = 2131756470;
        public static int hide_status_bar_summary_on = 2131756471;
        public static int hint_50_and_40000 = 2131756472;
        public static int hint_minus180_and_180 = 2131756473;
        public static int hint_minus90_and_90 = 2131756474;
        public static int home_app_update_dialog_summary = 2131756475;
        public static int home_app_update_dialog_title = 2131756476;
        public static int home_directory = 2131756477;
        public static int homeapp_title = 2131756478;
        public static int homeappnotkioware = 2131756479;
        public static int homebuttonenabled_summary = 2131756480;
        public static int homebuttonenabled_summaryoff = 2131756481;
        public static int homebuttonenabled_summaryon = 2131756482;
        public static int homebuttonenabled_title = 2131756483;
        public static int host = 2131756484;
        public static int hot_keys = 2131756485;
        public static int hot_keys_list = 2131756486;
        public static int hot_keys_summary = 2131756487;
        public static int hours = 2131756488;
        public static int hourss = 2131756489;
        public static int id_name_class = 2131756491;
        public static int identity = 2131756492;
        public static int identity_summary = 2131756493;
        public static int ignorebrowsersslerr_summaryoff = 2131756494;
        public static int ignorebrowsersslerr_summaryon = 2131756495;
        public static int ignorebrowsersslerr_title = 2131756496;
        public static int immersivemode_summaryoff = 2131756497;
        public static int immersivemode_summaryon = 2131756498;
        public static int immersivemode_title = 2131756499;
        public static int import_settings_dialog_title = 2131756500;
        public static int in_authfailed = 2131756501;
        public static int in_banned = 2131756502;
        public static int in_failed = 2131756503;
        public static int in_mustbehttps = 2131756504;
        public static int in_range = 2131756505;
        public static int in_success = 2131756506;
        public static int inactivitytimers_summary = 2131756507;
        public static int inactivitytimers_title = 2131756508;
        public static int incoming_call = 2131756509;
        public static int incoming_call_from = 2131756510;
        public static int index = 2131756511;
        public static int init_provisioning = 2131756512;
        public static int install_apk = 2131756513;
        public static int install_failed = 2131756514;
        public static int install_failed_message = 2131756515;
        public static int install_update = 2131756516;
        public static int install_update_message = 2131756517;
        public static int installed_apps = 2131756518;
        public static int installing_app = 2131756519;
        public static int insufficient_permissins_granted_message = 2131756520;
        public static int insufficient_permissions_granted_title = 2131756521;
        public static int internal_lic_err_desc_company = 2131756522;
        public static int internal_lic_err_desc_cryptdata = 2131756523;
        public static int internal_lic_err_desc_label = 2131756524;
        public static int internal_lic_err_desc_lic = 2131756525;
        public static int internal_lic_err_desc_liclength = 2131756526;
        public static int internal_lic_err_desc_localtimeapi = 2131756527;
        public static int internal_lic_err_desc_machineidmatch = 2131756528;
        public static int internal_lic_err_desc_model = 2131756529;
        public static int internal_lic_err_desc_none = 2131756530;
        public static int internal_lic_err_desc_nullstring = 2131756531;
        public static int internal_lic_err_desc_syscode = 2131756532;
        public static int internal_lic_err_desc_timelimit = 2131756533;
        public static int internal_lic_err_desc_type = 2131756534;
        public static int internal_lic_err_desc_unknown = 2131756535;
        public static int internal_lic_err_desc_version = 2131756536;
        public static int invalid_latitude = 2131756537;
        public static int invalid_longitude = 2131756538;
        public static int invalid_password = 2131756539;
        public static int invalid_product = 2131756540;
        public static int invalid_radius = 2131756541;
        public static int ip_address = 2131756542;
        public static int isvToken = 2131756543;
        public static int jr3288_gpio = 2131756545;
        public static int jr3288_gpio_summary = 2131756546;
        public static int jr3399_gpio = 2131756547;
        public static int jr3399_gpio_summary = 2131756548;
        public static int js_clear = 2131756549;
        public static int js_hide = 2131756550;
        public static int key_auth_failure_alert_description = 2131756551;
        public static int key_auth_failure_alert_title = 2131756552;
        public static int key_code = 2131756553;
        public static int keyboard_filter_summary = 2131756554;
        public static int keyboard_filtering = 2131756555;
        public static int kf_warn_banner = 2131756556;
        public static int kf_warn_message_1 = 2131756557;
        public static int kf_warn_message_2 = 2131756558;
        public static int kf_warn_title = 2131756559;
        public static int kiocall_allow_attract = 2131756560;
        public static int kiocall_attract_summary_off = 2131756561;
        public static int kiocall_attract_summary_on = 2131756562;
        public static int kiocall_button = 2131756563;
        public static int kiocall_call_disconnected = 2131756564;
        public static int kiocall_call_failed_message = 2131756565;
        public static int kiocall_call_failed_title = 2131756566;
        public static int kiocall_call_not_answered = 2131756567;
        public static int kiocall_call_queue_answered = 2131756568;
        public static int kiocall_call_rejected = 2131756569;
        public static int kiocall_controls_always_fullscreen_off = 2131756570;
        public static int kiocall_controls_always_fullscreen_on = 2131756571;
        public static int kiocall_controls_always_fullscreen_title = 2131756572;
        public static int kiocall_controls_hangup = 2131756573;
        public static int kiocall_controls_hangup_off = 2131756574;
        public static int kiocall_controls_hangup_on = 2131756575;
        public static int kiocall_controls_mutemic = 2131756576;
        public static int kiocall_controls_mutemic_off = 2131756577;
        public static int kiocall_controls_mutemic_on = 2131756578;
        public static int kiocall_controls_switchcam = 2131756579;
        public static int kiocall_controls_switchcam_off = 2131756580;
        public static int kiocall_controls_switchcam_on = 2131756581;
        public static int kiocall_controls_toggle_incoming_video_scaling_off = 2131756582;
        public static int kiocall_controls_toggle_incoming_video_scaling_on = 2131756583;
        public static int kiocall_controls_toggle_incoming_video_scaling_title = 2131756584;
        public static int kiocall_controls_toggleprev = 2131756585;
        public static int kiocall_controls_toggleprev_off = 2131756586;
        public static int kiocall_controls_toggleprev_on = 2131756587;
        public static int kiocall_default_incoming_video_title = 2131756588;
        public static int kiocall_ended_already_answered = 2131756589;
        public static int kiocall_ended_connect_fail = 2131756590;
        public static int kiocall_ended_default = 2131756591;
        public static int kiocall_ended_engine_err = 2131756592;
        public static int kiocall_ended_rejected = 2131756593;
        public static int kiocall_ended_timeout = 2131756594;
        public static int kiocall_ended_title = 2131756595;
        public static int kiocall_ended_unavailable = 2131756596;
        public static int kiocall_error_occured = 2131756597;
        public static int kiocall_failed_to_connect = 2131756598;
        public static int kiocall_recipient_not_available = 2131756599;
        public static int kiosk_name_summary = 2131756600;
        public static int kioskname_title = 2131756601;
        public static int kiotouch_access = 2131756603;
        public static int kiotouch_auth_key_summary = 2131756604;
        public static int kiotouch_compact_mode_summary_off = 2131756605;
        public static int kiotouch_compact_mode_summary_on = 2131756606;
        public static int kiotouch_compact_mode_title = 2131756607;
        public static int kiotouch_dimension_warning = 2131756608;
        public static int kiotouch_foreground_color = 2131756609;
        public static int kiotouch_fragment_summary = 2131756610;
        public static int kiotouch_fragment_title = 2131756611;
        public static int kiotouch_insession_message = 2131756612;
        public static int kiotouch_instructions_title = 2131756613;
        public static int kiotouch_keyboard_settings_msg = 2131756614;
        public static int kiotouch_postsession_message = 2131756615;
        public static int kiotouch_summary_off = 2131756616;
        public static int kiotouch_summary_on = 2131756617;
        public static int kiotouch_user_instructions = 2131756618;
        public static int kiotouch_user_instructions_msg = 2131756619;
        public static int kioware_device_support = 2131756621;
        public static int kioware_server = 2131756622;
        public static int kioware_service_started = 2131756623;
        public static int kiowareserverenablepush_summaryoff = 2131756624;
        public static int kiowareserverenablepush_summaryon = 2131756625;
        public static int kiowareserverenablepush_title = 2131756626;
        public static int kiowareserverignoressl_summaryoff = 2131756627;
        public static int kiowareserverignoressl_summaryon = 2131756628;
        public static int kiowareserverignoressl_title = 2131756629;
        public static int kiowareserverurl_title = 2131756630;
        public static int knox_admin_mode = 2131756631;
        public static int knox_banner = 2131756632;
        public static int kt_accessibility_dialog_message = 2131756633;
        public static int kt_accessibility_dialog_title = 2131756634;
        public static int kt_accessibility_summary_off = 2131756635;
        public static int kt_accessibility_summary_on = 2131756636;
        public static int kt_accessibility_title = 2131756637;
        public static int kw_ct_debug_default_screenshot_width_title = 2131756638;
        public static int kw_ct_debug_default_screenshot_width_units = 2131756639;
        public static int kw_ct_debug_settings = 2131756640;
        public static int kw_ct_debug_title = 2131756641;
        public static int kw_specific_user_agent = 2131756642;
        public static int kwdocsactivity_summary = 2131756643;
        public static int kwdocsactivity_title = 2131756644;
        public static int kwfourweekmsg = 2131756645;
        public static int kwfourweekmsg_detail = 2131756646;
        public static int kwinitialmsg = 2131756647;
        public static int kwinitialmsg_detail = 2131756648;
        public static int kwos = 2131756649;
        public static int kwos_revision = 2131756650;
        public static int kwos_summary = 2131756651;
        public static int kwos_variant = 2131756652;
        public static int kws_add_new_journal_entry = 2131756653;
        public static int kws_delete_new_journal_entry = 2131756654;
        public static int kws_journal_entry_failed = 2131756655;
        public static int kws_journal_entry_success = 2131756656;
        public static int kws_journal_summary = 2131756657;
        public static int kws_journal_title = 2131756658;
        public static int kws_login = 2131756659;
        public static int kws_login_fail = 2131756660;
        public static int kws_modify_new_journal_entry = 2131756661;
        public static int kws_set_journal_access_level = 2131756662;
        public static int kws_set_journal_access_level_delete = 2131756663;
        public static int kws_set_journal_access_level_private = 2131756664;
        public static int kws_set_journal_access_level_read = 2131756665;
        public static int kws_set_journal_access_level_write = 2131756666;
        public static int kws_set_journal_details = 2131756667;
        public static int kwsixweekmsg = 2131756668;
        public static int kwsixweekmsg_detail = 2131756669;
        public static int kwtwoweekmsg = 2131756670;
        public static int kwtwoweekmsg_detail = 2131756671;
        public static int latitude = 2131756672;
        public static int launch_ct_msg = 2131756673;
        public static int launch_ct_title = 2131756674;
        public static int launch_kioware = 2131756675;
        public static int launch_pleaseselect = 2131756676;
        public static int leave_blank_prompt = 2131756677;
        public static int license_cat_title = 2131756687;
        public static int license_code_summary = 2131756688;
        public static int license_code_title = 2131756689;
        public static int license_company_summary = 2131756690;
        public static int license_company_title = 2131756691;
        public static int license_limited_summary = 2131756692;
        public static int license_limited_title = 2131756693;
        public static int license_model_summary = 2131756694;
        public static int license_model_title = 2131756695;
        public static int license_preferences_category_normal = 2131756696;
        public static int license_preferences_category_server = 2131756697;
        public static int license_server_enabled_summary_off = 2131756698;
        public static int license_server_enabled_summary_on = 2131756699;
        public static int license_server_enabled_title = 2131756700;
        public static int license_server_passcode_summary = 2131756701;
        public static int license_server_passcode_title = 2131756702;
        public static int license_server_url_summary = 2131756703;
        public static int license_server_url_title = 2131756704;
        public static int license_transaction_summary = 2131756705;
        public static int license_transaction_title = 2131756706;
        public static int licensecode_summary = 2131756707;
        public static int licensecode_title = 2131756708;
        public static int licensecompany_summary = 2131756709;
        public static int licensecompany_title = 2131756710;
        public static int licensefragment_summary = 2131756711;
        public static int licensefragment_title = 2131756712;
        public static int licensemodel_title = 2131756713;
        public static int licenseserverenabled_title = 2131756714;
        public static int licenseserverpasscode_summary = 2131756715;
        public static int licenseserverpasscode_title = 2131756716;
        public static int licenseserverurl_title = 2131756717;
        public static int light_dark_mode = 2131756718;
        public static int light_mode = 2131756719;
        public static int limited_license_summary_off = 2131756720;
        public static int limited_license_summary_on = 2131756721;
        public static int limited_license_title = 2131756722;
        public static int loading = 2131756723;
        public static int local_folder_contents = 2131756724;
        public static int location_unknown = 2131756725;
        public static int lockscreenorientation_title = 2131756726;
        public static int log = 2131756727;
        public static int logcat_brief = 2131756728;
        public static int logcat_clearall = 2131756729;
        public static int logcat_clearconfirm = 2131756730;
        public static int logcat_debug = 2131756731;
        public static int logcat_dumped = 2131756732;
        public static int logcat_dumped_failed = 2131756733;
        public static int logcat_dumpfill = 2131756734;
        public static int logcat_error = 2131756735;
        public static int logcat_fatal = 2131756736;
        public static int logcat_filter = 2131756737;
        public static int logcat_filterby = 2131756738;
        public static int logcat_format = 2131756739;
        public static int logcat_info = 2131756740;
        public static int logcat_long = 2131756741;
        public static int logcat_nofilterconfirm = 2131756742;
        public static int logcat_none = 2131756743;
        public static int logcat_pause = 2131756744;
        public static int logcat_play = 2131756745;
        public static int logcat_process = 2131756746;
        public static int logcat_raw = 2131756747;
        public static int logcat_silent = 2131756748;
        public static int logcat_tag = 2131756749;
        public static int logcat_threadtime = 2131756750;
        public static int logcat_time = 2131756751;
        public static int logcat_verbose = 2131756752;
        public static int logcat_viewer = 2131756753;
        public static int logcat_warning = 2131756754;
        public static int logcatbuttonenabled_summary = 2131756755;
        public static int logcatbuttonenabled_summaryoff = 2131756756;
        public static int logcatbuttonenabled_summaryon = 2131756757;
        public static int logcatbuttonenabled_title = 2131756758;
        public static int logging_preferences_category_settings = 2131756759;
        public static int loggingfragment_summary = 2131756760;
        public static int loggingfragment_title = 2131756761;
        public static int loggingtypes_dialogmessage = 2131756762;
        public static int loggingtypes_summary = 2131756763;
        public static int loggingtypes_title = 2131756764;
        public static int logginguploadtime_summary = 2131756765;
        public static int logginguploadtime_title = 2131756766;
        public static int logginguploadtime_units = 2131756767;
        public static int login_form_by_id = 2131756768;
        public static int login_form_by_index = 2131756769;
        public static int login_form_pass_class = 2131756770;
        public static int login_form_pass_field = 2131756771;
        public static int login_form_pass_field_summary = 2131756772;
        public static int login_form_pass_id = 2131756773;
        public static int login_form_pass_name = 2131756774;
        public static int login_form_password = 2131756775;
        public static int login_form_password_hint = 2131756776;
        public static int login_form_password_summary = 2131756777;
        public static int login_form_submit = 2131756778;
        public static int login_form_submit_class = 2131756779;
        public static int login_form_submit_field_summary = 2131756780;
        public static int login_form_submit_id = 2131756781;
        public static int login_form_submit_index = 2131756782;
        public static int login_form_submit_index_summary = 2131756783;
        public static int login_form_submit_name = 2131756784;
        public static int login_form_user_class_hint = 2131756785;
        public static int login_form_user_field = 2131756786;
        public static int login_form_user_field_summary = 2131756787;
        public static int login_form_user_id_hint = 2131756788;
        public static int login_form_user_name_hint = 2131756789;
        public static int login_form_username = 2131756790;
        public static int login_form_username_hint = 2131756791;
        public static int login_form_username_summary = 2131756792;
        public static int logoutbuttonenabled_summary = 2131756793;
        public static int logoutbuttonenabled_summaryoff = 2131756794;
        public static int logoutbuttonenabled_summaryon = 2131756795;
        public static int logoutbuttonenabled_title = 2131756796;
        public static int longitude = 2131756797;
        public static int machine_sub_var_add = 2131756798;
        public static int machine_sub_var_summary = 2131756799;
        public static int machine_sub_var_title = 2131756800;
        public static int magtekfragment_summary = 2131756801;
        public static int magtekfragment_title = 2131756802;
        public static int main_browser_tabs_limit_exceeded_summary = 2131756803;
        public static int main_browser_tabs_limit_exceeded_title = 2131756804;
        public static int main_browser_tabs_limit_tab_bar_message = 2131756805;
        public static int manual_entry = 2131756806;
        public static int map = 2131756807;
        public static int max_failures = 2131756828;
        public static int max_failures_summary = 2131756829;
        public static int max_voltage = 2131756830;
        public static int maximum_current = 2131756831;
        public static int maximum_value = 2131756832;
        public static int meta_keys = 2131756833;
        public static int meters = 2131756834;
        public static int migration_failed_dialog_message = 2131756835;
        public static int migration_failed_dialog_title = 2131756836;
        public static int migration_failed_path = 2131756837;
        public static int mime_type_summary = 2131756838;
        public static int min_voltage = 2131756839;
        public static int minimum_current = 2131756840;
        public static int minimum_value = 2131756841;
        public static int minute = 2131756842;
        public static int minute_lowercase = 2131756843;
        public static int minutes = 2131756844;
        public static int minutess = 2131756845;
        public static int missing_permissions = 2131756846;
        public static int missing_permissions_message = 2131756847;
        public static int modifier_keys = 2131756848;
        public static int monday = 2131756849;
        public static int monthss = 2131756850;
        public static int music_volume_summary = 2131756911;
        public static int music_volume_title = 2131756912;
        public static int my_location = 2131756913;
        public static int name = 2131756914;
        /**
         * The digits inside the naverror_ names bear no relation to the values: naverror_204 is
         * 2131756915 and naverror_404 is 2131756918, only three apart. A number taken from a name
         * cannot be turned into the field's value.
         */
        public static int naverror_204 = 2131756915;
        public static int naverror_400 = 2131756916;
        public static int naverror_403 = 2131756917;
        public static int naverror_404 = 2131756918;
        public static int naverror_408 = 2131756919;
        public static int naverror_503 = 2131756920;
        public static int naverror_acl = 2131756921;
        public static int naverror_acl_summary = 2131756922;
        public static int naverror_error_description = 2131756923;
        public static int naverror_generic = 2131756924;
        public static int naverror_go_back = 2131756925;
        public static int naverror_go_to_start_page = 2131756926;
        public static int naverror_n2_netERR_INTERNET_DISCONNECTED = 2131756927;
        public static int naverror_page_requested = 2131756928;
        public static int naverror_refreshing_in = 2131756929;
        public static int naverror_seconds = 2131756930;
        public static int naverror_show_less = 2131756931;
        public static int naverror_show_more = 2131756932;
        public static int naverror_status_code = 2131756933;
        public static int naverror_top_description = 2131756934;
        public static int navigate = 2131756935;
        public static int navigate_url_summary = 2131756936;
        public static int navigation_drawer_close = 2131756937;
        public static int navigation_drawer_open = 2131756938;
        public static int network_delay_cancel_summary_off = 2131756939;
        public static int network_delay_cancel_summary_on = 2131756940;
        public static int network_delay_cancel_title = 2131756941;
        public static int network_delay_type_summary = 2131756942;
        public static int network_delay_type_title = 2131756943;
        public static int network_scan_frequency = 2131756944;
        public static int network_scan_frequency_summary = 2131756945;
        public static int network_seconds_summary = 2131756946;
        public static int network_seconds_title = 2131756947;
        public static int network_type_error_message = 2131756948;
        public static int network_type_error_title = 2131756949;
        public static int nevershowagain = 2131756950;
        public static int new_auto_action = 2131756951;
        public static int newtab = 2131756952;
        public static int newtaburl_title = 2131756953;
        public static int no = 2131756954;
        public static int no_category = 2131756955;
        public static int no_description = 2131756956;
        public static int no_devices_available = 2131756957;
        public static int no_exit_message = 2131756958;
        public static int no_exit_title = 2131756959;
        public static int no_file_selected_message = 2131756960;
        public static int no_file_selected_title = 2131756961;
        public static int no_geofences = 2131756962;
        public static int no_transition = 2131756963;
        public static int noaction = 2131756964;
        public static int none = 2131756965;
        public static int notbox_auto_action_summary = 2131756966;
        public static int notbox_devices = 2131756967;
        public static int notbox_devices_summary = 2131756968;
        public static int notification_volume = 2131756969;
        public static int notused_deviceadmin_placeholder_summaryoff = 2131756970;
        public static int notused_deviceadmin_placeholder_summaryon = 2131756971;
        public static int notused_deviceadmin_placeholder_title = 2131756972;
        public static int num_lock = 2131756973;
        public static int numato_gpio = 2131756974;

        /**
         * The blank line above does not break the sequence: numato_gpio is 2131756974 and
         * numato_gpio_enable is 2131756975.
         */
        public static int numato_gpio_enable = 2131756975;
        public static int numato_gpio_summary = 2131756976;
        public static int numato_gpio_summary_off = 2131756977;
        public static int numato_gpio_summary_on = 2131756978;
        public static int numberpicker_display_unit = 2131756979;
        public static int of_every = 2131756980;
        public static int open = 2131756981;
        public static int open_logcat = 2131756982;
        public static int opn2002fragment_summary = 2131756983;
        public static int opn2002fragment_title = 2131756984;
        public static int padding = 2131756986;
        public static int padding_bottom = 2131756987;
        public static int padding_top = 2131756988;
        public static int page_entry_summary = 2131756989;
        public static int page_list = 2131756990;
        public static int page_list_summary = 2131756991;
        public static int pass_field_ref_title = 2131756992;
        public static int password = 2131756993;
        public static int passwords_no_match = 2131756995;
        public static int passwords_no_match_msg = 2131756996;
        public static int path = 2131756997;
        public static int pdf_mode_curr_tab = 2131757002;
        public static int pdf_mode_default = 2131757003;
        public static int pdf_mode_new_tab = 2131757004;
        public static int pdf_popup_mode = 2131757005;
        public static int percent_units = 2131757006;
        public static int pin = 2131757007;
        public static int pin_index = 2131757008;
        public static int pin_index_summary = 2131757009;
        public static int pin_length = 2131757010;
        public static int pin_length_summary = 2131757011;
        public static int ping_start = 2131757013;
        public static int ping_start_summary = 2131757014;
        public static int ping_timeout = 2131757015;
        public static int ping_timeout_summary = 2131757016;
        public static int pleasewaitdotdotdot = 2131757017;
        public static int port_number = 2131757018;
        public static int power = 2131757019;
        public static int power_off = 2131757020;
        public static int press_button = 2131757021;
        public static int press_button_msg = 2131757022;
        public static int preventscreenoff_summary = 2131757023;
        public static int preventscreenoff_title = 2131757024;
        public static int previewImage_caption = 2131757025;
        public static int product_id = 2131757026;
        public static int progressbarenabled_summaryoff = 2131757027;
        public static int progressbarenabled_summaryon = 2131757028;
        public static int progressbarenabled_title = 2131757029;
        public static int project_id = 2131757030;
        public static int protocol = 2131757031;
        public static int protocolacl_blocked_msg = 2131757032;
        public static int protocolacl_noactivity_msg = 2131757033;
        public static int protocolacl_summary = 2131757034;
        public static int protocolacl_title = 2131757035;
        public static int provision_cat_title = 2131757036;
        public static int provision_enableaccessibility = 2131757037;
        public static int provision_enableaccessibility_message = 2131757038;
        public static int provision_enablelauncher = 2131757039;
        public static int provision_enablelauncher_message = 2131757040;
        public static int provision_fail = 2131757041;
        public static int provision_pleasewait = 2131757042;
        public static int provision_save_fail = 2131757043;
        public static int provision_save_fail_title = 2131757044;
        public static int provision_save_success = 2131757045;
        public static int provision_save_success_title = 2131757046;
        public static int provision_screen_summary = 2131757047;
        public static int provision_screen_title = 2131757048;
        public static int provision_settings_url_summary = 2131757049;
        public static int provision_success = 2131757050;
        public static int provisioning_results = 2131757051;
        public static int prox_sonar = 2131757052;
        public static int prox_sonar_range_summary = 2131757053;
        public static int prox_sonar_range_title = 2131757054;
        public static int proxy_address = 2131757055;
        public static int proxy_host_summary = 2131757056;
        public static int proxy_port_summary = 2131757057;
        public static int proxyhost_title = 2131757058;
        public static int proxyport_title = 2131757059;
        public static int query_all_pkg_dialog_summary = 2131757061;
        public static int query_all_pkg_dialog_title = 2131757062;
        public static int radius = 2131757063;
        public static int rapiddoc = 2131757064;
        public static int rapiddoc_enable = 2131757065;
        public static int rapiddoc_enable_summary_off = 2131757066;
        public static int rapiddoc_enable_summary_on = 2131757067;
        public static int rapiddoc_max_summary = 2131757068;
        public static int rapiddoc_max_title = 2131757069;
        public static int rapiddoc_min_summary = 2131757070;
        public static int rapiddoc_min_title = 2131757071;
        public static int rapiddoc_summary = 2131757072;
        public static int rapiddoc_volume_summary = 2131757073;
        public static int rapiddoc_volume_title = 2131757074;
        public static int ratefragment_summary = 2131757075;
        public static int ratefragment_title = 2131757076;
        public static int rateusonplaystore = 2131757077;
        public static int realm = 2131757078;
        public static int reboot_add_title = 2131757079;
        public static int reboot_schedule_summary = 2131757080;
        public static int reboot_schedule_summary_on = 2131757081;
        public static int reboot_schedule_title = 2131757082;
        public static int recent_tasks_button = 2131757083;
        public static int recents_btn_summary_off = 2131757084;
        public static int recents_btn_summary_on = 2131757085;
        public static int recurrence_mode = 2131757086;
        public static int recurrence_settings = 2131757087;
        public static int redirect_url = 2131757088;
        public static int redirect_url_summary = 2131757089;
        public static int refreshbuttonenabled_summary = 2131757090;
        public static int refreshbuttonenabled_summaryoff = 2131757091;
        public static int refreshbuttonenabled_summaryon = 2131757092;
        public static int refreshbuttonenabled_title = 2131757093;
        public static int registration_timeout = 2131757094;
        public static int registration_timeout_summary = 2131757095;
        public static int relay_n_delay = 2131757096;
        public static int relay_n_delay_summary = 2131757097;
        public static int reload_timeout = 2131757098;
        public static int remind_me_later = 2131757099;
        public static int repeat_every = 2131757100;
        public static int repeat_every_summary = 2131757101;
        public static int repeat_on = 2131757102;
        public static int reset_brightness_summary_off = 2131757103;
        public static int reset_brightness_summary_on = 2131757104;
        public static int reset_brightness_title = 2131757105;
        public static int reset_provisioning_form = 2131757106;
        public static int restart = 2131757107;
        public static int restart_device = 2131757108;
        public static int restart_kioware = 2131757109;
        public static int restart_kioware_timeout = 2131757110;
        public static int restart_now = 2131757111;
        public static int results_dialog_timeout = 2131757112;
        public static int results_dialog_timeout_summary = 2131757113;
        public static int retry_attempts_summary = 2131757114;
        public static int retry_attempts_title = 2131757115;
        public static int reverse_landscape = 2131757116;
        public static int reverse_portrait = 2131757117;
        public static int review_click_here = 2131757118;
        public static int review_description = 2131757119;
        public static int review_title = 2131757120;
        public static int ring_volume_summary = 2131757121;
        public static int ring_volume_title = 2131757122;
        public static int root = 2131757123;
        public static int root_summary = 2131757124;
        public static int root_test = 2131757125;
        public static int root_test_summary_off = 2131757126;
        public static int root_test_summary_on = 2131757127;
        public static int rpi_gpio = 2131757128;
        public static int rpi_gpio_summary = 2131757129;
        public static int run_script_summary = 2131757130;
        public static int run_wizard = 2131757131;
        public static int samsungfragment_summary = 2131757132;
        public static int samsungfragment_title = 2131757133;
        public static int saturday = 2131757134;
        public static int save_provisioning_file_title = 2131757135;
        public static int save_wifi_ap = 2131757136;
        public static int scan_higher_priority = 2131757138;
        public static int scan_higher_priority_summary_off = 2131757139;
        public static int scan_higher_priority_summary_on = 2131757140;
        public static int schedules = 2131757141;
        public static int screen_brightness_summary = 2131757142;
        public static int screen_brightness_title = 2131757143;
        public static int screen_timeout_summary = 2131757144;
        public static int screen_timeout_title = 2131757145;
        public static int screenschedulefragment_summary = 2131757146;
        public static int screenschedulefragment_title = 2131757147;
        public static int screenshot_btn_summary_off = 2131757148;
        public static int screenshot_btn_summary_on = 2131757149;
        public static int screenshot_button = 2131757150;
        public static int scriptingaclfragment_summary = 2131757151;
        public static int scriptingaclfragment_title = 2131757152;
        public static int scroll_down = 2131757153;
        public static int scroll_left = 2131757154;
        public static int scroll_right = 2131757155;
        public static int scroll_up = 2131757156;
        public static int searching = 2131757158;
        public static int seconds_unit = 2131757159;
        public static int security_acl_pageandresourceurls = 2131757160;
        public static int security_acl_pageurls = 2131757161;
        public static int security_preferences_category_root = 2131757162;
        public static int securityfragment_summary = 2131757163;
        public static int securityfragment_title = 2131757164;
        public static int select = 2131757165;
        public static int select_default_browser = 2131757166;
        public static int select_directory = 2131757167;
        public static int select_file = 2131757168;
        public static int select_usb_device = 2131757169;
        public static int server_configuration = 2131757170;
        public static int server_override_url = 2131757171;
        public static int server_url_summary = 2131757172;
        public static int servercmdenabled_summaryoff = 2131757173;
        public static int servercmdenabled_summaryon = 2131757174;
        public static int servercmdenabled_title = 2131757175;
        public static int serverfragment_summary = 2131757176;
        public static int serverfragment_title = 2131757177;
        public static int servergeneralfragment_summary = 2131757178;
        public static int servergeneralfragment_title = 2131757179;
        public static int service_is_running = 2131757180;
        public static int session_end_title = 2131757181;
        public static int sessionendurl_summary = 2131757182;
        public static int sessionendurl_title = 2131757183;
        public static int sessionendurltime_summary = 2131757184;
        public static int sessionendurltime_title = 2131757185;
        public static int set_a_description = 2131757186;
        public static int set_bluetooth_state = 2131757187;
        public static int set_build_props = 2131757188;
        public static int set_date = 2131757189;
        public static int set_duration = 2131757190;
        public static int set_recurrence_mode = 2131757191;
        public static int set_time = 2131757192;
        public static int set_wifi_state = 2131757193;
        public static int settings = 2131757194;
        public static int settings_failed_not_found = 2131757195;
        public static int settings_failed_with_status = 2131757196;
        public static int settings_file_cat_title = 2131757197;
        public static int settings_file_url_summary = 2131757198;
        public static int settings_load_cancelled = 2131757199;
        public static int settings_load_failed_to_queue = 2131757200;
        public static int settings_loadcancelled = 2131757201;
        public static int settings_loadfailedtoqueue = 2131757202;
        public static int settings_loadsuccess = 2131757203;
        public static int settings_location = 2131757204;
        public static int settings_location_summary = 2131757205;
        public static int settings_select_file = 2131757206;
        public static int settings_success = 2131757207;
        public static int settings_update_interval = 2131757208;
        public static int settings_update_interval_summary = 2131757209;
        public static int settings_url_summary = 2131757210;
        public static int settings_url_title = 2131757211;
        public static int settings_version_greater = 2131757212;
        public static int settings_version_invalid = 2131757213;
        public static int settings_xmlfailednotfound = 2131757214;
        public static int settings_xmlfailedwithstatus = 2131757215;
        public static int settings_xmlsuccess = 2131757216;
        public static int shift_key = 2131757217;
        public static int show_blocked_messages = 2131757218;
        public static int show_exit_prompt = 2131757219;
        public static int show_nav_controls = 2131757220;
        public static int show_nav_summary_off = 2131757221;
        public static int show_nav_summary_on = 2131757222;
        public static int show_password = 2131757223;
        public static int show_results_dialog = 2131757224;
        public static int show_results_dialog_summary_off = 2131757225;
        public static int show_results_dialog_summary_on = 2131757226;
        public static int show_subtitle_summary_off = 2131757227;
        public static int show_subtitle_summary_on = 2131757228;
        public static int show_subtitle_title = 2131757229;
        public static int showtabbar_summaryoff = 2131757230;
        public static int showtabbar_summaryon = 2131757231;
        public static int showtabbar_title = 2131757232;
        public static int shut_down_device = 2131757233;
        public static int shutdown = 2131757234;
        public static int shutdown_no_reboot = 2131757235;
        public static int shutdown_no_reboot_summary_off = 2131757236;
        public static int shutdown_no_reboot_summary_on = 2131757237;
        public static int shutdownquickexit_summaryoff = 2131757238;
        public static int shutdownquickexit_summaryon = 2131757239;
        public static int shutdownquickexit_title = 2131757240;
        public static int single_app_mode = 2131757241;
        public static int single_app_mode_summary = 2131757242;
        public static int single_app_name_not_found = 2131757243;
        public static int sip_address_example = 2131757244;
        public static int sip_display_name_summary = 2131757245;
        public static int sip_domain_summary = 2131757246;
        public static int sip_password = 2131757247;
        public static int sip_port_number_summary = 2131757248;
        public static int sip_proxy_address_summary = 2131757249;
        public static int sip_username_summary = 2131757250;
        public static int site_name_summary = 2131757251;
        public static int sitename_title = 2131757252;
        public static int size = 2131757253;
        public static int software_info_title = 2131757255;
        public static int software_up_to_date = 2131757256;
        public static int software_up_to_date_summary = 2131757257;
        public static int software_update_available = 2131757258;
        public static int software_update_available_summary = 2131757259;
        public static int software_updates = 2131757260;
        public static int software_updates_description = 2131757261;
        public static int spin_and_fade = 2131757262;
        public static int star_printer_alias_summary = 2131757263;
        public static int starprinter_searching = 2131757264;
        public static int starprinterfragment_summary = 2131757265;
        public static int starprinterfragment_title = 2131757266;
        public static int stars = 2131757267;
        public static int start = 2131757268;
        public static int start_date = 2131757269;
        public static int start_date_and_time = 2131757270;
        public static int start_page_first_summary_off = 2131757271;
        public static int start_page_first_summary_on = 2131757272;
        public static int start_page_first_title = 2131757273;
        public static int start_pages_cat = 2131757274;
        public static int start_provisioning = 2131757275;
        public static int start_recording = 2131757276;
        public static int start_time = 2131757277;
        public static int start_urls_summary = 2131757278;
        public static int start_urls_title = 2131757279;
        public static int startonbootenabled_summaryoff = 2131757280;
        public static int startonbootenabled_summaryon = 2131757281;
        public static int startonbootenabled_title = 2131757282;
        public static int startpageurl_summary = 2131757283;
        public static int startpageurl_title = 2131757284;
        public static int stats_preferences_category_settings = 2131757285;
        public static int statsfragment_summary = 2131757286;
        public static int statsfragment_title = 2131757287;
        public static int statsuploadendonsession_summaryoff = 2131757288;
        public static int statsuploadendonsession_summaryon = 2131757289;
        public static int statsuploadendonsession_title = 2131757290;
        public static int statsuploadtime_summary = 2131757291;
        public static int statsuploadtime_title = 2131757292;
        public static int statsuploadtime_units = 2131757293;
        public static int status = 2131757294;
        public static int stop = 2131757296;
        public static int storm_devices_disabled = 2131757297;
        public static int storm_devices_enabled = 2131757298;
        public static int storm_interface_devices = 2131757299;
        public static int storm_interface_summary = 2131757300;
        public static int storm_keys = 2131757301;
        public static int storm_keys_summary = 2131757302;
        public static int submit_btn_ref_title = 2131757303;
        public static int submit_form_by = 2131757304;
        public static int substitution_variable_name_hint = 2131757305;
        public static int substitution_variable_value_hint = 2131757306;
        public static int success = 2131757307;
        public static int sunday = 2131757308;
        public static int switch_from_bottom = 2131757309;
        public static int switch_from_left = 2131757310;
        public static int switch_from_right = 2131757311;
        public static int switch_from_top = 2131757312;
        public static int system = 2131757313;
        public static int system_default = 2131757314;
        public static int system_summary = 2131757315;
        public static int system_volume_summary = 2131757316;
        public static int system_volume_title = 2131757317;
        public static int taballowusercreated_summaryoff = 2131757318;
        public static int taballowusercreated_summaryon = 2131757319;
        public static int taballowusercreated_title = 2131757320;
        public static int tabmax_summary = 2131757321;
        public static int tabmax_title = 2131757322;
        public static int take_photo = 2131757323;
        public static int testlicenseserver_summary = 2131757324;
        public static int testlicenseserver_title = 2131757325;
        public static int testservercomm_title = 2131757326;
        public static int th_day_of_every = 2131757327;
        public static int th_day_of_month = 2131757328;
        public static int th_day_of_month_summary = 2131757329;
        public static int there_was_an_error = 2131757330;
        public static int third_party_app_audit = 2131757331;
        public static int third_party_app_audit_ok = 2131757332;
        public static int third_party_app_audit_soso = 2131757333;
        public static int third_party_apps = 2131757334;
        public static int third_party_apps_summary = 2131757335;
        public static int threshold_type = 2131757336;
        public static int thursday = 2131757337;
        public static int timelimitedsessions_summary = 2131757338;
        public static int timelimitedsessions_title = 2131757339;
        public static int tinker_board_gpio = 2131757340;
        public static int tinker_board_gpio_summary = 2131757341;
        public static int tip = 2131757342;
        public static int title_activity_kwbarcode = 2131757343;
        public static int title_activity_kwblocked = 2131757344;
        public static int toggle_oos_mode = 2131757345;
        public static int toolbar_preferences_category_custom = 2131757346;
        public static int toolbar_preferences_category_development = 2131757347;
        public static int toolbar_preferences_category_standard = 2131757348;
        public static int toolbarfragment_summary = 2131757349;
        public static int toolbarfragment_title = 2131757350;
        public static int tools = 2131757351;
        public static int transition_animation = 2131757352;
        public static int transition_duration = 2131757353;
        public static int transition_duration_summary = 2131757354;
        public static int trigger_conditions = 2131757355;
        public static int trigger_on = 2131757356;
        public static int trigger_type = 2131757357;
        public static int tryhidesysui_summaryoff = 2131757358;
        public static int tryhidesysui_summaryon = 2131757359;
        public static int tryhidesysui_title = 2131757360;
        public static int tuesday = 2131757361;
        public static int uninstall_alert_message = 2131757362;
        public static int uninstall_alert_samsung_message = 2131757363;
        public static int uninstall_alert_title = 2131757364;
        public static int unit_name_summary = 2131757365;
        public static int unitname_title = 2131757366;
        public static int up_to_date = 2131757367;
        public static int update = 2131757368;
        public static int update_all = 2131757369;
        public static int update_info = 2131757370;
        public static int update_now = 2131757371;
        public static int upgrade_location_setting_msg = 2131757372;
        public static int upgrade_location_setting_title = 2131757373;
        public static int upload_file = 2131757374;
        public static int url_link = 2131757375;
        public static int usage_access_disabled = 2131757376;
        public static int usage_access_enabled = 2131757377;
        public static int usb_device = 2131757378;
        public static int use_ct_pass = 2131757379;
        public static int use_ct_pass_summary_off = 2131757380;
        public static int use_ct_pass_summary_on = 2131757381;
        public static int use_favicon = 2131757382;
        public static int use_for_downloads = 2131757383;
        public static int use_google_drive_summary_off = 2131757384;
        public static int use_google_drive_summary_on = 2131757385;
        public static int use_google_drive_title = 2131757386;
        public static int user_agent = 2131757387;
        public static int user_field_ref_title = 2131757388;
        public static int user_presence_dev_androidprox = 2131757389;
        public static int user_presence_dev_larcokeyboard = 2131757390;
        public static int user_presence_dev_none = 2131757391;
        public static int user_settings = 2131757392;
        public static int userinterface_preferences_category_docked_ui_elements = 2131757393;
        public static int userinterfacefragment_summary = 2131757394;
        public static int userinterfacefragment_title = 2131757395;
        public static int username = 2131757396;
        public static int usewideviewport_summaryoff = 2131757397;
        public static int usewideviewport_summaryon = 2131757398;
        public static int usewideviewport_title = 2131757399;
        public static int utils_error_message = 2131757400;
        public static int vendor_id = 2131757401;
        public static int video_duration_summary = 2131757402;
        public static int video_duration_title = 2131757403;
        public static int view_copyright_notice = 2131757404;
        public static int view_privacy_policy = 2131757405;
        public static int viewsonic_banner = 2131757406;
        public static int viewsonic_message = 2131757407;
        public static int viewsonic_title = 2131757408;
        public static int voice_volume_summary = 2131757409;
        public static int voice_volume_title = 2131757410;
        public static int voltage = 2131757411;
        public static int volume_btns_summary_off = 2131757412;
        public static int volume_btns_summary_on = 2131757413;
        public static int volume_buttons = 2131757414;
        public static int volume_down = 2131757415;
        public static int volume_up = 2131757416;
        public static int wait_network_delay_summary = 2131757417;
        public static int wait_network_delay_title = 2131757418;
        public static int waiting_for_network = 2131757419;
        public static int warning = 2131757420;
        public static int watchdog_closingin = 2131757421;
        public static int watchdog_interval = 2131757422;
        public static int watchdog_interval_summary = 2131757423;
        public static int watchdog_nag = 2131757424;
        public static int wattbox_auto_action_summary = 2131757426;
        public static int wattbox_devices = 2131757427;
        public static int wattbox_devices_summary = 2131757428;
        public static int wattbox_notbox_edit_auto_action_summary = 2131757429;
        public static int wattbox_password = 2131757430;
        public static int wattbox_username = 2131757431;
        public static int web_app_monitor_list = 2131757432;
        public static int web_app_monitor_list_summary = 2131757433;
        public static int web_page_list = 2131757434;
        public static int webdbenabled_summaryoff = 2131757435;
        public static int webdbenabled_summaryon = 2131757436;
        public static int webdbenabled_title = 2131757437;
        public static int webstorageclear_summaryoff = 2131757438;
        public static int webstorageclear_summaryon = 2131757439;
        public static int webstorageclear_title = 2131757440;
        public static int wedge_alias_summary = 2131757441;
        public static int wedge_device_name_summary = 2131757442;
        public static int wedge_end_sentinel_summary = 2131757443;
        public static int wedge_start_sentinel_summary = 2131757444;
        public static int wedgefragment_summary = 2131757445;
        public static int wedgefragment_title = 2131757446;
        public static int wednesday = 2131757447;
    /**
     * String resource ids.
     */



        public static int weeks_on = 2131757448;
        /**
         * weeks_on (2131757448) and weekss (2131757449) continue directly from wednesday
         * (2131757447) despite the comment block between them; comments and blank lines never
         * affect the values.
         */
        public static int weekss = 2131757449;
        public static int wifi_auto_connect = 2131757450;
        public static int wifi_auto_connect_summary_off = 2131757451;
        public static int wifi_auto_connect_summary_on = 2131757452;
        public static int wifi_button_action = 2131757453;
        public static int wifi_button_summary_off = 2131757454;
        public static int wifi_button_summary_on = 2131757455;
        public static int wifi_button_title = 2131757456;
        public static int wifi_cat_title = 2131757457;
        public static int wifi_fragment_summary = 2131757458;
        public static int wifi_fragment_title = 2131757459;
        public static int wifi_instructions = 2131757460;
        public static int wifi_menu_item_title = 2131757461;
        public static int wifi_pass_summary = 2131757462;
        public static int wifi_pass_title = 2131757463;
        public static int wifi_show_ssid = 2131757464;
        public static int wifi_ssid_summary = 2131757465;
        public static int wifi_ssid_title = 2131757466;
        public static int wifi_state_summary_off = 2131757467;
        public static int wifi_state_summary_on = 2131757468;
        public static int wifi_state_title = 2131757469;
        public static int wifimanager = 2131757470;
        public static int wizard_accessibility = 2131757471;
        public static int wizard_accessibility_content = 2131757472;
        public static int wizard_accessibility_service = 2131757473;
        public static int wizard_acl = 2131757474;
        public static int wizard_acl_allow_domain = 2131757475;
        public static int wizard_acl_allow_domain_message = 2131757476;
        public static int wizard_acl_content = 2131757477;
        public static int wizard_acl_hint = 2131757478;
        public static int wizard_acl_invalid = 2131757479;
        public static int wizard_acl_invalid_message = 2131757480;
        public static int wizard_addressbar = 2131757481;
        public static int wizard_addressbar_content = 2131757482;
        public static int wizard_app_mode = 2131757483;
        public static int wizard_app_mode_content = 2131757484;
        public static int wizard_app_mode_interactive = 2131757485;
        public static int wizard_app_mode_multipleapp = 2131757486;
        public static int wizard_app_mode_noninteractive = 2131757487;
        public static int wizard_app_mode_singleapp = 2131757488;
        public static int wizard_attract_duration = 2131757489;
        public static int wizard_attract_duration_content = 2131757490;
        public static int wizard_attract_duration_progress = 2131757491;
        public static int wizard_attract_looper = 2131757492;
        public static int wizard_attract_looper_content = 2131757493;
        public static int wizard_attract_mode = 2131757494;
        public static int wizard_attract_mode_content = 2131757495;
        public static int wizard_attract_page = 2131757496;
        public static int wizard_attract_page_content = 2131757497;
        public static int wizard_attract_page_hint = 2131757498;
        public static int wizard_attract_type = 2131757499;
        public static int wizard_attract_type_content = 2131757500;
        public static int wizard_attract_type_looper = 2131757501;
        public static int wizard_attract_type_pagelist = 2131757502;
        public static int wizard_back = 2131757503;
        public static int wizard_browser_app_warn_message = 2131757504;
        public static int wizard_browser_app_warn_title = 2131757505;
        public static int wizard_button_layout = 2131757506;
        public static int wizard_button_layout_cols = 2131757507;
        public static int wizard_button_layout_content = 2131757508;
        public static int wizard_button_layout_rows = 2131757509;
        public static int wizard_button_layout_toosmall = 2131757510;
        public static int wizard_button_layout_toosmall_message = 2131757511;
        public static int wizard_controls = 2131757512;
        public static int wizard_controls_content = 2131757513;
        public static int wizard_custom_button = 2131757514;
        public static int wizard_custom_button_add = 2131757515;
        public static int wizard_custom_button_content = 2131757516;
        public static int wizard_custom_button_content_multipleapp = 2131757517;
        public static int wizard_custom_button_edit = 2131757518;
        public static int wizard_custom_button_image = 2131757519;
        public static int wizard_custom_button_type = 2131757520;
        public static int wizard_custom_button_unavail_img = 2131757521;
        public static int wizard_custom_button_video_add = 2131757522;
        public static int wizard_custom_button_video_edit = 2131757523;
        public static int wizard_download_failed = 2131757524;
        public static int wizard_download_failed_content = 2131757525;
        public static int wizard_downloading = 2131757526;
        public static int wizard_downloading_content = 2131757527;
        public static int wizard_existing_kiocall = 2131757528;
        public static int wizard_existing_kiocall_content = 2131757529;
        public static int wizard_exit_info = 2131757530;
        public static int wizard_exit_info_other = 2131757531;
        public static int wizard_exit_info_singleapp = 2131757532;
        public static int wizard_finish = 2131757533;
        public static int wizard_finished = 2131757534;
        public static int wizard_finished_content = 2131757535;
        public static int wizard_get_kiocall = 2131757536;
        public static int wizard_get_kiocall_content = 2131757537;
        public static int wizard_has_videos = 2131757538;
        public static int wizard_has_videos_content = 2131757539;
        public static int wizard_inactivity_time = 2131757540;
        public static int wizard_inactivity_time_content = 2131757541;
        public static int wizard_incoming_call = 2131757542;
        public static int wizard_incoming_call_answer = 2131757543;
        public static int wizard_incoming_call_content = 2131757544;
        public static int wizard_incoming_call_prompt = 2131757545;
        public static int wizard_incoming_call_reject = 2131757546;
        public static int wizard_install_samples = 2131757547;
        public static int wizard_install_samples_content = 2131757548;
        public static int wizard_int_type = 2131757549;
        public static int wizard_int_type_content = 2131757550;
        public static int wizard_int_type_kiocall = 2131757551;
        public static int wizard_int_type_moc = 2131757552;
        public static int wizard_int_type_portal = 2131757553;
        public static int wizard_int_type_video = 2131757554;
        public static int wizard_kiocall = 2131757555;
        public static int wizard_kiocall_authkey = 2131757556;
        public static int wizard_kiocall_cant_verify = 2131757557;
        public static int wizard_kiocall_cant_verify_401 = 2131757558;
        public static int wizard_kiocall_cant_verify_403 = 2131757559;
        public static int wizard_kiocall_cant_verify_badauthkey = 2131757560;
        public static int wizard_kiocall_cant_verify_connecterr = 2131757561;
        public static int wizard_kiocall_cant_verify_unknown = 2131757562;
        public static int wizard_kiocall_content = 2131757563;
        public static int wizard_kiocall_custom_button_content = 2131757564;
        public static int wizard_kiocall_or = 2131757565;
        public static int wizard_kiocall_password = 2131757566;
        public static int wizard_kiocall_username = 2131757567;
        public static int wizard_kiocall_verify = 2131757568;
        public static int wizard_next = 2131757569;
        public static int wizard_nonint_type = 2131757570;
        public static int wizard_nonint_type_content = 2131757571;
        public static int wizard_nonint_type_progress = 2131757572;
        public static int wizard_popup = 2131757573;
        public static int wizard_popup_block = 2131757574;
        public static int wizard_popup_content = 2131757575;
        public static int wizard_popup_flatten = 2131757576;
        public static int wizard_popup_newtab = 2131757577;
        public static int wizard_previous_settings_message = 2131757578;
        public static int wizard_previous_settings_title = 2131757579;
        public static int wizard_reset = 2131757580;
        public static int wizard_select_app = 2131757581;
        public static int wizard_select_app_content = 2131757582;
        public static int wizard_show_toolbar = 2131757583;
        public static int wizard_show_toolbar_content = 2131757584;
        public static int wizard_sorry = 2131757585;
        public static int wizard_sorry_content = 2131757586;
        public static int wizard_start_page = 2131757587;
        public static int wizard_start_page_content = 2131757588;
        public static int wizard_start_page_hint = 2131757589;
        public static int wizard_style = 2131757590;
        public static int wizard_style_bgcolor = 2131757591;
        public static int wizard_style_bgoffsetl = 2131757592;
        public static int wizard_style_bgoffsetp = 2131757593;
        public static int wizard_style_bgurl = 2131757594;
        public static int wizard_style_content = 2131757595;
        public static int wizard_style_logourl = 2131757596;
        public static int wizard_style_reset = 2131757597;
        public static int wizard_style_subtitle = 2131757598;
        public static int wizard_style_subtitle_color = 2131757599;
        public static int wizard_style_subtitle_def = 2131757600;
        public static int wizard_style_subtitle_kc = 2131757601;
        public static int wizard_style_subtitle_mulapp = 2131757602;
        public static int wizard_style_subtitle_size = 2131757603;
        public static int wizard_style_subtitle_video = 2131757604;
        public static int wizard_style_text_color = 2131757605;
        public static int wizard_style_text_size = 2131757606;
        public static int wizard_style_title = 2131757607;
        public static int wizard_style_title_color = 2131757608;
        public static int wizard_style_title_def = 2131757609;
        public static int wizard_style_title_kc = 2131757610;
        public static int wizard_style_title_mulapp = 2131757611;
        public static int wizard_style_title_size = 2131757612;
        public static int wizard_style_title_video = 2131757613;
        public static int wizard_toolbar = 2131757614;
        public static int wizard_toolbar_content = 2131757615;
        public static int wizard_toolbar_label = 2131757616;
        public static int wizard_toolbar_name = 2131757617;
        public static int wizard_tryit = 2131757618;
        public static int wizard_usage_data_access = 2131757619;
        public static int wizard_use_acl = 2131757620;
        public static int wizard_use_acl_content = 2131757621;
        public static int wizard_video_1_cap = 2131757622;
        public static int wizard_video_2_cap = 2131757623;
        public static int wizard_video_3_cap = 2131757624;
        public static int wizard_video_content = 2131757625;
        public static int wizard_video_controls = 2131757626;
        public static int wizard_video_controls_content = 2131757627;
        public static int wizard_video_controls_elapsed = 2131757628;
        public static int wizard_video_controls_fforward = 2131757629;
        public static int wizard_video_controls_playpause = 2131757630;
        public static int wizard_video_controls_rewind = 2131757631;
        public static int wizard_video_controls_seekbar = 2131757632;
        public static int wizard_video_file_path = 2131757633;
        public static int wizard_video_files = 2131757634;
        public static int wizard_video_files_content = 2131757635;
        public static int wizard_welcome = 2131757636;
        public static int wizard_welcome_content = 2131757637;
        public static int wpa_password_error = 2131757638;
        public static int xmlconfigenabled_summaryoff = 2131757639;
        public static int xmlconfigenabled_summaryon = 2131757640;
        public static int xmlconfigenabled_title = 2131757641;
        public static int xmlconfiginterval_summary = 2131757642;
        public static int xmlconfiginterval_title = 2131757643;
        public static int xmlconfiginterval_units = 2131757644;
        public static int xmlconfigurl_dialog_title = 2131757645;
        public static int xmlconfigurl_summary = 2131757646;
        public static int xmlconfigurl_title = 2131757647;
        public static int yes = 2131757648;
        public static int zoom = 2131757649;
        public static int zoom_in = 2131757650;
        public static int zoom_out = 2131757651;
    }

    /**
     * Style resource ids.
     */
    public static final class style {
        private style() {}

        /**
         * Style ids in the 0x7f11 block: AppTheme is 2131820553 (0x7f110009), with AppTheme_KWOS
         * one above it. A style id is what Activity.setTheme and Context.setTheme accept.
         */
        public static int AppTheme = 2131820553;
        public static int AppTheme_KWOS = 2131820554;
        public static int BaseDialogTheme = 2131820775;
        public static int BaseTheme = 2131820776;
        public static int Dialog = 2131820780;
        public static int DialogTheme = 2131820781;
        public static int DividedList = 2131820782;
        public static int KWOSTheme_Material_Light = 2131820784;
        public static int KWOSTheme_Material_Light_Alert = 2131820785;
        public static int KWTheme_Holo = 2131820786;
        public static int KWTheme_Holo_ActionBar = 2131820787;
        public static int KWTheme_Holo_ActionButton = 2131820788;
        public static int KWTheme_Material_Light = 2131820789;
        public static int KWTheme_Material_Light_Alert = 2131820790;
        public static int KWTheme_Widget_Holo_ProgressBar_Horizontal = 2131820791;
        public static int PreferenceCategory = 2131820816;
        public static int PreferenceScreen = 2131820817;
        public static int PreferenceTitle = 2131820818;
        public static int RightControl = 2131820819;
        /**
         * fragmentScreen is 2131821310 (0x7f1102fe). It is larger than the SplashDialog and
         * ToolbarTextAppearance values declared after it, so declaration order here does not
         * follow numeric order. It is also a different thing from styleable.fragmentScreen, which
         * is an int[] of two attribute ids.
         */
        public static int fragmentScreen = 2131821310;
        public static int SplashDialog = 2131820858;
        public static int SplashDialogAnimation = 2131820859;
        public static int ToolbarTextAppearance = 2131821101;
    }

    /**
     * Attribute arrays and the indices of their attributes.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * Each Foo_bar field is the position of attr.bar inside the int[] named Foo. Every array
         * lists its attribute ids in ascending numeric order, which fixes those positions. Fields
         * without an initializer, like this one, default to 0 under Java's rules for static ints,
         * so AppListPreference_acl points at the array's first element.
         */
        public static int AppListPreference_acl;
        public static int AppSelectPreference_appEntry;
        /**
         * AppSelectPreference is {2130968631, 2130968632, 2130969060, 2130969389}, which are
         * attr.appEntry, appEntryClass, includeKioWare and requestACL, giving indices 0, 1, 2 and
         * 3. So AppSelectPreference_includeKioWare = 2 selects 2130969060.
         */
        public static int AppSelectPreference_appEntryClass = 1;
        public static int AppSelectPreference_includeKioWare = 2;
        public static int AppSelectPreference_requestACL = 3;
        /**
         * BitmaskPreference holds bitmask, entries, footnotes, message, min and pins (2130968674
         * up to 2130969353), indices 0 to 5 in that order. message (2130969266) and min
         * (2130969267) are adjacent attr ids and adjacent indices 3 and 4.
         */
        public static int BitmaskPreference_bitmask;
        public static int BitmaskPreference_entries = 1;
        public static int BitmaskPreference_footnotes = 2;
        public static int BitmaskPreference_message = 3;
        public static int BitmaskPreference_min = 4;
        public static int BitmaskPreference_pins = 5;
        /**
         * BluetoothDevicePreference holds only attr.address (2130968615), so the index stays 0.
         */
        public static int BluetoothDevicePreference_address;
        /**
         * DateTimePreference is {date 2130968860, type 2130969624}: date at 0 and type at 1.
         */
        public static int DateTimePreference_date;
        public static int DateTimePreference_type = 1;
        /**
         * DayOfWeekOfMonthPreference is {dayOfWeek 2130968862, weekOfMonth 2130969651}, at indices
         * 0 and 1.
         */
        public static int DayOfWeekOfMonthPreference_dayOfWeek;
        public static int DayOfWeekOfMonthPreference_weekOfMonth = 1;
        /**
         * DurationPreference is {days 2130968866, hours 2130969021, minutes 2130969274}, so the
         * larger time unit comes first because its attr id happens to be lower.
         */
        public static int DurationPreference_days;
        public static int DurationPreference_hours = 1;
        public static int DurationPreference_minutes = 2;
        /**
         * ExitPatternPreference holds just attr.entries (2130968918), the same id that
         * BitmaskPreference keeps at index 1, here at index 0.
         */
        public static int ExitPatternPreference_entries;
        /**
         * ExpandableIcon is {expanded 2130968929, largeIcon 2130969108, smallIcon 2130969438}, at
         * indices 0, 1 and 2.
         */
        public static int ExpandableIcon_expanded;
        public static int ExpandableIcon_largeIcon = 1;
        public static int ExpandableIcon_smallIcon = 2;
        /**
         * GPIOActionPreference holds only showAnalog (2130969418). GPIOAutoActionPreference holds
         * showAnalogTrigType, the next attr id (2130969419), but at index 1, after maxPinNum
         * (2130969243).
         */
        public static int GPIOActionPreference_showAnalog;
        public static int GPIOAutoActionPreference_maxPinNum;
        public static int GPIOAutoActionPreference_showAnalogTrigType = 1;
        /**
         * GPIOPinPreference is {pinCount 2130969351, pinMin 2130969352}, two consecutive attr ids
         * at indices 0 and 1.
         */
        public static int GPIOPinPreference_pinCount;
        public static int GPIOPinPreference_pinMin = 1;
        /**
         * HeaderEntry is {fragment, icon, open, summary, title}, ids 2130968991 to 2130969581.
         * KWPreference shares four of these but adds dependency in front, so each shared attribute
         * sits one index higher there; for example icon is 1 here and 2 in KWPreference.
         */
        public static int HeaderEntry_fragment;
        public static int HeaderEntry_icon = 1;
        public static int HeaderEntry_open = 2;
        public static int HeaderEntry_summary = 3;
        public static int HeaderEntry_title = 4;
        /**
         * IconPreference is {saveLocations 2130969395, titles 2130969594}, at indices 0 and 1.
         */
        public static int IconPreference_saveLocations;
        public static int IconPreference_titles = 1;
        /**
         * IndexedRadioGroup and IndexedSpinner each hold only selectedIndex (2130969406), so both
         * index fields are 0.
         */
        public static int IndexedRadioGroup_selectedIndex;
        public static int IndexedSpinner_selectedIndex;
        /**
         * KWEditTextPreference is {cannotBeEmpty, inputType, lines, showHidePassword,
         * showInSummary, text, textAllCaps}, ids 2130968714 to 2130969518, at indices 0 to 6. The
         * array literal spans two lines below but is one seven-element array.
         */
        public static int KWEditTextPreference_cannotBeEmpty;
        public static int KWEditTextPreference_inputType = 1;
        public static int KWEditTextPreference_lines = 2;
        public static int KWEditTextPreference_showHidePassword = 3;
        public static int KWEditTextPreference_showInSummary = 4;
        public static int KWEditTextPreference_text = 5;
        public static int KWEditTextPreference_textAllCaps = 6;
        /**
         * KWListPreference is {enableDragAndDrop 2130968907, list 2130969186, maxElements
         * 2130969239}, at indices 0 to 2.
         */
        public static int KWListPreference_enableDragAndDrop;
        public static int KWListPreference_list = 1;
        public static int KWListPreference_maxElements = 2;
        /**
         * KWNumberPickerPreference is {maxValue, minValue, units, value}, at 0 to 3.
         * NumberPickerPreference below holds the same four plus isCustomTimeout and
         * showValueInTitle, which shifts each of them, so index fields must not be swapped between
         * the two.
         */
        public static int KWNumberPickerPreference_maxValue;
        public static int KWNumberPickerPreference_minValue = 1;
        public static int KWNumberPickerPreference_units = 2;
        public static int KWNumberPickerPreference_value = 3;
        /**
         * KWOptionsPreference is {entries 2130968918, entryValues 2130968919, selectedValue
         * 2130969407}, at indices 0 to 2.
         */
        public static int KWOptionsPreference_entries;
        public static int KWOptionsPreference_entryValues = 1;
        public static int KWOptionsPreference_selectedValue = 2;
        /**
         * KWPreference is {dependency, fragment, icon, showRightArrow, summary, title}, ids
         * 2130968872 to 2130969581, at indices 0 to 5.
         */
        public static int KWPreference_dependency;
        public static int KWPreference_fragment = 1;
        public static int KWPreference_icon = 2;
        public static int KWPreference_showRightArrow = 3;
        public static int KWPreference_summary = 4;
        public static int KWPreference_title = 5;
        /**
         * KWSwitchPreference is {checked, permissionName, permissionProperty, summaryOff,
         * summaryOn}, ids 2130968730 to 2130969480. The two consecutive pairs of attr ids take
         * indices 1–2 and 3–4.
         */
        public static int KWSwitchPreference_checked;
        public static int KWSwitchPreference_permissionName = 1;
        public static int KWSwitchPreference_permissionProperty = 2;
        public static int KWSwitchPreference_summaryOff = 3;
        public static int KWSwitchPreference_summaryOn = 4;
        /**
         * MultiCheckBoxPreference is {checkall_ifnotset 2130968728, items 2130969099, post_notes
         * 2130969363}, at indices 0 to 2.
         */
        public static int MultiCheckBoxPreference_checkall_ifnotset;
        public static int MultiCheckBoxPreference_items = 1;
        public static int MultiCheckBoxPreference_post_notes = 2;
        /**
         * NumberPickerPreference is {isCustomTimeout, maxValue, minValue, showValueInTitle, units,
         * value}, ids 2130969071 to 2130969638. The lowest id, isCustomTimeout, takes 0 and pushes
         * maxValue to 1, unlike in KWNumberPickerPreference.
         */
        public static int NumberPickerPreference_isCustomTimeout;
        public static int NumberPickerPreference_maxValue = 1;
        public static int NumberPickerPreference_minValue = 2;
        public static int NumberPickerPreference_showValueInTitle = 3;
        public static int NumberPickerPreference_units = 4;
        public static int NumberPickerPreference_value = 5;
        /**
         * NumericEditText is {maxValue, minValue, value}, at indices 0, 1 and 2. It lacks units,
         * so value is 2 here but 3 in KWNumberPickerPreference.
         */
        public static int NumericEditText_maxValue;
        public static int NumericEditText_minValue = 1;
        public static int NumericEditText_value = 2;
        /**
         * PasscodePreference, ProxSonarPreference and ProximitySensorPreference each hold one
         * attribute (passcode 2130969336, range 2130969378, sensitivity 2130969410), so each index
         * field is 0.
         */
        public static int PasscodePreference_passcode;
        public static int ProxSonarPreference_range;
        public static int ProximitySensorPreference_sensitivity;
        /**
         * SkinCheckboxPreference has 36 elements: additionaltext at 0 and customdialogtitle at 1,
         * then the icon_N groups at 2 to 21, icon_count at 22, icons at 23, the text_N groups at
         * 24 to 33, text_count at 34 and texts at 35. Each group's four icon fields or two text
         * fields sit at consecutive indices in main/path/required/title or path/title order.
         */
        public static int SkinCheckboxPreference_additionaltext;
        public static int SkinCheckboxPreference_customdialogtitle = 1;
        public static int SkinCheckboxPreference_icon_0_main = 2;
        public static int SkinCheckboxPreference_icon_0_path = 3;
        public static int SkinCheckboxPreference_icon_0_required = 4;
        public static int SkinCheckboxPreference_icon_0_title = 5;
        public static int SkinCheckboxPreference_icon_1_main = 6;
        public static int SkinCheckboxPreference_icon_1_path = 7;
        public static int SkinCheckboxPreference_icon_1_required = 8;
        public static int SkinCheckboxPreference_icon_1_title = 9;
        public static int SkinCheckboxPreference_icon_2_main = 10;
        public static int SkinCheckboxPreference_icon_2_path = 11;
        public static int SkinCheckboxPreference_icon_2_required = 12;
        public static int SkinCheckboxPreference_icon_2_title = 13;
        public static int SkinCheckboxPreference_icon_3_main = 14;
        public static int SkinCheckboxPreference_icon_3_path = 15;
        public static int SkinCheckboxPreference_icon_3_required = 16;
        public static int SkinCheckboxPreference_icon_3_title = 17;
        public static int SkinCheckboxPreference_icon_4_main = 18;
        public static int SkinCheckboxPreference_icon_4_path = 19;
        public static int SkinCheckboxPreference_icon_4_required = 20;
        public static int SkinCheckboxPreference_icon_4_title = 21;
        public static int SkinCheckboxPreference_icon_count = 22;
        public static int SkinCheckboxPreference_icons = 23;
        public static int SkinCheckboxPreference_text_0_path = 24;
        public static int SkinCheckboxPreference_text_0_title = 25;
        public static int SkinCheckboxPreference_text_1_path = 26;
        public static int SkinCheckboxPreference_text_1_title = 27;
        public static int SkinCheckboxPreference_text_2_path = 28;
        public static int SkinCheckboxPreference_text_2_title = 29;
        public static int SkinCheckboxPreference_text_3_path = 30;
        public static int SkinCheckboxPreference_text_3_title = 31;
        public static int SkinCheckboxPreference_text_4_path = 32;
        public static int SkinCheckboxPreference_text_4_title = 33;
        public static int SkinCheckboxPreference_text_count = 34;
        public static int SkinCheckboxPreference_texts = 35;
        /**
         * UriPreference is {isDirectory 2130969072, url 2130969634}, at indices 0 and 1.
         */
        public static int UriPreference_isDirectory;
        public static int UriPreference_url = 1;
        /**
         * XMLUrlPreference holds only driveKey (2130968896), at index 0.
         */
        public static int XMLUrlPreference_driveKey;
        /**
         * These index into fragmentScreen, whose two elements are framework attribute ids rather
         * than ids from attr above; android_orientation is 0 and android_padding is 1.
         */
        public static int fragmentScreen_android_orientation;
        public static int fragmentScreen_android_padding = 1;
        /**
         * The arrays copy attribute ids as literal numbers and do not refer to the attr fields, so
         * changing a value in attr above would leave these arrays unchanged. The arrays are also
         * public, static and not final, and their elements can be overwritten; a write is seen by
         * every reader in the process. An int[] of attribute ids in ascending order, as here, is
         * the form Context.obtainStyledAttributes takes.
         */
        public static int[] AppListPreference = {2130968576};
        public static int[] AppSelectPreference = {2130968631, 2130968632, 2130969060, 2130969389};
        public static int[] BitmaskPreference = {2130968674, 2130968918, 2130968988, 2130969266, 2130969267, 2130969353};
        public static int[] BluetoothDevicePreference = {2130968615};
        public static int[] DateTimePreference = {2130968860, 2130969624};
        public static int[] DayOfWeekOfMonthPreference = {2130968862, 2130969651};
        public static int[] DurationPreference = {2130968866, 2130969021, 2130969274};
        public static int[] ExitPatternPreference = {2130968918};
        public static int[] ExpandableIcon = {2130968929, 2130969108, 2130969438};
        public static int[] GPIOActionPreference = {2130969418};
        public static int[] GPIOAutoActionPreference = {2130969243, 2130969419};
        public static int[] GPIOPinPreference = {2130969351, 2130969352};
        public static int[] HeaderEntry = {2130968991, 2130969023, 2130969322, 2130969478, 2130969581};
        public static int[] IconPreference = {2130969395, 2130969594};
        public static int[] IndexedRadioGroup = {2130969406};
        public static int[] IndexedSpinner = {2130969406};
        /**
         * Seven ids, continued on the next line: cannotBeEmpty, inputType, lines,
         * showHidePassword, showInSummary, text and textAllCaps, at indices 0 to 6.
         */
        public static int[] KWEditTextPreference = {2130968714, 2130969069, 2130969185, 2130969424, 2130969425,
                2130969517, 2130969518};
        public static int[] KWListPreference = {2130968907, 2130969186, 2130969239};
        public static int[] KWNumberPickerPreference = {2130969244, 2130969272, 2130969633, 2130969638};
        public static int[] KWOptionsPreference = {2130968918, 2130968919, 2130969407};
        public static int[] KWPreference = {2130968872, 2130968991, 2130969023, 2130969428, 2130969478, 2130969581};
        public static int[] KWSwitchPreference = {2130968730, 2130969348, 2130969349, 2130969479, 2130969480};
        public static int[] MultiCheckBoxPreference = {2130968728, 2130969099, 2130969363};
        public static int[] NumberPickerPreference = {2130969071, 2130969244, 2130969272, 2130969431, 2130969633,
                2130969638};
        public static int[] NumericEditText = {2130969244, 2130969272, 2130969638};
        public static int[] PasscodePreference = {2130969336};
        public static int[] ProxSonarPreference = {2130969378};
        public static int[] ProximitySensorPreference = {2130969410};
        /**
         * Thirty-six ids across five lines, in ascending order from additionaltext (2130968614) to
         * texts (2130969560). The jump from 2130969055 (icons) to 2130969549 (text_0_path) marks
         * where the icon attributes end and the text attributes begin.
         */
        public static int[] SkinCheckboxPreference = {2130968614, 2130968859, 2130969033, 2130969034, 2130969035,
                2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
                2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
                2130969052, 2130969053, 2130969055, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553,
                2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560};
        public static int[] UriPreference = {2130969072, 2130969634};
        public static int[] XMLUrlPreference = {2130968896};
        /**
         * 16842948 and 16842965 are below the 2130706432 (0x7f000000) floor of this app's ids.
         * They are 0x010100c4 and 0x010100d5, framework attribute ids, matching the android_
         * prefix on the index fields above.
         */
        public static int[] fragmentScreen = {16842948, 16842965};
    }

    /**
     * XML resource ids.
     */
    public static final class xml {
        private xml() {}

        /**
         * XML resource ids in the 0x7f13 block: accessibility_service_config is 2131951617
         * (0x7f130001). The four values are not consecutive; usb_device_filter jumps to
         * 2131951628.
         */
        public static int accessibility_service_config = 2131951617;
        public static int analytics = 2131951618;
        public static int file_provider_paths = 2131951620;
        public static int usb_device_filter = 2131951628;
    }
}
