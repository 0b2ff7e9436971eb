/*
 * Extends TransactionResult with state, auth code, transaction type, masked PAN, card hash, card
 * reference and the amount authorised online, and carries all of it across Parcels. writeToParcel
 * writes the superclass part first and then these fields. The private Parcel constructor reads
 * them back in the same order.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

public class StandaloneTransactionResult extends TransactionResult implements Parcelable {

    /**
     * Android uses this to rebuild instances, and createFromParcel hands off to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<StandaloneTransactionResult> CREATOR = new Parcelable.Creator<StandaloneTransactionResult>() {

        @Override
        public StandaloneTransactionResult createFromParcel(Parcel source) {
            return new StandaloneTransactionResult(source);
        }

        @Override
        public StandaloneTransactionResult[] newArray(int size) {
            return new StandaloneTransactionResult[size];
        }
    };

    private TransactionStateEnum stateEnum;
    private String authCode;
    private TransactionTypeEnum transactionType;
    private String maskedPan;
    private CardHash cardHash;
    private String cardReference;

    private String amountAuthorisedOnline;

    /**
     * Most accessors here use the field name with no get prefix, and maskPan returns the stored
     * masked PAN.
     */
    public String amountAuthorisedOnline() {
        return amountAuthorisedOnline;
    }

    public String authCode() {
        return authCode;
    }

    public CardHash getCardHash() {
        return cardHash;
    }

    public String getCardReference() {
        return cardReference;
    }

    public String maskPan() {
        return maskedPan;
    }

    public TransactionStateEnum state() {
        return stateEnum;
    }

    public TransactionTypeEnum transactionType() {
        return transactionType;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass fields must go first, because the Parcel constructor calls super(in)
        // before reading the fields below.
        super.writeToParcel(out, flags);
        // The enums go through writeSerializable and come back through readSerializable with a
        // cast, so a null enum is restored as null.
        out.writeSerializable(stateEnum);
        out.writeString(authCode);
        out.writeSerializable(transactionType);
        out.writeString(maskedPan);
        // cardHash is written as a nested Parcelable and read back using CardHash's class loader.
        out.writeParcelable(cardHash, flags);
        out.writeString(cardReference);
        out.writeString(amountAuthorisedOnline);
    }

    StandaloneTransactionResult(TransactionResultEnum result, TransactionStateEnum state, String authCode,
                                TransactionTypeEnum transactionType, String cardEaseReference, String maskedPan,
                                String amount, String amountAuth, String dateAndTime, String dateAndTimeUtc,
                                ReceiptData receiptData, CardHash cardHash, String cardReference, Currency currency) {
        // amount, the timestamps, receipt data and currency go to TransactionResult, while
        // amountAuth is kept here as amountAuthorisedOnline.
        super(result, cardEaseReference, amount, dateAndTime, dateAndTimeUtc, receiptData, currency);
        this.stateEnum = state;
        this.transactionType = transactionType;
        this.maskedPan = maskedPan;
        this.authCode = authCode;
        this.amountAuthorisedOnline = amountAuth;

        this.cardHash = cardHash;
        this.cardReference = cardReference;
    }

    private StandaloneTransactionResult(Parcel in) {
        super(in);
        // Reads must follow writeToParcel exactly: state, authCode, transaction type, masked PAN,
        // card hash, card reference, then amount authorised online.
        this.stateEnum = (TransactionStateEnum)in.readSerializable();
        this.authCode = in.readString();
        this.transactionType = (TransactionTypeEnum)in.readSerializable();
        this.maskedPan = in.readString();
        this.cardHash = in.readParcelable(CardHash.class.getClassLoader());
        this.cardReference = in.readString();
        this.amountAuthorisedOnline = in.readString();
    }
}
