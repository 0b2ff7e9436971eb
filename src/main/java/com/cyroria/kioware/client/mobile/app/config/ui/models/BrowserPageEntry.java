/*
 * Browser page access-list entry that fixes aclType to 0 and copies itself through the inherited
 * url, isRegex and aclType fields.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class BrowserPageEntry extends AclPageEntry {

    public BrowserPageEntry() {
        super();
        // Set after super(), so it replaces any aclType the parent constructor assigns.
        aclType = 0;
    }

    @Override
    public BrowserPageEntry copy() {
        BrowserPageEntry other = new BrowserPageEntry();

        other.url = url;
        other.isRegex = isRegex;
        other.aclType = aclType;

        return other;
    }

    /**
     * Adds nothing to the inherited comparison.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
