/*
 * Passes close, mute and volume settings to a RapidDocDevice built from the activity, adding no
 * logic of its own.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc;

import com.cyroria.kioware.client.mobile.app.BrowserMain;

public class RapidDoc
{
  /**
   * Created once in the constructor; close is passed on without clearing this reference.
   */
  private RapidDocDevice mRapidDocDevice;

  public RapidDoc (BrowserMain mActivity)
  {
    mRapidDocDevice = new RapidDocDevice (mActivity);
  }

  public void close ()
  {
    mRapidDocDevice.close ();
  }

  public void mute (boolean mute)
  {
    mRapidDocDevice.mute (mute);
  }

  public void setMaxPercent (double volumePercent)
  {
    mRapidDocDevice.setMaxPercent (volumePercent);
  }

  public void setMinPercent (double volumePercent)
  {
    mRapidDocDevice.setMinPercent (volumePercent);
  }

  public void setVolume (double volumePercent)
  {
    mRapidDocDevice.setVolume (volumePercent);
  }
}
