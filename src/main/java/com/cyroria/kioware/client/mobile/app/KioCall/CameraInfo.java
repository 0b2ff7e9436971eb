/*
 * Pairs an Android camera description with the capability record from the Agora camera helper,
 * both as public fields.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.hardware.Camera;

import io.agora.rtc.video.CameraHelper;

class CameraInfo
{
    public Camera.CameraInfo cameraInfo;
    public CameraHelper.Capability capability;
}
