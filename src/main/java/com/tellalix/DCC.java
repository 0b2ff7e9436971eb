package com.tellalix;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <p>
 * The DCC class represents Dynamic Currency Conversion details on a request
 * message.
 * </p>
 */
public class DCC {
  /**
   * <p>
   * Calculate the Dcc final rate to use, given the current exchange rate and
   * margin rate.
   * </p>
   *
   * @param exchangeRate
   *          BigDecimal : the exchange rate being offered
   * @param marginRate
   *          BigDecimal : the margin rate
   * @param rateScale
   *          int : the number of decimal places
   * @return BigDecimal : the final rate to use (after adding margin rate)
   */
  public static BigDecimal CalculateFinalRate(BigDecimal exchangeRate,
      BigDecimal marginRate, int rateScale) {
    // The final rate is the exchange rate plus marginRate percent of it. For example, rate 1.2
    // with margin 3 gives 1.2 + 0.036 = 1.236. This is then truncated, not rounded, to rateScale
    // places. Dividing by 100 always terminates, so divide needs no MathContext here.
    final BigDecimal finalRate = exchangeRate.add(exchangeRate.multiply(marginRate).divide(
        new BigDecimal(100)));
    return Truncate(finalRate, rateScale);
  }

  /**
   * <p>
   * The Convert method converts amounts between currency using conversion rates
   * and margins
   * </p>
   *
   * @param currencyScale
   *          int : number of decimal places
   * @param baseFromAmount
   *          BigDecimal : the amount to be converted (in the source currency)
   * @param baseFromAmountOther
   *          BigDecimal : the "other" amount to be converted (in the source
   *          currency)
   * @param baseFromTransactionFee
   *          BigDecimal : the transaction fee amount to be converted (in the
   *          source currency)
   * @param baseFromAmountTip
   *          BigDecimal : the amount to be converted (in the source currency)
   * @param exchangeRate
   *          BigDecimal : the exchange rate to use
   * @param rateScale
   *          int : number of decimal places
   * @param marginRate
   *          BigDecimal : margin percentage (to add to the exchange rate)
   * @param mastercardFeeRate
   *          BigDecimal : not used
   * @return DccConvertResult : the converted amounts, along with the final rate
   */
  public static DccConvertResult Convert(int currencyScale,
      BigDecimal baseFromAmount, BigDecimal baseFromAmountOther,
      BigDecimal baseFromTransactionFee, BigDecimal baseFromAmountTip,
      BigDecimal exchangeRate, int rateScale, BigDecimal marginRate,
      BigDecimal mastercardFeeRate) {
    final DccConvertResult result = new DccConvertResult();

    // Calculate the final rate...
    result.setFinalRate(CalculateFinalRate(exchangeRate, marginRate, rateScale));

    // Calculate the amounts in the counter currency...
    result
        .setDccAmount(ConvertTo(baseFromAmount, result.getFinalRate(), currencyScale));
    // All four amounts are converted with the same truncated final rate and the same currency
    // scale.
    result.setDccAmountOther(ConvertTo(baseFromAmountOther, result
        .getFinalRate(), currencyScale));
    result.setDccAmountOtherTransactionFee(ConvertTo(
        baseFromTransactionFee, result.getFinalRate(),
        currencyScale));
    result.setDccAmountTip(ConvertTo(baseFromAmountTip, result.getFinalRate(),
        currencyScale));

    // Each base amount must be non-null, since toString is called on all of them.
    System.out.println(String.format("FinalRate = %s", result.getFinalRate()
        .toString()));
    System.out
        .println(String
            .format(
                "Base: Amount=%s\tAmountOther=%s\tAmountOtherTransactionFee=%s\tAmountTip=%s",
                baseFromAmount.toString(), baseFromAmountOther.toString(),
                baseFromTransactionFee.toString(),
                baseFromAmountTip.toString()));
    System.out
        .println(String
            .format(
                "DCC : Amount=%s\tAmountOther=%s\tAmountOtherTransactionFee=%s\tAmountTip=%s",
                result.getDccAmount().toString(), result
                    .getDccAmountOther().toString(), result
                    .getDccAmountOtherTransactionFee()
                    .toString(), result.getDccAmountTip()
                    .toString()));

    return result;
  }

