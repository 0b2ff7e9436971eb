/*
 * Converts data in both directions between the core SDK objects and the REST request and response
 * models. Outbound, it builds Sale, Refund, Reversal, BalanceInquiry, SecureCard and
 * TerminalUpdate requests from core inputs plus a CoreTerminal, which supplies the terminal id,
 * terminal type, secret and currency. Inbound, it turns a TerminalConfiguration, transaction
 * responses, reports, summaries, batch results and secure card responses back into core objects. A
 * sale is built in stages: the amount is rounded, the account is set, tax and then tip are added
 * onto the amount, and a card-source helper chosen by the sale's runtime type fills the payment
 * method and entry mode. Customer and secure card fields are added last. The class holds no
 * fields, and every method is static; most methods build new objects, but the sale helpers, the
 * terminal update filler and the secure card parser also write into objects they are given.
 */
package com.elvevo.core.admin.rest;

import com.google.gson.JsonObject;
import com.elvevo.core.CoreAndroidWallet;
import com.elvevo.core.CoreApplication;
import com.elvevo.core.CoreAvailableBalance;
import com.elvevo.core.CoreBalanceInquiryEbt;
import com.elvevo.core.CoreCaCertificate;
import com.elvevo.core.CoreCloseBatchResponse;
import com.elvevo.core.CoreEmvSecureCard;
import com.elvevo.core.CoreEmvTag;
import com.elvevo.core.CoreKeyedSecureCard;
import com.elvevo.core.CoreMerchantDetails;
import com.elvevo.core.CoreOCRSecureCard;
import com.elvevo.core.CoreRefund;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreReversal;
import com.elvevo.core.CoreReversalEbt;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleEbt;
import com.elvevo.core.CoreSaleEmv;
import com.elvevo.core.CoreSaleKeyed;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSaleTrack;
import com.elvevo.core.CoreSaleTrackContactless;
import com.elvevo.core.CoreSecureCard;
import com.elvevo.core.CoreSecureCardResponse;
import com.elvevo.core.CoreSetting;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreTax;
import com.elvevo.core.CoreTerminal;
import com.elvevo.core.CoreTerminalUpdate;
import com.elvevo.core.CoreTip;
import com.elvevo.core.CoreTokenMethod;
import com.elvevo.core.CoreTrackSecureCard;
import com.elvevo.core.CoreTransactionReportSummary;
import com.elvevo.core.CoreTransactionReports;
import com.elvevo.core.CoreTransactionSummary;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.CoreUnreferencedRefundEbt;
import com.elvevo.core.CoreUtil;
import com.elvevo.core.common.enums.CommerceType;
import com.elvevo.core.common.enums.CoreCardEntryMode;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.DebitAccountType;
import com.elvevo.core.common.enums.InputMethod;
import com.elvevo.core.common.enums.TerminalCategory;
import com.elvevo.core.common.enums.TerminalType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Many overloads share the name parse and are chosen by the static type of the argument, so a
 * caller holding a supertype reference or passing a bare null literal may select a different
 * overload or fail to compile.
 */
class ParserUtil {
    /**
     * Adds a Tax object to a new Taxes list of the Sale and adds the tax amounts to the sale amount.
     *
     * @param sale A Sale containing an Amount and Taxes reference to be updated.
     * @param tax  A Tax object to add to the Taxes list.
     */
    private static void addTax(Sale sale, Tax tax) {
        // Starts from the sale's current amount, so the amount must already be attached to the
        // sale; parse(CoreSale) calls this only after sale.setAmount.
        BigDecimal amount = sale.getAmount().getAmount();
        // A fresh Taxes list replaces any earlier one, so the list holds only this tax and the
        // loop adds exactly its amount; for example, amount 10.00 with a tax of 0.80 becomes
        // 10.80.
        Sale.Taxes taxes = new Sale.Taxes();
        taxes.addTax(tax);
        for (Tax t : taxes.getTax())
            amount = amount.add(t.getAmount());
        sale.setTaxes(taxes);
        // Writes the total back into the same Amount object the sale holds, so the request amount
        // now includes the tax before any tip is added.
        sale.getAmount().setAmount(amount);
    }

    /**
     * Gets a Sale object and Adds a Tip.
     *
     * @param sale A Sale object.
     * @param tip  A Tip object.
     */
    private static void addTip(Sale sale, Tip tip) {
        // Like addTax, this builds on whatever total the sale already holds, which in
        // parse(CoreSale) already includes any tax.
        BigDecimal amount = sale.getAmount().getAmount();
        sale.setTip(tip);
        // A tip given with neither a percentage nor an amount has a null amount and leaves the
        // total unchanged; otherwise, for example, 10.80 plus a 1.62 tip gives 12.42.
        if (sale.getTip().getAmount() != null)
            amount = amount.add(tip.getAmount());
        sale.getAmount().setAmount(amount);
    }

    /**
     * Gets a CoreSale object cast to a CoreAndroidWallet and a Sale object as reference.
     *
     * @param coreSale A CoreSale object.
     * @param sale     A Sale object as reference.
     */
    private static void doAndroidPay(CoreSale coreSale, Sale sale) {
        // Called only when coreSale is a CoreAndroidWallet, so the cast holds; the name, card type
        // and payload are copied without change.
        CoreAndroidWallet coreAndroidWallet = (CoreAndroidWallet) coreSale;
        PaymentMethod paymentMethod = new PaymentMethod();
        AndroidWallet androidWallet = new AndroidWallet();
        androidWallet.setCardholderName(coreAndroidWallet.getCardHolderName());
        androidWallet.setCardType(coreAndroidWallet.getCardType());
        androidWallet.setPayload(coreAndroidWallet.getPayload());
        paymentMethod.setAndroidPay(androidWallet);
        sale.setPaymentMethod(paymentMethod);
        // Overrides the terminal type that parse(CoreSale) copied from the terminal, so wallet
        // sales go out as INTERNET; this needs the account to be on the sale already, which
        // parse(CoreSale) ensures before dispatching.
        sale.getAccount().setTerminalType(TerminalType.INTERNET);
    }

    /**
     * Gets a CoreSale object cast to a CoreSaleEBT and a Sale object as reference.
     *
     * @param coreSale A CoreSale object.
     * @param sale     A Sale object as reference.
     */
    private static void doEbt(CoreSale coreSale, Sale sale) {
        // Picks exactly one card source, in this order: clear card number, encrypted PAN,
        // encrypted track data, and finally the voucher, which must then be present because it is
        // dereferenced without a check.
        CoreSaleEbt coreSaleEbt = (CoreSaleEbt) coreSale;
        PaymentMethod paymentMethod = new PaymentMethod();

        if (coreSaleEbt.getCardNumber() != null) {
            KeyedCard keyedCard = new KeyedCard();
            keyedCard.setCardHolderName(coreSaleEbt.getCardHolderName());
            if (coreSaleEbt.getCardNumber() != null) {
                // Spaces are removed from the card number, so "1234 5678" becomes "12345678".
                keyedCard.setCardNumber(coreSaleEbt.getCardNumber().replace(" ", ""));
            }
            keyedCard.setCardType(coreSaleEbt.getCardType());
            keyedCard.setExpiryDate(coreSaleEbt.getExpiryDate());
            // Each EBT card branch always attaches the DUKPT PIN block and its KSN as given,
            // together with the card account.
            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreSaleEbt.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreSaleEbt.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            keyedCard.setPinDetails(pinDetails);
            keyedCard.setCardAccount(coreSaleEbt.getCardAccount());
            paymentMethod.setKeyedCard(keyedCard);
        } else if (coreSaleEbt.getEncryptedPAN() != null) {
            KeyedEncrypted keyedEncrypted = new KeyedEncrypted();
            keyedEncrypted.setCardHolderName(coreSaleEbt.getCardHolderName());
            keyedEncrypted.setPanEncrypted(coreSaleEbt.getEncryptedPAN());
            keyedEncrypted.setKsn(coreSaleEbt.getKsn());
            keyedEncrypted.setCardType(coreSaleEbt.getCardType());
            keyedEncrypted.setPanMasked(coreSaleEbt.getMaskedPAN());
            keyedEncrypted.setExpiryDate(coreSaleEbt.getExpiryDate());
            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreSaleEbt.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreSaleEbt.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            keyedEncrypted.setPinDetails(pinDetails);
            keyedEncrypted.setCardAccount(coreSaleEbt.getCardAccount());
            paymentMethod.setKeyedEncrypted(keyedEncrypted);
        } else if (coreSaleEbt.getEncryptedTrackData() != null) {
            TrackData trackData = new TrackData();
            // The KSN is uppercased here, so it must be non-null whenever encrypted track data is
            // supplied.
            trackData.setKsn(coreSaleEbt.getKsn().toUpperCase());
            trackData.setEncryptedData(coreSaleEbt.getEncryptedTrackData());
            trackData.setCardType(coreSaleEbt.getCardType());
            trackData.setCardHolderName(coreSaleEbt.getCardHolderName());

            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreSaleEbt.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreSaleEbt.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            trackData.setPinDetails(pinDetails);
            trackData.setCardAccount(coreSaleEbt.getCardAccount());

            // Fallback is copied only when it is set. The fallback reason is copied only when
            // fallback is true, so a reason sent with fallback false is dropped.
            if (coreSale.getFallback() != null)
                trackData.setFallback(coreSale.getFallback());
            if (coreSale.getFallbackReason() != null && coreSale.getFallback())
                trackData.setFallbackReason(coreSale.getFallbackReason());

            paymentMethod.setTrack2(trackData);
        } else {
            // Reached only when the card number, encrypted PAN and encrypted track data are all
            // null; the voucher's five fields are copied one by one.
            Voucher voucher = new Voucher();
            voucher.setCardAccount(coreSaleEbt.getVoucher().getCardAccount());
            voucher.setCardType(coreSaleEbt.getVoucher().getCardType());
            voucher.setCardNumber(coreSaleEbt.getVoucher().getCardNumber());
            voucher.setVoucherApprovalCode(coreSaleEbt.getVoucher().getVoucherApprovalCode());
            voucher.setVoucherNumber(coreSaleEbt.getVoucher().getVoucherNumber());

            paymentMethod.setVoucher(voucher);
        }
        sale.setPaymentMethod(paymentMethod);


    }

    /**
     * Gets a CoreSale object cast to a CoreSaleEmv and a Sale object as reference.
     *
     * @param coreSale A CoreSale object.
     * @param sale     A Sale object as reference.
     */
    private static void doEmv(CoreSale coreSale, Sale sale) {
        // The payment method is attached before it is filled, which works because the sale keeps
        // the same object. If neither tags nor a TLV string are given, it stays empty.
        PaymentMethod paymentMethod = new PaymentMethod();
        sale.setPaymentMethod(paymentMethod);
        CoreSaleEmv coreSaleEmv = (CoreSaleEmv) coreSale;

        // True only when the input method is exactly TAP; a null input method counts as a contact
        // read.
        boolean contactless =
                !(coreSaleEmv.getTransactionInputMethod() == null ||
                        !coreSaleEmv.getTransactionInputMethod().equals(CoreTransactionInputMethod.TAP));

        // A non-empty tag map takes priority over the TLV string; the TLV path is used only when
        // the map is null or empty.
        if (coreSaleEmv.getEmvTags() == null || coreSaleEmv.getEmvTags().isEmpty()) {
            if (coreSaleEmv.getTlvString() != null) {
                EmvTlv emvTlv = new EmvTlv();
                paymentMethod.setEmvTlv(emvTlv);
                emvTlv.setTlv(coreSaleEmv.getTlvString());
                emvTlv.setCardType(coreSaleEmv.getCardType());
                // A first digit of 0 is treated as not provided and is left unset.
                if (coreSale.getFirstDigitOfPan() != 0)
                    emvTlv.setFirstDigitOfPan(coreSale.getFirstDigitOfPan());
                emvTlv.setKsn(coreSaleEmv.getKsn());
                emvTlv.setContactless(contactless);
            }
        } else {
            Emv emv = new Emv();
            paymentMethod.setEmv(emv);
            WNArray<EmvTag> emvTags = new WNArray<>();
            // Each map entry becomes one EmvTag with its key uppercased, so "a1b2" becomes "A1B2";
            // values are copied unchanged, and the order follows the map's own iteration order.
            for (Map.Entry<String, String> tag : coreSaleEmv.getEmvTags().entrySet()) {
                EmvTag emvTag = new EmvTag();
                emvTag.setHex(tag.getKey().toUpperCase());
                emvTag.setValue(tag.getValue());
                emvTags.add(emvTag);
            }
            emv.setCardType(coreSaleEmv.getCardType());
            emv.setEmvTags(emvTags);
            emv.setKsn(coreSaleEmv.getKsn());
        }
        // The entry mode is set even when no card data was attached: CONTACTLESS_ICC for a tapped
        // card, ICC otherwise.
        sale.setCardEntryMode((contactless ? CoreCardEntryMode.CONTACTLESS_ICC : CoreCardEntryMode.ICC).name());
    }

