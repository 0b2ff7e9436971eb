/*
 * Declares a binder interface for device and profile owner policy calls. It covers user
 * restrictions, hidden and system apps, users and profiles, proxy, CA certificates, lock-task
 * packages, settings, encryption, password rules, accounts, widgets and volume. Every method may
 * throw RemoteException, so each caller must handle a call failing when the process behind the
 * binder has died. Many methods share names, and apart from the leading admin ComponentName also
 * parameters, with calls on Android's DevicePolicyManager.
 */
package com.cyroria.kioware.client.mobile.deviceowner;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ProxyInfo;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.UserHandle;

import java.util.List;

/**
 * As an IInterface, any implementation must also supply asBinder, which returns the binder that
 * carries these calls between processes.
 */
public interface DeviceOwnerService extends IInterface
{
	/**
	 * Restrictions are named by a string key, and clearUserRestriction takes the same key to undo
	 * addUserRestriction.
	 */
	void addUserRestriction(String key) throws RemoteException;
	
	void clearUserRestriction(String key) throws RemoteException;
	
	void setCameraDisabled(boolean disabled) throws RemoteException;
	
	boolean getCameraDisabled() throws RemoteException;
	
	
	/**
	 * Each set call here has a matching get, so a change can be read back to check what the
	 * service holds.
	 */
	boolean setPermittedAccessibilityServices(List<String> packageNames) throws RemoteException;
	
	List<String> getPermittedAccessibilityServices() throws RemoteException;

	
	boolean setPermittedInputMethods(List<String> packageNames) throws RemoteException;
	
	List<String> getPermittedInputMethods() throws RemoteException;

	
	/**
	 * Hidden state is per package, and isApplicationHidden reads it for one package name at a
	 * time.
	 */
	boolean setApplicationHidden(String packageName, boolean hidden) throws RemoteException;
	
	boolean isApplicationHidden(String packageName) throws RemoteException;
	
	
	void enableSystemApp(String pkgName) throws RemoteException;
		
	/**
	 * Unlike enableSystemApp, this call picks apps by an Intent and returns an int; the like-named
	 * DevicePolicyManager call returns how many apps it enabled.
	 */
	int enableSystemAppByIntent(Intent intent) throws RemoteException;
	
	
	void clearDeviceOwnerApp(String packageName) throws RemoteException;

	boolean isDeviceOwnerApp(String packageName) throws RemoteException;

	
	/**
	 * The UserHandle returned here is what removeUser takes back. createAndInitializeUser also
	 * passes an owner name and an extras Bundle.
	 */
	UserHandle createUser(String name) throws RemoteException;
	
	boolean removeUser(UserHandle userHandle) throws RemoteException;
	
	UserHandle createAndInitializeUser(String name, String ownerName, Bundle adminExtras) throws RemoteException;

	
	void setProfileName(String profileName) throws RemoteException;
	
	void setProfileEnabled() throws RemoteException;
	
	void addCrossProfileIntentFilter(IntentFilter filter, int flags) throws RemoteException;
	
	void clearCrossProfileIntentFilters() throws RemoteException;
	
	
	boolean isProfileOwnerApp(String packageName) throws RemoteException;


	void setRecommendedGlobalProxy(ProxyInfo proxyInfo) throws RemoteException;

	
	/**
	 * Certificates go in as raw bytes, while getInstalledCaCerts returns strings, so its results
	 * cannot be handed to hasCaCertInstalled without conversion.
	 */
	boolean installCaCert(byte[] certBuffer) throws RemoteException;
	
	boolean hasCaCertInstalled(byte[] certBuffer) throws RemoteException;
	
		
	void setRestrictionsProvider(ComponentName who) throws RemoteException;

	
	/**
	 * The whole package list is set at once, while isLockTaskPermitted asks about a single
	 * package.
	 */
	void setLockTaskPackages(String[] packages) throws RemoteException;
	
	boolean isLockTaskPermitted(String pkg) throws RemoteException;
	
	
	/**
	 * Settings are string name/value pairs, and the global and secure tables use separate calls.
	 */
	void setGlobalSetting(String setting, String value) throws RemoteException;
	
	void setSecureSetting(String setting, String value) throws RemoteException;
	
	
	/**
	 * Setting encryption returns an int. A boolean flag and an int status are read back by two
	 * separate getters.
	 */
	int setStorageEncryption(boolean encrypt) throws RemoteException;

	boolean getStorageEncryption() throws RemoteException;

	int getStorageEncryptionStatus() throws RemoteException;

	
	boolean addCrossProfileWidgetProvider(String packageName) throws RemoteException;
	
