// Stand-in for Samsung Knox's EnterpriseDeviceManager: this machine is no Knox device unless the host says so.
package com.samsung.android.knox;

public class EnterpriseDeviceManager
{
	/** Knox API level of the device; 0 = no Knox (a host may set the level of the device it stands for). */
	public static int hostApiLevel = 0;

	public static int getAPILevel()
	{
		if (hostApiLevel <= 0)
			throw new UnsupportedOperationException("Knox is not available on this device");
		return hostApiLevel;
	}
}