    /**
     * Gets a CoreSale object cast to a CoreSaleKeyed and a Sale object as reference.
     *
     * @param coreSale A CoreSale object.
     * @param sale     A Sale object as reference.
     */
    private static void doKeyed(CoreSale coreSale, Sale sale) {
        CoreSaleKeyed coreSaleKeyed = (CoreSaleKeyed) coreSale;
        PaymentMethod paymentMethod = new PaymentMethod();

        // Encrypted data counts only together with a KSN; if either is missing, the sale falls
        // through to the clear keyed card branch.
        if (coreSaleKeyed.getEncryptedData() != null && coreSaleKeyed.getKsn() != null) {
            // With a masked PAN, the encrypted data is sent as an encrypted PAN; without one, it
            // is sent as keyed-as-track data.
            if (coreSaleKeyed.getMaskedPAN() != null) {
                KeyedEncrypted keyedEncrypted = new KeyedEncrypted();
                keyedEncrypted.setCardHolderName(coreSaleKeyed.getCardHolderName());
                keyedEncrypted.setCardType(coreSaleKeyed.getCardType());
                keyedEncrypted.setPanEncrypted(coreSaleKeyed.getEncryptedData());
                keyedEncrypted.setKsn(coreSaleKeyed.getKsn());
                keyedEncrypted.setPanMasked(coreSaleKeyed.getMaskedPAN());
                keyedEncrypted.setExpiryDate(coreSaleKeyed.getExpiryDate());
                paymentMethod.setKeyedEncrypted(keyedEncrypted);
            } else {
                KeyedAsTrackData keyedAsTrackData = new KeyedAsTrackData();
                keyedAsTrackData.setCardHolderName(coreSaleKeyed.getCardHolderName());
                keyedAsTrackData.setEncryptedData(coreSaleKeyed.getEncryptedData());
                keyedAsTrackData.setKsn(coreSaleKeyed.getKsn());
                keyedAsTrackData.setCardType(coreSaleKeyed.getCardType());
                if (coreSale.getFirstDigitOfPan() != 0)
                    keyedAsTrackData.setFirstDigitOfPan(String.valueOf(coreSale.getFirstDigitOfPan()));
                paymentMethod.setKeyedAsTrack2(keyedAsTrackData);
            }
        } else {
            KeyedCard keyedCard = new KeyedCard();
            keyedCard.setCardHolderName(coreSaleKeyed.getCardHolderName());
            if (coreSaleKeyed.getCardNumber() != null) {
                // Spaces are stripped from the clear card number before sending, and the CVV goes
                // only in this clear branch.
                keyedCard.setCardNumber(coreSaleKeyed.getCardNumber().replace(" ", ""));
            }
            keyedCard.setCvv(coreSaleKeyed.getCardCvv());
            keyedCard.setCardType(coreSaleKeyed.getCardType());
            keyedCard.setExpiryDate(coreSaleKeyed.getExpiryDate());
            paymentMethod.setKeyedCard(keyedCard);
        }

        // AVS and the KEYED entry mode apply to all three keyed variants; returnAvs gives null
        // when neither an address line nor a post code is given.
        sale.setAvs(returnAvs(coreSaleKeyed));
        sale.setPaymentMethod(paymentMethod);
        sale.setCardEntryMode(CoreCardEntryMode.KEYED.name());
    }

    /**
     * Gets a CoreSale object cast to a CoreSaleTrackContactless and a Sale object as reference.
     *
     * @param coreSale A CoreSale object.
     * @param sale     A Sale object as reference.
     */
    private static void doTrackContactless(CoreSale coreSale, Sale sale) {
        CoreSaleTrackContactless coreSaleTrackContactless = (CoreSaleTrackContactless) coreSale;

        // The contactless object is filled by the same setTrack helper used for swiped data, then
        // receives the additional tags; the entry mode becomes CONTACTLESS_MSR.
        TrackDataContactless trackDataContactless = new TrackDataContactless();
        setTrack(coreSaleTrackContactless, trackDataContactless);
        trackDataContactless.setAdditionalTags(coreSaleTrackContactless.getAdditionalTags());
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setTrack2Contactless(trackDataContactless);
        sale.setPaymentMethod(paymentMethod);
        sale.setCardEntryMode(CoreCardEntryMode.CONTACTLESS_MSR.name());
    }

    /**
     * Gets a CoreSale object cast to a CoreSaleTrack and a Sale object as reference.
     *
     * @param coreSale A CoreSale object.
     * @param sale     A Sale object as reference.
     */
    private static void doTrackData(CoreSale coreSale, Sale sale) {
        // Swiped track sale: setTrack fills the shared track fields, the data goes in as track2,
        // and the entry mode becomes SWIPED.
        CoreSaleTrack coreSaleTrack = (CoreSaleTrack) coreSale;
        TrackData trackData = new TrackData();
        setTrack(coreSaleTrack, trackData);
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setTrack2(trackData);
        sale.setPaymentMethod(paymentMethod);
        sale.setCardEntryMode(CoreCardEntryMode.SWIPED.name());
    }

    /**
     * Generates an order id from the current time in base 36.
     *
     * @return String representing an order id.
     */
    private static String generateOrderId() {
        // getTime is in milliseconds, and the int cast keeps only the low 32 bits, which can be
        // negative, so the minus sign is stripped. For example, -1295 formats in base 36 as "-zz",
        // which becomes "ZZ".
        return Integer.toString((int) new Date().getTime(), 36).replaceAll("-", "").toUpperCase();
    }

    /**
     * Parse a TerminalConfiguration object into a CoreSettings object.
     *
     * @param terminalConfiguration A TerminalConfiguration object.
     * @return A CoreSettings object.
     */
    public static CoreSettings parse(TerminalConfiguration terminalConfiguration) {
        // Each sub-collection of the configuration is passed to a matching overload that
        // dereferences it. Taxes, tips, applications, CA certificates and EMV tags must therefore
        // be non-null containers, though their inner lists may be null. Only the revoked
        // certificates and the merchant details may be absent.
        CoreSettings coreSettings = new CoreSettings();
        coreSettings.setTaxList(parse(terminalConfiguration.getTerminalTaxes()));
        coreSettings.setTipList(parse(terminalConfiguration.getTerminalTips()));
        // Only the first configured currency is used; an empty currency list makes get(0) throw
        // IndexOutOfBoundsException.
        coreSettings.setCurrency(terminalConfiguration.getCurrencies().getCurrency().get(0));
        coreSettings.setFeatures(terminalConfiguration.getFeatures());
        coreSettings.setApplications(parse(terminalConfiguration.getApplications()));
        coreSettings.setCaCertificates(parse(terminalConfiguration.getCaCertificates()));
        coreSettings.setEmvTags(parse(terminalConfiguration.getEmvTags()));
        coreSettings.setRevokedCaCertificates(parseRevokedCapks(terminalConfiguration.getRevokedCaCertificate()));

        // Merchant details are optional; when present, name, city, three address lines, country
        // and phone go into the constructor in that order.
        if (terminalConfiguration.getMerchantDetails() != null)
            coreSettings.setMerchantDetails(
                    new CoreMerchantDetails(
                            terminalConfiguration.getMerchantDetails().getName(),
                            terminalConfiguration.getMerchantDetails().getCity(),
                            terminalConfiguration.getMerchantDetails().getAddress1(),
                            terminalConfiguration.getMerchantDetails().getAddress2(),
                            terminalConfiguration.getMerchantDetails().getAddress3(),
                            terminalConfiguration.getMerchantDetails().getCountry(),
                            terminalConfiguration.getMerchantDetails().getPhone()));

        return coreSettings;
    }

    /**
     * Return a CustomFields collection converted from CoreCustomField list.
     *
     * @param coreCustomFields A CoreCustomField list collection.
     * @return A CustomFields collection.
     */
    private static SecureCard.CustomFields parseCustomFields(List<CoreSecureCard.CoreCustomField> coreCustomFields) {
        // A null input list returns null, so the caller sets no custom fields; an empty list
        // returns an empty, non-null CustomFields.
        SecureCard.CustomFields customFields = new SecureCard.CustomFields();

        if (coreCustomFields != null) {
            for (CoreSecureCard.CoreCustomField c : coreCustomFields) {
                CustomField customField = new CustomField();
                customField.setName(c.getName());
                customField.setValue(c.getValue());
                customFields.customField.add(customField);
            }
            return customFields;
        }

        return null;
    }

    /**
     * Parses the input date string and formats it again with the same pattern.
     * @param transaction_date Input string.
     * @return Converted date formatted string, or the input if it cannot be parsed.
     */
    private static String parseDate(String transaction_date) {

        // The date is parsed and re-formatted with the same pattern. DateFormat.parse(String) only
        // needs a match from the start of the string, so any text after the seconds is dropped
        // from the output. Lenient parsing, the default, rolls out-of-range fields over instead of
        // failing.
        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        Calendar c = Calendar.getInstance();
        String formattedDate = "";
        try {

            // The Calendar step sets and reads back the same instant, so the result equals
            // formatting the parsed date directly.
            Date date = parser.parse(transaction_date);
            c.setTime(date);
            formattedDate = parser.format(c.getTime());

        } catch (ParseException e) {
            // Text that does not match the pattern is logged here and returned unchanged, because
            // formattedDate stays empty.
            e.printStackTrace();
        }

        return !formattedDate.isEmpty() ? formattedDate : transaction_date;
    }

    /**
     * Parses a Revoked CA Certificate Object into a list of CoreCaCertificate Objects.
     *
     * @param revokedCaCertificates The revoked CA certificates, may be null.
     * @return List of a CoreCaCertificate.
     */
    public static ArrayList<CoreCaCertificate> parseRevokedCapks(TerminalConfiguration.RevokedCaCertificates revokedCaCertificates) {
        // A null revoked-certificate object gives an empty list, never null; certificate, exponent
        // and RID are copied for each entry.
        ArrayList<CoreCaCertificate> coreCaCertificates = new ArrayList<>();
        if (revokedCaCertificates != null) {
            for (CaCertificate caCertificate : revokedCaCertificates.getCaCertificate()) {
                CoreCaCertificate coreCaCertificate = new CoreCaCertificate();
                coreCaCertificate.setCertificate(caCertificate.getCertificate());
                coreCaCertificate.setExponent(caCertificate.getExponent());
                coreCaCertificate.setRid(caCertificate.getRid());
                coreCaCertificates.add(coreCaCertificate);
            }
        }
        return coreCaCertificates;
    }

