package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.Utils;
import java.util.ArrayList;

/**
 * View-model for client settings. Every setter follows one rule: it returns early when the value
 * is unchanged and otherwise stores it and fires notifyPropertyChanged with an id unique to that
 * property. This keeps bound views from refreshing on no-op writes. The ids must stay paired with
 * their setters, because reusing or swapping one would update the wrong bound view.
 */
public class KWCSettings extends KWViewModel {
    private int defaultAttractDuration;

    private int defaultBrightness;

    private NamedUrl defaultBrowsingPath;

    private int defaultCamera;

    private int defaultInactivityTimer;

    private boolean desktopBrowserEnabled;

    private boolean dirFilterIsRegex;

    private boolean disableNotificationShade;

    private boolean displayPdfs;

    /**
     * list of UI elements to set docked
     */
    private ArrayList<DockedUIElement> dockedUIElements;

    private NamedUrl downloadDirectory;

    private ArrayList<DownloadListEntry> downloadList;

    private int downloadWarnTime;

    private boolean endSessionOnSleep;


    private ArrayList<ErrorPageDomainEntry> errorPageAcl;

    private boolean errorPageAclAllowList;

    private boolean eventLogEnabled;
    private int eventLogInterval;
    private long eventLogLevels;

    private boolean exitButtonEnabled;

    private int exitButtonPosition;

    private boolean exitButtonVisible;

    /* list of corners that permit exit */
    private ArrayList<Integer> exitCorners;

    /* exit passcode, kept encrypted */
    private String exitPasscode;

    private int exitScreenTimeout;

    private boolean externalStorageEnabled;

    private String fileBrowserDisplayName;

    private boolean fileBrowserEnabled;

    private boolean fileFilterIsRegex;

    private boolean fileInputPhotosEnabled;

    private boolean fileInputVideoEnabled;

    private boolean fingerprintExitEnabled;

    private ArrayList<UsbDeviceInfo> genericUsbDevices;

    public ArrayList<GeoFence> geoFences;

    private boolean geolocationEnabled;

    private int goChipTimeout;

    private int goChipType;

    private boolean heartbeatGPSEnabled;

    private int heartbeatInterval;

    private boolean heartbeatsEnabled;

    private boolean hideStatusBar;

    private boolean hideSystemDialogs;

    private String homeApp;

    private ArrayList<HotKey> hotKeys;

    private boolean html5StorageEnabled;

    private boolean ignoreSSLErrors;

    private boolean ignoreServerSSLErrs;

    private boolean immersiveModeEnabled;

    private ArrayList<GPIOAutoAction> jr3288Actions;

    private long jr3288IOStates;

    private long jr3288PinStates;

    private ArrayList<GPIOAutoAction> jr3399Actions;

    private long jr3399IOStates;

    private long jr3399PinStates;

    /* javascript watchdog config */
    private ArrayList<JsWatchdogEntry> jsWatchdogList;

    private ArrayList<KeyboardWedge> keyboardWedgeList;

    private boolean killAppAtSessionEnd;

    /* kept encrypted */
    private String kioCallAuthKey;

    private boolean kioCallAllowAttractCalls;

    private long kioCallControls;

    private int kioCallDefaultCamera;

    private int kioCallDefaultVolume;

    private int kioCallIncomingCallHandling;

    private int kioCallIncomingVideoScaling;

    private boolean kioCallKeepSessionAlive;

    private String kioCallKioskName;

    private int kioCallPreviewHeight;

    private int kioCallPreviewSizeUnits;

    private int kioCallPreviewWidth;

    private int kioCallRedrawDelay;

    private boolean kioCallShowPreview;

    private int kioCallVideoProfile;

    /* kept encrypted */
    private String kioTouchAuthKey;

    public void setDefaultAttractDuration(int _defaultAttractDuration) {
        if (defaultAttractDuration == _defaultAttractDuration) {
            return;
        }
        defaultAttractDuration = _defaultAttractDuration;
        // The early return above means setting the same duration twice fires this notification
        // only once.
        notifyPropertyChanged(95);
    }

    public void setDefaultBrightness(int _defaultBrightness) {
        if (defaultBrightness == _defaultBrightness) {
            return;
        }
        defaultBrightness = _defaultBrightness;
        notifyPropertyChanged(96);
    }

