package com.elvevo.core.common.enums;

public enum Currency
{
	AUD("036", 2),
	CAD("124", 2),
	CHF("756", 2),
	EUR("978", 2),
	GBP("826", 2),
	JPY("392", 0),
	NZD("554", 2),
	USD("840", 2);

	private final String numericCode;
	private final Integer exponent;

	Currency(String numericCode, int exponent)
	{
		this.numericCode = numericCode;
		this.exponent = exponent;
	}

	public Integer getExponent()
	{
		return exponent;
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
