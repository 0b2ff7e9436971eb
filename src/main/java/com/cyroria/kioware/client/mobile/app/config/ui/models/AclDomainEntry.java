/*
 * Holds one domain-level access rule as a bindable model: a URL, whether it is a regex, whether it
 * allows or blocks, and the page rules under it. Each setter compares with the current value and
 * raises a change notification only on a real change. copy builds a deep copy, so edits made on
 * the copy leave the original untouched.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class AclDomainEntry extends KWObservable {

    public AclDomainEntry() {
        url = "";
        isRegex = false;
        isAllowList = false;
        entries = new ArrayList<>();
    }

    protected String url;
    protected boolean isRegex;
    protected boolean isAllowList;
    protected ArrayList<AclPageEntry> entries;

    public AclDomainEntry copy(){

        AclDomainEntry out = new AclDomainEntry();
        out.url = url;
        out.isRegex = isRegex;
        out.isAllowList = isAllowList;
        out.entries = new ArrayList<>();
        // Each page entry goes through its own copy, so the new list holds fresh objects rather
        // than shared references.
        for (int i=0;i<entries.size();i++){
            out.entries.add(entries.get(i).copy());
        }

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }

    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    public boolean equals(Object that){
        if (!(that instanceof AclDomainEntry)){
            return false;
        }
        AclDomainEntry b = (AclDomainEntry)that;

        if (!b.url.equals(url)){
            return false;
        }
        if (b.isRegex != isRegex){
            return false;
        }
        if (b.isAllowList != isAllowList){
            return false;
        }

        // ArrayList.equals compares element by element, in order, using AclPageEntry.equals, so
        // the same rules in a different order count as different.
        if (!b.entries.equals(entries)){
            return false;
        }

        return true;
    }


    public ArrayList<AclPageEntry> getEntries() {
        return entries;
    }

    @Bindable
    public boolean getIsAllowList() {
        return isAllowList;
    }

    @Bindable
    public boolean getIsRegex() {
        return isRegex;
    }

    @Bindable
    public String getUrl() {
        return url;
    }

    public void setEntries(ArrayList<AclPageEntry> val) {
        // A null list throws NullPointerException here. A list equal to the current one is ignored
        // without notification, even when it is a different object.
        if (val.equals(this.entries)) {
            return;
        }
        this.entries = val;
        notifyPropertyChanged(BR.entries);
    }

    public void setIsAllowList(boolean val) {
        if (val == this.isAllowList) {
            return;
        }
        this.isAllowList = val;
        notifyPropertyChanged(BR.isAllowList);
    }

    public void setIsRegex(boolean val) {
        if (val == this.isRegex) {
            return;
        }
        this.isRegex = val;
        notifyPropertyChanged(BR.isRegex);
    }

    public void setUrl(String val) {
        if (val.equals(this.url)) {
            return;
        }
        this.url = val;
        notifyPropertyChanged(BR.url);
    }
}
