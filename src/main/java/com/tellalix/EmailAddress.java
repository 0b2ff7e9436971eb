package com.tellalix;

/**
 * An e-mail address of the card holder, invoice or delivery contact.
 */
public class EmailAddress
{
	private String address;
	private EmailAddressType type;

	public EmailAddress(String address, EmailAddressType type)
	{
		this.address = address;
		this.type = type;
	}

	public String getAddress()
	{
		return address;
	}

	public EmailAddressType getType()
	{
		return type;
	}
}
