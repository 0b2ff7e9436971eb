/*
 * Adds nothing of its own; it exists only as a distinct type under AddinSettings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class AddinStringSetting extends AddinSettings {
}
