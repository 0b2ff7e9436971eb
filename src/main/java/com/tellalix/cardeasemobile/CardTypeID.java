/*
 * Card types as a fixed set of constants, each wrapping one numeric type id, with fromTypeId
 * turning an id back into its constant. The ids are grouped by hundreds: credit and debit below
 * 100, commercial kinds from 100, e-purse at 200 and stored value at 300.
 */
package com.tellalix.cardeasemobile;

import java.io.Serializable;

/**
 * <p>This is a list of all possible Card Types
 * </p>
 */
public class CardTypeID implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unknown
     */
    public static final CardTypeID Unknown = new CardTypeID(0);

    /**
     * Credit
     */
    public static final CardTypeID Credit = new CardTypeID(1);

    /**
     * Credit - Restricted
     */
    public static final CardTypeID CreditRestricted = new CardTypeID(2);

    /**
     * Debit
     */
    public static final CardTypeID Debit = new CardTypeID(10);

    /**
     * Debit - Restricted
     */
    public static final CardTypeID DebitRestricted = new CardTypeID(11);

    /**
     * Purchasing Card
     */
    public static final CardTypeID Purchasing = new CardTypeID(100);

    /**
     * Corporate
     */
    public static final CardTypeID Corporate = new CardTypeID(110);

    /**
     * Corporate Purchasing Card
     */
    public static final CardTypeID CorporatePurchasing = new CardTypeID(111);

    /**
     * Fleet Card
     */
    public static final CardTypeID Fleet = new CardTypeID(120);

    /**
     * Commercial
     */
    public static final CardTypeID Commercial = new CardTypeID(130);

    /**
     * Consumer
     */
    public static final CardTypeID Consumer = new CardTypeID(140);

    /**
     * Business Credit
     */
    public static final CardTypeID BusinessCredit = new CardTypeID(150);

    /**
     * Business Debit
     */
    public static final CardTypeID BusinessDebit = new CardTypeID(151);

    /**
     * E-Purse
     */
    public static final CardTypeID Electronic = new CardTypeID(200);

    /**
     * E-Purse Business Card
     */
    public static final CardTypeID ElectronicBusinessCard = new CardTypeID(201);

    /**
     * Stored Value Card
     */
    public static final CardTypeID StoredValue = new CardTypeID(300);

    /**
     * The numeric id this constant stands for, read through getCardTypeID; it is the only instance
     * field, so it is all that serialization stores.
     */
    private int typeId;

    /**
     * Package-private, so callers outside this package use the constants instead of creating new
     * type ids.
     */
    CardTypeID(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Compares the id against each constant in turn and returns the first whose id is equal, with
     * Unknown tested last, or null when none matches; for example 111 gives CorporatePurchasing, 0
     * gives Unknown and 3 gives null. Because the result is the shared constant, callers can
     * compare it with == against the public fields.
     */
    static CardTypeID fromTypeId(int typeId) {
        if(typeId == Credit.getCardTypeID())
            return Credit;
        if(typeId == CreditRestricted.getCardTypeID())
            return CreditRestricted;
        if(typeId == Debit.getCardTypeID())
            return Debit;
        if(typeId == DebitRestricted.getCardTypeID())
            return DebitRestricted;
        if(typeId == Purchasing.getCardTypeID())
            return Purchasing;
        if(typeId == Corporate.getCardTypeID())
            return Corporate;
        if(typeId == CorporatePurchasing.getCardTypeID())
            return CorporatePurchasing;
        if(typeId == Fleet.getCardTypeID())
            return Fleet;
        if(typeId == Commercial.getCardTypeID())
            return Commercial;
        if(typeId == Consumer.getCardTypeID())
            return Consumer;
        if(typeId == BusinessCredit.getCardTypeID())
            return BusinessCredit;
        if(typeId == BusinessDebit.getCardTypeID())
            return BusinessDebit;
        if(typeId == Electronic.getCardTypeID())
            return Electronic;
        if(typeId == ElectronicBusinessCard.getCardTypeID())
            return ElectronicBusinessCard;
        if(typeId == StoredValue.getCardTypeID())
            return StoredValue;
        if(typeId == Unknown.getCardTypeID())
            return Unknown;
        return null;
    }

    /**
     * Returns the raw id, the same value fromTypeId accepts to give this constant back.
     */
    public int getCardTypeID() {
        return typeId;
    }

}
