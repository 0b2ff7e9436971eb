/*
 * Holds an observable automatic action made of a trigger type from WattboxTriggerType, a threshold
 * type from WattboxThresType, min and max doubles, a long dbcMs, an int type, and url and script
 * strings. Each setter ignores a value equal to the current one and otherwise stores it and
 * notifies through the generated BR id. The copy method duplicates all eight fields, clone returns
 * that copy, and equals compares the same eight fields, so a copy equals its source.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class WattboxAutoAction extends KWObservable
{
    /**
     * Delegates to copy instead of Object.clone, so no Cloneable check takes place.
     */
    @Override
    protected Object clone()
    { 
        return copy();
    }

    /**
     * Assigns fields directly and skips the setters, so no notifications fire; the strings are
     * shared, which is harmless because Java strings are immutable.
     */
    public WattboxAutoAction copy()
    {
        WattboxAutoAction copy = new WattboxAutoAction();
        copy.trigType = this.trigType;
        copy.thresType = this.thresType;
        copy.minValue = this.minValue;
        copy.maxValue = this.maxValue;
        copy.dbcMs = this.dbcMs;
        copy.type = this.type;
        copy.url = this.url;
        copy.script = this.script;
        
        return copy;
    }

    /**
     * Returns false for null or for other types, because instanceof is false for null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof WattboxAutoAction == false)
            return false;
        
        WattboxAutoAction obj = (WattboxAutoAction)o;

        if (obj.trigType != this.trigType)
            return false;
        
        if (obj.thresType != this.thresType)
            return false;
        
        // The doubles are compared with !=, so a NaN in minValue or maxValue makes an instance
        // unequal even to its own copy, while 0.0 and -0.0 count as equal.
        if (obj.minValue != this.minValue)
            return false;
        
        if (obj.maxValue != this.maxValue)
            return false;
        
        if (obj.dbcMs != this.dbcMs)
            return false;
        
        if (obj.type != this.type)
            return false;
        
        // url and script are never null here, because they start as empty strings and their
        // setters dereference the argument before storing it.
        if (obj.url.equals(this.url) == false)
            return false;
        
        if (obj.script.equals(this.script) == false)
            return false;
        
        return true;
    }

    /**
     * Defaults are VOLTAGE and ABOVE, the 0 code of each constants class.
     */
    private int trigType = WattboxTriggerType.VOLTAGE;
    public int getTrigType() { return trigType; }
    public void setTrigType(int value) 
    {
        if (value == trigType)
            return;
        trigType = value; 
        notifyPropertyChanged(BR.trigType); 
    }

    private int thresType = WattboxThresType.ABOVE;
    public int getThresType() { return thresType; }
    public void setThresType(int value) 
    {
        if (value == thresType)
            return;
        thresType = value; 
        notifyPropertyChanged(BR.thresType); 
    }

    private double minValue = 0;
    public double getMinValue() { return minValue; }
    public void setMinValue(double value) 
    {
        // With NaN this check never matches, because NaN == NaN is false, so each setMinValue(NaN)
        // stores the value and notifies again. The same holds for setMaxValue.
        if (value == minValue)
            return;
        minValue = value; 
        notifyPropertyChanged(BR.minValue); 
    }

    /**
     * No ordering between minValue and maxValue is enforced in this class.
     */
    private double maxValue = 0;
    public double getMaxValue() { return maxValue; }
    public void setMaxValue(double value) 
    {
        if (value == maxValue)
            return;
        maxValue = value; 
        notifyPropertyChanged(BR.maxValue); 
    }

    private long dbcMs = 0;
    public long getDbcMs() { return dbcMs; }
    public void setDbcMs(long value) 
    {
        if (value == dbcMs)
            return;
        dbcMs = value; 
        notifyPropertyChanged(BR.dbcMs); 
    }

    /**
     * Starts at 0; no constants for this field appear alongside it.
     */
    private int type = 0;
    public int getType() { return type; }
    public void setType(int value) 
    {
        if (value == type)
            return;
        type = value; 
        notifyPropertyChanged(BR.type); 
    }
    
    private String url = "";
    public String getUrl() { return url; }
    public void setUrl(String value) 
    {
        // A null argument throws NullPointerException here, before the field changes.
        if (value.equals(url))
            return;
        url = value; 
        notifyPropertyChanged(BR.url); 
    }
    
    private String script = "";
    public String getScript() { return script; }
    public void setScript(String value) 
    {
        if (value.equals(script))
            return;
        script = value; 
        notifyPropertyChanged(BR.script); 
    }
}
