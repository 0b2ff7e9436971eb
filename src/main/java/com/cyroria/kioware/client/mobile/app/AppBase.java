/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.cyroria.kioware.client.mobile.app;

public abstract class AppBase {

}
