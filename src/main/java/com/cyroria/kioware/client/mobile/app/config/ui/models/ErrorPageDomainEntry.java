/*
 * Extends a domain entry with an error code string that takes part in equality, observable change
 * notification and deep copying alongside the inherited fields.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class ErrorPageDomainEntry extends AclDomainEntry {
    private String errorCodes = "";

    @Override
    public boolean equals(Object o) {
        // The inherited fields must match first, and only then are the error code strings
        // compared.
        return super.equals(o) && ((ErrorPageDomainEntry) o).errorCodes.equals(errorCodes);
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        // Setting the same text again returns early, so listeners only hear real changes.
        if (errorCodes.equals(this.errorCodes)) return;

        this.errorCodes = errorCodes;
        notifyPropertyChanged(BR.errorCodes);
    }

    public ErrorPageDomainEntry copy() {
        ErrorPageDomainEntry domEntry = new ErrorPageDomainEntry();
        domEntry.url = this.url;
        domEntry.isRegex = this.isRegex;
        domEntry.isAllowList = this.isAllowList;
        domEntry.errorCodes = this.errorCodes;

        // A fresh list of copied elements keeps edits made on the copy from reaching this entry's
        // list.
        domEntry.entries = new ArrayList<>();
        for (int i = 0; i < entries.size(); ++i) {
            domEntry.entries.add(entries.get(i).copy());
        }

        return domEntry;
    }
}
