/*
 * Keeps process-wide tipping settings in a single enum instance: the tipping type, an enabled
 * flag, a tip-sent flag and contactless capability. Each is read and written through plain
 * accessors.
 */
package com.tellalix.cardeasemobile;

enum TippingConfig {
    INSTANCE;

    /**
     * Starts as None, so both isOnDeviceTipping and isEndOfDayTipping return false until
     * setTippingType is called.
     */
    private CardEaseMobileTippingEnum tippingType = CardEaseMobileTippingEnum.None;
    private boolean enabled = true;
    /** Whether the connected PIN pad reads contactless cards. */
    private boolean contactlessCapable;
    boolean tipSent = false;

    /**
     * Both counts as on-device and end-of-day at once, so both checks return true for it.
     */
    public boolean isOnDeviceTipping(){
        return tippingType == CardEaseMobileTippingEnum.OnDevice || tippingType == CardEaseMobileTippingEnum.Both;
    }
    public boolean isEndOfDayTipping(){
        return tippingType == CardEaseMobileTippingEnum.EndOfDay || tippingType == CardEaseMobileTippingEnum.Both;
    }

    public CardEaseMobileTippingEnum getTippingType() {
        return tippingType;
    }

    boolean isEnabled() {
        return enabled;
    }

    boolean isTipSent() {
        return tipSent;
    }

    public void setTippingType(CardEaseMobileTippingEnum tippingType) {
        this.tippingType = tippingType;
    }

    void setTipSent(boolean tipSent) {
        this.tipSent = tipSent;
    }

    boolean isContactlessCapable() {
        return contactlessCapable;
    }

    void setContactlessCapable(boolean contactlessCapable) {
        this.contactlessCapable = contactlessCapable;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
