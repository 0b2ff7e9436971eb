/*
 * Callback contract for the device's back and home button presses.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IAndroidEvents
{
    void onBackPressed();
    void onHomePressed();


}
