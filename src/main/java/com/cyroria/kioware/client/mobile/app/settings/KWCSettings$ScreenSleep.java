/*
 * Three screen sleep settings: allow, disable the timer, or disable both timer and power button.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public enum KWCSettings$ScreenSleep
{
  ALLOW,  DISABLE_TIMER,  DISABLE_TIMER_AND_POWER_BUTTON;
  
  private KWCSettings$ScreenSleep() {}
}
