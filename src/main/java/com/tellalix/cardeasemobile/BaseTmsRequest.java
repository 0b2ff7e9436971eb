/*
 * Builds the XML document for a terminal-management request from the SDK properties and the
 * Android device. writeXml runs three steps in a fixed order. writeHeader opens the root and
 * Request elements and fills in the application, platform, device, terminal credentials and PIN
 * pad. The subclass's writeBody adds its own content inside Request. writeSimInfo adds the
 * response and SIM details and closes the two elements that the header left open.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tellalix.PointOfInteraction;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;
import com.tellalix.internal.XMLWriter;

import java.io.IOException;

/**
 * Common base for TMS requests. Implement getRequestType
 * and writeBody.
 */
abstract class BaseTmsRequest implements XmlSerializable {
    protected CardEaseMobileProperties properties;
    protected String revision;
    /**
     * The terminal ID and transaction key are chosen once here from the live or test settings, so
     * changing the mode on the properties later does not affect an existing request.
     */
    private String terminalId;
    private String transactionKey;
    private PointOfInteraction pointOfInteraction;
    protected Context context;

    BaseTmsRequest(CardEaseMobileProperties properties, String revision, Context context) {
        this.properties = properties;
        this.revision = revision;
        this.pointOfInteraction = properties.getPoiInformation();
        this.context = context;
        if(properties.isLiveMode()) {
            terminalId = properties.getLiveCardEaseTerminalId();
            transactionKey = properties.getLiveTransactionKey();
        } else {
            terminalId = properties.getTestCardEaseTerminalId();
            transactionKey = properties.getTestTransactionKey();
        }
    }

    /**
     * An IOException from any of the three steps becomes a single ConnectionException2 with
     * UnableToWriteRequestXml, and anything already written stays in the writer.
     */
    @Override
    public void writeXml(XMLWriter writer) throws ConnectionException2 {
        try {
            //write out request
            writeHeader(writer);

            //write out body
            writeBody(writer);

            //write out response and simInfo
            writeSimInfo(writer);

        } catch (IOException e) {
            throw new ConnectionException2(ConnectionErrorCode.UnableToWriteRequestXml);
        }
    }

    /**
     * This runs between the header and writeSimInfo, so its output lands inside the still-open
     * Request element. It must close every element it opens, because writeSimInfo closes Request
     * and the root by count.
     */
    protected abstract void writeBody(XMLWriter writer) throws IOException;

    protected abstract String getRequestType();

    protected void writeHeader(XMLWriter writer) throws IOException{
        writer.writeStartDocument();
        writer.writeStartElement("CardEaseTms");
        writer.writeAttributeString("version", "2.0.0");
        writer.writeStartElement("Request");
        writer.writeAttributeString("type", getRequestType());

        writer.writeStartElement("Application");
        writer.writeAttributeString("version", CardEaseMobileProperties.getSoftwareVersion());
        writer.writeAttributeString("revision", revision);
        writer.writeString(CardEaseMobileProperties.getSoftwareName());
        writer.writeEndElement();

        //Write out Platform info
        writer.writeStartElement("Platform");
        writer.writeAttributeString("version", android.os.Build.VERSION.RELEASE);
        writer.writeString("Android");
        writer.writeEndElement();

        writer.writeElementString("Manufacturer", android.os.Build.MANUFACTURER);

        writer.writeStartElement("Device");
        // The device ID is looked up only on devices with telephony. If it is denied or null,
        // Device holds just the model text with no id attribute.
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                if(deviceId!=null) writer.writeAttributeString("id", deviceId);
            } catch (SecurityException e) {
                //Missing READ_PHONE_STATE permission
            }
        }
        writer.writeString(Build.MODEL);
        writer.writeEndElement();

        writer.writeStartElement("Terminal");
        writer.writeAttributeString("format", "cardease");
        writer.writeElementString("TerminalId", terminalId);
        writer.writeElementString("TransactionKey", transactionKey);
        writer.writeEndElement();

        // PinPad gets each point-of-interaction attribute only when that value is non-null, then
        // one text value chosen by the branches below.
        writer.writeStartElement("PinPad");

        //write out optional Point Of Interaction information
        if(pointOfInteraction!=null){
            if(pointOfInteraction.getMake()!=null) writer.writeAttributeString("make", pointOfInteraction.getMake());
            if(pointOfInteraction.getModel()!=null) writer.writeAttributeString("model", pointOfInteraction.getModel());
            if(pointOfInteraction.getSerialNumber()!=null) writer.writeAttributeString("serialNumber", pointOfInteraction.getSerialNumber());
            if(pointOfInteraction.getFirmwareName()!=null) writer.writeAttributeString("firmwareName", pointOfInteraction.getFirmwareName());
            if(pointOfInteraction.getFirmwareVersion()!=null) writer.writeAttributeString("firmwareVersion", pointOfInteraction.getFirmwareVersion());
        }

        // A name accepted by isDbp0Name gets a fixed prefix plus the PIN pad name, with a "-Ctls"
        // segment when the tipping config reports a tip was sent. An address accepted by the
        // second check gets make, model and firmware name joined by hyphens: make "M", model "X"
        // and firmware "F" give "M-X-F". Anything else writes the PIN pad address as stored.
        if(PrinterIdentifier.isDbp0Name(properties.getPinPadName())) {
            if(TippingConfig.INSTANCE.isTipSent()){
                writer.writeString("Datecs-BluePad-50-Ctls-" + properties.getPinPadName());
            } else {
                writer.writeString("Datecs-BluePad-50-" + properties.getPinPadName());
            }
        } else if(PrinterIdentifier.isMiuraOrWorldPayName(properties.getPinPadAddress())) {
            PointOfInteraction pointOfInteraction = properties.getPoiInformation();
            writer.writeString(pointOfInteraction.getMake() + "-" +
                pointOfInteraction.getModel() + "-" +
                pointOfInteraction.getFirmwareName());
        } else
            writer.writeString(properties.getPinPadAddress());
        writer.writeEndElement();
    }

    /**
     * This must be the last step: its final two writeEndElement calls close the Request and root
     * elements opened in writeHeader.
     */
    protected void writeSimInfo(XMLWriter writer) throws IOException{
        writer.writeStartElement("Response");
        // This asks for a deflate-compressed reply, which TmsResponseReader inflates as raw
        // deflate data.
        writer.writeAttributeString("type", "application/x-deflate");
        writer.writeEndElement();
        String imsi = PhoneNetworkInfo.getImsi(context);
        // The Sim block is written only for a non-null, non-empty IMSI.
        if(imsi!=null && !imsi.isEmpty()){
            writer.writeStartElement("Sim");
            writer.writeStartElement("Imsi");
            writer.writeString(imsi);
            writer.writeEndElement();
            writer.writeEndElement();
        }
        writer.writeEndElement();
        writer.writeEndElement();
    }
}