    public void setDefaultBrowsingPath(NamedUrl _defaultBrowsingPath) {
        // The argument is the receiver of equals, so a null path cannot be passed. A null current
        // field simply compares unequal and is replaced.
        if (_defaultBrowsingPath.equals(defaultBrowsingPath)) {
            return;
        }
        defaultBrowsingPath = _defaultBrowsingPath;
        notifyPropertyChanged(97);
    }

    public void setDefaultCamera(int _defaultCamera) {
        if (_defaultCamera == defaultCamera) {
            return;
        }
        defaultCamera = _defaultCamera;
        notifyPropertyChanged(98);
    }

    public void setDefaultInactivityTimer(int _inactivityTimer) {
        if (defaultInactivityTimer == _inactivityTimer) {
            return;
        }
        defaultInactivityTimer = _inactivityTimer;
        notifyPropertyChanged(99);
    }

    @Override
    protected void setDefaults() {
        setDefaults(true);
    }

    public void setDesktopBrowserEnabled(boolean _desktopBrowserEnabled) {
        if (desktopBrowserEnabled == _desktopBrowserEnabled) {
            return;
        }
        desktopBrowserEnabled = _desktopBrowserEnabled;
        notifyPropertyChanged(101);
    }

    public void setDirFilterIsRegex(boolean _dirFilterIsRegex) {
        if (_dirFilterIsRegex == dirFilterIsRegex) {
            return;
        }
        dirFilterIsRegex = _dirFilterIsRegex;
        notifyPropertyChanged(109);
    }

    public void setDisableNotificationShade(boolean isChecked) {
        if (isChecked == disableNotificationShade) {
            return;
        }
        disableNotificationShade = isChecked;
        notifyPropertyChanged(110);
    }

    public void setDisplayPdfs(boolean displayPdfs) {
        if (displayPdfs == this.displayPdfs) {
            return;
        }
        this.displayPdfs = displayPdfs;
        notifyPropertyChanged(113);
    }

    public void setDockedUIElements(ArrayList<DockedUIElement> _dockedUIElements) {
        // The receiver here is the current field, not the argument, so dockedUIElements must
        // already hold a list before the first call; the other list setters call equals on the
        // argument instead.
        if (dockedUIElements.equals(_dockedUIElements)) {
            return;
        }
        dockedUIElements = _dockedUIElements;
        notifyPropertyChanged(114);
    }

    public void setDownloadDirectory(NamedUrl downloadDirectory) {
        // The argument must not be null because equals is called on it; a null stored value counts
        // as a change.
        if (downloadDirectory.equals(this.downloadDirectory)) {
            return;
        }
        this.downloadDirectory = downloadDirectory;
        notifyPropertyChanged(117);
    }

    public void setDownloadList(ArrayList<DownloadListEntry> downloadList) {
        // Lists are compared by contents through ArrayList.equals, so an equal copy does not
        // notify. The argument must be non-null.
        if (downloadList.equals(this.downloadList)) {
            return;
        }
        this.downloadList = downloadList;
        notifyPropertyChanged(118);
    }

    public void setDownloadWarnTime(int downloadWarnTime) {
        if (downloadWarnTime == this.downloadWarnTime) {
            return;
        }
        this.downloadWarnTime = downloadWarnTime;
        notifyPropertyChanged(119);
    }

    /**
     * The parameter name differs from the field, but the value is stored as endSessionOnSleep and
     * notifies under that property's id.
     */
    public void setEndSessionOnSleep(boolean killWebViewOnSleep) {
        if (endSessionOnSleep == killWebViewOnSleep) {
            return;
        }
        endSessionOnSleep = killWebViewOnSleep;
        notifyPropertyChanged(128);
    }

    public void setErrorPageAcl(ArrayList<ErrorPageDomainEntry> _errorPageAcl) {
        // Content comparison: a rebuilt list with the same entries in the same order is treated as
        // unchanged. The argument must not be null.
        if (_errorPageAcl.equals(errorPageAcl)) {
            return;
        }
        errorPageAcl = _errorPageAcl;
        notifyPropertyChanged(132);
    }

