/*
 * Empty abstract class: it declares no fields, constructors or methods.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public abstract class SettingsBase {
}
