/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.cyroria.kioware.client.mobile.app;

public abstract class AbstractMarkerX
{

}
