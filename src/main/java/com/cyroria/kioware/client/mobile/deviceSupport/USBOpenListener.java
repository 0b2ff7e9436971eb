/*
 * Abstract callback that receives one boolean reporting an open state.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

public abstract class USBOpenListener{
    public abstract void onOpen(boolean isOpen);
}
