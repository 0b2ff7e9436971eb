/*
 * Wraps a single NotboxDevice and forwards each call to it unchanged, so callers reach the
 * device's polling, relay and settings commands through one object. Constructing a Notbox
 * constructs the device, which starts its background polling thread at once; polling does nothing
 * until setUrl supplies a base address.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

public class Notbox
{
  /**
   * Created with the field, so its background thread runs from construction until close is called.
   */
  private NotboxDevice mNotboxDevice = new NotboxDevice();

  public void addChangeListener(NotboxChangeListener listener)
  {
    mNotboxDevice.addChangeListener(listener);
  }

  public void close(int watchdogInterval, NotboxCloseListener closeListener)
  {
    mNotboxDevice.close(watchdogInterval, closeListener);
  }

  public NotboxDevice getNotboxDevice()
  {
    return mNotboxDevice;
  }

  public NotboxStatus getStatus()
  {
    return mNotboxDevice.getStatus();
  }

  public void relayControl(int relay, int value)
  {
    mNotboxDevice.relayControl(relay, value);
  }

  public void removeChangeListener(NotboxChangeListener listener)
  {
    mNotboxDevice.removeChangeListener(listener);
  }

  public void setFailMax(int value)
  {
    mNotboxDevice.setFailMax(value);
  }

  public void setPingStart(int value)
  {
    mNotboxDevice.setPingStart(value);
  }

  public void setPingTimeout(int value)
  {
    mNotboxDevice.setPingTimeout(value);
  }

  public void setRelayDelay(int relay, int value)
  {
    mNotboxDevice.setRelayDelay(relay, value);
  }

  public void setShutdownListener(NotboxShutdownListener shutdownListener)
  {
    mNotboxDevice.setShutdownListener(shutdownListener);
  }

  /**
   * Commands sent before this are built from an empty base, so their URLs fail to open and
   * sendCommand only logs the failure.
   */
  public void setUrl(String URL)
  {
    mNotboxDevice.setUrl(URL);
  }

  public void setWatchdogInterval(int value)
  {
    mNotboxDevice.setWatchdogInterval(value);
  }
}