    /**
     * Adds each tax or tip setting to the given create, update or delete collection.
     */
    private static void parseSettingsArray(Object typeOfSettings, ArrayList<CoreSetting> coreSettings) {
        // A null input list leaves the target collection untouched; parse(TerminalUpdate, ...)
        // calls this once each for the create, update and delete lists.
        if (coreSettings == null) {
            return;
        }

        for (CoreSetting coreSetting : coreSettings) {
            boolean settingDelete = false;

            // Both holders are built for every setting, but only one is used: TaxOrTip for create
            // and update, TaxOrTipUid for delete.
            TaxOrTip taxOrTip = new TaxOrTip();
            TaxOrTipUid taxOrTipUid = new TaxOrTipUid();

            // The wrapper is added before it is filled, which works because the collection keeps
            // the same reference. Any target that is not a create or update collection is cast to
            // SettingDelete, so passing another type throws ClassCastException.
            if (typeOfSettings instanceof TerminalUpdate.SettingCreate) {
                ((TerminalUpdate.SettingCreate) typeOfSettings).add(taxOrTip);
            } else if (typeOfSettings instanceof TerminalUpdate.SettingUpdate) {
                ((TerminalUpdate.SettingUpdate) typeOfSettings).add(taxOrTip);
            } else {
                ((TerminalUpdate.SettingDelete) typeOfSettings).add(taxOrTipUid);
                settingDelete = true;
            }

            // Create and update send the full tax, with its uid only when one exists, so a new tax
            // goes without a uid; delete sends only the uid.
            if (coreSetting instanceof CoreTax) {
                CoreTax coreTax = (CoreTax) coreSetting;
                if (!settingDelete) {
                    TerminalTax terminalTax = new TerminalTax();
                    terminalTax.setPercentage(((CoreTax) coreSetting).getPercentage());
                    terminalTax.setName(((CoreTax) coreSetting).getName());
                    if (((CoreTax) coreSetting).getUid() != null)
                        terminalTax.setUid(((CoreTax) coreSetting).getUid());
                    taxOrTip.setTax(terminalTax);
                } else {
                    taxOrTipUid.setTax(coreTax.getUid());
                }
            } else if (coreSetting instanceof CoreTip) {
                CoreTip coreTip = (CoreTip) coreSetting;
                if (!settingDelete) {
                    TerminalTip terminalTip = new TerminalTip();
                    terminalTip.setPercentage(((CoreTip) coreSetting).getPercentage());
                    terminalTip.setTipType(((CoreTip) coreSetting).getTipType());
                    if (((CoreTip) coreSetting).getUid() != null)
                        terminalTip.setUid(((CoreTip) coreSetting).getUid());
                    taxOrTip.setTip(terminalTip);
                } else {
                    taxOrTipUid.setTip(coreTip.getUid());
                }
            }
        }
    }

    /**
     * Gets a CoreSaleKeyed object and returns the Avs object associated to it.
     *
     * @param coreSaleKeyed A CoreSaleKeyed object.
     * @return The Avs object associated to the CoreSaleKeyed object.
     */
    private static Avs returnAvs(CoreSaleKeyed coreSaleKeyed) {
        // Returns null when both the address line and the post code are null or empty, so the sale
        // carries no AVS block. Otherwise only the non-empty fields are set; a post code alone
        // gives an Avs with just the post code.
        if (CoreUtil.isNullOrEmpty(coreSaleKeyed.getAvsAddress1())
                && CoreUtil.isNullOrEmpty(coreSaleKeyed.getAvsPostCode())) {
            return null;
        }

        Avs avs = new Avs();

        if (!CoreUtil.isNullOrEmpty(coreSaleKeyed.getAvsAddress1())) {
            avs.setAddress1(coreSaleKeyed.getAvsAddress1());
        }

        if (!CoreUtil.isNullOrEmpty(coreSaleKeyed.getAvsPostCode())) {
            avs.setPostCode(coreSaleKeyed.getAvsPostCode());
        }

        return avs;
    }

    /**
     * EBT requires additional information to be parsed
     *
     * @param coreSale
     * @param sale
     * @param account
     * @param amount
     */
    private static void setEBTFields(CoreSale coreSale, Sale sale, Account account, Amount amount,final CoreTerminal coreTerminal) {
        // Does nothing for non-EBT sales. parse(CoreSale) calls this before attaching the amount
        // to the sale, which is fine because the same Amount object is attached afterwards.
        if (coreSale instanceof CoreSaleEbt) {
            CoreSaleEbt coreSaleEbt = (CoreSaleEbt)coreSale;
            sale.setSaleRequestType(coreSaleEbt.getSaleRequestType());
            account.setOperator(coreSaleEbt.getOperator());
            account.setDeviceId(coreSaleEbt.getDeviceId());
            // Cash back is rounded to the currency exponent with HALF_EVEN, just like the main
            // amount; with exponent 2, 5.005 becomes 5.00 and 5.015 becomes 5.02.
            if (coreSaleEbt.getCashBackAmount() != null)
                amount.setCashBackAmount(coreSaleEbt.getCashBackAmount().
                        setScale(coreTerminal.getCurrency().getExponent().intValue(),RoundingMode.HALF_EVEN));
        }
    }

    /**
     * Fills a TrackData object from a track sale.
     *
     * @param coreSale    A CoreSale object.
     * @param trackData   A TrackData object reference.
     */
    private static void setTrack(CoreSale coreSale, TrackData trackData) {
        // Casts to CoreSaleTrack, so callers must pass track sales only, and both the swiped and
        // contactless paths rely on this. The KSN is uppercased and must be non-null.
        CoreSaleTrack coreSaleTrack = (CoreSaleTrack) coreSale;

        trackData.setKsn(coreSaleTrack.getKsn().toUpperCase());
        trackData.setEncryptedData(coreSaleTrack.getEncryptedTrackData());
        trackData.setCardType(coreSaleTrack.getCardType());
        trackData.setCardHolderName(coreSaleTrack.getCardHolderName());

        // PIN details are attached only when an encrypted PIN block exists, whereas the EBT track
        // path attaches them every time.
        if (coreSaleTrack.getEncryptedPinBlock() != null) {
            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreSaleTrack.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreSaleTrack.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            trackData.setPinDetails(pinDetails);
        }
        // A first digit of 0 means not provided, so it is left unset.
        if(coreSale.getFirstDigitOfPan()!=0)
            trackData.setFirstDigitOfPan(coreSale.getFirstDigitOfPan());
        // Fallback is copied only when set, and the reason only when fallback is true; the same
        // rule applies in the EBT track branch.
        if (coreSale.getFallback() != null)
            trackData.setFallback(coreSale.getFallback());
        if (coreSale.getFallbackReason() != null && coreSale.getFallback())
            trackData.setFallbackReason(coreSale.getFallbackReason());

    }

    /**
     * Output parser to convert a EmvTags object from a Terminal Configuration object.
     * and converts into an ArrayList.
     *
     * @param emvTags The EmvTags collection to be converted.
     * @return A EMVTag collection.
     */
    public static ArrayList<CoreEmvTag> parse(TerminalConfiguration.EmvTags emvTags) {
        ArrayList<CoreEmvTag> coreEmvTags = new ArrayList<>();
        // The container must be non-null because it is dereferenced here; a null inner tag list
        // gives an empty result list.
        if (emvTags.getEmvTag() != null) {
            for (EmvTag terminalTag : emvTags.getEmvTag()) {
                CoreEmvTag coreEmvTag = new CoreEmvTag();
                coreEmvTag.setDecimal(terminalTag.getDecimal());
                coreEmvTag.setDescription(terminalTag.getDescription());
                coreEmvTag.setHex(terminalTag.getHex());
                coreEmvTag.setValue(terminalTag.getValue());
                coreEmvTags.add(coreEmvTag);
            }
        }
        return coreEmvTags;
    }

    /**
     * Output parser to convert a CA Certificates object from a Terminal Configuration object.
     * and converts into an ArrayList.
     *
     * @param caCertificates The CA Certificates collection to be converted.
     * @return A List of a CA Certificates collection.
     */
    public static ArrayList<CoreCaCertificate> parse(TerminalConfiguration.CaCertificates caCertificates) {
        ArrayList<CoreCaCertificate> coreCaCertificates = new ArrayList<>();
        // Same shape as the EMV tag parser: a non-null container is required, and a null inner
        // list gives an empty list; certificate, exponent and RID are copied per entry.
        if (caCertificates.getCaCertificate() != null) {
            for (CaCertificate certificateTag : caCertificates.getCaCertificate()) {
                CoreCaCertificate coreCaCertificate = new CoreCaCertificate();
                coreCaCertificate.setCertificate(certificateTag.getCertificate());
                coreCaCertificate.setExponent(certificateTag.getExponent());
                coreCaCertificate.setRid(certificateTag.getRid());
                coreCaCertificates.add(coreCaCertificate);
            }
        }
        return coreCaCertificates;
    }

    /**
     * Output parser to convert an Application object from a Terminal Configuration object.
     * and converts into an ArrayList.
     *
     * @param applications The Application collection to be converted.
     * @return A List of an Application collection.
     */
    public static ArrayList<CoreApplication> parse(TerminalConfiguration.Applications applications) {
        ArrayList<CoreApplication> coreApplications = new ArrayList<>();
        // Each application's match type, card, identifier and version are copied; a null inner
        // list gives an empty list, but the container itself must be non-null.
        if (applications.getApplication() != null) {
            for (Application application : applications.getApplication()) {
                CoreApplication coreApplication = new CoreApplication();
                coreApplication.setApplicationMatchType(application.getApplicationMatchType());
                coreApplication.setCard(application.getCard());
                coreApplication.setIdentifier(application.getIdentifier());
                coreApplication.setVersion(application.getVersion());
                coreApplications.add(coreApplication);
            }
        }
        return coreApplications;
    }

    /**
     * Output parser to convert a TerminalTaxes object from a Terminal Configuration object.
     * and converts into an ArrayList with Core Settings.
     *
     * @param terminalTaxes The TerminalTaxes collection to be converted.
     * @return A List of Settings of type CoreTaxes.
     */
    public static ArrayList<CoreSetting> parse(TerminalConfiguration.TerminalTaxes terminalTaxes) {
        ArrayList<CoreSetting> coreSettings = new ArrayList<>();
        // Each terminal tax becomes a CoreTax with name, percentage and uid, stored as a
        // CoreSetting so that taxes and tips can share one list type.
        if (terminalTaxes.getTerminalTax() != null) {
            for (TerminalTax terminalTax : terminalTaxes.getTerminalTax()) {
                CoreTax coreTax = new CoreTax();
                coreTax.setName(terminalTax.getName());
                coreTax.setPercentage(terminalTax.getPercentage());
                coreTax.setUid(terminalTax.getUid());
                coreSettings.add(coreTax);
            }
        }
        return coreSettings;
    }

    /**
     * Output parser to convert a TerminalTips object from a Terminal Configuration object.
     * and converts into an ArrayList with Core Settings.
     *
     * @param terminalTips The TerminalTips collection to be converted.
     * @return A List of Settings of type CoreTips.
     */
    public static ArrayList<CoreSetting> parse(TerminalConfiguration.TerminalTips terminalTips) {
        ArrayList<CoreSetting> coreSettings = new ArrayList<>();
        if (terminalTips.getTerminalTip() != null) {
            for (TerminalTip terminalTip : terminalTips.getTerminalTip()) {
                CoreTip coreTip = new CoreTip();
                coreTip.setUid(terminalTip.getUid());
                // Percentage and amount are each copied only when present, so a tip may carry
                // either or both. The amount is unwrapped from its nested Amount to a bare value.
                if (terminalTip.getPercentage() != null) {
                    coreTip.setPercentage(terminalTip.getPercentage());
                }
                if (terminalTip.getAmount() != null) {
                    coreTip.setAmount(terminalTip.getAmount().getAmount());
                }

                coreTip.setTipType(terminalTip.getTipType());
                coreSettings.add(coreTip);
            }
        }
        return coreSettings;
    }


    /**
     * Output parser to convert a list of TransactionSummary objects
     * into an ArrayList of CoreTransactionSummary objects.
     *
     * @param transactionSummary The TransactionSummary collection to be converted.
     * @return A List of CoreTransactionSummary objects.
     */
    public static ArrayList<CoreTransactionSummary> parse(ArrayList<TransactionSummary> transactionSummary){
        // A null list gives an empty list. Every summary must carry an Amount and a KeyedCard,
        // since both are dereferenced without checks. Currency, state, status, type and
        // description become "" rather than null when missing.
        ArrayList<CoreTransactionSummary> coreTransactionSummary = new ArrayList<>();
        if (transactionSummary != null) {
            for (TransactionSummary summary : transactionSummary) {
                CoreTransactionSummary coreSummary = new CoreTransactionSummary();
                coreSummary.setUniqueRef(summary.getUniqueRef());
                coreSummary.setAmount(summary.getAmount().getAmount());
                coreSummary.setCurrency(summary.getAmount().getCurrency() != null
                        ? summary.getAmount().getCurrency().toString() : "");
                coreSummary.setCardHolderName(summary.getKeyedCard().getCardHolderName());
                coreSummary.setCardNumber(summary.getKeyedCard().getCardNumber());
                coreSummary.setCardType(summary.getKeyedCard().getCardType());
                coreSummary.setExpiryDate(summary.getKeyedCard().getExpiryDate());
                coreSummary.setOrderId(summary.getOrderId());
                // The transaction date is normalised through parseDate, and a null date becomes
                // "".
                coreSummary.setTransactionDate(summary.getTransactionDate() != null?parseDate(summary.getTransactionDate()):"");
                coreSummary.setTransactionState(summary.getTransactionState() != null ? summary.getTransactionState().toString() : "");
                coreSummary.setTransactionStatus(summary.getTransactionStatus() != null ? summary.getTransactionStatus().toString() : "");
                coreSummary.setTransactionType(summary.getTransactionType() != null ? summary.getTransactionType().toString() : "");
                coreSummary.setCode(summary.getCode());
                coreSummary.setApprovalCode(summary.getApprovalCode());
                coreSummary.setDescription(summary.getDescription() != null ? summary.getDescription() : "");
                coreTransactionSummary.add(coreSummary);
            }

        }
        return coreTransactionSummary;
    }

