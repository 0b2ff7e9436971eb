/*
 * Envelope for request and response messages sent as JSON, with single-letter field names on the
 * wire. Each new message gets a random id plus the local time and UTC offset at creation. A
 * response reuses the request's id and command, so the two can be matched. Errors travel in
 * optional fields, and a null error code means success. A command's parameters travel as a nested
 * JSON string that is decoded on demand.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

class Message
        extends JsonableObj
{
    @SerializedName("I")
    public final UUID Id;

    @SerializedName("T")
    public final long Timestamp;

    /**
     * Offset of the local zone from UTC, in whole minutes rounded from milliseconds.
     */
    @SerializedName("U")
    public final short UtcOffsetMinutes;

    @SerializedName("D")
    public final int Direction;

    @SerializedName("C")
    public final int Command;

    /**
     * Boxed so that it can be absent; getSuccess treats null as success.
     */
    @SerializedName("EC")
    public Integer ErrorCode;

    @SerializedName("EM")
    public String ErrorMessage;

    @SerializedName("ED")
    public String ErrorDetails;

    /**
     * Command parameters serialised as a JSON string of their own and read back with
     * getJsonDataObject.
     */
    @SerializedName("J")
    public String JsonData;

    public Message()
    {
        // The default message is a NoOp request.
        this(UUID.randomUUID(), MessageCommand.NoOp, MessageDirection.Request);
    }

    public Message(final int command)
    {
        this(UUID.randomUUID(), command, MessageDirection.Request);
    }

    public Message(final int command, final int direction)
    {
        this(UUID.randomUUID(), command, direction);
    }

    private Message(final UUID id, final int command, final int direction)
    {
        Id = id;
        // Milliseconds since the epoch; the change of chronology does not change this instant.
        Timestamp = DateTime.now().toDateTimeISO().getMillis();
        // Example: a zone at UTC+5:30 gives 19800000 ms, which divides to 330 minutes. The offset
        // is taken for the current instant, so it includes daylight saving.
        UtcOffsetMinutes = (short)Math.round(DateTimeZone.getDefault().getOffset(DateTime.now()) / 1000.0d / 60.0d);
        Direction = direction;
        Command = command;
        ErrorCode = null; // assume success
        ErrorMessage = null;
        ErrorDetails = null;
        JsonData = null;
    }

    @GsonIgnore
    public boolean getSuccess()
    {
        return ErrorCode == null;
    }

    @GsonIgnore
    public <T> T getJsonDataObject(final Class<T> classOfT)
    {
        return getJsonDataObject(null, classOfT);
    }

    @GsonIgnore
    public <T> T getJsonDataObject(final T defValue, final Class<T> classOfT)
    {
        // Null or empty data returns defValue without parsing; otherwise the string is decoded
        // through the shared Gson.
        return (JsonData == null) || (JsonData.length() == 0) ? defValue : JsonableObj.FromJson(JsonData, classOfT);
    }

    public Message CreateResponse()
    {
        // The response has the same id and command as this message, a new timestamp, no error or
        // data, and direction Response.
        return new Message(Id, Command, MessageDirection.Response);
    }
}
