/*
 * Receives Binder calls for a device-owner management interface and turns each one into a call on
 * an abstract method that a concrete subclass implements. Callers get a DeviceOwnerService from
 * asInterface, which returns the local object when the binder lives in the same process and
 * otherwise wraps the binder in DeviceOwnerService$Stub$Proxy. On the receiving side, onTransact
 * switches on the transaction code, checks the interface token, reads the arguments from the
 * request parcel in a fixed order, calls the matching method, and writes a no-exception header and
 * then any result into the reply. Parcelable values are preceded by an int presence flag and
 * booleans travel as the ints 1 or 0. Because of this, each case must read its fields in exactly
 * the order the sending side wrote them.
 */
package com.cyroria.kioware.client.mobile.deviceowner;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ProxyInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.UserHandle;

import java.util.List;

/**
 * Abstract because the concrete service supplies every DeviceOwnerService method and this class
 * only does the marshalling. Extending Binder lets an instance be handed to other processes as an
 * IBinder. Implementing the interface lets same-process callers use the object directly, with no
 * parcel round trip.
 */
public abstract class DeviceOwnerService$Stub extends Binder implements DeviceOwnerService
{
    /**
     * Interface token that identifies this contract on the wire. The same text is also written out
     * as a literal in the constructor, in asInterface and in every numbered case of onTransact, so
     * renaming the interface means changing each of those places together or calls will fail the
     * token check.
     */
    private static final String DESCRIPTOR = "com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService";
    /**
     * Each constant pairs one interface method with the numeric code that its case in onTransact
     * handles. There are 89 codes running from 1 to 89 with none repeated, but they are not
     * numbered alphabetically: for example, 2 to 4 belong to methods that sort later. Renumbering
     * a constant without changing the matching case, and the sending side, would route calls to a
     * different method.
     */
    static final int TRANSACTION_addCrossProfileIntentFilter = 5;
    static final int TRANSACTION_addCrossProfileWidgetProvider = 6;
    static final int TRANSACTION_addPersistentPreferredActivity = 2;
    static final int TRANSACTION_addUserRestriction = 7;
    static final int TRANSACTION_clearCrossProfileIntentFilters = 8;
    static final int TRANSACTION_clearDeviceOwnerApp = 9;
    static final int TRANSACTION_clearPackagePersistentPreferredActivities = 10;
    static final int TRANSACTION_clearUserRestriction = 11;
    static final int TRANSACTION_createAndInitializeUser = 12;
    static final int TRANSACTION_createUser = 13;
    static final int TRANSACTION_enableSystemApp = 4;
    static final int TRANSACTION_enableSystemAppByIntent = 3;
    static final int TRANSACTION_getAccountTypesWithManagementDisabled = 14;
    static final int TRANSACTION_getActiveAdmins = 15;
    static final int TRANSACTION_getApplicationRestrictions = 16;
    static final int TRANSACTION_getAutoTimeRequired = 17;
    static final int TRANSACTION_getCameraDisabled = 18;
    static final int TRANSACTION_getCrossProfileCallerIdDisabled = 19;
    static final int TRANSACTION_getCrossProfileWidgetProviders = 20;
    static final int TRANSACTION_getCurrentFailedPasswordAttempts = 21;
    /**
     * Code 1 is the lowest transaction number, so getInstalledCaCerts is the case onTransact lists
     * first.
     */
    static final int TRANSACTION_getInstalledCaCerts = 1;
    static final int TRANSACTION_getKeyguardDisabledFeatures = 22;
    static final int TRANSACTION_getMaximumFailedPasswordsForWipe = 23;
    static final int TRANSACTION_getMaximumTimeToLock = 24;
    static final int TRANSACTION_getPasswordExpiration = 25;
    static final int TRANSACTION_getPasswordExpirationTimeout = 26;
    static final int TRANSACTION_getPasswordHistoryLength = 27;
    static final int TRANSACTION_getPasswordMaximumLength = 28;
    static final int TRANSACTION_getPasswordMinimumLength = 29;
    static final int TRANSACTION_getPasswordMinimumLetters = 30;
    static final int TRANSACTION_getPasswordMinimumLowerCase = 31;
    static final int TRANSACTION_getPasswordMinimumNonLetter = 32;
    static final int TRANSACTION_getPasswordMinimumNumeric = 33;
    static final int TRANSACTION_getPasswordMinimumSymbols = 34;
    static final int TRANSACTION_getPasswordMinimumUpperCase = 35;
    static final int TRANSACTION_getPasswordQuality = 36;
    static final int TRANSACTION_getPermittedAccessibilityServices = 37;
    static final int TRANSACTION_getPermittedInputMethods = 38;
    static final int TRANSACTION_getScreenCaptureDisabled = 39;
    static final int TRANSACTION_getStorageEncryption = 40;
    static final int TRANSACTION_getStorageEncryptionStatus = 41;
    static final int TRANSACTION_hasCaCertInstalled = 42;
    static final int TRANSACTION_hasGrantedPolicy = 43;
    static final int TRANSACTION_installCaCert = 44;
    static final int TRANSACTION_isActivePasswordSufficient = 45;
    static final int TRANSACTION_isAdminActive = 46;
    static final int TRANSACTION_isApplicationHidden = 47;
    static final int TRANSACTION_isDeviceOwnerApp = 48;
    static final int TRANSACTION_isLockTaskPermitted = 49;
    static final int TRANSACTION_isMasterVolumeMuted = 50;
    static final int TRANSACTION_isProfileOwnerApp = 51;
    static final int TRANSACTION_isUninstallBlocked = 52;
    static final int TRANSACTION_lockNow = 53;
    static final int TRANSACTION_removeActiveAdmin = 54;
    static final int TRANSACTION_removeCrossProfileWidgetProvider = 55;
    static final int TRANSACTION_removeUser = 56;
    static final int TRANSACTION_resetPassword = 57;
    static final int TRANSACTION_setAccountManagementDisabled = 58;
    static final int TRANSACTION_setApplicationHidden = 59;
    static final int TRANSACTION_setApplicationRestrictions = 60;
    static final int TRANSACTION_setAutoTimeRequired = 61;
    static final int TRANSACTION_setCameraDisabled = 62;
    static final int TRANSACTION_setCrossProfileCallerIdDisabled = 63;
    static final int TRANSACTION_setGlobalSetting = 64;
    static final int TRANSACTION_setKeyguardDisabledFeatures = 65;
    static final int TRANSACTION_setLockTaskPackages = 66;
    static final int TRANSACTION_setMasterVolumeMuted = 67;
    static final int TRANSACTION_setMaximumFailedPasswordsForWipe = 68;
    static final int TRANSACTION_setMaximumTimeToLock = 69;
    static final int TRANSACTION_setPasswordExpirationTimeout = 70;
    static final int TRANSACTION_setPasswordHistoryLength = 71;
    static final int TRANSACTION_setPasswordMinimumLength = 72;
    static final int TRANSACTION_setPasswordMinimumLetters = 73;
    static final int TRANSACTION_setPasswordMinimumLowerCase = 74;
    static final int TRANSACTION_setPasswordMinimumNonLetter = 75;
    static final int TRANSACTION_setPasswordMinimumNumeric = 76;
    static final int TRANSACTION_setPasswordMinimumSymbols = 77;
    static final int TRANSACTION_setPasswordMinimumUpperCase = 78;
    static final int TRANSACTION_setPasswordQuality = 79;
    static final int TRANSACTION_setPermittedAccessibilityServices = 80;
    static final int TRANSACTION_setPermittedInputMethods = 81;
    static final int TRANSACTION_setProfileEnabled = 82;
    static final int TRANSACTION_setProfileName = 83;
    static final int TRANSACTION_setRecommendedGlobalProxy = 84;
    static final int TRANSACTION_setRestrictionsProvider = 85;
    static final int TRANSACTION_setScreenCaptureDisabled = 86;
    static final int TRANSACTION_setSecureSetting = 87;
    static final int TRANSACTION_setStorageEncryption = 88;
    static final int TRANSACTION_setUninstallBlocked = 89;

