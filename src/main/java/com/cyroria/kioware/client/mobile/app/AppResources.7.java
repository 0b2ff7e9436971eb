package com.cyroria.kioware.client.mobile.app;

/**
 * Holds Android resource identifiers as plain int fields grouped by resource type, in the layout
 * of a generated R class. Each value is a packed 32-bit id of the form 0xPPTTEEEE: package byte,
 * type byte, then a 16-bit entry index. Code should pass these to Resources or Context lookups
 * rather than treat them as ordinary numbers.
 */
public final class AppResources {
    /**
     * Every field here shares one package byte and one type byte, so ids from this class never
     * collide with each other. They can collide with ids from another nested type class, so do not
     * mix ids across types when storing them in maps or switches.
     */
    public static final class string {
        /**
         * Worked example: 2131756449 is 0x7F1005A1. That gives package 0x7F, type 0x10 and entry
         * 0x05A1 (1441). The next field, 2131756450, is entry 0x05A2, so adjacent names usually
         * differ by one.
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
        /**
         * The sequence skips 2131756468 between the previous field and this one. Ids are not
         * contiguous, so never derive one id from another by adding an offset, and never loop over
         * a numeric range expecting every value to be a valid string.
         */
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
        /**
         * 2131756490 is skipped here. This is another gap that rules out offset arithmetic between
         * neighbouring names.
         */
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
        /**
         * 2131756544 is skipped before this field. The spacing between adjacent entries can change
         * whenever ids are regenerated, so only the symbolic name is stable.
         */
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
        /**
         * 2131756602 is absent. Fields around a gap still keep their own values, so lookups by
         * name are unaffected.
         */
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
        /**
         * 2131756620 is absent here as well.
         */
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
        /**
         * Nine entries, 2131756678 through 2131756686, are absent before this field. Sorting by
         * value still follows the alphabetical order of the names shown, but the count of fields
         * does not equal the span of values.
         */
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
        /**
         * Twenty entries, 2131756808 through 2131756827, are absent between map and this field. A
         * lookup of any id in that range will not resolve to a name in this class.
         */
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
        /**
         * Sixty entries, 2131756851 through 2131756910, are absent before this field. This is the
         * largest gap in the class, so a binary search over these values must work on the listed
         * ids, not on index arithmetic.
         */
        public static int music_volume_summary = 2131756911;
        public static int music_volume_title = 2131756912;
        public static int my_location = 2131756913;
        public static int name = 2131756914;
        /**
         * Names in this group carry numeric suffixes as part of the identifier. These suffixes are
         * only text in the name and have no relation to the id values, which keep rising by one.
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
        /**
         * Any caller that reads these three ids gets them through the same lookup path as every
         * other entry. A name alone does not change how a resource resolves.
         */
        public static int notused_deviceadmin_placeholder_summaryoff = 2131756970;
        public static int notused_deviceadmin_placeholder_summaryon = 2131756971;
        public static int notused_deviceadmin_placeholder_title = 2131756972;
        public static int num_lock = 2131756973;
        /**
         * This is the last entry in this class, and its id is the highest of the values listed
         * here. Because the sequence has gaps, the number of fields is smaller than the span from
         * the first value to this one.
         */
        public static int numato_gpio = 2131756974;
    }
}
