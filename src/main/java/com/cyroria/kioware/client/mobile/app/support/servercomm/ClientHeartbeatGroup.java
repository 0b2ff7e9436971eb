/*
 * One block of heartbeat data holding a list of typed items. addItem checks the runtime class of
 * the value, builds the matching ClientHeartbeatItemBase subclass, copies the value in, tags it
 * with the caller's item code and appends it. Dates become ISO 8601 strings on the way in, and
 * values of any other unmatched class go into an untyped item.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.util.ArrayList;
import java.util.Date;

public class ClientHeartbeatGroup
{
    public ClientHeartbeatGroup()
    {
        this.groupNameType = 0;
        this.groupType = 0;
        this.userDefinedName = "";
        this.dataItems = new ArrayList<>();
    }

    /**
     * Group codes, numbered consecutively from 100000 to 100010. The item codes in
     * ClientHeartbeatItemBase start at 110000, so the two ranges don't overlap.
     */
    public static final int DRIVE_INFO = 100000;
    public static final int MEMORY = 100001;
    public static final int CPU = 100002;
    public static final int OBJECTS = 100003;
    public static final int REGISTRY = 100004;
    public static final int BROWSING = 100005;
    public static final int IO = 100006;
    public static final int APP_STATUS = 100007;
    public static final int MON_DEV_ERRORS = 100008;
    public static final int MACHINE = 100009;
    public static final int LICENSE = 100010;

    public int groupNameType;
    public int groupType;
    public String userDefinedName;

    public ArrayList<ClientHeartbeatItemBase> dataItems;

    /**
     * Dispatch is by instanceof, so the declared T has no effect. An Integer and a Long of equal
     * value give different items: addItem(t, 5) makes an INT32 item and addItem(t, 5L) an INT64
     * item.
     */
    public <T> void addItem(int itemType, T value)
    {
        ClientHeartbeatItemBase item = null;
        // in de-serialization, nested classes need to be static so we can
        // construct them.

        if (value instanceof Boolean)
        {
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemBool();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemBool) item).value = (Boolean)value;
        }
        else if (value instanceof String)
        {
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemString();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemString)item).value = (String)value;
        }
        else if (value instanceof Long)
        {
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemLong();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemLong)item).value = (Long)value;
        }
        else if (value instanceof Integer)
        {
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemInt();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemInt)item).value = (Integer)value;
        }
        else if (value instanceof Double)
        {
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemDouble();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemDouble)item).value = (Double)value;
        }
        else if (value instanceof Date)
        {
            // The Date's epoch milliseconds go through UtilsBase.toISO8601DateFormat, so the item
            // stores a string, not a Date.
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemDate();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemDate)item).value = UtilsBase.toISO8601DateFormat(((Date)value).getTime());
        }
        else
        {
            // Covers null and every unmatched class, such as Float or Short, which are not widened
            // to Double or Integer; the object is stored as is.
            item = new ClientHeartbeatItemBase.ClientHeartbeatItemUnknown();
            ((ClientHeartbeatItemBase.ClientHeartbeatItemUnknown)item).value = value;
        }

        // itemType holds the caller's measurement code, while the value kind stays in valueType
        // from the subclass constructor.
        item.itemType = itemType;
        dataItems.add(item);
    }
}
