package com.cyroria.kioware.client.mobile.app;

// Android resource ID constants, grouped by resource type.
public final class AppResources {

    /**
     * Each nested class holds one resource type, and every value in it shares the same type byte.
     * Android packs an ID as 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. For
     * example, 0x7f0a03f1 is package 0x7f, type 0x0a, entry 0x03f1 (1009). Every ID in this class
     * carries type 0x0a.
     */
    public static final class id {
        /**
         * The private constructor keeps this holder from being instantiated. Only its static
         * fields are meant to be read.
         */
        private id() {}

        /**
         * These values must match the resource table built into the same APK. A hand-edited or
         * shifted number makes findViewById return null, or a different view that happens to own
         * that ID. In this class the entry index rises with the name's alphabetical order.
         */
        public static int text = 0x7f0a03f1;
        /**
         * The entry indexes are not contiguous (0x03f1 is followed by 0x03f4), so code must never
         * step from one ID to the next by arithmetic.
         */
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
        /**
         * The gap from title (0x0411) to toolbar (0x0415) is another sign that neighbouring names
         * cannot be used to work out an ID.
         */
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
        /**
         * This is the highest id entry shown here: 0x0471, which is 1137.
         */
        public static int zxing_device = 0x7f0a0471;
    }

    /**
     * This class uses type byte 0x0b, one above the id type 0x0a. That byte is what separates an
     * integer resource from a view ID with the same entry index.
     */
    public static final class integer {
        private integer() {}

        /**
         * Read this through Resources.getInteger with this ID. The field holds the resource ID,
         * not the version number, so comparing it directly with a version gives a meaningless
         * result.
         */
        public static int major_version_num = 0x7f0b000a;
    }

    /**
     * Layout IDs carry type byte 0x0d. Pass them to inflate or setContentView, never to
     * findViewById, because their type byte can never match a view ID.
     */
    public static final class layout {
        private layout() {}

        /**
         * This is entry 0x001c (28) of the layout type. The shown layout IDs run in name order
         * from here to 0x012b.
         */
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
        /**
         * Entries jump from 0x004c to 0x005c here. The gap is expected, so no layout ID should be
         * derived from its neighbour.
         */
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
         * Entries jump from 0x009b to 0x00d7 between the magtek and notbox layouts. The same rule
         * applies: only the listed value is valid.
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
     * Menu IDs carry type byte 0x0e and are meant for MenuInflater.inflate, not for layout
     * inflation.
     */
    public static final class menu {
        private menu() {}

        /**
         * This is entry 0 of the menu type, so its low 16 bits are all zero. It is still a valid,
         * nonzero resource ID because the package and type bytes are set.
         */
        public static int ct_menu = 0x7f0e0000;
        public static int geofence_settings = 0x7f0e0003;
    }

    /**
     * String IDs carry type byte 0x10. Resolve them with getString or getText. Using the int
     * itself as text, for example through string concatenation, shows the number rather than the
     * localized string.
     */
    public static final class string {
        /**
         * These fields are static but not final, so they are not compile-time constants. They
         * cannot appear as case labels in a switch, and any code can reassign them at run time.
         * The same holds for every field in this file.
         */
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
        /**
         * Entries skip 0x0060 here, so strings sit at irregular entry indexes just like the other
         * types.
         */
        public static int app_button = 0x7f100061;
        public static int app_description = 0x7f100062;
        /**
         * The value is resolved against the current configuration when it is read. The same ID can
         * therefore yield different text per locale without the number changing.
         */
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
        /**
         * Even when a string's name contains numbers, the ID carries nothing of them. The text has
         * to be read from the resource to get the actual wording.
         */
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
        /**
         * Entries skip 0x00d2 between these two names. Look every ID up by name and never by
         * offset.
         */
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
        /**
         * Entries jump from 0x00e8 to 0x00eb here, which confirms the gaps are routine across all
         * types.
         */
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
        /**
         * This is the highest string entry shown here: 0x00f7, which is 247.
         */
        public static int browser_settings = 0x7f1000f7;
    }
}