    public void setErrorPageAclAllowList(boolean tgl) {
        if (tgl == errorPageAclAllowList) {
            return;
        }
        errorPageAclAllowList = tgl;
        notifyPropertyChanged(133);
    }

    public void setEventLogEnabled(boolean _logEnabled) {
        if (_logEnabled == eventLogEnabled) {
            return;
        }
        eventLogEnabled = _logEnabled;
        notifyPropertyChanged(135);
    }

    public void setEventLogInterval(int _logSeconds) {
        if (_logSeconds == eventLogInterval) {
            return;
        }
        eventLogInterval = _logSeconds;
        notifyPropertyChanged(136);
    }

    /**
     * The whole long is compared at once, so any changed bit in the level set counts as a change
     * and notifies.
     */
    public void setEventLogLevels(long _logFacility) {
        if (_logFacility == eventLogLevels) {
            return;
        }
        eventLogLevels = _logFacility;
        notifyPropertyChanged(137);
    }

    public void setExitButtonEnabled(boolean _exitButtonEnabled) {
        if (_exitButtonEnabled == exitButtonEnabled) {
            return;
        }
        exitButtonEnabled = _exitButtonEnabled;
        notifyPropertyChanged(139);
    }

    public void setExitButtonPosition(int _exitButtonPosition) {
        if (_exitButtonPosition == exitButtonPosition) {
            return;
        }
        exitButtonPosition = _exitButtonPosition;
        notifyPropertyChanged(140);
    }

    public void setExitButtonVisible(boolean _exitButtonVisible) {
        if (_exitButtonVisible == exitButtonVisible) {
            return;
        }
        exitButtonVisible = _exitButtonVisible;
        notifyPropertyChanged(141);
    }

    public void setExitCorners(ArrayList<Integer> _exitCorners) {
        // Corner lists compare element by element, so the same corners in a different order count
        // as a change and notify.
        if (_exitCorners.equals(exitCorners)) {
            return;
        }
        exitCorners = _exitCorners;
        notifyPropertyChanged(142);
    }

    public void setExitPasscode(String passcode) {
        // The stored passcode is encrypted, so it is decrypted before comparing against the
        // plain-text argument; comparing the raw field would never match and would notify on every
        // call.
        if (Utils.decrypt(this.exitPasscode).equals(passcode)) {
            return;
        }
        // Only the encrypted form is kept in the field; the caller's plain-text value is not
        // retained after this line.
        exitPasscode = Utils.encrypt(passcode);
        notifyPropertyChanged(143);
    }

    public void setExitScreenTimeout(int _exitScreenTimeout) {
        if (exitScreenTimeout == _exitScreenTimeout) {
            return;
        }
        exitScreenTimeout = _exitScreenTimeout;
        notifyPropertyChanged(144);
    }

    public void setExternalStorageEnabled(boolean isChecked) {
        if (isChecked == externalStorageEnabled) {
            return;
        }
        externalStorageEnabled = isChecked;
        notifyPropertyChanged(146);
    }

    public void setFileBrowserDisplayName(String displayName) {
        // The display name must be non-null because equals is called on it; an empty string is a
        // valid distinct value.
        if (displayName.equals(fileBrowserDisplayName)) {
            return;
        }
        fileBrowserDisplayName = displayName;
        notifyPropertyChanged(147);
    }

    public void setFileBrowserEnabled(boolean isChecked) {
        if (isChecked == fileBrowserEnabled) {
            return;
        }
        fileBrowserEnabled = isChecked;
        notifyPropertyChanged(148);
    }

    public void setFileFilterIsRegex(boolean _fileFilterIsRegex) {
        if (_fileFilterIsRegex == fileFilterIsRegex) {
            return;
        }
        fileFilterIsRegex = _fileFilterIsRegex;
        notifyPropertyChanged(150);
    }

    public void setFileInputPhotosEnabled(boolean _fileInputPhotosEnabled) {
        if (_fileInputPhotosEnabled == fileInputPhotosEnabled) {
            return;
        }
        fileInputPhotosEnabled = _fileInputPhotosEnabled;
        notifyPropertyChanged(151);

    }

    public void setFileInputVideoEnabled(boolean _fileInputVideoEnabled) {
        if (_fileInputVideoEnabled == fileInputVideoEnabled) {
            return;
        }
        fileInputVideoEnabled = _fileInputVideoEnabled;
        notifyPropertyChanged(152);
    }

