package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreApplication;
import com.elvevo.core.CoreBalanceInquiryEbt;
import com.elvevo.core.CoreCaCertificate;
import com.elvevo.core.CoreEmvTag;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreReversal;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSecureCard;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreTerminal;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.admin.Plugin;
import com.elvevo.core.common.enums.Button;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.RequestPinType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a device plugin may ask of its terminal.
 */
public interface TerminalConnector
{
	ArrayList<CoreApplication> getApplications();
	ArrayList<CoreCaCertificate> getCertificates();
	Currency getCurrency();
	DeviceEnum getDevice();
	ArrayList<CoreEmvTag> getEmvTags();
	CoreMode getMode();
	Plugin getPluginCallBack();
	DeviceEnum getPreviouslyConnectedDevice();
	CoreSettings getSettings();
	CoreTerminal getTerminal();
	void log(String log, LogLevel logLevel);
	void onCompleteReadSecureCard(CoreSecureCard coreSecureCard);
	void onRequestPinEntry(RequestPinType pinType);
	void requestExpiryDate();
	void sendAutoConfigProgressUpdate(String progress);
	void sendBalanceInquiryOnline(CoreBalanceInquiryEbt coreBalanceInquiryEbt);
	void sendConnectionError(Object error);
	void sendDeviceConnected(HashMap<String, Object> data);
	void sendDeviceDisconnected(DeviceEnum device);
	void sendDeviceError(Object error);
	void sendDeviceInfo(HashMap<String, String> deviceInfo);
	void sendDeviceNotSupportedError(HashMap<String, Object> data);
	void sendGiftCardData(HashMap<String, String> deviceInfo);
	void sendOnRequestAmount(CoreSale coreSale);
	void sendRefundTransactionFinished(CoreRefundResponse response);
	void sendSaleOnline(CoreSale coreSale);
	void sendSelectApplicationRequired(ArrayList<String> applications);
	void sendSelectBluetoothRequired(ArrayList<Object> devices);
	void sendSelectSerialRequired(ArrayList<String> ports);
	void sendSignatureRequired(CoreSale coreSale);
	void sendTransactionFinished(CoreSaleResponse response);
	void sendTransactionReversal(CoreReversal coreReversal);
	void sendUnreferencedRefundByPlugin(CoreUnreferencedRefund coreUnreferencedRefund);
	void sendUpdateRequest(HashMap<String, Object> data);
	void sendUserMessages(Object message);
	void setButtonPressed(Button button);
	void setCustomDisplayMessage(String message, boolean displayMessage);
	void setPluginCallBack(Plugin pluginCallBack);
	void setSettings(CoreSettings settings);
	void startInitDevice(DeviceEnum deviceType, HashMap<String, Object> data);
}