  /**
   * Convert an amount from a currency, using the supplied rate
   *
   * @param amount
   *          BigDecimal : the amount to convert
   * @param rate
   *          BigDecimal : the rate to use
   * @param scale
   *          : the scale of the result
   * @return BigDecimal : the converted amount
   */
  public static BigDecimal ConvertFrom(BigDecimal amount, BigDecimal rate,
      int scale) {
    // RoundingMode.UP rounds away from zero. For example, 10 / 3 at scale 2 gives 3.34.
    return amount.divide(rate, scale, RoundingMode.UP);
  }

  /**
   * Convert an amount to a currency, using the supplied rate
   *
   * @param amount
   *          BigDecimal : the amount to convert
   * @param rate
   *          BigDecimal : the rate to use
   * @param scale
   *          : the scale of the result
   * @return BigDecimal : the converted amount
   */
  public static BigDecimal ConvertTo(BigDecimal amount, BigDecimal rate,
      int scale) {
    // The product is rounded away from zero to the currency scale. For example, 10.00 × 1.2367 =
    // 12.367000 becomes 12.37.
    return amount.multiply(rate).setScale(scale, RoundingMode.UP);
  }

  /**
   *
   * <p>
   * The Truncate method truncates a decimal value to the supplied scale
   * </p>
   *
   * @param value
   *          BigDecimal : the value to truncate
   * @param scale
   *          : the number of decimal places to truncate value to
   * @return BigDecimal : the truncated value
   */
  public static BigDecimal Truncate(BigDecimal value, int scale) {
    // intValue drops the fraction toward zero and keeps only the low 32 bits of the integer part.
    final BigDecimal integerBit = new BigDecimal(value.intValue());
    final BigDecimal fractionBit = value.subtract(integerBit);
    final BigDecimal multiplier = new BigDecimal(10).pow(scale);
    // For example, 1.23456 at scale 3: the integer part is 1, the fraction 0.23456 × 1000 = 234.56
    // truncates to 234, and 234 / 1000 = 0.234, giving 1.234. Negative values are cut toward zero
    // as well.
    return integerBit.add(new BigDecimal(fractionBit.multiply(multiplier)
        .toBigInteger()).divide(multiplier));
  }

  /**
   * The Amount in major units in the currency specified by currencyCode.
   */
  private String m_amount = null;

  /** The Amount in major or minor units. */
  private AmountUnit m_amountUnit = AmountUnit.Major;

  /**
   * The Amount in major units in the currency specified by currencyCode.
   */
  private String m_amountOther = null;

  /**
   * The Amount in major units in the currency specified by currencyCode.
   */
  private String m_amountOtherTransactionFee = null;

  /**
   * The Amount in major units in the currency specified by currencyCode.
   */
  private String m_amountTip = null;

  /** The ISO 4217 currency alpha code of the currency to convert to. */
  private String m_currencyCode = null;

  /**
   * The margin to add to the exchange rate, expressed as a percentage of the
   * exchange rate.
   */
  private String m_marginRate = null;

  /**
   * The exchange rate between the current currency and the converted currency.
   */
  private String m_exchangeRate = null;

  /**
   * The commission amount to apply.
   */
  private String m_commissionAmount = null;

  /**
   * A value indicating whether the commission amount supplied uses the major or
   * minor units of the converted currency.
   */
  private AmountUnit m_commisssionAmountUnit = AmountUnit.Major;

  /** Create a new instance. */
  public DCC() {
  }

  /**
   * Return the value of m_amount.
   *
   * @return Returns the m_amount.
   */
  public String getAmount() {
    return m_amount;
  }

  /**
   * Return the value of m_amountOther.
   *
   * @return Returns the m_amountOther.
   */
  public String getAmountOther() {
    return m_amountOther;
  }

  /**
   * Return the value of m_amountOtherTransactionFee.
   *
   * @return Returns the m_amountOtherTransactionFee.
   */
  public String getAmountOtherTransactionFee() {
    return m_amountOtherTransactionFee;
  }

  /**
   * Return the value of m_amountTip.
   *
   * @return Returns the m_amountTip.
   */
  public String getAmountTip() {
    return m_amountTip;
  }

