/*
 * Settings access plus Android context, host version details and a busy indicator for
 * configuration.
 */
package com.cyroria.kioware.client.mobile.addins;

import android.content.Context;

public interface IKioWareConfigHost extends IKioWareSettings {
	public Context getContext();

	public IHostVersionInfo getVersionInfo();

  public void showBusyIndicator(String msg);
  public void hideBusyIndicator();
}
