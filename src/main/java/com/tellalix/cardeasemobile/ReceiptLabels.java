/*
 * Constant label strings for transaction and receipt fields such as totals, authorisation codes,
 * references, card data and EMV verification values. They are compile-time constants, so Java
 * inlines them into the classes that use them, and a change takes effect only after those classes
 * are rebuilt.
 */
package com.tellalix.cardeasemobile;

class ReceiptLabels
{
    static final String TAC_ONLINE = "TAC Online";
    static final String TAC_DEFAULT = "TAC Default";
    static final String TAC_DENIAL = "TAC Denial";
    static final String TOTAL = "Total";
    static final String BALANCE = "Balance";
    static final String PARTIAL_AMOUNT_AUTHORISED = "Partial Amount Authorised";
    static final String GRATUITY = "Gratuity";
    static final String AUTH_CODE = "Auth Code";
    static final String PAN_SEQ_NO = "PAN Seq No";
    static final String TID = "TID";
    static final String AID = "AID";
    static final String CARD = "Card";
    static final String REF = "Ref";
    static final String MERCHANT = "Merchant";
    static final String MODE = "Mode";
    static final String TVR = "TVR";
    static final String IAD = "IAD";
    static final String TSI = "TSI";
    static final String ARC = "ARC";
    static final String ATC = "ATC";
    static final String AC = "AC";
    static final String DESCRIPTION = "DESCRIPTION";
    static final String EXPIRY_DATE = "Expiry Date";
    static final String VAL_CODE = "VAL CODE";
    static final String TRN_REF = "TRN REF";
    static final String ITEM_NO = "Item No";
    static final String BATCH_NO = "Batch No";
}