  /**
   * <p>
   * Gets a value indicating whether the amount supplied uses the major or minor
   * units of the currency. The default is Major.
   * </p>
   *
   * @return the amountUnit AmountUnit
   */
  public AmountUnit getAmountUnit() {
    return m_amountUnit;
  }

  /**
   * <p>
   * Gets the commission amount to apply.
   * </p>
   *
   * @return the commissionAmount (or null)
   */
  public String getCommissionAmount() {
    return m_commissionAmount;
  }

  /**
   * <p>
   * Gets a value indicating whether the commission amount supplied uses the
   * major or minor units of the converted currency. The default is Major.
   * </p>
   *
   * @return the AmountUnit (or null)
   */
  public AmountUnit getCommisssionAmountUnit() {
    return m_commisssionAmountUnit;
  }

  /**
   * <p>
   * Gets the ISO 4217 currency alpha code of the currency to convert to.
   * </p>
   *
   * @return the currencyCode (or null)
   */
  public String getCurrencyCode() {
    return m_currencyCode;
  }

  /**
   * Return the value of m_exchangeRate.
   * <p>
   * The exchange rate between the current currency and the converted currency.
   * </p>
   *
   * @return Returns the m_exchangeRate.
   */
  public String getExchangeRate() {
    return m_exchangeRate;
  }

  /**
   * <p>
   * Gets the margin to add to the exchange rate, expressed as a percentage of
   * the exchange rate.
   * </p>
   *
   * @return the marginRate (or null)
   */
  public String getMarginRate() {
    return m_marginRate;
  }

  /**
   * Sets the Amount in major units in the currency specified by currencyCode.
   *
   * @param amount
   *          the value to set
   */
  public void setAmount(String amount) {
    m_amount = amount;
  }

  /**
   * Sets the Amount in major units in the currency specified by currencyCode.
   *
   * @param amountOther
   *          the value to set
   */
  public void setAmountOther(String amountOther) {
    m_amountOther = amountOther;
  }

  /**
   * Sets the Amount in major units in the currency specified by currencyCode.
   *
   * @param amountOtherTransactionFee
   *          the value to set
   */
  public void setAmountOtherTransactionFee(String amountOtherTransactionFee) {
    m_amountOtherTransactionFee = amountOtherTransactionFee;
  }

  /**
   * Sets the Amount in major units in the currency specified by currencyCode.
   *
   * @param amountTip
   *          the value to set
   */
  public void setAmountTip(String amountTip) {
    m_amountTip = amountTip;
  }

  /**
   * Sets whether the amount uses major or minor units.
   *
   * @param amountUnit
   *          the value to set
   */
  public void setAmountUnit(AmountUnit amountUnit) {
    m_amountUnit = amountUnit;
  }

  /**
   * <p>
   * Sets the commission amount to apply.
   * </p>
   *
   * @param commissionAmount
   *          The commissionAmount to set
   */
  public void setCommissionAmount(String commissionAmount) {
    m_commissionAmount = commissionAmount;
  }

  /**
   * <p>
   * Sets a value indicating whether the commission amount supplied uses the
   * major or minor units of the converted currency. The default is Major.
   * </p>
   *
   * @param commisssionAmountUnit
   *          The AmountUnit (or null)
   */
  public void setCommisssionAmountUnit(AmountUnit commisssionAmountUnit) {
    m_commisssionAmountUnit = commisssionAmountUnit;
  }

  /**
   * <p>
   * Sets the ISO 4217 currency alpha code of the currency to convert to.
   * </p>
   *
   * @param currencyCode
   *          The currencyCode to set
   */
  public void setCurrencyCode(String currencyCode) {
    m_currencyCode = currencyCode;
  }

  /**
   * Sets the exchange rate between the current currency and the converted
   * currency.
   *
   * @param exchangeRate
   *          the value to set
   */
  public void setExchangeRate(String exchangeRate) {
    m_exchangeRate = exchangeRate;
  }

  /**
   * <p>
   * Sets the margin to add to the exchange rate, expressed as a percentage of
   * the exchange rate.
   * </p>
   *
   * @param marginRate
   *          The marginRate to set
   */
  public void setMarginRate(String marginRate) {
    m_marginRate = marginRate;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "DCC: Amount=" + m_amount;
  }
}
