/*
 * Bindable model of an extra start page: a URL and whether the user may close it. copy, clone and
 * equals let an edited copy be compared with the original.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

public class AdditionalStartPage extends KWObservable {

    public AdditionalStartPage(){
        url = "";
        allowUserClose = false;
    }
    /**
     * Stores the arguments as given. Unlike the no-argument constructor, it does not set the url
     * to an empty string.
     */
    public AdditionalStartPage(String url, boolean allowUserClose){
        this.url = url;
        this.allowUserClose = allowUserClose;
    }

    private String url;

    private boolean allowUserClose;


    public AdditionalStartPage copy(){

        AdditionalStartPage out = new AdditionalStartPage(
                this.url,
                this.allowUserClose
        );
        out.url = url;
        out.allowUserClose = allowUserClose;

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }

    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    public boolean equals(Object that){
        if (!(that instanceof AdditionalStartPage)){
            return false;
        }
        AdditionalStartPage b = (AdditionalStartPage)that;

        // The other entry's url is the receiver of equals, so it must not be null.
        if (!b.url.equals(url)){
            return false;
        }

        if (b.allowUserClose != allowUserClose){
            return false;
        }


        return true;
    }


    @Bindable
    public boolean getAllowUserClose() {
        return allowUserClose;
    }

    @Bindable
    public String getUrl() {
        return url;
    }


    public void setAllowUserClose(boolean val) {
        if (val == this.allowUserClose) {
            return;
        }
        this.allowUserClose = val;
        notifyPropertyChanged(BR.allowUserClose);
    }

    public void setUrl(String val) {
        // Needs a non-null string; an equal url is ignored without notifying bound views.
        if (val.equals(this.url)) {
            return;
        }
        this.url = val;
        notifyPropertyChanged(BR.url);
    }
}
