/*
 * Holds the observable settings of one GPIO auto action: a pin, trigger settings with analog
 * minimum and maximum bounds, dbcMs, a type, and two strings for navUrl and script. Each setter
 * skips unchanged values and otherwise notifies observers with the matching BR id. copy builds a
 * field-by-field duplicate that clone reuses, and equals compares every field, so an edited copy
 * can be checked against its source.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class GPIOAutoAction extends KWObservable {
    private int pin = 0;
    private int trigType = 0;
    /**
     * Defaults give digTrig 1 and analog bounds of 1.0 and 2.0, so a fresh action starts with its
     * minimum below its maximum.
     */
    private int digTrig = 1;
    private double analogMin = 1.0;
    private double analogMax = 2.0;
    private long dbcMs = 0;
    private int type = 0;
    private String navUrl = "";
    private String script = "";

    public GPIOAutoAction() {
        super();
    }

    /**
     * Delegates to copy, so it returns a new instance without calling Object.clone and needs no
     * Cloneable.
     */
    protected Object clone() {
        return copy();
    }

    /**
     * Every field is a primitive or a String, so assigning each one is enough for an independent
     * copy.
     */
    public GPIOAutoAction copy() {
        GPIOAutoAction copy = new GPIOAutoAction();
        copy.pin = this.pin;
        copy.trigType = this.trigType;
        copy.digTrig = this.digTrig;
        copy.analogMin = this.analogMin;
        copy.analogMax = this.analogMax;
        copy.dbcMs = this.dbcMs;
        copy.type = this.type;
        copy.navUrl = this.navUrl;
        copy.script = this.script;

        return copy;
    }

    public boolean equals(Object obj) {
        // Null and objects of other types fail this instanceof check; after it, all nine fields
        // are compared in turn and the first mismatch returns false.
        if (!(obj instanceof GPIOAutoAction)) {
            return false;
        }

        GPIOAutoAction tmobj = (GPIOAutoAction)obj;

        if (tmobj.pin != this.pin) {
            return false;
        }

        if (tmobj.trigType != this.trigType ) {
            return false;
        }

        if (tmobj.digTrig != this.digTrig ) {
            return false;
        }

        if (tmobj.analogMin != this.analogMin ) {
            return false;
        }

        if (tmobj.analogMax != this.analogMax ) {
            return false;
        }

        if (tmobj.dbcMs != this.dbcMs ) {
            return false;
        }

        if (tmobj.type != this.type ) {
            return false;
        }

        // Both strings start empty, and their setters call equals on the argument, so a null
        // argument throws before assignment and these fields stay non-null.
        if (tmobj.navUrl.equals(this.navUrl) == false ) {
            return false;
        }

        if (tmobj.script.equals(this.script) == false ) {
            return false;
        }

        return true;
    }

    public double getAnalogMax() {
        return analogMax;
    }

    public double getAnalogMin() {
        return analogMin;
    }

    public long getDbcMs() {
        return dbcMs;
    }

    public int getDigTrig() {
        return digTrig;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public int getPin() {
        return pin;
    }

    public String getScript() {
        return script;
    }

    public int getTrigType() {
        return trigType;
    }

    public int getType() {
        return type;
    }

    public void setAnalogMax(double analogMax) {
        // Each setter returns early on an equal value, so calling setAnalogMax(2.0) on a fresh
        // action sends no notification.
        if (analogMax == this.analogMax) return;
        this.analogMax = analogMax;
        notifyPropertyChanged(BR.analogMax);
    }

    public void setAnalogMin(double analogMin) {
        if (analogMin == this.analogMin) return;
        this.analogMin = analogMin;
        notifyPropertyChanged(BR.analogMin);
    }

    public void setDbcMs(long dbcMs) {
        if (dbcMs == this.dbcMs) return;
        this.dbcMs = dbcMs;
        notifyPropertyChanged(BR.dbcMs);
    }

    public void setDigTrig(int digTrig) {
        if (digTrig == this.digTrig) return;
        this.digTrig = digTrig;
        notifyPropertyChanged(BR.digTrig);
    }

    public void setNavUrl(String navUrl) {
        if (navUrl.equals(this.navUrl)) return;
        this.navUrl = navUrl;
        notifyPropertyChanged(BR.navUrl);
    }

    public void setPin(int pin) {
        if (pin == this.pin) return;
        this.pin = pin;
        notifyPropertyChanged(BR.pin);
    }

    public void setScript(String script) {
        if (script.equals(this.script)) return;
        this.script = script;
        notifyPropertyChanged(BR.script);
    }

    public void setTrigType(int trigType) {
        if (trigType == this.trigType) return;
        this.trigType = trigType;
        notifyPropertyChanged(BR.trigType);
    }

    public void setType(int type) {
        // Negative types are ignored as well as unchanged ones: setType(-1) leaves type as it was
        // and notifies nobody.
        if (type < 0 || type == this.type) return;
        this.type = type;
        notifyPropertyChanged(BR.type);
    }
}