    /**
     * Output parser to convert a TransactionReport object
     * into a CoreTransactionReports object.
     *
     * @param transactionReport The TransactionReport to be converted.
     * @return A CoreTransactionReports object.
     */
    static CoreTransactionReports parse(TransactionReport transactionReport) {
        CoreTransactionReports coreTransactionReports = new CoreTransactionReports();
        ArrayList<CoreTransactionReportSummary> transactionReportSummaries = new ArrayList<>();

        // A null report yields an object with an empty summary list and no other fields set; a
        // non-null report must have a card account summary list.
        if (transactionReport != null) {
            for (CardAccountSummary cardAccountSummary : transactionReport.getCardAccountSummaryList().getCardAccountSummary()) {
                CoreTransactionReportSummary coreTransactionSummary = new CoreTransactionReportSummary();
                coreTransactionSummary.setAltPurchaseCount(cardAccountSummary.getAltPurchaseCount());
                coreTransactionSummary.setAltPurchaseTotal(cardAccountSummary.getAltPurchaseTotal());
                coreTransactionSummary.setCurrency(cardAccountSummary.getCurrency());
                coreTransactionSummary.setAltRefundCount(cardAccountSummary.getAltRefundCount());
                coreTransactionSummary.setAltRefundTotal(cardAccountSummary.getAltRefundTotal());
                coreTransactionSummary.setCardAccount(cardAccountSummary.getCardAccount());
                coreTransactionSummary.setPurchaseCount(cardAccountSummary.getPurchaseCount());
                coreTransactionSummary.setPurchaseReversalCount(cardAccountSummary.getPurchaseReversalCount());
                coreTransactionSummary.setPurchaseReversalTotal(cardAccountSummary.getPurchaseReversalTotal());
                coreTransactionSummary.setPurchaseTotal(cardAccountSummary.getPurchaseTotal());
                coreTransactionSummary.setRefundCount(cardAccountSummary.getRefundCount());
                coreTransactionSummary.setRefundReversalCount(cardAccountSummary.getRefundReversalCount());
                coreTransactionSummary.setRefundReversalTotal(cardAccountSummary.getRefundReversalTotal());
                coreTransactionSummary.setRefundTotal(cardAccountSummary.getRefundTotal());
                coreTransactionSummary.setSubTotal(cardAccountSummary.getSubTotal());
                coreTransactionSummary.setSubTotalCount(cardAccountSummary.getSubTotalCount());
                coreTransactionSummary.setWithdrawalCount(cardAccountSummary.getWithdrawalCount());
                coreTransactionSummary.setWithdrawalTotal(cardAccountSummary.getWithdrawalTotal());

                transactionReportSummaries.add(coreTransactionSummary);
            }

        }

        // The summary list is always set, even when empty, so callers receive a non-null list.
        coreTransactionReports.setTransactionSummary(transactionReportSummaries);
        if (transactionReport != null) {
            coreTransactionReports.setBalanceInquiryCount(transactionReport.getBalanceInquiryCount());

            coreTransactionReports.setCriterionType(transactionReport.getCriterionType());
            coreTransactionReports.setCriterionValue(transactionReport.getCriterionValue());
            coreTransactionReports.setSettlementDate(transactionReport.getSettlementDate());
        }

        return coreTransactionReports;
    }

    static CoreResponse parse(Object resource, TransactionResponse transactionResponse) {
        // Overload for the normal case: without an amount adjustment, the server's own description
        // is kept.
        return parse(resource, transactionResponse, false);
    }

    /**
     * Parses a TransactionResponse object extracted from a Sale, Refund, Reversal, TransactionUpdate or Balance Inquiry
     * and returns an appropriate CoreResponse object.
     *
     * @param resource            A Sale, Refund, Reversal, TransactionUpdate or BalanceInquiry object.
     * @param transactionResponse The TransactionResponse object to extract data from.
     * @return A CoreResponse object.
     */
    static CoreResponse parse(Object resource, TransactionResponse transactionResponse, boolean isAmountAdjustment) {
        // The response class follows the resource type: Sale gets CoreSaleResponse, Refund gets
        // CoreRefundResponse, and Reversal, TransactionUpdate and BalanceInquiry get a plain
        // CoreResponse. Any other resource leaves coreResponse null, and the first setter below
        // then throws NullPointerException.
        CoreResponse coreResponse = null;
        if (resource instanceof Sale) {
            coreResponse = new CoreSaleResponse();
        } else if (resource instanceof Refund) {
            coreResponse = new CoreRefundResponse();
        } else if (resource instanceof Reversal) {
            coreResponse = new CoreResponse();
        } else if (resource instanceof TransactionUpdate || resource instanceof BalanceInquiry) {
            coreResponse = new CoreResponse();
        }

        coreResponse.setApprovalCode(transactionResponse.getApprovalCode());
        coreResponse.setAuthorizedAmount(transactionResponse.getAuthorizedAmount());
        coreResponse.setCvvResponseCode(transactionResponse.getCVVResponseCode());
        if (transactionResponse.getCurrency() != null)
            coreResponse.setCurrency(transactionResponse.getCurrency().toString());
        coreResponse.setUniqueRef(transactionResponse.getUniqueRef());
        coreResponse.setAvsResponseCode(transactionResponse.getAVSResponseCode());
        coreResponse.setDateTime(transactionResponse.getDateTime());
        if (transactionResponse.getSaleRequestType() != null) {
            coreResponse.setSaleRequestType(transactionResponse.getSaleRequestType());
        }
        // For amount adjustments, the description is replaced by a fixed message: code "A" gives
        // the success text, and any other code, including null, gives the failure text. The code
        // itself is still copied below.
        if (isAmountAdjustment) {
            if (transactionResponse.getCode() != null && transactionResponse.getCode().equals("A")) {
                coreResponse.setDescription("Amount adjustment performed successfully.");
            } else {
                coreResponse.setDescription("Amount adjustment failed.");
            }
        } else {
            coreResponse.setDescription(transactionResponse.getDescription());
        }

        coreResponse.setCode(transactionResponse.getCode());
        // Card details come only from the receipt fields; the card number returned is the masked
        // PAN.
        if (transactionResponse.getReceiptFields() != null) {
            coreResponse.setCardType(transactionResponse.getReceiptFields().getCardType());
            coreResponse.setCardHolderName(transactionResponse.getReceiptFields().getCardHolderName());
            coreResponse.setCardNumber(transactionResponse.getReceiptFields().getMaskedPan());
            coreResponse.setExpiryDate(transactionResponse.getReceiptFields().getExpiryDate());
        }
        // The order number is the first additional field's value; an empty list or any other
        // exception leaves it unset without failing the parse.
        if (transactionResponse.getAdditionalFields() != null) {
            try {
                coreResponse.setOrderNumber(transactionResponse.getAdditionalFields().getAdditionalField().get(0).getValue());
            } catch (Exception e) {
                // ignore
            }
        }
        coreResponse.setCardReferenceNumber(transactionResponse.getSecureCardReference());
        coreResponse.setSecureCardMerchantRef(transactionResponse.getSecureCardMerchantRef());
        coreResponse.setBankResponseCode(transactionResponse.getBankResponseCode());
        // Balances are copied only when both the list wrapper and its inner list exist; otherwise
        // the balance field stays unset rather than empty.
        if (transactionResponse.getAvailableBalanceList() != null &&
                transactionResponse.getAvailableBalanceList().getAvaiableBalance() != null) {
            ArrayList<CoreAvailableBalance> coreBalanceAmount = new ArrayList<>();
            for (AvailableBalance availableBalance : transactionResponse.getAvailableBalanceList().getAvaiableBalance()) {
                CoreAvailableBalance coreAvailableBalance = new CoreAvailableBalance();
                coreAvailableBalance.setBalanceAmount(availableBalance.getBalanceAmount());
                coreAvailableBalance.setCardAccount(availableBalance.getCardAccount());
                coreAvailableBalance.setCurrency(availableBalance.getCurrency());
                coreBalanceAmount.add(coreAvailableBalance);
            }
            coreResponse.setBalanceAmount(coreBalanceAmount);
        }
        // Sale responses also get cash back, input method, EMV tags and tip, while refund
        // responses get only EMV tags.
        if (coreResponse instanceof CoreSaleResponse) {
            CoreSaleResponse coreSaleResponse = (CoreSaleResponse) coreResponse;

            ArrayList<CoreEmvTag> coreEmvTags = new ArrayList<>();

            WNArray<EmvTag> emvTags = transactionResponse.getEmvTags();
            coreSaleResponse.setCashBackAmount(transactionResponse.getCashBackAmount());

            if (transactionResponse.getReceiptFields() != null) {
                // Maps the receipt's numeric transaction type to an input method: 1 keyed, 2 swipe
                // with signature, 3 chip, 4 swipe fallback, 5 contactless swipe, 6 contactless
                // chip. Any other value leaves the input method unset.
                switch (transactionResponse.getReceiptFields().getTransactionType()) {
                    case 1:
                        coreSaleResponse.setInputMethod(InputMethod.INPUT_METHOD_KEYED);
                        break;
                    case 2:
                        coreSaleResponse.setInputMethod(InputMethod.INPUT_METHOD_MSR_SIGNATURE);
                        break;
                    case 3:
                        coreSaleResponse.setInputMethod(InputMethod.INPUT_METHOD_ICC);
                        break;
                    case 4:
                        coreSaleResponse.setInputMethod(InputMethod.INPUT_METHOD_MSR_FALLBACK);
                        break;
                    case 5:
                        coreSaleResponse.setInputMethod(InputMethod.INPUT_METHOD_CONTACTLESS_MSR);
                        break;
                    case 6:
                        coreSaleResponse.setInputMethod(InputMethod.INPUT_METHOD_CONTACTLESS_ICC);
                        break;
                    default:
                        break;
                }
                // Two receipt tags are read from the receipt JSON under keys 9F06 and 9F26, with
                // the descriptions shown here, ahead of the response's own tags. A missing key
                // makes get return null and getAsString throw; the exception is swallowed, so if
                // only the second key is missing, the first entry stays.
                try {
                    JsonObject jsonObject = transactionResponse.getReceiptFields().getEmvTags();
                    if (jsonObject != null) {
                        CoreEmvTag coreEmvTagAID = new CoreEmvTag();
                        coreEmvTagAID.setDescription("RECEIPT AID");
                        coreEmvTagAID.setHex("9F06");
                        coreEmvTagAID.setValue(jsonObject.get("9F06").getAsString());
                        coreEmvTags.add(coreEmvTagAID);

                        CoreEmvTag coreEmvTagArqc = new CoreEmvTag();
                        coreEmvTagArqc.setDescription("RECEIPT ARQC");
                        coreEmvTagArqc.setHex("9F26");
                        coreEmvTagArqc.setValue(jsonObject.get("9F26").getAsString());
                        coreEmvTags.add(coreEmvTagArqc);

                    }
                } catch (Exception ignored) {
                }
            }

            // The response's own tags are appended after the receipt tags, so the list starts with
            // the receipt tags when present. The tag collection must be non-null here.
            for (EmvTag emvTag : emvTags) {
                CoreEmvTag coreEmvTag = new CoreEmvTag();
                coreEmvTag.setDecimal(emvTag.getDecimal());
                coreEmvTag.setDescription(emvTag.getDescription());
                coreEmvTag.setHex(emvTag.getHex());
                coreEmvTag.setValue(emvTag.getValue());
                coreEmvTags.add(coreEmvTag);
            }

            coreSaleResponse.setEmvTags(coreEmvTags);
            // The tip is copied only when the response has one; its type, amount and percentage
            // are read through the response's tip field.
            if (transactionResponse.getTip() != null) {

                CoreTip coreTip = new CoreTip();
                coreTip.setTipType(transactionResponse.tip.getTipType());
                coreTip.setAmount(transactionResponse.tip.getAmount());
                coreTip.setPercentage(transactionResponse.tip.getPercentage());
                coreSaleResponse.setTip(coreTip);
            }
            return coreSaleResponse;
        } else if (coreResponse instanceof CoreRefundResponse) {
            CoreRefundResponse coreRefundResponse = (CoreRefundResponse) coreResponse;

            ArrayList<CoreEmvTag> coreEmvTags = new ArrayList<>();

            // Refund responses copy only the response's EMV tags, in the same order; the
            // collection must be non-null here too.
            WNArray<EmvTag> emvTags = transactionResponse.getEmvTags();

            for (EmvTag emvTag : emvTags) {
                CoreEmvTag coreEmvTag = new CoreEmvTag();
                coreEmvTag.setDecimal(emvTag.getDecimal());
                coreEmvTag.setDescription(emvTag.getDescription());
                coreEmvTag.setHex(emvTag.getHex());
                coreEmvTag.setValue(emvTag.getValue());
                coreEmvTags.add(coreEmvTag);
            }

            coreRefundResponse.setEmvTags(coreEmvTags);
            return coreRefundResponse;
        }

        // Reversals, transaction updates and balance inquiries return the plain response with only
        // the shared fields filled.
        return coreResponse;
    }

