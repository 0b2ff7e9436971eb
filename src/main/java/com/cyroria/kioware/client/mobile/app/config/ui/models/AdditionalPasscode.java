/*
 * Bindable model of an extra passcode, with an exit action code, a URL and a script. The passcode
 * is kept only in encrypted form: the setter encrypts what it is given and the getter decrypts.
 * Callers and bound views therefore see plain text, while the field holds the output of
 * Utils.encrypt.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Utils;

public class AdditionalPasscode extends KWObservable {

    /**
     * Holds the encrypted passcode. It starts as an empty string and goes through Utils.decrypt on
     * every read.
     */
    private String passcode;
    private int exitAction;

    private String url;
    private String script;


    public AdditionalPasscode() {
        passcode = "";
        exitAction = 0;

        url = "";
        script = "";
    }


    /**
     * url and script are copied along with the passcode and exit action.
     */
    public AdditionalPasscode copy(){

        AdditionalPasscode out = new AdditionalPasscode();
        out.passcode = passcode;
        out.exitAction = exitAction;
        out.url = url;
        out.script = script;

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }

    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    public boolean equals(Object that){
        if (!(that instanceof AdditionalPasscode)){
            return false;
        }
        AdditionalPasscode b = (AdditionalPasscode)that;

        // Compares the stored encrypted strings directly. Equality covers only the passcode and
        // the exit action.
        if (!b.passcode.equals(passcode)){
            return false;
        }

        if (b.exitAction != exitAction){
            return false;
        }
        return true;
    }


    @Bindable
    public int getExitAction() {
        return exitAction;
    }

    @Bindable
    public String getPasscode() {
        return Utils.decrypt(passcode);
    }

    @Bindable
    public String getScript() {
        return script;
    }

    @Bindable
    public String getUrl() {
        return url;
    }

    public void setExitAction(int val) {
        if (val == this.exitAction) {
            return;
        }
        this.exitAction = val;
        notifyPropertyChanged(BR.exitAction);
    }

    public void setPasscode(String val) {
        // Decrypts the stored value to compare it with the new plain text, so setting the same
        // passcode again neither re-encrypts it nor notifies.
        if (Utils.decrypt(this.passcode).equals(val)) {
            return;
        }
        this.passcode =  Utils.encrypt(val);
        notifyPropertyChanged(BR.passcode);
    }

    public void setScript(String val) {
        if (val == this.script) {
            return;
        }
        this.script = val;
        notifyPropertyChanged(BR.exitAction);
    }

    public void setUrl(String val) {
        if (val.equals(this.url)) {
            return;
        }
        this.url = val;
        notifyPropertyChanged(BR.exitAction);
    }
}
