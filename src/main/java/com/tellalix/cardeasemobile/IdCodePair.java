package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
class IdCodePair implements Parcelable, Serializable
{		
	private static final long serialVersionUID = -4999084117480016263L;

	private String value;
	private String id;
	private String code;
	
	String getId(){return id;}
	String getValue(){return value;}
	String getCode(){return code;}
	
	
	/**
	 * The id and code come from the "id" and "code" map entries; a missing key leaves that field
	 * null.
	 */
	IdCodePair(String value, HashMap<String, String> idCodePair)
	{
		this.value = value;
		this.id = idCodePair.get(IdCodeKeys.ID_KEY);
		this.code = idCodePair.get(IdCodeKeys.CODE_KEY);
	}
	
	
	/**
	 * The static CREATOR lets Android unparcelling locate the creator by reflection; the
	 * instance field refers to the same object.
	 */
	public static final Creator<IdCodePair> CREATOR = new Parcelable.Creator<IdCodePair>()
	{
		public IdCodePair createFromParcel(Parcel p) { return new IdCodePair(p); }

		public IdCodePair[] newArray(int size) { return new IdCodePair[size]; }
	};
	Creator<IdCodePair> creator = CREATOR;
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * The write order is id, value, code; the Parcel constructor must read in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(value);
		dest.writeString(code);
	}
	
	void setId(String v){id = v;}
	void setValue(String v){value = v;}
	void setCode(String v){code = v;}
	

	/**
	 * Reads the fields in the order writeToParcel wrote them.
	 */
	IdCodePair(Parcel p)
	{
		id = p.readString();
		value = p.readString();
		code = p.readString();
	}
	
	//simple class to hold key names of values required for handling the pair
    private class IdCodeKeys
    {
        static final String ID_KEY = "id";
        static final String CODE_KEY = "code";
    }
}
