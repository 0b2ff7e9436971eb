/*
 * Holds one payment's amounts, card details, host response and progress flags. It is created with
 * the amount and an initial outcome, then filled in through setters. Merchant-account lookup,
 * masked PANs, formatted amounts and terminal action codes are derived on demand from the stored
 * values and the shared properties. As a Parcelable it can pass between Android components, where
 * writeToParcel and the private Parcel constructor must handle fields in the same order. It is
 * also Serializable, but location is transient and is dropped there.
 */
package com.tellalix.cardeasemobile;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.tellalix.ICCTag;

import java.io.Serializable;
import java.util.Vector;

class Transaction implements Parcelable, Serializable {

    /**
     * amountDigits and originalAmount are fixed at construction. The amount text is the base for
     * every formatted amount below.
     */
    private final String amountDigits;
    private final String originalAmount;
    private String userReference;
    private String secondaryAmount;
    /**
     * amountValue is a separate number: getFormattedCashback and getFormattedAmountMinor combine
     * it with amountDigits, and getFormattedAmountWithExponent formats it alone.
     */
    private long amountValue;
    private String additionalInfo;
    private String auxiliaryInfo;
    private String supplementaryInfo;
    private String extendedInfo;
    private String transactionDescription;
    private String transactionReference;
    private String responseCode;
    private String responseMessage;
    private String authorisationReference;
    private String cardData;
    private String pan;
    private String rawPan;
    private String cardNumber;
    /**
     * Java serialization drops the location, but writeToParcel still carries it.
     */
    private transient Location location;
    private TransactionResultEnum result;
    private TransactionStateEnum state;
    private CardEntryMode cardEntryMode;
    private Signature signature;
    private Vector<ICCTag> iccTags;
    private TransactionTypeEnum transactionType;
    private Currency currency;
    /**
     * retryable and cancelled are not written to the parcel, so a copy rebuilt from a Parcel has
     * both false.
     */
    private boolean retryable;

    private boolean completed;
    /**
     * These are two independent cancel markers. markCancelled sets cancelledFlag, read by
     * isCancelledFlag, while setCancelled writes cancelled, read by isCancelled, and neither
     * changes the other.
     */
    private boolean cancelledFlag;
    private boolean cancelled;
    private boolean pinVerified;
    private boolean amountVerified;
    private boolean receiptPrinted;
    /**
     * Fixed so that serialized forms keep matching this class when its fields change compatibly.
     */
    private static final long serialVersionUID = -2410800851723200770L;
    // What the card and the PIN pad tell about the transaction
    private String terminalId, acquirerIdentifier, aid, applicationId, applicationLabel, applicationName, panSequenceNumber,
            issueNumber, cardHash, visaProprietaryTag, tagFF0D, tagFF0E, tagFF0F;
    /**
     * These seven flags travel in the parcel as one boolean array in this order, and the Parcel
     * constructor reads them back by index.
     */
    private boolean transactionOnline, busy, deviceVerified, pending, decidedByCard, fallback, signatureRequired;

    /**
     * Looks up the merchant account for this transaction.
     */
    MerchantAccount getTransactionLookup() {
        // Entry mode picks the payment method: CASH gives Cash, CHEQUE gives Cheque, and anything
        // else, including null, stays Card. The search uses the response code, maskPan with 6
        // allowed first digits, that method and the currency.
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        PaymentMethod paymentMethod = PaymentMethod.Card;
        if (cardEntryMode == CardEntryMode.CASH)   paymentMethod = PaymentMethod.Cash;
        else if (cardEntryMode == CardEntryMode.CHEQUE)    paymentMethod = PaymentMethod.Cheque;

        MerchantAccountSet merchantAccounts = properties.getMerchantAccounts();
        return merchantAccounts.findAccount(responseCode, getMaskedPanFull(), paymentMethod, currency);
    }

    /**
     * Returns null when no account matches or the matched account has no merchant.
     */
    String getReferenceNumber() {
        MerchantAccount merchantAccount = getTransactionLookup();
        if (merchantAccount != null && merchantAccount.getMerchant() != null) {
            return merchantAccount.getMerchant().getNumber();
        }
        return null;
    }

    String getAuthorisationReference() {
        return authorisationReference;
    }

    Location getLocation() {
        return location;
    }

    Signature getSignature() {
        return signature;
    }

    String getSecondaryAmount() {
        return secondaryAmount;
    }

    /**
     * Passes 0 as the extra value, where getFormattedCashback passes amountValue. Both read the
     * currency's exponent, so a currency must be set.
     */
    String getFormattedAmount() {
        return CardNumberMasker.formatAmount(amountDigits, this.currency.getExponent(), 0);
    }