    public void setFingerprintExitEnabled(boolean _fginevargprintExitEnabled) {
        if (_fginevargprintExitEnabled == fingerprintExitEnabled) {
            return;
        }
        fingerprintExitEnabled = _fginevargprintExitEnabled;
        notifyPropertyChanged(153);
    }

    public void setGenericUsbDevices(ArrayList<UsbDeviceInfo> _genericUsbDevices) {
        // Content comparison on the device list; the argument must not be null.
        if (_genericUsbDevices.equals(genericUsbDevices)) {
            return;
        }
        genericUsbDevices = _genericUsbDevices;
        notifyPropertyChanged(155);
    }

    public void setGeoFences(ArrayList<GeoFence> _geoFences) {
        // Content comparison on the fence list. The field is public, so code that assigns
        // geoFences directly skips this check and sends no notification.
        if (_geoFences.equals(geoFences)) {
            return;
        }
        geoFences = _geoFences;
        notifyPropertyChanged(156);
    }

    public void setGeolocationEnabled(boolean _geolocationEnabled) {
        if (geolocationEnabled == _geolocationEnabled) {
            return;
        }
        geolocationEnabled = _geolocationEnabled;
        notifyPropertyChanged(157);
    }

    public void setGoChipTimeout(int timeout) {
        if (timeout == goChipTimeout) {
            return;
        }
        this.goChipTimeout = timeout;
        notifyPropertyChanged(158);
    }

    public void setGoChipType(int _goChipType) {
        if (_goChipType == this.goChipType) {
            return;
        }
        this.goChipType = _goChipType;
        notifyPropertyChanged(159);
    }

    public void setHeartbeatGPSEnabled(boolean _heartbeatGPSEnabled) {
        if (_heartbeatGPSEnabled == heartbeatGPSEnabled) {
            return;
        }
        this.heartbeatGPSEnabled = _heartbeatGPSEnabled;
        notifyPropertyChanged(162);
    }

    public void setHeartbeatInterval(int _heartbeatInterval) {
        if (_heartbeatInterval == heartbeatInterval) {
            return;
        }
        this.heartbeatInterval = _heartbeatInterval;
        notifyPropertyChanged(163);
    }

    public void setHeartbeatsEnabled(boolean _heartbeatsEnabled) {
        if (_heartbeatsEnabled == heartbeatsEnabled) {
            return;
        }
        this.heartbeatsEnabled = _heartbeatsEnabled;
        notifyPropertyChanged(164);
    }

    public void setHideStatusBar(boolean _hideStatusBar) {
        if (_hideStatusBar == this.hideStatusBar) {
            return;
        }
        this.hideStatusBar = _hideStatusBar;
        notifyPropertyChanged(168);
    }

    public void setHideSystemDialogs(boolean _hideSystemDialogs) {
        if (hideSystemDialogs == _hideSystemDialogs) {
            return;
        }
        this.hideSystemDialogs = _hideSystemDialogs;
        notifyPropertyChanged(169);
    }

    public void setHomeApp(String _homeApp) {
        // The argument must not be null, since equals is called on it.
        if (_homeApp.equals(homeApp)) {
            return;
        }
        homeApp = _homeApp;
        notifyPropertyChanged(170);
    }

    public void setHotKeys(ArrayList<HotKey> _hotKeys) {
        // This compares references, not contents, so only a different list instance counts as a
        // change. Editing the current list in place and passing it back raises no notification,
        // while an equal copy always does.
        if (_hotKeys == this.hotKeys) {
            return;
        }
        this.hotKeys = _hotKeys;
        notifyPropertyChanged(172);
    }

    public void setHtml5StorageEnabled(boolean _html5StorageEnabled) {
        if (html5StorageEnabled == _html5StorageEnabled) {
            return;
        }
        html5StorageEnabled = _html5StorageEnabled;
        notifyPropertyChanged(174);
    }

    public void setIgnoreSSLErrors(boolean ignoreSSLErrors) {
        if (this.ignoreSSLErrors == ignoreSSLErrors) {
            return;
        }
        this.ignoreSSLErrors = ignoreSSLErrors;
        notifyPropertyChanged(177);
    }

