/*
 * Static helpers for card transactions. They classify a card by its AID or by the first six PAN
 * digits, and build hex TLV configuration strings from an application id. They also parse hex
 * BER-TLV back into a tree, total a sale with tax and tip, convert between hex, bytes and text,
 * mask and centre receipt text, read a node-based XML configuration into a map, and validate or
 * convert CoreSale objects. The three application-id builders rest on appendTLV, which puts each
 * new element in front of the string so far, so the element added last comes out first. BIN
 * classification consults the public, mutable customBinRanges before its fixed prefix rules, and
 * aidCardTypes is an unmodifiable lookup built once at class load.
 */
package com.elvevo.core;

import com.elvevo.core.admin.AdminLogger;
import com.elvevo.core.common.contracts.Required;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.DownGradeType;
import com.elvevo.core.common.enums.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressWarnings({"java:S3776", "java:S1319", "java:S1192", "java:S6541"})
public class CoreUtil {

    // Extra BIN rules that checkCustomBinRanges reads before the fixed ones in cardTypeBasedOnBin.
    // Each entry is "prefix|cardType", and the first matching prefix in array order wins. Null
    // turns the lookup off. The field is public, static and not final, so any change affects every
    // later classification in the process.
    public static String[] customBinRanges;
    public static final String CUSTOM_BIN_RANGES = "customBinRanges";
    // The brand names here and below are compile-time constants, so getVersionBasedOnBrand can use
    // them as case labels and aidCardTypes can use them as map values.
    public static final String VISA = "VISA";
    public static final String VOUCHER = "VOUCHER";
    protected static final String JETS_DEBIT = "JETS DEBIT";
    protected static final String NCB_DEBIT = "NCB DEBIT";

    protected static final String LINX = "LINX";

    private static final String AMEX = "AMEX";
    private static final String MAESTRO = "MAESTRO";
    private static final String DINERS = "DINERS";
    private static final String DISCOVER = "DISCOVER";
    private static final String JCB = "JCB";
    private static final String LASER = "LASER";
    private static final String MASTERCARD = "MASTERCARD";
    private static final String SOLO = "SOLO";
    private static final String SWITCH = "SWITCH";
    private static final String UNIONPAY = "UNIONPAY";
    private static final String VISA_DEBIT = "VISA DEBIT";

