/*
 * Builds two lookup tables that turn a KWCSettings.LicenseModels or SettingEntry constant into a
 * small fixed integer; they are filled once, when the class is first initialized. A lookup reads
 * the array slot at the constant's ordinal() and gets the case number assigned below. The tables
 * hold no other state and the class has no methods, so all the work happens in the field
 * initializer and the static block, in textual order. licenseModelSwitchMap is created and sized
 * first, then the block fills it, then creates and fills settingEntrySwitchMap. Each store sits in
 * its own try, so a missing enum constant costs only its own slot and the rest of the table is
 * still built.
 */
package com.cyroria.kioware.client.mobile.app.settings;

// Maps enum ordinals to the case numbers used by the switch statements in KWCSettings.
class KWCSettingsSwitchMaps {
    /**
     * Sized by LicenseModels.values().length, so every ordinal of that enum is a valid index.
     * Slots the block does not set keep Java's default of 0, a value no assignment here uses, so 0
     * means that constant has no case number. Calling values() here also makes the enum class
     * initialize before the static block runs.
     */
    static final int[] licenseModelSwitchMap = new int[KWCSettings.LicenseModels.values().length];
    /**
     * Declared without an initializer so the static block can create it after the license table is
     * filled. Being static final, it must be assigned exactly once in that block, before any
     * statement there stores into it.
     */
    static final int[] settingEntrySwitchMap;

