/*
 * Transaction outcome whose toString produces Gson JSON of all its fields. EMV.getLastResponse
 * returns that text.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import com.google.gson.Gson;

public class EMVTransactionResponse {

    public boolean success;
    public int type;
    public String reference;
    public String responseCode;
    public String pan;
    public String expiryDate;

    @Override
    public String toString() {

        return new Gson().toJson(this);
    }
}