    /**
     * Gets a CoreRefund object and parses it into a Refund
     *
     * @param coreRefund               A CoreRefund object
     * @param coreTerminal A CoreTerminal object
     * @return A Refund object parsed from a CoreRefund object
     */
    static Refund parse(CoreRefund coreRefund, CoreTerminal coreTerminal) {
        Refund refund = new Refund();
        // Receipt details are always requested. The amount is rounded to the terminal currency
        // exponent with HALF_EVEN, so 10.125 becomes 10.12 with exponent 2. The currency enum is
        // looked up by the terminal currency's name, so both enums must share constant names or
        // valueOf throws IllegalArgumentException.
        refund.setReceiptDetailsRequired(true);
        if (coreRefund.getAutoReady() != null)
            refund.setAutoReady(coreRefund.getAutoReady());
        Amount amount = new Amount();
        amount.setCurrency(Currency.valueOf(coreTerminal.getCurrency().name()));
        amount.setAmount(coreRefund.getAmount().
                setScale(coreTerminal.getCurrency().getExponent().intValue(), RoundingMode.HALF_EVEN));
        refund.setAmount(amount);

        Account account = new Account();
        account.setTerminalId(coreTerminal.getTerminalId());
        account.setTerminalType(coreTerminal.getTerminalType());
        // The operator is set only when provided; the terminal id and type always come from the
        // terminal.
        if (coreRefund.getOperator() != null)
            account.setOperator(coreRefund.getOperator());

        refund.setAccount(account);
        refund.setSecret(coreTerminal.getSecret());
        RefundMethod refundMethod = new RefundMethod();
        refund.setRefundMethod(refundMethod);
        // A referenced refund points at the earlier transaction by its unique reference and
        // reason; no card data is sent.
        RefundReferenced refundReferenced = new RefundReferenced();
        refundReferenced.setUniqueRef(coreRefund.getUniqueRef());
        refundReferenced.setReason(coreRefund.getReason());
        refundMethod.setReferenced(refundReferenced);
        return refund;
    }

    /**
     * Gets a CoreUnreferencedRefund object and parses it into a Refund
     *
     * @param coreUnreferencedRefund               A CoreUnreferencedRefund object.
     * @param coreTerminal A CoreTerminal object.
     * @return A Refund object parsed from a CoreUnreferencedRefund object.
     */
    static Refund parse(CoreUnreferencedRefund coreUnreferencedRefund, CoreTerminal coreTerminal) {
        Refund refund = new Refund();
        // An unreferenced refund carries its own card data and order id, unlike the referenced
        // form built by the overload above.
        refund.setReceiptDetailsRequired(true);

        if (coreUnreferencedRefund.getAutoReady() != null)
            refund.setAutoReady(coreUnreferencedRefund.getAutoReady());

        Amount amount = new Amount();
        amount.setCurrency(Currency.valueOf(coreTerminal.getCurrency().name()));
        amount.setAmount(coreUnreferencedRefund.getAmount().
                setScale(coreTerminal.getCurrency().getExponent().intValue(), RoundingMode.HALF_EVEN));

        refund.setAmount(amount);

        Account account = new Account();
        account.setTerminalId(coreTerminal.getTerminalId());
        account.setTerminalType(coreTerminal.getTerminalType());
        // The operator and device id go on the account only for EBT refunds.
        if (coreUnreferencedRefund instanceof CoreUnreferencedRefundEbt) {
            account.setOperator(coreUnreferencedRefund.getOperator());
            account.setDeviceId(((CoreUnreferencedRefundEbt) coreUnreferencedRefund).getDeviceId());
        }

        refund.setAccount(account);

        refund.setSecret(coreTerminal.getSecret());
        RefundMethod refundMethod = new RefundMethod();
        refund.setRefundMethod(refundMethod);
        RefundUnreferenced refundUnreferenced = new RefundUnreferenced();
        refundUnreferenced.setReason(coreUnreferencedRefund.getReason());
        // A missing order id is replaced by a generated base-36 id.
        if (coreUnreferencedRefund.getOrderId() != null)
            refundUnreferenced.setOrderId(coreUnreferencedRefund.getOrderId());
        else
            refundUnreferenced.setOrderId(generateOrderId());
        // A device is added only when a device type is set, and its serial number only when
        // non-empty.
        if (coreUnreferencedRefund.getDeviceType() != null) {
            Device device = new Device();
            device.setType(coreUnreferencedRefund.getDeviceType());
            if (coreUnreferencedRefund.getSerial() != null && !coreUnreferencedRefund.getSerial().isEmpty())
                device.setSerialNumber(coreUnreferencedRefund.getSerial());
            refund.setDevice(device);
        }

        // Card data is taken from the first match in this order: clear card number, encrypted PAN,
        // TLV string, encrypted track without an expiry date, any expiry date, then an EBT
        // voucher. Later fields are ignored even when they are set.
        if (coreUnreferencedRefund.getCardNumber() != null) {
            CardDetails cardDetails = new CardDetails();
            cardDetails.setExpiryDate(coreUnreferencedRefund.getExpiryDate());
            cardDetails.setCardHolderName(coreUnreferencedRefund.getCardHolderName());
            cardDetails.setCardType(coreUnreferencedRefund.getCardType());
            cardDetails.setCardNumber(coreUnreferencedRefund.getCardNumber());

            // For EBT refunds the clear card also carries the DUKPT PIN block, its KSN and the
            // card account; other refunds send only number, expiry, name and type.
            if (coreUnreferencedRefund instanceof CoreUnreferencedRefundEbt) {
                CoreUnreferencedRefundEbt coreUnreferencedRefundEbt = (CoreUnreferencedRefundEbt) coreUnreferencedRefund;
                PinDetails pinDetails = new PinDetails();
                DukptPinDetails dukptPinDetails = new DukptPinDetails();
                dukptPinDetails.setPin(coreUnreferencedRefundEbt.getEncryptedPinBlock());
                dukptPinDetails.setPinKsn(coreUnreferencedRefundEbt.getPinBlockKsn());
                pinDetails.setDukptPinDetails(dukptPinDetails);
                cardDetails.setPinDetails(pinDetails);
                cardDetails.setCardAccount(coreUnreferencedRefundEbt.getCardAccount());
            }
            refundUnreferenced.setCardDetails(cardDetails);
        } else if (coreUnreferencedRefund.getEncryptedPAN() != null) {
            // An encrypted PAN is used only for EBT refunds; for other refunds this branch adds no
            // card data, and the later branches are not tried.
            if (coreUnreferencedRefund instanceof CoreUnreferencedRefundEbt) {
                CoreUnreferencedRefundEbt coreUnreferencedRefundEbt = (CoreUnreferencedRefundEbt) coreUnreferencedRefund;

                KeyedEncrypted keyedEncrypted = new KeyedEncrypted();
                keyedEncrypted.setCardHolderName(coreUnreferencedRefundEbt.getCardHolderName());
                keyedEncrypted.setPanEncrypted(coreUnreferencedRefundEbt.getEncryptedPAN());
                keyedEncrypted.setKsn(coreUnreferencedRefundEbt.getKsn());
                keyedEncrypted.setCardType(coreUnreferencedRefundEbt.getCardType());
                keyedEncrypted.setPanMasked(coreUnreferencedRefundEbt.getMaskedPAN());
                keyedEncrypted.setExpiryDate(coreUnreferencedRefundEbt.getExpiryDate());

                PinDetails pinDetails = new PinDetails();
                DukptPinDetails dukptPinDetails = new DukptPinDetails();
                dukptPinDetails.setPin(coreUnreferencedRefundEbt.getEncryptedPinBlock());
                dukptPinDetails.setPinKsn(coreUnreferencedRefundEbt.getPinBlockKsn());
                pinDetails.setDukptPinDetails(dukptPinDetails);
                keyedEncrypted.setPinDetails(pinDetails);
                keyedEncrypted.setCardAccount(coreUnreferencedRefundEbt.getCardAccount());

                refundUnreferenced.setKeyedEncrypted(keyedEncrypted);
            }
        } else if (coreUnreferencedRefund.getTlvString() != null) {
            EmvTlv emvTlv = new EmvTlv();
            emvTlv.setTlv(coreUnreferencedRefund.getTlvString());
            emvTlv.setCardType(coreUnreferencedRefund.getCardType());
            // A first digit of 0 means not provided and is left unset; the TLV string, card type
            // and KSN are copied as given.
            if(coreUnreferencedRefund.getFirstDigitOfPan()!=0)
                emvTlv.setFirstDigitOfPan(coreUnreferencedRefund.getFirstDigitOfPan());
            emvTlv.setKsn(coreUnreferencedRefund.getKsn());
            refundUnreferenced.setEmvTlv(emvTlv);
        } else if (coreUnreferencedRefund.getEncryptedTrackData() != null && coreUnreferencedRefund.getExpiryDate() == null) {
            TrackData trackData = new TrackData();
            refundUnreferenced.setTrack2(trackData);
            // The KSN is uppercased and must be non-null on this path.
            trackData.setKsn(coreUnreferencedRefund.getKsn().toUpperCase());
            trackData.setEncryptedData(coreUnreferencedRefund.getEncryptedTrackData());
            trackData.setCardType(coreUnreferencedRefund.getCardType());
            trackData.setCardHolderName(coreUnreferencedRefund.getCardHolderName());
            if(coreUnreferencedRefund.getFirstDigitOfPan()!=0)
                trackData.setFirstDigitOfPan(coreUnreferencedRefund.getFirstDigitOfPan());
            if (coreUnreferencedRefund instanceof CoreUnreferencedRefundEbt) {
                CoreUnreferencedRefundEbt coreUnreferencedRefundEbt = (CoreUnreferencedRefundEbt) coreUnreferencedRefund;
                PinDetails pinDetails = new PinDetails();
                DukptPinDetails dukptPinDetails = new DukptPinDetails();
                dukptPinDetails.setPin(coreUnreferencedRefundEbt.getEncryptedPinBlock());
                dukptPinDetails.setPinKsn(coreUnreferencedRefundEbt.getPinBlockKsn());
                pinDetails.setDukptPinDetails(dukptPinDetails);
                trackData.setPinDetails(pinDetails);
                trackData.setCardAccount(coreUnreferencedRefundEbt.getCardAccount());
            }

            refundUnreferenced.setTrack2(trackData);
        } else if (coreUnreferencedRefund.getExpiryDate() != null) {
            KeyedAsTrackData keyedAsTrackData = new KeyedAsTrackData();

            keyedAsTrackData.setCardHolderName(coreUnreferencedRefund.getCardHolderName());
            keyedAsTrackData.setEncryptedData(coreUnreferencedRefund.getEncryptedTrackData());
            keyedAsTrackData.setKsn(coreUnreferencedRefund.getKsn());
            keyedAsTrackData.setCardType(coreUnreferencedRefund.getCardType());
            // The keyed-as-track model takes the first digit as text, so 4 becomes "4"; 0 means
            // not provided.
            if(coreUnreferencedRefund.getFirstDigitOfPan()!=0)
                keyedAsTrackData.setFirstDigitOfPan(String.valueOf(coreUnreferencedRefund.getFirstDigitOfPan()));
            refundUnreferenced.setKeyedAsTrack2(keyedAsTrackData);
        } else if (coreUnreferencedRefund instanceof CoreUnreferencedRefundEbt) {
            CoreUnreferencedRefundEbt coreUnreferencedRefundEbt = (CoreUnreferencedRefundEbt) coreUnreferencedRefund;
            Voucher voucher = new Voucher();
            voucher.setCardAccount(coreUnreferencedRefundEbt.getVoucher().getCardAccount());
            voucher.setCardType(coreUnreferencedRefundEbt.getVoucher().getCardType());
            voucher.setCardNumber(coreUnreferencedRefundEbt.getVoucher().getCardNumber());
            voucher.setVoucherApprovalCode(coreUnreferencedRefundEbt.getVoucher().getVoucherApprovalCode());
            voucher.setVoucherNumber(coreUnreferencedRefundEbt.getVoucher().getVoucherNumber());

            refund.setCommerceType(CommerceType.NOT_APPLICABLE);
            refundUnreferenced.setVoucher(voucher);
        }
        // The unreferenced method is attached last, after whichever branch filled it.
        refundMethod.setUnreferenced(refundUnreferenced);
        return refund;
    }

