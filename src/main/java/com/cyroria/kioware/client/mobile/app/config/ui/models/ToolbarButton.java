/*
 * Observable model of one configurable toolbar button, holding every setting a button can carry.
 * Observers of the base KWObservable class are told of changes through notifyPropertyChanged. Each
 * setter compares the incoming value with the stored one and returns early when they match, so a
 * notification goes out only on a real change. The int type field holds a ToolbarButtonType code,
 * and that class's static lookups turn the code into images, click actions, labels and categories.
 * copy assigns all 28 fields straight into a fresh instance, so the new button starts with the
 * same values.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class ToolbarButton extends KWObservable {
    /**
     * Holds a ToolbarButtonType code. The default is BUSY_INDICATOR (0), which ToolbarButtonType
     * maps to the indicator category and control type.
     */
    private int type = ToolbarButtonType.BUSY_INDICATOR;
    /**
     * ToolbarButtonSide.LEFT is a non-final static, so its current value is read each time a
     * button is constructed, not fixed when this class is compiled.
     */
    private int side = ToolbarButtonSide.LEFT;

    private String labelText = "";
    private boolean showLabelText = false;
    private String imageUrl = "";

    private String labelText2 = "";
    private boolean showLabelText2 = false;
    private String imageUrl2 = "";

    private String linkUrl = "";
    private boolean useFavicon = false;

    private String appName = "";

    private String script = "";

    /**
     * Holds a KioCallTargetType code, starting at USER, to go with the callTarget string below.
     */
    private int callTargetType = KioCallTargetType.USER;
    private String callTarget = "";
    private int ringTimeout = 35;
    private String placeCallImageUrl = "";
    private String endCallImageUrl = "";
    private String offlineImageUrl = "";

    private boolean queueCall = false;

    private int disconnectedAction = 0;
    private int connectedAction = 0;

    private boolean ktaCompactMode = false;
    private String ktaInstruction = "Use your mobile device to scan the QR code or to browse to the URL below.";
    private String ktaInSessionMessage = "Touchless interaction by KioTouch\u2122";
    private String ktaPostSessionMessage = "Thank you for using KioTouch\u2122";
    /**
     * The default is already in the form setKtaFourgroundColor stores: a leading '#' and uppercase
     * hex digits.
     */
    private String ktaFourgroundColor = "#FFFFFFFF";
    private int ktaWidth = 400;
    /**
     * Holds a ToolbarButtonKTWidthUnit code that says how ktaWidth is measured. With the default
     * PIXEL (1), the starting width is 400 of that unit.
     */
    private int ktaWidthUnit = ToolbarButtonKTWidthUnit.PIXEL;

    /**
     * Writes every field directly instead of calling the setters, so building the copy fires no
     * property-change notifications. Strings are shared between the two objects, but Java strings
     * are immutable, so a later setter call on either button leaves the other unchanged.
     */
    public ToolbarButton copy() {
        ToolbarButton toolbarButton = new ToolbarButton();
        toolbarButton.type = this.type;
        toolbarButton.side = this.side;
        toolbarButton.labelText = this.labelText;
        toolbarButton.showLabelText = this.showLabelText;
        toolbarButton.imageUrl = this.imageUrl;
        toolbarButton.labelText2 = this.labelText2;
        toolbarButton.showLabelText2 = this.showLabelText2;
        toolbarButton.imageUrl2 = this.imageUrl2;
        toolbarButton.linkUrl = this.linkUrl;
        toolbarButton.useFavicon = this.useFavicon;
        toolbarButton.appName = this.appName;
        toolbarButton.script = this.script;
        toolbarButton.callTargetType = this.callTargetType;
        toolbarButton.callTarget = this.callTarget;
        toolbarButton.ringTimeout = this.ringTimeout;
        toolbarButton.placeCallImageUrl = this.placeCallImageUrl;
        toolbarButton.endCallImageUrl = this.endCallImageUrl;
        toolbarButton.offlineImageUrl = this.offlineImageUrl;
        toolbarButton.queueCall = this.queueCall;
        toolbarButton.disconnectedAction = this.disconnectedAction;
        toolbarButton.connectedAction = this.connectedAction;
        toolbarButton.ktaCompactMode = this.ktaCompactMode;
        toolbarButton.ktaInstruction = this.ktaInstruction;
        toolbarButton.ktaInSessionMessage = this.ktaInSessionMessage;
        toolbarButton.ktaPostSessionMessage = this.ktaPostSessionMessage;
        toolbarButton.ktaFourgroundColor = this.ktaFourgroundColor;
        toolbarButton.ktaWidth = this.ktaWidth;
        toolbarButton.ktaWidthUnit = this.ktaWidthUnit;
        return toolbarButton;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getCallTarget() {
        return this.callTarget;
    }

    public int getCallTargetType() {
        return this.callTargetType;
    }

    public int getConnectedAction() {
        return this.connectedAction;
    }

    public int getDisconnectedAction() {
        return this.disconnectedAction;
    }

    public String getEndCallImageUrl() {
        return this.endCallImageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImageUrl2() {
        return this.imageUrl2;
    }

    public boolean getKtaCompactMode() {
        return this.ktaCompactMode;
    }

    public String getKtaFourgroundColor() {
        return this.ktaFourgroundColor;
    }

    public String getKtaInSessionMessage() {
        return this.ktaInSessionMessage;
    }

    /**
     * The accessor pair uses the plural name "KtaInstructions" while the field is ktaInstruction.
     * The property id used on change is BR.ktaInstructions, which follows the accessor name.
     */
    public String getKtaInstructions() {
        return this.ktaInstruction;
    }

    public String getKtaPostSessionMessage() {
        return this.ktaPostSessionMessage;
    }

    public int getKtaWidth() {
        return this.ktaWidth;
    }

    public int getKtaWidthUnit() {
        return this.ktaWidthUnit;
    }

    public String getLabelText() {
        return this.labelText;
    }

    public String getLabelText2() {
        return this.labelText2;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getOfflineImageUrl() {
        return this.offlineImageUrl;
    }

    public String getPlaceCallImageUrl() {
        return this.placeCallImageUrl;
    }

    public boolean getQueueCall() {
        return this.queueCall;
    }

    public int getRingTimeout() {
        return this.ringTimeout;
    }

    public String getScript() {
        return this.script;
    }

    public boolean getShowLabelText() {
        return this.showLabelText;
    }

    public boolean getShowLabelText2() {
        return this.showLabelText2;
    }

    public int getSide() {
        return this.side;
    }

    public int getType() {
        return this.type;
    }

    public boolean getUseFavicon() {
        return this.useFavicon;
    }

    /**
     * Same pattern as every String setter here: the argument must be non-null, because equals is
     * called on it and a null argument throws NullPointerException. Passing the value already
     * stored returns without notifying.
     */
    public void setAppName(String appName) {
        if (appName.equals(this.appName)) {
            return;
        }
        this.appName = appName;
        // The number passed to notifyPropertyChanged identifies the property to observers; each
        // setter uses its own id, and ToolbarStyle.setType reuses BR.type with setType here.
        notifyPropertyChanged(BR.appName);
    }

    public void setCallTarget(String callTarget) {
        if (callTarget.equals(this.callTarget)) {
            return;
        }
        this.callTarget = callTarget;
        notifyPropertyChanged(BR.callTarget);
    }

    public void setCallTargetType(int callTargetType) {
        if (callTargetType == this.callTargetType) {
            return;
        }
        this.callTargetType = callTargetType;
        notifyPropertyChanged(BR.callTargetType);
    }

    public void setConnectedAction(int connectedAction) {
        if (connectedAction == this.connectedAction) {
            return;
        }
        this.connectedAction = connectedAction;
        notifyPropertyChanged(BR.connectedAction);
    }

    public void setDisconnectedAction(int disconnectedAction) {
        if (disconnectedAction == this.disconnectedAction) {
            return;
        }
        this.disconnectedAction = disconnectedAction;
        notifyPropertyChanged(BR.disconnectedAction);
    }

    public void setEndCallImageUrl(String endCallImageUrl) {
        if (endCallImageUrl.equals(this.endCallImageUrl)) {
            return;
        }
        this.endCallImageUrl = endCallImageUrl;
        notifyPropertyChanged(BR.endCallImageUrl);
    }

    public void setImageUrl(String imageUrl) {
        if (imageUrl.equals(this.imageUrl)) {
            return;
        }
        this.imageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    public void setImageUrl2(String imageUrl2) {
        if (imageUrl2.equals(this.imageUrl2)) {
            return;
        }
        this.imageUrl2 = imageUrl2;
        notifyPropertyChanged(BR.imageUrl2);
    }

    public void setKtaCompactMode(boolean ktaCompactMode) {
        if (ktaCompactMode == this.ktaCompactMode) {
            return;
        }
        this.ktaCompactMode = ktaCompactMode;
        notifyPropertyChanged(BR.ktaCompactMode);
    }

    /**
     * Normalises the colour before comparing it. A missing '#' is added and the text is
     * uppercased, so "ffffffff" becomes "#FFFFFFFF". That equals the default, so on a fresh button
     * no notification is sent.
     */
    public void setKtaFourgroundColor(String ktaFourgroundColor) {
        if (!ktaFourgroundColor.startsWith("#")) {
            ktaFourgroundColor = "#" + ktaFourgroundColor;
        }
        // Uppercasing comes after the '#' check so inputs that differ only in case compare equal
        // to the stored value. If the comparison ran first, "#ffffffff" and "#FFFFFFFF" would
        // count as different and notify needlessly.
        ktaFourgroundColor = ktaFourgroundColor.toUpperCase();
        if (ktaFourgroundColor.equals(this.ktaFourgroundColor)) {
            return;
        }
        this.ktaFourgroundColor = ktaFourgroundColor;
        notifyPropertyChanged(BR.ktaFourgroundColor);
    }

    public void setKtaInSessionMessage(String ktaInSessionMessage) {
        if (ktaInSessionMessage.equals(this.ktaInSessionMessage)) {
            return;
        }
        this.ktaInSessionMessage = ktaInSessionMessage;
        notifyPropertyChanged(BR.ktaInSessionMessage);
    }

    /**
     * The comparison reads the ktaInstruction field. The notification uses BR.ktaInstructions,
     * matching the getter getKtaInstructions.
     */
    public void setKtaInstructions(String ktaInstructions) {
        if (ktaInstructions.equals(this.ktaInstruction)) {
            return;
        }
        this.ktaInstruction = ktaInstructions;
        notifyPropertyChanged(BR.ktaInstructions);
    }

    public void setKtaPostSessionMessage(String ktaPostSessionMessage) {
        if (ktaPostSessionMessage.equals(this.ktaPostSessionMessage)) {
            return;
        }
        this.ktaPostSessionMessage = ktaPostSessionMessage;
        notifyPropertyChanged(BR.ktaPostSessionMessage);
    }

    /**
     * The width is stored as given, with no range check. Its meaning depends on ktaWidthUnit,
     * which is set separately.
     */
    public void setKtaWidth(int ktaWidth) {
        if (ktaWidth == this.ktaWidth) {
            return;
        }
        this.ktaWidth = ktaWidth;
        notifyPropertyChanged(BR.ktaWidth);
    }

    public void setKtaWidthUnit(int ktaWidthUnit) {
        if (ktaWidthUnit == this.ktaWidthUnit) {
            return;
        }
        this.ktaWidthUnit = ktaWidthUnit;
        notifyPropertyChanged(BR.ktaWidthUnit);
    }

    public void setLabelText(String labelText) {
        if (labelText.equals(this.labelText)) {
            return;
        }
        this.labelText = labelText;
        notifyPropertyChanged(BR.labelText);
    }

    public void setLabelText2(String labelText2) {
        if (labelText2.equals(this.labelText2)) {
            return;
        }
        this.labelText2 = labelText2;
        notifyPropertyChanged(BR.labelText2);
    }

    public void setLinkUrl(String linkUrl) {
        if (linkUrl.equals(this.linkUrl)) {
            return;
        }
        this.linkUrl = linkUrl;
        notifyPropertyChanged(BR.linkUrl);
    }

    public void setOfflineImageUrl(String offlineImageUrl) {
        if (offlineImageUrl.equals(this.offlineImageUrl)) {
            return;
        }
        this.offlineImageUrl = offlineImageUrl;
        notifyPropertyChanged(BR.offlineImageUrl);
    }

    public void setPlaceCallImageUrl(String placeCallImageUrl) {
        if (placeCallImageUrl.equals(this.placeCallImageUrl)) {
            return;
        }
        this.placeCallImageUrl = placeCallImageUrl;
        notifyPropertyChanged(BR.placeCallImageUrl);
    }

    public void setQueueCall(boolean queueCall) {
        if (queueCall == this.queueCall) {
            return;
        }
        this.queueCall = queueCall;
        notifyPropertyChanged(BR.queueCall);
    }

    public void setRingTimeout(int ringTimeout) {
        if (ringTimeout == this.ringTimeout) {
            return;
        }
        this.ringTimeout = ringTimeout;
        notifyPropertyChanged(BR.ringTimeout);
    }

    public void setScript(String script) {
        if (script.equals(this.script)) {
            return;
        }
        this.script = script;
        notifyPropertyChanged(BR.script);
    }

    public void setShowLabelText(boolean showLabelText) {
        if (showLabelText == this.showLabelText) {
            return;
        }
        this.showLabelText = showLabelText;
        notifyPropertyChanged(BR.showLabelText);
    }

    public void setShowLabelText2(boolean showLabelText2) {
        if (showLabelText2 == this.showLabelText2) {
            return;
        }
        this.showLabelText2 = showLabelText2;
        notifyPropertyChanged(BR.showLabelText2);
    }

    /**
     * Accepts any int. Only the ToolbarButtonSide values 0 and 1 have names.
     */
    public void setSide(int side) {
        if (side == this.side) {
            return;
        }
        this.side = side;
        notifyPropertyChanged(BR.side);
    }

    /**
     * Changing the type updates only this field. Type-specific values such as imageUrl, linkUrl or
     * script keep whatever they already held.
     */
    public void setType(int type) {
        if (type == this.type) {
            return;
        }
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    public void setUseFavicon(boolean useFavicon) {
        if (useFavicon == this.useFavicon) {
            return;
        }
        this.useFavicon = useFavicon;
        notifyPropertyChanged(BR.useFavicon);
    }
}
