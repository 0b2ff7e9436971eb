package com.tellalix.cardeasemobile;

import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;

import java.util.List;

/**
 * What a PIN pad driver hands the request processor for an online authorisation: the values
 * RequestProcessor.buildRequest takes, in its order.
 */
class TransactionRequest {

    private final TransactionTypeEnum transactionType;
    private final String amount;
    private final CardEaseMobileAmountTypeEnum amountType;
    private final String amountTip;
    private final String userReference;
    private final String track2;
    private final String cardData;
    private final String authCode;
    private final PinPad.InterfaceType interfaceType;
    private final List<ICCTag> iccTags;
    private final List<ExtendedProperty> extendedProperties;
    private final boolean iccFallback;

    TransactionRequest(TransactionTypeEnum transactionType, String amount, CardEaseMobileAmountTypeEnum amountType,
                       String amountTip, String userReference, String track2, String cardData, String authCode,
                       PinPad.InterfaceType interfaceType, List<ICCTag> iccTags,
                       List<ExtendedProperty> extendedProperties, boolean iccFallback) {
        this.transactionType = transactionType;
        this.amount = amount;
        this.amountType = amountType;
        this.amountTip = amountTip;
        this.userReference = userReference;
        this.track2 = track2;
        this.cardData = cardData;
        this.authCode = authCode;
        this.interfaceType = interfaceType;
        this.iccTags = iccTags;
        this.extendedProperties = extendedProperties;
        this.iccFallback = iccFallback;
    }

    TransactionTypeEnum getTransactionType() {
        return transactionType;
    }

    String getAmount() {
        return amount;
    }

    CardEaseMobileAmountTypeEnum getAmountType() {
        return amountType;
    }

    String getAmountTip() {
        return amountTip;
    }

    String getUserReference() {
        return userReference;
    }

    String getTrack2() {
        return track2;
    }

    String getCardData() {
        return cardData;
    }

    String getAuthCode() {
        return authCode;
    }

    PinPad.InterfaceType getInterfaceType() {
        return interfaceType;
    }

    List<ICCTag> getIccTags() {
        return iccTags;
    }

    List<ExtendedProperty> getExtendedProperties() {
        return extendedProperties;
    }

    boolean isIccFallback() {
        return iccFallback;
    }
}
