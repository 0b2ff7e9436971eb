package com.tellalix;

import java.math.BigDecimal;

/** The Class DccConvertResult. */
public class DccConvertResult {

	/** The dcc amount tip. */
	private BigDecimal dccAmountTip;

	/** The dcc amount other. */
	private BigDecimal dccAmountOther;

	/** The dcc amount other transaction fee. */
	private BigDecimal dccAmountOtherTransactionFee;

	/** The dcc amount. */
	private BigDecimal dccAmount;

	/** The final rate. */
	private BigDecimal finalRate;

	/**
	 * Gets the dcc amount.
	 *
	 * @return the dcc amount
	 */
	public BigDecimal getDccAmount() {
		// This stays null until set. Convert fills all five fields from its inputs.
		return dccAmount;
	}

	/**
	 * Gets the dcc amount other.
	 *
	 * @return the dcc amount other
	 */
	public BigDecimal getDccAmountOther() {
		return dccAmountOther;
	}

	/**
	 * Gets the dcc amount other transaction fee.
	 *
	 * @return the dcc amount other transaction fee
	 */
	public BigDecimal getDccAmountOtherTransactionFee() {
		return dccAmountOtherTransactionFee;
	}

	/**
	 * Gets the dcc amount tip.
	 *
	 * @return the dcc amount tip
	 */
	public BigDecimal getDccAmountTip() {
		return dccAmountTip;
	}

	/**
	 * Gets the final rate.
	 *
	 * @return the final rate
	 */
	public BigDecimal getFinalRate() {
		return finalRate;
	}

	/**
	 * Sets the dcc amount.
	 *
	 * @param dccAmount the new dcc amount
	 */
	public void setDccAmount(BigDecimal dccAmount) {
		this.dccAmount = dccAmount;
	}

	/**
	 * Sets the dcc amount other.
	 *
	 * @param dccAmountOther the new dcc amount other
	 */
	public void setDccAmountOther(BigDecimal dccAmountOther) {
		this.dccAmountOther = dccAmountOther;
	}

	/**
	 * Sets the dcc amount other transaction fee.
	 *
	 * @param dccAmountOtherTransactionFee the new dcc amount other transaction fee
	 */
	public void setDccAmountOtherTransactionFee(
			BigDecimal dccAmountOtherTransactionFee) {
		this.dccAmountOtherTransactionFee = dccAmountOtherTransactionFee;
	}

	/**
	 * Sets the dcc amount tip.
	 *
	 * @param dccAmountTip the new dcc amount tip
	 */
	public void setDccAmountTip(BigDecimal dccAmountTip) {
		this.dccAmountTip = dccAmountTip;
	}

	/**
	 * Sets the final rate.
	 *
	 * @param finalRate the new final rate
	 */
	public void setFinalRate(BigDecimal finalRate) {
		// Convert sets this first, because the amount conversions read it back through
		// getFinalRate.
		this.finalRate = finalRate;
	}
}
