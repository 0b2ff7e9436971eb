/*
 * Holds fixed UUID constants that name device status conditions, such as printer paper and cover
 * states, failed status queries, a monitor out of range, a busy device and fill levels. The values
 * are never reassigned, so callers tell statuses apart by UUID equality rather than by name.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.UUID;

public class ClientDeviceStatusValues {
	public static final UUID OFFLINE = UUID.fromString("C864EB2F-0D28-4D7B-9ADD-1E87461BF8FE");
	public static final UUID COVER_OPEN = UUID.fromString("15F3FF55-5A6B-4EDF-B86A-2E6475E10D99");
	public static final UUID LOW_PAPER = UUID.fromString("82D64A3E-F858-4BC7-B128-0A5B9C83DFF8");
	public static final UUID OUT_OF_PAPER = UUID.fromString("CBED8F1A-0953-4860-8184-DFC527462691");
	public static final UUID NO_RECOVER_ERROR = UUID.fromString("AE729C56-31A2-4739-8878-84A5EF63E171");
	public static final UUID RECOVER_ERROR = UUID.fromString("093529F4-2C5C-4DFB-B042-66E8566CE496");
	public static final UUID SERIAL_SETTINGS_ERROR = UUID.fromString("97203068-CA79-4FA5-8902-BD8988C05023");
	/**
	 * The two query-failure statuses keep apart a status request that could not be sent and a
	 * reply that could not be read.
	 */
	public static final UUID SEND_STATUS_QUERY_FAILED = UUID.fromString("61FDAE93-7CE7-4ADC-B9D3-A05FC5CDEA1B");
	public static final UUID READ_STATUS_QUERY_FAILED = UUID.fromString("CE0E8510-50AF-4E08-9D5E-CD9A76223D96");
	public static final UUID PAPER_JAM = UUID.fromString("797F4E16-1CC6-47FE-9654-8245DBD69C49");
	public static final UUID BUSY = UUID.fromString("43AF7246-71D5-4A9A-AC04-3C4768C9530B");
	public static final UUID MONITOR_OUT_OF_RANGE = UUID.fromString("21825D6D-ED62-495D-9E16-E972F1C1D176");
	/**
	 * FULL and ALMOST_FULL are distinct values, so code looking for any fill warning has to test
	 * both.
	 */
	public static final UUID FULL = UUID.fromString("E9E8E0B0-7A91-49C5-B1A5-D9976DFCD5C0");
	public static final UUID ALMOST_FULL = UUID.fromString("C7879C73-C938-4ECF-A1B8-DD061372BD3A");
}