    /**
     * Gets a CoreReversal object and parses it into a Reversal
     *
     * @param coreReversal        A CoreReversal object.
     * @param coreTerminal The terminal configuration information that the reversal applies to.
     * @return A Reversal object parsed from a CoreReversal object.
     */
    static Reversal parse(CoreReversal coreReversal, CoreTerminal coreTerminal) {
        Reversal reversal = new Reversal();
        // A reversal carries no amount: it identifies the transaction by order id and unique
        // reference and adds the reason, device type and TLV string as given.
        reversal.setReceiptDetailsRequired(true);
        Account account = new Account();
        account.setTerminalId(coreTerminal.getTerminalId());
        account.setTerminalType(coreTerminal.getTerminalType());

        // EBT reversals also send the operator and device id on the account.
        if (coreReversal instanceof CoreReversalEbt) {
            CoreReversalEbt coreReversalEbt = (CoreReversalEbt) coreReversal;
            account.setOperator(coreReversalEbt.getOperator());
            account.setDeviceId(coreReversalEbt.getDeviceId());
        }

        reversal.setAccount(account);
        reversal.setSecret(coreTerminal.getSecret());
        reversal.setOrderId(coreReversal.getOrderId());
        reversal.setUniqueRef(coreReversal.getUniqueRef());
        reversal.setDeviceType(coreReversal.getDeviceType());
        reversal.setReason(coreReversal.getReason());
        reversal.setTlvString(coreReversal.getTlvString());

        return reversal;
    }

    /**
     * Fills a TerminalUpdate object with the settings of a CoreTerminalUpdate object.
     *
     * @param terminalUpdate     A TerminalUpdate object.
     * @param coreTerminalUpdate A CoreTerminalUpdate object.
     */
    static void parse(TerminalUpdate terminalUpdate, CoreTerminalUpdate coreTerminalUpdate) {
        // All three collections are always set on the update, even when their input lists are null
        // and so stay empty.
        TerminalUpdate.SettingCreate create = new TerminalUpdate.SettingCreate();
        TerminalUpdate.SettingUpdate update = new TerminalUpdate.SettingUpdate();
        TerminalUpdate.SettingDelete delete = new TerminalUpdate.SettingDelete();

        parseSettingsArray(create, coreTerminalUpdate.getSettingCreate());
        parseSettingsArray(update, coreTerminalUpdate.getSettingUpdate());
        parseSettingsArray(delete, coreTerminalUpdate.getSettingDelete());

        terminalUpdate.setSettingCreate(create);
        terminalUpdate.setSettingUpdate(update);
        terminalUpdate.setSettingDelete(delete);
    }

    static BalanceInquiry parse(CoreBalanceInquiryEbt coreBalanceInquiryEbt, CoreTerminal coreTerminal) {
        // A balance inquiry sends only a currency, with no amount, plus the account, device and
        // card read method.
        BalanceInquiry balanceInquiry = new BalanceInquiry();
        balanceInquiry.setCurrency(Currency.valueOf(coreTerminal.getCurrency().name()));
        balanceInquiry.setReceiptDetailsRequired(true);
        Account account = new Account();
        account.setTerminalId(coreTerminal.getTerminalId());
        account.setTerminalType(coreTerminal.getTerminalType());
        account.setOperator(coreBalanceInquiryEbt.getOperator());
        account.setDeviceId(coreBalanceInquiryEbt.getDeviceId());
        // The terminal category is sent only when it is UNATTENDED_TERMINAL; any other value,
        // including null, is omitted.
        if (TerminalCategory.UNATTENDED_TERMINAL.equals(coreBalanceInquiryEbt.getTerminalCategory())) {
            account.setTerminalCategory(coreBalanceInquiryEbt.getTerminalCategory());
        }
        balanceInquiry.setAccount(account);
        balanceInquiry.setSecret(coreTerminal.getSecret());
        if (coreBalanceInquiryEbt.getDeviceType() != null) {
            Device device = new Device();
            device.setType(coreBalanceInquiryEbt.getDeviceType());
            if (coreBalanceInquiryEbt.getSerial() != null && !coreBalanceInquiryEbt.getSerial().isEmpty())
                device.setSerialNumber(coreBalanceInquiryEbt.getSerial());
            balanceInquiry.setDevice(device);
        }

        CardReadMethod cardReadMethod = new CardReadMethod();

        // Card source order is clear card number, encrypted PAN, then encrypted track; there is no
        // voucher path. If none is given, an empty CardReadMethod is still attached.
        if (coreBalanceInquiryEbt.getCardNumber() != null) {
            KeyedCard keyedCard = new KeyedCard();
            keyedCard.setCardHolderName(coreBalanceInquiryEbt.getCardHolderName());
            if (coreBalanceInquiryEbt.getCardNumber() != null) {
                // Spaces are removed from the card number, and the DUKPT PIN block, its KSN and
                // the card account are always attached in each branch.
                keyedCard.setCardNumber(coreBalanceInquiryEbt.getCardNumber().replace(" ", ""));
            }
            keyedCard.setCardType(coreBalanceInquiryEbt.getCardType());
            keyedCard.setExpiryDate(coreBalanceInquiryEbt.getExpiryDate());
            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreBalanceInquiryEbt.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreBalanceInquiryEbt.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            keyedCard.setPinDetails(pinDetails);
            keyedCard.setCardAccount(coreBalanceInquiryEbt.getCardAccount());
            cardReadMethod.setKeyedCard(keyedCard);
        } else if (coreBalanceInquiryEbt.getEncryptedPAN() != null) {
            KeyedEncrypted keyedEncrypted = new KeyedEncrypted();
            keyedEncrypted.setCardHolderName(coreBalanceInquiryEbt.getCardHolderName());
            keyedEncrypted.setPanEncrypted(coreBalanceInquiryEbt.getEncryptedPAN());
            keyedEncrypted.setKsn(coreBalanceInquiryEbt.getKsn());
            keyedEncrypted.setCardType(coreBalanceInquiryEbt.getCardType());
            keyedEncrypted.setPanMasked(coreBalanceInquiryEbt.getMaskedPAN());
            keyedEncrypted.setExpiryDate(coreBalanceInquiryEbt.getExpiryDate());
            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreBalanceInquiryEbt.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreBalanceInquiryEbt.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            keyedEncrypted.setPinDetails(pinDetails);
            keyedEncrypted.setCardAccount(coreBalanceInquiryEbt.getCardAccount());
            cardReadMethod.setKeyedEncrypted(keyedEncrypted);
        } else if (coreBalanceInquiryEbt.getEncryptedTrackData() != null) {
            TrackData trackData = new TrackData();
            // The KSN is uppercased and must be non-null when encrypted track data is given.
            trackData.setKsn(coreBalanceInquiryEbt.getKsn().toUpperCase());
            trackData.setEncryptedData(coreBalanceInquiryEbt.getEncryptedTrackData());
            trackData.setCardType(coreBalanceInquiryEbt.getCardType());
            trackData.setCardHolderName(coreBalanceInquiryEbt.getCardHolderName());
            PinDetails pinDetails = new PinDetails();
            DukptPinDetails dukptPinDetails = new DukptPinDetails();
            dukptPinDetails.setPin(coreBalanceInquiryEbt.getEncryptedPinBlock());
            dukptPinDetails.setPinKsn(coreBalanceInquiryEbt.getPinBlockKsn());
            pinDetails.setDukptPinDetails(dukptPinDetails);
            trackData.setPinDetails(pinDetails);
            trackData.setCardAccount(coreBalanceInquiryEbt.getCardAccount());

            cardReadMethod.setTrack2(trackData);
        }

        balanceInquiry.setCardReadMethod(cardReadMethod);

        return balanceInquiry;
    }

