/*
 * Holds a record of 37 public, mutable fields (33 strings, three ints and one long) covering
 * track, card, device and status values, and makes it Parcelable so it can cross a Binder
 * boundary. writeToParcel writes every field in one fixed sequence, and readFromParcel, reached
 * through CREATOR and the Parcel constructor, reads them back in that same sequence. Parcel data
 * carries no field names, so the two sequences must stay in lockstep: adding, removing or
 * reordering a field on only one side shifts every later value and mismatches the types.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("UnusedDeclaration")
public class MagTekuDynamoData implements Parcelable
{
    /**
     * Every field starts as null or zero, so a record built with the no-argument constructor
     * parcels as nulls and zeros; writeString and readString carry a null string through as null.
     */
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
    public int CardPANLength = 0;
    public String DeviceSerial = null;
    public String SessionID = null;
    public String CardStatus = null;
    public String FirmwarePartnumber = null;
    public String MagTekSN = null;
    public String TLVVersion = null;
    public String HashCode = null;
    public long CardDataCRC = 0;
    public int ResponseLength = 0;
    public String ResponseRaw = null;
    public String CardData = null;
    public String Print = null;
    public String PrintStatus = null;
    public String MaskedTracks = null;
    public String Track1 = null;
    public String Track2 = null;
    public String Track3 = null;
    public String TrackDecodeStatus = null;

    /**
     * Used by CREATOR to build an instance straight from a Parcel; being package-private, code in
     * other packages goes through CREATOR instead.
     */
    MagTekuDynamoData(Parcel in)
    {
        readFromParcel(in);
    }

    public MagTekuDynamoData() {}

    /**
     * Parcelable requires this public static field named CREATOR for unparcelling; newArray only
     * allocates an array of nulls for typed array reads.
     */
    public static final Parcelable.Creator<MagTekuDynamoData> CREATOR = new Parcelable.Creator<MagTekuDynamoData>()
    {
        public MagTekuDynamoData createFromParcel(Parcel in)
        {
            return new MagTekuDynamoData(in);
        }

        public MagTekuDynamoData[] newArray(int size)
        {
            return new MagTekuDynamoData[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; ReaderType, CardPANLength and
     * ResponseLength must be read with readInt and CardDataCRC with readLong at the positions
     * where they were written, or every later field is misread. Being public, it can also refill
     * an existing object.
     */
    public void readFromParcel(Parcel in)
    {
        EncryptionStatus = in.readString();
        SDKVersion = in.readString();
        ReaderType = in.readInt();
        TrackStatus = in.readString();
        KSN = in.readString();
        Track1Masked = in.readString();
        Track2Masked = in.readString();
        Track3Masked = in.readString();
        Track1Encrypted = in.readString();
        Track2Encrypted = in.readString();
        Track3Encrypted = in.readString();
        MagnePrintEncrypted = in.readString();
        MagnePrintStatus = in.readString();
        CardIIN = in.readString();
        CardName = in.readString();
        CardLast4 = in.readString();
        CardExpDate = in.readString();
        CardSvcCode = in.readString();
        CardPANLength = in.readInt();
        DeviceSerial = in.readString();
        SessionID = in.readString();
        CardStatus = in.readString();
        FirmwarePartnumber = in.readString();
        MagTekSN = in.readString();
        TLVVersion = in.readString();
        HashCode = in.readString();
        CardDataCRC = in.readLong();
        ResponseLength = in.readInt();
        ResponseRaw = in.readString();
        CardData = in.readString();
        Print = in.readString();
        PrintStatus = in.readString();
        MaskedTracks = in.readString();
        Track1 = in.readString();
        Track2 = in.readString();
        Track3 = in.readString();
        TrackDecodeStatus = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order of writes here defines the layout that readFromParcel depends on.
     */
    public void writeToParcel(Parcel out)
    {
        out.writeString(EncryptionStatus);
        out.writeString(SDKVersion);
        out.writeInt(ReaderType);
        out.writeString(TrackStatus);
        out.writeString(KSN);
        out.writeString(Track1Masked);
        out.writeString(Track2Masked);
        out.writeString(Track3Masked);
        out.writeString(Track1Encrypted);
        out.writeString(Track2Encrypted);
        out.writeString(Track3Encrypted);
        out.writeString(MagnePrintEncrypted);
        out.writeString(MagnePrintStatus);
        out.writeString(CardIIN);
        out.writeString(CardName);
        out.writeString(CardLast4);
        out.writeString(CardExpDate);
        out.writeString(CardSvcCode);
        out.writeInt(CardPANLength);
        out.writeString(DeviceSerial);
        out.writeString(SessionID);
        out.writeString(CardStatus);
        out.writeString(FirmwarePartnumber);
        out.writeString(MagTekSN);
        out.writeString(TLVVersion);
        out.writeString(HashCode);
        out.writeLong(CardDataCRC);
        out.writeInt(ResponseLength);
        out.writeString(ResponseRaw);
        out.writeString(CardData);
        out.writeString(Print);
        out.writeString(PrintStatus);
        out.writeString(MaskedTracks);
        out.writeString(Track1);
        out.writeString(Track2);
        out.writeString(Track3);
        out.writeString(TrackDecodeStatus);
    }

    /**
     * Required Parcelable overload; flags are ignored because every field is written the same way
     * whatever the context.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        writeToParcel(out);
    }
}