    boolean isAmountVerified() {
        return amountVerified;
    }

    boolean isPinVerified() {
        return pinVerified;
    }

    String getAuxiliaryInfo() {
        return auxiliaryInfo;
    }

    String getAdditionalInfo() {
        return additionalInfo;
    }

    String getSupplementaryInfo() {
        return supplementaryInfo;
    }

    String getExtendedInfo() {
        return extendedInfo;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Currency getCurrency() {
        return currency;
    }

    TransactionResultEnum getResult() {
        return result;
    }

    String getUserReference() {
        return userReference;
    }

    String getTransactionDescription() {
        return transactionDescription;
    }

    String getTransactionReference() {
        return transactionReference;
    }

    String getAmountText() {
        return amountDigits;
    }

    String getFormattedAmountMinor() {
        return CardNumberMasker.addToNumericString(amountDigits, this.amountValue);
    }

    String getFormattedCashback() {
        return CardNumberMasker.formatAmount(amountDigits, this.currency.getExponent(), this.amountValue);
    }

    String getFormattedOriginalAmount() {
        return CardNumberMasker.formatAmount(originalAmount, this.currency.getExponent(), 0);
    }

    String getFormattedAmountWithExponent() {
        return CardNumberMasker.formatScaledAmount(this.currency.getExponent(), this.amountValue);
    }

    long getAmountValue() {
        return amountValue;
    }

    TransactionStateEnum getState() {
        return state;
    }

    CardEntryMode getPaymentMethodType() {
        return cardEntryMode;
    }

    TransactionTypeEnum getTransactionType() {
        return transactionType;
    }

    /**
     * getMaskedPan passes 0 and getMaskedPanFull passes 6 as maskPan's allowedFirstDigits.
     */
    String getMaskedPan() {
        return maskPan(0);
    }

    String getMaskedPanFull() {
        return maskPan(6);
    }

    String getResponseCode() {
        return responseCode;
    }

    String getResponseMessage() {
        return responseMessage;
    }

    Vector<ICCTag> getIccTags() {
        return iccTags;
    }

    void markReceiptPrinted() {
        receiptPrinted = true;
    }

    boolean isReceiptPrinted() {
        return receiptPrinted;
    }

    void markCompleted() {
        completed = true;
    }

    /**
     * True only while the transaction is not completed and is marked retryable. After
     * setRetryable(true) this is true; after markCompleted it is false.
     */
    boolean isRetryable() {
        return !completed && retryable;
    }

    boolean isCompleted() {
        return completed;
    }

    void markCancelled() {
        cancelledFlag = true;
    }

    boolean isCancelledFlag() {
        return cancelledFlag;
    }

    String getRawPan() {
        return rawPan;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so this returns 0.
        return 0;        
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The Parcel constructor reads the same sequence, so a
        // new field must go at the same position in both.
        dest.writeString(amountDigits);
        dest.writeString(originalAmount);
        dest.writeString(transactionReference);
        dest.writeSerializable(transactionType);
        dest.writeSerializable(cardEntryMode);
        dest.writeSerializable(result);
        dest.writeSerializable(state);
        dest.writeLong(amountValue);
        dest.writeString(responseCode);
        dest.writeString(responseMessage);
        dest.writeSerializable(iccTags);
        // The reader allocates exactly five booleans to receive this array, so its length must
        // match on both sides.
        dest.writeBooleanArray(new boolean[]
                { receiptPrinted, completed, cancelledFlag, pinVerified, amountVerified });
        dest.writeString(pan);
        dest.writeString(cardNumber);
        dest.writeString(rawPan);
        dest.writeString(cardData);
        dest.writeString(authorisationReference);
        // The location is written with the same flags, so the parcel keeps it even though Java
        // serialization does not.
        dest.writeParcelable(location, flags);
        dest.writeString(transactionDescription);
        dest.writeSerializable(signature);
        dest.writeString(userReference);
        dest.writeString(secondaryAmount);
        dest.writeString(additionalInfo);
        dest.writeString(auxiliaryInfo);
        dest.writeString(supplementaryInfo);
        dest.writeString(extendedInfo);
        dest.writeSerializable(currency);
        // Thirteen card strings in fixed index order. The reader maps card[0] to terminalId
        // through card[12] to tagFF0F.
        dest.writeStringArray(new String[] { terminalId, acquirerIdentifier, aid, applicationId, applicationLabel, applicationName,
                panSequenceNumber, issueNumber, cardHash, visaProprietaryTag, tagFF0D, tagFF0E, tagFF0F });
        // Seven flags, read back with indices 0 to 6 in this order.
        dest.writeBooleanArray(new boolean[] { transactionOnline, busy, deviceVerified, pending, decidedByCard, fallback, signatureRequired });
    }

    void setResult(TransactionResultEnum result) {
        this.result = result;
    }

    void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    void setPan(String pan) {
        this.pan = pan;
    }

    void setCardNumberValue(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    void setRawPan(String rawPan) {
        this.rawPan = rawPan;
    }

    void setAuthorisationReference(String authorisationReference) {
        this.authorisationReference = authorisationReference;
    }

    void setSecondaryAmount(String secondaryAmount) {
        this.secondaryAmount = secondaryAmount;
    }

    void setAuxiliaryInfo(String auxiliaryInfo) {
        this.auxiliaryInfo = auxiliaryInfo;
    }

    void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    void setSupplementaryInfo(String supplementaryInfo) {
        this.supplementaryInfo = supplementaryInfo;
    }

    void setExtendedInfo(String extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    void setAmountVerified(boolean amountVerified) {
        this.amountVerified = amountVerified;
    }

    void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    void setState(TransactionStateEnum state) {
        this.state = state;
    }

    void setPaymentMethodType(CardEntryMode cardEntryMode) {
        this.cardEntryMode = cardEntryMode;
    }

    /**
     * iccTags is created empty by the public constructor or restored by the Parcel constructor,
     * and additions go into that list.
     */
    void addIccTag(ICCTag iccTag) {
        iccTags.addElement(iccTag);
    }

    /**
     * Appends every tag of the given vector to the existing list, keeping duplicates.
     */
    void addIccTags(Vector<ICCTag> iccTags) {
        this.iccTags.addAll(iccTags);
    }

    void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * Masks the PAN, falling back to the card number when no PAN is set.
     */
    private String maskPan(int allowedFirstDigits) {
        // pan takes priority, and cardNumber is used only when pan is null. Both may be null.
        String temp = pan;
        if (temp == null)
            temp = cardNumber;

        return CardNumberMasker.maskPanDigits(temp, allowedFirstDigits);
    }

    void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    void setAcquirerIdentifier(String acquirerIdentifier) { this.acquirerIdentifier = acquirerIdentifier; }
    void setAid(String aid) { this.aid = aid; }
    void setApplicationId(String applicationId) { this.applicationId = applicationId; }
    void setApplicationLabel(String applicationLabel) { this.applicationLabel = applicationLabel; }
    void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    /**
     * The application name is preferred and the label is the fallback, giving null when both are
     * unset.
     */
    String getApplicationPreferredName() { return applicationName != null ? applicationName : applicationLabel; }
    void setPanSequenceNumber(String panSequenceNumber) { this.panSequenceNumber = panSequenceNumber; }
    String getPanSequenceNumber() { return panSequenceNumber; }
    void setIssueNumber(String issueNumber) { this.issueNumber = issueNumber; }
    void setCardHash(String cardHash) { this.cardHash = cardHash; }
    void setCardData(String cardData) { this.cardData = cardData; }
    void setVisaProprietaryTag(String visaProprietaryTag) { this.visaProprietaryTag = visaProprietaryTag; }
    void setTagFF0D(String value) { tagFF0D = value; }
    void setTagFF0E(String value) { tagFF0E = value; }
    void setTagFF0F(String value) { tagFF0F = value; }
    void setTransactionOnline(boolean transactionOnline) { this.transactionOnline = transactionOnline; }
    void setPending(boolean pending) { this.pending = pending; }
    void markBusy() { busy = true; }
    /** The contactless outcome said the cardholder was verified on the device (CVM 3). */
    void markContactlessCvmFlag() { deviceVerified = true; }
    boolean isDeviceVerified() { return deviceVerified; }
    void setDecidedByCard(boolean decidedByCard) { this.decidedByCard = decidedByCard; }
    boolean isDecidedByCard() { return decidedByCard; }
    void setFallback(boolean fallback) { this.fallback = fallback; }
    boolean isFallback() { return fallback; }
    void setSignatureRequired(boolean signatureRequired) { this.signatureRequired = signatureRequired; }
    /** Takes the PIN pad driver's findings about the card. */
    void setCheckItems(PinPad.TransactionCheckList checks) {
        // Overwrites any values set earlier through setSignatureRequired and setFallback.
        signatureRequired = checks.signatureRequired;
        fallback = checks.fallback;
    }
    boolean isSignatureRequired() { return signatureRequired; }
    /**
     * Formats secondaryAmount with the currency's exponent and an extra value of 0.
     */
    String getFormattedSecondaryAmount() { return CardNumberMasker.formatAmount(secondaryAmount, currency.getExponent(), 0); }
    /** The terminal action codes configured for the card's application. */
    String getTacDefault() { return aid != null ? CardEaseMobileProperties.fetch().getTacDefault(aid) : null; }
    /**
     * Like getTacDefault, these return null without an AID. Otherwise they return the value
     * configured for that AID in the current properties.
     */
    String getTacDenial() { return aid != null ? CardEaseMobileProperties.fetch().getTacDenial(aid) : null; }
    String getTacOnline() { return aid != null ? CardEaseMobileProperties.fetch().getTacOnline(aid) : null; }

    void setSignature(Signature signature) {
        this.signature = signature;
    }

    void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Fields not passed here, such as responseCode, cardNumber and signature, start null until
     * their setters run. iccTags starts as an empty vector.
     */
    Transaction(
            String amountText,
            long amountValue,
            Currency currency,
            String userReference,
            String transactionDescription,
            String pan,
            String responseMessage,
            String transactionReference,
            Location location,
            TransactionResultEnum result,
            TransactionStateEnum state,
            CardEntryMode cardEntryMode,
            TransactionTypeEnum transactionType,
            String originalAmount) {

        this.amountDigits = amountText;
        this.amountValue = amountValue;
        this.originalAmount = originalAmount;
        this.currency = currency;
        this.retryable = retryable;
        this.result = result;
        this.state = state;
        this.cardEntryMode = cardEntryMode;
        this.transactionType = transactionType;
        this.iccTags = new Vector<>();
        this.userReference = userReference;

        this.transactionDescription = transactionDescription;
        this.pan = pan;
        this.responseMessage = responseMessage;
        this.transactionReference = transactionReference;
        this.location = location;
    }

    
    /**
     * Reads values in writeToParcel's order. The casts rely on the serializable values having been
     * written by this class's writeToParcel.
     */
    private Transaction(Parcel source) {
        amountDigits = source.readString();
        originalAmount = source.readString();
        transactionReference = source.readString();
        transactionType = (TransactionTypeEnum) source.readSerializable();
        cardEntryMode = (CardEntryMode) source.readSerializable();
        result = (TransactionResultEnum) source.readSerializable();
        state = (TransactionStateEnum) source.readSerializable();
        amountValue = source.readLong();
        responseCode = source.readString();
        responseMessage = source.readString();
        iccTags = (Vector<ICCTag>) source.readSerializable();
        // readBooleanArray fills an existing array, whose length must equal the five written.
        boolean[] booleanValues = new boolean[5];
        source.readBooleanArray(booleanValues);
        receiptPrinted = booleanValues[0];
        completed = booleanValues[1];
        cancelledFlag = booleanValues[2];
        pinVerified = booleanValues[3];
        amountVerified = booleanValues[4];
        pan = source.readString();
        cardNumber = source.readString();
        rawPan = source.readString();
        cardData = source.readString();
        authorisationReference = source.readString();
        // Location's class loader is supplied so the Parcelable can be recreated.
        location = source.readParcelable(Location.class.getClassLoader());
        transactionDescription = source.readString();
        signature = (Signature) source.readSerializable();
        userReference = source.readString();
        secondaryAmount = source.readString();
        additionalInfo = source.readString();
        auxiliaryInfo = source.readString();
        supplementaryInfo = source.readString();
        extendedInfo = source.readString();
        currency = (Currency) source.readSerializable();
        // createStringArray and createBooleanArray allocate arrays of the written length, so these
        // index reads depend on thirteen strings and seven flags having been written.
        String[] card = source.createStringArray();
        terminalId = card[0]; acquirerIdentifier = card[1]; aid = card[2]; applicationId = card[3]; applicationLabel = card[4];
        applicationName = card[5]; panSequenceNumber = card[6]; issueNumber = card[7]; cardHash = card[8];
        visaProprietaryTag = card[9]; tagFF0D = card[10]; tagFF0E = card[11]; tagFF0F = card[12];
        boolean[] flags = source.createBooleanArray();
        transactionOnline = flags[0]; busy = flags[1]; deviceVerified = flags[2]; pending = flags[3]; decidedByCard = flags[4];
        fallback = flags[5]; signatureRequired = flags[6];
    }

    
    /**
     * Android looks up this static CREATOR to rebuild Transaction objects, and arrays of them,
     * from a parcel.
     */
    public static final Parcelable.Creator<Transaction> CREATOR
            = new Parcelable.Creator<Transaction>() {
        
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        
        @Override
        public Transaction[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the parcel code then fills.
            return new Transaction[size];
        }
    };
}
