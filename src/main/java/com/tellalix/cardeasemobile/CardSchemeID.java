/*
 * Defines the card schemes as a fixed set of singleton constants, each with a numeric id and, for
 * the first seven, inclusive six-digit BIN ranges plus optional exclusions. Every constructed
 * constant adds itself to a static registry in declaration order. A scheme is found by id through
 * fromSchemeId, by the first six digits of a card number through fromCardNumber, which walks the
 * registry and asks each scheme's matchesBin, or by an application identifier prefix through
 * fromAid. Serialization keeps only the id, and readResolve maps it back to the constant.
 */
package com.tellalix.cardeasemobile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CardSchemeID implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Numeric id; each constant has its own and all are distinct, which fromSchemeId relies on.
     */
    private int schemeId;
    /**
     * Left out of serialization; the instance read back is replaced by the constant, whose lists
     * were filled at class initialization. Schemes with no configured ranges keep this empty list
     * and so never match a BIN.
     */
    private transient ArrayList<BinRange> ranges = new ArrayList<BinRange>();
    private transient ArrayList<BinRange> excludedRanges = new ArrayList<BinRange>();
    /**
     * Every constant in the order it was constructed, filled by the constructor. It has no
     * initializer, so the first constructor call creates it; fromCardNumber returns the first
     * scheme in this order whose matchesBin succeeds.
     */
    private static ArrayList<CardSchemeID> registry;

    private final static int VISA_CODE = 1;
    /**
     * Each range array is declared before its constant because static fields initialize in textual
     * order and the constructor reads the array through configureRanges; a constant placed above
     * its array would see null there.
     */
    private final static BinRange[] visaRanges = {
            new BinRange(400000, 499999)
    };
    public static final CardSchemeID Visa = new CardSchemeID(VISA_CODE);

    private final static int MASTERCARD_CODE = 2;
    private final static BinRange[] mastercardRanges = {
            new BinRange(222100, 272099),
            new BinRange(510000, 559999)
    };
    public static final CardSchemeID MasterCard = new CardSchemeID(MASTERCARD_CODE);

    private final static int MAESTRO_CODE = 3;
    private final static BinRange[] maestroRanges = {
            new BinRange(500000, 509999),
            new BinRange(560000, 699999)
    };
    /**
     * BINs inside the Maestro ranges that matchesBin rejects before the ranges are checked. They
     * cover every Discover range, so such numbers fall through to Discover later in the registry;
     * the remaining single BINs and the 675963 to 675970 span belong to no other range, so
     * fromCardNumber returns null for them.
     */
    private final static BinRange[] maestroExclusions = {
            new BinRange(601100, 601109),
            new BinRange(601120, 601149),
            new BinRange(601174, 601174),
            new BinRange(601177, 601179),
            new BinRange(601186, 601199),
            new BinRange(644000, 659999),
            new BinRange(675924, 675924),
            new BinRange(675938, 675938),
            new BinRange(675940, 675940),
            new BinRange(675963, 675970),
            new BinRange(675976, 675976)
    };
    public static final CardSchemeID Maestro = new CardSchemeID(MAESTRO_CODE);

    private final static int AMEX_CODE = 4;
    private final static BinRange[] amexRanges = {
            new BinRange(340000, 349999),
            new BinRange(370000, 379999)
    };
    public static final CardSchemeID Amex = new CardSchemeID(AMEX_CODE);

    private final static int JCB_CODE = 5;
    private final static BinRange[] jcbRanges = {
            new BinRange(352800, 358999)
    };
    public static final CardSchemeID JCB = new CardSchemeID(JCB_CODE);

    private final static int DINERS_CODE = 6;
    private final static BinRange[] dinersRanges = {
            new BinRange(300000, 305999),
            new BinRange(309500, 309599),
            new BinRange(360000, 369999),
            new BinRange(380000, 399999)
    };
    public static final CardSchemeID Diners = new CardSchemeID(DINERS_CODE);

    private final static int DISCOVER_CODE = 7;
    private final static BinRange[] discoverRanges = {
            new BinRange(601100, 601109),
            new BinRange(601120, 601149),
            new BinRange(601174, 601174),
            new BinRange(601177, 601179),
            new BinRange(601186, 601199),
            new BinRange(644000, 659999)
    };
    public static final CardSchemeID Discover = new CardSchemeID(DISCOVER_CODE);

    /**
     * From here on the constants get no BIN ranges, so fromCardNumber never returns them; they are
     * reached through fromSchemeId.
     */
    public static final CardSchemeID Carte_Bleue = new CardSchemeID(8);
    public static final CardSchemeID Carte_Blanc = new CardSchemeID(9);
    public static final CardSchemeID Voyager = new CardSchemeID(10);

    public static final CardSchemeID WEX = new CardSchemeID(11);
    public static final CardSchemeID ChinaUnionPay = new CardSchemeID(12);

    public static final CardSchemeID Style = new CardSchemeID(100);
    public static final CardSchemeID ValueLink = new CardSchemeID(101);

    public static final CardSchemeID Interac = new CardSchemeID(1241);
    public static final CardSchemeID Laser = new CardSchemeID(3721);
    public static final CardSchemeID Cash = new CardSchemeID(9401);
    public static final CardSchemeID Cheque = new CardSchemeID(9402);

    /**
     * Private so the constants are the only instances created here; ranges are set before the
     * instance joins the registry.
     */
    private CardSchemeID(int schemeId) {
        this.schemeId = schemeId;
        this.configureRanges(schemeId);
        if(registry == null) {
            registry = new ArrayList<CardSchemeID>();
        }
        registry.add(this);
    }

    /**
     * Returns the constant whose id equals schemeId by testing each in turn, or null for an id no
     * constant has; for example 3 yields Maestro and 13 yields null.
     */
    static CardSchemeID fromSchemeId(int schemeId) {
        if(schemeId == Visa.getCardSchemeID())
            return Visa;
        else
            if(schemeId == MasterCard.getCardSchemeID())
                return MasterCard;
            else
                if(schemeId == Maestro.getCardSchemeID())
                    return Maestro;
                else
                    if(schemeId == Amex.getCardSchemeID())
                        return Amex;
                    else
                        if(schemeId == JCB.getCardSchemeID())
                            return JCB;
                        else
                            if(schemeId == Diners.getCardSchemeID())
                                return Diners;
                            else
                                if(schemeId == Discover.getCardSchemeID())
                                    return Discover;
                                else
                                    if(schemeId == Carte_Bleue.getCardSchemeID())
                                        return Carte_Bleue;
                                    else
                                        if(schemeId == Carte_Blanc.getCardSchemeID())
                                            return Carte_Blanc;
                                        else
                                            if(schemeId == Voyager.getCardSchemeID())
                                                return Voyager;
                                            else
                                                if(schemeId == WEX.getCardSchemeID())
                                                    return WEX;
                                                else
                                                    if(schemeId == ChinaUnionPay.getCardSchemeID())
                                                        return ChinaUnionPay;
                                                    else
                                                        if(schemeId == Style.getCardSchemeID())
                                                            return Style;
                                                        else
                                                            if(schemeId == ValueLink.getCardSchemeID())
                                                                return ValueLink;
                                                            else
                                                                if(schemeId == Interac.getCardSchemeID())
                                                                    return Interac;
                                                                else
                                                                    if(schemeId == Laser.getCardSchemeID())
                                                                        return Laser;
                                                                    else
                                                                        if(schemeId == Cash.getCardSchemeID())
                                                                            return Cash;
                                                                        else
                                                                            if(schemeId == Cheque.getCardSchemeID())
                                                                                return Cheque;

        return null;
    }

    /**
     * Reads the first six characters as a BIN and returns the first registered scheme that accepts
     * it, or null when the number is null, its lead fails CardEaseMobileUtils.isDigits, parseInt
     * fails or no scheme matches. For "6011001234567890" the BIN is 601100: the Visa, MasterCard
     * and earlier ranges miss, Maestro excludes it, and Discover matches.
     */
    static CardSchemeID fromCardNumber(String cardNumber) {

        if(CardSchemeID.registry != null && cardNumber != null){
            try {
                String numericLeadSequence = cardNumber.substring(0,6);
                if(!CardEaseMobileUtils.isDigits(numericLeadSequence)){
                    return null;
                }

                int bin = Integer.parseInt(numericLeadSequence);
                for(CardSchemeID schemeId : CardSchemeID.registry){
                    if(schemeId.matchesBin(bin)){
                        return schemeId;
                    }
                }
            } catch(NumberFormatException e){
                // ignored
            }
        }

        return null;
    }

    /**
     * Copies the scheme's static arrays into fresh lists for this instance; ids without a case
     * keep the empty lists from the field initializers, which run before the constructor body.
     */
    private void configureRanges(int schemeId) {
        switch(schemeId) {
            case CardSchemeID.VISA_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.visaRanges));
                break;
            case CardSchemeID.MASTERCARD_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.mastercardRanges));
                break;
            case CardSchemeID.MAESTRO_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.maestroRanges));
                this.excludedRanges = new ArrayList<>(Arrays.asList(CardSchemeID.maestroExclusions));
                break;
            case CardSchemeID.AMEX_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.amexRanges));
                break;
            case CardSchemeID.JCB_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.jcbRanges));
                break;
            case CardSchemeID.DINERS_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.dinersRanges));
                break;
            case CardSchemeID.DISCOVER_CODE:
                this.ranges = new ArrayList<>(Arrays.asList(CardSchemeID.discoverRanges));
                break;
        }
    }

    public int getCardSchemeID(){
        return schemeId;
    }

    /**
     * A scheme read back from Java serialization is the constant of its id, so the identity
     * comparisons with the constants and the BIN ranges hold for it.
     */
    private Object readResolve() {
        // An id with no constant makes fromSchemeId return null, so deserialization yields null in
        // that case.
        return fromSchemeId(schemeId);
    }

    /**
     * Exclusions are tested first, so a BIN inside an exclusion is rejected even when a range
     * covers it; for Maestro, 601120 lies in 560000 to 699999 but is excluded, while 600000 is
     * accepted.
     */
    boolean matchesBin(int bin) {
        for (BinRange range : this.excludedRanges) {
            if (range.contains(bin))
                return false;
        }
        for (BinRange range : this.ranges){
            if(range.contains(bin))
                return true;
        }
        return false;
    }

    /**
     * Maps an application identifier string to a scheme by prefix, testing Visa first and Diners
     * last and returning the first hit; null input or an unmatched prefix gives null. startsWith
     * is case-sensitive, so "A0000000031010" gives Visa while its lower-case form gives null.
     */
    static CardSchemeID fromAid(String aid){
        CardSchemeID schemeId = null;
        if(aid != null) {
            if(aid.startsWith("A000000003") || aid.startsWith("A000000098") || aid.startsWith("A000000241"))
                schemeId = Visa;
            else if(aid.startsWith("A0000000041010"))
                schemeId = MasterCard;
            else if(aid.startsWith("A0000000043060"))
                schemeId = Maestro;
            else if(aid.startsWith("A000000025"))
                schemeId = Amex;
            else if(aid.startsWith("A000000065"))
                schemeId = JCB;
            else if(aid.startsWith("A000000324"))
                schemeId = Discover;
            else if(aid.startsWith("A000000152") || aid.startsWith("A000000188"))
                schemeId = Diners;
        }
        return schemeId;
    }

    /**
     * Inclusive range of six-digit BINs; a single BIN is written with min equal to max, as in
     * 601174.
     */
    private static class BinRange {
        int min;
        int max;

        BinRange(int min, int max) {
            // A reversed range throws while the static arrays are built, which fails
            // initialization of CardSchemeID as a whole.
            if(min > max)
                throw new AssertionError("Range Min is greater than Range Max");
            this.min = min;
            this.max = max;
        }

        boolean contains(int bin) {
            return bin >= this.min && bin <= this.max;
        }
    }
}
