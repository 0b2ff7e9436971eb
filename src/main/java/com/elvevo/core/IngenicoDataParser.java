/*
 * Decodes the EMV tag lists that the RBA_API parameter interface returns for three message stages
 * (33.02, 33.03 and 33.05), and also decodes the card-data blocks that hold a KSN and track 2.
 * Each tag-list method calls RBA_API.GetParam on the stage's tag parameter again and again until
 * it returns an empty string. It splits each entry on colons into tag, length and value, and then
 * acts on the tag. Results go back to the caller through a map the caller passes in, through
 * one-element boolean arrays used as output flags, through the sale or refund objects, and through
 * a TLV string built with ingenicoHelper.appendTLV. parseOnGuardData and parseDUKPTData turn one
 * card-data string into a map with keys such as "KSN", "track2" and "track2Plain", and the 33.03
 * method calls parseOnGuardData. Log lines, device errors and finished-transaction events go to
 * the terminal connector.
 */
package com.elvevo.core;

import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBA_API;
import com.elvevo.core.admin.AdminLogger;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.TerminalCategory;

import java.util.HashMap;

/**
 * No state is kept between calls: each method keeps its working values in locals and hands its
 * results out through parameters or its return value.
 */
public class IngenicoDataParser {

    /**
     * Prefix for the log lines written while reading the 33.05 decision tag.
     */
    private static final String LOG_TAG_INGENICO = "IngenicoDataParser: ";

    /**
     * Supplies the encryption type, serial number, TLV appending, device reset and message display
     * used while parsing.
     */
    private IngenicoHelper ingenicoHelper;
    /**
     * Used to cancel, reverse or restart the transaction and to wait for the card to be removed.
     */
    private Ingenico ingenico;

    /**
     * Receives logs, device errors, user messages and finished events. parseEmvTagsAuthRequest
     * casts it to CoreTerminal to read offline mode, so that method needs a CoreTerminal here.
     */
    private TerminalConnector terminal;

    /**
     * The three collaborators are stored as given; nothing is checked for null.
     */
    public IngenicoDataParser(TerminalConnector terminal, IngenicoHelper ingenicoHelper, Ingenico ingenico) {
        this.terminal = terminal;
        this.ingenicoHelper = ingenicoHelper;
        this.ingenico = ingenico;
    }

    /**
     * Copies selected tags of the 33.02 response into preTransactionTags and sets
     * contactlessFlag[0] when a contactless tag appears. The flag is only ever set to true, never
     * cleared. A status that is not numeric makes Integer.parseInt throw, and the exception passes
     * to the caller.
     */
    public void parseEmvTagsPreparationResponse(HashMap<String, String> preTransactionTags, boolean[] contactlessFlag) {

        String status = RBA_API.GetParam(PARAMETER_ID.P33_02_RES_STATUS);

        terminal.log("EMV Authorization Request (33.02) :: Successful", LogLevel.LEVEL_INFO);
        // A status of 0 means the tag list can be read. Any other number skips the loop.
        if (Integer.parseInt(status) == 0) {

            while (true) {

                // Each GetParam call returns the next entry of the list. The method returns as
                // soon as an empty entry comes back.
                String tagDataHex = RBA_API.GetParam(PARAMETER_ID.P33_02_RES_EMV_TAG);

                // an empty tag ends the list
                if (tagDataHex.length() <= 0)
                    return;

                // An entry looks like "T9F07:02:hFF00": index 0 is the tag, index 1 the length and
                // index 2 the value, each with a one-letter prefix.
                String[] tagSplit = tagDataHex.split(":");
                String tag = tagSplit[0];

                // Removes the leading "T", so "T9F07" becomes "9F07".
                if (tag.substring(0, 1).matches("T"))
                    tag = tag.substring(1);
                String len = tagSplit[1];
                String value = tagSplit[2];

                // A value prefixed "a" goes through CoreUtil.convertAsciiToHex without its prefix.
                // A value prefixed "h" only loses its prefix, so "hFF00" becomes "FF00". A value
                // with any other first character is kept whole.
                if (value.substring(0, 1).matches("a|h")) {
                    if (value.substring(0, 1).matches("a"))
                        value = CoreUtil.convertAsciiToHex(value.substring(1));
                    else
                        value = value.substring(1);
                }
                terminal.log("Tag = " + tag + " Length " + len + " Value " + value, LogLevel.LEVEL_INFO);

                // Only these three tags are stored, each under its own key, so a repeated tag
                // overwrites the earlier value.
                if (tag.equals("5F24")) {
                    preTransactionTags.put(tag, value);

                } else if (tag.equals("5F20")) {
                    preTransactionTags.put(tag, value);

                } else if (tag.equals("9F07")) {
                    preTransactionTags.put(tag, value);
                }

                // Any of these three tags marks the transaction as contactless. A tag can also be
                // among the stored ones above without affecting this check.
                if (tag.equals("D101D") || tag.equals("D101C") || tag.equals("D101B")) {
                    terminal.log("Contactless transaction enabled " + tag, LogLevel.LEVEL_INFO);
                    contactlessFlag[0] = true;
                }
            }
        } else {
            // On error the message goes to standard output, and the map and flag are left as they
            // were.
            System.out.println("EMV Track 2 Data (33.02) :: ERROR");
        }
    }

