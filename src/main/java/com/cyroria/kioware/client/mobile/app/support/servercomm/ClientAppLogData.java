/*
 * Gson data holder for one named, typed value attached to an application log entry, linked to its
 * ClientAppLogEntry through appLogEntryId. The constructor gives each assignable field a non-null
 * default, with valueType set to STRING_TYPE.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ClientAppLogData
{
    public static final int UNKNOWN = 0;

    /**
     * Codes for valueType. The value itself is always held as a String, so the code only tells a
     * reader how to interpret that text.
     */
    public static final int STRING_TYPE = 1;
    public static final int BOOL_TYPE = 2;
    public static final int BIG_INT = 3;
    public static final int DOUBLE_TYPE = 4;
    public static final int DATE_TYPE = 5;

    public ClientAppLogData()
    {
        this.appLogDataId = "";
        this.appLogEntryId = "";
        this.name = "";
        this.windowsSession = 0;
        this.valueType = STRING_TYPE;
        this.value = "";
    }

    @SerializedName("AppLogDataId")
    public String appLogDataId;

    @SerializedName("AppLogEntryId")
    public String appLogEntryId;

    @SerializedName("Name")
    public String name;

    /**
     * Final with a null initializer, so Java code can never assign it another value.
     */
    @SerializedName("RemoteHostName")
    public final String remoteHostName = null;

    @SerializedName("WindowsSession")
    public int windowsSession;

    @SerializedName("ValueType")
    public int valueType;

    @SerializedName("Value")
    public String value;

}
