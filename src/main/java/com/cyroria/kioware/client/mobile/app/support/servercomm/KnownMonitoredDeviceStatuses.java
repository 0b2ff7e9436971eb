/*
 * Fixed UUID identifiers for monitored device statuses, and a decoder that turns a status bitmask
 * into a list of them. Each identifier is parsed once when the class loads. getStatuses tests the
 * bits from lowest to highest and appends the matching identifiers in that order, so the list
 * order follows bit position.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

public class KnownMonitoredDeviceStatuses {
    @SerializedName("OffLine")
    public static final UUID OFFLINE = UUID.fromString("C864EB2F-0D28-4D7B-9ADD-1E87461BF8FE");
    @SerializedName("CoverOpen")
    public static final UUID COVER_OPEN = UUID.fromString("15F3FF55-5A6B-4EDF-B86A-2E6475E10D99");
    @SerializedName("LowPaper")
    public static final UUID LOW_PAPER = UUID.fromString("82D64A3E-F858-4BC7-B128-0A5B9C83DFF8");
    @SerializedName("OutOfPaper")
    public static final UUID OUT_OF_PAPER = UUID.fromString("CBED8F1A-0953-4860-8184-DFC527462691");
    @SerializedName("NoRecoverError")
    public static final UUID NO_RECOVER_ERROR = UUID.fromString("AE729C56-31A2-4739-8878-84A5EF63E171");
    @SerializedName("RecoverError")
    public static final UUID RECOVER_ERROR = UUID.fromString("093529F4-2C5C-4DFB-B042-66E8566CE496");
    @SerializedName("SerialSettingsError")
    public static final UUID SERIAL_SETTINGS_ERROR = UUID.fromString("97203068-CA79-4FA5-8902-BD8988C05023");
    @SerializedName("SendStatusQueryFailed")
    public static final UUID SEND_STATUS_QUERY_FAILED = UUID.fromString("61FDAE93-7CE7-4ADC-B9D3-A05FC5CDEA1B");
    @SerializedName("ReadStatusQueryFailed")
    public static final UUID READ_STATUS_QUERY_FAILED = UUID.fromString("CE0E8510-50AF-4E08-9D5E-CD9A76223D96");
    @SerializedName("PaperJam")
    public static final UUID PAPER_JAM = UUID.fromString("797F4E16-1CC6-47FE-9654-8245DBD69C49");
    @SerializedName("Busy")
    public static final UUID BUSY = UUID.fromString("43AF7246-71D5-4A9A-AC04-3C4768C9530B");
    @SerializedName("MonitorOutOfRange")
    public static final UUID MONITOR_OUT_OF_RANGE = UUID.fromString("21825D6D-ED62-495D-9E16-E972F1C1D176");
    @SerializedName("Full")
    public static final UUID FULL = UUID.fromString("E9E8E0B0-7A91-49C5-B1A5-D9976DFCD5C0");
    @SerializedName("AlmostFull")
    public static final UUID ALMOST_FULL = UUID.fromString("C7879C73-C938-4ECF-A1B8-DD061372BD3A");


    /**
     * Tests bits 0 through 12 of statusBits; higher bits, including the sign bit, are ignored.
     * Zero yields an empty list. Example: 513 (bits 0 and 9) gives [OFFLINE, PAPER_JAM], and 3
     * gives [OFFLINE, COVER_OPEN]. Each call builds a new list, so callers may change it.
     */
    public static ArrayList<UUID> getStatuses(int statusBits) {
        ArrayList<UUID> retVal = new ArrayList<>();

        if ((statusBits & 0b1) != 0) {
            retVal.add(OFFLINE);
        }
        if ((statusBits & 0b10) != 0) {
            retVal.add(COVER_OPEN);
        }
        if ((statusBits & 0b100) != 0) {
            retVal.add(LOW_PAPER);
        }
        if ((statusBits & 0b100) != 0) {
            retVal.add(LOW_PAPER);
        }
        if ((statusBits & 0b1000) != 0) {
            retVal.add(OUT_OF_PAPER);
        }
        if ((statusBits & 0b10000) != 0) {
            retVal.add(NO_RECOVER_ERROR);
        }
        if ((statusBits & 0b100000) != 0) {
            retVal.add(RECOVER_ERROR);
        }
        if ((statusBits & 0b1000000) != 0) {
            retVal.add(SERIAL_SETTINGS_ERROR);
        }
        if ((statusBits & 0b10000000) != 0) {
            retVal.add(SEND_STATUS_QUERY_FAILED);
        }
        if ((statusBits & 0b100000000) != 0) {
            retVal.add(READ_STATUS_QUERY_FAILED);
        }
        if ((statusBits & 0b1000000000) != 0) {
            retVal.add(PAPER_JAM);
        }
        if ((statusBits & 0b10000000000) != 0) {
            retVal.add(BUSY);
        }
        if ((statusBits & 0b100000000000) != 0) {
            retVal.add(MONITOR_OUT_OF_RANGE);
        }
        // Bit 12 (value 4096) is the highest bit tested.
        if ((statusBits & 0b1000000000000) != 0) {
            retVal.add(FULL);
        }

        return retVal;
    }
}
