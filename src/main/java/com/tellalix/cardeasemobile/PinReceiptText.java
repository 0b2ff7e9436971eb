/*
 * Adds PIN-receipt wording and field layout on top of the shared receipt data. createValues
 * extends the base label map, buildPlainValues appends the mapped texts to the base list, and
 * populateReceiptData inserts a card scheme field, relabels fallback swipes and adds an agreement
 * field. getPreformattedReceiptText then post-processes the base text and strips the agreement and
 * signature block when no signature is shown. The agreement test (a no-CVM or completed
 * transaction that is not declined) appears in both populateReceiptData and
 * getPreformattedReceiptText, so a change to it must be made in both.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

class PinReceiptText extends BaseReceiptData
{
    private static final long serialVersionUID = 476329654493144633L;
	
    PinReceiptText(Transaction transaction)
	{
        super(transaction);
	}
	
	/**
	 * Rebuilds the receipt from a Parcel; only CREATOR7 calls it.
	 */
	private PinReceiptText(Parcel in)
	{
		super(in);
	}
	
	static String guidPrimary = "6A87C6A7-28C7-DB11-8109-0014222200E5";
	static String guidSecondary = "39715265-23BD-4AB6-8C9E-E55628B653D3";
    static String guidPrimaryCopy = "6987C6A7-28C7-DB11-8109-0014222200E5";
    static String guidSecondaryCopy = "39715265-23BD-4AB6-8C9E-E55628B653D3";
	
	static final Parcelable.Creator<PinReceiptText> CREATOR7 = new Parcelable.Creator<PinReceiptText>()
	{
		@Override
		public PinReceiptText createFromParcel(Parcel in)
		{
			return new PinReceiptText(in);
		}
		
		@Override
		public PinReceiptText[] newArray(int size)
		{
			return new PinReceiptText[size];
		}
	};

	/**
	 * Android's parceling looks up a public static field named CREATOR, so this aliases the same
	 * creator instance as CREATOR7.
	 */
	public static final Parcelable.Creator<PinReceiptText> CREATOR = CREATOR7;

    @Override
    protected HashMap<String, String> createValues()
    {
        // Starts from the base map, so any key put here replaces a base entry with the same key;
        // for example, "SALE" now yields "PURCHASE".
        final HashMap<String, String> values = super.createValues();

        values.put("FSWIPE", "FALLBACK SWIPE");
        values.put("ICC", "CHIP");
        values.put("SALE", "PURCHASE");

        values.put("NO CARDHOLDER VERIFICATION", "NONE");
        values.put("PIN VERIFIED", "VERIFIED BY PIN");
        // Two different verification labels map to the same text "SIGN".
        values.put("PIN & SIGNATURE VERIFIED", "SIGN");
        values.put("SIGNATURE VERIFIED", "SIGN");

        values.put("ISSUER", "ONLINE");
        values.put("CARD", "OFFLINE");
        values.put("AGREEMENT", "I AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT (MERCHANT AGREEMENT IF CREDIT VOUCHER)");

        return values;
    }

    @Override
    protected ArrayList<String> buildPlainValues()
    {
        // Reads the inherited values map; a key missing from that map adds null to the list.
        final ArrayList<String> plainValues = super.buildPlainValues();
        plainValues.add(values.get("FSWIPE"));
        plainValues.add(values.get("ICC"));
        plainValues.add(values.get("SALE"));
        plainValues.add(values.get("NO CARDHOLDER VERIFICATION"));
        plainValues.add(values.get("PIN VERIFIED"));
        plainValues.add(values.get("PIN & SIGNATURE VERIFIED"));
        plainValues.add(values.get("SIGNATURE VERIFIED"));
        plainValues.add(values.get("AGREEMENT"));
        return plainValues;
    }

    @Override
    public String getPreformattedReceiptText(IReceiptTextManager manager, boolean showSignature)
    {
        String value = super.getPreformattedReceiptText(manager, showSignature);

        // With showSignature false, every occurrence of the full block built by
        // getPreformattedSignatureLine(manager, true) is replaced with the empty string it returns
        // for false. If the condition fails, the base text is returned unchanged.
        if ((IsNoCvmTransaction() || transaction.isCompleted()) && transaction.getResult() != TransactionResultEnum.Declined && !showSignature)
        {
            value = value.replace(getPreformattedSignatureLine(manager, true), getPreformattedSignatureLine(manager, false));
        }
        return value;
    }

    @Override
    protected String getPreformattedSignatureLine(IReceiptTextManager manager, boolean showSignature)
    {
        // With showSignature true this yields a tab, the agreement text, three newlines and a
        // dotted line ending in a newline; with false it yields an empty string.
        return showSignature ? String.format("\t%s\n\n\n.............................\n", values.get("AGREEMENT")) : "";
    }

    @Override
    protected String getValueForField(ReceiptField field, String fieldKey, IReceiptTextManager manager)
    {
        // The agreement field always renders as the full signature block, whatever showSignature
        // is; getPreformattedReceiptText removes that block afterwards when needed.
        if (fieldKey.equals("cem.receipt.agreement"))
        {
            return getPreformattedSignatureLine(manager, true);
        }

        return super.getValueForField(field, fieldKey, manager);
    }

    @Override
    protected void populateReceiptData(Transaction transaction)
    {
        super.populateReceiptData(transaction);

        // The scheme is looked up from the masked PAN; a null result skips the scheme field.
        CardScheme scheme = transaction.getTransactionLookup().findCardScheme(CardSchemeID.fromCardNumber(transaction.getMaskedPanFull()));
		if (scheme != null)
        {
            insertFieldAfter("cem.receipt.card.scheme", new ReceiptField(null, scheme.getName(), ReceiptFieldInclusion.Mandatory), "cem.receipt.nameandaddress");
        }

        // This overwrites the base transaction source with the fallback-swipe label for
        // fallback magnetic-stripe entries.
        if (transaction.getPaymentMethodType() == CardEntryMode.MAG && transaction.isFallback())
        {
            fields.put("cem.receipt.transactionsource", new ReceiptField(null, values.get("FSWIPE"), ReceiptFieldInclusion.Mandatory));
        }

        // Only under this condition does the agreement field exist, so only then can
        // getValueForField render the signature block for it.
        if ((IsNoCvmTransaction() || transaction.isCompleted()) && transaction.getResult() != TransactionResultEnum.Declined)
        {
            insertFieldAfter("cem.receipt.agreement", new ReceiptField(null, values.get("AGREEMENT"), ReceiptFieldInclusion.Mandatory), "cem.receipt.datetime");
        }
    }

}
