/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.cyroria.kioware.client.mobile.app.support;

public abstract class SupportSlotO
{
}
