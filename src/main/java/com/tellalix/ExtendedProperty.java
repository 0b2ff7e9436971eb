package com.tellalix;

/**
 * A name/value pair sent in a request's ExtendedPropertyList.
 */
public class ExtendedProperty
{
	private String name;
	private String value;

	public ExtendedProperty(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
