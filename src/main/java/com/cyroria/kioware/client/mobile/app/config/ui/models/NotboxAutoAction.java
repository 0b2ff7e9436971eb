/*
 * Holds one automatic action's settings as a data-binding observable: a threshold kind with min
 * and max bounds, a dbcMs millisecond value, an action type, a URL and a script. Each setter
 * ignores a value equal to the current one, and otherwise stores it and raises that property's BR
 * id, so bound views refresh only on real changes. copy builds a separate instance field by field,
 * clone delegates to it, and equals compares all seven fields.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class NotboxAutoAction extends KWObservable {
    /**
     * Holds one of the NotboxThresType codes.
     */
    private int thresType = NotboxThresType.ABOVE;
    private double minValue = 0;
    private double maxValue = 0;
    private long dbcMs = 0;
    private int type = 0;
    /**
     * Strings start empty rather than null, which equals relies on when it calls equals on them.
     */
    private String url = "";
    private String script = "";

    @Override
    protected Object clone() {
        return copy();
    }

    public NotboxAutoAction copy() {
        // Fields are assigned directly, not through setters, so building the copy raises no
        // property change notifications.
        NotboxAutoAction ret = new NotboxAutoAction();

        ret.thresType = this.thresType;
        ret.minValue = this.minValue;
        ret.maxValue = this.maxValue;
        ret.dbcMs = this.dbcMs;
        ret.type = this.type;
        ret.url = this.url;
        ret.script = this.script;

        return ret;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof NotboxAutoAction)) {
            return false;
        }

        NotboxAutoAction t = (NotboxAutoAction) o;

        if (t.thresType != thresType) {
            return false;
        }
        // Doubles compare with !=, so 0.0 and -0.0 count as equal.
        if (t.minValue != minValue) {
            return false;
        }
        if (t.maxValue != maxValue) {
            return false;
        }
        if (t.dbcMs != dbcMs) {
            return false;
        }
        if (t.type != type) {
            return false;
        }
        if (!t.url.equals(url)) {
            return false;
        }
        return t.script.equals(script);
    }

    public long getDbcMs() {
        return dbcMs;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public String getScript() {
        return script;
    }

    public int getThresType() {
        return thresType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDbcMs(long value) {
        // Returning early on an equal value avoids a redundant notification; every setter below
        // follows this pattern.
        if (value == this.dbcMs) return;
        this.dbcMs = value;
        notifyPropertyChanged(BR.dbcMs);
    }

    public void setMaxValue(double value) {
        if (value == this.maxValue) return;
        this.maxValue = value;
        notifyPropertyChanged(BR.maxValue);
    }

    public void setMinValue(double value) {
        if (value == this.minValue) return;
        this.minValue = value;
        notifyPropertyChanged(BR.minValue);
    }

    public void setScript(String value) {
        // value.equals throws NullPointerException on null, so callers must pass a non-null
        // string; setUrl has the same rule.
        if (value.equals(this.script)) return;
        this.script = value;
        notifyPropertyChanged(BR.script);
    }

    public void setThresType(int value) {
        if (value == this.thresType) return;
        this.thresType = value;
        notifyPropertyChanged(BR.thresType);
    }

    public void setType(int value) {
        if (value == this.type) return;
        this.type = value;
        notifyPropertyChanged(BR.type);
    }

    public void setUrl(String value) {
        if (value.equals(this.url)) return;
        this.url = value;
        notifyPropertyChanged(BR.url);
    }
}
