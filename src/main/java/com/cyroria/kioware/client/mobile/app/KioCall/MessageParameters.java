/*
 * Common abstract base for command parameter objects carried as JSON inside messages.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

abstract class MessageParameters
        extends JsonableObj
{

}
