/*
 * Supplies receipt content for magnetic-stripe transactions on top of TagReceiptData:
 * swipe-specific display strings, the EMV tag ids to collect and the extra plain values.
 * populateReceiptData runs the base population first and then replaces the transaction source
 * field when a magnetic-stripe read was a chip fallback. A private Parcel constructor and the
 * creator let Android rebuild instances from a Parcel.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * class to represent receipt data for swipe transactions.
 * 
 */
class SwipeReceiptConfig extends TagReceiptData {

	private static final long serialVersionUID = 7153097561048130352L;

	/**
	 * Creates transaction receipt status for swipe transactions
	 * 
	 * @param transaction
	 *            core transaction
	 */
	SwipeReceiptConfig(Transaction transaction) {
		super(transaction);
	}

	@Override
	protected ArrayList<String> buildPlainValues() {
		ArrayList<String> values = super.buildPlainValues();

		// this.values is the display-string map from createValues, while the local values is the
		// list being returned, so each added entry is the display text, e.g. "SWIPED" for the
		// SWIPE key.
		values.add(this.values.get("SWIPE"));
		values.add(this.values.get("FSWIPE"));
		values.add(this.values.get("SIGNATURE VERIFIED"));
		values.add(this.values.get("NO CARDHOLDER VERIFICATION"));
		values.add(this.values.get("SALE"));
		values.add(this.values.get("ICC"));

		return values;
	}

	@Override
	protected ArrayList<String> getTagIds() {

		// EMV tags relevant to swipe transactions
		ArrayList<String> tagId = new ArrayList<String>();
		tagId.add("0X50");
		tagId.add("0X5A");
		tagId.add("0X5F2A");
		tagId.add("0X5F34");
		tagId.add("0X82");
		tagId.add("0X95");
		tagId.add("0X9A");
		tagId.add("0X9C");
		tagId.add("0X9F21");
		tagId.add("0X9F02");
		tagId.add("0X9F03");
		tagId.add("0X9F07");
		tagId.add("0X9F0D");
		tagId.add("0X9F0E");
		tagId.add("0X9F0F");
		tagId.add("0X9F10");
		tagId.add("0X9F12");
		tagId.add("0X9F1A");
		tagId.add("0X9F26");
		tagId.add("0X9F27");
		tagId.add("0X9F34");
		tagId.add("0X9F36");
		tagId.add("0X9F37");

		return tagId;
	}

	@Override
	protected HashMap<String, String> createValues() {
		// The base map is filled first so that matching keys put here replace the base text, e.g.
		// SALE prints as "PURCHASE".
		HashMap<String, String> values = super.createValues();

		// values
		values.put("SWIPE", "SWIPED");
		values.put("FSWIPE", "FALLBACK SWIPE");
		values.put("SIGNATURE VERIFIED", "SIGN");
		values.put("ICC", "CHIP");
		values.put("NO CARDHOLDER VERIFICATION", "NONE");
		values.put("SALE", "PURCHASE");
		return values;
	}

	@Override
	protected void populateReceiptData(Transaction contextTransaction) {

		// The base call runs first so that the fallback entry written below replaces whatever
		// transaction source the base stored, rather than being overwritten by it.
		super.populateReceiptData(contextTransaction);

		// fallback swipes have "Fallback Swipe" as name value
		if (contextTransaction.getPaymentMethodType() == CardEntryMode.MAG
				&& contextTransaction.isFallback()) {
			fields.put("cem.receipt.transactionsource", new ReceiptField(null,
					values.get("FSWIPE"), ReceiptFieldInclusion.Mandatory));
		}
	}

	/**
	 * template GUIDs
	 */
	static String guidPrimaryCopy = "B8EF70D6-E2BE-421E-8B33-769FF742D5A2";

	/**
	 * The primary and copy templates share one id, as do the secondary pair.
	 */
	static String guidPrimary = "B8EF70D6-E2BE-421E-8B33-769FF742D5A2";

	static String guidSecondaryCopy = "5A0026D0-969F-418D-A7AF-0B6C71D84AEE";

	static String guidSecondary = "5A0026D0-969F-418D-A7AF-0B6C71D84AEE";

	/**
	 * required to support CREATOR parcelable interface
	 * 
	 * @param source
	 *            flatted transaction object
	 */
	private SwipeReceiptConfig(Parcel source) {
		super(source);
	}

	/**
	 * Static field required by Parcelable interface
	 */
	static final Parcelable.Creator<SwipeReceiptConfig> CREATOR4 = new Parcelable.Creator<SwipeReceiptConfig>() {
		public SwipeReceiptConfig newInstance(Parcel source) {
			return new SwipeReceiptConfig(source);
		}

		public SwipeReceiptConfig createFromParcel(Parcel source) {
			return newInstance(source);
		}

		public SwipeReceiptConfig[] newArray(int size) {
			return new SwipeReceiptConfig[size];
		}
	};

	/**
	 * Android locates the creator through the public static field named CREATOR, so it aliases
	 * CREATOR4.
	 */
	public static final Parcelable.Creator<SwipeReceiptConfig> CREATOR = CREATOR4;
}
