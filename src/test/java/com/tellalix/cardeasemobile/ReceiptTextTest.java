package com.tellalix.cardeasemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The receipt text the SDK builds from a finished card transaction, for the terminal's one merchant account. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTextTest {

    private static final String CARD = "4761739001010119";

    @Before
    public void setUp() throws Exception {
        PropertyDatabase.open("secret", RuntimeEnvironment.getApplication());
        CardEaseMobileProperties.initialise();
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        properties.setMerchantAccounts("<MerchantAccounts><MerchantAccount>"
                + "<Merchant id=\"M1\" number=\"99990001\">Shop</Merchant><Acquirer id=\"A1\" code=\"1\">Acquirer</Acquirer>"
                + "<Provider id=\"P1\">Provider</Provider><CardScheme id=\"1\" type=\"1\">VISA</CardScheme>"
                + "<Currency numeric-code=\"826\" char-code=\"GBP\" exponent=\"2\" symbol=\"&#163;\"/></MerchantAccount></MerchantAccounts>");
        properties.save();
    }

    @After
    public void tearDown() {
        PropertyDatabase.close();
    }

    private static Transaction sale(CardEntryMode mode) {
        Transaction t = new Transaction("1000", 0, new Currency("826", "\u00a3", "GBP", 2), null, null, CARD, null,
                "2024-01-02 10:00", null, TransactionResultEnum.Approved, null, mode, TransactionTypeEnum.SALE, "1000");
        t.setRawPan(CARD);
        t.setPanSequenceNumber("01");
        return t;
    }

    // The signature receipt prints the card's PAN sequence number under its label, never the card number.
    @Test
    public void signedReceiptShowsThePanSequenceNumberNotTheCardNumber() {
        String text = new SignedReceiptData(sale(CardEntryMode.ICC)).getPreformattedReceiptText(null, true);
        assertTrue(text, text.contains("PAN Seq No: 01\n"));
        assertFalse(text, text.contains(CARD));
        text = new ReceiptData(sale(CardEntryMode.ICC)).getPreformattedReceiptText(null, false);
        assertTrue(text, text.contains("PAN Seq No: 01\n"));
        assertFalse(text, text.contains(CARD));
    }

    // A swipe after the chip could not be read is printed as a fallback swipe; an ordinary swipe, amount verified
    // or not, as a swipe, in every receipt layout.
    @Test
    public void receiptsCallOnlyAFallbackSwipeSo() {
        Transaction fallback = sale(CardEntryMode.MAG);
        fallback.setFallback(true);
        Transaction verified = sale(CardEntryMode.MAG);
        verified.setAmountVerified(true);

        assertTrue(new ChipReceiptConfig(fallback).getPreformattedReceiptText(null, false).contains("ENTRY: FALLBACK SWIPE\n"));
        String text = new ChipReceiptConfig(verified).getPreformattedReceiptText(null, false);
        assertTrue(text, text.contains("ENTRY: SWIPE\n"));

        assertTrue(new ChipReceiptFormatter(fallback).getPreformattedReceiptText(null, false).contains("CONTACT\nFALLBACK SWIPE\n"));
        text = new ChipReceiptFormatter(verified).getPreformattedReceiptText(null, false);
        assertTrue(text, text.contains("CONTACT\nSWIPE\n"));

        for (ReceiptData r : new ReceiptData[] { new SignatureReceiptFormatter(fallback), new SignatureReceiptText(fallback),
                new PinReceiptText(fallback), new SwipeReceiptConfig(fallback) })
            assertEquals(r.getClass().getSimpleName(), r.values.get("FSWIPE"), r.fields.get("cem.receipt.transactionsource").getValue());
        for (ReceiptData r : new ReceiptData[] { new SignatureReceiptFormatter(verified), new SignatureReceiptText(verified),
                new PinReceiptText(verified), new SwipeReceiptConfig(verified) })
            assertEquals(r.getClass().getSimpleName(), r.values.get("SWIPE"), r.fields.get("cem.receipt.transactionsource").getValue());
    }

    // The account's card scheme, written and read back as the Serializable it declares, is still the scheme it names.
    @Test
    public void cardSchemeSurvivesSerialization() throws Exception {
        CardScheme visa = CardEaseMobileProperties.fetch().getMerchantAccounts().findCardScheme(CardSchemeID.Visa);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(visa);
        CardScheme copy = (CardScheme) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSame(CardSchemeID.Visa, copy.getCardScheme());
        assertEquals(CardTypeID.Credit.getCardTypeID(), copy.getCardType().getCardTypeID());
    }
}
