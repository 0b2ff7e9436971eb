package com.cyroria.kioware.client.mobile.addins;

import android.content.Context;

/**
 * An interface to the methods and properties of KioWare.Host. Provided for use by plugins in the host app. Is also used in the plugin application directly.
 */
public interface IKioWareHost extends IKioWareHost2 {
	/**
	 * Separate from the plain context returned by the config host; this one is the
	 * application-wide context.
	 */
	public Context getApplicationContext();
	
	/**
	 * A function that can be used to log a message in Kioware. This allows Kioware to keep track of events that happen in the plugin or application and
	 * message is colored according to the tag.
	 * @param tag A tag to identify the message. If tag begins with a "-" letter then message will be logged with normal color. If tag begins with a "+" letter message will be
	 * logged with a green color.
	 * @param message The message to log.
	 * @return Returns true if the message was logged, otherwise false.
	 */
	public boolean kioAppLog(String tag, String message);

  /**
   * Log special data to the Kiosk server in a more structured way. Data will not be seen by users.
   * @param tag Tag of the data to log. This is used by Omnibox to determine how the data should be logged server side.
   * @param content A JSON encoded string containing tag specific data.
   *
   * Log tag values are as follows:
   *    ServiceCall                   - An HTTP/REST service call has been made.
   *    Serial Transaction:<route>    - A serial transaction was made. <route> should be either TX for transmitted or RX for received.
   */
  public boolean kioAppLogData(String tag, String content);

  /**
	 * Set if the KioWare session is active or not. Use this method to set if your application has an active or complete session. KioWare will then close it's
	 * session from showing and allow the host application to show itself.  
	 * Use this method to let Kioware know that there are no active sessions.
	 * @param active Indicator for if there is an active session or not.
	 */
	public void setSessionActive(boolean active);
	
	/**
	 * A get method for the kioAppSessionActive property, which tracks if a KioWare session is already active or not.
	 * @return Returns true if a KioWare session is active, false if not.
	 */
	public boolean getSessionActive();
	
	/**
	 * Shows a toast message to the screen. 
	 * @param msg Message to show on the screen using a toast window.
	 * @param longShow Determines whether to show a short or long toast window. Short toast window length is 
	 * Toast.LENGTH_SHORT and long window length is Toast.LENGTH_LONG.
	 */
	public void showToastMessage(CharSequence msg, boolean longShow);
	
	/**
	 * Get a reference to the browser object.
	 * @return Returns a IBrowserFunctions compatible object for oeprating the browser.
	 */
	public IBrowserFunctions browser();
	
	/**
	 * Returns version information about the Host.
	 * @return An IHostVersionInfo object with version information about the host.
	 */
	public IHostVersionInfo getVersionInfo();

	/**
	 * Returns a thread marshaller object. Allows plugin methods to run on the host main thread with
	 * a periodic running of functions on that thread for updating the plugin methods of the host UI. Also allows plugins to create their own threads to return their own plugin methods.
	 * @return Returns an IThreadMarshaller object.
	 */
	public IThreadMarshaller threading();
}
