/*
 * Static helper that builds a KeyGenParameterSpec builder from a key alias and a purpose bitmask,
 * leaving all further settings to the caller.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

import android.security.keystore.KeyGenParameterSpec;

/**
 * Creates KeyGenParameterSpec builders.
 */
public abstract class KeyGenSpecFactory {

    public static KeyGenParameterSpec.Builder createKeyGenBuilder(String keyAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keyAlias, purposes);
    }
}
