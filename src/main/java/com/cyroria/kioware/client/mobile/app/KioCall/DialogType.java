/*
 * Enumerates the dialog states: no dialog, an incoming call, or an active call.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

enum DialogType
{
    None,
    IncomingCall,
    InCall
}
