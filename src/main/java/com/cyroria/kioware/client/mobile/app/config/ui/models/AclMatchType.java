/*
 * Integer codes for whether a rule matches both page and resource URLs, or page URLs only.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class AclMatchType {
    public static final int PAGE_AND_RESOURCE_URLS = 0;
    public static final int PAGE_URLS_ONLY = 1;
}
