/*
 * Empty abstract base type with no state or behaviour of its own.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

public abstract class ActivityStateHolder {
}
