package com.cyroria.kioware.client.mobile.app.support.extend.basic;

/**
 * The app's device admin receiver.
 */
public class DeviceAdminReceiver extends com.cyroria.kioware.client.mobile.app.support.extend.DeviceAdminReceiver {

}
