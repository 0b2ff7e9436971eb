/*
 * Mutable holder for the outcome of one CardEase payment: approval flag, transaction reference,
 * auth code, masked PAN, expiry date and amount. The string fields start empty, except the expiry
 * date, which stays null until setExpiryDate is called. Approval starts false. The setters store
 * whatever they are given, null included, with no checks.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

public class CardEaseResult {

    private boolean mIsApproved = false;
    private String mTransactionRef = "";
    private String mAuthCode = "";
    private String mMaskPan = "";
    private String mExpiryDate;
    private String mAmount = "";
    public String getAmount() {
        return mAmount;
    }
    public String getAuthCode() {
        return mAuthCode;
    }
    public String getExpiryDate() {
        return mExpiryDate;
    }
    public String getMaskPan() {
        return mMaskPan;
    }
    public String getTransactionRef() {
        return mTransactionRef;
    }
    public boolean isApproved() {
        return mIsApproved;
    }
    public void setAmount(String amount) {
        mAmount = amount;
    }
    public void setApproved(boolean approved) {
        mIsApproved = approved;
    }
    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }
    public void setExpiryDate(String expiryDate) {
        mExpiryDate = expiryDate;
    }
    public void setMaskPan(String maskPan) {
        mMaskPan = maskPan;
    }
    public void setTransactionRef(String transactionRef) {
        mTransactionRef = transactionRef;
    }
}
