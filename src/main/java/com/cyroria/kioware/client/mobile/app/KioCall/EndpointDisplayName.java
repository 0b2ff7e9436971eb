/*
 * Endpoint name plus a human-readable display name, which has no serialized-name annotation.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

class EndpointDisplayName extends EndpointName
{
    public String DisplayName;
}
