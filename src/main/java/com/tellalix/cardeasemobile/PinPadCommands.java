/*
 * Assembles the byte sequences sent to the pin pad, each returned as a
 * PinPadCommand.CommandBuilder tagged with its CommandType. Each builder opens with two fixed
 * command bytes and then adds further header and length bytes; commands that carry data usually
 * wrap it in a template opened by 0xE0, and the template length and the header's payload length
 * must both agree with the bytes that follow. The EMV and contactless start commands share
 * buildTransactionFields, ContinueEMVTransaction takes its body from buildAuthorisationFields, and
 * the display, language and number-entry commands encode text through encodeText, which picks a
 * code page from a number. The class has no fields, so calls share no state.
 */
package com.tellalix.cardeasemobile;

import android.util.Log;

import com.tellalix.AuthorisationEntity;
import com.tellalix.ICCTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builders for the pin pad commands.
 */
class PinPadCommands {
    /**
     * Build the GetInformation command
     */
    static PinPadCommand.CommandBuilder buildGetInformation(){

        // As the note in buildGetDateAndTime shows, the last header byte is the payload length; it
        // is zero here, so the command is just these six bytes.
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.GetInformation);

        builder.append(0xd1);
        builder.append(0x01);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the GetDateAndTime command
     */
    static PinPadCommand buildGetDateAndTime() {

        // The first five bytes match buildSetDateAndTime; only the zero payload length and the
        // missing payload set the two apart.
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.GetDateAndTime);

