/*
 * Holds one transaction type from merchant account XML: a numeric id from the id attribute and the
 * element text. Both travel through an Android Parcel, with the id written before the text.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

class TransactionType2 implements Parcelable, Serializable
{
	
	
	private static final long serialVersionUID = -6310915141883442938L;
	
	private int id; 
	private String text; 
	
	int getId() { return id; }
	String getText() { return text; }
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(id);
		dest.writeString(text);
	}
	
	public static final Parcelable.Creator<TransactionType2> CREATOR = new Parcelable.Creator<TransactionType2>() {

		@Override
        public TransactionType2 createFromParcel(Parcel source)
        {
	        return new TransactionType2(source);
        }

		@Override
        public TransactionType2[] newArray(int size)
        {
	        return new TransactionType2[size];
        }
		
	};
	
	/**
	 * The id attribute must be present and numeric, or Integer.parseInt throws
	 * NumberFormatException. MerchantAccount.parse catches only parser and I/O exceptions, so that
	 * error propagates out of it.
	 */
	public TransactionType2(String data, HashMap<String, String> attributes) {
		this.text = data;
		
		int transactionTypeId = Integer.parseInt(attributes.get(TransactionTypeAttributes.ID));
		this.id = transactionTypeId;
	}
	
	private TransactionType2(Parcel parcel) {
		this.id = parcel.readInt();
		this.text = parcel.readString();
	}
	
	private class TransactionTypeAttributes {

		static final String ID = "id";
	}
}