    /**
     * Builds the authorization TLV by appending 33.03 tags to tlvString and returns it. It returns
     * null after aborting the transaction when card data cannot be decoded. ManualSignTrxn[0]
     * reports whether a signature is needed. Wherever sale is null the code uses refund, so one of
     * the two must be non-null. A sale must be a CoreSaleEmv when FF1F or FF21 is handled, because
     * the code casts to it there.
     */
    public String parseEmvTagsAuthRequest(boolean[] ManualSignTrxn, String tlvString, CoreSale sale, CoreUnreferencedRefund refund) {

        String KSN = "";
        String LogTagPrefix = "EMV Authorization Request (33.03) :: ";
        String status = RBA_API.GetParam(PARAMETER_ID.P33_03_REQ_STATUS);
        // finished becomes 1 once tag 9F34 is read, and foundAppId becomes 1 once tag 9F06 is
        // read. Together with imkKsnMatched and pinblockString, these decide where the PIN block
        // is appended.
        int finished = 0;
        int foundAppId = 0;
        boolean imkKsnMatched = false;
        String pinblockString = "";
        String discretionaryData = "";
        String applicationIdentifier = "";
        terminal.log("EMV Authorization Request (33.03) :: Status = " + status, LogLevel.LEVEL_INFO);

        if (Integer.parseInt(status) == 0) {
            terminal.log("EMV Authorization Request (33.03) :: Successful", LogLevel.LEVEL_INFO);
            // Read once before the loop. It decides which card-data tag carries the KSN: FF1F when
            // the type is not DUKPT, FF21 when it is.
            IngenicoHelper.IngenicoEncryptionType encryptionType = ingenicoHelper.GetEncryptionType();

            while (true) {
                String tagDataHex = RBA_API.GetParam(PARAMETER_ID.P33_03_REQ_EMV_TAG);
                if (tagDataHex.length() <= 0)
                    break;
                terminal.log("tagData = " + tagDataHex, LogLevel.LEVEL_INFO);
                String[] tagSplit = tagDataHex.split(":");
                String tag = tagSplit[0];

                if (tag.substring(0, 1).matches("T"))
                    tag = tag.substring(1);

                String len = tagSplit[1];

                String value = tagSplit[2];

                if (value.substring(0, 1).matches("a|h")) {
                    if (value.substring(0, 1).matches("a"))
                        value = CoreUtil.convertAsciiToHex(value.substring(1));
                    else
                        value = value.substring(1);
                }
                terminal.log("Tag = " + tag + " Length " + len + " Value " + value, LogLevel.LEVEL_INFO);

                // Second character of the tag, checked by the skip filter near the end of the
                // loop. For "C0" it is '0'.
                char shortTag = tag.charAt(1);

                // Both FF1F and its D-prefixed form carry the card-data block. Under DUKPT they
                // are skipped without being appended.
                if(tag.equals("FF1F") || tag.equals("DFF1F")) {
                    if (encryptionType != IngenicoHelper.IngenicoEncryptionType.DUKPT) {
                        // The hex value is decoded to text and parsed with an empty format. An
                        // empty format is neither "T" nor "H", so parseOnGuardData also reads the
                        // cardholder-name field.
                        String compressedTagData = CoreUtil.fromHexString(value);

                        HashMap<String, String> dataMap;

                        dataMap = parseOnGuardData(compressedTagData, "");
                        if (dataMap != null && dataMap.containsKey("KSN"))
                        {
                            String track2 = dataMap.get("track2");
                            track2 = CoreUtil.convertAsciiToHex(track2);

                            // Track 2 is converted with convertAsciiToHex and appended under tag
                            // 57 with half its character count as the length. For example, 38 hex
                            // characters give 19.
                            tlvString = ingenicoHelper.appendTLV(tlvString, "57", track2.length() / 2, track2);

                            KSN = dataMap.get("KSN");
                            // parseOnGuardData returns 24 characters of KSN, and only the first 20
                            // are kept. Without the map key, or with a null map, the code reaches
                            // the abort below.
                            KSN = KSN.substring(0, 20);
                            KSN = KSN.toUpperCase();

                            if(sale != null)
                            {
                                sale.setSerial(ingenicoHelper.getSerialNumber());
                                // The first character of firstSix becomes the PAN's first digit. A
                                // non-digit there makes parseInt throw.
                                sale.setFirstDigitOfPan(Integer.parseInt(dataMap.get("firstSix").charAt(0) +""));
                                ((CoreSaleEmv) sale).setKsn(KSN);
                            }
                            else
                            {
                                refund.setSerial(ingenicoHelper.getSerialNumber());
                                refund.setFirstDigitOfPan(Integer.parseInt(dataMap.get("firstSix").charAt(0) +""));
                                refund.setKsn(KSN);
                            }
                            tlvString = ingenicoHelper.appendTLV(tlvString, "C0", KSN.length() / 2, KSN);
                            // continue keeps the raw card-data tag itself out of the TLV.
                            continue;
                        }
                        // When the block cannot be decoded, the transaction is aborted and the
                        // caller gets null instead of a TLV string.
                        terminal.sendDeviceError(CoreDeviceError.TRANSACTION_ABORTED);
                        ingenico.cancelTransaction();
                        return null;
                    }
                    continue;
                }
                else if(tag.equals("FF21") || tag.equals("DFF21")) {
                    // FF21 and its D-prefixed form are used only under DUKPT. For other encryption
                    // types they fall through to the generic handling at the end of the loop.
                    if (encryptionType == IngenicoHelper.IngenicoEncryptionType.DUKPT) {
                        HashMap<String, String> dataMap = null;
                        try {
                            AdminLogger.getInstance().log("IngenicoDataParser:   Parsed DUKPT MSD Data" , LogLevel.LEVEL_INFO);
                            dataMap = new HashMap<>();
                            // The value is hex-decoded into the KSN. Track 2 is taken from the
                            // sixth colon field of the raw entry, so an entry with fewer fields
                            // throws ArrayIndexOutOfBoundsException. The catch then nulls the map,
                            // which leads to the abort below.
                            String decodedKSN =  CoreUtil.fromHexString(value);
                            dataMap.put("KSN",decodedKSN);
                            dataMap.put("track2",tagSplit[5]);
                        } catch (Exception e) {
                                AdminLogger.getInstance().log("IngenicoDataParser:   DUKPT Data null", LogLevel.LEVEL_ERROR);
                                dataMap = null;
                        }
                        if (dataMap != null && dataMap.containsKey("KSN"))
                        {
                            String track2 = dataMap.get("track2");
                            // Unlike the FF1F path, track 2 is appended as received, with no
                            // ASCII-to-hex conversion.
                            tlvString = ingenicoHelper.appendTLV(tlvString, "57", track2.length() / 2, track2);

                            KSN = dataMap.get("KSN");
                            KSN = KSN.substring(0, 20);
                            KSN = KSN.toUpperCase();
                            if(sale != null)
                            {
                                sale.setSerial(ingenicoHelper.getSerialNumber());
                                ((CoreSaleEmv) sale).setKsn(KSN);
                            }
                            else
                            {
                                refund.setSerial(ingenicoHelper.getSerialNumber());
                                refund.setKsn(KSN);
                            }
                            tlvString = ingenicoHelper.appendTLV(tlvString, "C0", KSN.length() / 2, KSN);
                            continue;
                        }
                        terminal.sendDeviceError(CoreDeviceError.TRANSACTION_ABORTED);
                        ingenico.cancelTransaction();
                        return null;
                    }
                }
                else if (tag.equals("9001") || tag.equals("D9001")) {
                    // The hex value decodes to a single letter: "C" sets INSERT and "D" sets TAP.
                    // Any other letter leaves the input method unchanged. The tag itself is never
                    // appended.
                    String readData = CoreUtil.fromHexString(value);
                    if (readData.equals("C")) // EMV contact transaction
                    {
                        if(sale != null)
                            sale.setTransactionInputMethod(CoreTransactionInputMethod.INSERT);
                        else
                            refund.setTransactionInputMethod(CoreTransactionInputMethod.INSERT);
                    } else if (readData.equals("D")) // EMV contactless transaction
                    {
                        if(sale != null)
                            sale.setTransactionInputMethod(CoreTransactionInputMethod.TAP);
                        else
                            refund.setTransactionInputMethod(CoreTransactionInputMethod.TAP);
                    }
                    continue;
                } else if (tag.equals("9F06")) {
                    // Offline sales take their card type from this AID. The tag then falls through
                    // and is appended normally.
                    if(((CoreTerminal) terminal).getOfflineMode() && sale != null)
                        sale.setCardType(CoreUtil.cardTypeBasedOnAid(value));
                    foundAppId = 1;
                } else if (tag.equals("99")) {
                    // Holds the decoded PIN block with a 20-character KSN at its end. It is
                    // appended here only if 9F34 already reported online enciphered PIN, which is
                    // what imkKsnMatched records.
                    pinblockString = CoreUtil.fromHexString(value);

                    if (imkKsnMatched && pinblockString.length() > 20) {
                        // Splits off the last 20 characters as the KSN. For a 36-character block,
                        // the first 16 go under tag 99 with length 8 and the last 20 under tag C1
                        // with length 10.
                        int iksnIndex = pinblockString.length()  - 20;
                        String KSNString = pinblockString.substring(iksnIndex,pinblockString.length());
                        String track1Data = pinblockString.substring(0,pinblockString.length()  - 20);
                        tlvString = ingenicoHelper.appendTLV(tlvString, "99", track1Data.length() / 2, track1Data);
                        tlvString = ingenicoHelper.appendTLV(tlvString, "C1", KSNString.length() / 2, KSNString);
                    }
                    continue;
                } else if (tag.equals("9F1A")) {
                    // The value is also appended under 9F42. The tag then falls through, so 9F1A
                    // is appended as well.
                    tlvString = ingenicoHelper.appendTLV(tlvString, "9F42", value.length() / 2, value);
                } else if (tag.equals("84")) {
                    // Used as the AID only when no 9F06 came before it. In that case it is
                    // appended as 9F06 and remembered for the 9F53 check, and tag 84 is still
                    // appended under its own name afterwards.
                    if (foundAppId == 0) {
                        tlvString = ingenicoHelper.appendTLV(tlvString, "9F06", value.length() / 2, value);
                        if(((CoreTerminal) terminal).getOfflineMode() && sale != null)
                            sale.setCardType(CoreUtil.cardTypeBasedOnAid(value));
                        applicationIdentifier = value;
                    }
                }else if (tag.equals("9F39")) {
                    // Values 07 and 91 mark the entry as contactless. Any other value leaves the
                    // input method alone. Either way the tag is appended.
                    if (value.equals("07") || value.equals("91"))
                    {
                        if(sale != null)
                            sale.setTransactionInputMethod(CoreTransactionInputMethod.TAP);
                        else
                            refund.setTransactionInputMethod(CoreTransactionInputMethod.TAP);
                    }
                }
                else if (tag.equals("9F35")) {
                    // Only value 25 sets the unattended category. The tag is appended whatever its
                    // value.
                    if (value.equals("25")) {
                        if(sale != null)
                            sale.setTerminalCategory(TerminalCategory.UNATTENDED_TERMINAL);
                        else
                            refund.setTerminalCategory(TerminalCategory.UNATTENDED_TERMINAL);
                    }
                }else if (tag.equals("9F34")) {

                    // Uses the low six bits of the first byte. For 0x42, toBinaryString gives
                    // "1000010", which is padded to "01000010", and "000010" selects the online
                    // enciphered PIN case. For 0x1E the bits are "011110", which means signature.
                    byte[] data = CoreUtil.hexStringToByteArray(value);
                    String binaryData = String.format("%8s", Integer.toBinaryString(data[0] & 0xFF)).replace(' ', '0');
                    String bitsSix = binaryData.substring(2, binaryData.length());

                    switch (bitsSix) {
                        case "000000":
                            terminal.log("  " + bitsSix + " - Fail CVM Processing", LogLevel.LEVEL_INFO);
                            break;
                        case "000001":
                            terminal.log("  " + bitsSix + " - Plaintext PIN verification performed by ICC", LogLevel.LEVEL_INFO);
                            break;
                        case "000010":
                            terminal.log("  " + bitsSix + " - Enciphered PIN verified online", LogLevel.LEVEL_INFO);
                            // If tag 99 was already read, the PIN block is appended now. Otherwise
                            // imkKsnMatched makes the tag 99 branch append it when it arrives.
                            if (pinblockString.length() > 20)
                            {
                                int iksnIndx = pinblockString.length()  - 20;
                                String KSNStr = pinblockString.substring(iksnIndx,pinblockString.length());
                                String track1DataStr = pinblockString.substring(0,pinblockString.length()  - 20);
                                tlvString = ingenicoHelper.appendTLV(tlvString, "99", track1DataStr.length() / 2, track1DataStr);
                                tlvString = ingenicoHelper.appendTLV(tlvString, "C1", KSNStr.length() / 2, KSNStr);
                            }
                            else
                                imkKsnMatched = true; // PIN block not read yet, it is appended when tag 99 arrives
                            break;
                        case "000011":
                            terminal.log("  " + bitsSix + " - Plaintext PIN verification performed by ICC and signature", LogLevel.LEVEL_INFO);
                            // The cases that mention signature set the flag, "No CVM" clears it,
                            // and every other case leaves it as it was.
                            ManualSignTrxn[0] = true;
                            break;
                        case "000100":
                            terminal.log("  " + bitsSix + " - Enciphered PIN verification performed by ICC", LogLevel.LEVEL_INFO);
                            break;
                        case "000101":
                            terminal.log("  " + bitsSix + " - Enciphered PIN verification performed by ICC and signature", LogLevel.LEVEL_INFO);
                            ManualSignTrxn[0] = true;
                            break;
                        case "011110":
                            terminal.log("  " + bitsSix + " - Signature", LogLevel.LEVEL_INFO);
                            ManualSignTrxn[0] = true;
                            break;
                        case "011111":
                            terminal.log("  " + bitsSix + " - No CVM", LogLevel.LEVEL_INFO);
                            ManualSignTrxn[0] = false;
                            break;
                        default:
                            terminal.log("  " + bitsSix + " - Reserved", LogLevel.LEVEL_INFO);
                            break;
                    }
                    // Marks 9F34 as seen. This stops D1002 from setting the signature flag and
                    // skips the PIN-block append after the loop, so with any CVM other than online
                    // PIN a later tag 99 is never appended.
                    finished = 1;
                } else if (tag.equals("D1002")) {
                    // The first decoded character '1' asks for a signature, but only if 9F34 has
                    // not been read yet. The tag is never appended.
                    char check_signature = CoreUtil.fromHexString(value).charAt(0);
                    terminal.log("IngenicoDataParser:   D1002 Tag Value: " + check_signature, LogLevel.LEVEL_INFO);
                    if(check_signature == '1' && finished == 0) {
                        ManualSignTrxn[0] = true;
                    }
                    continue;

                }else if (tag.equals("9F53")) {
                    terminal.log("IngenicoDataParser:   9F53 Tag Value: " + value, LogLevel.LEVEL_INFO);
                    // For these two AIDs the tag is dropped, and for any other AID it is appended.
                    // applicationIdentifier is set only from tag 84, so the check matches only
                    // when 84 came before any 9F06.
                    if(applicationIdentifier.equals("A0000001523010") || applicationIdentifier.equals("A0000001524010"))
                    {
                        terminal.log("IngenicoDataParser:   ***************************** Not Adding for Discover *********************************** " + tag, LogLevel.LEVEL_INFO);
                        continue;
                    }
                }else if (tag.equals("50")) {
                    // Tag 50 is held back and appended after every other tag. A repeated 50 keeps
                    // only its last value.
                    discretionaryData = value;
                    continue;
                } else if (shortTag == '0' || tag.charAt(0) == 'D' || tag.equals("57") || tag.equals("9F1E") || tag.equals("FF1D"))
                {
                    // Reached for tags whose second character is '0', such as "C0", for any tag
                    // starting with D, and for 57, 9F1E and FF1D. None of these are appended here,
                    // and 57 is added only through the card-data branches.
                    terminal.log("IngenicoDataParser:   ***************************** Not Adding *********************************** " + tag, LogLevel.LEVEL_INFO);
                    continue;
                }

                // Spaces are removed from the value, and a value that is empty after that is not
                // appended.
                String tagValue = value.replaceAll(" ", "");

                if (!tagValue.isEmpty()) {

                    // The length given is half the hex character count. For example,
                    // "000000001000" has 12 characters and gives length 6.
                    tlvString = ingenicoHelper.appendTLV(tlvString, tag, tagValue.length() / 2, tagValue);
                    terminal.log("  tlvString: " + tlvString, LogLevel.LEVEL_INFO);
                }
            }

            // tag 50 is appended once all tags are read
            if(!discretionaryData.isEmpty())
                tlvString = ingenicoHelper.appendTLV(tlvString, "50", discretionaryData.length() / 2, discretionaryData);

            // When no 9F34 was read at all, the PIN block is appended here. The check on
            // imkKsnMatched keeps a block from being appended twice.
            if (finished == 0 && !imkKsnMatched)
            {
                if (pinblockString.length() > 20) {
                    int iksnIdx = pinblockString.length() - 20;
                    String ksnString = pinblockString.substring(iksnIdx, pinblockString.length());
                    String track1Data = pinblockString.substring(0, pinblockString.length() - 20);
                    tlvString = ingenicoHelper.appendTLV(tlvString, "99", track1Data.length() / 2, track1Data);
                    tlvString = ingenicoHelper.appendTLV(tlvString, "C1", ksnString.length() / 2, ksnString);
                }
            }
            }else {
            // With a failing status nothing is read, and the tlvString passed in comes back
            // unchanged.
            terminal.log(LogTagPrefix + "ERROR", LogLevel.LEVEL_INFO);
        }
        return tlvString;
    }