        builder.append(0xd1);
        builder.append(0x03);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00); // payload length

        return builder;
    }

    /**
     * Build the KeyboardStatus command
     */
    static PinPadCommand.CommandBuilder buildKeyboardStatus() {

        // A header-only command like the others, except that its third byte is 0x01, as in
        // buildCardStatus.
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.KeyboardStatus);

        builder.append(0xd1);
        builder.append(0x05);
        builder.append(0x01);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the CardStatus command.
     */
    static PinPadCommand.CommandBuilder buildCardStatus() {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.CardStatus);

        builder.append(0xD1);
        builder.append(0x04);
        builder.append(0x01);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the EndFileLoad command.
     */
    static PinPadCommand.CommandBuilder buildEndFileLoad() {
        // Opens with 0x00 like buildStartFileLoad and buildWriteFile rather than the 0xD1 most
        // commands use; the zero payload length means no data follows.
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.EndFileLoad);

        builder.append(0x00);
        builder.append(0xD7);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the RestartDevice command
     */
    static PinPadCommand.CommandBuilder buildRestartDevice(){

        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.RestartDevice);
        builder.append(0xd1);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the KeyStatus command.
     */
    static PinPadCommand.CommandBuilder buildKeyStatus() {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.KeyStatus);

        builder.append(0xd2);
        builder.append(0xd0);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the Abort command.
     */
    static PinPadCommand.CommandBuilder buildAbort() {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.Abort);

        builder.append(0xD0);
        builder.append(0xDF);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);

        return builder;
    }

    /**
     * Build the SetDateAndTime command.
     */
    static PinPadCommand.CommandBuilder buildSetDateAndTime(Date currentDate) {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.SetDateAndTime);

        builder.append(0xD1);
        builder.append(0x03);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        // 0x0D is 13 bytes: the 0xE0 tag and its length byte (2) plus the 11 (0x0B) bytes of
        // content, which are 9A, 03 and three date bytes (5) plus 9F 21, 03 and three time bytes
        // (6).
        builder.append(0x0D); // payload length

        builder.append(0xE0);
        builder.append(0x0B);

        builder.append(0x9A);
        builder.append(0x03); // data length

        // Formatting in the device's default time zone gives six decimal digits that hexToBytes
        // packs two per byte, so each byte shows its two digits in hex and exactly three bytes
        // result.
        SimpleDateFormat yyMMdd = new SimpleDateFormat("yyMMdd", Locale.US);
        String dateAsStr = yyMMdd.format(currentDate);
        byte[] dateAsBytes = TlvUtil.hexToBytes(dateAsStr);
        builder.append(dateAsBytes);

        builder.append(0x9F);
        builder.append(0x21);
        builder.append(0x03); // data length

        SimpleDateFormat HHmmss = new SimpleDateFormat("HHmmss", Locale.US);
        // For example 14:05:09 formats as "140509" and is sent as 0x14 0x05 0x09.
        String timeAsStr = HHmmss.format(currentDate);
        byte[] timeAsBytes = TlvUtil.hexToBytes(timeAsStr);
        builder.append(timeAsBytes);

        return builder;
    }

    /**
     * Build the transaction fields shared by the start transaction commands.
     */
    static private ArrayList<Integer> buildTransactionFields(String currencyCode,
                                                             long purchaseAmount,
                                                             TransactionTypeEnum transactionType,
                                                             String sequence1,
                                                             String sequence2,
                                                             boolean viaFallback) {
        // Returns only the content of the 0xE0 template; callers add the tag and both lengths.
        // With three-digit sequences a sale gives 33 entries: 9 for the amount, 5 for the date, 6
        // for the time, 3 for the type and 5 for each sequence. A refund via fallback adds 6 more,
        // for 39.
        ArrayList<Integer> tlvBuffer = new ArrayList<Integer>();

        // Build tlv.
        tlvBuffer.add(0x9F);
        tlvBuffer.add(0x02);
        tlvBuffer.add(0x06);

        // The result must parse as a long. It is then reprinted as 12 zero-padded digits, so 1234
        // becomes 000000001234 and packs into the six bytes the 0x06 length announces; the amount
        // must therefore stay within 12 digits.
        String purchaseAmountStr = CardNumberMasker.addToNumericString(currencyCode, purchaseAmount);
        long purchaseAmountLong = Long.parseLong(purchaseAmountStr);
        String purchaseAmountHexStr =  String.format(Locale.US, "%012d",  purchaseAmountLong);

        byte[] amountData = TlvUtil.hexToBytes(purchaseAmountHexStr); // 6

        for (byte b : amountData) {
            tlvBuffer.add((int)b);
        }

        tlvBuffer.add(0x9A);
        tlvBuffer.add(0x03); // data length

        SimpleDateFormat yyMMdd = new SimpleDateFormat("yyMMdd", Locale.US);
        // Takes the current clock rather than a caller-supplied date.
        String dateAsStr = yyMMdd.format(new Date());
        byte[] dateAsBytes = TlvUtil.hexToBytes(dateAsStr);
        for (byte b : dateAsBytes) {
            tlvBuffer.add((int)b);
        }

        tlvBuffer.add(0x9F);
        tlvBuffer.add(0x21);
        tlvBuffer.add(0x03); // data length

        SimpleDateFormat HHmmss = new SimpleDateFormat("HHmmss", Locale.US);
        String timeAsStr = HHmmss.format(new Date());
        byte[] timeAsBytes = TlvUtil.hexToBytes(timeAsStr);
        for (byte b : timeAsBytes) {
            tlvBuffer.add((int)b);
        }

        tlvBuffer.add(0x9C);
        tlvBuffer.add(0x01);

        // Only REFUND sends 0x20; every other type sends 0x00. The extra three-byte 9F 33 entry
        // goes in only for a refund via fallback.
        if (transactionType == TransactionTypeEnum.REFUND) {
            tlvBuffer.add(0x20);

            if (viaFallback) {
                tlvBuffer.add(0x9F);
                tlvBuffer.add(0x33);
                tlvBuffer.add(0x03);
                tlvBuffer.add(0xE0);
                tlvBuffer.add(0x08);
                tlvBuffer.add(0xC8);
            }
        } else {
            tlvBuffer.add(0x00);
        }

        tlvBuffer.add(0x5F);
        tlvBuffer.add(0x2A);
        tlvBuffer.add(0x02);
        // The length is fixed at 0x02, so "0" plus the sequence must be four hex digits: sequence1
        // needs exactly three digits, for example "123" becomes 0x01 0x23.
        byte[] validationBuffer1 = TlvUtil.hexToBytes("0" + sequence1);
        for (byte b : validationBuffer1) {
            tlvBuffer.add((int)b);
        }
        tlvBuffer.add(0x9F);
        tlvBuffer.add(0x1A);
        tlvBuffer.add(0x02);
        // The same three-digit rule applies to sequence2.
        byte[] validationBuffer2 = TlvUtil.hexToBytes("0" + sequence2);
        for (byte b : validationBuffer2) {
            tlvBuffer.add((int)b);
        }

        return tlvBuffer;
    }

    /**
     * The prompt text is encoded as Latin-1 through encodeText with index 0. The fixed content is
     * 14 bytes (C1 01, C1 C2 01 plus the mask, C3 plus its length, C4 01 00 and C5 01 00), so a
     * 10-byte message gives a template length of 0x18 and a payload length of 0x1A once the 0xE0
     * tag and its length are added. Each length is written with a single append, so the message
     * must be short enough for msgBytes.length + 0x10 to fit in eight bits.
     */
    static PinPadCommand.CommandBuilder buildRetrieveNumber(int privacyMask, String msg)
    {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.RetrieveNumber);

        builder.append(0xd1);
        builder.append(0x06);
        builder.append(0x00);
        builder.append(0x00);

        byte[] msgBytes = encodeText(msg, 0);

        builder.append(0x00);
        builder.append(msgBytes.length + 0x10);

        builder.append(0xE0);
        builder.append(msgBytes.length + 0x0E);

        builder.append(0xC1);
        builder.append(0x01);

        builder.append(0xC1);
        builder.append(0xC2);
        builder.append(0x01);
        // Only the low eight bits of privacyMask are sent.
        builder.append((byte) privacyMask);

        builder.append(0xC3);
        builder.append(msgBytes.length);
        builder.append(msgBytes);

        builder.append(0xC4);
        builder.append(0x01);
        builder.append(0x00);

        builder.append(0xC5);
        builder.append(0x01);
        builder.append(0x00);

        return builder;
    }

    /**
     * Builds the authorisation fields for the ContinueEMVTransaction command.
     * @param stage The authorisation stage the terminal is currently at.
     * @param response A previous response containing authorisation information.
     */
    static private ArrayList<Integer> buildAuthorisationFields(AuthorisationStage stage, TransactionResponse response) {
        // This stays null unless the stage is OnlineAuthorisationComplete, the result is not
        // SERVER_ERROR and the entity is neither Acquirer nor CardAcceptor. In every other case an
        // empty list is returned, and buildContinueEmvTransaction turns that into two zero length
        // bytes.
        ByteBuilder formattedFieldsHolder = null;
        String authResponseCode = null;
        ICCTag responseCodeTag = null;

        switch (stage) {
            case OnlineAuthorisationComplete:

                if (response.getResultStatus() != TransactionStatus.SERVER_ERROR) {

                    AuthorisationEntity authorisationEntity = response.getAuthorisationEntity();
                    if (authorisationEntity != AuthorisationEntity.Acquirer
                            && authorisationEntity != AuthorisationEntity.CardAcceptor) {
                        formattedFieldsHolder = new ByteBuilder();
                        List<ICCTag> responseTags = response.getIccTags();

                        if (responseTags != null && responseTags.size() > 0) {
                            for (ICCTag iccTag : responseTags) {
                                // IDs are compared ignoring case. Tag 91 entries are TLV-encoded
                                // by TlvUtil, while script data is appended as raw bytes with no
                                // tag added here.
                                if ("0x91".compareToIgnoreCase(iccTag.getID()) == 0) {
                                    byte[] encodedTag91 = TlvUtil.encodeTag(iccTag);
                                    formattedFieldsHolder.append(encodedTag91, 0, encodedTag91.length);
                                } else if ("IssuerScriptData".compareToIgnoreCase(iccTag.getID()) == 0) {
                                    // trim leading zeros and Fs from the script data
                                    String strValue = iccTag.getValue();
                                    // Counts the leading '0', 'F' and 'f' characters; "0F7201AB"
                                    // skips two and sends 7201AB as three bytes. A value made only
                                    // of such characters adds nothing.
                                    int startIndex = 0;
                                    for (int x = 0; x < strValue.length(); x++) {
                                        char ch = strValue.charAt(x);
                                        if (ch == '0' || ch == 'F' || ch == 'f') {
                                            startIndex++;
                                        } else {
                                            break;
                                        }
                                    }
                                    if (startIndex < strValue.length()) {
                                        byte [] ddv = TlvUtil.hexToBytes(strValue.substring(startIndex));
                                        formattedFieldsHolder.append(ddv, 0, ddv.length);
                                    }
                                } else if ("0x8a".compareToIgnoreCase(iccTag.getID()) == 0) {
                                    // If several 8A tags arrive, the last one is kept. It is
                                    // appended after all the other fields, wherever it sat in the
                                    // list.
                                    responseCodeTag = iccTag;
                                }
                            }
                        }

                        // When the host sent no 8A tag, one is made from the result status:
                        // APPROVED or COMPLETED, PENDING, and every other status each map to one
                        // of the three values below.
                        if (null == responseCodeTag) {

                            if (response.getResultStatus() == TransactionStatus.APPROVED
                                    || response.getResultStatus() == TransactionStatus.COMPLETED) {
                                authResponseCode = "3030"; // 00
                            } else if (response.getResultStatus() == TransactionStatus.PENDING) {
                                authResponseCode = "3032"; // 02
                            } else {
                                authResponseCode = "3531"; // 51
                            }
                            responseCodeTag = new ICCTag("0x8a", authResponseCode);
                        }
                        byte[] encodedTag8a = TlvUtil.encodeTag(responseCodeTag);
                        formattedFieldsHolder.append(encodedTag8a, 0, encodedTag8a.length);
                    }
                }
                break;
            default:
                break;
        }

        ArrayList<Integer> tlvBuffer = new ArrayList<Integer>();
        // Each byte is widened with (int) b, so bytes of 0x80 and above become negative integers
        // in the list.
        if (null != formattedFieldsHolder && formattedFieldsHolder.size() > 0) {
            byte[] formattedFields = formattedFieldsHolder.toByteArray();
            for ( byte b : formattedFields ){
                tlvBuffer.add((int)b);
            }
        }
        return tlvBuffer;
    }

    /**
     * language must be a decimal number, since Integer.parseInt throws NumberFormatException
     * otherwise. The parsed value is sent as the third header byte and also chooses the code page
     * in encodeText (1 to 9, anything else Latin-1). The header then carries the block count, a
     * zero byte and the summed block sizes, each added with a single append.
     */
    static PinPadCommand.CommandBuilder buildDisplayText(String[] ticket, String language) {

        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.DisplayText);

        builder.append(0xd1);
        builder.append(0x02);
        builder.append(Integer.parseInt(language));

        ArrayList<ArrayList<Integer>> displayTextBlocks = buildTextBlocks(ticket, Integer.parseInt(language));

        builder.append(displayTextBlocks.size());
        builder.append(0x00);
        builder.append(sumLengths(displayTextBlocks));

        for (int x = 0; x < displayTextBlocks.size(); x ++){
            ArrayList<Integer> block = displayTextBlocks.get(x);

            for (int y = 0; y < block.size(); y++) {
                builder.append(block.get(y).intValue());
            }

        }

        return builder;
    }

    /**
     * Totals the entries of all blocks, which equals the bytes they add to the command; two
     * 5-character lines give 10 + 10 = 20.
     */
    private static int sumLengths(ArrayList<ArrayList<Integer>> displayTextBlocks) {
        int bytesWritten = 0;
        for (int x = 0; x < displayTextBlocks.size(); x ++){
            ArrayList<Integer> block = displayTextBlocks.get(x);
            bytesWritten = bytesWritten + block.size();
        }
        return bytesWritten;
    }

    /**
     * The fixed lengths (payload 6, template 4, C1 length 2) mean language must encode to exactly
     * two Latin-1 bytes, that is, a two-character code.
     */
    static PinPadCommand.CommandBuilder buildSetLanguage(String language) {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.SetLanguage);

        builder.append(0xd1);
        builder.append(0x07);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x06);

        builder.append(0xE0);
        builder.append(0x04);

        builder.append(0xC1);
        builder.append(0x02);
        byte[] languageBuffer = encodeText(language, 0);
        builder.append(languageBuffer);

        return builder;
    }

    /**
     * The trailing 0x01 payload length covers the single fileId byte.
     */
    static PinPadCommand.CommandBuilder buildStartFileLoad(byte fileId) {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.StartFileLoad);

        builder.append(0x00);
        builder.append(0xA4);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x00);
        builder.append(0x01);
        builder.append(fileId);
        return builder;
    }

    /**
     * The 24-bit offset is split around the two-byte length: bits 16 to 23 and 8 to 15 follow the
     * command bytes, and the low byte leads the payload, which is why the length is the chunk size
     * plus one. For offset 0x012345 and a 100-byte chunk the command starts 00 D6 01 23 00 65 45.
     * Offset bits above 23 are dropped, and chunks may be at most 65534 bytes.
     */
    static PinPadCommand.CommandBuilder buildWriteFile(byte[] dataChunk, int offset) {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.WriteFile);

        builder.append(0x00);
        builder.append(0xD6);
        builder.append((offset & 0xFF0000) >> 16);
        builder.append((offset & 0xFF00) >> 8);
        int commandLength = dataChunk.length + 1;
        // two bytes
        builder.append((commandLength & 0xFF00) >> 8);
        builder.append((commandLength & 0x00FF));
        builder.append((offset & 0xFF));
        builder.append(dataChunk);
        return builder;
    }

    /**
     * Each non-empty line becomes one block: 0x00, the character count plus one, the encoded text,
     * then 0x00, 0xFF and the line's index in ticket. Empty lines are skipped but still use up an
     * index, so the index matches the array position. The ISO-8859 code pages use one byte per
     * character, so a 5-character line makes a 10-byte block with length 0x06.
     */
    private static ArrayList<ArrayList<Integer>> buildTextBlocks(String[] ticket, int title) {

        ArrayList<ArrayList<Integer>> tlvBuffer = new ArrayList<ArrayList<Integer>>();

        for (int x = 0; x < ticket.length; x++) {

            String line = ticket[x];

            if (line.length() != 0) {
                ArrayList<Integer> block = new ArrayList<Integer>();

                block.add(0x00);
                block.add(line.length() + 1);


                byte[] msgBytes = encodeText(line, title);


                for (int y = 0; y < msgBytes.length; y++) {
                    block.add((int) msgBytes[y]);
                }

                block.add(0x00);
                block.add(0xFF);
                block.add(x);

                tlvBuffer.add(block);
            }
        }

        return tlvBuffer;
    }

    /**
     * title values 1 to 9 map to the code pages noted below and any other value to Latin-1, with a
     * fallback to Latin-1 and a debug log if the device lacks the chosen one. If the writer
     * throws, the trace is printed and the empty array is returned, so the caller gets no text
     * bytes.
     */
    private static byte[] encodeText(String msg, int title) {
        String charSet;

        switch (title) {
            case 1:
                charSet = "ISO-8859-2"; // Latin-2
                break;
            case 2:
                charSet = "ISO-8859-3"; // Latin-3
                break;
            case 3:
                charSet = "ISO-8859-4"; // Latin-4
                break;
            case 4:
                charSet = "ISO-8859-5"; // Cyrillic
                break;
            case 5:
                charSet = "ISO-8859-6"; // Arabic
                break;
            case 6:
                charSet = "ISO-8859-7"; // Greek
                break;
            case 7:
                charSet = "ISO-8859-8"; // Hebrew
                break;
            case 8:
                charSet = "ISO-8859-9"; // Latin-5
                break;
            case 9:
                charSet = "ISO-8859-10"; // Latin-6
                break;
            default:
                charSet = "ISO-8859-1"; // Latin-1
                break;
        }

        byte[] buffer = new byte[0];

        ByteArrayOutputStream output = new ByteArrayOutputStream(msg.length());

        try {
            OutputStreamWriter writer;
            if (Charset.isSupported(charSet)) {
                writer = new OutputStreamWriter(output, charSet);
            } else {
                Log.d(PinPadConstants.LOG_TAG, PinPadConstants.ERROR_PREFIX + "Unsupported Charset " + charSet);
                writer = new OutputStreamWriter(output, "ISO-8859-1"); // Latin-1 is supported on all Android devices according to charset docs.
            }
            writer.write(msg, 0, msg.length());
            // Closing flushes the writer's encoder, so every character reaches output before
            // toByteArray.
            writer.close();
            buffer = output.toByteArray();
        } catch (IllegalCharsetNameException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * Build the StartEMVTransaction command.
     */
    static PinPadCommand buildStartEmvTransaction(String currencyCode,
                                                  long purchaseAmount,
                                                  TransactionTypeEnum transactionType,
                                                  String sequence1,
                                                  String sequence2,
                                                  boolean viaFallback) {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.StartEMVTransaction);

        // Build header.
        builder.append(0xD0);
        builder.append(0xD0);
        builder.append(0x00);
        builder.append(0x00);

        ArrayList<Integer> tlvBuffer = buildTransactionFields(currencyCode, purchaseAmount, transactionType, sequence1, sequence2, viaFallback);

        builder.append(0x00);
        // The extra 2 counts the 0xE0 tag and the template length byte; a plain sale's 33 field
        // bytes give a payload length of 00 23 and a template length of 0x21.
        builder.append(tlvBuffer.size() + 0x02);

        builder.append(0xe0);
        builder.append(tlvBuffer.size());
        builder.append(tlvBuffer);

        return builder;
    }

    /**
     * Build the ContinueEMVTransaction command.
     * @param stage The stage of the authorisation process.
     * @param response A previous response containing authorisation information.
     */
    static PinPadCommand buildContinueEmvTransaction(AuthorisationStage stage, TransactionResponse response) {
        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder((PinPadCommand.CommandBuilder.CommandType.ContinueEMVTransaction));

        builder.append(0xd0);
        builder.append(0xd1);
        builder.append(0x00);
        builder.append(0x00);

        ArrayList<Integer> tlvBuffer = buildAuthorisationFields(stage, response);
        if (tlvBuffer.size() != 0) {
            // TlvUtil.encodeLength may return more than one byte, so the two-byte payload length
            // counts the 0xE0 tag, those length bytes and the fields. For example, 20 field bytes
            // with a one-byte encoded length give 22, sent as 00 16.
            byte[] length = TlvUtil.encodeLength(tlvBuffer.size());
            builder.append((((length.length + 1 + tlvBuffer.size()) & 0xFF00) >> 8));
            builder.append((length.length + 1 + tlvBuffer.size()) & 0x00FF);

            builder.append(0xe0);
            builder.append(length);
            for (int x = 0; x < tlvBuffer.size(); x++) {
                builder.append(tlvBuffer.get(x).intValue());
            }
        } else {
            // An empty field list, as for any stage other than OnlineAuthorisationComplete, sends
            // no 0xE0 template.
            builder.append(0x00); // no tags to send
            builder.append(0x00);
        }

        return builder;
    }

    /**
     * Build the StartContactlessTransaction command.
     */
    static PinPadCommand.CommandBuilder buildStartContactlessTransaction(String currencyCode,
                                                           long purchaseAmount,
                                                           String sequence1,
                                                           String sequence2,
                                                           TransactionTypeEnum transactionType,
                                                           boolean viaFallback) {

        PinPadCommand.CommandBuilder builder = new PinPadCommand.CommandBuilder(PinPadCommand.CommandBuilder.CommandType.StartContactlessTransaction);

        // Build header.
        builder.append(0xD0);
        builder.append(0xD3);
        builder.append(0x00);
        builder.append(0x00);

        // The framing matches buildStartEmvTransaction apart from the second command byte 0xD3.
        // The parameters put the sequences before the transaction type, and this call restores the
        // shared order.
        ArrayList<Integer> tlvBuffer = buildTransactionFields(currencyCode, purchaseAmount, transactionType, sequence1, sequence2, viaFallback);

        builder.append(0x00);
        builder.append(tlvBuffer.size() + 0x02);

        builder.append(0xe0);
        builder.append(tlvBuffer.size());
        builder.append(tlvBuffer);

        return builder;
    }

}
