/*
 * A single accessor through which implementers expose a MIME type string.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

public interface IMimeTypeSelector {
    String getMimeType();
}
