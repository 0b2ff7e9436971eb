package com.cyroria.kioware.client.mobile.addins;

import java.util.UUID;

/**
 * Callbacks for the kiosk session lifecycle; onSessionStart receives the session's UUID while
 * onSessionEnd receives no id.
 */
public interface IKioWareSessionEvents {
	/**
	 * Event method for the OnSessionStart event. fired when a kiosk sessions starts.
	 */
	public void onSessionStart(UUID id);
	/**
	 * Event method for the OnSessionEnd event. Fired when a kiosk session ends
	 */
	public void onSessionEnd();
	
	/**
	 * Event method for the onExit event. Fired when the kiosk is exiting.
	 */
	public void onExit();
	
	/**
	 * onLoad event method. Is fired when kioware first loads or connects.
	 */
	public void onLoad();
}
