package com.tellalix;

/**
 * A phone number of the card holder, invoice or delivery contact.
 */
public class PhoneNumber
{
	private String number;
	private PhoneNumberType type;

	public PhoneNumber(String number, PhoneNumberType type)
	{
		this.number = number;
		this.type = type;
	}

	public String getNumber()
	{
		return number;
	}

	public PhoneNumberType getType()
	{
		return type;
	}
}
