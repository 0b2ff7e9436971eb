package com.tellalix.cardeasemobile;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.tellalix.ICCTag;
import com.tellalix.PointOfInteraction;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TmsConfigurationErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * The SDK's settings: what the app and the TMS set, kept by name in the PropertyDatabase.
 * fetch() hands out a working copy; save() writes it back and makes it the shared one.
 */
public class CardEaseMobileProperties {

	enum StorageArea { Configuration, ConfigurationContactless, Software }

	enum FileType { Configuration, ConfigurationContactless, Software }

	enum RKIKeyAvailableStatus { unknown, available, unavailable }

	private static final String SECTION = "cem_properties";
	private static final String SOFTWARE_NAME = "CardEaseMobile";
	private static final String SOFTWARE_VERSION = "1.0.0";

	private static CardEaseMobileProperties instance;
	private static Transaction currentTransaction;

	private final HashMap<String, String> values;
	private final HashMap<String, String> original;

	private CardEaseMobileProperties(HashMap<String, String> values) {
		this.values = values;
		this.original = new HashMap<String, String>(values);
	}

	/** Loads the stored settings; called once the store is open. */
	static synchronized void initialise() {
		instance = new CardEaseMobileProperties(PropertyDatabase.getInstance().getSection(SECTION));
	}

	static synchronized void clearInstance() {
		instance = null;
	}

	/** Each call returns a new copy; changes reach the shared settings through save(). */
	public static synchronized CardEaseMobileProperties fetch() {
		if (instance == null) throw new CardEaseMobileInitialisationException("CardEaseMobile hasn't been initialised");
		return new CardEaseMobileProperties(new HashMap<String, String>(instance.values));
	}

	static String getSoftwareName() { return SOFTWARE_NAME; }

	static String getSoftwareVersion() { return SOFTWARE_VERSION; }

	static String getSoftwareVersionName() { return SOFTWARE_NAME + " " + SOFTWARE_VERSION; }

	public void save() throws StorageException {
		saveChanges(false);
	}

	/** Writes every value in one store transaction; after a TMS update the PIN pad's files must be checked again. */
	void saveChanges(boolean configUpdated) throws StorageException {
		if (configUpdated) { values.put("PinPadUpdateRequired", "true"); original.remove("PinPadUpdateRequired"); }
		ArrayList<String> changed = new ArrayList<String>();
		for (String name : values.keySet()) {
			String value = values.get(name);
			if (!original.containsKey(name) || (value == null ? original.get(name) != null : !value.equals(original.get(name)))) changed.add(name);
		}
		PropertyDatabase store = PropertyDatabase.getInstance();
		try {
			store.beginTransaction();
			for (String name : changed) store.putString(SECTION, name, values.get(name));
			store.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new StorageException(CardEaseMobileErrorCode.StorageErrorCode.FailedToWrite);
		} finally {
			store.endTransaction();
		}
		synchronized (CardEaseMobileProperties.class) {
			HashMap<String, String> merged = new HashMap<String, String>(instance != null ? instance.values : values);
			for (String name : changed) merged.put(name, values.get(name));
			instance = new CardEaseMobileProperties(merged);
		}
		original.clear();
		original.putAll(values);
	}

	// Value helpers

	private String str(String name, String defaultValue) {
		String value = values.get(name);
		return value != null ? value : defaultValue;
	}