    /**
     * Reads the 33.05 tags and acts on the terminal's decision carried in D1003 and on the
     * fallback reason in D1010. shouldReverse[0] and fallback[0] are two-way flags shared with the
     * caller, and cardFound carries the 'E' outcome forward to a later D1010 tag in the same list.
     */
    public void parseEmvTagsAuthConfirmation(CoreSaleResponse response, Ingenico.TransactionFlow transactionFlow, boolean[] shouldReverse, boolean[] fallback,
                                              CoreSale sale, CoreRefundResponse refundResponse) {

        String messageType = "EMV Authorization Confirmation (33.05)";
        String status = RBA_API.GetParam(PARAMETER_ID.P33_05_RES_STATUS);
        boolean cardFound = false;

        terminal.log( "EMV Authorization Confirmation (33.05) :: Status = " + status, LogLevel.LEVEL_INFO);

        // An empty status returns before Integer.parseInt, which would throw on it. Any other
        // value that is not numeric still throws.
        if (status.equals("")) {
            return;
        }

        if (Integer.parseInt(status) == 0) {
            terminal.log( "EMV Authorization Confirmation (33.05) :: Successful", LogLevel.LEVEL_INFO);

            while(true){

                String tagDataHex = RBA_API.GetParam(PARAMETER_ID.P33_05_RES_EMV_TAG);
                if(tagDataHex.length() <= 0)
                    break;
                String[] tagSplit = tagDataHex.split(":");
                String tag = tagSplit[0];

                if (tag.substring(0, 1).matches("T"))
                    tag = tag.substring(1);
                String len = tagSplit[1];
                String value = tagSplit[2];
                // Here a prefix is only removed, never converted, so an "a"-prefixed value stays
                // ASCII text.
                if (value.substring(0, 1).matches("a|h"))
                    value = value.substring(1);
                terminal.log("Tag = " + tag + " Length " + len + " Value " + value, LogLevel.LEVEL_INFO);

                if(tag.equals("D1003"))
                {
                    // The first character of the value selects the outcome. Characters other than
                    // A, C, D and E do nothing.
                    char check_flag = value.charAt(0);
                    switch (check_flag){
                        case 'A':
                            terminal.log( LOG_TAG_INGENICO +"  " + check_flag +  " - Approved" , LogLevel.LEVEL_INFO);
                            if(response != null)
                                terminal.sendTransactionFinished(response);
                            else {
                                if (refundResponse != null)
                                    terminal.sendRefundTransactionFinished(refundResponse);
                            }
                            // The approved and completed cases both report the response that is
                            // present, sale first, and then reset the device.
                            ingenicoHelper.resetDevice(true, true, 200);
                            break;
                        case 'C':
                            terminal.log( LOG_TAG_INGENICO + "  " + check_flag +  " - Completed(refund)" , LogLevel.LEVEL_INFO);
                            if(response != null)
                                terminal.sendTransactionFinished(response);
                            else {
                                if (refundResponse != null)
                                    terminal.sendRefundTransactionFinished(refundResponse);
                            }
                            ingenicoHelper.resetDevice(true, true, 200);
                            break;
                        case 'D':
                            // Outside the STANDARD flow, a decline is skipped when the sale has a
                            // serial and is not a tapped CoreSaleEmv, and also when there is no
                            // sale. A quick-chip sale with a TLV string then waits for the card to
                            // be removed.
                            if(transactionFlow != Ingenico.TransactionFlow.STANDARD && (sale == null || sale.getSerial() != null)
                                    && (sale == null || !(sale instanceof CoreSaleEmv) || sale.getTransactionInputMethod() == null
                                    || !sale.getTransactionInputMethod().equals(CoreTransactionInputMethod.TAP))) {
                                if(transactionFlow == Ingenico.TransactionFlow.QUICK_CHIP && sale != null && sale instanceof CoreSaleEmv
                                        && ((CoreSaleEmv) sale).getTlvString() != null)
                                    ingenico.waitForCardHolderToRemoveCardAfterQuickChip();
                                // continue goes on reading tags without reporting the decline or
                                // resetting the device.
                                continue;
                            }
                            terminal.log( LOG_TAG_INGENICO + "  " + check_flag +  " - Declined" , LogLevel.LEVEL_INFO);
                            // A sale that was approved online but declined by the card is
                            // reversed, in LIVE mode only. Otherwise the sale response, the refund
                            // response, or a DECLINED error is reported, in that order of
                            // preference.
                            if(response != null && response.getCode().equals("A") && terminal.getMode().equals(CoreMode.LIVE))
                                ingenico.doReversal();
                            else {
                                if (response != null)
                                    terminal.sendTransactionFinished(response);
                                else if (refundResponse != null)
                                    terminal.sendRefundTransactionFinished(refundResponse);
                                else
                                    terminal.sendDeviceError(CoreDeviceError.DECLINED);
                            }

                            // A quick-chip sale with no serial number gets a card-removal message
                            // before the reset.
                            if((transactionFlow == Ingenico.TransactionFlow.QUICK_CHIP && sale != null && (sale.getSerial() == null)) == true)
                            {
                                ingenicoHelper.showMessageForm("CARD NOT SUPPORTED REMOVE CARD");

                            }
                            ingenicoHelper.resetDevice(true, true, 200);
                            break;
                        case 'E':
                            // An approved sale with a pending reversal is reversed once. Clearing
                            // the flag stops a later E from reversing it again, and this reset
                            // uses a longer wait.
                            if(response != null && response.getCode().equals("A") && shouldReverse[0]){
                                ingenico.doReversal();
                                shouldReverse[0] = false;
                                ingenicoHelper.resetDevice(true, true, 2500);
                            }
                            else {
                                // Records the read error so that a later D1010 can report
                                // TRANSACTION_ERROR if no fallback is started.
                                cardFound = true;
                            }
                            terminal.log( LOG_TAG_INGENICO + "  " + check_flag +  " Error - Chip card cannot be read" , LogLevel.LEVEL_ERROR);
                            break;

                        default:
                            break;

                        }
                    }else if (tag.equals("D1010")) {
                    // Reads the feature as a Boolean. When it is on, only reasons containing CDIV
                    // or CNSUP start a fallback. When it is off, every D1010 reports
                    // UNSUPPORTED_CARD_TYPE.
                    if ((boolean) terminal.getSettings().getFeatures().get("allowMsrFallback")) {
                        if (value.contains("CDIV") || value.contains("CNSUP")) {
                            terminal.log( LOG_TAG_INGENICO + " Fallback to MSR " + value, LogLevel.LEVEL_INFO);
                            terminal.sendUserMessages(CoreMessage.FALLBACK);
                            fallback[0] = true;
                            ingenico.restartTransactionAfterCardRemoved();
                        }
                    } else {
                        terminal.sendDeviceError(CoreDeviceError.UNSUPPORTED_CARD_TYPE);
                    }

                    // This check runs only while handling D1010, so it sees cardFound only when
                    // D1003 'E' came earlier in the list.
                    if(cardFound == true && fallback[0] == false)
                    {
                        terminal.sendDeviceError(CoreDeviceError.TRANSACTION_ERROR);
                        ingenicoHelper.resetDevice(false, false, 0);
                    }

                }
            }

        } else {
            // A non-zero status only logs, and no event is sent.
            terminal.log( messageType + " :: ERROR", LogLevel.LEVEL_INFO);
        }
    }


