/*
 * Enumerates card schemes with the same numeric codes the CardSchemeID constants use, minus Cash
 * and Cheque, and with OTHER at 0 as the catch-all.
 */
package com.tellalix.cardeasemobile;

public enum CardSchemeIdEnum {
    OTHER(0),
    VISA(1),
    MASTERCARD(2),
    MAESTRO(3),
    AMEX(4),
    JCB(5),
    DINERS(6),
    DISCOVER(7),
    CARTE_BLEUE(8),
    CARTE_BLANC(9),
    VOYAGER(10),
    WEX(11),
    CHINA_UNION_PAY(12),
    STYLE(100),
    VALUE_LINK(101),
    INTERAC(1241),
    LASER(3721);

    private int code;

    CardSchemeIdEnum(int code) {
        this.code = code;
    }

    int getCode() {
        return this.code;
    }

    /**
     * Maps a numeric code back to its constant by an explicit switch; any code without a case,
     * including 0, 9401 and 9402, returns OTHER rather than null, so a new constant needs its case
     * added here too.
     */
    static CardSchemeIdEnum fromCode(int code) {
        switch (code) {
            case 1:
                return VISA;
            case 2:
                return MASTERCARD;
            case 3:
                return MAESTRO;
            case 4:
                return AMEX;
            case 5:
                return JCB;
            case 6:
                return DINERS;
            case 7:
                return DISCOVER;
            case 8:
                return CARTE_BLEUE;
            case 9:
                return CARTE_BLANC;
            case 10:
                return VOYAGER;
            case 11:
                return WEX;
            case 12:
                return CHINA_UNION_PAY;
            case 100:
                return STYLE;
            case 101:
                return VALUE_LINK;
            case 1241:
                return INTERAC;
            case 3721:
                return LASER;
        }
        return OTHER;
    }
}
