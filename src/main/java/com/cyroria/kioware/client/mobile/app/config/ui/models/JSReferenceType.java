/*
 * Int codes 0 to 2 for referring to a page element by id, name or class.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class JSReferenceType {
	public static final int	ID = 0;
	public static final int	NAME = 1;
	public static final int	CLASS = 2;
}
