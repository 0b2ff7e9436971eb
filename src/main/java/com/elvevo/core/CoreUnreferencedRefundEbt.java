/*
 * Holds a refund amount, which goes to the parent constructor, together with EBT card data: the
 * card account, a device id, an encrypted PIN block with its KSN, and an optional voucher. All
 * fields other than the amount are filled through plain setters after construction, so any field
 * not set stays null.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.CardAccount;

import java.math.BigDecimal;

public class CoreUnreferencedRefundEbt extends CoreUnreferencedRefund {
    private CardAccount cardAccount;
    private String deviceId;
    /**
     * Kept as the string that was handed in; nothing here decrypts or checks it, and it travels
     * with pinBlockKsn.
     */
    private String encryptedPinBlock;
    private String pinBlockKsn;
    private CoreVoucher voucher;

    public CoreUnreferencedRefundEbt(BigDecimal amount) {
        super(amount);
    }

    public CardAccount getCardAccount() {
        return this.cardAccount;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getEncryptedPinBlock() {
        return this.encryptedPinBlock;
    }

    public String getPinBlockKsn() {
        return this.pinBlockKsn;
    }

    public CoreVoucher getVoucher() {
        return this.voucher;
    }

    public void setCardAccount(CardAccount cardAccount) {
        this.cardAccount = cardAccount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEncryptedPinBlock(String encryptedPinBlock) {
        this.encryptedPinBlock = encryptedPinBlock;
    }

    public void setPinBlockKsn(String pinBlockKsn) {
        this.pinBlockKsn = pinBlockKsn;
    }

    public void setVoucher(CoreVoucher voucher) {
        this.voucher = voucher;
    }
}
