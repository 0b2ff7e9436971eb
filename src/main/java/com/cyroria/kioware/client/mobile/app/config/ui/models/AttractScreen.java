/*
 * Bindable model of one attract-screen entry: a URL, an override URL, a behaviour type from the
 * constants below, and a duration. A new entry takes the return-to-start-page type and its
 * duration from the default in KWCSettings. copy duplicates all four fields.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.regex.Pattern;

public class AttractScreen extends KWObservable {

    public AttractScreen() {
        url = "";
        overrideUrl = "";
        type = AttractScreen.RETURN_TO_START_PAGE;
        duration = KWCSettings.getDefaultDefaultAttractDuration();
    }
    public AttractScreen copy(){

        AttractScreen out = new AttractScreen();
        out.url = url;
        out.overrideUrl = overrideUrl;
        out.type = type;
        out.duration = duration;

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }
    private String url;

    private String overrideUrl;

    private int type ;

    private int duration;

    /**
     * Values for type: 0 returns to the start page, 1 stays on the page, and 2 ignores user input.
     */
    public static final int RETURN_TO_START_PAGE = 0;
    public static final int STAY_ON_PAGE = 1;
    public static final int IGNORE_USER_INPUT = 2;

    @Bindable
    public int getDuration() {
        return duration;
    }

    @Bindable
    public String getOverrideUrl() {
        return overrideUrl;
    }

    @Bindable
    public Pattern getPatterForUrl(){
        // Builds a new literal, case-insensitive Pattern from url on each call, so regex
        // characters in url are matched as plain text.
        return Pattern.compile(url, Pattern.LITERAL |  Pattern.CASE_INSENSITIVE);
    }

    @Bindable
    public int getType() {
        return type;
    }
    @Bindable
    public String getUrl() {
        return url;
    }
    public void setDuration(int val) {
        if (val == this.duration) {
            return;
        }
        this.duration = val;
        notifyPropertyChanged(BR.duration);
    }
    public void setOverrideUrl(String val) {
        if (val.equals(this.overrideUrl)) {
            return;
        }
        this.overrideUrl = val;
        notifyPropertyChanged(BR.overrideUrl);
    }

    public void setType(int val) {
        // setType does not check the value against the three constants, so any int is stored.
        if (val == this.type) {
            return;
        }
        this.type = val;
        notifyPropertyChanged(BR.type);
    }


    public void setUrl(String val) {
        if (val.equals(this.url)) {
            return;
        }
        this.url = val;
        notifyPropertyChanged(BR.url);
    }


}
