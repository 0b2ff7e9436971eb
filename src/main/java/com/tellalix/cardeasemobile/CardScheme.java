/*
 * Holds one card scheme entry read from merchant account XML: the element text becomes the name,
 * and the numeric id and type attributes become CardSchemeID and CardTypeID values. It can also
 * pass between Android components through a Parcel, with the fields written and read in the same
 * order.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

class CardScheme implements Parcelable, Serializable
{
	
	private static final long serialVersionUID = 478421153328987839L;
	
	private CardSchemeID cardScheme; 
	private CardTypeID cardType; 
	private String name; 
	
	CardSchemeID getCardScheme() { return cardScheme; }
	CardTypeID getCardType() { return cardType; }
	String getName() { return name; }
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(cardScheme.getCardSchemeID());
		dest.writeInt(cardType.getCardTypeID());
		dest.writeString(name);
	}
	
	public static final Parcelable.Creator<CardScheme> CREATOR = new Parcelable.Creator<CardScheme>() {

		@Override
        public CardScheme createFromParcel(Parcel source)
        {
	        return new CardScheme(source);
        }

		@Override
        public CardScheme[] newArray(int size)
        {
	        return new CardScheme[size];
        }
		
	};
	
	/**
	 * Both the id and type attributes must be present and numeric; Integer.parseInt throws
	 * NumberFormatException on a missing (null) or non-numeric value.
	 */
	CardScheme(String data, HashMap<String, String> attributes) {
		this.name = data;
		
		int schemeId = Integer.parseInt(attributes.get(CardSchemeAttributes.ID));
		cardScheme = CardSchemeID.fromSchemeId(schemeId);
		
		int cardTypeId = Integer.parseInt(attributes.get(CardSchemeAttributes.TYPE));
		cardType = CardTypeID.fromTypeId(cardTypeId);
	}
	
	/**
	 * Reads scheme id, type id, then name, which matches the write order in writeToParcel.
	 */
	private CardScheme(Parcel parcel) {
		cardScheme = CardSchemeID.fromSchemeId(parcel.readInt());
		cardType = CardTypeID.fromTypeId(parcel.readInt());
		name = parcel.readString();
	}
	
	private class CardSchemeAttributes {
		
		static final String ID = "id";
		static final String TYPE = "type";
	}
}