    /**
     * Gets a CoreSale object and parses it into a Sale
     *
     * @param coreSale A CoreSale object
     * @param coreTerminal A CoreTerminal object
     * @return A Sale object parsed from a CoreSale object
     */
    static Sale parse(CoreSale coreSale, CoreTerminal coreTerminal) {

        Sale sale = new Sale();
        // Build order matters: the amount is scaled first, then the account is set, then tax and
        // tip are added onto the attached amount, then a card helper that may override the
        // terminal type runs, and finally customer data is added.
        Amount amount = new Amount();
        amount.setCurrency(Currency.valueOf(coreTerminal.getCurrency().name()));
        // The sale amount is rounded to the terminal currency exponent with HALF_EVEN, so 10.125
        // becomes 10.12 with exponent 2.
        amount.setAmount(coreSale.getAmount().
                setScale(coreTerminal.getCurrency().getExponent().intValue(), RoundingMode.HALF_EVEN));

        sale.setReceiptDetailsRequired(true);
        // A missing order id is replaced by a generated base-36 id.
        if (coreSale.getOrderId() != null)
            sale.setOrderId(coreSale.getOrderId());
        else
            sale.setOrderId(generateOrderId());
        if (coreSale.getTransactionType() != null)
            sale.setTransactionType(coreSale.getTransactionType());
        if (coreSale.getDateTime() != null)
            sale.setDateTime(coreSale.getDateTime());
        // getDebitAccountType() must be non-null because equals is called on it; NOTSPECIFIED is
        // left off the request.
        if(!coreSale.getDebitAccountType().equals(DebitAccountType.NOTSPECIFIED)){
            sale.setDebitAccountType(coreSale.getDebitAccountType());
        }
        Account account = new Account();
        account.setTerminalId(coreTerminal.getTerminalId());
        account.setTerminalType(coreTerminal.getTerminalType());
        // EBT operator, device id, request type and cash back are filled here, before the amount
        // is attached; the same Amount object is attached on the next line.
        setEBTFields(coreSale, sale,account,amount,coreTerminal);
        sale.setAmount(amount);

        // The terminal category is sent only when it is UNATTENDED_TERMINAL.
        if (TerminalCategory.UNATTENDED_TERMINAL.equals(coreSale.getTerminalCategory())) {
            account.setTerminalCategory(coreSale.getTerminalCategory());
        }

        sale.setAccount(account);
        sale.setSecret(coreTerminal.getSecret());
        if (coreSale.getDownGradeType() != null)
            sale.setDownGradeType(coreSale.getDownGradeType());
        if (coreSale.getAutoReady() != null)
            sale.setAutoReady(coreSale.getAutoReady());

        // accumulatedAmount is the unrounded input amount plus tax and is used only as the tip
        // base, so a percentage tip is computed on the taxed total.
        BigDecimal accumulatedAmount = coreSale.getAmount();

        if (coreSale.getTax() != null) {
            Tax tax = new Tax();
            tax.setName(coreSale.getTax().getName());
            tax.setPercentage(coreSale.getTax().getPercentage());
            tax.setCurrency(Currency.valueOf(coreTerminal.getCurrency().name()));
            // calcTax is called twice with the same inputs; its double result becomes the tax
            // amount and is also added to the tip base. BigDecimal.valueOf uses the double's
            // shortest decimal form, so 0.8 stays 0.8. For example, a 10.00 sale with a 0.80 tax
            // gives a tip base of 10.8.
            tax.setAmount(BigDecimal.valueOf(CoreUtil.calcTax(coreSale.getTax().getPercentage(), coreSale.getAmount(), coreTerminal.getCurrency())));
            accumulatedAmount = BigDecimal.valueOf(accumulatedAmount.doubleValue()
                    + CoreUtil.calcTax(coreSale.getTax().getPercentage(), coreSale.getAmount(), coreTerminal.getCurrency()));
            // addTax adds the tax onto the rounded amount already on the sale.
            addTax(sale, tax);
        }

        if (coreSale.getTip() != null) {
            Tip tip = new Tip();
            // A percentage tip is computed first; if a fixed amount is also given, the second
            // calcTip result overwrites the tip amount while the percentage stays set. The tip
            // type is passed as a string, so it must be non-null.
            if (coreSale.getTip().getPercentage() != null) {
                tip.setPercentage(coreSale.getTip().getPercentage());
                tip.setAmount(BigDecimal.valueOf(CoreUtil.calcTip(accumulatedAmount, coreSale.getTip().getPercentage(), coreSale.getTip().getTipType().toString(), coreTerminal.getCurrency())));
            }

            if (coreSale.getTip().getAmount() != null) {
                tip.setAmount(BigDecimal.valueOf(CoreUtil.calcTip(accumulatedAmount, coreSale.getTip().getAmount(), coreSale.getTip().getTipType().toString(), coreTerminal.getCurrency())));
            }
            tip.setTipType(coreSale.getTip().getTipType());
            tip.setCurrency(Currency.valueOf(coreTerminal.getCurrency().name()));
            // addTip adds the tip on top of the total that already includes tax.
            addTip(sale, tip);
        }

        if (coreSale.getDeviceType() != null) {
            Device device = new Device();
            device.setType(coreSale.getDeviceType());
            // The serial number is sent only when it is non-empty; a device with a type alone is
            // still attached.
            if (coreSale.getSerial() != null && !coreSale.getSerial().isEmpty())
                device.setSerialNumber(coreSale.getSerial());
            sale.setDevice(device);
        }

        // The first matching type wins, and contactless track sales are tested before plain track
        // sales. A sale of none of these types gets no payment method.
        if (coreSale instanceof CoreSaleTrackContactless) {
            doTrackContactless(coreSale, sale);
        } else if (coreSale instanceof CoreSaleTrack) {
            doTrackData(coreSale, sale);
        } else if (coreSale instanceof CoreSaleEmv) {
            doEmv(coreSale, sale);
        } else if (coreSale instanceof CoreSaleKeyed) {
            doKeyed(coreSale, sale);
        } else if (coreSale instanceof CoreAndroidWallet) {
            doAndroidPay(coreSale, sale);
        } else if (coreSale instanceof CoreSaleEbt) {
            doEbt(coreSale, sale);
        }

        CoreSecureCard coreSecureCard = coreSale.getCoreSecureCard();
        // The customer block is built only when there is a secure card or a signature; otherwise
        // the sale gets no customer at all.
        if (coreSecureCard != null || coreSale.getSignature() != null) {
            Customer customer = null;
            if (coreSecureCard != null) {
                customer = new Customer();
                // Empty strings are turned into null so that blank fields are not sent.
                customer.setEMail(!CoreUtil.isNullOrEmpty(coreSecureCard.getEmail()) ? coreSecureCard.getEmail() : null);
                customer.setMobileNumber(!CoreUtil.isNullOrEmpty(coreSecureCard.getMobileNumber()) ? coreSecureCard.getMobileNumber() : null);
                customer.setCity(!CoreUtil.isNullOrEmpty(coreSecureCard.getCity()) ? coreSecureCard.getCity() : null);
                customer.setRegion(!CoreUtil.isNullOrEmpty(coreSecureCard.getRegion()) ? coreSecureCard.getRegion() : null);
                customer.setCountry(!CoreUtil.isNullOrEmpty(coreSecureCard.getCountry()) ? coreSecureCard.getCountry() : null);
                customer.setIpAddress(!CoreUtil.isNullOrEmpty(coreSecureCard.getIpAddress()) ? coreSecureCard.getIpAddress() : null);
                // If every secure card field is blank, the customer is dropped; a signature can
                // still create a new one below.
                if (CoreUtil.isNullOrEmpty(customer.getEMail()) && CoreUtil.isNullOrEmpty(customer.getMobileNumber()) &&
                        CoreUtil.isNullOrEmpty(customer.getCity()) && CoreUtil.isNullOrEmpty(customer.getRegion()) &&
                        CoreUtil.isNullOrEmpty(customer.getCountry()) && CoreUtil.isNullOrEmpty(customer.getIpAddress()))
                    customer = null;
            }

            if (coreSale.getSignature() != null) {
                if (customer == null)
                    customer = new Customer();

                // signatureText() is called before the signature is read, and clearSignature()
                // after it is copied, so the input's signature is read between those two calls.
                coreSale.getSignature().signatureText();
                customer.setSignature(coreSale.getSignature().getSignature());
                coreSale.getSignature().clearSignature();
            }

            // The customer may be null here when the secure card had only blank fields and there
            // is no signature.
            sale.setCustomer(customer);
        }

        if (coreSecureCard != null) {
            // Merchant reference and permitted terminals are copied only when non-empty; custom
            // fields become null when the list is null.
            if (!CoreUtil.isNullOrEmpty(coreSale.getCoreSecureCard().getMerchantReference())) {
                sale.setMerchantReference(coreSale.getCoreSecureCard().getMerchantReference());
            }
            if (!CoreUtil.isNullOrEmpty(coreSale.getCoreSecureCard().getPermittedTerminals())) {
                sale.setPermittedTerminals(coreSale.getCoreSecureCard().getPermittedTerminals());
            }
            sale.setCustomFields(parseCustomFields(coreSale.getCoreSecureCard().getCustomFields()));
        }
        return sale;
    }

    /**
     * Gets a CloseBatchResponse object and parses it into a CoreCloseBatchResponse
     *
     * @param closeBatchResponse A CloseBatchResponse object
     * @return A CoreCloseBatchResponse object parsed from a CloseBatchResponse object
     */
    static CoreCloseBatchResponse parse(CloseBatchResponse closeBatchResponse) {
        CoreCloseBatchResponse coreCloseBatchResponse = new CoreCloseBatchResponse();
        // Copies the batch time, time zone and zone offset; closeBatchResponse must be non-null.
        coreCloseBatchResponse.setBatchTime(closeBatchResponse.getBatchTime());
        coreCloseBatchResponse.setTimeZone(closeBatchResponse.getTimeZone());
        coreCloseBatchResponse.setTimeZoneOffset(closeBatchResponse.getTimeZoneOffset());
        return coreCloseBatchResponse;
    }

    /**
     * Gets a CoreSecureCard and parses it into a SecureCard
     *
     * @param coreSecureCard A CoreSecureCard object
     * @param coreTerminal A CoreTerminal object
     * @return A SecureCard object parsed from a CoreSecureCard object
     */
    public static SecureCard parse(CoreSecureCard coreSecureCard, CoreTerminal coreTerminal) {
        SecureCard secureCard = new SecureCard();
        // Blank merchant reference and secret become null so that they are left out of the
        // request.
        secureCard.setMerchantReference(!CoreUtil.isNullOrEmpty(coreSecureCard.getMerchantReference()) ?
                coreSecureCard.getMerchantReference() : null);
        secureCard.setTerminalId(coreTerminal.getTerminalId() != null ? coreTerminal.getTerminalId() : null);
        secureCard.setSecret(!CoreUtil.isNullOrEmpty(coreTerminal.getSecret()) ? coreTerminal.getSecret() : null);

        // A device is added only when a device type is non-empty, and its serial number only when
        // that is non-empty too.
        if (!CoreUtil.isNullOrEmpty(coreSecureCard.getDeviceType())) {
            Device device = new Device();
            device.setType(coreSecureCard.getDeviceType());
            if (!CoreUtil.isNullOrEmpty(coreSecureCard.getSerial())) {
                device.setSerialNumber(coreSecureCard.getSerial());
            }
            secureCard.setDevice(device);
        }
        // The entry mode is sent as the enum constant's name, which the reverse parse turns back
        // with valueOf.
        secureCard.setCardEntryMode(coreSecureCard.getCoreCardEntryMode() != null ? coreSecureCard.getCoreCardEntryMode().name() : null);

        Customer customer = new Customer();
        customer.setEMail(!CoreUtil.isNullOrEmpty(coreSecureCard.getEmail()) ? coreSecureCard.getEmail() : null);
        customer.setMobileNumber(!CoreUtil.isNullOrEmpty(coreSecureCard.getMobileNumber()) ? coreSecureCard.getMobileNumber() : null);
        customer.setCity(!CoreUtil.isNullOrEmpty(coreSecureCard.getCity()) ? coreSecureCard.getCity() : null);
        customer.setRegion(!CoreUtil.isNullOrEmpty(coreSecureCard.getRegion()) ? coreSecureCard.getRegion() : null);
        customer.setCountry(!CoreUtil.isNullOrEmpty(coreSecureCard.getCountry()) ? coreSecureCard.getCountry() : null);
        customer.setIpAddress(!CoreUtil.isNullOrEmpty(coreSecureCard.getIpAddress()) ? coreSecureCard.getIpAddress() : null);

        // The customer is attached only when at least one contact field survived the blank-to-null
        // step above.
        if (customer.getEMail() != null || customer.getMobileNumber() != null
                || customer.getCity() != null || customer.getRegion() != null
                || customer.getCountry() != null || customer.getIpAddress() != null) {
            secureCard.setCustomer(customer);
        }

        TokenMethod tokenMethod = new TokenMethod();

        // Token sources are checked in this order: EMV, track, keyed, OCR; the first non-null one
        // is used.
        if (coreSecureCard.getCoreTokenMethod() != null) {
            if (coreSecureCard.getCoreTokenMethod().getEmvSecureCard() != null) {
                CoreEmvSecureCard coreEmvSecureCard = coreSecureCard.getCoreTokenMethod().getEmvSecureCard();
                if (coreSecureCard.getCoreTokenMethod().getEmvSecureCard().getEmvTags() != null &&
                        !coreSecureCard.getCoreTokenMethod().getEmvSecureCard().getEmvTags().isEmpty()) {

                    Emv emv = new Emv();
                    HashMap<String, String> emvMap = coreSecureCard.getCoreTokenMethod().getEmvSecureCard().getEmvTags();
                    // Tags come from a HashMap, so their order in the request follows the map's
                    // iteration order, not insertion order.
                    for (String hex : emvMap.keySet()) {
                        EmvTag emvTag = new EmvTag(hex, emvMap.get(hex));
                        emv.getEmvTags().add(emvTag);
                    }

                    emv.setCardType(coreEmvSecureCard.getCardType());
                    emv.setKsn(coreEmvSecureCard.getKsn());
                    if (emv.getCardType() != null || emv.getKsn() != null || (emv.getEmvTags() != null && !emv.getEmvTags().isEmpty())) {
                        tokenMethod.setEmv(emv);
                        secureCard.setTokenMethod(tokenMethod);
                    }

                } else {
                    // The TLV string is used only when the tag map is null or empty.
                    if (coreSecureCard.getCoreTokenMethod().getEmvSecureCard().getTlvString() != null) {
                        EmvTlv emvTlv = new EmvTlv();
                        emvTlv.setTlv(coreEmvSecureCard.getTlvString());
                        emvTlv.setKsn(coreEmvSecureCard.getKsn());
                        emvTlv.setCardType(coreEmvSecureCard.getCardType());

                        if (emvTlv.getTlv() != null || emvTlv.getKsn() != null || emvTlv.getKsn() != null || emvTlv.getCardType() != null) {
                            tokenMethod.setEmvTlv(emvTlv);
                            secureCard.setTokenMethod(tokenMethod);
                        }
                    }
                }
            } else if (coreSecureCard.getCoreTokenMethod().getTrackSecureCard() != null) {
                CoreTrackSecureCard coreTrackSecureCard = coreSecureCard.getCoreTokenMethod().getTrackSecureCard();
                // Unlike the sale track path, the KSN is copied as given and is not uppercased
                // here.
                TrackData trackData = new TrackData();
                trackData.setKsn(coreTrackSecureCard.getKsn());
                trackData.setEncryptedData(coreTrackSecureCard.getEncryptedTrackData());
                trackData.setCardType(coreTrackSecureCard.getCardType());
                trackData.setCardHolderName(coreTrackSecureCard.getCardHolderName());

                if (trackData.getKsn() != null || trackData.getEncryptedData()!= null
                        || trackData.getCardType() != null || trackData.getCardHolderName() != null) {
                    tokenMethod.setTrack2(trackData);
                    secureCard.setTokenMethod(tokenMethod);
                }
            } else if (coreSecureCard.getCoreTokenMethod().getKeyedSecureCard() != null) {
                CoreKeyedSecureCard coreKeyedSecureCard = coreSecureCard.getCoreTokenMethod().getKeyedSecureCard();
                // Keyed secure cards carry type, number, expiry, holder name and CVV.
                KeyedSecureCard keyedSecureCard = new KeyedSecureCard();
                keyedSecureCard.setCardType(coreKeyedSecureCard.getCardType() != null ? coreKeyedSecureCard.getCardType() : null);
                keyedSecureCard.setCardNumber(coreKeyedSecureCard.getCardNumber() != null ? coreKeyedSecureCard.getCardNumber() : null);
                keyedSecureCard.setExpiryDate(coreKeyedSecureCard.getExpiryDate() != null ? coreKeyedSecureCard.getExpiryDate() : null);
                keyedSecureCard.setCardHolderName(coreKeyedSecureCard.getCardHolderName() != null ? coreKeyedSecureCard.getCardHolderName() : null);
                keyedSecureCard.setCvv(coreKeyedSecureCard.getCvv() != null ? coreKeyedSecureCard.getCvv() : null);

                if (keyedSecureCard.getCardType() != null || keyedSecureCard.getCardType() != null
                        || keyedSecureCard.getExpiryDate() != null || keyedSecureCard.getCardType() != null) {
                    tokenMethod.setKeyedSecureCard(keyedSecureCard);
                    secureCard.setTokenMethod(tokenMethod);
                }
            }
            else if (coreSecureCard.getCoreTokenMethod().getOcrSecureCard() != null) {
                CoreOCRSecureCard coreKeyedSecureCard = coreSecureCard.getCoreTokenMethod().getOcrSecureCard();
                // OCR data goes into the same KeyedSecureCard model but without a CVV; the reverse
                // parse tells the two apart only by the OCR card entry mode.
                KeyedSecureCard keyedSecureCard = new KeyedSecureCard();
                keyedSecureCard.setCardType(coreKeyedSecureCard.getCardType() != null ? coreKeyedSecureCard.getCardType() : null);
                keyedSecureCard.setCardNumber(coreKeyedSecureCard.getCardNumber() != null ? coreKeyedSecureCard.getCardNumber() : null);
                keyedSecureCard.setExpiryDate(coreKeyedSecureCard.getExpiryDate() != null ? coreKeyedSecureCard.getExpiryDate() : null);
                keyedSecureCard.setCardHolderName(coreKeyedSecureCard.getCardHolderName() != null ? coreKeyedSecureCard.getCardHolderName() : null);

                if (keyedSecureCard.getCardType() != null || keyedSecureCard.getCardType() != null
                        || keyedSecureCard.getExpiryDate() != null || keyedSecureCard.getCardType() != null) {
                    tokenMethod.setKeyedSecureCard(keyedSecureCard);
                    secureCard.setTokenMethod(tokenMethod);
                }
            } else {
                // A token method with none of the four forms is cleared on the input object
                // itself, and the request gets no token method.
                coreSecureCard.setCoreTokenMethod(null);
            }
        }

        secureCard.setPermittedTerminals(!CoreUtil.isNullOrEmpty(coreSecureCard.getPermittedTerminals()) ?
                coreSecureCard.getPermittedTerminals() : null);
        // A null custom field list gives null, and an empty list gives an empty CustomFields.
        secureCard.setCustomFields(parseCustomFields(coreSecureCard.getCustomFields()));

        secureCard.setCardReference(!CoreUtil.isNullOrEmpty(coreSecureCard.getCardReference()) ?
                coreSecureCard.getCardReference() : null);

        return secureCard;
    }

