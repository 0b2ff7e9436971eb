package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import java.util.ArrayList;

// The numbers passed to notifyPropertyChanged are the data binding ids of the changed properties.
public class KWCSettings extends KWViewModel {

    private boolean noSplash;
    private boolean remoteDebugEnabled;
    private boolean mediaAutoplayEnabled;

    private int pdfPopupMode;
    private String magTekBTAddress;
    private boolean magTekEnabled;
    private int magTekDeviceType;

    private DockedUIElement mainBrowserElement;

    private boolean proxyEnabled;
    private int proxyPort;
    private String proxyHost;

    private String protocolACL;
    private boolean quickExitEnabled;
    private boolean passcodeProtectCt;


    //Knox
    private boolean knoxEnabled;
    private boolean knoxDisableShutdown;
    private boolean knoxPreventAirplaneMode;
    private boolean knoxDisableSdCard;
    private boolean knoxDisableUsbHostStorage;
    private boolean knoxHideNavigationBar;
    private boolean knoxDisableAirCommandMode;
    private boolean knoxDisablePowerBtn;
    private boolean knoxDisableHomeBtn;
    private boolean knoxDisableVolBtn;

    private int popupHandling;
    private boolean networkDelayCancel;
    private int networkScanFrequency;

    private int proxSonarSensitivity;
    private int proximitySensitivity;

    //Numato
    private boolean numatoEnabled;
    private String opnBTAddress;
    private boolean opnEnabled;
    private boolean opnSecureBT;

    private long numatoPinStates;
    private long numatoIOStates;
    private boolean resetNumatoStates;
    private boolean resetArduinoStates;
    private boolean resetTinkerboardStates;
    private boolean resetjr3288States;
    private boolean resetJR3399States;

    private ArrayList<GPIOAutoAction> numatoActions;

    //Rapiddoc
    private boolean rapidDocEnabled;
    private int rapidDocMaxBattery;
    private int rapidDocMinBattery;
    private int rapidDocVolume;

    private boolean pushCommEnabled;
    private int maxServerRetries;

    private String rebootSchedule;
    private boolean rebootScheduleEnabled;

    //Root
    private boolean rootEnableExitShutdownOption;
    private boolean rootEnableRecentTaskButton;
    private boolean rootEnableBackButton;
    private boolean rootEnableHomeButton;
    private boolean rootEnableScreenshotButton;

    //Notbox
    private boolean notboxEnabled;
    private int notboxMaxFailures;
    private int notboxPingStart;
    private int notboxPingTimeout;
    private int notboxRelay2Delay;
    private String notboxUrl;

    private int notboxWatchdogInterval;

    private ArrayList<NotboxAutoAction> notboxAutoActions;


    //KIOTOUCH
    private boolean kioTouchEnabled;
    private String kioTouchServerOverride;
    private String kioTouchSessionEndUrl;
    private String kioTouchInstructions;

    private int kioTouchCompanyId;
    private int kioTouchPinLength;

    private boolean kioTouchShowNav;


    //LICENSE SERVER
    private String licenseServerUrl;
    private String licenseServerPasscode;

    private boolean licenseServerUseKwsAuthHeaders;

    /**
     * These two fields are annotated GsonIgnore while all the other fields carry no annotation.
     */
    @GsonIgnore private String licenseCompany;
    @GsonIgnore private String kioskName;
    private boolean resetBrightness;

    /**
     * Stores unconditionally and sends no change notification, so a bound view does not refresh
     * when this changes.
     */
    public void setNoSplash(boolean noSplash) {
        this.noSplash = noSplash;
    }

    public void setKioTouchCompanyId(int kioTouchCompanyId) {
        if(kioTouchCompanyId == this.kioTouchCompanyId) return;
        // Ids differ per property. Reusing another property's id would refresh the wrong bound
        // view.
        this.kioTouchCompanyId = kioTouchCompanyId;
        notifyPropertyChanged(213);
    }

    public void setKioTouchEnabled(boolean kioTouchEnabled) {
        if(kioTouchEnabled == this.kioTouchEnabled) return;
        this.kioTouchEnabled = kioTouchEnabled;
        notifyPropertyChanged(214);
    }

