package com.cyroria.kioware.client.mobile.app;

// Generated resource identifiers; this part declares the string resource IDs in this range.
public final class AppResources {

    /**
     * These fields are static but not final, so they are not compile-time constants: they cannot
     * be used as switch case labels, and any code may reassign them at run time. Look them up by
     * name rather than copying the numbers into other code.
     */
    public static final class string {
        /**
         * Each value follows the Android resource ID layout: the top byte is the package, the next
         * byte is the type, and the low 16 bits are the entry index. For 0x7f100406, the package
         * is 0x7f, the type is 0x10 and the entry is 0x0406, which is 1030. Every ID in this class
         * shares the 0x7f10 prefix, so they all belong to one package and one resource type.
         */
        public static int device_camera_showexit_summaryoff=0x7f100406;
        /**
         * Entries are in alphabetical order by name, and the IDs rise with that order. Renaming or
         * adding a string can shift the numbers of every later name, so stored or serialized IDs
         * do not stay valid across builds.
         */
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
        /**
         * A name does not group its IDs into a numeric block. device_cat_title falls between the
         * cardease and opn2002 names only because of alphabetical order.
         */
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
        /**
         * device_permission_denied sits among the udynamo and opn2002 IDs only because of sorting.
         * Its numeric neighbours tell you nothing about how it is used.
         */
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
        /**
         * The spelling "comfirm" is part of the identifier and must be used as it stands.
         * Correcting it here alone would break every reference to it.
         */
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
        /**
         * The capital S in docked_toolbar_loading_State is part of the identifier. Resource names
         * are case-sensitive, so references must match it exactly.
         */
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
        /**
         * eevery and every (0x7f10054d) are separate entries with different IDs. One cannot stand
         * in for the other.
         */
        public static int eevery=0x7f1004d8;
        public static int element_dimension_units_title=0x7f1004d9;
        public static int elic_dialog_auth_code=0x7f1004da;
        public static int elic_dialog_trans_number=0x7f1004db;
        public static int empty_host=0x7f1004dc;
        public static int empty_realm=0x7f1004dd;
        /**
         * empty_string is a resource ID, not the text itself. Its value is nonzero like the
         * others, so a zero check cannot tell whether it was resolved.
         */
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
        /**
         * The _new variants carry their own IDs, apart from the plain summaryoff and summaryon
         * entries. Choosing between them means picking a different field, not applying an offset.
         */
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
        /**
         * The numbering skips from 0x7f100545 to 0x7f100547 here. IDs are therefore not
         * contiguous, so never compute one ID by adding to another.
         */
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
        /**
         * Another skip, from 0x7f10055f to 0x7f100561. Ranges counted as last minus first
         * overstate how many fields this class holds.
         */
        public static int external_storage_access_summary=0x7f100561;
        public static int external_storage_access_title=0x7f100562;
        /**
         * The values jump from 0x7f100562 to 0x7f100565, so fade is not one past
         * external_storage_access_title.
         */
        public static int fade=0x7f100565;
        public static int failed=0x7f100566;
        public static int failed_gps_location=0x7f100567;
        /**
         * The values jump from 0x7f100567 to 0x7f10056c. Code that loops over a numeric range of
         * these IDs would hit values that no field here names.
         */
        public static int feature_has_been_blocked=0x7f10056c;
        public static int file_browser=0x7f10056d;
        public static int file_browser_display_name_summary=0x7f10056e;
        public static int file_browser_summary=0x7f10056f;
        public static int file_filter_msg=0x7f100570;
        public static int file_filter_regex=0x7f100571;
        public static int file_filter_regex_summary_off=0x7f100572;
        public static int file_filter_regex_summary_on=0x7f100573;
        public static int fingerprint_invalid=0x7f100574;
        /**
         * This ID and the other configuration-style names below resolve to string resources like
         * any other entry. Their text comes from the resource table, not from this class.
         */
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
        public static int friday=0x7f100581;
        /**
         * The names in this region, such as ga_trackingId, gatewayDevUrl and gcm_defaultSenderId,
         * keep their mixed case exactly. A lookup by name is case-sensitive.
         */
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
        /**
         * This is the highest ID in the class, at entry index 0x05a0, which is 1440. That makes
         * 1440 minus 1030 plus 1, or 411 index slots, from the first field to this one. That count
         * includes the skipped values.
         */
        public static int gpio_edit_auto_action_summary=0x7f1005a0;
    }
}
