/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public abstract class ServerCommBase {
}
