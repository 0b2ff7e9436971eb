/*
 * Holds the outcome of a payment: result, reference, amount, local and UTC date-time strings,
 * currency and receipt data. Card scheme and acquirer response code are filled later through
 * package-private setters. writeToParcel and the Parcel constructor must write and read the fields
 * in exactly the same order, or the values shift into the wrong fields.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *	The result class for all payment methods.
 */
public class TransactionResult implements Parcelable
{
	private String amount;
	private TransactionResultEnum transactionResult;
	private String cardEaseReference;
	private String dateTime;
	private String dateTimeUTC;
	private Currency transactionCurrency;
	private CardSchemeIdEnum cardSchemeId;
	private String acquirerResponseCode;
	
	private ReceiptData receiptData;

	/**
	 *	Holds the result e.g. Approved
	 */
	public TransactionResultEnum transactionResult(){return transactionResult;}

	/**
	 *	Returns the transactions internal reference.
	 */
	public String cardEaseReference(){return cardEaseReference;}

	/**
	 *	Returns the amount of the transaction.
	 */
	public String amount(){return amount;}

	/**
	 *	Returns the date and time the transaction was performed.
	 */
	public String dateTime(){return dateTime;}

	/**
	 *	Returns the currency of the transaction.
	 */
	public Currency getTransactionCurrency(){ return transactionCurrency; }
	
	public CardSchemeIdEnum getCardSchemeId() { return cardSchemeId; }
	
	public ReceiptData getReceiptData() { return receiptData; }
	
	public String getAcquirerResponseCode() { return acquirerResponseCode; }
	
	public String dateTimeUTC(){return dateTimeUTC;}

	/**
	 * Card scheme ID and acquirer response code are left null here until their setters are called.
	 */
	TransactionResult(TransactionResultEnum transactionResult, String cardEaseReference,
			String amount, String dateTime, String dateTimeUTC, ReceiptData receiptData, Currency transactionCurrency)
	{
		this.transactionResult = transactionResult;
		this.cardEaseReference = cardEaseReference;
		this.amount = amount;
		this.dateTime = dateTime;
		this.dateTimeUTC = dateTimeUTC;
		this.receiptData = receiptData;
		this.transactionCurrency = transactionCurrency;
	}
	
	void setCardSchemeId(CardSchemeIdEnum cardSchemeId) {
		this.cardSchemeId = cardSchemeId;
	}
	
	void setAcquirerResponseCode(String acquirerResponseCode) {
		this.acquirerResponseCode = acquirerResponseCode;
	}

	@Override
	public int describeContents() 
	{ 
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// cardSchemeId and acquirerResponseCode are written last, after the receipt data.
		dest.writeSerializable(transactionResult);
		// Enums and Currency go through writeSerializable, so the reader must cast
		// readSerializable back to the same types in the same positions.
		dest.writeSerializable(transactionCurrency);
		dest.writeString(cardEaseReference);
		dest.writeString(amount);
		dest.writeString(dateTime);
		dest.writeString(dateTimeUTC);		
		dest.writeParcelable(receiptData, flags);
		dest.writeSerializable(cardSchemeId);
		dest.writeString(acquirerResponseCode);
	}

	public static final Parcelable.Creator<TransactionResult> CREATOR = new Parcelable.Creator<TransactionResult>()
	{
		public TransactionResult createFromParcel(Parcel p) { return new TransactionResult(p); }

		public TransactionResult[] newArray(int size) { return new TransactionResult[size]; }
	};

	protected TransactionResult(Parcel p) 
	{		
		transactionResult = (TransactionResultEnum)p.readSerializable();
		transactionCurrency = (Currency)p.readSerializable();
		cardEaseReference = p.readString();
		amount = p.readString();
		dateTime = p.readString();
		dateTimeUTC = p.readString();
		// Receipt data is read with ReceiptData's class loader so that the parcelled subclass can
		// be resolved.
		receiptData = p.readParcelable(ReceiptData.class.getClassLoader());
		cardSchemeId = (CardSchemeIdEnum)p.readSerializable();
		acquirerResponseCode = p.readString();
	}
}
