/*
 * Two separate camera code sets; CAMERA_REAR and KIOCALL_FRONT share the value 1.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class CameraSelection {
    public static final int CAMERA_FRONT = 0;
    public static final int CAMERA_REAR = 1;
    public static final int KIOCALL_FRONT = 1;
    public static final int KIOCALL_REAR = 2;
}