    /**
     * Decodes a card-data block of fixed-width and length-prefixed fields into a map.
     * cardDataFormat "T" or "H" drops the name field and changes the layout of the unencrypted
     * branch. Any parsing exception, for example a string that is too short or a length that is
     * not numeric, is logged, and the method returns null.
     */
    public HashMap<String, String> parseOnGuardData(String onGuardData, String cardDataFormat) {
        String track2 = "";
        String KSN = "";
        String firstSix = "";
        String panLength = "";
        String expiryDate = "";
        String encData = "";
        String serviceCode = null;

        try {
            int start;
            int length;
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "**********************************************" , LogLevel.LEVEL_INFO);
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "Parsed OnGuard MSD Data" , LogLevel.LEVEL_INFO);
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "**********************************************" , LogLevel.LEVEL_INFO);

            HashMap<String, String> dataMap = new HashMap<>();
            // An '=' at any index from 0 to 20 makes the whole input be treated as plain track 2.
            // The map then has only track2Plain and no KSN key, so parseEmvTagsAuthRequest aborts
            // on it.
            int magneticTrack2Pos = onGuardData.indexOf("=");

            // SEC BIN WHITELISTED CARD
            if (magneticTrack2Pos >= 0 && magneticTrack2Pos <= 20) {
                AdminLogger.getInstance().log("IngenicoDataParser: " + "  "  + "Card Data whitelisted using secbin", LogLevel.LEVEL_INFO);
                track2 = onGuardData;
                dataMap.put("track2Plain", track2);

                return dataMap;
            }

            // EMV TRACK PLAIN OR ENCRYPTED
            start = 0;
            // Header offsets: first six at 0–5, track version at 6–9, PAN length at 10–11, key id
            // at 12, expiry at 13–16, service code at 17–19 and discretionary length at 20. Later
            // fields start at 21.
            length = 6;
            firstSix = onGuardData.substring(start, start + length);
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "First 6 digits: " + firstSix, LogLevel.LEVEL_INFO);
            start += length;
            length = 4;
            String trackVersion = onGuardData.substring(start, start + length);

            start += length;
            length = 2;
            panLength = onGuardData.substring(start, start + length);
            start += length;

            length = 1;
            String encryptionKeyID = onGuardData.substring(start, start + length);
            start += length;

            length = 4;
            expiryDate = onGuardData.substring(start, start + length);
            start += length;

            length = 3;
            serviceCode = onGuardData.substring(start, start + length);
            start += length;

            length = 1;
            String discretionaryDataLength = onGuardData.substring(start, start + length);
            start += length;

            // For any other format, a two-digit name length is followed by that many name
            // characters. For example, "05SMITH" moves start forward by 7.
            if (!cardDataFormat.equals("T") && !cardDataFormat.equals("H")) {
                length = 2;
                String nameLength = onGuardData.substring(start, start + length);
                int nameLengthInt = Integer.parseInt(nameLength);
                start += length;

                length = nameLengthInt;
                String cardHolderName = onGuardData.substring(start, start + length);
                dataMap.put("name", cardHolderName);
                start += length;
            }

            length = 1;
            String dataEncyrpted = onGuardData.substring(start, start + length);
            start += length;

            // The encrypted layout is one prefix character, a 24-character KSN, and then three
            // two-digit-length-prefixed fields (encrypted track 2, skipped data and encData),
            // followed by one end character.
            if (dataEncyrpted.equals("1")) {
                terminal.log("IngenicoDataParser: " + "   card data encrypted", LogLevel.LEVEL_INFO);

                length = 1;
                String ksnPrefix = onGuardData.substring(start, start + length);
                start += length;

                length = 24;
                KSN = onGuardData.substring(start, start + length);
                AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "KSN + 4-digit Extension: " + KSN, LogLevel.LEVEL_INFO);
                start += length;

                length = 2;
                String encryptedDataLength = onGuardData.substring(start, start + length);
                int encryptedDataLengthInt = Integer.parseInt(encryptedDataLength);
                AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "IC Encrypted Data Length: " + encryptedDataLengthInt, LogLevel.LEVEL_INFO);
                start += length;

                length = encryptedDataLengthInt;
                track2 = onGuardData.substring(start, start + length);
                AdminLogger.getInstance().log("IngenicoDataParser: " + "  " + "IC Encrypted Data (Encrypted Track 2): " + track2, LogLevel.LEVEL_INFO);
                start += length;

                length = 2;
                String skippedDataLength = onGuardData.substring(start, start + length);
                int skippedDataLengthInt = Integer.parseInt(skippedDataLength);
                start += length;

                length = skippedDataLengthInt;
                String skippedData = onGuardData.substring(start, start + length);
                start += length;

                length = 2;
                String encDataLength = onGuardData.substring(start, start + length);
                int encDataLengthInt = Integer.parseInt(encDataLength);
                start += length;

                length = encDataLengthInt;
                encData = onGuardData.substring(start, start + length);
                start += length;

                length = 1;
                String endCharacter = onGuardData.substring(start, start + length);

                // Only the encrypted branch stores KSN and track2, which are the keys the 33.03
                // card-data path requires.
                dataMap.put("firstSix", firstSix);
                dataMap.put("KSN", KSN);
                dataMap.put("track2", track2);
                dataMap.put("serviceCode", serviceCode);
                dataMap.put("expiryDate", expiryDate);
                dataMap.put("encData", encData);
                dataMap.put("panLength", panLength);
            } else if (dataEncyrpted.equals("0")) {
                // The unencrypted branch never stores KSN, so the 33.03 card-data path aborts on
                // its result.
                terminal.log("IngenicoDataParser: " + "   card data not encrypted", LogLevel.LEVEL_INFO);

                // Formats T and H carry one length-prefixed field here in place of the two track
                // fields, and the value is read but not stored.
                if (cardDataFormat.equals("T") || cardDataFormat.equals("H")) {
                    length = 2;
                    String mskROT6Length = onGuardData.substring(start, start + length);
                    int mskROT6LengthInt = Integer.parseInt(mskROT6Length);
                    start += length;

                    length = mskROT6LengthInt;
                    String mskROT6 = onGuardData.substring(start, start + length);
                    start += length;
                } else {
                    length = 2;
                    String track1Length = onGuardData.substring(start, start + length);
                    int track1LengthInt = Integer.parseInt(track1Length);
                    start += length;

                    // A track length of "00" skips the data, and for track 2 it leaves track2Plain
                    // out of the map.
                    if (track1LengthInt > 0) {
                        length = track1LengthInt;
                        String track1Data = onGuardData.substring(start, start + length);

                        start += length;
                    }

                    length = 2;
                    String track2Length = onGuardData.substring(start, start + length);

                    int track2LengthInt = Integer.parseInt(track2Length);

                    start += length;

                    if (track2LengthInt > 0) {
                        length = track2LengthInt;
                        String track2Data = onGuardData.substring(start, start + length);
                        track2 = track2Data;
                        dataMap.put("track2Plain", track2);

                        start += length;
                    }
                }

                // A trailing flag character must still be present, or substring throws and the
                // method returns null.
                length = 1;
                String flag = onGuardData.substring(start, start + length);
                start += length;

                dataMap.put("firstSix", firstSix);
                dataMap.put("serviceCode", serviceCode);
                dataMap.put("expiryDate", expiryDate);
                dataMap.put("panLength", panLength);
            }
            return dataMap;
        } catch (Exception e) {
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " +  "Exception occurred" + e.toString(), LogLevel.LEVEL_ERROR);
        }

        return null;
    }


    /**
     * Splits a colon-separated card-data string into a map. With no colon, the whole string
     * becomes track2Plain. null input gives null, and so does any exception during parsing.
     */
    public HashMap<String, String> parseDUKPTData(String plainTextData) {

        try {
            HashMap<String, String> dataMap = new HashMap<String, String>();

            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " +  "**********************************************" , LogLevel.LEVEL_INFO);
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " +  "Parsed DUKPT MSD Data" , LogLevel.LEVEL_INFO);
            AdminLogger.getInstance().log("IngenicoDataParser: " + "  " +  "**********************************************", LogLevel.LEVEL_INFO);

            if (plainTextData != null) {

                if (plainTextData.contains(":")) {
                    // The first field is the KSN and the fourth is track 2, so "K:x:y:T" gives KSN
                    // "K" and track2 "T". With fewer than four fields, the index throws and the
                    // method returns null.
                    String[] data = plainTextData.split(":");

                    dataMap.put("KSN", data[0]);
                    dataMap.put("track2", data[3]);

                } else {
                    // With no KSN key in this map, a caller that needs encrypted data gets only
                    // the plain text.
                    dataMap.put("track2Plain", plainTextData);
                }
            } else {
                terminal.log("IngenicoDataParser: " + "  " +  "DUKPT data null ", LogLevel.LEVEL_ERROR);
                dataMap = null;
            }
            return dataMap;

        } catch (Exception e) {
            // Exceptions are logged through the terminal, not AdminLogger, and the caller gets
            // null.
            terminal.log("IngenicoDataParser: " + "  " +  "Exception occurred while parsing data " + e.getMessage(), LogLevel.LEVEL_ERROR);
            return null;
        }
    }
}
