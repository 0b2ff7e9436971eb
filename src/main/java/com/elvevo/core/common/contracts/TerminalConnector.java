package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreReversal;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.admin.Plugin;
import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.LogLevel;

import java.util.HashMap;

/**
 * What a device plugin may ask of its terminal.
 */
public interface TerminalConnector
{
	CoreMode getMode();
	Plugin getPluginCallBack();
	CoreSettings getSettings();
	void log(String log, LogLevel logLevel);
	void sendDeviceConnected(HashMap<String, Object> data);
	void sendDeviceDisconnected(DeviceEnum device);
	void sendDeviceError(Object error);
	void sendDeviceInfo(HashMap<String, String> deviceInfo);
	void sendGiftCardData(HashMap<String, String> deviceInfo);
	void sendOnRequestAmount(CoreSale coreSale);
	void sendRefundTransactionFinished(CoreRefundResponse response);
	void sendSaleOnline(CoreSale coreSale);
	void sendSignatureRequired(CoreSale coreSale);
	void sendTransactionFinished(CoreSaleResponse response);
	void sendTransactionReversal(CoreReversal coreReversal);
	void sendUnreferencedRefundByPlugin(CoreUnreferencedRefund coreUnreferencedRefund);
	void sendUserMessages(Object message);
	void setButtonPressed(Button button);
	void setPluginCallBack(Plugin pluginCallBack);
	void setSettings(CoreSettings settings);
	void startInitDevice(DeviceEnum deviceType, HashMap<String, Object> data);
	Currency getCurrency();
}