    /**
     * Gets a SecureCard object and parses it into a CoreSecureCard
     *
     * @param secureCard A SecureCard object
     * @return A CoreSecureCard object parsed from a SecureCard object
     */
    public static CoreSecureCard parse(SecureCard secureCard) {
        CoreSecureCard coreSecureCard = new CoreSecureCard();
        // Blank references and permitted terminals become null in the core object.
        coreSecureCard.setCardReference(!CoreUtil.isNullOrEmpty(secureCard.getCardReference()) ?
                secureCard.getCardReference() : null);
        coreSecureCard.setMerchantReference(!CoreUtil.isNullOrEmpty(secureCard.getMerchantReference()) ?
                secureCard.getMerchantReference() : null);
        coreSecureCard.setPermittedTerminals(!CoreUtil.isNullOrEmpty(secureCard.getPermittedTerminals()) ?
                secureCard.getPermittedTerminals() : null);

        if (!CoreUtil.isNullOrEmpty(coreSecureCard.getDeviceType())) {
            Device device = new Device();
            device.setType(coreSecureCard.getDeviceType());
            if (!CoreUtil.isNullOrEmpty(coreSecureCard.getSerial())) {
                device.setSerialNumber(coreSecureCard.getSerial());
            }
            secureCard.setDevice(device);
        }

        // valueOf needs the entry mode string to equal a CoreCardEntryMode constant name exactly,
        // or it throws IllegalArgumentException; null maps to null.
        coreSecureCard.setCoreCardEntryMode(secureCard.getCardEntryMode() != null ?
                CoreCardEntryMode.valueOf(secureCard.getCardEntryMode()) : null);

        // Customer fields are copied as given, with no blank-to-null step, when a customer exists.
        if (secureCard.getCustomer() != null) {
            Customer customer = secureCard.getCustomer();
            coreSecureCard.setCity(customer.getCity());
            coreSecureCard.setEmail(customer.getEMail());
            coreSecureCard.setRegion(customer.getRegion());
            coreSecureCard.setCountry(customer.getCountry());
            coreSecureCard.setIpAddress(customer.getIpAddress());
            coreSecureCard.setMobileNumber(customer.getMobileNumber());
        }

        if (secureCard.getTokenMethod() != null) {
            CoreTokenMethod coreTokenMethod = new CoreTokenMethod();
            // EMV is checked before track and keyed data; within EMV, tags take priority over the
            // TLV string, and the EMV secure card is set even when neither is present.
            if (secureCard.getTokenMethod().getEmv() != null) {
                CoreEmvSecureCard coreEmvSecureCard = new CoreEmvSecureCard();
                Emv emv = secureCard.getTokenMethod().getEmv();
                if (emv.getEmvTags() != null && !emv.getEmvTags().isEmpty()) {
                    HashMap<String, String> emvTags = new HashMap<>();
                    for (EmvTag emvTag : emv.getEmvTags()) {
                        // Duplicate hex keys collapse into one map entry, with the last value
                        // kept.
                        emvTags.put(emvTag.getHex(), emvTag.getValue());
                    }

                    coreEmvSecureCard.setEmvTags(emvTags);
                    coreEmvSecureCard.setCardType(emv.getCardType());
                    coreEmvSecureCard.setKsn(emv.getKsn());
                } else {
                    if (secureCard.getTokenMethod().getEmvTlv() != null) {
                        EmvTlv emvTlv = secureCard.getTokenMethod().getEmvTlv();
                        coreEmvSecureCard.setTlvString(emvTlv.getTlv());
                        coreEmvSecureCard.setCardType(emvTlv.getCardType());
                        coreEmvSecureCard.setKsn(emvTlv.getKsn());
                    }
                }
                coreTokenMethod.setEmvSecureCard(coreEmvSecureCard);
            } else if (secureCard.getTokenMethod().getTrack2() != null) {
                TrackData trackData = secureCard.getTokenMethod().getTrack2();
                CoreTrackSecureCard coreTrackSecureCard = new CoreTrackSecureCard();
                coreTrackSecureCard.setKsn(trackData.getKsn());
                coreTrackSecureCard.setEncryptedTrackData(trackData.getEncryptedData());
                coreTrackSecureCard.setCardType(trackData.getCardType());
                coreTrackSecureCard.setCardHolderName(trackData.getCardHolderName());
                coreTokenMethod.setTrackSecureCard(coreTrackSecureCard);
            } else if (secureCard.getTokenMethod().getKeyedSecureCard() != null) {
                KeyedSecureCard keyedSecureCard = secureCard.getTokenMethod().getKeyedSecureCard();
                // The keyed model becomes an OCR card only when the entry mode is exactly the OCR
                // constant's name; otherwise it becomes a keyed card. The CVV is not copied back
                // in either case.
                if (CoreCardEntryMode.OCR.name().equals(secureCard.getCardEntryMode())) {
                    CoreOCRSecureCard coreOCRSecureCard = new CoreOCRSecureCard();
                    coreOCRSecureCard.setCardHolderName(keyedSecureCard.getCardHolderName());
                    coreOCRSecureCard.setCardType(keyedSecureCard.getCardType());
                    coreOCRSecureCard.setCardNumber(keyedSecureCard.getCardNumber());
                    coreOCRSecureCard.setExpiryDate(keyedSecureCard.getExpiryDate());
                    coreTokenMethod.setOcrSecureCard(coreOCRSecureCard);
                } else {
                    CoreKeyedSecureCard coreKeyedSecureCard = new CoreKeyedSecureCard();
                    coreKeyedSecureCard.setCardHolderName(keyedSecureCard.getCardHolderName());
                    coreKeyedSecureCard.setCardType(keyedSecureCard.getCardType());
                    coreKeyedSecureCard.setCardNumber(keyedSecureCard.getCardNumber());
                    coreKeyedSecureCard.setExpiryDate(keyedSecureCard.getExpiryDate());
                    coreTokenMethod.setKeyedSecureCard(coreKeyedSecureCard);
                }
            }

            coreSecureCard.setCoreTokenMethod(coreTokenMethod);
        }

        // Each custom field is rebuilt as a name and value pair; a null CustomFields leaves the
        // core list unset.
        if (secureCard.getCustomFields() != null) {
            List<CoreSecureCard.CoreCustomField> coreCustomFields = new ArrayList<>();
            for (CustomField customField : secureCard.getCustomFields().getCustomField()) {
                coreCustomFields.add(new CoreSecureCard.CoreCustomField(customField.getName(), customField.getValue()));
            }

            coreSecureCard.setCustomFields(coreCustomFields);
        }

        return coreSecureCard;
    }

    /**
     * Gets a secureCardResponse object and parses it into a CoreSecureCardResponse
     *
     * @param secureCardResponse A secureCardResponse object.
     * @return A CoreSecureCardResponse object parsed from a SecureCardResponse object.
     */
    public static CoreSecureCardResponse parse(SecureCardResponse secureCardResponse) {
        CoreSecureCardResponse coreSecureCardResponse = new CoreSecureCardResponse();
        // The reference and description are always copied; the nested secure card is parsed with
        // the overload above only when present.
        coreSecureCardResponse.setSecureCardReference(secureCardResponse.getCardReference());
        coreSecureCardResponse.setSecureCardDescription(secureCardResponse.getDescription());
        if (secureCardResponse.getSecureCard() != null)
            coreSecureCardResponse.setCoreSecureCard(ParserUtil.parse(secureCardResponse.getSecureCard()));

        return coreSecureCardResponse;
    }
}
