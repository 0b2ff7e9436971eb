/*
 * Holds one receipt line as a label and value, plus a flag saying whether the line must be
 * printed, and carries it across Android Parcels. writeToParcel and the private Parcel constructor
 * use the same order: value, then label, then inclusion as a Serializable.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptField implements Parcelable
{
    /*package*/ ReceiptField(String label, String value, ReceiptFieldInclusion inclusion)
    {
        this.label = label;
        this.value = value;
        this.inclusion = inclusion;
    }

    private String label;

    private String value;

    private ReceiptFieldInclusion inclusion;

    /**
     * Indicates if a field is mandatory on receipt.
     */
    public ReceiptFieldInclusion getInclusion()
    {
        return inclusion;
    }

    /**
     * Field label.
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Field value.
     */
    public String getValue()
    {
        return value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order must match the private Parcel constructor; changing only one side would swap
        // label and value when the object is restored.
        out.writeValue(value);
        out.writeValue(label);
        out.writeSerializable(inclusion);
    }

    /**
     * The Creator is declared raw, so createFromParcel and newArray hand off to typed helpers, and
     * newArray returns a ReceiptField[] typed as Object[].
     */
    public static final Parcelable.Creator<ReceiptField> CREATOR
            = new Parcelable.Creator() {

        public ReceiptField readFromParcel(Parcel in)
        {
            return new ReceiptField(in);
        }

        public ReceiptField[] newReceiptFieldArray(int size)
        {
            return new ReceiptField[size];
        }

        public ReceiptField createFromParcel(Parcel in)
        {
            return readFromParcel(in);
        }

        public Object[] newArray(int size)
        {
            return newReceiptFieldArray(size);
        }
    };

    private ReceiptField(Parcel in)
    {
        // The class loader argument lets readValue rebuild the String, and a null that was written
        // is read back as null.
        value = (String)in.readValue(String.class.getClassLoader());
        label = (String)in.readValue(String.class.getClassLoader());
        inclusion = (ReceiptFieldInclusion)in.readSerializable();
    }
}
