package com.elvevo.core.common.contracts;

import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.DeviceEnum;
import java.util.ArrayList;
import java.util.HashMap;

public interface CoreAPIDeviceListener extends CoreAPIErrorListener
{
	void onAutoConfigProgressUpdate(String message);
	void onButtonPressed(Button button);
	void onDeviceConnected(DeviceEnum deviceEnum, HashMap<String, String> deviceVersion);
	void onDeviceConnectionError();
	void onDeviceDisconnected(DeviceEnum deviceEnum);
	void onDeviceError(CoreDeviceError coreDeviceError, String message);
	void onDeviceInfoReturned(HashMap<String, String> data);
	void onSelectApplication(ArrayList<String> applications);
	void onSelectBTDevice(ArrayList<Object> bluetoothDevice);
	void onSelectSerialPort(ArrayList<String> serialPortList);
}
