package com.cyroria.kioware.client.mobile.app;

// Resource identifier constants for the string, style, styleable and xml resources.
public final class AppResources {

    /**
     * String resource ids.
     */
    public static final class string {
        /**
         * Private constructors keep these holder classes from being instantiated; every member is
         * static.
         */
        private string() {}

        /**
         * The fields are static but not final, so they are not compile-time constants. They cannot
         * be used as switch case labels, and code can reassign them at runtime.
         */
        public static int weeks_on = 2131757448;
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
         * Style ids are not consecutive; gaps between entries, such as 2131820554 to 2131820775,
         * mean only some styles in the range are listed here.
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
         * This entry breaks the otherwise rising order of ids in this class. Order in the file has
         * no effect on lookups, which go by the id value itself.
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
        /**
         * Both the index fields and the arrays are mutable statics. Writing to one of the arrays
         * changes it for every caller that reads it afterward.
         */
        private styleable() {}

        /**
         * Fields with no initializer are indices into the array of the same prefix and take Java's
         * default of 0, so they name the first slot. Each index must match the position of its
         * attribute in that array, or a lookup reads the wrong attribute.
         */
        public static int AppListPreference_acl;
        public static int AppSelectPreference_appEntry;
        public static int AppSelectPreference_appEntryClass = 1;
        public static int AppSelectPreference_includeKioWare = 2;
        public static int AppSelectPreference_requestACL = 3;
        public static int BitmaskPreference_bitmask;
        public static int BitmaskPreference_entries = 1;
        public static int BitmaskPreference_footnotes = 2;
        public static int BitmaskPreference_message = 3;
        public static int BitmaskPreference_min = 4;
        public static int BitmaskPreference_pins = 5;
        public static int BluetoothDevicePreference_address;
        public static int DateTimePreference_date;
        public static int DateTimePreference_type = 1;
        public static int DayOfWeekOfMonthPreference_dayOfWeek;
        public static int DayOfWeekOfMonthPreference_weekOfMonth = 1;
        public static int DurationPreference_days;
        public static int DurationPreference_hours = 1;
        public static int DurationPreference_minutes = 2;
        public static int ExitPatternPreference_entries;
        public static int ExpandableIcon_expanded;
        public static int ExpandableIcon_largeIcon = 1;
        public static int ExpandableIcon_smallIcon = 2;
        public static int GPIOActionPreference_showAnalog;
        public static int GPIOAutoActionPreference_maxPinNum;
        public static int GPIOAutoActionPreference_showAnalogTrigType = 1;
        public static int GPIOPinPreference_pinCount;
        public static int GPIOPinPreference_pinMin = 1;
        public static int HeaderEntry_fragment;
        public static int HeaderEntry_icon = 1;
        public static int HeaderEntry_open = 2;
        public static int HeaderEntry_summary = 3;
        public static int HeaderEntry_title = 4;
        public static int IconPreference_saveLocations;
        public static int IconPreference_titles = 1;
        public static int IndexedRadioGroup_selectedIndex;
        public static int IndexedSpinner_selectedIndex;
        public static int KWEditTextPreference_cannotBeEmpty;
        public static int KWEditTextPreference_inputType = 1;
        public static int KWEditTextPreference_lines = 2;
        public static int KWEditTextPreference_showHidePassword = 3;
        public static int KWEditTextPreference_showInSummary = 4;
        public static int KWEditTextPreference_text = 5;
        public static int KWEditTextPreference_textAllCaps = 6;
        public static int KWListPreference_enableDragAndDrop;
        public static int KWListPreference_list = 1;
        public static int KWListPreference_maxElements = 2;
        public static int KWNumberPickerPreference_maxValue;
        public static int KWNumberPickerPreference_minValue = 1;
        public static int KWNumberPickerPreference_units = 2;
        public static int KWNumberPickerPreference_value = 3;
        public static int KWOptionsPreference_entries;
        public static int KWOptionsPreference_entryValues = 1;
        public static int KWOptionsPreference_selectedValue = 2;
        public static int KWPreference_dependency;
        public static int KWPreference_fragment = 1;
        public static int KWPreference_icon = 2;
        public static int KWPreference_showRightArrow = 3;
        public static int KWPreference_summary = 4;
        public static int KWPreference_title = 5;
        public static int KWSwitchPreference_checked;
        public static int KWSwitchPreference_permissionName = 1;
        public static int KWSwitchPreference_permissionProperty = 2;
        public static int KWSwitchPreference_summaryOff = 3;
        public static int KWSwitchPreference_summaryOn = 4;
        public static int MultiCheckBoxPreference_checkall_ifnotset;
        public static int MultiCheckBoxPreference_items = 1;
        public static int MultiCheckBoxPreference_post_notes = 2;
        public static int NumberPickerPreference_isCustomTimeout;
        public static int NumberPickerPreference_maxValue = 1;
        public static int NumberPickerPreference_minValue = 2;
        public static int NumberPickerPreference_showValueInTitle = 3;
        public static int NumberPickerPreference_units = 4;
        public static int NumberPickerPreference_value = 5;
        public static int NumericEditText_maxValue;
        public static int NumericEditText_minValue = 1;
        public static int NumericEditText_value = 2;
        public static int PasscodePreference_passcode;
        public static int ProxSonarPreference_range;
        public static int ProximitySensorPreference_sensitivity;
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
        public static int UriPreference_isDirectory;
        public static int UriPreference_url = 1;
        public static int XMLUrlPreference_driveKey;
        public static int fragmentScreen_android_orientation;
        public static int fragmentScreen_android_padding = 1;
        /**
         * Each array lists attribute ids in the order its index constants count. Changing the
         * order or length means renumbering every index field with that prefix to match.
         */
        public static int[] AppListPreference = {2130968576};
        public static int[] AppSelectPreference = {2130968631, 2130968632, 2130969060, 2130969389};
        /**
         * Six entries, indices 0 to 5 from BitmaskPreference_bitmask to BitmaskPreference_pins.
         * The second id also appears in ExitPatternPreference at index 0 and in
         * KWOptionsPreference at index 0, so the same attribute sits at different indices in
         * different arrays.
         */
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
        /**
         * Two arrays can hold the same single id. Each then has its own index constant, both 0.
         */
        public static int[] IndexedRadioGroup = {2130969406};
        public static int[] IndexedSpinner = {2130969406};
        /**
         * Seven entries matching KWEditTextPreference_cannotBeEmpty (0) through
         * KWEditTextPreference_textAllCaps (6).
         */
        public static int[] KWEditTextPreference = {2130968714, 2130969069, 2130969185, 2130969424, 2130969425,
                2130969517, 2130969518};
        public static int[] KWListPreference = {2130968907, 2130969186, 2130969239};
        public static int[] KWNumberPickerPreference = {2130969244, 2130969272, 2130969633, 2130969638};
        public static int[] KWOptionsPreference = {2130968918, 2130968919, 2130969407};
        /**
         * Six entries, indices 0 to 5. KWPreference_fragment is 1 and KWPreference_icon is 2,
         * matching the first two ids of HeaderEntry, where the same names are at 0 and 1.
         */
        public static int[] KWPreference = {2130968872, 2130968991, 2130969023, 2130969428, 2130969478, 2130969581};
        public static int[] KWSwitchPreference = {2130968730, 2130969348, 2130969349, 2130969479, 2130969480};
        public static int[] MultiCheckBoxPreference = {2130968728, 2130969099, 2130969363};
        /**
         * Six entries, indices 0 to 5. Three of these ids also make up NumericEditText, where
         * maxValue, minValue and value sit at 0, 1 and 2 instead of 1, 2 and 5.
         */
        public static int[] NumberPickerPreference = {2130969071, 2130969244, 2130969272, 2130969431, 2130969633,
                2130969638};
        public static int[] NumericEditText = {2130969244, 2130969272, 2130969638};
        public static int[] PasscodePreference = {2130969336};
        public static int[] ProxSonarPreference = {2130969378};
        public static int[] ProximitySensorPreference = {2130969410};
        /**
         * Thirty-six entries for indices 0 to 35. The icon fields take four consecutive slots per
         * icon (main, path, required, title) for icons 0 to 4, then icon_count at 22 and icons at
         * 23. The text fields take two slots per text from 24, ending with text_count at 34 and
         * texts at 35. Adding an icon or text slot shifts every later index.
         */
        public static int[] SkinCheckboxPreference = {2130968614, 2130968859, 2130969033, 2130969034, 2130969035,
                2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
                2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
                2130969052, 2130969053, 2130969055, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553,
                2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560};
        public static int[] UriPreference = {2130969072, 2130969634};
        public static int[] XMLUrlPreference = {2130968896};
        /**
         * These ids differ in range from every other array here, so they are not drawn from the
         * same attribute block as the rest. The indices fragmentScreen_android_orientation (0) and
         * fragmentScreen_android_padding (1) still follow this order.
         */
        public static int[] fragmentScreen = {16842948, 16842965};
    }

    /**
     * XML resource ids.
     */
    public static final class xml {
        private xml() {}

        /**
         * The xml ids skip values, for example 2131951618 to 2131951620, so only the listed
         * resources have names here.
         */
        public static int accessibility_service_config = 2131951617;
        public static int analytics = 2131951618;
        public static int file_provider_paths = 2131951620;
        public static int usb_device_filter = 2131951628;
    }
}