    public void setIgnoreServerSSLErrs(boolean _ignoreServerSSLErrs) {
        if (_ignoreServerSSLErrs == ignoreServerSSLErrs) {
            return;
        }
        this.ignoreServerSSLErrs = _ignoreServerSSLErrs;
        notifyPropertyChanged(178);
    }

    public void setImmersiveModeEnabled(boolean _bEnableImmersiveMode) {
        if (immersiveModeEnabled == _bEnableImmersiveMode) {
            return;
        }
        immersiveModeEnabled = _bEnableImmersiveMode;
        notifyPropertyChanged(181);
    }

    public void setJR3288Actions(ArrayList<GPIOAutoAction> _jr3288Actions) {
        // Reference comparison as with hot keys: a new list instance always notifies, even with
        // identical entries, and the same instance never does.
        if (_jr3288Actions == this.jr3288Actions) {
            return;
        }
        this.jr3288Actions = _jr3288Actions;
        notifyPropertyChanged(185);
    }

    public void setJR3288IOStates(long _jr3288IOStates) {
        // The full long value is compared, so a change in any single state bit notifies.
        if (_jr3288IOStates == this.jr3288IOStates) {
            return;
        }
        this.jr3288IOStates = _jr3288IOStates;
        notifyPropertyChanged(186);
    }

    public void setJR3288PinStates(long _jr3288PinStates) {
        if (_jr3288PinStates == this.jr3288PinStates) {
            return;
        }
        this.jr3288PinStates = _jr3288PinStates;
        notifyPropertyChanged(187);
    }

    public void setJR3399Actions(ArrayList<GPIOAutoAction> _jr3399Actions) {
        // Reference comparison again, so callers must pass a new list instance for observers to
        // hear about edited actions.
        if (_jr3399Actions == this.jr3399Actions) {
            return;
        }
        this.jr3399Actions = _jr3399Actions;
        notifyPropertyChanged(188);
    }

    public void setJR3399IOStates(long _jr3399IOStates) {
        if (_jr3399IOStates == this.jr3399IOStates) {
            return;
        }
        this.jr3399IOStates = _jr3399IOStates;
        notifyPropertyChanged(189);
    }

    public void setJR3399PinStates(long _jr3399PinStates) {
        if (_jr3399PinStates == this.jr3399PinStates) {
            return;
        }
        this.jr3399PinStates = _jr3399PinStates;
        notifyPropertyChanged(190);
    }

    public void setJsWatchdogList(ArrayList<JsWatchdogEntry> jsWatchdogList) {
        // Content comparison on the watchdog list; the argument must not be null.
        if (jsWatchdogList.equals(this.jsWatchdogList)) {
            return;
        }
        this.jsWatchdogList = jsWatchdogList;
        notifyPropertyChanged(191);
    }

    public void setKeyboardWedgeList(ArrayList<KeyboardWedge> _keyboardWedgeList) {
        // Content comparison on the wedge list; the argument must not be null.
        if (_keyboardWedgeList.equals(keyboardWedgeList)) {
            return;
        }
        keyboardWedgeList = _keyboardWedgeList;
        notifyPropertyChanged(194);
    }

    public void setKillAppAtSessionEnd(boolean _killAppAtSessionEnd) {
        if (_killAppAtSessionEnd == killAppAtSessionEnd) {
            return;
        }
        killAppAtSessionEnd = _killAppAtSessionEnd;
        notifyPropertyChanged(196);
    }

    public void setKioCallAllowAttractCalls(boolean _kioCallAllowAttractCalls) {
        if (kioCallAllowAttractCalls == _kioCallAllowAttractCalls) {
            return;
        }
        this.kioCallAllowAttractCalls = _kioCallAllowAttractCalls;
        notifyPropertyChanged(197);
    }

    public void setKioCallAuthKey(String authkey) {
        // Same pattern as the exit passcode: the stored key is encrypted, so the comparison is
        // made against its decrypted form.
        if (Utils.decrypt(kioCallAuthKey).equals(authkey)) {
            return;
        }

        // The field holds only the encrypted key, so anything reading kioCallAuthKey directly gets
        // ciphertext, not the key.
        kioCallAuthKey = Utils.encrypt(authkey);
        notifyPropertyChanged(198);
    }

