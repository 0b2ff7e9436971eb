/*
 * Abstract base for PIN pad drivers: it holds the state of the current transaction, declares the
 * device operations each driver implements, and supplies shared helpers. Card data helpers read
 * the platform response in deferredAuthorization first and then fall back to cardResponse or the
 * locally read card number. Notifications go two ways: connection and check results go to
 * listeners on a new thread per call, while transaction progress is queued as ProcessEvent objects
 * on the CardEaseMobile singleton. Subclasses must set transactionType and interfaceType before
 * calling isAmountConfirmationRequired, which throws while either one is unsupported.
 */
package com.tellalix.cardeasemobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.PointOfInteraction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

abstract class PinPad {

	/**
	 * Starts as Unknown, and isAmountConfirmationRequired throws for Unknown, so a driver must set
	 * this once the card entry method is known.
	 */
	protected InterfaceType interfaceType = InterfaceType.Unknown;
	/**
	 * Per-transaction flags; isAmountConfirmationRequired, isSaleConfirmationNeeded and
	 * notifyDeferredAuthorization read them.
	 */
	protected TransactionCheckList checkList = new TransactionCheckList();

    protected final Object lock = new Object();

	protected Set<CardEaseMobileErrorCode> errorCodes;
	protected TransactionResponse cardResponse;
	Signature signature;
	
	protected TransactionTypeEnum transactionType;
	protected String fallbackCardNumber;
	protected String cardNumber;
	protected TransactionResponse deferredAuthorization;
	protected RequestProcessor processor;
	protected AlarmManager alarmManager;
	protected PendingIntent idleCloseIntent;
	protected PendingIntent idleMessageIntent;
	protected ArrayList<ICCTag> tags;
	/**
	 * busy and aborted are volatile, so a write on one thread is seen by reads on other threads
	 * without locking.
	 */
	protected volatile boolean busy;
	protected boolean transactionActive;
	protected volatile boolean aborted;
	protected CardEaseMobileProperties properties;
	protected PointOfInteraction pointOfInteraction;
	protected IPinPadConnectionListener connectionListener;
	protected IPinPadCheckListener checkListener;
	protected ICardEaseMobileListener listener;
	/**
	 * isIdleCloseScheduled and isIdleMessageScheduled match on these actions, so a pending
	 * broadcast is found only if it was made with the same action and request code 0.
	 */
	protected final static String IDLE_CLOSE_ACTION = "com.tellalix.cardeasemobile.gui.idleClose";
	protected final static String IDLE_MESSAGE_ACTION = "com.tellalix.cardeasemobile.gui.idleMessage";
	protected Context context;

	protected ProcessType processType = ProcessType.Unknown;

	/**
	 * Only stores the arguments and creates a new PointOfInteraction; checkListener, processor,
	 * alarmManager and the transaction fields stay null until they are set elsewhere.
	 */
	PinPad(CardEaseMobileProperties properties, IPinPadConnectionListener connectionListener,
			ICardEaseMobileListener listener, Context context) {

		this.properties = properties;
		this.connectionListener = connectionListener;
		this.listener = listener;
		this.context = context;
		pointOfInteraction = new PointOfInteraction();
	}

	abstract boolean isReady();

	abstract void initialise();

	abstract void configure(CardEaseMobileProperties properties) throws PinpadCommandException;

	abstract void startTransaction(String amount, CardEaseMobileAmountTypeEnum cashback, String tipAmount,
			TransactionTypeEnum transactionType, CardEaseMobileProperties properties);

	abstract void cancel();

	abstract void finishAmountConfirmation(boolean b, String message) throws TransactionException;

	abstract void finishSignature(boolean b, String remoteSecurityConfigName) throws TransactionException;

	abstract void finishVoiceReferral(boolean b, String message) throws TransactionException;

	abstract boolean verifySignature(Signature signature);

	abstract void completeTransaction(boolean b, String message) throws TransactionException;

	abstract void finishPinEntry(boolean b, String message) throws TransactionException;

	abstract void completeAuthorisation(boolean b, String authorisationCode, String acquirerResponse) throws TransactionException;

	abstract void reset() throws PinpadCommandException;

	abstract void stop() throws PinpadCommandException;

