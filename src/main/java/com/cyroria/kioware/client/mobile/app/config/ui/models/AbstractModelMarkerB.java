/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public abstract class AbstractModelMarkerB
{
}