    /**
     * Calls equals on the stored value, so kioTouchInstructions must already be non-null before
     * the first call. A null argument simply counts as a change.
     */
    public void setKioTouchInstructions(String kioTouchInstructions) {
        if(this.kioTouchInstructions.equals(kioTouchInstructions)) return;
        this.kioTouchInstructions = kioTouchInstructions;
        notifyPropertyChanged(215);
    }

    public void setKioTouchPinLength(int kioTouchPinLength) {
        if(kioTouchPinLength == this.kioTouchPinLength) return;
        this.kioTouchPinLength = kioTouchPinLength;
        notifyPropertyChanged(216);
    }

    /**
     * Calls equals on the argument, so the argument must not be null, while a null stored value is
     * allowed and counts as a change.
     */
    public void setKioTouchServerOverride(String kioTouchServerOverride) {
        if(kioTouchServerOverride.equals(this.kioTouchServerOverride)) return;
        this.kioTouchServerOverride = kioTouchServerOverride;
        notifyPropertyChanged(217);
    }

    /**
     * The argument must be non-null. A null stored value is treated as different.
     */
    public void setKioTouchSessionEndUrl(String kioTouchSessionEndUrl) {
        if(kioTouchSessionEndUrl.equals(this.kioTouchSessionEndUrl)) return;
        this.kioTouchSessionEndUrl = kioTouchSessionEndUrl;
        notifyPropertyChanged(218);
    }

    public void setKioTouchShowNav(boolean kioTouchShowNav) {
        if(kioTouchShowNav == this.kioTouchShowNav) return;
        this.kioTouchShowNav = kioTouchShowNav;
        notifyPropertyChanged(219);
    }

    /**
     * Calls equals on the stored name, so it must be non-null before the first call.
     */
    public void setKioskName(String kioskName) {
        if(this.kioskName.equals(kioskName)) return;
        this.kioskName = kioskName;
        // not bound, so no change notification
    }

    public void setKnoxDisableAirCommandMode(boolean knoxDisableAirCommandMode) {
        if(this.knoxDisableAirCommandMode == knoxDisableAirCommandMode) return;
        this.knoxDisableAirCommandMode = knoxDisableAirCommandMode;
        notifyPropertyChanged(222);
    }

    public void setKnoxDisableHomeBtn(boolean knoxDisableHomeBtn) {
        if(this.knoxDisableHomeBtn == knoxDisableHomeBtn) return;
        this.knoxDisableHomeBtn = knoxDisableHomeBtn;
        notifyPropertyChanged(223);
    }

    public void setKnoxDisablePowerBtn(boolean knoxDisablePowerBtn) {
        if(this.knoxDisablePowerBtn == knoxDisablePowerBtn) return;
        this.knoxDisablePowerBtn = knoxDisablePowerBtn;
        notifyPropertyChanged(224);
    }

    public void setKnoxDisableSdCard(boolean knoxDisableSdCard) {
        if(this.knoxDisableSdCard == knoxDisableSdCard) return;
        this.knoxDisableSdCard = knoxDisableSdCard;
        notifyPropertyChanged(225);
    }

    public void setKnoxDisableShutdown(boolean knoxDisableShutdown) {
        if(this.knoxDisableShutdown == knoxDisableShutdown) return;
        this.knoxDisableShutdown = knoxDisableShutdown;
        notifyPropertyChanged(226);
    }

    public void setKnoxDisableUsbHostStorage(boolean knoxDisableUsbHostStorage) {
        if(this.knoxDisableUsbHostStorage == knoxDisableUsbHostStorage) return;
        this.knoxDisableUsbHostStorage = knoxDisableUsbHostStorage;
        notifyPropertyChanged(227);
    }

    public void setKnoxDisableVolBtn(boolean knoxDisableVolBtn) {
        if(this.knoxDisableVolBtn == knoxDisableVolBtn) return;
        this.knoxDisableVolBtn = knoxDisableVolBtn;
        notifyPropertyChanged(228);
    }

    public void setKnoxEnabled(boolean knoxEnabled) {
        if(this.knoxEnabled == knoxEnabled) return;
        this.knoxEnabled = knoxEnabled;
        notifyPropertyChanged(229);
    }

