/*
 * Transaction request parsed from JSON by Gson. The integer type selects a Type by position.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import com.google.gson.Gson;

public class EMVTransaction {

    public String amount;
    public String reference;
    public int type;
    public String operatorPin;

    public static EMVTransaction fromString(String data) {
        return new Gson().fromJson(data, EMVTransaction.class);
    }

    public Type getType() {

        return Type.fromInt(type);
    }

    public enum Type {
        NONE,
        SALE,
        REFUND;

        public static Type fromInt(int type) {

            // Example: 1 gives SALE and 2 gives REFUND. A missing field (0), -1 or 3 gives NONE.
            return (type >= 0 && type < values().length) ? values()[type] : NONE;
        }
    }
}
