// Stand-in for the MagTek SCRA SDK's connection types (vendor SDK not served).
package com.magtek.mobile.android.mtlib;

public enum MTConnectionType
{
	Unknown, Audio, BLE, BLEEMV, BLEEMVT, Bluetooth, USB
}