	void setListener(ICardEaseMobileListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing when there is no connection listener. Otherwise each call starts its own
	 * thread, so two calls made close together may reach the listener in either order.
	 */
	protected void notifyRebooting(boolean success) {
		if (connectionListener != null) {
			final boolean result = success;
			// never notify from the app thread, use a new one instead
			new Thread() {
				@Override
				public void run() {
					connectionListener.rebootingDevice(result);
				}
			}.start();
		}
	}

	Signature getSignature() {
		return signature;
	}

	abstract void sendCommand(String command, int timeout) throws PinpadCommandException;

	/**
	 * Queues an IdVerificationEvent carrying the operator-PIN-for-verification setting through
	 * CardEaseMobile's event queue rather than calling a listener on a new thread.
	 */
	protected void notifyTransactionStarted() {
		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.IdVerificationEvent(properties.isOperatorPinRequiredForVerification()));
	}

	/**
	 * Follows the same pattern as notifyTransactionStarted but queues a ForcedAcceptanceEvent.
	 */
	protected void notifyTransactionCompleted() {
		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.ForcedAcceptanceEvent(properties.isOperatorPinRequiredForVerification()));
	}

	/**
	 * When no deferred authorisation response has been kept, the reported reason is
	 * ConnectionFailed; otherwise the response's own reason is used.
	 */
	protected void notifyDeferredAuthorization() {

		DeferredAuthorizationReason deferredAuthorizationReason =
				DeferredAuthorizationReason.ConnectionFailed;

		if (deferredAuthorization != null) {
			deferredAuthorizationReason = deferredAuthorization.getDeferredAuthorizationReason();
		}

		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.DeferredAuthorizationEvent(
						properties.isOperatorPinRequiredForVerification(),
						checkList.deferredRequested, deferredAuthorizationReason));
	}

	protected void notifyUpdatingConfiguration() {
		if (connectionListener != null) {
			// never notify from the app thread, use a new one instead
			new Thread() {
				@Override
				public void run() {
					connectionListener.updatingConfiguration();
				}
			}.start();
		}
	}

	protected void notifyDisconnected() {
		if (connectionListener != null) {
			// never notify from the app thread, use a new one instead
			new Thread() {
				@Override
				public void run() {
					connectionListener.disconnected();
				}
			}.start();
		}
	}

	/**
	 * PendingIntent.getBroadcast with FLAG_NO_CREATE returns null instead of creating an intent,
	 * so this only tests whether a matching broadcast with this action and request code 0 still
	 * exists.
	 */
	protected boolean isIdleCloseScheduled() {
		Intent intent = new Intent(IDLE_CLOSE_ACTION);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
		return alarmIntent != null;
	}

	protected boolean isIdleMessageScheduled() {
		Intent intent = new Intent(IDLE_MESSAGE_ACTION);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
		return alarmIntent != null;
	}

	/**
	 * Prefers the deferred authorisation hash and uses the card response only when the deferred
	 * response or its hash is null. Either hash becomes a CardHash with Platform scope and source,
	 * and null means neither response has one.
	 */
	protected CardHash getCardHash() {
		if (deferredAuthorization != null && deferredAuthorization.getCardHash() != null) {
			return new CardHash(deferredAuthorization.getCardHash(),
					CardHash.Scope.Platform, CardHash.Source.Platform);
		} else if (cardResponse != null && cardResponse.getCardHash() != null) {
			return new CardHash(cardResponse.getCardHash(),
					CardHash.Scope.Platform, CardHash.Source.Platform);
		} else {
			return null;
		}
	}

	/**
	 * Unlike getCardHash, a non-null deferredAuthorization wins even when its card reference is
	 * null; cardResponse is read only when there is no deferred response at all.
	 */
	protected String getPan() {
		if (deferredAuthorization != null) {
			return deferredAuthorization.getCardReference();
		} else if (cardResponse != null) {
			return cardResponse.getCardReference();
		} else {
			return null;
		}
	}

	/**
	 * Each interface has its own bit in the configured sale or refund flags: 0x01 contact EMV,
	 * 0x02 contact magstripe, 0x04 contactless EMV, 0x08 contactless magstripe. For example, a
	 * value of 0x05 requires confirmation for contact and contactless EMV but not for magstripe.
	 * On-device tipping forces confirmation for any sale whatever the bits say.
	 */
	protected boolean isAmountConfirmationRequired() {
		// Already confirmed - don't consider confirmation again
		if (checkList.amountConfirmed == true) {
			return false;
		}

		BitFlags amountConfirmation = null;

		if (transactionType == TransactionTypeEnum.SALE) {
			amountConfirmation = properties.getSaleAmountConfirmation();
		} else if (transactionType == TransactionTypeEnum.REFUND) {
			amountConfirmation = properties.getRefundAmountConfirmation();
		} else {
			// Only SALE and REFUND have a confirmation setting, so any other transaction type is
			// rejected here.
			throw new IllegalStateException("AmountConfirmationRequired - Unknown transaction type");
		}

		int flagValue = amountConfirmation.value;

		switch (interfaceType) {
			case ContactEMV:
				return (flagValue & 0x01) == 0x01 ||
						(TippingConfig.INSTANCE.isOnDeviceTipping() && transactionType == TransactionTypeEnum.SALE);
			case ContactMag:
				return (flagValue & 0x02) == 0x02 ||
						(TippingConfig.INSTANCE.isOnDeviceTipping() && transactionType == TransactionTypeEnum.SALE);
			case ContactlessEMV:
				return (flagValue & 0x04) == 0x04 ||
						(TippingConfig.INSTANCE.isOnDeviceTipping() && transactionType == TransactionTypeEnum.SALE);
			case ContactlessMag:
				return (flagValue & 0x08) == 0x08 ||
						(TippingConfig.INSTANCE.isOnDeviceTipping() && transactionType == TransactionTypeEnum.SALE);
			default:
				// This branch is reached when interfaceType is still Unknown, so it must be set
				// before this method is called.
				throw new IllegalStateException("AmountConfirmationRequired - Unknown transaction interface");
		}
	}

	/**
	 * True only for a sale with on-device tipping whose sale amount has not yet been marked as
	 * confirmed on the checklist.
	 */
	protected boolean isSaleConfirmationNeeded() {
		return TippingConfig.INSTANCE.isOnDeviceTipping() &&
				transactionType == TransactionTypeEnum.SALE &&
				checkList.saleAmountConfirmed == false;
	}

	/**
	 * Tries the locally read card number first, then the track-derived fallback number, and masks
	 * both here. Last it takes the PAN from the deferred response and returns it as stored; the
	 * result is null when none of these is set.
	 */
	protected String getMaskedPan() {
		if (cardNumber != null) {
			return CardNumberMasker.maskPanDigits(cardNumber, 6);
		} else if (fallbackCardNumber != null) {
			return CardNumberMasker.maskPanFromTrack(fallbackCardNumber, 6);
		} else if (deferredAuthorization != null) {
			return deferredAuthorization.getPan();
		} else {
			return null;
		}
	}

	/**
	 * Resolves the scheme from the deferred response, then from the card response, then from the
	 * leading digits of the masked PAN, and defaults to OTHER. The isDigits check keeps parseInt
	 * from seeing a non-numeric scheme id, and a PAN the lookup does not recognise leaves the
	 * result as OTHER.
	 */
	protected CardSchemeIdEnum getCardScheme() {

		CardSchemeIdEnum schemeEnum = CardSchemeIdEnum.OTHER;

		if (deferredAuthorization != null &&
				deferredAuthorization.getCardSchemeId() != null &&
				CardEaseMobileUtils.isDigits(deferredAuthorization.cardSchemeId)) {
			int schemeId = Integer.parseInt(deferredAuthorization.getCardSchemeId());
			schemeEnum = CardSchemeIdEnum.fromCode(schemeId);
		} else if (cardResponse != null &&
				cardResponse.getCardSchemeId() != null &&
				CardEaseMobileUtils.isDigits(cardResponse.cardSchemeId)) {
			int schemeId = Integer.parseInt(cardResponse.cardSchemeId);
			schemeEnum = CardSchemeIdEnum.fromCode(schemeId);
		} else {
			String mpan = getMaskedPan();

			if (mpan != null) {
				CardSchemeID schemeID = CardSchemeID.fromCardNumber(mpan);

				if (schemeID != null) {
					schemeEnum = CardSchemeIdEnum.fromCode(schemeID.getCardSchemeID());
				}
			}
		}

		return schemeEnum;
	}

	/**
	 * Returns an empty list, never null, when location tracking is off or no location is given, so
	 * callers can add the result without checking it.
	 */
	protected List<ExtendedProperty> buildLocationProperties(Location location) {

		List<ExtendedProperty> locationProps = new ArrayList<ExtendedProperty>();

		if (CardEaseMobile.getInstance().isLocationTrackingEnabled() && location != null) {

			final String format = "DDD.DDDDDD";
			String source = "Unknown";

			// Any provider other than GPS or network, matched without regard to case, is reported
			// as Unknown.
			if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
				source = "Gps";
			} else if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
				source = "Network";
			}

			Calendar locationTime = Calendar.getInstance();
			locationTime.setTimeInMillis(location.getTime());

			String fixDateTimeFormat = "yyyyMMddHHmmss";

			// Locale.US and the UTC zone make the fix time fourteen ASCII digits in UTC, whatever
			// the device locale or time zone.
			SimpleDateFormat fixDateFormat = new SimpleDateFormat(fixDateTimeFormat, Locale.US);
			fixDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

			locationProps.add(new ExtendedProperty("location-fix-utc-format", fixDateTimeFormat));
			locationProps.add(new ExtendedProperty("location-fix-utc", fixDateFormat.format(locationTime.getTime())));

			locationProps.add(new ExtendedProperty("location-format", format));
			// Coordinates use six decimals and a dot separator in every locale, so a latitude of
			// 51.5 is sent as 51.500000, the layout the location-format property describes.
			locationProps.add(new ExtendedProperty("location-latitude",
					String.format(Locale.US, "%.6f", location.getLatitude())));
			locationProps.add(new ExtendedProperty("location-longitude",
					String.format(Locale.US, "%.6f", location.getLongitude())));
			// The horizontal accuracy reported by Location is sent under the pdop key with one
			// decimal place.
			locationProps
					.add(new ExtendedProperty("location-pdop", String.format(Locale.US, "%.1f", location.getAccuracy())));

			// Altitude is added only when the fix has one, so the number of properties varies
			// between fixes.
			if (location.hasAltitude()) {
				locationProps.add(new ExtendedProperty("location-altitude",
						String.format(Locale.US, "%.1f", location.getAltitude())));
			}

			locationProps.add(new ExtendedProperty("location-source", source));
		}
		
		return locationProps;
	}

	/**
	 * A successful check turns off tipping in TippingConfig even when no check listener is set;
	 * any listener is then called on a new thread.
	 */
	protected void notifyCheckCompleted(boolean success, CardEaseMobileErrorCode.PortCommsConnectionErrorCode errorCode) {
		if (success) {
			TippingConfig.INSTANCE.setEnabled(false);
		}
		// never notify from the app thread, use a new one instead
		if (checkListener != null) {
			final boolean result = success;
			final CardEaseMobileErrorCode.PortCommsConnectionErrorCode err = errorCode;

			new Thread() {
				@Override
				public void run() {
					checkListener.checkCompleted(result, err);
				}
			}.start();
		}
	}

	protected void notifyProcessUpdate(ProcessUpdate processUpdate) {
		CardEaseMobile.getInstance().enqueueEvent(new ProcessEvent.ProcessUpdateEvent(processUpdate));
	}

	protected void notifyReceipt(boolean signatureRequested, boolean finalReceipt, ReceiptData receiptData) {
		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.SignatureEvent(signatureRequested, properties.isSignatureCaptureSupported(),
						finalReceipt, receiptData));
	}

	protected void notifyPromptStatus(boolean confirmed, String message, boolean finalPrompt) {
		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.VoiceReferralEvent(confirmed, message, finalPrompt));
	}

	protected void notifyDisplayMessage(String message) {
		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.PartialApprovalEvent(message, properties.isOperatorPinRequiredForVerification()));
	}

	/**
	 * notifyStandaloneResult, notifyErrors and notifyTransactionError all queue a
	 * TransactionResultEvent. The last two pass a null result, and notifyTransactionError wraps
	 * its single code in a new set.
	 */
	protected void notifyStandaloneResult(StandaloneTransactionResult result,
			Set<CardEaseMobileErrorCode> errorCodes) {
		CardEaseMobile.getInstance().enqueueEvent(new ProcessEvent.TransactionResultEvent(result, errorCodes));
	}

	protected void notifyErrors(Set<CardEaseMobileErrorCode> errorCodes) {
		CardEaseMobile.getInstance().enqueueEvent(new ProcessEvent.TransactionResultEvent(null, errorCodes));
	}

	protected void notifyTransactionError(CardEaseMobileErrorCode.TransactionErrorCode transactionErrorCode) {
		Set<CardEaseMobileErrorCode> transactionErrorCodes = new HashSet<CardEaseMobileErrorCode>();
		transactionErrorCodes.add(transactionErrorCode);
		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.TransactionResultEvent(null, transactionErrorCodes));
	}

	/**
	 * Card details and any error codes are queued together in one CardDetailsEvent rather than in
	 * a TransactionResultEvent.
	 */
	protected void notifyTransactionResult(String pan, String expiryDate, String cardName, 
			boolean isChip, Set<CardEaseMobileErrorCode> errorCodes) {

		CardEaseMobile.getInstance().enqueueEvent(
				new ProcessEvent.CardDetailsEvent(pan, expiryDate, cardName, isChip, errorCodes));

	}

	protected void notifyConnected(final boolean success, final CardEaseMobileErrorCode.PortCommsConnectionErrorCode errorCode) {
		if (connectionListener != null) {
			// never notify from the app thread, use a new one instead
			new Thread() {
				@Override
				public void run() {
					connectionListener.connected(success, errorCode);
				}
			}.start();
		}
	}

	protected void notifyInitialisationCompleted(final boolean success, final CardEaseMobileErrorCode errorCode) {
		if (connectionListener != null) {
			// never notify from the app thread, use a new one instead
			new Thread() {
				@Override
				public void run() {
					connectionListener.initialisationCompleted(success, errorCode);
				}
			}.start();
		}
	}

	/**
	 * Returns the argument itself when the tag or its id is null; otherwise it builds a new tag
	 * with an upper-case id and value. An id containing 0x loses every 0x and gets a single
	 * lower-case 0x prefix back, so 0x9f02 becomes 0x9F02 while 9f02 becomes 9F02. A null value
	 * stays null.
	 */
	protected ICCTag normaliseTag(ICCTag original) {

		ICCTag tag = original;

	    if (tag != null && tag.getID() != null) {
	    	
	    	String id = tag.getID();
	    	String newId = "";
	    	
	        if (id.contains("0x")) {
	        	newId = String.format("0x%s", id.replace("0x", "").toUpperCase(Locale.US));
	        } else {
	        	newId = id.toUpperCase(Locale.US);
	        }
	        
	        String value = tag.getValue();
	        String newValue = value != null? value.toUpperCase(Locale.US) : value;
	        
	        tag = new ICCTag(newId, newValue);
	    }
	    
	    return tag;
	}

	protected enum InterfaceType {
		Unknown, ContactEMV, ContactMag, ContactlessEMV, ContactlessMag;

		/**
		 * True only for the two contactless interfaces; Unknown and both contact types give false.
		 */
		public boolean isContactless() {
			return this == ContactlessEMV || this == ContactlessMag;
		}
	}

	protected enum ProcessType {
		Unknown, Online, OfflineApproval, OfflineDecline
	}

	/**
	 * An inner class, so each checklist belongs to one PinPad instance. ready and started begin as
	 * true and every other flag as false. The volatile flags make a write on one thread visible to
	 * reads on another.
	 */
	protected class TransactionCheckList {
		volatile boolean ready = true;
		boolean initialised;
		boolean connected;
		boolean started = true;
		volatile boolean cardEntered;
		volatile boolean cardRead;
		boolean appSelected;
		boolean pinRequested;
		volatile boolean pinEntered;
		boolean amountConfirmed;
		boolean saleAmountConfirmed;
		boolean online;
		volatile boolean authorised;
		volatile boolean declined;
		boolean pinDone;
		boolean signatureDone;
		boolean voiceReferral;
		boolean idVerified;
		boolean forcedAcceptance;
		boolean partialApproval;
		boolean cardDetailsRequested;
		boolean deferredRequested;
		boolean updated;
		boolean completed;
		volatile boolean cancelled;
		volatile boolean cardRemoved;
		boolean receiptPrinted;
		boolean errorShown;
		boolean gratuityDone;
		boolean reversed;
		// Flags that only one driver or another keeps
		volatile boolean approved, signatureRequired, terminateRequested, signatureChecked, cardInserted, merchantTerminated,
				offlineNotificationRequired, fallback, onlineAuthorised, idVerificationRequired, cancellable, canAbort, signatureVerified,
				offline, aborted, voiceReferralApproved, chipInfo, magstripeUsed, iccRetryAllowed, gratuityStarted,
				onlinePinEntered, active, verificationComplete, transactionInProgress, abortAllowed, voiceReferralAccepted;
	}
}
