/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app;

public abstract class AbstractPlaceholderOne {
}
