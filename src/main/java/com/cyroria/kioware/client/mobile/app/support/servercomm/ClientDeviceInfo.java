/*
 * Builds the device report sent to the server: identity fields plus a Details block whose
 * valueItems list collects typed values. Callers pass each value as text with a type code. addItem
 * hands it to parseItem, which picks the matching ClientDeviceValue subclass, converts the text
 * into that subclass's value field and relies on the subclass constructor to set valueType. When
 * conversion fails, the error is logged and an item of the same type with a null value is used
 * instead, so each addItem call appends one item.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

public class ClientDeviceInfo
{

    @SerializedName("DeviceName")
    public String deviceName;

    @SerializedName("LegacyDeviceIndex")
    public int legacyDeviceIndex;

    @SerializedName("Description")
    public String description;

    @SerializedName("SerialNum")
    public String serialNum;

    @SerializedName("DeviceTypeId")
    public UUID deviceTypeId;

    // non-api data
    public static final int UNKNOWN_TYPE = 0;
    /**
     * Type codes for addItem and for valueType. The numbering differs from ClientAppLogData, where
     * STRING_TYPE is 1 and BOOL_TYPE is 2, so codes can't be passed between the two classes.
     */
    public static final int BOOL_TYPE = 1;
    public static final int STRING_TYPE = 2;
    public static final int INT64_TYPE = 3;
    public static final int INT32_TYPE = 4;
    public static final int DOUBLE_TYPE = 5;
    public static final int DATE_TYPE = 6;

    /**
     * details is created here so that addItem can append to details.valueItems straight away;
     * deviceTypeId stays null until a caller sets it.
     */
    public ClientDeviceInfo()
    {
        deviceName = "";
        legacyDeviceIndex = 0;
        description = "";
        serialNum = "";
        deviceTypeId = null;
        details = new ClientDeviceDetails();
    }

    // Falls back to an empty "[N/A]" item when the value cannot be parsed.
    public <T> void addItem(int type, String name, String value, UUID knownValueTypeId)
    {
       // parseItem returns null when the text can't be converted for this type, including null
       // text, because the exception is caught inside it.
       ClientDeviceValueBase item = parseItem(type, value);

       if (null == item)
       {
           // The retry with the marker text skips conversion in every branch, so it gives an item
           // of the requested type whose value stays null; for example, INT32_TYPE with "12a" ends
           // up as a ClientDeviceValueInt with value null.
           item = parseItem(type, "[N/A]");
       }

       // A null id leaves knownValueTypeId at its field default of null.
       if (knownValueTypeId != null)
       {
           item.knownValueTypeId = knownValueTypeId;
       }

       // The name is set here because parseItem fills only the value and the type.
       item.name = name;
       // Items are appended in call order, and repeated names are not checked.
       details.valueItems.add(item);
    }

    /**
     * Maps a type code to a new value item and converts the text into it. The "[N/A]" marker gives
     * an item with no value, and any exception is logged and turned into a null return.
     */
    private ClientDeviceValueBase parseItem(int type, String value)
    {
        ClientDeviceValueBase item = null;

        try
        {
            // Any code not listed below, including UNKNOWN_TYPE, goes to the default branch.
            switch (type)
            {
                case BOOL_TYPE:
                    item = new ClientDeviceValueBool();
                    // Boolean.parseBoolean never throws: any text other than a case-insensitive
                    // "true" gives false, so a bool item fails only for null text.
                    if (!value.equals("[N/A]"))
                    {
                        ((ClientDeviceValueBool) item).value = Boolean.parseBoolean(value);
                    }
                    break;
                case STRING_TYPE:
                    item = new ClientDeviceValueString();
                    if (!value.equals("[N/A]"))
                    {
                        ((ClientDeviceValueString) item).value = value;
                    }
                    break;
                // Long.parseLong rejects decimals, spaces and values outside the 64-bit range;
                // "1.5" throws and is caught below.
                case INT64_TYPE:
                    item = new ClientDeviceValueLong();
                    if (!value.equals("[N/A]"))
                    {
                        ((ClientDeviceValueLong) item).value = Long.parseLong(value);
                    }
                    break;
                // Integer.parseInt rejects values above 2147483647, so "3000000000" fails here
                // even though it converts under INT64_TYPE.
                case INT32_TYPE:
                    item = new ClientDeviceValueInt();
                    if (!value.equals("[N/A]"))
                    {
                        ((ClientDeviceValueInt) item).value = Integer.parseInt(value);
                    }
                    break;
                // Double.parseDouble also accepts forms such as "1e3" or "NaN".
                case DOUBLE_TYPE:
                    item = new ClientDeviceValueDouble();
                    if (!value.equals("[N/A]"))
                    {
                        ((ClientDeviceValueDouble) item).value = Double.parseDouble(value);
                    }
                    break;
                case DATE_TYPE:
                    item = new ClientDeviceValueDate();
                    if (!value.equals("[N/A]"))
                    {
                        // The pattern covers date, time with milliseconds and a numeric zone
                        // offset. A new SimpleDateFormat is made per call, so no instance is
                        // shared across threads. The raw text and this formatter go to
                        // UtilsBase.toISO8601DateFormat, and its string result is stored.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
                        ((ClientDeviceValueDate) item).value = UtilsBase.toISO8601DateFormat(value, formatter);
                    }
                    break;
                // Unknown codes keep the raw text unconverted, so this branch fails only on null
                // text.
                default:
                    item = new ClientDeviceValueUnknown();
                    if (!value.equals("[N/A]"))
                    {
                        ((ClientDeviceValueUnknown) item).value = value;
                    }
                    break;
            }

        } catch (Exception e)
        {
            // Failures are logged, not rethrown; the null result makes addItem fall back to an
            // empty item.
            Utils.LogErr(e);
            item = null;
        }

        return item;
    }

    @SerializedName("Details")
    public ClientDeviceDetails details;

    /**
     * Serialized under Details. The constructor creates its three members so that callers never
     * meet a null list or status holder.
     */
    public static class ClientDeviceDetails
    {
        public ClientDeviceDetails()
        {
            statusData = new ArrayList<ClientDeviceStatus>();
            legacyClientDeviceStatus = new LegacyClientDeviceStatus();
            valueItems = new ArrayList<ClientDeviceValueBase>();
        }

        @SerializedName("StatusData")
        public ArrayList<ClientDeviceStatus> statusData;

        @SerializedName("LegacyClientDeviceStatus")
        public LegacyClientDeviceStatus legacyClientDeviceStatus;

        @SerializedName("ValueItems")
        public ArrayList<ClientDeviceValueBase> valueItems;

    }

    /**
     * Wraps a raw byte array under the same JSON name as its enclosing field, so the JSON nests
     * LegacyClientDeviceStatus inside LegacyClientDeviceStatus.
     */
    public static class LegacyClientDeviceStatus
    {
        public LegacyClientDeviceStatus()
        {
            // Starts as an empty array rather than null, so reading its length is always possible.
            legacyClientDeviceStatus = new byte[0];
        }

        @SerializedName("LegacyClientDeviceStatus")
        public byte[] legacyClientDeviceStatus;
    }

    /**
     * Fields shared by every value item. Subclasses add a Value field of their own Java type and
     * overwrite valueType in constructors that run after this one.
     */
    public static abstract class ClientDeviceValueBase
    {
        public ClientDeviceValueBase()
        {
            name = "";
            valueFormat = 0;
            userDefinedValueFormatterType = "";
            outOfRange = false;
            // A placeholder that the typed subclass constructors replace.
            valueType = UNKNOWN_TYPE;
        }

        @SerializedName("Name")
        public String name;

        @SerializedName("ValueFormat")
        public int valueFormat;

        @SerializedName("UserDefinedValueFormatterType")
        public String userDefinedValueFormatterType;

        @SerializedName("OutOfRange")
        public boolean outOfRange;

        @SerializedName("ValueType")
        public int valueType;

        /**
         * Left null unless addItem receives a non-null id.
         */
        @SerializedName("KnownValueTypeId")
        public UUID knownValueTypeId;
    }

    /**
     * Each typed subclass starts its value at null and uses a boxed type, so an item built from
     * the "[N/A]" marker can carry no value at all.
     */
    public static class ClientDeviceValueBool extends ClientDeviceValueBase
    {
        public ClientDeviceValueBool()
        {
            value = null;
            // always know what this value type is
            valueType = BOOL_TYPE;
        }
        @SerializedName("Value")
        public Boolean value;
    }

    public static class ClientDeviceValueString extends ClientDeviceValueBase
    {
        public ClientDeviceValueString()
        {
            value = null;
            // always know what this value type is
            valueType = STRING_TYPE;
        }
        @SerializedName("Value")
        public String value;
    }

    public static class ClientDeviceValueLong extends ClientDeviceValueBase
    {
        public ClientDeviceValueLong()
        {
            value = null;
            // always know what this value type is
            valueType = INT64_TYPE;
        }
        @SerializedName("Value")
        public Long value;
    }

    public static class ClientDeviceValueInt extends ClientDeviceValueBase
    {
        public ClientDeviceValueInt()
        {
            value = null;
            // always know what this value type is
            valueType = INT32_TYPE;
        }
        @SerializedName("Value")
        public Integer value;
    }

    public static class ClientDeviceValueDouble extends ClientDeviceValueBase
    {
        public ClientDeviceValueDouble()
        {
            value = null;
            // always know what this value type is
            valueType = DOUBLE_TYPE;
        }
        @SerializedName("Value")
        public Double value;
    }

    /**
     * Dates are kept as the string returned by UtilsBase.toISO8601DateFormat, not as a Date
     * object.
     */
    public static class ClientDeviceValueDate extends ClientDeviceValueBase
    {
        public ClientDeviceValueDate()
        {
            value = null;
            // always know what this value type is
            valueType = DATE_TYPE;
        }
        @SerializedName("Value")
        public String value;
    }

    /**
     * Declared as Object, but parseItem only ever stores the raw text in it.
     */
    public static class ClientDeviceValueUnknown extends ClientDeviceValueBase
    {
        public ClientDeviceValueUnknown()
        {
            value = null;
            valueType = UNKNOWN_TYPE;
        }
        @SerializedName("Value")
        public Object value;
    }

}
