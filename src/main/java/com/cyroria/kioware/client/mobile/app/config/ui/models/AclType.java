/*
 * Integer codes for the three kinds of page rule; the JSON deserializer uses them to pick a
 * subclass.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class AclType {
    public static final int BROWSING_ACL = 0;
    public static final int SCRIPTING_ACL = 1;
    public static final int ERROR_PAGE_ACL = 2;
}
