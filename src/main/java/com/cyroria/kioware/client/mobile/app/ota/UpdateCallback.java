/*
 * Declares an empty abstract base type that has no members of its own.
 */
package com.cyroria.kioware.client.mobile.app.ota;

abstract public class UpdateCallback {
};
