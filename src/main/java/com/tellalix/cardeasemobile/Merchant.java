/*
 * Stores the merchant details from a Merchant XML element: its text content plus five optional
 * attributes such as id, reference and category code. The same six strings travel through an
 * Android Parcel. writeToParcel writes them and the private constructor reads them back in the
 * same order, so adding a field means changing both places.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

class Merchant implements Parcelable, Serializable
{

	private static final long serialVersionUID = 6054055857125023801L;
	
	private String id; 
	private String text;
	private String reference; 
	private String number; 
	private String alternativeNumber; 
	private String categoryCode;
	
	String getId() { return id; }
	String getText() { return text; }
	String getReference() { return reference; }
	String getNumber() { return number; }
	String getAlternativeNumber() { return alternativeNumber; }
	String getCategoryCode() { return categoryCode; }
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(id);
		dest.writeString(text);
		dest.writeString(reference);
		dest.writeString(number);
		dest.writeString(alternativeNumber);
		dest.writeString(categoryCode);
	}
	
	public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {

		@Override
        public Merchant createFromParcel(Parcel source)
        {
	        return new Merchant(source);
        }

		@Override
        public Merchant[] newArray(int size)
        {
	        return new Merchant[size];
        }
		
	};
	
	/**
	 * Any attribute absent from the map is left null, because HashMap.get returns null for a
	 * missing key; nothing here rejects such an element.
	 */
	Merchant(String data, HashMap<String, String> attributes) 
	{
		this.text = data;
		
		this.id = attributes.get(MerchantAttributes.ID);
		this.reference = attributes.get(MerchantAttributes.REF);
		this.number = attributes.get(MerchantAttributes.NUMBER);
		this.alternativeNumber = attributes.get(MerchantAttributes.ALTERNATIVE_NUMBER);
		this.categoryCode = attributes.get(MerchantAttributes.CATEGORY_CODE);
	}
	
	/**
	 * Order must match writeToParcel exactly: id first, then text, reference, number, alternative
	 * number and category code; values written as null come back as null.
	 */
	private Merchant(Parcel parcel) 
	{
		this.id = parcel.readString();
		this.text = parcel.readString();
		this.reference = parcel.readString();
		this.number = parcel.readString(); 
		this.alternativeNumber = parcel.readString(); 
		this.categoryCode = parcel.readString();
	}
	
	private class MerchantAttributes {

		static final String ID = "id";
		static final String REF = "ref";
		static final String NUMBER = "number";
		static final String ALTERNATIVE_NUMBER = "alternative-number";
		static final String CATEGORY_CODE = "category-code";
		
	}
}
