/*
 * Has no members; the private constructor prevents instantiation.
 */
package com.cyroria.kioware.client.mobile.gpio;

public final class ResourceIds {

    private ResourceIds()
    {

    }
}