	private int num(String name, int defaultValue) {
		try {
			return Integer.parseInt(str(name, "").trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private boolean flag(String name, boolean defaultValue) {
		String value = str(name, "").trim();
		return value.length() == 0 ? defaultValue : value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("y");
	}

	/** Stores a TMS value after checking it against its format ("\\d+", a yes/no flag, ...). */
	private void set(String name, String value, String format, TmsConfigurationErrorCode error) throws TmsConfigurationException {
		if (value == null || !value.trim().matches(format)) throw new TmsConfigurationException(error);
		values.put(name, value.trim());
	}

	private static final String FLAG = "(?i)true|false|0|1|y|n";
	private static final String NUMBER = "-?\\d+";

	/** A per-application value from a TMS set "aid,value[,value...];aid,..." (longest matching AID prefix). */
	private String[] entryFor(String name, String aid) {
		String[] best = null;
		for (String entry : str(name, "").split(";")) {
			String[] fields = entry.trim().split(",");
			if (aid != null && fields.length > 1 && aid.toUpperCase(Locale.ENGLISH).startsWith(fields[0].trim().toUpperCase(Locale.ENGLISH))
					&& (best == null || fields[0].length() > best[0].length())) best = fields;
		}
		return best;
	}

	private String field(String name, String aid, int index) {
		String[] fields = entryFor(name, aid);
		return fields != null && fields.length > index ? fields[index].trim() : "";
	}

	private static String pack(Parcelable p) {
		if (p == null) return null;
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(p, 0);
		String packed = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
		parcel.recycle();
		return packed;
	}

	private <T extends Parcelable> T unpack(String name) {
		String packed = values.get(name);
		if (packed == null) return null;
		byte[] data = Base64.decode(packed, Base64.NO_WRAP);
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(data, 0, data.length);
		parcel.setDataPosition(0);
		T value = parcel.readParcelable(CardEaseMobileProperties.class.getClassLoader());
		parcel.recycle();
		return value;
	}

	/** Sets one value and writes it straight to the store (transaction details, PIN pad state). */
	private void store(String name, String value) throws StorageException {
		if (value == null) values.remove(name); else values.put(name, value);
		if (value == null) original.remove(name); else original.put(name, value);
		try {
			PropertyDatabase.getInstance().putString(SECTION, name, value);
		} catch (RuntimeException e) {
			throw new StorageException(CardEaseMobileErrorCode.StorageErrorCode.FailedToWrite);
		}
		synchronized (CardEaseMobileProperties.class) {
			if (instance != null && instance != this) {
				if (value == null) instance.values.remove(name); else instance.values.put(name, value);
			}
		}
	}

	// Set by the app

	public boolean isLiveMode() { return flag("LiveMode", false); }
	public void setLiveMode(boolean live) { values.put("LiveMode", Boolean.toString(live)); }
	public String getLiveCardEaseTerminalId() { return str("LiveCardEaseTerminalId", ""); }
	public void setLiveCardEaseTerminalId(String id) { values.put("LiveCardEaseTerminalId", id); }
	public String getLiveTransactionKey() { return str("LiveTransactionKey", ""); }
	public void setLiveTransactionKey(String key) { values.put("LiveTransactionKey", key); }
	public String getTestCardEaseTerminalId() { return str("TestCardEaseTerminalId", ""); }
	public void setTestCardEaseTerminalId(String id) { values.put("TestCardEaseTerminalId", id); }
	public String getTestTransactionKey() { return str("TestTransactionKey", ""); }
	public void setTestTransactionKey(String key) { values.put("TestTransactionKey", key); }
	String getTerminalId() { return isLiveMode() ? getLiveCardEaseTerminalId() : getTestCardEaseTerminalId(); }
	String getTransactionKey() { return isLiveMode() ? getLiveTransactionKey() : getTestTransactionKey(); }

	/** The PIN pad by name (Bluetooth) or its address; a Bluetooth name is its own address here. */
	public void setPinPad(String pinPad) { values.put("PinPadName", pinPad); values.put("PinPadAddress", pinPad); }
	String getPinPadName() { return str("PinPadName", ""); }
	String getPinPadAddress() { return str("PinPadAddress", ""); }
	void setUsbPinPadName(String name) { values.put("UsbPinPadName", name); }
	String getPinPadType() { return getPinPadName().split("[-_ ]")[0]; }
	String getPrinterName() { return str("PrinterName", null); }

	public Currency getCurrency() {
		String code = values.get("Currency");
		if (code == null) return null;
		ArrayList<Currency> currencies = getAvailableCurrencies() != null ? getAvailableCurrencies().get(PaymentMethod.Card) : null;
		if (currencies != null) for (Currency c : currencies) if (code.equals(c.getNumericCode())) return c;
		return null;
	}
	public void setCurrency(Currency currency) { values.put("Currency", currency != null ? currency.getNumericCode() : null); }

	/** Keeps the chosen currency when the merchant accounts still offer it, else takes the first card currency. */
	void resolveCurrency() throws TmsConfigurationException {
		HashMap<PaymentMethod, ArrayList<Currency>> available = getAvailableCurrencies();
		if (getCurrency() != null) return;
		if (available == null || available.get(PaymentMethod.Card).isEmpty()) throw new TmsConfigurationException(TmsConfigurationErrorCode.Currency);
		setCurrency(available.get(PaymentMethod.Card).get(0));
	}

	public HashMap<PaymentMethod, ArrayList<Currency>> getAvailableCurrencies() {
		MerchantAccountSet accounts = getMerchantAccounts();
		return accounts != null ? accounts.getCurrenciesByMethod() : null;
	}

	MerchantAccountSet getMerchantAccounts() {
		String xml = values.get("MerchantAccounts");
		return xml != null ? MerchantAccountSet.fromXml(xml) : null;
	}
	void setMerchantAccounts(String xml) throws TmsConfigurationException {
		if (MerchantAccountSet.fromXml(xml) == null) throw new TmsConfigurationException(TmsConfigurationErrorCode.MerchantAccount);
		values.put("MerchantAccounts", xml);
	}

	// The PIN pad

	PointOfInteraction getPoiInformation() {
		PointOfInteraction poi = new PointOfInteraction();
		poi.setMake(str("PoiMake", null));
		poi.setModel(str("PoiModel", null));
		poi.setSerialNumber(str("PoiSerialNumber", null));
		poi.setFirmwareName(str("PoiFirmwareName", null));
		poi.setFirmwareVersion(str("PoiFirmwareVersion", null));
		return poi;
	}
	void setPoiInformation(PointOfInteraction poi) {
		values.put("PoiMake", poi.getMake());
		values.put("PoiModel", poi.getModel());
		values.put("PoiSerialNumber", poi.getSerialNumber());
		values.put("PoiFirmwareName", poi.getFirmwareName());
		values.put("PoiFirmwareVersion", poi.getFirmwareVersion());
	}
	String getPinPadVersion() { return str("PoiFirmwareVersion", ""); }
	String getPinPadOsVersion() { return str("PinPadOsVersion", ""); }
	void setPinPadOsVersion(String version) throws StorageException { store("PinPadOsVersion", version); }
	String getTargetOsVersion() { return str("ApplicationLatestVersion", ""); }
	void setPinpadSoftwareVersion(String version) { values.put("PinpadSoftwareVersion", version); }
	void setKernelVersionOnPinpad(String version) { values.put("KernelVersionOnPinpad", version); }
	String getLastTmsKernelVersion() { return str("LastTmsKernelVersion", ""); }
	void setLastTmsKernelVersion(String version) { values.put("LastTmsKernelVersion", version); }
	void setPinPadUpdateRequired(boolean required) throws StorageException { store("PinPadUpdateRequired", Boolean.toString(required)); }
	int getPinPadConnectionTimeout() { return num("PinPadConnectionTimeout", -1); }
	boolean isPinPadConnectionTimeoutEnabled() { return getPinPadConnectionTimeout() > 0; }
	void setPinPadConnectionTimeout(String value) throws TmsConfigurationException { set("PinPadConnectionTimeout", value, NUMBER, TmsConfigurationErrorCode.TimeOut1); }
	RKIKeyAvailableStatus getRkiKeyAvailableStatus() {
		String value = str("RkiKeyIsAvailable", "");
		return value.length() == 0 ? RKIKeyAvailableStatus.unknown : flag("RkiKeyIsAvailable", false) ? RKIKeyAvailableStatus.available : RKIKeyAvailableStatus.unavailable;
	}
	void setRkiKeyAvailable(String value) throws TmsConfigurationException { set("RkiKeyIsAvailable", value, FLAG, TmsConfigurationErrorCode.RkiKeyAvailable); }

	// Files sent by the TMS (Base64 text) for the PIN pad

	void storeFile(String name, StorageArea area, String data, String label, String version, String pinPadType) throws StorageException {
		values.put(area + "/" + name, data);
		values.put(area + "@" + name, version != null ? version : label);
		values.put(area + "#" + name, pinPadType);
	}
	void installKernel(String data, String packId) throws StorageException {
		storeFile("PinPadSoftware", StorageArea.Software, data, packId, packId, getPinPadType());
	}
	byte[] readFileBytes(String name, StorageArea area, String pinPadType) {
		String data = readStoredString(name, area);
		return data != null ? Base64.decode(data, Base64.DEFAULT) : null;
	}
	String readStoredString(String name, StorageArea area) {
		return values.get(area + "/" + name);
	}
	HashMap<String, String> readPropertyGroupFromStorage(StorageArea area) {
		HashMap<String, String> group = new HashMap<String, String>();
		for (String key : values.keySet()) if (key.startsWith(area + "/")) group.put(key.substring(area.toString().length() + 1), values.get(key));
		return group;
	}
	/** Name and version of each stored file of the given kind. */
	HashMap<String, String> getFileVersions(FileType type) {
		HashMap<String, String> versions = new HashMap<String, String>();
		for (String key : values.keySet()) if (key.startsWith(type + "@")) versions.put(key.substring(type.toString().length() + 1), values.get(key));
		return versions;
	}
	byte[] getBootFile() { return readFileBytes("boot", StorageArea.Software, null); }
	byte[] getCaKeysFile() { return values.get("CaKeys") != null ? Base64.decode(values.get("CaKeys"), Base64.DEFAULT) : null; }
	void setCaKeysFile(String data) { values.put("CaKeys", data); values.put("CaKeysUpdateRequired", "true"); }
	boolean isCaKeysUpdateRequired() { return flag("CaKeysUpdateRequired", false); }
	void clearCaKeysUpdateRequired() { values.put("CaKeysUpdateRequired", "false"); }
	byte[] getIccAppsFile() { return values.get("IccApps") != null ? Base64.decode(values.get("IccApps"), Base64.DEFAULT) : null; }
	void setIccAppsFile(String data) { values.put("IccApps", data); values.put("IccAppsUpdateRequired", "true"); }
	boolean isIccAppsUpdateRequired() { return flag("IccAppsUpdateRequired", false); }
	void clearIccAppsUpdateRequired() { values.put("IccAppsUpdateRequired", "false"); }

	ApplicationList getTerminalConfig() {
		String xml = values.get("TerminalConfiguration");
		return xml != null ? ApplicationList.fromXml(xml) : null;
	}
	void setTerminalConfiguration(String xml) throws TmsConfigurationException {
		if (ApplicationList.fromXml(xml) == null) throw new TmsConfigurationException(TmsConfigurationErrorCode.TerminalConfigurationFormat);
		values.put("TerminalConfiguration", xml);
	}
	P2PEConfigParser getPciP2PEConfig() {
		String xml = values.get("PciP2PEConfig");
		return xml != null ? P2PEConfigParser.parse(xml) : null;
	}
	void setPciP2PEConfiguration(String xml) { values.put("PciP2PEConfig", xml); }
	boolean isPciP2PESupported() { return flag("PciP2PESupported", false); }
	void setPciP2PESupported(String value) { values.put("PciP2PESupported", value); }

	/** The TMS address set on this machine, else the given host of the mode. */
	String getTmsUrl(String defaultUrl) { return str("TmsUrl", defaultUrl); }
	public void setTmsUrl(String url) { values.put("TmsUrl", url); }

	// Gateway

	String getServerUrl() { return str("ServerUrl", ""); }
	void setServerUrl(String url) { values.put("ServerUrl", url); }
	/** Seconds, at least 30. */
	int getServerTimeout() { return Math.max(30, num("ServerTimeout", 30)); }
	int getTimeout() { return getServerTimeout(); }
	void setServerTimeout(String value) throws TmsConfigurationException { set("ServerTimeout", value, NUMBER, TmsConfigurationErrorCode.ServerTimeout); }
	/** Milliseconds (Client takes them as Integer). */
	Integer getOperationHeadTimeout() { return num("OperationHeadTimeout", 30000); }
	void setOperationHeadTimeout(String value) { values.put("OperationHeadTimeout", value); }
	Integer getOperationPostTimeout() { return num("OperationPostTimeout", 30000); }
	void setOperationPostTimeout(String value) { values.put("OperationPostTimeout", value); }
	Integer getTransferModePullIntervalTimeout() { return num("OperationPollTimeout", 1000); }
	void setTransferModePullIntervalTimeout(String value) { values.put("OperationPollTimeout", value); }
	int getRequestQueueMinimumTimeInterval() { return num("RequestQueueMinimumTimeInterval", 60); }
	void setRequestQueueMinimumTimeInterval(String value) { values.put("RequestQueueMinimumTimeInterval", value); }
	int getRequestQueueMaximumTimeInterval() { return num("RequestQueueMaximumTimeInterval", 3600); }
	void setRequestQueueMaximumTimeInterval(String value) { values.put("RequestQueueMaximumTimeInterval", value); }
	int getRequestQueueRandomTimeInterval() { return num("RequestQueueRandomTimeInterval", 30); }
	void setRequestQueueRandomTimeInterval(String value) { values.put("RequestQueueRandomTimeInterval", value); }
	boolean isMposEnabled() { return flag("MobilePos", false); }
	void setMobilePos(String value) { values.put("MobilePos", value); }
	boolean isOutputDebugging() { return flag("_OutputDebugging", false); }
	void setOutputDebugging(String value) throws TmsConfigurationException { set("_OutputDebugging", value, FLAG, TmsConfigurationErrorCode.OutputDebugging); }
	void setSimulateCommsFailure(String value) throws TmsConfigurationException { set("_SimulateCommsFailure", value, FLAG, TmsConfigurationErrorCode.SimulateCommsFailure); }
	void setApplicationLatestVersion(String value) { values.put("ApplicationLatestVersion", value); }
	void setApplicationGuiLatestVersion(String value) { values.put("ApplicationGuiLatestVersion", value); }
	void setApplicationUpdateUrl(String value) { values.put("ApplicationUpdateUrl", value); }

	// Merchant and terminal

	String getMerchantNameAddress() { return str("MerchantNameAndLocation", ""); }
	void setMerchantNameAddress(String value) { values.put("MerchantNameAndLocation", value); }
	String getMerchantCategoryCode() { return str("MerchantCategoryCode", ""); }
	void setMerchantCategoryCode(String value) throws TmsConfigurationException { set("MerchantCategoryCode", value, "\\d{4}", TmsConfigurationErrorCode.MerchantCategoryCode); }
	String getCountryCode() { return str("TerminalCountryCode", ""); }
	void setCountryCode(String value) throws TmsConfigurationException { set("TerminalCountryCode", value, "\\d{1,3}", TmsConfigurationErrorCode.CountryCode); }
	/** "MerchantAccount": entries "acquirer,merchant id,terminal id[,provider]" separated by ';'. */
	void setAcquirerMerchantTerminalIds(String value) { values.put("MerchantAccount", value); }
	private String merchantAccountField(int column, int match, String key) {
		for (String entry : str("MerchantAccount", "").split(";")) {
			String[] fields = entry.trim().split(",");
			if (fields.length > column && (key == null || fields.length > match && fields[match].trim().equalsIgnoreCase(key))) return fields[column].trim();
		}
		return "";
	}
	String getAcquirerCode() { return merchantAccountField(0, 0, null); }
	String getMerchantIdentifier() { return merchantAccountField(1, 0, null); }
	String getTerminalIdentifier() { return merchantAccountField(2, 0, null); }
	String getTerminalIdForAcquirer() { return getTerminalIdentifier(); }
	String getTerminalIdForAcquirer(String acquirer) { return acquirer == null || acquirer.length() == 0 ? getTerminalIdentifier() : merchantAccountField(2, 0, acquirer); }
	String getTerminalIdForMerchant(String merchant) { return merchantAccountField(2, 1, merchant); }
	String getTerminalIdForProvider(String provider) { return merchantAccountField(2, 3, provider); }
	String getTerminalSerialCode() { return str("TerminalSerialNumber", ""); }
	void setTerminalSerialNumber(String value) throws TmsConfigurationException { set("TerminalSerialNumber", value, ".*", TmsConfigurationErrorCode.TerminalSerialNumber); }
	String getTerminalType() { return str("TerminalType", ""); }
	void setTerminalType(String value) throws TmsConfigurationException { set("TerminalType", value, "\\d{2}", TmsConfigurationErrorCode.TerminalType); }
	String getTerminalCapabilities() { return str("TerminalCapabilities", ""); }
	void setTerminalCapabilities(String value) throws TmsConfigurationException { set("TerminalCapabilities", value, "[0-9A-Fa-f]{6}", TmsConfigurationErrorCode.TerminalCapabilities); }
	String getTerminalAdditionalCapabilities() { return str("TerminalAdditionalCapabilities", ""); }
	void setTerminalAdditionalCapabilities(String value) throws TmsConfigurationException { set("TerminalAdditionalCapabilities", value, "[0-9A-Fa-f]{10}", TmsConfigurationErrorCode.TerminalAdditionalCapabilities); }
	String getAdditionalTerminalData() { return str("TerminalRiskManagementData", ""); }
	void setTerminalRiskManagementData(String value) throws TmsConfigurationException { set("TerminalRiskManagementData", value, "[0-9A-Fa-f]*", TmsConfigurationErrorCode.TerminalRiskManagementData); }
	String getTerminalLanguage() { return str("TerminalLanguage", "en"); }
	String getTerminalLanguageCode() { return getTerminalLanguage(); }
	void setTerminalLanguage(String value) { values.put("TerminalLanguage", value); }
	String getTransactionMode() { return str("ProcessType", ""); }
	void setProcessType(String value) throws TmsConfigurationException { set("ProcessType", value, ".*", TmsConfigurationErrorCode.ProcessType); }
	String getTransactionModeCode() { return str("PosEntryModeCode", ""); }
	void setPosModeEntryCode(String value) throws TmsConfigurationException { set("PosEntryModeCode", value, ".*", TmsConfigurationErrorCode.PosModeEntryCode); }
	String getDeviceSupportFlag() { return str("CardDataInputCapability", ""); }
	void setCardDataInputCapability(String value) { values.put("CardDataInputCapability", value); }
	void setTransactionCategoryCode(String value) throws TmsConfigurationException { set("TransactionCategoryCode", value, ".?", TmsConfigurationErrorCode.TransactionCategoryCode); }
	void setConstraintChecks(String value) { values.put("ConstraintChecks", value); }
	String getAdditionalPinPadData() { return str("ConstraintChecks", ""); }
	void setTimeOut1(String value) throws TmsConfigurationException { set("TimeOut1", value, NUMBER, TmsConfigurationErrorCode.TimeOut1); }
	void setTimeOut2(String value) throws TmsConfigurationException { set("TimeOut2", value, NUMBER, TmsConfigurationErrorCode.TimeOut2); }
	void setTimeOut3(String value) throws TmsConfigurationException { set("TimeOut3", value, NUMBER, TmsConfigurationErrorCode.TimeOut3); }

	// Per-application EMV data ("aid,value...;aid,...")

	void setAidTacSets(String value) { values.put("IccTacSets", value); }
	String getTacDefault(String aid) { return field("IccTacSets", aid, 1); }
	String getTacDenial(String aid) { return field("IccTacSets", aid, 2); }
	String getTacOnline(String aid) { return field("IccTacSets", aid, 3); }
	String getApplicationVersionNumber(String aid) { return field("IccTacSets", aid, 4); }
	void setDdolSets(String value) { values.put("DDOL", value); }
	String getDefaultDdol(String aid) { return field("DDOL", aid, 1); }
	void setTdolSets(String value) { values.put("TDOL", value); }
	String getDefaultTdol(String aid) { return field("TDOL", aid, 1); }
	void setFloorLimitSets(String value) { values.put("FloorLimit", value); }
	String getFloorLimit(String aid) { return field("FloorLimit", aid, 1); }
	void setForceOnlineSets(String value) { values.put("ForceOnline", value); }
	String getApplicationSelectionIndicator(String aid) { return field("ForceOnline", aid, 1); }
	void setRandomTargetPercentageSets(String value) { values.put("TargetPercentageUsedInRandomSelection", value); }
	String getTargetPercentage(String aid) { return field("TargetPercentageUsedInRandomSelection", aid, 1); }
	void setMaxRandomTargetPercentageSets(String value) { values.put("MaxTargetPercentageUsedInRandomSelection", value); }
	String getMaxTargetPercentage(String aid) { return field("MaxTargetPercentageUsedInRandomSelection", aid, 1); }
	void setRandomThresholdValueSets(String value) { values.put("ThresholdValueUsedInRandomSelection", value); }
	String getThresholdValue(String aid) { return field("ThresholdValueUsedInRandomSelection", aid, 1); }
	/** The TMS gives one terminal risk management data (plain hex, no "aid,value" sets); it holds for every application. */
	String getRiskManagementData(String aid) { return str("TerminalRiskManagementData", ""); }
	String getSchemeIdentifier(String aid) { return field("MerchantAccount", aid, 1); }
	String getSchemeHash(String aid) { return field("MerchantAccount", aid, 2); }
	String getSchemeCode(String aid) { return field("MerchantAccount", aid, 3); }
	String maskTrackHash(String track) { return track == null ? null : CardNumberMasker.maskPanFromTrack(track, 4); }

	// Limits

	long getMaximumAmountValue() { return num("MaximumAmount", -1); }
	void setMaximumAmount(String value) { values.put("MaximumAmount", value); }
	long getMinimumAmountValue() { return num("MinimumAmount", 0); }
	void setMinimumAmount(String value) { values.put("MinimumAmount", value); }
	int getMagstripeFloorLimit() { return num("FloorLimits", 0); }
	void setFloorLimits(String value) { values.put("FloorLimits", value); }
	/** "OfflineTransactionVolumeLimits": "count,amount"; -1 is no limit. */
	int getOfflineStoredRequestsLimit() { String[] v = str("OfflineTransactionVolumeLimits", "-1,-1").split(","); return Integer.parseInt(v[0].trim()); }
	int getOfflineAmountLimit() { String[] v = str("OfflineTransactionVolumeLimits", "-1,-1").split(","); return v.length > 1 ? Integer.parseInt(v[1].trim()) : -1; }
	void setOfflineTransactionVolumeLimits(String value) { values.put("OfflineTransactionVolumeLimits", value); }
	void setOfflineRequestRetryMaximumTimeInterval(String value) { values.put("OfflineRequestRetryMaximumTimeInterval", value); }
	void setOfflineRequestRetryMinimumTimeInterval(String value) { values.put("OfflineRequestRetryMinimumTimeInterval", value); }
	/** Seconds: a stored request is retried after the minimum interval and kept for the maximum. */
	long getOfflineRequestRetryPeriod() { return num("OfflineRequestRetryMinimumTimeInterval", 60); }
	long getOfflineStorageLimit() { return num("OfflineRequestRetryMaximumTimeInterval", 604800); }
	long getDeferredAuthRequestPeriod() { return num("DeferredAuthRequestPeriod", 86400); }
	void setDeferredAuthRequestPeriod(String value) { values.put("DeferredAuthRequestPeriod", value); }
	long getDeferredAuthDeclineRetryPeriod() { return num("DeferredAuthDeclineRetryPeriod", 60); }
	void setDeferredAuthDeclineRetryPeriod(String value) { values.put("DeferredAuthDeclineRetryPeriod", value); }

	// Operator PIN

	String getOperatorPin() { return str("OperatorPin", ""); }
	String getVoiceReferralPin() { return getOperatorPin(); }
	void setOperatorPin(String value) throws TmsConfigurationException { set("OperatorPin", value, "\\d*", TmsConfigurationErrorCode.OperatorPin); }
	int getOperatorPinRetries() { return 3; }
	int getMaxOperatorPinAttempts() { return getOperatorPinRetries(); }
	int getMaxVoiceReferralPinAttempts() { return getOperatorPinRetries(); }
	boolean isOperatorPinRequiredForRefunds() { return flag("OperatorPinRequiredRefunds", false); }
	void setOperatorPinRequiredForRefunds(String value) { values.put("OperatorPinRequiredRefunds", value); }
	boolean isOperatorPinRequiredForVerification() { return flag("OperatorPinRequiredVerification", false); }
	void setOperatorPinRequiredForVerification(String value) { values.put("OperatorPinRequiredVerification", value); }
	boolean isVoiceReferralPinRequired() { return isOperatorPinRequiredForVerification(); }

	// Features

	boolean areCashTransactionsSupported() { return flag("CashSupported", false); }
	void setCashSupported(String value) { values.put("CashSupported", value); }
	boolean areChequeTransactionsSupported() { return flag("ChequeSupported", false); }
	void setChequeSupported(String value) { values.put("ChequeSupported", value); }
	boolean areLinkedRefundsSupported() { return flag("LinkedRefundsSupported", false); }
	void setLinkedRefundsSupported(String value) throws TmsConfigurationException { set("LinkedRefundsSupported", value, FLAG, TmsConfigurationErrorCode.LinkedRefundsSupported); }
	boolean areStandaloneRefundsSupported() { return flag("StandaloneRefundsSupported", false); }
	void setStandaloneRefundsSupported(String value) throws TmsConfigurationException { set("StandaloneRefundsSupported", value, FLAG, TmsConfigurationErrorCode.StandaloneRefundsSupported); }
	boolean isFullIccRefundsDisabled() { return !flag("FullIccRefundsSupported", true); }
	void setFullIccRefundsSupported(String value) { values.put("FullIccRefundsSupported", value); }
	boolean isNoCvmRefundsSupported() { return flag("NoCvmRefundsSupported", false); }
	void setNoCvmRefundsSupported(String value) { values.put("NoCvmRefundsSupported", value); }
	boolean isRefundSignatureRequired() { return flag("RefundSignatureCheckRequired", false); }
	boolean isRefundCheckEnabled() { return isRefundSignatureRequired(); }
	boolean isRefundSignatureOrPinRequired() { return isRefundSignatureRequired(); }
	boolean isContactRefundSignatureRequired() { return isRefundSignatureRequired(); }
	boolean isContactlessRefundSignatureRequired() { return isRefundSignatureRequired(); }
	void setRefundSignatureCheckRequired(String value) { values.put("RefundSignatureCheckRequired", value); }
	boolean isSignatureCheckRequired() { return flag("SignatureCheckRequired", false); }
	void setSignatureCheckRequired(String value) throws TmsConfigurationException { set("SignatureCheckRequired", value, FLAG, TmsConfigurationErrorCode.SignatureCheckRequired); }
	boolean isSignatureCheckRequiredWhenNoCvm() { return flag("SignatureCheckRequiredWhenNoCvm", false); }
	boolean isCvmSignatureEnabled() { return isSignatureCheckRequiredWhenNoCvm(); }
	void setSignatureCheckRequiredNoCvm(String value) throws TmsConfigurationException { set("SignatureCheckRequiredWhenNoCvm", value, FLAG, TmsConfigurationErrorCode.SignatureCheckRequiredNoCvm); }
	boolean isSignatureCaptureSupported() { return flag("SignatureCaptureSupported", false); }
	boolean isSignatureImageRequired() { return isSignatureCaptureSupported(); }
	void setSignatureCaptureSupported(String value) throws TmsConfigurationException { set("SignatureCaptureSupported", value, FLAG, TmsConfigurationErrorCode.SignatureCaptureSupported); }
	boolean isOfflineProcessingSupported() { return flag("OfflineSupport", false); }
	boolean isOfflineProcessingEnabled() { return isOfflineProcessingSupported(); }
	boolean isOfflineTransactionsSupported() { return isOfflineProcessingSupported(); }
	void setOfflineProcessingSupported(String value) { values.put("OfflineSupport", value); }
	boolean isOfflineAuthsSupported() { return flag("OfflineAuthsSupported", false); }
	void setOfflineAuthsSupported(String value) { values.put("OfflineAuthsSupported", value); }
	boolean isOnlineAuthorisationDisabled() { return false; }
	boolean isForcedAcceptanceSupported() { return flag("ForcedAcceptanceSupported", false); }
	void setForcedAcceptanceSupported(String value) { values.put("ForcedAcceptanceSupported", value); }
	boolean isDeferredAuthsSupported() { return flag("DeferredAuthsSupported", false); }
	void setDeferredAuthsSupported(String value) { values.put("DeferredAuthsSupported", value); }
	boolean isPartialApprovalsSupported() { return flag("PartialApprovalsSupported", false); }
	boolean isPartialApprovalEnabled() { return isPartialApprovalsSupported(); }
	void setPartialApprovalsSupported(String value) { values.put("PartialApprovalsSupported", value); }
	boolean isPartialApprovalsAutoconfirm() { return flag("PartialApprovalsCompletionSupport", false); }
	boolean isPartialApprovalAutoAccepted() { return isPartialApprovalsAutoconfirm(); }
	boolean isPartialConfirmEnabled() { return isPartialApprovalsSupported(); }
	void setPartialApprovalsCompletionSupport(String value) { values.put("PartialApprovalsCompletionSupport", value); }
	CardEaseMobileTippingEnum getTippingSupported() {
		try {
			return CardEaseMobileTippingEnum.valueOf(str("TippingSupported", "None"));
		} catch (IllegalArgumentException e) {
			return CardEaseMobileTippingEnum.None;
		}
	}
	void setTippingSupported(String value) { values.put("TippingSupported", value); }
	CardEaseMobileCommonDebitMode getUsCommonDebitMode() {
		try {
			return CardEaseMobileCommonDebitMode.valueOf(str("UsCommonDebitSelectionMode", "ApplicationSelection"));
		} catch (IllegalArgumentException e) {
			return CardEaseMobileCommonDebitMode.ApplicationSelection;
		}
	}
	void setUsCommonDebitMode(String value) { values.put("UsCommonDebitSelectionMode", value); }
	BitFlags getSaleAmountConfirmation() { return new BitFlags(num("SaleAmountConfirmationRequired", 0)); }
	void setSaleAmountConfirmationRequired(String value) { values.put("SaleAmountConfirmationRequired", value); }
	BitFlags getRefundAmountConfirmation() { return new BitFlags(num("RefundAmountConfirmationRequired", 0)); }
	void setRefundAmountConfirmationRequired(String value) { values.put("RefundAmountConfirmationRequired", value); }

	/** "MagstripeAccountTypesSupported": letters of the magstripe kinds taken (C credit, D debit, A account). */
	void setMagstripeAccountTypesSupported(String value) { values.put("MagstripeAccountTypesSupported", value); }
	private boolean inputSupported(String key, String unset, String letter) { return str(key, unset).toUpperCase(Locale.ENGLISH).contains(letter); }
	/** Unset: credit and debit. */
	boolean isMagstripeCreditSupported() { return inputSupported("MagstripeAccountTypesSupported", "CD", "C"); }
	boolean isMagstripeDebitSupported() { return inputSupported("MagstripeAccountTypesSupported", "CD", "D"); }
	boolean isMagstripeAccountSupported() { return inputSupported("MagstripeAccountTypesSupported", "CD", "A"); }
	/** "CardDataInputCapability": letters of the card entry kinds taken (E chip, M magstripe, C contactless, K keyed); unset: chip, magstripe and contactless. */
	boolean isEmvInputSupported() { return inputSupported("CardDataInputCapability", "EMC", "E"); }
	boolean isMagstripeInputSupported() { return inputSupported("CardDataInputCapability", "EMC", "M"); }
	boolean isContactlessInputSupported() { return inputSupported("CardDataInputCapability", "EMC", "C"); }
	boolean isContactlessEnabled() { return isContactlessInputSupported(); }
	boolean isManualEntrySupported() { return inputSupported("CardDataInputCapability", "EMC", "K"); }

	// Receipts and history

	String getReceiptHeader() { return str("ReceiptHeader", null); }
	void setReceiptHeader(String value) { values.put("ReceiptHeader", value); }
	String getReceiptFooter() { return str("ReceiptFooter", null); }
	void setReceiptFooter(String value) { values.put("ReceiptFooter", value); }
	Vector<String> getReceiptLines() {
		Vector<String> lines = new Vector<String>();
		for (String address : str("ReceiptCopyToEmailAddresses", "").split("[;,]")) if (address.trim().length() > 0) lines.add(address.trim());
		return lines;
	}
	void setReceiptLines(String value) { values.put("ReceiptCopyToEmailAddresses", value); }
	void setReceiptCopyToSelf(String value) throws TmsConfigurationException { set("ReceiptCopyToSelf", value, FLAG, TmsConfigurationErrorCode.ReceiptCopyToSelf); }
	private ReceiptSourceEnum receiptSource(String key) {
		try {
			return ReceiptSourceEnum.valueOf(str(key, "Neither"));
		} catch (IllegalArgumentException e) {
			return ReceiptSourceEnum.Neither;
		}
	}
	ReceiptSourceEnum getReceiptSourceEmail() { return receiptSource("ReceiptSourceEmail"); }
	void setReceiptSourceEmail(String value) { values.put("ReceiptSourceEmail", value); }
	ReceiptSourceEnum getReceiptSourceSms() { return receiptSource("ReceiptSourceSms"); }
	void setReceiptSourceSms(String value) { values.put("ReceiptSourceSms", value); }
	/** "TestReceiptSelectorOverride": "acquirer guid|provider guid". */
	String getTestReceiptSelectorAcquirer() { String[] v = str("TestReceiptSelectorOverride", "").split("\\|"); return v.length > 1 ? v[0] : null; }
	String getTestReceiptSelectorProvider() { String[] v = str("TestReceiptSelectorOverride", "").split("\\|"); return v.length > 1 ? v[1] : null; }
	void setTestReceiptSelectorOverride(String value) { values.put("TestReceiptSelectorOverride", value); }
	/** "InternationalDiallingCode": "international calling code|trunk prefix". */
	String getPhoneNumberInternationalCallingCode() { return str("InternationalDiallingCode", "").split("\\|")[0]; }
	String getPhoneNumberTrunkPrefix() { String[] v = str("InternationalDiallingCode", "").split("\\|"); return v.length > 1 ? v[1] : "0"; }
	void setPhoneNumberDialingCodes(String value) { values.put("InternationalDiallingCode", value); }
	void setWebMisEmail(String value) throws TmsConfigurationException { set("WebMisEmailAddress", value, ".*", TmsConfigurationErrorCode.WebmisEmailAddress); }
	void setWebMisUrl(String value) { values.put("WebMisUrl", value); }
	void setSoapUsername(String value) { values.put("SoapUsername", value); }
	void setSoapPassword(String value) { values.put("SoapPassword", value); }
	String getRegistryUsername() { return str("SoapUsername", ""); }
	String getRegistryPassword() { return str("SoapPassword", ""); }
	String getLiveWebMISUsername() { return getRegistryUsername(); }
	String getLiveWebMISPassword() { return getRegistryPassword(); }
	String getTestWebMISUsername() { return getRegistryUsername(); }
	String getTestWebMISPassword() { return getRegistryPassword(); }
	boolean isTransactionHistorySupported() { return str("WebMisUrl", "").length() > 0; }
	boolean isTransactionHistorySetUp() { return getRegistryUsername().length() > 0 && getRegistryPassword().length() > 0; }
	void setValidHomeNetworkIdentities(String value) { values.put("ValidHomeNetworkIdentities", value); }
	/** True when no list is set, or the SIM's IMSI starts with one of the listed MCC+MNC. */
	boolean isValidHomeNetworkIdentity(Context context) {
		String list = str("ValidHomeNetworkIdentities", "").trim();
		if (list.length() == 0) return true;
		String imsi = PhoneNetworkInfo.getImsi(context);
		if (imsi == null) return false;
		for (String identity : list.split("[;,]")) if (identity.trim().length() > 0 && imsi.startsWith(identity.trim())) return true;
		return false;
	}

	// Transactions

	/** The transaction in progress (kept in memory only). */
	Transaction getCurrentTransactionDetails() { return currentTransaction; }
	void setCurrentTransactionDetails(Transaction transaction) { currentTransaction = transaction; }
	void saveTransaction(Transaction transaction) { setCurrentTransactionDetails(transaction); }
	Transaction getLastTransactionDetails() { return unpack("LastTransaction"); }
	void setLastTransactionDetails(Transaction transaction) throws StorageException { store("LastTransaction", pack(transaction)); }
	Transaction getLastRefundDetails() { return unpack("LastRefund"); }
	void setLastRefundDetails(Transaction transaction) throws StorageException { store("LastRefund", pack(transaction)); }

	/** ICC tags as "id=value" lines. */
	Vector<ICCTag> getLastTransactionIccTags() {
		Vector<ICCTag> tags = new Vector<ICCTag>();
		for (String line : str("LastTransactionIccTags", "").split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) tags.add(new ICCTag(line.substring(0, eq), line.substring(eq + 1)));
		}
		return tags;
	}
	boolean hasLastTransactionIccTags() { return values.get("LastTransactionIccTags") != null; }
	void saveLastTransactionIccTags(Vector<ICCTag> tags) throws StorageException {
		StringBuilder text = null;
		if (tags != null) {
			text = new StringBuilder();
			for (ICCTag tag : tags) text.append(tag.getID()).append('=').append(tag.getValue()).append('\n');
		}
		store("LastTransactionIccTags", text != null ? text.toString() : null);
	}
}
