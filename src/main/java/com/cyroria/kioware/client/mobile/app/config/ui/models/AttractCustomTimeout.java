/*
 * Bindable model that pairs a URL with a timeout, 60 by default, with copy and equals for
 * comparing edits. getPatterForUrl compiles the url into a case-insensitive pattern.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.regex.Pattern;

public class AttractCustomTimeout extends KWObservable {
    public AttractCustomTimeout() {
        url = "";
        timeout = 60;
    }
    public AttractCustomTimeout copy(){

        AttractCustomTimeout out = new AttractCustomTimeout();
        out.url = url;
        out.timeout = timeout;

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }

    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    public boolean equals(Object that){
        if (!(that instanceof AttractCustomTimeout)){
            return false;
        }
        AttractCustomTimeout b = (AttractCustomTimeout)that;

        if (!b.url.equals(url)){
            return false;
        }
        if (b.timeout != timeout){
            return false;
        }
        return true;
    }

    private String url;

    private int timeout;


    @Bindable
    public Pattern getPatterForUrl(){
        // LITERAL makes regex characters in url match as themselves, so "a.b" matches only the
        // text a.b, in any letter case. A new Pattern is built on every call.
        return Pattern.compile(url, Pattern.LITERAL |  Pattern.CASE_INSENSITIVE);
    }

    @Bindable
    public int getTimeout() {
        return timeout;
    }

    @Bindable
    public String getUrl() {
        return url;
    }


    public void setTimeout(int val) {
        if (val == this.timeout) {
            return;
        }
        this.timeout = val;
        notifyPropertyChanged(BR.timeout);
    }

    public void setUrl(String val) {
        // A null url throws NullPointerException here; an unchanged value is ignored without
        // notification.
        if (val.equals(this.url)) {
            return;
        }
        this.url = val;
        notifyPropertyChanged(BR.url);
    }


}
