package com.tellalix;

/** The Class CurrencyData. */
public class CurrencyData {

	/** The numeric code. */
	private String numericCode;

	/** The symbol. */
	private String symbol;

	/** The char code. */
	private String charCode;

	/** The exponent. */
	private int exponent;

	/**
	 * Instantiates a new currency data.
	 *
	 * @param numericCode the numeric code (left-padded with zeros to three digits)
	 * @param symbol the symbol
	 * @param charCode the char code
	 * @param exponent the exponent
	 */
	CurrencyData(String numericCode, String symbol, String charCode,
			int exponent) {

		this.numericCode = numericCode;
		
		// Codes shorter than three characters are left-padded with zeros, for example "36" becomes
		// "036" and "8" becomes "008". Longer codes and null are kept as given.
		if (numericCode != null && numericCode.length() < 3) {
			this.numericCode = String.format("%" + (3 - numericCode.length())
					+ "s", "").replace(" ", String.valueOf('0'))
					+ numericCode;
		}

		this.symbol = symbol;
		this.charCode = charCode;
		this.exponent = exponent;
	}

	/**
	 * Gets the char code.
	 *
	 * @return the char code
	 */
	public String getCharCode() {
		return charCode;
	}

	/**
	 * Gets the exponent.
	 *
	 * @return the exponent
	 */
	public int getExponent() {
		return exponent;
	}

	/**
	 * Gets the numeric code.
	 *
	 * @return the numeric code
	 */
	public String getNumericCode() {
		return numericCode;
	}

	/**
	 * Gets the symbol.
	 *
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.numericCode + ":" + this.symbol + ":" + this.charCode
				+ ":" + this.exponent;
	}
}