    public void setKnoxHideNavigationBar(boolean knoxHideNavigationBar) {
        if(this.knoxHideNavigationBar == knoxHideNavigationBar) return;
        this.knoxHideNavigationBar = knoxHideNavigationBar;
        notifyPropertyChanged(230);
    }

    public void setKnoxPreventAirplaneMode(boolean knoxPreventAirplaneMode) {
        if(this.knoxPreventAirplaneMode == knoxPreventAirplaneMode) return;
        this.knoxPreventAirplaneMode = knoxPreventAirplaneMode;
        notifyPropertyChanged(231);
    }

    /**
     * Calls equals on the stored company name, so that value must already be non-null.
     */
    public void setLicenseCompany(String licenseCompany) {
        if(this.licenseCompany.equals(licenseCompany)) return;
        this.licenseCompany = licenseCompany;
        notifyPropertyChanged(247);
    }

    /**
     * Compares the decrypted stored passcode with the plain argument and stores only the encrypted
     * form, so the field never holds the plain text. If the value is unchanged, the return inside
     * the try skips every notification.
     */
    public void setLicenseServerPasscode(String passcode) {
        try {
            if(Utils.decrypt(licenseServerPasscode).equals(passcode)) return;
            licenseServerPasscode = Utils.encrypt(passcode);
            notifyPropertyChanged(250);
        } catch(Exception ex) {Utils.LogErr(ex);}
        // Runs after a successful change, so id 250 is sent twice. It also runs when decrypt or
        // encrypt throws, so the UI is still told to re-read the property even though the field
        // may be unchanged.
        notifyPropertyChanged(250);
    }

    public void setLicenseServerUrl(String url) {
        // stored encrypted, so compare against the decrypted value
        try {
            // Same pattern as the passcode. Equal text after decryption returns early, a change
            // stores the encrypted URL, and line 254 also runs after a change or after any
            // exception.
            if(Utils.decrypt(licenseServerUrl).equals(url)) return;
            licenseServerUrl = Utils.encrypt(url);
            notifyPropertyChanged(251);
        } catch(Exception ex) {Utils.LogErr(ex);}
        notifyPropertyChanged(251);
    }

    public void setLicenseServerUseKwsAuthHeaders(boolean licenseServerUseKwsAuthHeaders) {
        if(licenseServerUseKwsAuthHeaders == this.licenseServerUseKwsAuthHeaders) return;
        this.licenseServerUseKwsAuthHeaders = licenseServerUseKwsAuthHeaders;
        notifyPropertyChanged(252);
    }

    /**
     * The address passed in must be non-null. A null stored address counts as a change.
     */
    public void setMagTekBTAddress(String magTekBTAddress) {
        if(magTekBTAddress.equals(this.magTekBTAddress)) return;
        this.magTekBTAddress = magTekBTAddress;
        notifyPropertyChanged(260);
    }

    public void setMagTekDeviceType(int magTekDeviceType) {
        if(magTekDeviceType == this.magTekDeviceType) return;
        this.magTekDeviceType = magTekDeviceType;
        notifyPropertyChanged(261);
    }

    public void setMagTekEnabled(boolean magTekEnabled) {
        if(magTekEnabled == this.magTekEnabled) return;
        this.magTekEnabled = magTekEnabled;
        notifyPropertyChanged(262);
    }

    /**
     * Equality follows DockedUIElement.equals, and the argument must not be null.
     */
    public void setMainBrowserElement(DockedUIElement mainBrowserElement) {
        if(mainBrowserElement.equals(this.mainBrowserElement)) return;
        this.mainBrowserElement = mainBrowserElement;
        notifyPropertyChanged(263);
    }

    public void setMaxServerRetries(int maxServerRetries) {
        if(this.maxServerRetries == maxServerRetries) return;
        this.maxServerRetries = maxServerRetries;
        notifyPropertyChanged(264);
    }

    public void setMediaAutoplayEnabled(boolean mediaAutoplayEnabled) {
        if(this.mediaAutoplayEnabled == mediaAutoplayEnabled) return;
        this.mediaAutoplayEnabled = mediaAutoplayEnabled;
        notifyPropertyChanged(267);
    }

