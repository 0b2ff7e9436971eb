package com.cyroria.kioware.client.mobile.app;

/**
 * Each int here is a 32-bit id in the usual Android 0xPPTTEEEE layout: package byte, type byte,
 * then a 16-bit entry index. For example, 2131756975 is 0x7F1007AF, so the package is 0x7F, the
 * type is 0x10 and the entry is 0x07AF (1967). Every field in this class shares the 0x7F10 prefix,
 * so only the low 16 bits tell the entries apart.
 */
public final class AppResources {

    /**
     * Holds ids for one resource type only, which is why every value sits in the same 0x7F10xxxx
     * block. An id copied in from another type would carry a different prefix and would not
     * resolve as a string.
     */
    public static final class string {
        /**
         * The fields are public static but not final, so any code can reassign them at runtime. A
         * value read here is whatever was last stored, not necessarily the literal shown. Unlike a
         * compile-time constant, it also cannot be used as a switch case label.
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
        /**
         * The value jumps from 2131756984 to 2131756986 here. Ids are not contiguous in this
         * class, so code must never step through strings by adding 1 to an id or assume a count
         * from the first and last values.
         */
        public static int padding = 2131756986;
        public static int padding_bottom = 2131756987;
        public static int padding_top = 2131756988;
        public static int page_entry_summary = 2131756989;
        public static int page_list = 2131756990;
        public static int page_list_summary = 2131756991;
        public static int pass_field_ref_title = 2131756992;
        public static int password = 2131756993;
        /**
         * This is another skip of one, from 2131756993 to 2131756995. Look up each entry by name
         * rather than by its offset from a neighbour.
         */
        public static int passwords_no_match = 2131756995;
        public static int passwords_no_match_msg = 2131756996;
        public static int path = 2131756997;
        /**
         * The value jumps four places, from 2131756997 to 2131757002. The entries in between are
         * not listed here, so an id in that range will match no field.
         */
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
        /**
         * There is a skip between save_wifi_ap (2131757136) and this field (2131757138). Any
         * lookup that maps an id back to a name must allow for an id with no field.
         */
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
        /**
         * settings_load_failed_to_queue and settings_loadfailedtoqueue are separate fields with
         * different ids, 2131757200 and 2131757202. The same holds for the load_cancelled pair.
         * Code that shows one of them will not pick up text set for the other.
         */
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
        /**
         * Both spellings appear for the xml failure and success entries as well:
         * settings_failed_not_found against settings_xmlfailednotfound, and settings_success
         * against settings_xmlsuccess. Each pair is two distinct ids.
         */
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
        /**
         * There is a gap of one before this field, after status at 2131757294. Treat the numbers
         * as opaque keys rather than positions.
         */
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
        /**
         * There is a gap of one after watchdog_nag at 2131757424. As elsewhere, no field holds the
         * skipped value.
         */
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
        /**
         * This is the highest id in the class. Its entry index is 0x0987 (2439), because
         * 2131757447 minus 0x7F100000 (2131755008) equals 2439. The ids from 1967 to 2439
         * therefore span 473 slots, which is more than the number of fields listed, because of the
         * gaps above.
         */
        public static int wednesday = 2131757447;

    }
}
