package com.cyroria.kioware.client.mobile.addins;

import java.io.File;

/**
 * Adds app lifecycle control and storage on top of the content update calls in IKioWareHost4.
 */
public interface IKioWareHost3 extends IKioWareHost4 {
	/**
	 * Restarts the KioWare app.
	 */
	public void restartKioWare();
	
	/**
	 * Gracefully exits the KioWare app.
	 */
	public void exitKioWare();

	public File getStorageDirectory();
}