	/**
	 * The password getters take no arguments, except getPasswordMaximumLength, which takes a
	 * quality value.
	 */
	int getPasswordMinimumLowerCase() throws RemoteException;
	
	int getPasswordMinimumLetters() throws RemoteException;
	
	int getPasswordHistoryLength() throws RemoteException;
	
	int getKeyguardDisabledFeatures() throws RemoteException;
	
	int getPasswordMaximumLength(int quality) throws RemoteException;

	int getPasswordMinimumNonLetter() throws RemoteException;

	int getCurrentFailedPasswordAttempts() throws RemoteException;

	int getPasswordMinimumUpperCase() throws RemoteException;

	/**
	 * Expiration and its timeout are both longs, and only the timeout has a setter here.
	 */
	long getPasswordExpiration() throws RemoteException;
	
	long getPasswordExpirationTimeout() throws RemoteException;

	int getPasswordMinimumNumeric() throws RemoteException;

	boolean isActivePasswordSufficient() throws RemoteException;

	int getPasswordQuality() throws RemoteException;

	int getPasswordMinimumSymbols() throws RemoteException;

	int getPasswordMinimumLength() throws RemoteException;

	/**
	 * Account types are plain strings, and getAccountTypesWithManagementDisabled lists the ones
	 * turned off.
	 */
	void setAccountManagementDisabled(String accountType, boolean disabled) throws RemoteException;

	String[] getAccountTypesWithManagementDisabled() throws RemoteException;

	void setScreenCaptureDisabled(boolean disabled) throws RemoteException;

	void setKeyguardDisabledFeatures(int which) throws RemoteException;

	/**
	 * Restrictions for a package travel as a Bundle and are read back per package name.
	 */
	void setApplicationRestrictions(String packageName, Bundle settings) throws RemoteException;

	Bundle getApplicationRestrictions(String packageName) throws RemoteException;

	List<String> getCrossProfileWidgetProviders() throws RemoteException;

	boolean removeCrossProfileWidgetProvider(String packageName) throws RemoteException;

	void clearPackagePersistentPreferredActivities(String packageName) throws RemoteException;

	void setPasswordExpirationTimeout(long timeout) throws RemoteException;

	void addPersistentPreferredActivity(IntentFilter filter, ComponentName activity) throws RemoteException;

	boolean isUninstallBlocked(String packageName) throws RemoteException;

	void setAutoTimeRequired(boolean required) throws RemoteException;

	boolean getAutoTimeRequired() throws RemoteException;

	void setMaximumTimeToLock(long timeMs) throws RemoteException;

	long getMaximumTimeToLock() throws RemoteException;

	void setUninstallBlocked(String packageName, boolean uninstallBlocked) throws RemoteException;

	boolean getScreenCaptureDisabled() throws RemoteException;

	boolean getCrossProfileCallerIdDisabled() throws RemoteException;

	void setCrossProfileCallerIdDisabled(boolean disabled) throws RemoteException;

	/**
	 * Combines the new password with int flags and reports the outcome as a boolean.
	 */
	boolean resetPassword(String password, int flags) throws RemoteException;

	void setPasswordMinimumUpperCase(int length) throws RemoteException;

	void setPasswordQuality(int length) throws RemoteException;

	void setPasswordMinimumSymbols(int length) throws RemoteException;

	void setMaximumFailedPasswordsForWipe(int num) throws RemoteException;

	void setPasswordMinimumLength(int length) throws RemoteException;

	void setPasswordMinimumNonLetter(int length) throws RemoteException;

	void setPasswordHistoryLength(int length) throws RemoteException;

	void setPasswordMinimumLowerCase(int length) throws RemoteException;

	void setPasswordMinimumLetters(int length) throws RemoteException;

	void setPasswordMinimumNumeric(int length) throws RemoteException;

	String[] getInstalledCaCerts() throws RemoteException;

	/**
	 * lockNow takes no arguments and returns nothing, so only a RemoteException shows that the
	 * call failed.
	 */
	void lockNow() throws RemoteException;

	List<ComponentName> getActiveAdmins() throws RemoteException;

	/**
	 * isAdminActive and removeActiveAdmin take no component argument.
	 */
	boolean isAdminActive() throws RemoteException;

	int getMaximumFailedPasswordsForWipe() throws RemoteException;

	void removeActiveAdmin() throws RemoteException;

	void setMasterVolumeMuted(boolean on) throws RemoteException;

	boolean isMasterVolumeMuted() throws RemoteException;

	/**
	 * The policy is passed as an int id.
	 */
	boolean hasGrantedPolicy(int policy) throws RemoteException;
}
