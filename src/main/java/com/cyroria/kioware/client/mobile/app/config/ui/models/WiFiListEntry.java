/*
 * Holds an observable saved Wi-Fi entry made of an SSID, an EAP method code, an identity, a
 * password, and enterprise and auto-connect flags. The password field stores the result of
 * Utils.encrypt: setPassword encrypts its input before comparing and storing it, and getPassword
 * decrypts on each read. Because copy and equals work on the stored fields, they handle the
 * password only in its encrypted form. The other setters skip equal values and notify through the
 * generated BR ids.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Utils;

public class WiFiListEntry extends KWObservable
{
    /**
     * Delegates to copy rather than Object.clone, so Cloneable is never checked.
     */
    @Override
    protected Object clone()
    { 
        return copy();
    }

    /**
     * The password is copied in its stored encrypted form, so neither Utils.encrypt nor
     * Utils.decrypt runs, and no notifications fire.
     */
    public WiFiListEntry copy()
    {
        WiFiListEntry copy = new WiFiListEntry();
        copy.ssid = this.ssid;
        copy.eapMethod = this.eapMethod;
        copy.identity = this.identity;
        copy.password = this.password;
        copy.isEnterprise = this.isEnterprise;
        copy.autoConnect = this.autoConnect;
        
        return copy;
    }

    /**
     * Returns false for null or any non-WiFiListEntry argument.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof WiFiListEntry == false)
            return false;
        
        WiFiListEntry obj = (WiFiListEntry)o;

        if (obj.ssid.equals(this.ssid) == false)
            return false;
        
        if (obj.eapMethod != this.eapMethod)
            return false;
        
        if (obj.identity.equals(this.identity) == false)
            return false;
        
        // Compares the stored encrypted strings, not the decrypted passwords.
        if (obj.password.equals(this.password) == false)
            return false;
        
        if (obj.isEnterprise != this.isEnterprise)
            return false;
        
        if (obj.autoConnect != this.autoConnect)
            return false;
        
        return true;
    }

    /**
     * ssid and identity start as empty strings, and their setters dereference the argument before
     * storing it, so the equals calls above never meet a null field.
     */
    private String ssid = "";
    public String getSsid() { return ssid; }
    public void setSsid(String value) 
    {
        if (value.equals(ssid))
            return;
        ssid = value; 
        notifyPropertyChanged(BR.ssid); 
    }

    private int eapMethod = 0;
    public int getEapMethod() { return eapMethod; }
    public void setEapMethod(int value) 
    {
        if (value == eapMethod)
            return;
        eapMethod = value; 
        notifyPropertyChanged(BR.eapMethod); 
    }

    private String identity = "";
    public String getIdentity() { return identity; }
    public void setIdentity(String value) 
    {
        if (value.equals(identity))
            return;
        identity = value; 
        notifyPropertyChanged(BR.identity); 
    }

    /**
     * The field starts as the encrypted form of an empty string, not a raw empty string, so
     * getPassword on a fresh entry returns Utils.decrypt of that value.
     */
    private String password = Utils.encrypt("");
    public String getPassword() { return Utils.decrypt(password); }
    public void setPassword(String value) 
    {
        // Encrypts first so the change check compares like with like; it skips the update only
        // when Utils.encrypt returns the same text for the same input.
        String encryptedValue = Utils.encrypt(value);

        if (encryptedValue.equals(password))
            return;
        
        password = encryptedValue; 
        notifyPropertyChanged(BR.password); 
    }

    /**
     * Both flags start false, and equals compares them by value.
     */
    private boolean isEnterprise = false;
    public boolean getIsEnterprise() { return isEnterprise; }
    public void setIsEnterprise(boolean value) 
    {
        if (value == isEnterprise)
            return;
        isEnterprise = value; 
        notifyPropertyChanged(BR.isEnterprise); 
    }

    private boolean autoConnect = false;
    public boolean getAutoConnect() { return autoConnect; }
    public void setAutoConnect(boolean value) 
    {
        if (value == autoConnect)
            return;
        autoConnect = value; 
        notifyPropertyChanged(BR.autoConnect); 
    }
}
