/*
 * Provides a static hook, ensureChannelSupport, whose body does nothing, so calling it has no
 * effect.
 */
package com.cyroria.kioware.client.mobile.app.ota;

public abstract class NotificationChannelHelper {
	public static void ensureChannelSupport () {
	}
}
