/*
 * Single-method callback; activityResult reports its outcome as a boolean.
 */
package com.cyroria.kioware.client.mobile.app;

interface ResultCallbackHelper {
        boolean activityResult();
    }
