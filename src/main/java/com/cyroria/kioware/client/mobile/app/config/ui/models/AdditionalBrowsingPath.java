/*
 * Describes an extra storage location a user may browse: a NamedUrl path, a display name, and file
 * and directory filters, each with a flag saying whether that filter is a regex. Setters compare
 * first and fire a data-binding notification only on a real change. copy and equals together let
 * an edited copy be compared with the original.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

public class AdditionalBrowsingPath extends KWObservable {

    public AdditionalBrowsingPath() {
        // A new entry points at the root of the device's primary shared storage by default.
        path = new NamedUrl("/storage/emulated/0");
    }

    /**
     * The field initializer runs before the constructor body, so the constructor's NamedUrl
     * replaces this null.
     */
    private NamedUrl path = null;

    private String displayName = "";
    private String fileFilter = "";
    private boolean fileFilterIsRegex = false;
    private String dirFilter = "";
    private boolean dirFilterIsRegex = false;

    public AdditionalBrowsingPath copy(){

        AdditionalBrowsingPath out = new AdditionalBrowsingPath();
        // The path reference is shared rather than duplicated, so the copy and the original hold
        // the same NamedUrl object.
        out.path = path;
        out.displayName = displayName;
        out.fileFilter = fileFilter;
        out.fileFilterIsRegex = fileFilterIsRegex;
        out.dirFilter = dirFilter;
        out.dirFilterIsRegex = dirFilterIsRegex;

        return out;
    }

    @Override
    protected Object clone(){
        return copy();
    }

    @Override
    public boolean equals(Object that){
        if (!(that instanceof AdditionalBrowsingPath)){
            return false;
        }
        AdditionalBrowsingPath b = (AdditionalBrowsingPath)that;

        // NamedUrl.equals decides whether the paths are equal. The other string fields are
        // compared by content and the flags by value.
        if (!b.path.equals(path)){
            return false;
        }

        if (!b.displayName.equals(displayName)){
            return false;
        }
        if (!b.fileFilter.equals(fileFilter)){
            return false;
        }
        if (b.fileFilterIsRegex != fileFilterIsRegex){
            return false;
        }
        if (!b.dirFilter.equals(dirFilter)){
            return false;
        }
        if (b.dirFilterIsRegex != dirFilterIsRegex){
            return false;
        }
        return true;
    }


    @Bindable
    public String getDirFilter() {
        return dirFilter;
    }

    @Bindable
    public boolean getDirFilterIsRegex() {
        return dirFilterIsRegex;
    }

    @Bindable
    public String getDisplayName() {
        return displayName;
    }

    @Bindable
    public String getFileFilter() {
        return fileFilter;
    }

    @Bindable
    public boolean getFileFilterIsRegex() {
        return fileFilterIsRegex;
    }

    @Bindable
    public NamedUrl getPath() {
        return path;
    }

    @Bindable
    public void setDirFilter(String val) {
        // Each filter setter skips both the assignment and the notification when the text is
        // unchanged, so entering the same filter again does not refresh bound views.
        if (val.equals(this.dirFilter)) {
            return;
        }
        this.dirFilter = val;
        notifyPropertyChanged(BR.dirFilter);
    }

    @Bindable
    public void setDirFilterIsRegex(boolean val) {
        if (val == this.dirFilterIsRegex) {
            return;
        }
        this.dirFilterIsRegex = val;
        notifyPropertyChanged(BR.dirFilterIsRegex);
    }

    @Bindable
    public void setDisplayName(String val) {
        if (val.equals(this.displayName)) {
            return;
        }
        this.displayName = val;
        notifyPropertyChanged(BR.displayName);
    }

    @Bindable
    public void setFileFilter(String val) {
        if (val.equals(this.fileFilter)) {
            return;
        }
        this.fileFilter = val;
        notifyPropertyChanged(BR.fileFilter);
    }

    @Bindable
    public void setFileFilterIsRegex(boolean val) {
        if (val == this.fileFilterIsRegex) {
            return;
        }
        this.fileFilterIsRegex = val;
        notifyPropertyChanged(BR.fileFilterIsRegex);
    }

    @Bindable
    public void setPath(NamedUrl  val) {
        // A null path throws NullPointerException here instead of being stored.
        if (val.equals(this.path)) {
            return;
        }
        this.path = val;
        notifyPropertyChanged(BR.path);
    }
}
