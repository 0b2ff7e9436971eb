/*
 * Holds an observable USB device entry made of an alias string and integer vendor and product ids.
 * It provides a field-by-field copy, a clone that returns that copy, and an equals that compares
 * all three fields by value.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class UsbDeviceInfo extends KWObservable
{
    /**
     * Assigns the fields directly instead of calling the setters, so building a copy sends no
     * change notifications.
     */
    public UsbDeviceInfo copy()
    {
        UsbDeviceInfo copy = new UsbDeviceInfo();
        copy.alias = this.alias;
        copy.vendorId = this.vendorId;
        copy.productId = this.productId;
        return copy;
    }

    /**
     * A null or non-UsbDeviceInfo argument returns false, because instanceof is false for null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof UsbDeviceInfo == false)
            return false;

        UsbDeviceInfo info = (UsbDeviceInfo)o;

        // The alias is never null here, because it starts as an empty string and setAlias
        // dereferences its argument before storing it.
        if (!info.alias.equals(this.alias))
            return false;

        if (info.vendorId != this.vendorId)
            return false;

        if (info.productId != this.productId)
            return false;

        return true;
    }

    /**
     * Delegates to copy rather than to Object.clone, so Cloneable is never checked and no
     * CloneNotSupportedException can occur.
     */
    @Override
    protected Object clone()
    { 
        return copy();
    }
        
    private String alias = "";
    public String getAlias() {return alias;}
    public void setAlias(String value) 
    {
        if (value.equals(alias))
            return;
        alias = value; 
        notifyPropertyChanged(BR.alias); 
    }

    /**
     * Both ids start at zero, so two fresh instances are equal.
     */
    private int vendorId = 0x0000;    
    public int getVendorId() {return vendorId;}
    public void setVendorId(int value) 
    {
        if (value == vendorId)
            return;
        vendorId = value; 
        notifyPropertyChanged(BR.vendorId); 
    }

    private int productId = 0x0000;    
    public int getProductId() {return productId;}
    public void setProductId(int value) 
    {
        if (value == productId)
            return;
        productId = value; 
        notifyPropertyChanged(BR.productId); 
    }
}
