package com.elvevo.core;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A balance inquiry of an EBT card: an EBT sale whose amount is only asked, not charged.
 */
public class CoreBalanceInquiryEbt extends CoreSaleEbt implements Serializable {

    public CoreBalanceInquiryEbt(BigDecimal amount) {
        super(amount);
    }
}
