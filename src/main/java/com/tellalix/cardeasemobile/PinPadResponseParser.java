package com.tellalix.cardeasemobile;

import com.tellalix.ICCTag;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Reads the Bluepad50's replies: two bytes of command and two of length, then BER-TLV data,
 * usually inside one template (for example E1).
 */
class PinPadResponseParser {

	private static final int PAYLOAD = 4;

	/** The TLV data inside the reply's template, or the payload itself when it has none. */
	private static ArrayList<Integer> content(ArrayList<Integer> data) {
		if (data.size() <= PAYLOAD) {
			return new ArrayList<Integer>();
		}
		ArrayList<Integer> payload = new ArrayList<Integer>(data.subList(PAYLOAD, data.size()));
		if ((payload.get(0) & 0x20) == 0x20) {
			ArrayList<TlvUtil.TlvEntry> outer = TlvUtil.parseTags(payload, 0, payload.size());
			if (outer.size() == 1) {
				return outer.get(0).getValue();
			}
		}
		return payload;
	}

	static Hashtable<String, ArrayList<Integer>> parseTlvs(ArrayList<Integer> data) {
		Hashtable<String, ArrayList<Integer>> tlvs = new Hashtable<String, ArrayList<Integer>>();
		parseOutcomeTags(data, tlvs);
		return tlvs;
	}

	static Hashtable<String, ArrayList<Integer>> parseInformation(ArrayList<Integer> data) {
		return parseTlvs(data);
	}

	static ArrayList<ICCTag> parseOnlineTags(ArrayList<Integer> data) {
		ArrayList<Integer> tlvData = content(data);
		return TlvUtil.toTags(tlvData, 0, tlvData.size());
	}

	/** The card's tags; tlvs also gets every value by lower-case tag. */
	static ArrayList<ICCTag> parseOutcomeTags(ArrayList<Integer> data, Hashtable<String, ArrayList<Integer>> tlvs) {
		ArrayList<Integer> tlvData = content(data);
		return TlvUtil.toTagsAndIndex(tlvData, 0, tlvData.size(), tlvs);
	}

	/** The first byte of the first value (the key status bits). */
	static Integer parseKeyStatus(ArrayList<Integer> data) {
		ArrayList<Integer> tlvData = content(data);
		ArrayList<TlvUtil.TlvEntry> entries = TlvUtil.parseTags(tlvData, 0, tlvData.size());
		return entries.isEmpty() ? 0 : entries.get(0).getValue().get(0);
	}

	/** The number keyed on the PIN pad (ASCII digits), or 0 when none was keyed. */
	static long parseNumber(ArrayList<Integer> data) {
		ArrayList<Integer> tlvData = content(data);
		ArrayList<TlvUtil.TlvEntry> entries = TlvUtil.parseTags(tlvData, 0, tlvData.size());
		String digits = entries.isEmpty() ? "" : PinPadMessages.listToAscii(entries.get(0).getValue());
		return digits.matches("\\d+") ? Long.parseLong(digits) : 0;
	}

	/** The PIN pad's clock from the EMV date (9A, YYMMDD) and time (9F21, HHMMSS) tags, or null. */
	static Date parseDateTime(ArrayList<Integer> data) {
		Hashtable<String, ArrayList<Integer>> tlvs = parseTlvs(data);
		ArrayList<Integer> date = tlvs.get("9a");
		ArrayList<Integer> time = tlvs.get("9f21");
		if (date == null || time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyMMddHHmmss", Locale.US).parse(
					TlvUtil.toHex(date, date.size()) + TlvUtil.toHex(time, time.size()));
		} catch (ParseException e) {
			return null;
		}
	}
}
