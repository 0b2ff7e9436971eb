/*
 * Static method whose body is empty, so calling it has no effect.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

public abstract class NoOpHelper {
    public static void doNothing() {
        // NOP
    }
}
