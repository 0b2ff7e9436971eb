package com.cyroria.kioware.client.mobile.app;

// Resource identifier constants grouped into nested classes by resource type.
public final class AppResources {
    /**
     * Holder for static values only; the private constructor keeps the class from being
     * instantiated.
     */
    private AppResources() {}

    /**
     * Each nested class name matches a resource type name, so a value is referred to as the type
     * plus the resource name, such as anim.slide_up_and_in.
     */
    public static final class anim {
        /**
         * These fields are static but not final, so they are not compile-time constants. They
         * cannot be used as case labels in a switch, and any code can reassign them at run time.
         */
        public static int slide_down_and_out = 2130772001;
        public static int slide_up_and_in = 2130772003;

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private anim() {}
    }

    /**
     * Identifiers for array resources. Several come in pairs, such as a names entry next to a vals
     * or values entry. Code that reads a pair by shared position relies on both arrays having the
     * same length and order.
     */
    public static final class array {
        /**
         * The numbers in this group rise with the names in alphabetical order. Keep that order
         * when adding an entry so a gap or clash is easy to spot.
         */
        public static int acl_match_on = 2130903040;
        /**
         * Both identifiers in this pair must point at arrays of equal length, or looking up a
         * value by the index of its display name goes out of range.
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
        /**
         * The paths and titles arrays for each button type are kept side by side. An entry at one
         * index in the paths array belongs with the entry at the same index in the titles array.
         */
        public static int capture_button_paths = 2130903050;
        public static int capture_button_titles = 2130903051;
        public static int chipdna_types = 2130903052;
        public static int contentupdateintervaltype_names = 2130903053;
        public static int contentupdateintervaltype_vals = 2130903054;
        public static int ct_communication_provider_names = 2130903055;
        /**
         * This identifier is separate from the full provider names list so the list without SIP
         * can be shown on its own. It can only be paired with a values array of matching length
         * and order.
         */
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
        public static int trigger_types = 2130903135;
        public static int user_presence_types = 2130903136;
        public static int wattbox_action_types = 2130903137;
        public static int wattbox_thres_types = 2130903138;
        public static int wattbox_trig_types = 2130903139;
        public static int wifi_button_entries = 2130903140;

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private array() {}
    }

    /**
     * Identifiers for custom attributes that layouts and preference definitions can declare.
     * Renaming one here without renaming it in those declarations breaks the lookup.
     */
    public static final class attr {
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
        public static int entries = 2130968918;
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
         * The icon_N group is numbered 0 through 4, with main, path, required and title for each
         * index. Adding an index needs all four fields so that a loop up to icon_count finds a
         * complete set.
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
        public static int maxValue = 2130969244;
        public static int message = 2130969266;
        public static int min = 2130969267;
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
        public static int text = 2130969517;
        public static int textAllCaps = 2130969518;
        /**
         * The text_N group, numbered 0 through 4, follows the same scheme as the icon group, with
         * a path and a title for each index, and is bounded by text_count.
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
        public static int title = 2130969581;
        public static int titles = 2130969594;
        public static int toolbarColor = 2130969595;
        public static int type = 2130969624;
        public static int units = 2130969633;
        public static int url = 2130969634;
        public static int value = 2130969638;
        public static int weekOfMonth = 2130969651;

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private attr() {}
    }

    /**
     * Identifiers for boolean resources.
     */
    public static final class bool {
        public static int ga_autoActivityTracking = 2131034114;
        public static int ga_reportUncaughtExceptions = 2131034115;

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private bool() {}
    }

    /**
     * Identifiers for color resources. The actual color value lives in the resource and is not
     * stored here.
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

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private color() {}
    }

    /**
     * Identifiers for dimension resources. The size is resolved from the resource at run time, so
     * it can differ from one device configuration to another.
     */
    public static final class dimen {
        public static int default_text_size = 2131165286;
        public static int dialog_min_width_major = 2131165334;
        public static int dialog_min_width_minor = 2131165335;
        public static int h1 = 2131165341;
        public static int h2 = 2131165342;
        public static int h3 = 2131165343;
        public static int icon_padding_horizontal = 2131165352;
        public static int icon_padding_vertical = 2131165353;
        public static int icon_size = 2131165354;
        public static int logo_height = 2131165363;
        public static int logo_padding_horizontal = 2131165364;
        public static int logo_padding_vertical = 2131165365;
        public static int option_text_size = 2131165626;
        public static int padding_large = 2131165627;
        public static int padding_normal = 2131165628;
        public static int padding_small = 2131165629;
        public static int padding_xsmall = 2131165630;
        public static int preference_padding = 2131165631;
        /**
         * There are separate collapsed widths for phone and non-phone layouts. Code that picks one
         * has to choose between these two identifiers.
         */
        public static int sidebar_width_collapsed = 2131165633;
        public static int sidebar_width_collapsed_phone = 2131165634;
        public static int sidebar_width_expanded = 2131165635;
        public static int switch_border_width = 2131165636;
        public static int switch_corner_radius = 2131165637;
        public static int switch_height = 2131165638;
        public static int switch_thumb_padding = 2131165639;
        public static int switch_width = 2131165640;
        public static int toolbar_height = 2131165653;

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private dimen() {}
    }

    /**
     * Identifiers for drawable resources. Names ending in _kwos sit beside their plain
     * counterparts, such as arrow_close and arrow_close_kwos, so that one of the two can be chosen
     * by name.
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
        /**
         * Enabled and disabled forms such as back and back_disabled are separate identifiers. Code
         * that switches state has to swap the identifier itself.
         */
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
        public static int button_fingerprint_1 = 2131230839;
        public static int button_fingerprint_2 = 2131230840;
        public static int button_fingerprint_3 = 2131230841;
        public static int button_fingerprint_4 = 2131230842;
        public static int c_resize_bl = 2131230843;
        public static int c_resize_br = 2131230844;
        public static int c_resize_tl = 2131230845;
        public static int c_resize_tr = 2131230846;
        /**
         * The camera button images come in pairs, a plain form and one ending in on. Both members
         * of a pair must exist for any code that swaps between them.
         */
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

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private drawable() {}
    }

    /**
     * Identifiers for bundled font resources.
     */
    public static final class font {
        public static int din_medium = 2131296256;
        public static int opensans_regular = 2131296257;
        public static int opensans_semibold = 2131296258;

        /**
         * Private so the grouping class stays a namespace and cannot be instantiated.
         */
        private font() {}
    }

    /**
     * Identifiers for views and items. Unlike the other groups, this class declares no private
     * constructor.
     */
    public static final class id {
        /**
         * The leading underscore is part of the resource name. Any layout or code that refers to
         * this entry has to use the same spelling.
         */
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
    }
}