    static {
        // NoSuchFieldError is thrown at link time when a referenced enum constant does not exist
        // in the loaded class. Catching it around each single store lets the map still be built,
        // leaving only that one slot at 0 instead of aborting initialization of this whole class.
        try {
            // Example: if Lite is the first constant declared in LicenseModels, its ordinal is 0,
            // so this sets licenseModelSwitchMap[0] = 1. A lookup for Lite then yields case 1,
            // whatever position the constant holds.
            licenseModelSwitchMap[KWCSettings.LicenseModels.Lite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Full gets 2. The two numbers are distinct and both nonzero, so a lookup tells Lite,
            // Full and any unmapped model apart; every unmapped model reads 0.
            licenseModelSwitchMap[KWCSettings.LicenseModels.Full.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Created only after the license entries are stored and sized from
        // SettingEntry.values().length. A SettingEntry constant that none of the statements below
        // names keeps 0 in its slot.
        settingEntrySwitchMap = new int[SettingEntry.values().length];
        try {
            // Case numbers here run from 1 to 158 in the order the statements appear, and each is
            // used once. Each enum constant has its own ordinal, so no statement overwrites
            // another's slot, and the table is one-to-one over the constants it maps.
            settingEntrySwitchMap[SettingEntry._settingsnode.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The number comes only from this statement, not from the constant's position in
            // SettingEntry. If startpageurl were declared tenth, its ordinal would be 9, and this
            // line would set settingEntrySwitchMap[9] = 2.
            settingEntrySwitchMap[SettingEntry.startpageurl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablepinchzoom.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.defaultzoom.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablebrowsergps.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablewebrtc.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.lockscreenorientation.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.preventscreenoff.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.desktopmodeenabled.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.autohtml5videoenabled.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.usewideviewport.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablewebdebug.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.browserpopupmode.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.blocknavaction.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.blockapptype.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.showtabbar.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.taballowusercreated.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.newtaburl.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.tabmax.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.ignorebrowsersslerr.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // The device_camera_ entries take the consecutive run 21 to 30. A number matters only
            // as long as it matches what lookups expect, so renumbering an entry here changes
            // which branch that setting reaches.
            settingEntrySwitchMap[SettingEntry.device_camera_enabled.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_defaultcamera.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_showexit.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_showswitch.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_showcapture.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_showtimer.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_showpreview.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_clearonend.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_defaulttimer.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_camera_javascriptimagewidth.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // The udynamo and opn2002 device settings follow at 31 to 36. If one of these
            // constants is absent from the loaded SettingEntry, the catch swallows the error and
            // the statements after it still assign their entries.
            settingEntrySwitchMap[SettingEntry.device_udynamo_enable.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_udynamo_type.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_udynamo_address.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_opn2002_enable.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_opn2002_address.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_opn2002_secure.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_zxing_enable.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            // The cache, cookie and web-storage settings take 38 to 45, and their enable and clear
            // constants get separate numbers. A lookup therefore tells turning a store on apart
            // from clearing it.
            settingEntrySwitchMap[SettingEntry.browsercacheenabled.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.browsercacheclear.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.cookiesenabled.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.cookiesclear.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.domstorageenabled.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.webdbenabled.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.appcacheenabled.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.webstorageclear.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.startonbootenabled.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablebackarrow.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enableandroidhome.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.xmlconfigenabled.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.xmlconfigurl.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            // googleDriveData takes 51, between xmlconfigurl (50) and xmlconfiginterval (52).
            // Names play no part in the numbering, so matching a case number back to its setting
            // means reading it off this table.
            settingEntrySwitchMap[SettingEntry.googleDriveData.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.xmlconfiginterval.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.defaultinactivitytime.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablesessionendwarning.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.sessionendwarningtime.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            // inactivitytimers and inactivitytimerentry get separate numbers, 56 and 57. The same
            // split recurs for attract screens, toolbar links, schedules and the later list/entry
            // pairs, so a lookup tells a list constant apart from its entry constant.
            settingEntrySwitchMap[SettingEntry.inactivitytimers.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.inactivitytimerentry.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.defaultattractduration.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.attractscreens.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.attractscreenentry.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.actionbarenabled.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.actionbarlogoenabled.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.progressbarenabled.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.addressbarenabled.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contextmenuenabled.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.systemReportURL.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.backbuttonenabled.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.forwardbuttonenabled.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.homebuttonenabled.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.refreshbuttonenabled.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.logoutbuttonenabled.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.consolebuttonenabled.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.customtoolbarlinks.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.customtoolbarlinkentry.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.kiowareserverurl.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.kiowareserverignoressl.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.sitename.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.kioskname.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.unitname.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.kwsenablepush.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.heartbeatenabled.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.heartbeatinterval.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.heartbeatgpsenabled.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.geofences.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.geofence.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.servercmdenabled.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.servercmdretryint.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablelogging.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.logginguploadtime.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.loggingtypes.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablestats.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.statsuploadtime.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.statsuploadendonsession.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enableapplogging.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.apploguploadtime.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.apploguploadendonsession.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablecontentupdate.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentupdatepath.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentupdateintervaltype.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentupdateinterval.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentupdateschedule.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentupdatescheduleentry.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablecontentaudit.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentauditschedule.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.contentauditscheduleentry.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            // exitpasscode maps to 106 like any other entry. The table stores only case numbers
            // and never setting values, so no setting's content passes through here.
            settingEntrySwitchMap[SettingEntry.exitpasscode.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablequickexit.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enableproxy.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.proxyhost.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.proxyport.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.chromecastappid.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.chromecastnamespace.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.chromecastenabled.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        // enablehidesystemdialog, enablestatusoverlay and enableimmersivemode take 114 to 116.
        // Another thread touching this class waits until the static block has finished, so a
        // lookup never sees a half-built table.
        try {
            settingEntrySwitchMap[SettingEntry.enablehidesystemdialog.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enablestatusoverlay.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.enableimmersivemode.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.homeapp.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.homeapplauncher.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.keyboardwedge.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.keyboardwedgeentry.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.starprinter.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.starprinterentry.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.bluetoothlist.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.bluetoothlistentry.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.basicauthenticationlist.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.basicauthenticationentry.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.chromecastlist.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.chromecastlistentry.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.downloadlist.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.downloadlistentry.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        // appacl, singleapp, appaclpackage and appaclclass take 131 to 134. singleapp sits inside
        // that run only because of statement order, which is the sole source of these numbers.
        try {
            settingEntrySwitchMap[SettingEntry.appacl.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.singleapp.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.appaclpackage.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.appaclclass.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.browseracl.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.screenschedulelist.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.screenscheduleentry.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.protocolacl.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.browseracldomain.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.browseraclpage.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.addinallowlist.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.addinallowentry.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.addinsettings.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.addinsettingsentry.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.nosplash.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.tryhidesysui.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.shutdownquickexit.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            // licenseserverpasscode (148) and licenseserverurl (149) come before embededresource
            // (150), while licenseserverenabled waits until 152. The numbers follow statement
            // order, not how the names group.
            settingEntrySwitchMap[SettingEntry.licenseserverpasscode.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.licenseserverurl.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.embededresource.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.embededresourceblock.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.licenseserverenabled.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
        try {
            // active maps to 153. The entries from here down to launchattempttimestamp finish the
            // table, and with the lines above they cover case numbers 1 to 158 with no gaps.
            settingEntrySwitchMap[SettingEntry.active.ordinal()] = 153;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.eulaaccepted.ordinal()] = 154;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.launchattemptcounter.ordinal()] = 155;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.cache_model_idx.ordinal()] = 156;
        } catch (NoSuchFieldError e) {}
        try {
            settingEntrySwitchMap[SettingEntry.device_wedge_time.ordinal()] = 157;
        } catch (NoSuchFieldError e) {}
        // launchattempttimestamp takes 158, the highest number assigned. A SettingEntry constant
        // added later has no case number until a try block with the next unused number, 159, is
        // added here; until then its slot reads 0.
        try {
            settingEntrySwitchMap[SettingEntry.launchattempttimestamp.ordinal()] = 158;
        } catch (NoSuchFieldError e) {}
    }
}
