package com.tellalix;

/**
 * One error reported in a gateway response.
 */
public class Error
{
	private ErrorCode code;
	private String description;

	public Error(ErrorCode code, String description)
	{
		this.code = code;
		this.description = description;
	}

	public ErrorCode getCode()
	{
		return code;
	}

	public String getDescription()
	{
		return description;
	}
}
