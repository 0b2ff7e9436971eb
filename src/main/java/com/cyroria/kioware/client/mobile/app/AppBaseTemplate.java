/*
 * Declares an empty abstract type that only subclasses can instantiate.
 */
package com.cyroria.kioware.client.mobile.app;

public abstract class AppBaseTemplate {
}
