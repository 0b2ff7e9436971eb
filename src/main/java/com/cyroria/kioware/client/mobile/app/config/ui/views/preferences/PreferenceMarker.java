/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

public abstract class PreferenceMarker
{
}
