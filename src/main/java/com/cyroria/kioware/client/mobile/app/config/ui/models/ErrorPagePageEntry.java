/*
 * Adds an error code string to a page entry, with an observable setter, equality on that string,
 * and a copy that carries it along with url, regex flag and aclType.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class ErrorPagePageEntry extends AclPageEntry {
    private String errorCodes = "";

    public ErrorPagePageEntry() {
        aclType = 2;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && ((ErrorPagePageEntry)o).errorCodes.equals(errorCodes);
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        // An unchanged value returns early and sends no notification.
        if (errorCodes.equals(this.errorCodes)) return;

        this.errorCodes = errorCodes;
        notifyPropertyChanged(BR.errorCodes);
    }

    public ErrorPagePageEntry copy() {
        ErrorPagePageEntry pageEntry = new ErrorPagePageEntry();
        pageEntry.url = this.url;
        pageEntry.isRegex = this.isRegex;
        // Copying aclType, rather than keeping the constructor's value, preserves any value
        // changed after construction.
        pageEntry.aclType = this.aclType;
        pageEntry.errorCodes = this.errorCodes;

        return pageEntry;
    }
}
