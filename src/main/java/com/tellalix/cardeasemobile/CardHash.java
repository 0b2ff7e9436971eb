/*
 * Holds one card hash string with the scope it applies to and the source that produced it, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair that must stay in step: scope, source, then value.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

public class CardHash implements Parcelable {
    public enum Source
    {
        Unknown,
        Platform,
        PaymentDevice
    }

    /**
     * Each scope carries a numeric code reached through getCode; the codes run 0 to 9 and then
     * jump to 16 for Platform, so the code is not the ordinal.
     */
    public enum Scope
    {
        Unknown(0),
        Terminal(1),
        TerminalGroup(2),
        Merchant(3),
        Client(4),
        Processor(5),
        Territory(6),
        PaymentDeviceModel(7),
        PaymentDeviceManufacturer(8),
        TokenPaymentCompatible(9),
        Platform(16);

        private int code;
        Scope(int code)
        {
            this.code = code;
        }
        int getCode()
        {
            return this.code;
        }
    }

    private Scope scope = Scope.Unknown;
    private Source source = Source.Unknown;
    private String value = null;

    public Scope getScope() { return scope; };
    public Source getSource() { return source; };
    public String getValue() { return value; }

    CardHash(String value, Scope scope, Source source){
        this.value = value;
        this.scope = scope;
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in the order the Parcel constructor reads them back, so adding or
        // reordering a field means changing both places.
        out.writeSerializable(scope);
        out.writeSerializable(source);
        out.writeString(value);
    }

    /**
     * createFromParcel and newArray delegate to the helper methods, which build an instance
     * through the Parcel constructor or allocate an array of the given size.
     */
    public static final Parcelable.Creator<CardHash> CREATOR = new Parcelable.Creator<CardHash>() {
        public CardHash[] newCardHashArray(int size) {
            return new CardHash[size];
        }

        public CardHash readCardHash(Parcel in) {
            return new CardHash(in);
        }

        @Override
        public CardHash createFromParcel(Parcel in) {
            return readCardHash(in);
        }

        @Override
        public CardHash[] newArray(int size) {
            return newCardHashArray(size);
        }
    };

    public CardHash(Parcel parcel)
    {
        this.scope = (Scope)parcel.readSerializable();
        this.source = (Source)parcel.readSerializable();
        this.value = parcel.readString();
    }
}