    public void setNetworkDelayCancel(boolean networkDelayCancel) {
        if(this.networkDelayCancel == networkDelayCancel) return;
        this.networkDelayCancel = networkDelayCancel;
        notifyPropertyChanged(273);
    }

    public void setNetworkScanFrequency(int networkScanFrequency) {
        if(networkScanFrequency == this.networkScanFrequency) return;
        this.networkScanFrequency = networkScanFrequency;
        notifyPropertyChanged(274);
    }

    /**
     * Compares by reference only. Editing the current list in place and passing it back sends no
     * notification, while a new list with equal contents does notify.
     */
    public void setNotboxAutoActions(ArrayList<NotboxAutoAction> notboxAutoActions) {
        if(notboxAutoActions == this.notboxAutoActions) return;
        this.notboxAutoActions = notboxAutoActions;
        notifyPropertyChanged(276);
    }

    public void setNotboxEnabled(boolean notboxEnabled) {
        if(notboxEnabled == this.notboxEnabled) return;
        this.notboxEnabled = notboxEnabled;
        notifyPropertyChanged(277);
    }

    public void setNotboxMaxFailures(int notboxMaxFailures) {
        if(notboxMaxFailures == this.notboxMaxFailures) return;
        this.notboxMaxFailures = notboxMaxFailures;
        notifyPropertyChanged(278);
    }

    public void setNotboxPingStart(int notboxPingStart) {
        if(notboxPingStart == this.notboxPingStart) return;
        this.notboxPingStart = notboxPingStart;
        notifyPropertyChanged(279);
    }

    public void setNotboxPingTimeout(int notboxPingTimeout) {
        if(notboxPingTimeout == this.notboxPingTimeout) return;
        this.notboxPingTimeout = notboxPingTimeout;
        notifyPropertyChanged(280);
    }

    public void setNotboxRelay2Delay(int notboxRelay2Delay) {
        if(notboxRelay2Delay == this.notboxRelay2Delay) return;
        this.notboxRelay2Delay = notboxRelay2Delay;
        notifyPropertyChanged(282);
    }

    /**
     * Compares with ==, so only the same String instance is treated as unchanged. Equal text held
     * in a different instance still stores and notifies.
     */
    public void setNotboxUrl(String notboxUrl) {
        if(notboxUrl == this.notboxUrl) return;
        this.notboxUrl = notboxUrl;
        notifyPropertyChanged(283);
    }

    public void setNotboxWatchdogInterval(int notboxWatchdogInterval) {
        if(notboxWatchdogInterval == this.notboxWatchdogInterval) return;
        this.notboxWatchdogInterval = notboxWatchdogInterval;
        notifyPropertyChanged(284);
    }

    /**
     * Unlike the Notbox actions, this uses ArrayList.equals, which compares element by element
     * through GPIOAutoAction.equals. An equal new list is ignored, and the argument must not be
     * null.
     */
    public void setNumatoActions(ArrayList<GPIOAutoAction> numatoActions) {
        if(numatoActions.equals(this.numatoActions)) return;
        this.numatoActions = numatoActions;
        notifyPropertyChanged(285);
    }

    public void setNumatoEnabled(boolean numatoEnabled) {
        if(numatoEnabled == this.numatoEnabled) return;
        this.numatoEnabled = numatoEnabled;
        notifyPropertyChanged(286);
    }

    /**
     * Compared as a whole 64-bit value. Any single differing bit counts as a change and notifies.
     */
    public void setNumatoIOStates(long numatoIOStates) {
        if(numatoIOStates == this.numatoIOStates) return;
        this.numatoIOStates = numatoIOStates;
        notifyPropertyChanged(287);
    }

    /**
     * Compared as a whole 64-bit value, like the IO states, so one flipped bit triggers a
     * notification.
     */
    public void setNumatoPinStates(long numatoPinStates) {
        if(numatoPinStates == this.numatoPinStates) return;
        this.numatoPinStates = numatoPinStates;
        notifyPropertyChanged(288);
    }

    /**
     * The address passed in must be non-null. A null stored address counts as a change.
     */
    public void setOpnBTAddress(String opnBTAddress) {
        if(opnBTAddress.equals(this.opnBTAddress)) return;
        this.opnBTAddress = opnBTAddress;
        notifyPropertyChanged(292);
    }

