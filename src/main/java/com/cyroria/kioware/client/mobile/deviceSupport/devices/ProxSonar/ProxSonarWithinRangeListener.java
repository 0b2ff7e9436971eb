/*
 * Callback told whether each new sensor reading falls within range.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar;

public interface ProxSonarWithinRangeListener
{
  void onWithinRange (boolean within);
}
