/*
 * Observable settings for how downloads of one MIME type are handled: the action to take, whether
 * to show progress, whether to clear on session end, and a package and class name to open with.
 * The action is held both as an int code and as a name. setDownloadAction derives the name from
 * the code, while setDownloadActionName sets the name alone. Setters skip equal values and
 * otherwise notify data binding with their BR id, and copy builds a duplicate field by field.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class DownloadListEntry extends KWObservable {
    private String mimeType = "";
    private int downloadAction = DownloadAction.OPEN;
    private String downloadActionName = DownloadActionName.OPEN;
    private boolean showProgressDialog = true;
    private boolean clearOnSessionEnd = true;  //setting toggled per item
    private String openWithPackage = "";
    private String openWithClassName = "";

    public DownloadListEntry() {
    }

    @Override
    protected Object clone() {
        return copy();
    }

    /**
     * Every field is a String, int or boolean, so this field-by-field copy shares nothing mutable
     * with the original.
     */
    public DownloadListEntry copy()
    {
        DownloadListEntry temp = new DownloadListEntry();
        temp.mimeType = this.mimeType;
        temp.downloadAction = this.downloadAction;
        temp.downloadActionName = this.downloadActionName;
        temp.showProgressDialog = this.showProgressDialog;
        temp.clearOnSessionEnd = this.clearOnSessionEnd;
        temp.openWithPackage = this.openWithPackage;
        temp.openWithClassName = this.openWithClassName;
        return temp;
    }

    /**
     * Compares every field but downloadActionName and openWithClassName; equals is
     * overridden without hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadListEntry)) {
            return false;
        }
        DownloadListEntry temp = (DownloadListEntry)o;
        if (!temp.mimeType.equals(this.mimeType)) {
            return false;
        }
        if (temp.downloadAction != this.downloadAction) {
            return false;
        }
        if(temp.showProgressDialog != this.showProgressDialog)
        {
            return false;
        }
        if(temp.clearOnSessionEnd != this.clearOnSessionEnd)
        {
            return false;
        }
        if(!temp.openWithPackage.equals(this.openWithPackage))
        {
            return false;
        }
        return true;
    }

    public boolean getClearOnSessionEnd() {
        return clearOnSessionEnd;
    }

    public int getDownloadAction() {
        return downloadAction;
    }

    public String getDownloadActionName() {
        return downloadActionName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOpenWithClassName() {
        return openWithClassName;
    }

    public String getOpenWithPackage() {
        return openWithPackage;
    }

    public boolean getShowProgressDialog() {
        return showProgressDialog;
    }

    public void setClearOnSessionEnd(boolean clearOnSessionEnd) {
        if (clearOnSessionEnd == this.clearOnSessionEnd) {
            return;
        }
        this.clearOnSessionEnd = clearOnSessionEnd;
        notifyPropertyChanged(BR.clearOnSessionEnd);
    }

    public void setDownloadAction(int downloadAction) {
        if (downloadAction == this.downloadAction) {
            return;
        }
        this.downloadAction = downloadAction;
        // Maps 0 to "prompt", 1 to "open" and any other int to "nothing"; for example,
        // setDownloadAction(5) stores 5 with the name "nothing". Only BR.downloadAction is
        // notified, even though the name changes too.
        this.downloadActionName = downloadAction == DownloadAction.PROMPT ? DownloadActionName.PROMPT : (downloadAction == DownloadAction.OPEN ? DownloadActionName.OPEN : DownloadActionName.NOTHING);
        notifyPropertyChanged(BR.downloadAction);
    }

    public void setDownloadActionName(String downloadActionName) {
        // Stores the name without checking it against downloadAction and without notifying, so the
        // two can disagree until setDownloadAction is called with a code different from the
        // current one.
        this.downloadActionName = downloadActionName;
    }

    public void setMimeType(String mimeType) {
        if (mimeType.equals(this.mimeType)) {
            return;
        }
        this.mimeType = mimeType;
        notifyPropertyChanged(BR.mimeType);
    }

    public void setOpenWithClassName(String openWithClassName)
    {
        // A null is ignored and keeps the current value, whereas setMimeType would throw on null.
        if (openWithClassName == null) {
            return;
        }
        if (openWithClassName.equals(this.openWithClassName)) {
            return;
        }
        this.openWithClassName = openWithClassName;
        notifyPropertyChanged(BR.openWithClassName);
    }

    public void setOpenWithPackage(String openWithPackage)
    {
        if (openWithPackage == null) {
            return;
        }
        if (openWithPackage.equals(this.openWithPackage)) {
            return;
        }
        this.openWithPackage = openWithPackage;
        notifyPropertyChanged(BR.openWithPackage);
    }

    public void setShowProgressDialog(boolean showProgressDialog)
    {
        if (showProgressDialog == this.showProgressDialog)
        {
            return;
        }
        this.showProgressDialog = showProgressDialog;
        notifyPropertyChanged(BR.showProgressDialog);
    }
}
