/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

public abstract class PreferenceBase {
}
