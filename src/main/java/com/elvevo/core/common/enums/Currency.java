package com.elvevo.core.common.enums;

public enum Currency
{
	AUD("036", 2, "$"),
	CAD("124", 2, "$"),
	CHF("756", 2, "CHF"),
	EUR("978", 2, "\u20ac"),
	GBP("826", 2, "\u00a3"),
	JPY("392", 0, "\u00a5"),
	NZD("554", 2, "$"),
	USD("840", 2, "$");

	private final String numericCode;
	private final Integer exponent;
	private final String symbol;

	Currency(String numericCode, int exponent, String symbol)
	{
		this.numericCode = numericCode;
		this.exponent = exponent;
		this.symbol = symbol;
	}

	public Integer getExponent()
	{
		return exponent;
	}

	public String getSymbol()
	{
		return symbol;
	}

	/** Takes the alphabetic (e.g. "USD") or the numeric ISO 4217 code (e.g. "840"). */
	public static Currency fromValue(String value)
	{
		for (Currency c : values())
		{
			if (c.name().equalsIgnoreCase(value) || c.numericCode.equals(value))
				return c;
		}
		throw new IllegalArgumentException(value);
	}
}