    public void setOpnEnabled(boolean opnEnabled) {
        if(opnEnabled == this.opnEnabled) return;
        this.opnEnabled = opnEnabled;
        notifyPropertyChanged(293);
    }

    public void setOpnSecureBT(boolean opnSecureBT) {
        if(opnSecureBT == this.opnSecureBT) return;
        this.opnSecureBT = opnSecureBT;
        notifyPropertyChanged(294);
    }

    public void setPasscodeProtectCt(boolean passcodeProtectCt) {
        if(this.passcodeProtectCt == passcodeProtectCt) return;
        this.passcodeProtectCt = passcodeProtectCt;
        notifyPropertyChanged(301);
    }

    public void setPdfPopupMode(int pdfPopupMode) {
        if(pdfPopupMode == this.pdfPopupMode) return;
        this.pdfPopupMode = pdfPopupMode;
        notifyPropertyChanged(306);
    }

    public void setPopupHandling(int popupHandling) {
        if(this.popupHandling == popupHandling) return;
        this.popupHandling = popupHandling;
        notifyPropertyChanged(309);
    }

    /**
     * Calls equals on the stored ACL, so it must be set to a non-null value first.
     */
    public void setProtocolACL(String protocolACL) {
        if(this.protocolACL.equals(protocolACL)) return;
        this.protocolACL = protocolACL;
        notifyPropertyChanged(313);
    }

    public void setProxSonarSensitivity(int proxSonarSensitivity) {
        if(this.proxSonarSensitivity == proxSonarSensitivity) return;
        this.proxSonarSensitivity = proxSonarSensitivity;
        notifyPropertyChanged(351);
    }

    public void setProximitySensitivity(int proximitySensitivity) {
        if(proximitySensitivity == this.proximitySensitivity) return;
        this.proximitySensitivity = proximitySensitivity;
        notifyPropertyChanged(352);
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        if(this.proxyEnabled == proxyEnabled) return;
        this.proxyEnabled = proxyEnabled;
        notifyPropertyChanged(353);
    }

    /**
     * Calls equals on the stored host, so it must be non-null before the first call.
     */
    public void setProxyHost(String proxyHost) {
        if(this.proxyHost.equals(proxyHost)) return;
        this.proxyHost = proxyHost;
        notifyPropertyChanged(354);
    }

    /**
     * Any int is accepted. Nothing here range-checks the port.
     */
    public void setProxyPort(int proxyPort) {
        if(this.proxyPort == proxyPort) return;
        this.proxyPort = proxyPort;
        notifyPropertyChanged(355);
    }

    public void setPushCommEnabled(boolean pushCommEnabled) {
        if(pushCommEnabled == this.pushCommEnabled) return;
        this.pushCommEnabled = pushCommEnabled;
        notifyPropertyChanged(356);
    }

    public void setQuickExitEnabled(boolean quickExitEnabled) {
        if(this.quickExitEnabled == quickExitEnabled) return;
        this.quickExitEnabled = quickExitEnabled;
        notifyPropertyChanged(358);
    }

    public void setRapidDocEnabled(boolean rapidDocEnabled) {
        if(rapidDocEnabled == this.rapidDocEnabled) return;
        this.rapidDocEnabled = rapidDocEnabled;
        notifyPropertyChanged(360);
    }

    /**
     * The maximum and minimum are stored independently. Nothing here keeps the maximum at or above
     * the minimum.
     */
    public void setRapidDocMaxBattery(int rapidDocMaxBattery) {
        if(rapidDocMaxBattery == this.rapidDocMaxBattery) return;
        this.rapidDocMaxBattery = rapidDocMaxBattery;
        notifyPropertyChanged(361);
    }

    public void setRapidDocMinBattery(int rapidDocMinBattery) {
        if(rapidDocMinBattery == this.rapidDocMinBattery) return;
        this.rapidDocMinBattery = rapidDocMinBattery;
        notifyPropertyChanged(362);
    }

    public void setRapidDocVolume(int rapidDocVolume) {
        if(rapidDocVolume == this.rapidDocVolume) return;
        this.rapidDocVolume = rapidDocVolume;
        notifyPropertyChanged(363);
    }