    // Returns a new array with a's bytes followed by b's, and a null array throws. Example: {1,2}
    // and {3} give {1,2,3}.
    public static byte[] add2ByteArrays(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    // Starts from the base amount, adds tax, then a tip percentage, then a tip amount, each passed
    // through calcTip with the tip's type, and rounds half-even to the currency exponent. Example
    // with exponent 2: amount 10.00, tax 8 and a 15 percent tip give 10.00 + 0.80 = 10.80, then
    // 10.80 + 1.62 = 12.42, returned as "12.42".
    public static String addUpAllAmounts(CoreSale coreSale, Currency currency) {
        try {
            BigDecimal total = coreSale.getAmount();
            if (coreSale.getTax() != null) {
                // Tax is figured on the base amount only, and the sum passes through double before
                // becoming a BigDecimal again.
                total = BigDecimal.valueOf(total.doubleValue() + calcTax(coreSale.getTax().getPercentage(),
                        coreSale.getAmount(), currency));
            }
            if (coreSale.getTip() != null) {
                if (coreSale.getTip().getPercentage() != null) {
                    // The tip is computed on a total that already includes tax, so tax is tipped
                    // on as well.
                    total = BigDecimal.valueOf(total.doubleValue() + calcTip(total,
                            coreSale.getTip().getPercentage(),
                            coreSale.getTip().getTipType().toString(), currency));
                }
                // If the tip carries both a percentage and an amount, both are added in turn, the
                // second on a total that already holds the first.
                if (coreSale.getTip().getAmount() != null) {
                    total = BigDecimal.valueOf(total.doubleValue() + calcTip(total,
                            coreSale.getTip().getAmount(),
                            coreSale.getTip().getTipType().toString(), currency));
                }
            }
            return total.setScale(currency.getExponent(), RoundingMode.HALF_EVEN).toString();
        } catch (Exception e) {
            // Any failure on the way, such as a tip without a tip type, drops tax and tip
            // altogether and returns only the base amount at the currency's scale.
            return coreSale.getAmount().setScale(currency.getExponent(), RoundingMode.HALF_EVEN).toString();
        }
    }

    // Opens the query with "?" when path has none yet and joins later parameters with "&".
    // Example: "/sale" then ("a","1") and ("b","2") gives "/sale?a=1&b=2". Values are appended
    // exactly as given.
    public static void appendParam(StringBuilder path, StringBuilder debugPath, String name, String value) {
        if (!path.toString().contains("?")) {
            path.append("?");
        } else {
            path.append("&");
        }

        if (debugPath != null) {
            // The debug path gets only the values, ":1:2" in the example above, so parameter names
            // stay out of it.
            debugPath.append(":").append(value);
        }

        path.append(name).append("=").append(value);
    }

    // Builds tag, then a length byte in hex, then value, and puts this element in front of tlv.
    // The length is half the hex value's character count, padded to two digits. Example:
    // appendTLV("", "9F06", "A0000000031010") gives "9F0607A0000000031010". Because each call
    // prepends, a chain of calls yields its elements in reverse order.
    public static String appendTLV(String tlv, String tag, String value) {
        // Integer.toHexString gives lower-case digits without padding. A value over 255 bytes
        // would need three or more length digits.
        StringBuilder lengthHex = new StringBuilder(Integer.toHexString(value.length() / 2));
        if (lengthHex.length() < 2) {
            lengthHex.insert(0, '0');
        }
        lengthHex.insert(0, tag);
        lengthHex.append(value).append(tlv);
        return lengthHex.toString();
    }

    // Returns percentageTax percent of amount, rounded half-even to the currency exponent before
    // becoming a double. Example: 8 and 10.00 with exponent 2 give 80.00 / 100 = 0.80.
    public static double calcTax(BigDecimal percentageTax, BigDecimal amount, Currency currency) {
        return percentageTax.multiply(amount)
                .divide(new BigDecimal(100), currency.getExponent(),
                        BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    // Only the exact type string "FIXED_AMOUNT" makes quantity a plain amount. Any other type
    // treats it as a percentage of finalAmount, rounded like calcTax. Example: 15 on 10.80 with
    // exponent 2 gives 1.62.
    public static double calcTip(BigDecimal finalAmount, BigDecimal quantity, String tipType, Currency currency) {
        if (tipType.equals("FIXED_AMOUNT")) {
            return quantity.doubleValue();
        } else {
            return quantity.multiply(finalAmount)
                    .divide(new BigDecimal(100), currency.getExponent(),
                            BigDecimal.ROUND_HALF_EVEN).doubleValue();
        }
    }

    // Compares the upper-cased aid with each prefix key, so lower-case input still matches, and
    // stops at the first key that fits. When several keys fit, whichever the map yields first
    // wins. The result is logged and returned, and is null when no key matches. A null aid throws.
    public static String cardTypeBasedOnAid(String aid) {
        String cardType = null;

        for (Map.Entry<String, String> entry : aidCardTypes.entrySet()) {
            String aidKey = entry.getKey();

            if (aid.toUpperCase().startsWith(aidKey)) {
                cardType = entry.getValue();

                // A VISA match is narrowed to VISA DEBIT by the longer debit AID, whichever VISA
                // key matched.
                if (cardType.equals("VISA") && aid.toUpperCase().startsWith("A000000003101002")) {
                    cardType = "VISA DEBIT";
                } else if (cardType.equals("MASTERCARD") && aid.toUpperCase().startsWith("A0000000043060")) {
                    cardType = "MAESTRO"; // MAESTRO shares the MASTERCARD AID prefix, so the longer AID decides
                }

                break;
            }
        }

        AdminLogger.getInstance().log("Card type is: " + cardType, LogLevel.LEVEL_INFO);
        return cardType;
    }

    // pan needs at least six characters, and the fixed rules need them to be digits because slice
    // parses them. Custom ranges come first, then the branches below in order, and the first that
    // fits decides. Anything matching none becomes VISA. Example: "411111" fails every test and
    // returns "VISA". "622200" lies in 622126 to 622925, so it returns "DISCOVER" before the "62"
    // test for UNIONPAY is reached.
    public static String cardTypeBasedOnBin(String pan) {
        String first6 = pan.substring(0, 6);

        String matchedCard = checkCustomBinRanges(first6);
        if (matchedCard != null) {
            return matchedCard;
        }

        if (first6.startsWith("34") || first6.startsWith("37")) {
            return "AMEX";
        } else if (first6.startsWith("6011")
                || first6.startsWith("65") || (slice(first6, 6) >= 622126 && slice(first6, 6) <= 622925)
                || (slice(first6, 3) >= 644 && slice(first6, 3) <= 649)) {
            return "DISCOVER";
        } else if (first6.startsWith("4903")
                || first6.startsWith("4905")
                || first6.startsWith("4911")
                || first6.startsWith("4936")
                || first6.startsWith("564182")
                || first6.startsWith("633110")
                || first6.startsWith("6333")
                || first6.startsWith("6759")) {
            return "SWITCH";
        } else if (first6.startsWith("6304")
                || first6.startsWith("6706")
                || first6.startsWith("6771")
                || first6.startsWith("6709")) {
            return "LASER";
        } else if (first6.startsWith("6334")
                || first6.startsWith("6767")) {
            return "SOLO";
        } else if (slice(first6, 4) >= 3528 && slice(first6, 4) <= 3589) {
            return "JCB";
        } else if ((slice(first6, 4) >= 2221 && slice(first6, 4) <= 2720)
                || (slice(first6, 2) >= 51 && slice(first6, 2) <= 55)) {
            return "MASTERCARD";
        } else if (first6.startsWith("2014")
                || first6.startsWith("2149")
                || first6.startsWith("309")
                || first6.startsWith("36")
                || first6.startsWith("38")
                || first6.startsWith("39")
                || first6.startsWith("54")
                || first6.startsWith("55")
                || (slice(first6, 3) >= 300 && slice(first6, 3) <= 305)) {
            return "DINERS";
        } else if (first6.startsWith("50") || (slice(first6, 2) >= 56 && slice(first6, 2) <= 69)) {
            return "MAESTRO";
        } else if (first6.startsWith("62")) {
            return "UNIONPAY";
        } else {
            return "VISA";
        }
    }

    // A null array or no matching prefix gives null, which tells cardTypeBasedOnBin to go on with
    // its fixed rules. Example: with {"45|VOUCHER"}, first6 "451234" returns "VOUCHER".
    private static String checkCustomBinRanges(String first6) {
        if (customBinRanges != null) {
            for (String range : customBinRanges) {
                // each entry is "prefix|cardType"
                String[] rangeParts = range.split("\\|");
                String prefix = rangeParts[0];

                if (first6.startsWith(prefix)) {
                    return rangeParts[1];
                }
            }
        }
        return null;
    }

    // responseCode only picks which enum to search, by its runtime type, and value is matched
    // against that enum's constant names ignoring case. A responseCode of neither type, null
    // included, or a name with no match, gives null.
    public static Object checkIfEnumExists(Object responseCode, String value) {

        if (responseCode instanceof CoreMessage) {
            for (CoreMessage message : CoreMessage.values()) {
                if (message.name().equalsIgnoreCase(value)) {
                    return message;
                }
            }

        } else if (responseCode instanceof CoreDeviceError) {
            for (CoreDeviceError deviceError : CoreDeviceError.values()) {
                if (deviceError.name().equalsIgnoreCase(value)) {
                    return deviceError;
                }
            }
        }

        return null;
    }

    /**
     * Builds the contactless configuration TLV for the given application id.
     * Unknown application ids give an empty string.
     */
    public static String contactlessTlvFromApplicationID(String applicationId) {

        // Because appendTLV prepends, the FFE4 element leads the result and the first element
        // added ends it. The switch matches applicationId exactly and case-sensitively, so upper-
        // and lower-case spellings are different cases, and a null id throws.
        String resultTlv = "";

        switch (applicationId) { //NOSONAR
            case "A000000003101001": //VISA
            case "A000000003101002": //VISA DEBIT
            case "A0000000031010": //VISA
            case "A0000000032010": //VISA
            case "A0000000033010": //VISA
            case "A0000000034010": //VISA
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "FFE2", "06");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                // 9F06 carries the id itself, so its length byte follows from the id: 14 hex
                // characters give "07".
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "00");

            case "A0000001524010": //DISCOVER
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "FFE2", "0D");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "03");

            case "A0000000041010": //MASTERCARD
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "FFE2", "03");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "FFEA", "02");
                // Long values are taken whole: this 24-character value is 12 bytes, so its length
                // comes out as "0c" in lower case.
                resultTlv = appendTLV(resultTlv, "FFE9", "020001022001020101020901");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "01");

            case "A0000001523010": //DISCOVER
            case "A0000003241010": //DISCOVER
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "03");

            case "A0000000043060": //MAESTRO
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "01");

            // The first two AMEX cases add only FFE2, 9F06 and FFE4. The second writes a fixed
            // lower-case form of its id into 9F06 rather than the argument.
            case "A000000025010901": //AMEX
                resultTlv = appendTLV(resultTlv, "FFE2", "02");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "02");

            case "A0000000250104": //AMEX
                resultTlv = appendTLV(resultTlv, "FFE2", "02");
                resultTlv = appendTLV(resultTlv, "9F06", "a0000000250104");
                return appendTLV(resultTlv, "FFE4", "02");

            case "A00000002501": //AMEX
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "FFE2", "02");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "02");

            case "A0000000980840": //VISA DEBIT
                // The same four tags as the VISA group are added in the opposite order, so they
                // come out in the string as FFE1, FFE2, FFE3, FFE5 after FFE4 and 9F06.
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE2", "06");
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "00");

            case "A0000000042203": //MASTERCARD
                resultTlv = appendTLV(resultTlv, "FFEA", "02");
                resultTlv = appendTLV(resultTlv, "FFE9", "020005022005020105020905");
                resultTlv = appendTLV(resultTlv, "FFE6", "00");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "05");

            case "A0000000044010": //MASTERCARD
            case "a0000000042010":
            case "a0000000045010":
            case "a0000000049999":
                resultTlv = appendTLV(resultTlv, "FFE1", "01");
                resultTlv = appendTLV(resultTlv, "FFE2", "03");
                resultTlv = appendTLV(resultTlv, "FFE3", "74");
                resultTlv = appendTLV(resultTlv, "FFE5", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "FFE4", "01");

            default:
                break;
        }

        return resultTlv;
    }

    // Same scheme as contactlessTlvFromApplicationID, with three-byte DFEE tags and its own
    // grouping of ids. Example: A0000000034010 gives "DFEE2D0190" + "9F0607A0000000034010" +
    // "DFEE2E0110" + "DFEE4D0174" + "DFEE4C0106" + "DFEE4B0101", the reverse of the calls. Unknown
    // ids give the empty string.
    public static String contactlessTlvFromApplicationID6300(String applicationId) {

        String resultTlv = "";

        switch (applicationId) { //NOSONAR
            case "A000000003101001": //VISA
            case "A000000003101002": //VISA DEBIT
            case "A0000000034010": //VISA
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE4C", "06");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "90");

            // These three VISA ids have a branch of their own with no DFEE4C element and a
            // different DFEE4D value.
            case "A0000000031010": //VISA
            case "A0000000032010": //VISA
            case "A0000000033010": //VISA
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "14");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "90");

            case "A0000001524010": //DISCOVER
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE4C", "0D");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "B0");

            case "A0000001523010": //DISCOVER
            case "A0000003241010": //DISCOVER
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "B0");

            case "A0000000041010": //MASTERCARD
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "DFEE59", "02");
                // This 30-character value is 15 bytes, so its length is written as "0f".
                resultTlv = appendTLV(resultTlv, "DFEE54", "020080020180020980021780022080");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "80");

            case "A000000025010901": //AMEX
                resultTlv = appendTLV(resultTlv, "DFEE4C", "02");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "A0");

            case "A0000000250104": //AMEX
                resultTlv = appendTLV(resultTlv, "DFEE4C", "02");
                resultTlv = appendTLV(resultTlv, "9F06", "a0000000250104");
                return appendTLV(resultTlv, "DFEE2D", "A0");

            case "A00000002501": //AMEX
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "A0");

            case "A0000000980840": //VISA DEBIT
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE4C", "06");
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "90");

            case "A0000000042203": //MASTERCARD
                resultTlv = appendTLV(resultTlv, "DFEE59", "02");
                resultTlv = appendTLV(resultTlv, "DFEE54", "020081020181020981021781022081");
                resultTlv = appendTLV(resultTlv, "DFEE53", "02");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE4C", "02");
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "81");

            case "A0000000044010": //MASTERCARD
            case "a0000000042010":
            case "a0000000045010":
            case "a0000000049999":
                resultTlv = appendTLV(resultTlv, "DFEE4B", "01");
                resultTlv = appendTLV(resultTlv, "DFEE4C", "03");
                resultTlv = appendTLV(resultTlv, "DFEE4D", "74");
                resultTlv = appendTLV(resultTlv, "DFEE2E", "10");
                resultTlv = appendTLV(resultTlv, "9F06", applicationId);
                return appendTLV(resultTlv, "DFEE2D", "80");

            default:
                break;
        }

        return resultTlv;
    }


    // Encodes the string's bytes in the platform default charset and writes each as hex, skipping
    // zero bytes. Example: "AB" gives "4142".
    public static String convertAsciiToHex(String stringInput) {
        byte[] buf = stringInput.getBytes();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length; i++) {
            if (buf[i] == 00)
                continue;
            sb.append(String.format("%x", buf[i]));
        }
        return sb.toString();
    }

    // Reads the hex two characters at a time and turns each pair into one char, so "4142" gives
    // "AB". An odd length throws on the last substring, and a non-hex pair throws
    // NumberFormatException.
    public static String convertHexStringToAscii(String hex) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < hex.length(); i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    // Keeps only tags 8A, 91, 72 and 71 from the response, in list order, skipping any whose
    // description starts with "RECEIPT", and renders each with createTLV. Only 8A elements are
    // also remembered in validTags. When none was found, a fixed 8A element is added for code "A"
    // or "D". Any other code adds nothing.
    public static String convertToTLV(CoreSaleResponse coreSaleResponse, boolean stripAmount) {

        StringBuilder tlv = new StringBuilder();
        ArrayList<String> validTags = new ArrayList<>();

        for (CoreEmvTag coreEmvTag : coreSaleResponse.getEmvTagListArray()) {
            if (coreEmvTag.getDescription().startsWith("RECEIPT")) {
                continue;
            }
            switch (coreEmvTag.getHex()) {
                case "8A":
                    createTLV(coreEmvTag, tlv, validTags);
                    break;

                case "91":
                case "72":
                case "71":
                    createTLV(coreEmvTag, tlv, null);
                    break;
                default:
                    break;

            }
        }

        if (stripAmount) {
            // With stripAmount the built string is discarded and replaced by the 8A element if
            // exactly one was found, otherwise by an empty string, so 91, 72 and 71 never survive.
            tlv = new StringBuilder(validTags.size() == 1 ? validTags.get(0) : "");
        }

        // The fallback looks at validTags, not the output, so it is skipped whenever an 8A tag was
        // present, stripped or not.
        if (!listContainsTag("8A", validTags)) {
            if (coreSaleResponse.getCode().equals("A")) {
                tlv.append("8A023030");
            } else if (coreSaleResponse.getCode().equals("D")) {
                tlv.append("8A023035");
            }
        }
        return tlv.toString();
    }

    // Example: tag "91" with value "A1 B2 C3" becomes "9103A1B2C3" appended to TlvBuilder. When
    // list is given, only 8A elements are also added to it.
    public static void createTLV(CoreEmvTag coreEmvTag, StringBuilder TlvBuilder, ArrayList<String> list) {
        //remove empty spaces from response
        String newValue = coreEmvTag.getValue().replaceAll(" ", "");
        //responseValue hex value length
        int lengthInt = (newValue.length() / 2);
        // Lengths of 16 bytes or more get no padding, and more than 255 bytes would give three hex
        // digits.
        String lengthHex = Integer.toString(lengthInt, 16);
        //add 0 to length if it is <= 15
        if (lengthInt <= 15) {
            lengthHex = "0" + lengthHex;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(lengthHex.toUpperCase(Locale.ENGLISH)).append(newValue.toUpperCase(Locale.ENGLISH));
        sb.insert(0, coreEmvTag.getHex());

        TlvBuilder.append(sb.toString());

        if (list != null) {
            if (coreEmvTag.getHex().equals("8A")) {
                list.add(sb.toString());
            }
        }
    }

    // Decodes pair by pair just like convertHexStringToAscii, with the same failures on odd length
    // or non-hex input.
    public static String fromHexString(String stringInput) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stringInput.length(); i += 2) {
            String output = stringInput.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    // Hashes the UTF-8 bytes of s and writes the 32-byte digest as 64 lower-case hex characters.
    // Any exception, including one from a null s, yields the empty string.
    public static String generateSha256(String s) {
        try {
            StringBuilder hexString = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(s.getBytes("UTF-8"));
            byte[] digest = md.digest();

            for (byte aByte : digest) {
                // 0xff & aByte maps a negative byte to 0 to 255 before formatting, so 0xF0 becomes
                // "f0" rather than a signed value, and one-digit results get a leading zero.
                String hex = Integer.toString(0xff & aByte, 16);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String getCurrentDateTime() {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared. The time is in the JVM default time zone.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    // Only the exact strings "VISA" and "DISCOVER" get "1.01". Every other brand, "VISA DEBIT"
    // included, gets "1.0", and null throws from the switch.
    public static String getVersionBasedOnBrand(String card) {
        String cardEmvVersion;
        switch (card) {
            case VISA:
            case DISCOVER:
                cardEmvVersion = "1.01";
                break;

            default:
                cardEmvVersion = "1.0";
        }

        return cardEmvVersion;
    }

    // Each character pair becomes one byte, high digit first, so "0AFF" gives {0x0A, (byte) 0xFF}.
    // An odd length throws when the last pair is read.
    public static byte[] hexStringToByteArray(String hexStr) {
        int len = hexStr.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexStr.charAt(i), 16) << 4)
                    + Character.digit(hexStr.charAt(i + 1), 16));
        }
        return data;
    }

    public static boolean isNullOrEmpty(String value) {
        // trim makes a whitespace-only string count as empty too.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isValidDateFormat(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Non-lenient parsing rejects a day or month out of range instead of rolling it over. Any
        // parse failure, a null argument included, returns false.
        sdf.setLenient(false);
        try {
            sdf.parse(date);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // Matches tag anywhere inside an entry, not only at its start.
    public static boolean listContainsTag(String tag, List<String> list) {
        for (String s : list) {
            if (s.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    // Each '#' copies the next card digit and each '*' keeps the star. Both advance the card
    // index, so stars hide the digits at their positions. The bounds check uses the card index,
    // not the mask position. Other mask characters are dropped and consume no digits.
    public static String maskCardNumber(String cardNumber, String mask) {

        // Example: card "1234567890123456" and mask "####-****" give "1234****". The hyphen is
        // dropped and the four stars hide digits five to eight.
        StringBuilder maskedCardNumber = new StringBuilder();
        int index = 0;
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);

            switch (c) {
                case '#':
                    if (cardNumber.length() - 1 >= index) { //card number length needs to be greater than card index in order not to have indexOutOfBounds exception
                        maskedCardNumber.append(cardNumber.charAt(index));
                        index++;
                    }
                    break;

                case '*':
                    maskedCardNumber.append(c);
                    index++;
                    break;

                default:
                    break;
            }
        }
        return maskedCardNumber.toString();
    }

    private static String padLeft(String s, int n) {
        // Right-justifies s in a field n wide. When n is not more than its length, s comes back
        // unchanged.
        return String.format("%" + n + "s", s);
    }

    // Centres the text in receiptLineMaxLength columns, with any odd spare space going to the
    // right. Example in width 10: "abc " has 6 spare, 3 on each side. "abcd " has 5 spare, 2 left
    // and 3 right. A spare width of exactly 1 leaves the text as it is, and so does a line longer
    // than the width, since the format widths then fall below its length.
    private static String padLineWithSpaces(String returnedString, int receiptLineMaxLength) {

        int diff = receiptLineMaxLength - returnedString.length();

        if (diff != 0) {

            int sideDiff = (diff / 2);

            if (diff % 2 == 0) { //if diff is even number
                returnedString = padLeft(returnedString, returnedString.length() + sideDiff);
                returnedString = padRight(returnedString, returnedString.length() + sideDiff);
            } else { //if diff is odd number
                if (sideDiff != 0) {
                    returnedString = padLeft(returnedString, returnedString.length() + sideDiff);
                    returnedString = padRight(returnedString, returnedString.length() + (sideDiff + 1));
                }
            }
        }
        return returnedString;
    }

    private static String padRight(String s, int n) {
        // Left-justifies s, adding spaces on the right up to n characters.
        return String.format("%-" + n + "s", s);
    }

    // Reads every element named "node" in document order, nested ones included. A node with a name
    // attribute starts an entry with an empty value, and each nameless node after it appends its
    // tag attribute, length attribute and whitespace-free text to that entry. If reading or
    // parsing fails, the error is logged and null is returned.
    public static HashMap<String, String> parseConfigXml(InputStream inputStreamFile) {

        try {
            HashMap<String, String> hashMap = new HashMap<>();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // external entities are never loaded
            dBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = dBuilder.parse(inputStreamFile);
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("node");

            String existingNode = "";

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String nodeName = eElement.getAttribute("name");
                    if (!nodeName.isEmpty()) {
                        // A repeated name resets its entry to empty, so only the nodes after its
                        // last occurrence are kept.
                        hashMap.put(nodeName, "");
                        existingNode = nodeName;
                    } else {
                        // Example: a node named "cfg" followed by one with tag "DF01", length "02"
                        // and text "AB CD" gives cfg -> "DF0102ABCD". A missing attribute adds
                        // nothing, since getAttribute returns an empty string for it.
                        hashMap.put(existingNode, hashMap.get(existingNode) + eElement.getAttribute("tag") +
                                eElement.getAttribute("length") + eElement.getTextContent().replaceAll("\\s+", ""));
                    }
                }
            }

            AdminLogger.getInstance().log(" Configuration parsed", LogLevel.LEVEL_INFO);
            return hashMap;
        } catch (Exception e) {
            AdminLogger.getInstance().log(" Error parsing xml " + e.getMessage(), LogLevel.LEVEL_ERROR);
        }
        return null;
    }

    // Copies the shared CoreSale properties from one sale onto another through getters and
    // setters. Amount and order id are not copied here, because the retrieve methods pass them to
    // the constructor. Tax goes through addTax rather than a setter.
    private static void parseFromCoreSale(CoreSale from, CoreSale to) {

        to.setCardType(from.getCardType());
        to.setTip(from.getTip());
        to.addTax(from.getTax());
        to.setAutoReady(from.getAutoReady());
        to.setSignature(from.getSignature());
        to.setFallback(from.getFallback());
        to.setTransactionInputMethod(from.getTransactionInputMethod());
        to.setDeviceType(from.getDeviceType());
        to.setDebitAccountType(from.getDebitAccountType());
        to.setCardHolderName(from.getCardHolderName());
        to.setSerial(from.getSerial());
        to.setFirstDigitOfPan(from.getFirstDigitOfPan());
        to.setTransactionType(from.getTransactionType());
        to.setSignatureCollection(from.getSignatureCollection());
        to.setCoreSecureCard(from.getCoreSecureCard());
        to.setTerminalCategory(from.getTerminalCategory());
        to.setSaleRequestType(from.getSaleRequestType());
        to.setFallbackReason(from.getFallbackReason());
        to.setDeviceFirmware(from.getDeviceFirmware());
        to.setSerial(from.getSerial());
        to.setEmvType(from.getEmvType());
        to.setCustomFields(from.getCustomFields());
        to.setDisplayAmountAtStart(from.getDisplayAmountAtStart());
    }

    public static BigDecimal parseStringToBigDecimal(String value) {
        return BigDecimal.valueOf(Double.parseDouble(value.replaceAll("[^0-9.]", "")));
    }

    // coreSale must be a CoreSaleEbt, or the cast below throws ClassCastException. A balance
    // inquiry is rebuilt from the amount alone, replacing the object made first, so it gets no
    // order id. Other EBT sales get both amount and order id.
    public static CoreSaleEbt retrieveEbtFromCoreSale(CoreSale coreSale) {

        CoreSaleEbt coreSaleEbt = new CoreSaleEbt(coreSale.getAmount(), coreSale.getOrderId());

        if (coreSale instanceof CoreBalanceInquiryEbt) {
            coreSaleEbt = new CoreBalanceInquiryEbt(coreSale.getAmount());
        }

        parseFromCoreSale(coreSale, coreSaleEbt);

        // The EBT-only fields are read through this cast, after the common ones have been copied.
        CoreSaleEbt coreSaleEbtOld = (CoreSaleEbt) coreSale;

        coreSaleEbt.setCardAccount(coreSaleEbtOld.getCardAccount());
        coreSaleEbt.setSaleRequestType(coreSale.getSaleRequestType());
        coreSaleEbt.setCashBackAmount(coreSaleEbtOld.getCashBackAmount());
        coreSaleEbt.setExpiryDate(coreSale.getExpiryDate());
        coreSaleEbt.setOperator(coreSaleEbtOld.getOperator());
        coreSaleEbt.setDeviceId(coreSaleEbtOld.getDeviceId());

        return coreSaleEbt;
    }

    // Builds a new EMV sale from the amount and order id, then copies the common fields. No check
    // is made on the type of coreSale.
    public static CoreSaleEmv retrieveEmvFromCoreSale(CoreSale coreSale) {

        CoreSaleEmv coreSaleEmv = new CoreSaleEmv(coreSale.getAmount(), coreSale.getOrderId());

        parseFromCoreSale(coreSale, coreSaleEmv);

        return coreSaleEmv;
    }

    // Same construction as retrieveEmvFromCoreSale, producing a keyed sale.
    public static CoreSaleKeyed retrieveKeyedFromCoreSale(CoreSale coreSale) {

        CoreSaleKeyed coreSaleKeyed = new CoreSaleKeyed(coreSale.getAmount(), coreSale.getOrderId());

        parseFromCoreSale(coreSale, coreSaleKeyed);

        return coreSaleKeyed;
    }

    // Same construction as retrieveEmvFromCoreSale, producing a contactless track sale.
    public static CoreSaleTrackContactless retrieveTrackContactlessFromCoreSale(CoreSale coreSale) {

        CoreSaleTrackContactless coreSaleTrackContactless = new CoreSaleTrackContactless(coreSale.getAmount(), coreSale.getOrderId());

        parseFromCoreSale(coreSale, coreSaleTrackContactless);

        return coreSaleTrackContactless;
    }

    // Same construction as retrieveEmvFromCoreSale, producing a track sale.
    public static CoreSaleTrack retrieveTrackFromCoreSale(CoreSale coreSale) {

        CoreSaleTrack coreSaleTrack = new CoreSaleTrack(coreSale.getAmount(), coreSale.getOrderId());

        parseFromCoreSale(coreSale, coreSaleTrack);

        return coreSaleTrack;
    }

    // Parses the code as an integer and zero-pads it to maskLength digits, so "36" with 3 gives
    // "036". A longer code keeps its full length, and non-digits throw NumberFormatException.
    public static String returnMaskedCurrencyCode(String currencyCode, int maskLength) {
        int codeInt = Integer.parseInt(currencyCode);
        return String.format("%0" + maskLength + "d", codeInt);
    }

    // Upper-cases only the requested tag, so it matches entries whose getHex is stored in upper
    // case. The first match is returned, and a null tag or no match gives null.
    public static CoreEmvTag returnTag(String tag, List<CoreEmvTag> list) {
        CoreEmvTag result = null;
        if (tag == null) {
            return null;
        }

        for (CoreEmvTag coreEmvTag : list) {
            if (tag.toUpperCase().equals(coreEmvTag.getHex())) {
                result = coreEmvTag;
                break;
            }
        }
        return result;
    }

    // Decodes hex pairs with Integer.parseInt. The loop runs length/2 times, so a trailing odd
    // character is ignored ("7F0" gives {0x7F}), while a non-hex pair throws.
    public static byte[] stringToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < str.length() / 2; i++) {
            bytes[i] = ((byte) (Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16) & 0xFF));
        }

        return bytes;
    }

    private static int slice(String string, int slice) {
        // Parses the first slice characters as a decimal integer, so slice("622200", 3) is 622.
        // Non-digits throw NumberFormatException.
        return Integer.parseInt(string.substring(0, slice));
    }

    // Unboxes each Byte in list order, and a null element throws NullPointerException.
    public static byte[] toByteArray(List<Byte> in) {
        final int n = in.size();
        byte ret[] = new byte[n];
        for (int i = 0; i < n; i++) {
            ret[i] = in.get(i);
        }
        return ret;
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, bytes.length);
    }

    // Reads, by reflection, each field declared on the runtime class of coreSale, so fields
    // inherited from superclasses are not checked. Validation stops at the first rule that fails.
    // getDeclaredFields has no fixed order, so when several fields fail, which one is reported is
    // not fixed. A keyed sale whose downgrade type is SWIPED is rejected after the field checks;
    // otherwise a non-error Validator is returned.
    public static Validator validateFields(CoreSale coreSale) {
        for (Field field : coreSale.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object value = field.get(coreSale);

                // The newline check runs before the required check and covers every non-null
                // field, whatever its type, through String.valueOf.
                if (value != null && String.valueOf(value).contains("\n")) {
                    return new Validator(field.getName(), true, CoreError.CARRIAGE_RETURN_FOUND);
                }
                if (field.isAnnotationPresent(Required.class)) {
                    if (value == null) {
                        return new Validator(field.getName(), true, CoreError.VALIDATION_ERROR);
                    }
                    // The CVV must be three or four digits: "123" and "1234" pass, "12a" and
                    // "12345" fail. This check only runs when cardCvv is annotated Required.
                    if (field.getName().equals("cardCvv")) {
                        if (String.valueOf(value).length() < 3 || String.valueOf(value).length() > 4 || !String.valueOf(value).matches("[0-9]+")) {
                            return new Validator("cardCvv", true, CoreError.CARD_CVV_WRONG_FORMAT_OR_LENGTH);
                        }
                    }
                } else {
                    // The 3 to 24 length rule for orderId applies only when the field is not
                    // Required and has a value, so a null orderId passes.
                    if (field.getName().equals("orderId") && value != null) {
                        if (String.valueOf(value).length() < 3 || String.valueOf(value).length() > 24) {
                            return new Validator("orderId", true, CoreError.ORDER_ID_WRONG_LENGTH);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                // fields that cannot be read are skipped
            }
        }

        if (coreSale instanceof CoreSaleKeyed) {
            if (coreSale.getDownGradeType() != null) {
                if (coreSale.getDownGradeType().equals(DownGradeType.SWIPED)) {
                    return new Validator("downGradeType", true, CoreError.DOWNGRADETYPE_NOT_SUPPORTED);
                }
            }
        }

        return new Validator(false);
    }

    // Splits on single spaces, so repeated spaces make empty words. Each word keeps a trailing
    // space. A single word longer than the line is emitted unbroken on its own line. An empty line
    // can also be padded as a blank line when the first word is too long.
    public static String wordWrap(String textToBePrinted, int receiptLineMaxLength) {
        // Lines are joined with no separator, so line breaks come only from each line being padded
        // by padLineWithSpaces. Example with width 8: "PAY NOW THANKS" gives "PAY NOW " then
        // "THANKS ", the second left at 7 characters because a spare width of 1 is not padded.
        String[] words = textToBePrinted.split(" ");
        String line = "";
        StringBuilder wrapped = new StringBuilder();
        for (String word : words) {
            if ((line + word).length() > receiptLineMaxLength) {
                wrapped.append(padLineWithSpaces(line, receiptLineMaxLength));
                line = "";
            }
            line = line + word + " ";
        }
        if (line.length() > 0) {
            wrapped.append(padLineWithSpaces(line, receiptLineMaxLength));
        }
        return wrapped.toString();
    }

    // Each byte becomes exactly two lower-case hex digits. Adding 0x100 forces three digits and
    // substring(1) drops the leading 1, so 0x0A gives "10a", then "0a". len must not exceed
    // bytes.length.
    public static String toHexString(byte[] bytes, int len) {
        String hexStr = "";
        for (int i = 0; i < len; i++) {
            hexStr += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hexStr;
    }

    public static boolean isBitSet(byte b, int bit) {
        // Bits count from 0 at the least significant end, so isBitSet((byte) 0x21, 5) is true and
        // bit 1 is false.
        return (b & (1 << bit)) != 0;
    }

    // Result of validateFields. isError tells whether a rule failed; on failure missingField names
    // the field and errorType the broken rule, and both stay null on success. Both constructors
    // are package-private.
    public static class Validator {
        String missingField;
        boolean isError;
        CoreError errorType;

        Validator(boolean isError) {
            this.isError = isError;
        }

        public CoreError getErrorType() {
            return errorType;
        }

        public String getMissingField() {
            return missingField;
        }

        public boolean isError() {
            return isError;
        }

        Validator(String missingField, boolean isError, CoreError errorType) {
            this.missingField = missingField;
            this.isError = isError;
            this.errorType = errorType;
        }
    }

    // Maps AID prefixes to brand names for cardTypeBasedOnAid. The map is an unmodifiable view
    // over an anonymous HashMap subclass filled in its initializer, built once at class load.
    private static final Map<String, String> aidCardTypes = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("A000000003", VISA);
            put("A000000098", VISA_DEBIT);
            put("A000000003101002", VISA_DEBIT);
            put("A000000004", MASTERCARD);
            put("A0000000050001", MAESTRO); //NOSONAR
            put("A0000001570021", MAESTRO); //NOSONAR
            put("A0000001570022", MAESTRO); //NOSONAR
            put("A000000152", DISCOVER);
            put("A000000324", DISCOVER);
            put("A0000001574443", DINERS);
            put("A0000001884443", DINERS);
            put("A000000025", AMEX);
            put("A00000006510", JCB);
            put("A0000001570040", JCB);
        }
    });

    // Builds eleven common elements, with applicationVersion as the 9F09 value. Then it adds DF13,
    // DF14 and DF15 chosen by an exact match on the id, all-zero values for unknown ids. Because
    // appendTLV prepends, the result starts with DF15 and ends with 9F1B. A null applicationId
    // throws from the switch.
    public static String tlvFromApplicationID(String applicationId, String applicationVersion) {

        String resultTlv = "";

        resultTlv = appendTLV(resultTlv, "9F1B", "00000000");
        resultTlv = appendTLV(resultTlv, "5F57", "00");
        resultTlv = appendTLV(resultTlv, "DF25", "9F3704");
        resultTlv = appendTLV(resultTlv, "DF28", "9F0802");
        resultTlv = appendTLV(resultTlv, "DFEE15", "01");
        resultTlv = appendTLV(resultTlv, "DF18", "00");
        resultTlv = appendTLV(resultTlv, "DF17", "00002710");
        resultTlv = appendTLV(resultTlv, "DF19", "00");
        resultTlv = appendTLV(resultTlv, "5F2A", "0840");
        resultTlv = appendTLV(resultTlv, "5F36", "02");
        // applicationVersion must be hex of even length, since its length byte is its character
        // count halved.
        resultTlv = appendTLV(resultTlv, "9F09", applicationVersion);

        switch (applicationId) {

            case "A0000000031010": //VISA
            case "A0000000032010": //VISA

                resultTlv = appendTLV(resultTlv, "DF13", "D84000A800");
                resultTlv = appendTLV(resultTlv, "DF14", "0010000000");
                return appendTLV(resultTlv, "DF15", "D84004F800");

            case "A0000000033010": //VISA

                resultTlv = appendTLV(resultTlv, "DF13", "D84000A800");
                resultTlv = appendTLV(resultTlv, "DF14", "0010000000");
                return appendTLV(resultTlv, "DF15", "D84000F800");

            case "A0000000041010": //MASTERCARD
            case "A0000000041010D0562222": //MASTERCARD

                resultTlv = appendTLV(resultTlv, "DF13", "FC50ACA000");
                resultTlv = appendTLV(resultTlv, "DF14", "0000000000");
                return appendTLV(resultTlv, "DF15", "FC50ACF800");

            case "A0000000042203": //MASTERCARD
            case "A0000000044010": //MASTERCARD
            case "A0000000042203D0561111": //MASTERCARD
            case "A0000000042203D0562222": //MASTERCARD
            case "A0000000043060": //MAESTRO

                resultTlv = appendTLV(resultTlv, "DF13", "FC5080A000");
                resultTlv = appendTLV(resultTlv, "DF14", "0000000000");
                return appendTLV(resultTlv, "DF15", "FC5080F800");
            case "A0000001524010": //DISCOVER
            case "A0000001523010": //DISCOVER
            case "A0000003241010": //DISCOVER

                resultTlv = appendTLV(resultTlv, "DF13", "DC00002000");
                resultTlv = appendTLV(resultTlv, "DF14", "0010000000");
                return appendTLV(resultTlv, "DF15", "FCE09CF800");

            case "A00000002501": //AMEX
                resultTlv = appendTLV(resultTlv, "DF13", "C800000000");
                resultTlv = appendTLV(resultTlv, "DF14", "0000000000");
                return appendTLV(resultTlv, "DF15", "C800000000");

            case "A0000000980840": //VISA DEBIT
                resultTlv = appendTLV(resultTlv, "DF13", "D84000A800");
                resultTlv = appendTLV(resultTlv, "DF14", "0010000000");
                return appendTLV(resultTlv, "DF15", "D84000F800");

            default:
                resultTlv = appendTLV(resultTlv, "DF13", "0000000000"); //NOSONAR
                resultTlv = appendTLV(resultTlv, "DF14", "0000000000"); //NOSONAR
                return appendTLV(resultTlv, "DF15", "0000000000");
        }
    }

    // Parses a hex string of BER-TLV data into TLV objects, descending into constructed tags.
    public static class TLVParser {

        /**
         * A first byte below 0x80 is the length itself. Otherwise its low seven bits count the
         * bytes that follow, read big-endian. Example: {0x81, 0xC8} gives 200 and {0x82, 0x01,
         * 0x00} gives 256. More than four following bytes overflow int.
         */
        private static int getLengthInt(byte[] bLength) {
            if ((bLength[0] & 0x80) == 0x80) {
                int nblen = bLength[0] & 0x7F;
                int len = 0;
                for (int i = 0; i < nblen; i++) {
                    len = (len << 8) | (bLength[i + 1] & 0xFF);
                }
                return len;
            }
            return bLength[0] & 0xFF;
        }

        /**
         * Parses the bytes into a list of TLV elements; the children of constructed tags
         * are parsed into their tlvList.
         */
        private static ArrayList<TLV> getTLVList(byte[] data) {

            // index always points at the next unread byte, and each pass reads one tag, its length
            // and its value. Running past the end throws, which parse turns into null.
            int index = 0;
            ArrayList<TLV> tags = new ArrayList<TLV>();

            while (index < data.length) {

                // Tag
                boolean isNested = false;
                byte[] tagType = new byte[1];
                tagType[0] = data[index];
                byte[] tagBytes = tagType;
                index++;

                // Bit 0x20 of the first tag byte marks a constructed tag, whose value is parsed
                // again below. Example: 0x70 is constructed, 0x9F is not.
                if ((tagType[0] & 0x20) == 0x20) {
                    isNested = true;
                }

                // When the low five bits are all set, more tag bytes follow, each with bit 0x80
                // set except the last. Example: 9F 06 gives the two-byte tag "9f06".
                if ((tagType[0] & 0x1F) == 0x1F)    //multi-byte tag
                {
                    int tagStart = index - 1;
                    while ((data[index] & 0x80) == 0x80) {
                        index++;
                    }
                    // t spans from the first tag byte to the byte where the loop stopped, the last
                    // tag byte, and index then moves past it.
                    byte[] t = new byte[index - tagStart + 1];
                    System.arraycopy(data, tagStart, t, 0, t.length);
                    tagBytes = t;
                    index++;
                } else if (tagBytes[0] == 0) {
                    break;
                }

                // Length
                byte[] lengthBytes = new byte[1];
                lengthBytes[0] = data[index];
                index++;
                // In long form, lengthBytes is rebuilt to hold the leading byte plus the bytes it
                // counts, copied from the leading byte's position, so getLengthInt sees the whole
                // encoding.
                if ((lengthBytes[0] & 0x80) == 0x80) {
                    int nLength = lengthBytes[0] & 0x7F;
                    lengthBytes = new byte[nLength + 1];
                    System.arraycopy(data, index - 1, lengthBytes, 0, lengthBytes.length);
                    index += (lengthBytes.length - 1);
                }
                int iLength = getLengthInt(lengthBytes);

                // Value
                byte[] valueBytes = new byte[iLength];
                // arraycopy throws when the stated length runs past the end of the data.
                System.arraycopy(data, index, valueBytes, 0, valueBytes.length);
                index += valueBytes.length;

                TLV tlv = new TLV();
                // Tag, length and value are stored as lower-case hex. length keeps the encoded
                // bytes, so a long form reads like "81c8" rather than the number.
                tlv.tag = CoreUtil.toHexString(tagBytes);
                tlv.length = CoreUtil.toHexString(lengthBytes);
                tlv.value = CoreUtil.toHexString(valueBytes);
                tlv.isNested = isNested;

                if (isNested) {
                    tlv.tlvList = getTLVList(valueBytes);
                }
                tags.add(tlv);
            }
            return tags;
        }

        private static byte[] hexToByteArray(String hex) {
            // Null becomes an empty string and so an empty array. The loop stops before len - 1,
            // so a trailing odd character is dropped, and a non-hex pair throws.
            if (hex == null) {
                hex = "";
            }

            int len = hex.length();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int i = 0; i < len - 1; i += 2) {
                baos.write(Integer.parseInt(hex.substring(i, i + 2), 16));
            }
            return baos.toByteArray();
        }

        public static ArrayList<TLV> parse(String tlvString) {
            // Any exception while decoding or walking the data gives null rather than a partial
            // list, and empty input gives an empty list.
            try {
                return getTLVList(hexToByteArray(tlvString));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * One parsed element; tlvList is set only when isNested is true and stays null otherwise.
         */
        public static class TLV {
            public boolean isNested;
            public String length;
            public String tag;
            public List<TLV> tlvList;
            public String value;
        }
    }
}
