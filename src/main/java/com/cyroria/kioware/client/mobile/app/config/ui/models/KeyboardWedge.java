/*
 * Describes a keyboard wedge input device by device name, alias, start and end sentinel strings
 * and a timeout, with defaults set in the field initializers. copy and clone build a
 * field-by-field duplicate, equals compares all five fields, and each setter returns early on an
 * unchanged value and otherwise fires a property change for its BR id.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class KeyboardWedge extends KWObservable {
    private String deviceName = "DeviceName";

    private String alias = "";
    private String startSentinel = "";
    /**
     * The default end sentinel is the two characters backslash and n, not a newline, because the
     * Java literal escapes the backslash.
     */
    private String endSentinel = "\\n";

    private int timeout = 1000;

    /**
     * Delegates to copy rather than Object.clone, so no Cloneable support is needed and
     * CloneNotSupportedException can never be thrown here.
     */
    @Override
    protected Object clone() {
        return copy();
    }

    public KeyboardWedge copy() {
        KeyboardWedge wedge = new KeyboardWedge();

        wedge.deviceName = this.deviceName;
        wedge.alias = this.alias;
        wedge.startSentinel = this.startSentinel;
        wedge.endSentinel = this.endSentinel;
        wedge.timeout = this.timeout;

        return wedge;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyboardWedge)) {
            return false;
        }

        KeyboardWedge other = (KeyboardWedge) obj;

        // Fields are dereferenced directly, so a null string field in the other object throws
        // NullPointerException instead of returning false; the initializers never leave them null.
        if (!other.deviceName.equals(this.deviceName)) {
            return false;
        }

        if (!other.alias.equals(this.alias)) {
            return false;
        }

        if (!other.startSentinel.equals(this.startSentinel)) {
            return false;
        }

        if (!other.endSentinel.equals(this.endSentinel)) {
            return false;
        }

        if (other.timeout != this.timeout) {
            return false;
        }

        return true;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEndSentinel() {
        return endSentinel;
    }

    public String getStartSentinel() {
        return startSentinel;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setAlias(String value) {
        // value.equals runs first, so passing null throws before the field changes; the early
        // return keeps listeners from firing on writes that change nothing.
        if (value.equals(this.alias)) return;

        this.alias = value;
        notifyPropertyChanged(BR.alias);
    }

    public void setDeviceName(String value) {
        if (value.equals(this.deviceName)) return;

        this.deviceName = value;
        notifyPropertyChanged(BR.deviceName);
    }

    public void setEndSentinel(String value) {
        if (value.equals(this.endSentinel)) return;

        this.endSentinel = value;
        notifyPropertyChanged(BR.endSentinel);
    }

    public void setStartSentinel(String value) {
        if (value.equals(this.startSentinel)) return;

        this.startSentinel = value;
        notifyPropertyChanged(BR.startSentinel);
    }

    public void setTimeout(int value) {
        if (value == this.timeout) return;

        this.timeout = value;
        notifyPropertyChanged(BR.timeout);
    }
}