    /**
     * Creates the receiving end; a subclass instance is what gets exposed to other processes.
     */
    public DeviceOwnerService$Stub()
    {
        // Registers this object under the descriptor so that queryLocalInterface on this binder
        // returns it. Without this, asInterface would build a proxy even for callers in the same
        // process, and every call would be parcelled needlessly.
        this.attachInterface((IInterface)this, "com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
    }

    /**
     * Converts a raw IBinder, for example one received from a service connection, into a
     * DeviceOwnerService the caller can invoke. Same-process binders give back the real
     * implementation and remote ones get a proxy, so the caller's code is identical in both cases.
     */
    public static DeviceOwnerService asInterface(final IBinder binder) {
        DeviceOwnerService service;
        // A null binder yields null instead of a proxy around nothing, so callers must handle a
        // null result.
        if (binder == null) {
            service = null;
        }
        else {
            // The lookup succeeds only when the binder is a local Binder whose attached interface
            // carries this exact descriptor, as the constructor arranges. For a binder from
            // another process it returns null.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
            // The instanceof check guards against a local binder registered under the same
            // descriptor by an unrelated IInterface, which would otherwise cause a
            // ClassCastException.
            if (queryLocalInterface != null && queryLocalInterface instanceof DeviceOwnerService) {
                service = (DeviceOwnerService)queryLocalInterface;
            }
            else {
                // Remote case: the proxy receives the binder and is the side that writes the
                // parcels this class reads in onTransact.
                service = (DeviceOwnerService)new DeviceOwnerService$Stub$Proxy(binder);
            }
        }
        return service;
    }

    @Override
    public IBinder asBinder() {
        return (IBinder)this;
    }

    @Override
    public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        // Starts as true and only the default branch reassigns it. Within the numbered cases it
        // therefore still holds true, and several cases below use it as the literal true when
        // decoding booleans.
        boolean handled = true;
        switch (code) {
            default: {
                // Codes outside 1 to 89 and the interface query go to Binder's own handling. Its
                // return value, false for a code it does not recognise, becomes this method's
                // result.
                handled = super.onTransact(code, parcel, reply, flags);
                break;
            }
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            case 1598968902: {
                // Writes only the descriptor, with no token check and no exception header, which
                // is the form the framework expects for this query.
                reply.writeString("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                break;
            }
            case 1: {
                // Reads the token the caller wrote at the head of the parcel and rejects the call
                // with a SecurityException if it does not match. This must happen before any
                // argument is read, because the arguments follow the token in the parcel.
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final String[] installedCaCerts = this.getInstalledCaCerts();
                // The exception header goes first, so the reading side learns whether the call
                // succeeded before it reads the result. It is reached only if the implementation
                // returned normally; an exception thrown by the method leaves onTransact before
                // this line.
                reply.writeNoException();
                // A null array is written as a length of -1, so a null result survives the trip
                // and is told apart from an empty array.
                reply.writeStringArray(installedCaCerts);
                break;
            }
            case 2: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                IntentFilter filter;
                // Presence flag: a nonzero int means a flattened IntentFilter follows, and zero
                // means the caller passed null and no object data follows. The second argument is
                // then read from wherever the first one ended.
                if (parcel.readInt() != 0) {
                    filter = (IntentFilter)IntentFilter.CREATOR.createFromParcel(parcel);
                }
                else {
                    filter = null;
                }
                ComponentName activity;
                // The ComponentName has its own presence flag, read only after the IntentFilter
                // bytes, matching the argument order of addPersistentPreferredActivity.
                if (parcel.readInt() != 0) {
                    activity = (ComponentName)ComponentName.CREATOR.createFromParcel(parcel);
                }
                else {
                    activity = null;
                }
                this.addPersistentPreferredActivity(filter, activity);
                reply.writeNoException();
                break;
            }
            case 3: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                Intent intent;
                if (parcel.readInt() != 0) {
                    intent = (Intent)Intent.CREATOR.createFromParcel(parcel);
                }
                else {
                    intent = null;
                }
                // The implementation's int result goes back unchanged after the exception header.
                // This class gives the value no meaning of its own.
                final int enableSystemAppByIntent = this.enableSystemAppByIntent(intent);
                reply.writeNoException();
                reply.writeInt(enableSystemAppByIntent);
                break;
            }
            case 4: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // A single string argument; readString yields null when the caller wrote a null
                // string.
                this.enableSystemApp(parcel.readString());
                reply.writeNoException();
                break;
            }
            case 5: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                IntentFilter filter;
                if (parcel.readInt() != 0) {
                    filter = (IntentFilter)IntentFilter.CREATOR.createFromParcel(parcel);
                }
                else {
                    filter = null;
                }
                // The int argument sits after the IntentFilter's flattened data in the parcel, so
                // it must be read only after the filter, or a missing filter, has been consumed,
                // which the argument order here guarantees.
                this.addCrossProfileIntentFilter(filter, parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 6: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean addCrossProfileWidgetProvider = this.addCrossProfileWidgetProvider(parcel.readString());
                reply.writeNoException();
                // Booleans go back as 1 for true and 0 for false, since Parcel carries them as
                // ints in this scheme.
                reply.writeInt((int)(addCrossProfileWidgetProvider ? 1 : 0));
                break;
            }
            case 7: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.addUserRestriction(parcel.readString());
                reply.writeNoException();
                break;
            }
            case 8: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Even calls with no arguments check the token, so a parcel built for a different
                // interface is refused instead of running the method.
                this.clearCrossProfileIntentFilters();
                reply.writeNoException();
                break;
            }
            case 9: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The package name is passed through as read; whether it must match the caller is
                // up to the implementation.
                this.clearDeviceOwnerApp(parcel.readString());
                reply.writeNoException();
                break;
            }
            case 10: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.clearPackagePersistentPreferredActivities(parcel.readString());
                reply.writeNoException();
                break;
            }
            case 11: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.clearUserRestriction(parcel.readString());
                reply.writeNoException();
                break;
            }
            case 12: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The two strings come first in this order, then the Bundle with its presence
                // flag. Swapping the two reads would swap the name and owner values without any
                // error.
                final String name = parcel.readString();
                final String ownerName = parcel.readString();
                Bundle extras;
                if (parcel.readInt() != 0) {
                    extras = (Bundle)Bundle.CREATOR.createFromParcel(parcel);
                }
                else {
                    extras = null;
                }
                // The new UserHandle may be null; the reply encodes that case instead of failing.
                final UserHandle user = this.createAndInitializeUser(name, ownerName, extras);
                reply.writeNoException();
                // Result presence flag: 1 followed by the flattened UserHandle, or 0 alone for
                // null, mirroring how parcelable arguments arrive.
                if (user != null) {
                    reply.writeInt(1);
                    // The flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                    // as a return value being written.
                    user.writeToParcel(reply, 1);
                    break;
                }
                // Reached only for a null result; the non-null branch has already returned via
                // break, so exactly one flag is written either way.
                reply.writeInt(0);
                break;
            }
            case 13: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Same encoding as createAndInitializeUser, but with a single string argument and
                // no Bundle.
                final UserHandle user = this.createUser(parcel.readString());
                reply.writeNoException();
                if (user != null) {
                    reply.writeInt(1);
                    user.writeToParcel(reply, 1);
                    break;
                }
                reply.writeInt(0);
                break;
            }
            case 14: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Null or empty arrays are handled as in case 1: -1 marks null and 0 marks empty.
                final String[] accountTypesWithManagementDisabled = this.getAccountTypesWithManagementDisabled();
                reply.writeNoException();
                reply.writeStringArray(accountTypesWithManagementDisabled);
                break;
            }
            case 15: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The list comes back untyped, and writeTypedList writes each element as a
                // Parcelable with a per-element null marker, so its elements must implement
                // Parcelable.
                final List activeAdmins = this.getActiveAdmins();
                reply.writeNoException();
                reply.writeTypedList(activeAdmins);
                break;
            }
            case 16: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The package name selects whose restrictions to return; a null Bundle is sent as
                // a lone 0 flag.
                final Bundle applicationRestrictions = this.getApplicationRestrictions(parcel.readString());
                reply.writeNoException();
                if (applicationRestrictions != null) {
                    reply.writeInt(1);
                    // Flattens the Bundle into the reply with the return-value flag, after the 1
                    // that tells the reader an object follows.
                    applicationRestrictions.writeToParcel(reply, 1);
                    break;
                }
                reply.writeInt(0);
                break;
            }
            case 17: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean autoTimeRequired = this.getAutoTimeRequired();
                reply.writeNoException();
                reply.writeInt((int)(autoTimeRequired ? 1 : 0));
                break;
            }
            case 18: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean cameraDisabled = this.getCameraDisabled();
                reply.writeNoException();
                reply.writeInt((int)(cameraDisabled ? 1 : 0));
                break;
            }
            case 19: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean crossProfileCallerIdDisabled = this.getCrossProfileCallerIdDisabled();
                reply.writeNoException();
                reply.writeInt((int)(crossProfileCallerIdDisabled ? 1 : 0));
                break;
            }
            case 20: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final List<String> crossProfileWidgetProviders = this.getCrossProfileWidgetProviders();
                reply.writeNoException();
                // writeStringList writes a null list as a count of -1, and otherwise writes the
                // count followed by each string, nulls included.
                reply.writeStringList((List)crossProfileWidgetProviders);
                break;
            }
            case 21: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Plain int getters write their value straight after the header with no presence
                // flag, because an int cannot be null.
                final int currentFailedPasswordAttempts = this.getCurrentFailedPasswordAttempts();
                reply.writeNoException();
                reply.writeInt(currentFailedPasswordAttempts);
                break;
            }
            case 22: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int keyguardDisabledFeatures = this.getKeyguardDisabledFeatures();
                reply.writeNoException();
                reply.writeInt(keyguardDisabledFeatures);
                break;
            }
            case 23: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int maximumFailedPasswordsForWipe = this.getMaximumFailedPasswordsForWipe();
                reply.writeNoException();
                reply.writeInt(maximumFailedPasswordsForWipe);
                break;
            }
            case 24: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Written as an 8-byte long; the reader must use readLong, and reading an int
                // would corrupt the layout.
                final long maximumTimeToLock = this.getMaximumTimeToLock();
                reply.writeNoException();
                reply.writeLong(maximumTimeToLock);
                break;
            }
            case 25: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Another long result; cases 24 to 26 all return longs, and the other numeric
                // getters return ints.
                final long passwordExpiration = this.getPasswordExpiration();
                reply.writeNoException();
                reply.writeLong(passwordExpiration);
                break;
            }
            case 26: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final long passwordExpirationTimeout = this.getPasswordExpirationTimeout();
                reply.writeNoException();
                reply.writeLong(passwordExpirationTimeout);
                break;
            }
            case 27: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordHistoryLength = this.getPasswordHistoryLength();
                reply.writeNoException();
                reply.writeInt(passwordHistoryLength);
                break;
            }
            case 28: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Unlike the neighbouring password getters, this one reads an int argument from
                // the request before calling the method, so its sender must write that int after
                // the token.
                final int passwordMaximumLength = this.getPasswordMaximumLength(parcel.readInt());
                reply.writeNoException();
                reply.writeInt(passwordMaximumLength);
                break;
            }
            case 29: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumLength = this.getPasswordMinimumLength();
                reply.writeNoException();
                reply.writeInt(passwordMinimumLength);
                break;
            }
            case 30: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumLetters = this.getPasswordMinimumLetters();
                reply.writeNoException();
                reply.writeInt(passwordMinimumLetters);
                break;
            }
            case 31: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumLowerCase = this.getPasswordMinimumLowerCase();
                reply.writeNoException();
                reply.writeInt(passwordMinimumLowerCase);
                break;
            }
            case 32: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumNonLetter = this.getPasswordMinimumNonLetter();
                reply.writeNoException();
                reply.writeInt(passwordMinimumNonLetter);
                break;
            }
            case 33: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumNumeric = this.getPasswordMinimumNumeric();
                reply.writeNoException();
                reply.writeInt(passwordMinimumNumeric);
                break;
            }
            case 34: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumSymbols = this.getPasswordMinimumSymbols();
                reply.writeNoException();
                reply.writeInt(passwordMinimumSymbols);
                break;
            }
            case 35: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int passwordMinimumUpperCase = this.getPasswordMinimumUpperCase();
                reply.writeNoException();
                reply.writeInt(passwordMinimumUpperCase);
                break;
            }
            case 36: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Returns the implementation's int unchanged; this class gives it no meaning.
                final int passwordQuality = this.getPasswordQuality();
                reply.writeNoException();
                reply.writeInt(passwordQuality);
                break;
            }
            case 37: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Same list encoding as case 20, so a null result reaches the caller as null and
                // not as an empty list.
                final List<String> permittedAccessibilityServices = this.getPermittedAccessibilityServices();
                reply.writeNoException();
                reply.writeStringList((List)permittedAccessibilityServices);
                break;
            }
            case 38: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final List<String> permittedInputMethods = this.getPermittedInputMethods();
                reply.writeNoException();
                reply.writeStringList((List)permittedInputMethods);
                break;
            }
            case 39: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean screenCaptureDisabled = this.getScreenCaptureDisabled();
                reply.writeNoException();
                reply.writeInt((int)(screenCaptureDisabled ? 1 : 0));
                break;
            }
            case 40: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean storageEncryption = this.getStorageEncryption();
                reply.writeNoException();
                reply.writeInt((int)(storageEncryption ? 1 : 0));
                break;
            }
            case 41: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final int storageEncryptionStatus = this.getStorageEncryptionStatus();
                reply.writeNoException();
                reply.writeInt(storageEncryptionStatus);
                break;
            }
            case 42: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // createByteArray reads a length and then that many bytes, returning null when the
                // length is -1, so the implementation must accept a null certificate.
                final boolean hasCaCertInstalled = this.hasCaCertInstalled(parcel.createByteArray());
                reply.writeNoException();
                reply.writeInt((int)(hasCaCertInstalled ? 1 : 0));
                break;
            }
            case 43: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean hasGrantedPolicy = this.hasGrantedPolicy(parcel.readInt());
                reply.writeNoException();
                reply.writeInt((int)(hasGrantedPolicy ? 1 : 0));
                break;
            }
            case 44: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Same byte-array decoding as case 42; the boolean result is sent back as 1 or 0.
                final boolean installCaCert = this.installCaCert(parcel.createByteArray());
                reply.writeNoException();
                reply.writeInt((int)(installCaCert ? 1 : 0));
                break;
            }
            case 45: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean activePasswordSufficient = this.isActivePasswordSufficient();
                reply.writeNoException();
                reply.writeInt((int)(activePasswordSufficient ? 1 : 0));
                break;
            }
            case 46: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // isAdminActive takes no arguments, unlike the package-based checks that follow.
                final boolean adminActive = this.isAdminActive();
                reply.writeNoException();
                reply.writeInt((int)(adminActive ? 1 : 0));
                break;
            }
            case 47: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean applicationHidden = this.isApplicationHidden(parcel.readString());
                reply.writeNoException();
                reply.writeInt((int)(applicationHidden ? 1 : 0));
                break;
            }
            case 48: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The package name read here is passed as given and may be null if the caller
                // wrote a null string.
                final boolean deviceOwnerApp = this.isDeviceOwnerApp(parcel.readString());
                reply.writeNoException();
                reply.writeInt((int)(deviceOwnerApp ? 1 : 0));
                break;
            }
            case 49: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean lockTaskPermitted = this.isLockTaskPermitted(parcel.readString());
                reply.writeNoException();
                reply.writeInt((int)(lockTaskPermitted ? 1 : 0));
                break;
            }
            case 50: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean masterVolumeMuted = this.isMasterVolumeMuted();
                reply.writeNoException();
                reply.writeInt((int)(masterVolumeMuted ? 1 : 0));
                break;
            }
            case 51: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean profileOwnerApp = this.isProfileOwnerApp(parcel.readString());
                reply.writeNoException();
                reply.writeInt((int)(profileOwnerApp ? 1 : 0));
                break;
            }
            case 52: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean uninstallBlocked = this.isUninstallBlocked(parcel.readString());
                reply.writeNoException();
                reply.writeInt((int)(uninstallBlocked ? 1 : 0));
                break;
            }
            case 53: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // No arguments and no result: the reply holds only the exception header.
                this.lockNow();
                reply.writeNoException();
                break;
            }
            case 54: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Like lockNow, the reply carries only the header, which tells the caller that the
                // call finished.
                this.removeActiveAdmin();
                reply.writeNoException();
                break;
            }
            case 55: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Reports through its boolean whether removing the provider succeeded, mirroring
                // case 6.
                final boolean removeCrossProfileWidgetProvider = this.removeCrossProfileWidgetProvider(parcel.readString());
                reply.writeNoException();
                reply.writeInt((int)(removeCrossProfileWidgetProvider ? 1 : 0));
                break;
            }
            case 56: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                UserHandle userHandle;
                // Presence-flagged UserHandle, so removeUser may be called with null when the
                // caller sent a zero flag.
                if (parcel.readInt() != 0) {
                    userHandle = (UserHandle)UserHandle.CREATOR.createFromParcel(parcel);
                }
                else {
                    userHandle = null;
                }
                final boolean removeUser = this.removeUser(userHandle);
                reply.writeNoException();
                reply.writeInt((int)(removeUser ? 1 : 0));
                break;
            }
            case 57: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Java evaluates arguments left to right, so the string is read before the int,
                // matching the wire order. Splitting the reads into separate statements must keep
                // that order.
                final boolean resetPassword = this.resetPassword(parcel.readString(), parcel.readInt());
                reply.writeNoException();
                reply.writeInt((int)(resetPassword ? 1 : 0));
                break;
            }
            case 58: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final String accountType = parcel.readString();
                boolean disabled;
                if (parcel.readInt() != 0) {
                    // handled is still true here, so any nonzero flag becomes true and zero
                    // becomes false.
                    disabled = handled;
                }
                else {
                    disabled = false;
                }
                this.setAccountManagementDisabled(accountType, disabled);
                reply.writeNoException();
                break;
            }
            case 59: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // With handled true, this expression equals readInt() != 0. The read happens
                // before the call, and the string argument is read first because it appears first.
                final boolean hiddenChanged = this.setApplicationHidden(parcel.readString(), parcel.readInt() != 0 && handled);
                reply.writeNoException();
                reply.writeInt((int)(hiddenChanged ? 1 : 0));
                break;
            }
            case 60: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final String packageName = parcel.readString();
                Bundle restrictions;
                // The package name comes first, then the Bundle's presence flag and data. A zero
                // flag passes null restrictions to the implementation.
                if (parcel.readInt() != 0) {
                    restrictions = (Bundle)Bundle.CREATOR.createFromParcel(parcel);
                }
                else {
                    restrictions = null;
                }
                this.setApplicationRestrictions(packageName, restrictions);
                reply.writeNoException();
                break;
            }
            case 61: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Booleans arrive as ints, and any nonzero value, not only 1, is taken as true.
                boolean required = false;
                if (parcel.readInt() != 0) {
                    required = true;
                }
                this.setAutoTimeRequired(required);
                reply.writeNoException();
                break;
            }
            case 62: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                boolean disabled = false;
                if (parcel.readInt() != 0) {
                    disabled = true;
                }
                this.setCameraDisabled(disabled);
                reply.writeNoException();
                break;
            }
            case 63: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                boolean disabled = false;
                if (parcel.readInt() != 0) {
                    disabled = true;
                }
                this.setCrossProfileCallerIdDisabled(disabled);
                reply.writeNoException();
                break;
            }
            case 64: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The first string read is the first argument, by left-to-right evaluation.
                // Swapping the parameters in the interface without changing the sender would
                // exchange setting name and value silently.
                this.setGlobalSetting(parcel.readString(), parcel.readString());
                reply.writeNoException();
                break;
            }
            case 65: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // The int is passed through unchanged; this class gives its bits no meaning.
                this.setKeyguardDisabledFeatures(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 66: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // createStringArray returns null for a length of -1, so the implementation may
                // receive null as well as an empty array.
                this.setLockTaskPackages(parcel.createStringArray());
                reply.writeNoException();
                break;
            }
            case 67: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Starts from handled, which is true here, and drops to false only for a zero
                // flag. The result equals readInt() != 0.
                boolean muted = handled;
                if (parcel.readInt() == 0) {
                    muted = false;
                }
                this.setMasterVolumeMuted(muted);
                reply.writeNoException();
                break;
            }
            case 68: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setMaximumFailedPasswordsForWipe(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 69: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Reads 8 bytes, matching the long the sender wrote. Using readInt would leave the
                // parcel misaligned for anything read after it.
                this.setMaximumTimeToLock(parcel.readLong());
                reply.writeNoException();
                break;
            }
            case 70: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordExpirationTimeout(parcel.readLong());
                reply.writeNoException();
                break;
            }
            case 71: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Each of cases 71 to 79 reads one int and returns nothing, so its reply holds
                // only the exception header.
                this.setPasswordHistoryLength(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 72: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumLength(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 73: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumLetters(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 74: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumLowerCase(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 75: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumNonLetter(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 76: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumNumeric(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 77: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumSymbols(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 78: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordMinimumUpperCase(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 79: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setPasswordQuality(parcel.readInt());
                reply.writeNoException();
                break;
            }
            case 80: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // createStringArrayList yields null for a -1 count; the boolean result reports
                // what the implementation returned.
                final boolean permittedAccessibilityServices = this.setPermittedAccessibilityServices(parcel.createStringArrayList());
                reply.writeNoException();
                reply.writeInt((int)(permittedAccessibilityServices ? 1 : 0));
                break;
            }
            case 81: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final boolean permittedInputMethods = this.setPermittedInputMethods(parcel.createStringArrayList());
                reply.writeNoException();
                reply.writeInt((int)(permittedInputMethods ? 1 : 0));
                break;
            }
            case 82: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Takes nothing from the parcel beyond the token, even though its name suggests a
                // setting.
                this.setProfileEnabled();
                reply.writeNoException();
                break;
            }
            case 83: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                this.setProfileName(parcel.readString());
                reply.writeNoException();
                break;
            }
            case 84: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                ProxyInfo proxyInfo;
                if (parcel.readInt() != 0) {
                    // A zero presence flag passes null to setRecommendedGlobalProxy, so the
                    // implementation receives null rather than an empty ProxyInfo.
                    proxyInfo = (ProxyInfo)ProxyInfo.CREATOR.createFromParcel(parcel);
                }
                else {
                    proxyInfo = null;
                }
                this.setRecommendedGlobalProxy(proxyInfo);
                reply.writeNoException();
                break;
            }
            case 85: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                ComponentName provider;
                if (parcel.readInt() != 0) {
                    // Same presence-flag pattern as the other ComponentName reads, with one
                    // optional argument.
                    provider = (ComponentName)ComponentName.CREATOR.createFromParcel(parcel);
                }
                else {
                    provider = null;
                }
                this.setRestrictionsProvider(provider);
                reply.writeNoException();
                break;
            }
            case 86: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                boolean disabled = false;
                if (parcel.readInt() != 0) {
                    disabled = true;
                }
                this.setScreenCaptureDisabled(disabled);
                reply.writeNoException();
                break;
            }
            case 87: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                // Same two-string layout as setGlobalSetting: the first string read is the first
                // parameter.
                this.setSecureSetting(parcel.readString(), parcel.readString());
                reply.writeNoException();
                break;
            }
            case 88: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                boolean encrypt = false;
                if (parcel.readInt() != 0) {
                    encrypt = true;
                }
                // The request carries a boolean and the reply an int, so this setter, unlike most
                // of the others, returns a value after the header.
                final int encryptionResult = this.setStorageEncryption(encrypt);
                reply.writeNoException();
                reply.writeInt(encryptionResult);
                break;
            }
            case 89: {
                parcel.enforceInterface("com.cyroria.kioware.client.mobile.deviceowner.DeviceOwnerService");
                final String packageName = parcel.readString();
                boolean blocked;
                if (parcel.readInt() != 0) {
                    // handled is true at this point, so a nonzero flag marks the package as
                    // blocked and a zero flag clears it. The package name was read first, as the
                    // wire order requires.
                    blocked = handled;
                }
                else {
                    blocked = false;
                }
                this.setUninstallBlocked(packageName, blocked);
                reply.writeNoException();
                break;
            }
        }
        // true for every numbered case and for the interface query, and Binder's own verdict for
        // anything handled by the default branch.
        return handled;
    }
}
