/*
 * Holds one card-read result as public fields and makes it Parcelable so it can be passed through
 * a Parcel. MagTekuDynamo fills most fields from the SDK after a swipe and hands the object to the
 * activity. writeToParcel(Parcel) and readFromParcel must visit the same fields in the same order
 * with matching types. CREATOR rebuilds an instance through the private constructor, which calls
 * readFromParcel.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo;

import android.os.Parcel;
import android.os.Parcelable;

public class MagTekuDynamoData
		implements
		Parcelable
{
	/**
	 * Android looks up a Parcelable's CREATOR field by that exact name when it unmarshals the
	 * object.
	 */
	public static final Parcelable.Creator<MagTekuDynamoData> CREATOR = new Parcelable.Creator<MagTekuDynamoData>()
	{
		@Override
		public MagTekuDynamoData createFromParcel(Parcel parcel)
		{
			return new MagTekuDynamoData(parcel);
		}

		@Override
		public MagTekuDynamoData[] newArray(int size)
		{
			return new MagTekuDynamoData[size];
		}
	};
	public String EncryptionStatus = null;
	public String SDKVersion = null;
	public int ReaderType = 0;
	public String TrackStatus = null;
	public String KSN = null;
	public String Track1Masked = null;
	public String Track2Masked = null;
	public String Track3Masked = null;
	public String Track1Encrypted = null;
	public String Track2Encrypted = null;
	public String Track3Encrypted = null;
	public String MagnePrintEncrypted = null;
	public String MagnePrintStatus = null;
	public String CardIIN = null;
	public String CardName = null;
	public String CardLast4 = null;
	public String CardExpDate = null;
	public String CardSvcCode = null;
	/**
	 * An int field, so it goes through writeInt and readInt; writing it as any other type would
	 * shift every later value.
	 */
	public int CardPANLength = 0;
	public String DeviceSerial = null;
	public String SessionID = null;
	public String CardStatus = null;
	public String FirmwarePartnumber = null;
	public String MagTekSN = null;
	public String TLVVersion = null;
	public String HashCode = null;
	/**
	 * The only long field, written with writeLong and read with readLong.
	 */
	public long CardDataCRC = 0;
	public int ResponseLength = 0;
	public String ResponseRaw = null;

	/**
	 * MagTekuDynamo's swipe handler never sets CardData or Track1 to Track3, so from that source
	 * they stay null; the other fields in this group are filled.
	 */
	public String CardData = null;
	public String Print = null;
	public String PrintStatus = null;
	public String MaskedTracks = null;
	public String Track1 = null;
	public String Track2 = null;
	public String Track3 = null;
	public String TrackDecodeStatus = null;

	@Override
	public int describeContents()
	{
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * A Parcel stores no field names, so this order must match writeToParcel(Parcel) exactly, or
	 * every later field gets the wrong value. A null written with writeString reads back as null.
	 */
	public void readFromParcel(Parcel parcel)
	{
		EncryptionStatus = parcel.readString();
		SDKVersion = parcel.readString();
		ReaderType = parcel.readInt();
		TrackStatus = parcel.readString();
		KSN = parcel.readString();
		Track1Masked = parcel.readString();
		Track2Masked = parcel.readString();
		Track3Masked = parcel.readString();
		Track1Encrypted = parcel.readString();
		Track2Encrypted = parcel.readString();
		Track3Encrypted = parcel.readString();
		MagnePrintEncrypted = parcel.readString();
		MagnePrintStatus = parcel.readString();
		CardIIN = parcel.readString();
		CardName = parcel.readString();
		CardLast4 = parcel.readString();
		CardExpDate = parcel.readString();
		CardSvcCode = parcel.readString();
		CardPANLength = parcel.readInt();
		DeviceSerial = parcel.readString();
		SessionID = parcel.readString();
		CardStatus = parcel.readString();
		FirmwarePartnumber = parcel.readString();
		MagTekSN = parcel.readString();
		TLVVersion = parcel.readString();
		HashCode = parcel.readString();
		CardDataCRC = parcel.readLong();
		ResponseLength = parcel.readInt();
		ResponseRaw = parcel.readString();

		CardData = parcel.readString();
		Print = parcel.readString();
		PrintStatus = parcel.readString();
		MaskedTracks = parcel.readString();
		Track1 = parcel.readString();
		Track2 = parcel.readString();
		Track3 = parcel.readString();
		TrackDecodeStatus = parcel.readString();

	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Ignores the flags and delegates to the one-argument overload.
		writeToParcel(parcel);
	}

	/**
	 * Creates an empty instance for MagTekuDynamo to fill one field at a time.
	 */
	public MagTekuDynamoData()
	{

	}

	/**
	 * Writes the fields in the order readFromParcel expects, with int and long fields through
	 * their own typed writers.
	 */
	public void writeToParcel(Parcel parcel)
	{
		parcel.writeString(EncryptionStatus);
		parcel.writeString(SDKVersion);
		parcel.writeInt(ReaderType);
		parcel.writeString(TrackStatus);
		parcel.writeString(KSN);
		parcel.writeString(Track1Masked);
		parcel.writeString(Track2Masked);
		parcel.writeString(Track3Masked);
		parcel.writeString(Track1Encrypted);
		parcel.writeString(Track2Encrypted);
		parcel.writeString(Track3Encrypted);
		parcel.writeString(MagnePrintEncrypted);
		parcel.writeString(MagnePrintStatus);
		parcel.writeString(CardIIN);
		parcel.writeString(CardName);
		parcel.writeString(CardLast4);
		parcel.writeString(CardExpDate);
		parcel.writeString(CardSvcCode);
		parcel.writeInt(CardPANLength);
		parcel.writeString(DeviceSerial);
		parcel.writeString(SessionID);
		parcel.writeString(CardStatus);
		parcel.writeString(FirmwarePartnumber);
		parcel.writeString(MagTekSN);
		parcel.writeString(TLVVersion);
		parcel.writeString(HashCode);
		parcel.writeLong(CardDataCRC);
		parcel.writeInt(ResponseLength);
		parcel.writeString(ResponseRaw);

		parcel.writeString(CardData);
		parcel.writeString(Print);
		parcel.writeString(PrintStatus);
		parcel.writeString(MaskedTracks);
		parcel.writeString(Track1);
		parcel.writeString(Track2);
		parcel.writeString(Track3);
		parcel.writeString(TrackDecodeStatus);
	}

	/**
	 * Used only through CREATOR to rebuild an instance from a Parcel.
	 */
	private MagTekuDynamoData(Parcel parcel)
	{
		readFromParcel(parcel);
	}
}
