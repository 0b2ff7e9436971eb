/*
 * Base for the items a ClientHeartbeatGroup holds, plus two code tables: value-type codes and item
 * codes. Each subclass pairs a value field with a constructor that sets valueType to its own code,
 * and ClientHeartbeatGroup.addItem picks the subclass from the runtime class of the value. Item
 * codes go in itemType and name the measurement, while valueType says how the value is stored.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public abstract class ClientHeartbeatItemBase
{
    /**
     * The same numbers as ClientDeviceInfo's type codes, whereas ClientAppLogData swaps BOOL and
     * STRING.
     */
    public static final int UNKNOWN_TYPE = 0;
    public static final int BOOL_TYPE = 1;
    public static final int STRING_TYPE = 2;
    public static final int INT64_TYPE = 3;
    public static final int INT32_TYPE = 4;
    public static final int DOUBLE_TYPE = 5;
    public static final int DATE_TYPE = 6;

    /**
     * Item codes for itemType. They are not listed in numeric order: ACTIVE_TIME (110029) sits
     * between CPU_IDLE (110011) and CPU_KERNEL (110012). Check the numbers, not the position,
     * before adding a code. 110000 to 110042 are each used once here.
     */
    public static final int CPU_IDLE = 110011;
    public static final int ACTIVE_TIME = 110029;
    public static final int CPU_KERNEL = 110012;
    public static final int CPU_USER = 110013;
    public static final int CPU_AVG = 110014;
    public static final int GDI_OBJECTS = 110015;
    public static final int HANDLE_COUNT = 110017;
    public static final int USER_OBJECTS = 110016;
    public static final int MEMORY_LOAD = 110000;
    public static final int MEMORY_USED = 110001;
    public static final int MEMORY_TOTAL = 110002;
    public static final int WORKING_SET_CURRENT = 110003;
    public static final int WORKING_SET_PEAK = 110004;
    public static final int VIRTUAL_USED = 110005;
    public static final int VIRTUAL_TOTAL = 110006;
    public static final int CONNECTION = 110020;
    public static final int TOTAL_RUNTIME = 110033;
    public static final int COMPUTER_NAME = 110030;
    public static final int KW_UPTIME = 110031;
    public static final int VOLUME_ID = 110032;
    public static final int SWAP_USED = 110007;
    public static final int SWAP_TOTAL = 110008;
    public static final int SWAP_KIO_USED = 110009;
    public static final int SWAP_KIO_PEAK = 110010;
    public static final int REGISTRY_USED = 110018;
    public static final int REGISTRY_ALLOWED = 110019;
    public static final int PAGES_SERVED = 110021;
    public static final int ERROR_PAGES = 110022;
    public static final int RESTRICTED_PAGES = 110023;
    public static final int PAGES_PRINTED = 110024;
    public static final int SCRIPT_ERRORS = 110025;
    public static final int LAST_PAGE_TIME = 110026;
    public static final int LAST_PAGE_URL = 110027;
    public static final int LAST_ERROR_URL = 110028;
    public static final int IO_READS = 110034;
    public static final int IO_READ_BYTES = 110035;
    public static final int IO_WRITES = 110036;
    public static final int IO_WRITE_BYTES = 110037;
    public static final int MON_DEV_INIT_ERRORS = 110038;
    public static final int MON_DEV_SEND_ERRORS = 110039;
    public static final int MON_DEV_READ_ERRORS = 110040;
    public static final int MON_DEV_SERIAL_ERRORS = 110041;
    public static final int MON_DEV_LAST_ERROR_TIME = 110042;

    /**
     * This block starts at 110082; no constant in this class uses 110043 to 110081.
     */
    public static final int OS_NAME = 110082;
    public static final int OS_VERSION = 110083;
    public static final int DEVICE_MANUFACTURER = 110084;
    public static final int DEVICE_MODEL = 110085;
    public static final int COMPANY_NAME = 110089;

    /**
     * License codes interleave with the machine codes above: COMPANY_NAME (110089) falls between
     * LICENSE_COUNT (110088) and LICENSE_EXPIRATION_DATE (110090). Together with the next block
     * they use 110082 to 110096 once each.
     */
    public static final int LICENSE_COUNT = 110088;
    public static final int LICENSE_EXPIRATION_DATE = 110090;
    public static final int SYSTEM_CODE = 110087;
    public static final int LICENSE_SERVER_URL = 110094;

    public static final int VALID_LICENSE = 110091;
    public static final int LEASE_RETRIEVED_DATE = 110092;
    public static final int LEASE_EXPIRATION_DATE = 110093;
    public static final int LICENSE_TYPE = 110086;
    public static final int FAILED_RENEWALS_COUNT = 110095;
    public static final int NEXT_ATTEMPT_TIME = 110096;

    /**
     * valueType is not set here. Its int default of 0 equals UNKNOWN_TYPE, and each typed subclass
     * overwrites it after this constructor runs.
     */
    public ClientHeartbeatItemBase()
    {
        this.itemNameType = 0;
        this.itemType = 0;
        this.userDefinedName = "";
        this.valueFormatter = 0;
        this.userDefinedValueFormatterType = "";
    }

    /**
     * These five fields have no SerializedName, so Gson uses their Java names as keys, while
     * valueType is written as ValueType.
     */
    public int itemNameType;
    /**
     * ClientHeartbeatGroup.addItem sets this to the caller's item code, such as CPU_IDLE.
     */
    public int itemType;
    public String userDefinedName;
    public int valueFormatter;
    public String userDefinedValueFormatterType;

    @SerializedName("ValueType")
    public int valueType;


    /**
     * The bool, long, int and double items hold primitives, so unlike ClientDeviceInfo's value
     * items they can never carry a null value; the string-based items start from an empty string.
     */
    public static class ClientHeartbeatItemBool extends ClientHeartbeatItemBase
    {
        public ClientHeartbeatItemBool()
        {
            value = false;
            valueType = BOOL_TYPE;
        }

        public boolean value;
    }

    public static class ClientHeartbeatItemString extends ClientHeartbeatItemBase
    {
        public ClientHeartbeatItemString()
        {
            value = "";
            valueType = STRING_TYPE;
        }

        public String value;
    }

    public static class ClientHeartbeatItemLong extends ClientHeartbeatItemBase
    {
        public ClientHeartbeatItemLong()
        {
            value = 0;
            valueType = INT64_TYPE;
        }

        public long value;
    }

    public static class ClientHeartbeatItemInt extends ClientHeartbeatItemBase
    {
        public ClientHeartbeatItemInt()
        {
            value = 0;
            valueType = INT32_TYPE;
        }

        public int value;
    }

    public static class ClientHeartbeatItemDouble extends ClientHeartbeatItemBase
    {
        public ClientHeartbeatItemDouble()
        {
            value = 0;
            valueType = DOUBLE_TYPE;
        }

        public double value;
    }

    /**
     * ClientHeartbeatGroup fills this with the ISO 8601 string made from the Date's millisecond
     * time.
     */
    public static class ClientHeartbeatItemDate extends ClientHeartbeatItemBase
    {
        public ClientHeartbeatItemDate()
        {
            value = "";
            valueType = DATE_TYPE;
        }

        public String value;
    }

    /**
     * Has no constructor, so valueType stays 0, which is UNKNOWN_TYPE. value may hold null or any
     * object that addItem could not match.
     */
    public static class ClientHeartbeatItemUnknown extends ClientHeartbeatItemBase
    {
        public Object value;
    }
}
