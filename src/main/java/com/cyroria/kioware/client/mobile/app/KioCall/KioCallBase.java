/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

public abstract class KioCallBase
{
}
