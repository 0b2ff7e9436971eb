/*
 * Lists three device modes: Unknown, Standard and Samsung.
 */
package com.cyroria.kioware.client.mobile.app;

public enum DeviceModes {
    Unknown,
    Standard,
    Samsung
}
