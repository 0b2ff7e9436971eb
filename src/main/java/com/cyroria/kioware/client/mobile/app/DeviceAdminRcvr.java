/*
 * Subclasses the support DeviceAdminReceiver without adding or overriding anything.
 */
package com.cyroria.kioware.client.mobile.app;

import com.cyroria.kioware.client.mobile.app.support.extend.DeviceAdminReceiver;

public class DeviceAdminRcvr extends DeviceAdminReceiver {
}
