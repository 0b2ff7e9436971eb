package com.cyroria.kioware.client.mobile.app;

/**
 * Resource identifiers of the application.
 */
public final class AppResources
{
    /**
     * Holds the IDs of the string resources, one int field per entry. The fields are static but
     * not final, so code reads each value at run time instead of copying it in at compile time.
     * Any assignment to a field here changes what every later reader sees. Because these are not
     * compile-time constants, they cannot appear as switch case labels or as annotation values.
     */
    public static final class string {
        /**
         * The values in this class run in one unbroken sequence, each exactly one above the line
         * before, with names in alphabetical order. A new entry in the middle keeps that pattern
         * only if every value after it moves up by one. No two fields hold the same number, so
         * each ID maps back to a single name.
         */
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
        /**
         * The import block follows the export and icon-download blocks in name order. Its numbers
         * continue the same count, so moving a block by hand breaks the sequence.
         */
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
         * The three failed-message entries are numbered by suffix 0, 1 and 2 and hold consecutive
         * IDs. Code can therefore step from the first to the others by adding the suffix to its
         * value, as long as no entry is placed between them.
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
        /**
         * These names stand exactly as spelled, and sort ahead of the entries spelled differently
         * just below. Lookups and references must use the same spelling, or they reach a different
         * field or none.
         */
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
        /**
         * The image-name entries follow the same suffix rule as the license messages: 0, 1 and 2
         * map to three consecutive IDs.
         */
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
        /**
         * From here on the names no longer share the ct_ prefix. Ordering is still plain
         * alphabetical over the whole name, so the count carries on unchanged from the block
         * above.
         */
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
        /**
         * Several settings come as groups of title, summary and units, or summaryon and
         * summaryoff. Within a group the members are adjacent only because their names sort
         * together, not because the code ties them to each other.
         */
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
        /**
         * This is the last field and the highest value, 2131756037, which is 373 above the first
         * entry's 2131755664 for the 374 fields listed.
         */
        public static int device_camera_showcapture_title = 2131756037;
    }
}
