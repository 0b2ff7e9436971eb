package com.cyroria.kioware.client.mobile.app;

/**
 * Holder for integer identifiers grouped by nested class. It is final and only has static members,
 * so nothing needs an instance of it.
 */
public final class AppResources {

    /**
     * The nested class is named in lower case, so call sites read as AppResources.string.name.
     * Renaming it breaks every one of those references.
     */
    public static final class string {
        /**
         * These fields are public static but not final. That has two effects. First, any code can
         * reassign an identifier at run time, and every later reader sees the new value. Second,
         * they are not compile-time constants, so they cannot be used as switch case labels, and
         * reads are not inlined into other classes.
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
        /**
         * The summary_off, summary_on and title entries come in triples keyed by one setting name.
         * Code that picks a summary by a boolean expects both halves of a pair to exist, so add or
         * remove them together.
         */
        public static int can_close_start_summary_off = 2131755285;
        public static int can_close_start_summary_on = 2131755286;
        public static int can_close_start_title = 2131755287;
        public static int cancel_waiting_for_network = 2131755288;
        public static int caps_lock = 2131755289;
        public static int capture_video = 2131755290;
        public static int cardeasefragment_summary = 2131755291;
        public static int cardeasefragment_title = 2131755292;
        /**
         * The value jumps from 2131755292 to 2131755298. The five numbers from 2131755293 to
         * 2131755297 have no field here, so do not assume the sequence is contiguous when
         * computing neighbours.
         */
        public static int cat_proxysettings = 2131755298;
        public static int category = 2131755299;
        /**
         * Another skip: 2131755300 to 2131755302 are not assigned in this class. Neither is
         * 2131755306, between check_for_updates and chromecast_app_id.
         */
        public static int check_for_updates = 2131755303;
        public static int checking_app_updates = 2131755304;
        public static int checking_software_updates = 2131755305;
        /**
         * chromecast_app_id and chromecast_namespace have plain names beside their _title and
         * _summary entries. The plain entries are separate identifiers, not aliases of the
         * labelled ones, and each has its own number.
         */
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
        /**
         * 2131755324 is skipped between clear_kws_account and clear_wifi_list_summary_off.
         */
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
         * These four names spell out fully qualified class names with dots replaced by
         * underscores. A rename or move of the class they mirror does not update them, so keep
         * them in step by hand if anything matches them against class names.
         */
        public static int com_cyroria_kioware_client_mobile_app_BrowserMain = 2131755334;
        public static int com_cyroria_kioware_client_mobile_app_KWProvisionalActivity = 2131755335;
        public static int com_cyroria_kioware_client_mobile_app_config_ui_views_activities_ConfigMain = 2131755336;
        public static int com_cyroria_kioware_client_mobile_deviceSupport_LogCatActivity = 2131755337;
        /**
         * comm_contentupdate is 2131755338 and the next entry, communicationfragment_summary, is
         * 2131755358. The nineteen values between them belong to no field in this class.
         */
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
        /**
         * cont is a separate name from contact_us and contains_match. Each entry holds its own
         * number.
         */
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
        /**
         * 2131755405 is skipped between cookiesenabled_title and create_file. The numbering then
         * continues without a break to the end of the class.
         */
        public static int create_file = 2131755406;
        /**
         * Entries prefixed ct_ run contiguously from 2131755407 to 2131755663 with no gaps.
         * Inserting one here and renumbering by hand would shift every later value. Anything that
         * stored an old value, such as saved state or reflection by number, would then resolve to
         * a different name.
         */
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
        /**
         * The _on and _off variants here are distinct identifiers with consecutive values,
         * 2131755419 and 2131755420. Code that picks one by state must pass the right constant
         * rather than add an offset to the other.
         */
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
        /**
         * The audit entries come in good/bad/ok/warn variants for the same check. Callers choose
         * among them by name, so a missing variant fails at compile time rather than at run time.
         */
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
        /**
         * ct_bluetooth_no_adapter and ct_bluetooth_noadapter, and also ct_bluetooth_no_paired and
         * ct_bluetooth_nonepaired, differ only in spelling. They are separate fields with
         * different numbers, so referring to one does not reach the other.
         */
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
        /**
         * The singular and plural entries are separate identifiers. Selecting between them is left
         * to the caller, by count.
         */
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
        /**
         * Last entry in the class, at 2131755663. Because the fields are not final, a value read
         * here during class initialisation of another class may differ from one read after
         * something has reassigned it.
         */
        public static int ct_enablesessionendwarning = 2131755663;
    }

}