    /**
     * The whole controls value is compared, so flipping any one bit notifies observers.
     */
    public void setKioCallControls(long _kioCallControls) {
        if (kioCallControls == _kioCallControls) {
            return;
        }
        kioCallControls = _kioCallControls;
        notifyPropertyChanged(199);
    }

    public void setKioCallDefaultCamera(int _kioCallDefaultCamera) {
        if (kioCallDefaultCamera == _kioCallDefaultCamera) {
            return;
        }
        kioCallDefaultCamera = _kioCallDefaultCamera;
        notifyPropertyChanged(200);
    }

    public void setKioCallDefaultVolume(int vol) {
        if (kioCallDefaultVolume == vol) {
            return;
        }
        kioCallDefaultVolume = vol;
        notifyPropertyChanged(201);
    }

    public void setKioCallIncomingCallHandling(int _kioCallIncomingCallHandling) {
        if (kioCallIncomingCallHandling == _kioCallIncomingCallHandling) {
            return;
        }
        kioCallIncomingCallHandling = _kioCallIncomingCallHandling;
        notifyPropertyChanged(202);
    }

    public void setKioCallIncomingVideoScaling(int _kioCallIncomingVideoScaling) {
        if (_kioCallIncomingVideoScaling == kioCallIncomingVideoScaling) {
            return;
        }
        kioCallIncomingVideoScaling = _kioCallIncomingVideoScaling;
        notifyPropertyChanged(203);
    }

    public void setKioCallKeepSessionAlive(boolean _kioCallKeepSessionAlive) {
        if (kioCallKeepSessionAlive == _kioCallKeepSessionAlive) {
            return;
        }
        kioCallKeepSessionAlive = _kioCallKeepSessionAlive;
        notifyPropertyChanged(204);
    }

    public void setKioCallKioskName(String _kioCallKioskName) {
        // The current field is the receiver of equals, so kioCallKioskName must be non-null before
        // this setter is first used.
        if (kioCallKioskName.equals(_kioCallKioskName)) {
            return;
        }
        this.kioCallKioskName = _kioCallKioskName;
        notifyPropertyChanged(205);
    }

    public void setKioCallPreviewHeight(int _kioCallPreviewHeight) {
        if (kioCallPreviewHeight == _kioCallPreviewHeight) {
            return;
        }
        kioCallPreviewHeight = _kioCallPreviewHeight;
        notifyPropertyChanged(206);
    }

    public void setKioCallPreviewSizeUnits(int _kioCallPreviewSizeUnits) {
        if (kioCallPreviewSizeUnits == _kioCallPreviewSizeUnits) {
            return;
        }
        kioCallPreviewSizeUnits = _kioCallPreviewSizeUnits;
        notifyPropertyChanged(207);
    }

    public void setKioCallPreviewWidth(int _kioCallPreviewWidth) {
        if (kioCallPreviewWidth == _kioCallPreviewWidth) {
            return;
        }
        kioCallPreviewWidth = _kioCallPreviewWidth;
        notifyPropertyChanged(208);
    }

    public void setKioCallRedrawDelay(int _kioCallRedrawDelay) {
        if (kioCallRedrawDelay == _kioCallRedrawDelay) {
            return;
        }
        kioCallRedrawDelay = _kioCallRedrawDelay;
        notifyPropertyChanged(209);
    }

    public void setKioCallShowPreview(boolean _kioCallShowPreview) {
        if (kioCallShowPreview == _kioCallShowPreview) {
            return;
        }
        kioCallShowPreview = _kioCallShowPreview;
        notifyPropertyChanged(210);
    }

    public void setKioCallVideoProfile(int val) {
        if (kioCallVideoProfile == val) {
            return;
        }
        kioCallVideoProfile = val;
        notifyPropertyChanged(211);
    }

    public void setKioTouchAuthKey(String value) {
        // The touch auth key follows the same encrypt-on-store, decrypt-on-compare rule as the
        // other secret fields.
        if (Utils.decrypt(kioTouchAuthKey).equals(value)) {
            return;
        }
        kioTouchAuthKey = Utils.encrypt(value);
        notifyPropertyChanged(212);
    }

}
