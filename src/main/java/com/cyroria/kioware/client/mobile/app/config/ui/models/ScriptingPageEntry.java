/*
 * An ACL page entry created with aclType 1. Equality is inherited unchanged, and copy builds a new
 * entry with the same url, regex flag and aclType.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ScriptingPageEntry extends AclPageEntry {
    public ScriptingPageEntry() {
        super();
        aclType = 1;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public ScriptingPageEntry copy() {
        ScriptingPageEntry result = new ScriptingPageEntry();
        result.url = url;
        result.isRegex = isRegex;
        result.aclType = aclType;

        return result;
    }
}
