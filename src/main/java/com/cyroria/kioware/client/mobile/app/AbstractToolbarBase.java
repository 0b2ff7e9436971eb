/*
 * Empty abstract base type with no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app;

public abstract class AbstractToolbarBase {
}
