/*
 * Adds access to the second browser-function interface to the settings and host interfaces.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IKioWareHost2 extends IKioWareSettings, IKioWareHost3 {
	public IBrowserFunctions2 browser2();
}
