/*
 * Supplies the wording, tag filter and field layout for a receipt that ends in a signature area.
 * createValues sets label texts that depend on whether the receipt was printed, on the transaction
 * type and result, and on the authorisation reference. buildPlainValues lists those texts.
 * populateReceiptData inserts the scheme and agreement fields, drops three base fields and
 * relabels fallback swipes. getPreformattedReceiptText then finds the agreement text in the base
 * output and appends the signature line after it; if that exact text is absent, nothing is added.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.HashMap;

class SignatureReceiptText extends BaseReceiptData
{
	private static final long serialVersionUID = -6094704399926619257L;

    SignatureReceiptText(Transaction transaction)
    {
        super(transaction);
    }
	
	static String guidPrimary = "6987C6A7-28C7-DB11-8109-0014222200E5";
	static String guidSecondary = "37954670-5F04-4EB2-9C61-7EB9C85C6EE7";
    /**
     * Static fields initialise in textual order, so these copies take the primary values once at
     * class load and do not follow later reassignment.
     */
    static String guidPrimaryCopy = guidPrimary;
    static String guidSecondaryCopy = guidSecondary;
	
	@Override
	protected ArrayList<String> getTagIdFilter()
	{
		// A new list is built on each call, so a caller can change it without affecting later
		// calls.
		ArrayList<String> tagIdFilter = new ArrayList<String>();		
		tagIdFilter.add("0X95");
		tagIdFilter.add("0X9B");
        tagIdFilter.add("0X5F24");
		
		return tagIdFilter;
	}

    @Override
    protected HashMap<String, String> createValues()
    {
        final HashMap<String, String> values = super.createValues();

        values.put("FSWIPE", "CHIP/MAG");
        values.put("ICC", "CHIP");
        values.put("SWIPE", "MAG");
        // The agreement wording depends on whether the receipt was printed; only the unprinted
        // wording starts with a tab.
        if (transaction.isReceiptPrinted())
            values.put("AGREEMENT", "BY ENTERING A VERIFIED PIN, CARDHOLDER AGREES TO PAY ISSUER SUCH TOTAL IN ACCORDANCE WITH ISSUER'S AGREEMENT WITH CARDHOLDER");
        else
            values.put("AGREEMENT", "\tI AGREE TO PAY ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT (MERCHANT AGREEMENT IF CREDIT VOUCHER)");
        values.put("Please sign below", "CARDHOLDER NAME");

        // Refunds get no APPROVED entry here, so buildPlainValues adds whatever the base map holds
        // under that key, or null.
        if (transaction.getTransactionType() != TransactionTypeEnum.REFUND)
        {
            if (transaction.getAuthorisationReference() != null)
                values.put("APPROVED", "APPROVED [" + transaction.getAuthorisationReference() + "]");
            else
                values.put("APPROVED", "APPROVED");
        }

        // A declined transaction with an authorisation reference gets a void label, and its
        // DECLINED text reads like an approval. For example, reference "123456" gives "APPROVED
        // [123456]".
        if (transaction.getResult() == TransactionResultEnum.Declined && transaction.getAuthorisationReference() != null)
        {
            values.put("SALE", "\nVOID SALE\n");
            values.put("DECLINED", "APPROVED [" + transaction.getAuthorisationReference() + "]");
        }

        return values;
    }

    @Override
    protected ArrayList<String> buildPlainValues()
    {
        final ArrayList<String> plainValues = super.buildPlainValues();
        plainValues.add(values.get("FSWIPE"));
        plainValues.add(values.get("ICC"));
        plainValues.add(values.get("Please sign below"));
        plainValues.add(values.get("AGREEMENT"));
        plainValues.add(values.get("APPROVED"));
        // This repeats the createValues condition, so these two texts are listed only when this
        // class set them.
        if (transaction.getResult() == TransactionResultEnum.Declined && transaction.getAuthorisationReference() != null)
        {
            plainValues.add(values.get("SALE"));
            plainValues.add(values.get("DECLINED"));
        }
        return plainValues;
    }

    @Override
    public String getPreformattedReceiptText(IReceiptTextManager manager, boolean showSignature)
    {
        String value = super.getPreformattedReceiptText(manager, showSignature);

        // Example: agreement text X becomes X, five newlines, a dotted line, "CARDHOLDER NAME" and
        // a newline. On a printed receipt the signature line is empty, so only a newline is
        // appended.
        if (transaction.getResult() != TransactionResultEnum.Declined)
        {
            if (showSignature)
            {
                String agreementAndSignatureline = String.format("%s%s\n", values.get("AGREEMENT"), getPreformattedSignatureLine(manager, showSignature));
                value = value.replace(values.get("AGREEMENT"), agreementAndSignatureline);
            }
        }

        return value;
    }


    @Override
    protected String getPreformattedSignatureLine(IReceiptTextManager manager, boolean showSignature)
    {
        String signature = "";
        // Empty unless the receipt has not been printed and a signature is requested.
        if (!transaction.isReceiptPrinted() && showSignature)
            signature = String.format("\n\n\n\n\n.............................\n%s", values.get("Please sign below"));

        return signature;
    }

    @Override
    protected void populateReceiptData(Transaction transaction)
    {
        super.populateReceiptData(transaction);

        CardScheme scheme = transaction.getTransactionLookup().findCardScheme(CardSchemeID.fromCardNumber(transaction.getMaskedPanFull()));
		if (scheme != null)
        {
            insertFieldAfter("cem.receipt.card.scheme", new ReceiptField(null, scheme.getName(), ReceiptFieldInclusion.Mandatory), "cem.receipt.nameandaddress");
        }

        // Unlike the PIN receipt, any non-declined result gets the agreement field, whatever the
        // CVM or completion state.
        if (transaction.getResult() != TransactionResultEnum.Declined)
        {
            insertFieldAfter("cem.receipt.agreement", new ReceiptField(null, values.get("AGREEMENT"), ReceiptFieldInclusion.Mandatory), "cem.receipt.datetime");
        }
        // These fields are removed after the insertions, so none of the three appears on this
        // receipt.
        removeField("cem.receipt.authmode");
		removeField("cem.receipt.cvm");
		removeField("cem.receipt.authcode");

        // A fallback magnetic-stripe entry overwrites the transaction source in
        // place; fields.put keeps the existing slot rather than adding a new one.
        if (transaction.getPaymentMethodType() == CardEntryMode.MAG && transaction.isFallback())
        {
            fields.put("cem.receipt.transactionsource", new ReceiptField(null, values.get("FSWIPE"), ReceiptFieldInclusion.Mandatory));
        }
    }
}
