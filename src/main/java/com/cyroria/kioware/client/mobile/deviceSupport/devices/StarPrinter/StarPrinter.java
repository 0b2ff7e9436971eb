/*
 * Exposes Star printer queries and raw command sending for the activity, passing its base context
 * to StarPrinterFunctions and turning results into strings or booleans.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.google.gson.Gson;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StarPrinter {
    private final Object mStarPrinterLock = new Object();
    private final AtomicInteger mStarPrinterRefCount = new AtomicInteger(0);
    private BrowserMain mActivity;

    public StarPrinter(BrowserMain activity){
       mActivity = activity;
    }

    public String getFirmwareInfo(String portName){
        String result = StarPrinterFunctions.getFirmwareInfo(mActivity.getBaseContext(), portName);
        return result;
    }

    public String getPrinterStatus(String portName){
        // The status is null when the port fails, which Gson serializes as "null".
        StarPrinterStatus status = StarPrinterFunctions.getPrinterStatus(mActivity.getBaseContext(),portName);
        Gson gson = new Gson();
        return gson.toJson(status);
    }

    public boolean send_command(String portName, int timeout,byte[] data){
        // Boxes the bytes into a list for sendCommand, with empty port settings.
        ArrayList<Byte> list = new ArrayList<Byte>();
        for(int i =0; i< data.length; i++)
            list.add(data[i]);
            return StarPrinterFunctions.sendCommand(mActivity.getBaseContext(), portName, "", timeout, list);
    }
 }