    /**
     * The incoming entries are serialized with Gson and compared as text with the decrypted stored
     * JSON. A list with the same entries in a different order produces different JSON and counts
     * as a change.
     */
    public void setRebootSchedule(ArrayList<ScheduleController.ScheduleEntry> rebootSchedule) {
        // stored as encrypted JSON
        String json = Utils.getNewGson().toJson(rebootSchedule);
        // Assumes the stored value decrypts to a non-null string. Unlike the license setters,
        // nothing here catches exceptions, so a decrypt or encrypt failure propagates to the
        // caller.
        if(Utils.decrypt(this.rebootSchedule).equals(json)) return;
        this.rebootSchedule = Utils.encrypt(json);
        notifyPropertyChanged(365);
    }

    public void setRebootScheduleEnabled(boolean rebootScheduleEnabled) {
        if(this.rebootScheduleEnabled == rebootScheduleEnabled) return;
        this.rebootScheduleEnabled = rebootScheduleEnabled;
        notifyPropertyChanged(366);
    }

    public void setRemoteDebugEnabled(boolean remoteDebugEnabled) {
        if(this.remoteDebugEnabled == remoteDebugEnabled) return;
        this.remoteDebugEnabled = remoteDebugEnabled;
        notifyPropertyChanged(370);
    }

    public void setResetArduinoStates(boolean resetArduinoStates) {
        if(resetArduinoStates == this.resetArduinoStates) return;
        this.resetArduinoStates = resetArduinoStates;
        notifyPropertyChanged(373);
    }

    public void setResetBrightness(boolean resetBrightness) {
        if(this.resetBrightness == resetBrightness) return;
        this.resetBrightness = resetBrightness;
        notifyPropertyChanged(374);
    }

    /**
     * The parameter and field are spelled resetjr3288States while the setter name uses JR3288. A
     * binding resolves the property through the setter name.
     */
    public void setResetJR3288States(boolean resetjr3288States) {
        if(resetjr3288States == this.resetjr3288States) return;
        this.resetjr3288States = resetjr3288States;
        notifyPropertyChanged(375);
    }

    public void setResetJR3399States(boolean resetJR3399States) {
        if(resetJR3399States == this.resetJR3399States) return;
        this.resetJR3399States = resetJR3399States;
        notifyPropertyChanged(376);
    }

    public void setResetNumatoStates(boolean resetNumatoStates) {
        if(resetNumatoStates == this.resetNumatoStates) return;
        this.resetNumatoStates = resetNumatoStates;
        notifyPropertyChanged(377);
    }

    public void setResetTinkerboardStates(boolean resetTinkerboardStates) {
        if(resetTinkerboardStates == this.resetTinkerboardStates) return;
        this.resetTinkerboardStates = resetTinkerboardStates;
        notifyPropertyChanged(378);
    }

    public void setRootEnableBackButton(boolean rootEnableBackButton) {
        if(rootEnableBackButton == this.rootEnableBackButton) return;
        this.rootEnableBackButton = rootEnableBackButton;
        notifyPropertyChanged(381);
    }

    public void setRootEnableExitShutdownOption(boolean rootEnableExitShutdownOption) {
        if(rootEnableExitShutdownOption == this.rootEnableExitShutdownOption) return;
        this.rootEnableExitShutdownOption = rootEnableExitShutdownOption;
        notifyPropertyChanged(382);
    }

    public void setRootEnableHomeButton(boolean rootEnableHomeButton) {
        if(rootEnableHomeButton == this.rootEnableHomeButton) return;
        this.rootEnableHomeButton = rootEnableHomeButton;
        notifyPropertyChanged(383);
    }

    public void setRootEnableRecentTaskButton(boolean rootEnableRecentTaskButton) {
        if(rootEnableRecentTaskButton == this.rootEnableRecentTaskButton) return;
        this.rootEnableRecentTaskButton = rootEnableRecentTaskButton;
        notifyPropertyChanged(384);
    }

    public void setRootEnableScreenshotButton(boolean rootEnableScreenshotButton) {
        if(rootEnableScreenshotButton == this.rootEnableScreenshotButton) return;
        this.rootEnableScreenshotButton = rootEnableScreenshotButton;
        notifyPropertyChanged(385);
    }

}
