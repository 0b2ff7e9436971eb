/*
 * Static helpers that open a Star printer port through StarIO, run one query or write, and release
 * the port in a finally block. Failures are logged through Utils.LogErr and reported as a fallback
 * value: a failure message, a null status or false. sendCommand wraps the write in a checked block
 * and turns a bad end status into failure through checkStatus.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarPrinterFunctions {
    public static void AddRange(ArrayList<Byte> list, Byte[] data)
    {
        for(int i=0;i<data.length;i++)
            list.add(data[i]);
    }

    /**
     * Unboxes each Byte, keeping list order.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<Byte> ByteArray){
        byte[] byteArray = new byte[ByteArray.size()];
        for(int index = 0; index < byteArray.length; index++){
            byteArray[index] = ByteArray.get(index);
        }
        return byteArray;
    }
    public static String getFirmwareInfo(Context context, String portName) {
        StarIOPort port = null;
        String result = "Failed to connect to printer";
        try {
            // Opens the port with a 10000 ms timeout and waits 500 ms before querying it.
            port = StarIOPort.getPort(portName, "", 10000, context);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {}

            Map <String,String>firmwareInformationMap = port.getFirmwareInformation();
            // A missing key yields null, which the concatenation below prints as "null".
            String modelName = firmwareInformationMap.get("ModelName");
            String firmwareVersion = firmwareInformationMap.get("FirmwareVersion");

            result="Model Name:"+modelName;
            result=result+"\nFirmware Version:"+firmwareVersion;
        } catch (StarIOPortException e) {

            Utils.LogErr(e);

        } finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {}
            }
        }
        return result;
    }
    public static StarPrinterStatus getPrinterStatus(Context context, String portName) {
        StarIOPort port = null;
        StarPrinterStatus status = null;

        try {
            port = StarIOPort.getPort(portName, "", 10000, context);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Utils.LogErr(e);
            }
            // Stays null if opening the port or reading the status throws.
            status = port.retreiveStatus();
        } catch (StarIOPortException e) {
            Utils.LogErr(e);
        } finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {}
            }
        }

        return status;
    }
    public static boolean sendCommand(Context context, String portName, String portSettings,
                                      int timeout, ArrayList<Byte> commandList){
        StarIOPort port = null;
        try {
            port = StarIOPort.getPort(portName, portSettings, 10000, context);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            // The status at the start of the block is checked for offline; throwing here reuses
            // the catch path, so the caller gets false.
            StarPrinterStatus status = port.beginCheckedBlock();
            if(true == status.offline){
                throw new StarIOPortException("A printer is offline");
            }

            byte[] commandToSendToPrinter = convertFromListByteArrayTobyteArray(commandList);
            port.writePort(commandToSendToPrinter, 0, commandToSendToPrinter.length);
            // Limits how long endCheckedBlock waits, using the caller's timeout in milliseconds.
            port.setEndCheckedBlockTimeoutMillis(timeout);
            status = port.endCheckedBlock();
            return checkStatus(status);
        } catch (StarIOPortException e) {
            Utils.LogErr( e);
            return false;
        } finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    Utils.LogErr( e);
                }
            }
        }
    }

    /**
     * Checks cover open, then paper empty, then offline, and throws for the first one found, so
     * only one cause is logged; it returns true only when none is set.
     */
    private static boolean checkStatus(StarPrinterStatus status) throws  StarIOPortException {

        boolean printable = true;
        if(true == status.coverOpen){
            throw new StarIOPortException("Printer cover is open");
        }
        else if(true == status.receiptPaperEmpty){
            throw new StarIOPortException("Receipt paper is empty");
        }
        else if(true ==status.offline){
            throw new StarIOPortException("Printer is offline");
        }

        return printable;
    }

}
