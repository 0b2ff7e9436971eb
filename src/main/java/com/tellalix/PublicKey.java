package com.tellalix;

/**
 * A certification authority public key listed in a gateway response.
 */
public class PublicKey
{
	private String index;
	private String hash;
	private String hashAlgorithm;
	private String algorithm;
	private String modulus;
	private String exponent;
	private String validFromDate;
	private String validFromDateFormat;
	private String validToDate;
	private String validToDateFormat;

	public PublicKey(String index, String hash, String hashAlgorithm)
	{
		this.index = index;
		this.hash = hash;
		this.hashAlgorithm = hashAlgorithm;
	}

	public String getIndex()
	{
		return index;
	}

	public String getHash()
	{
		return hash;
	}

	public String getHashAlgorithm()
	{
		return hashAlgorithm;
	}

	public String getAlgorithm()
	{
		return algorithm;
	}

	public void setAlgorithm(String algorithm)
	{
		this.algorithm = algorithm;
	}

	public String getModulus()
	{
		return modulus;
	}

	public void setModulus(String modulus)
	{
		this.modulus = modulus;
	}

	public String getExponent()
	{
		return exponent;
	}

	public void setExponent(String exponent)
	{
		this.exponent = exponent;
	}

	public String getValidFromDate()
	{
		return validFromDate;
	}

	public void setValidFromDate(String validFromDate)
	{
		this.validFromDate = validFromDate;
	}

	public String getValidFromDateFormat()
	{
		return validFromDateFormat;
	}

	public void setValidFromDateFormat(String validFromDateFormat)
	{
		this.validFromDateFormat = validFromDateFormat;
	}

	public String getValidToDate()
	{
		return validToDate;
	}

	public void setValidToDate(String validToDate)
	{
		this.validToDate = validToDate;
	}

	public String getValidToDateFormat()
	{
		return validToDateFormat;
	}

	public void setValidToDateFormat(String validToDateFormat)
	{
		this.validToDateFormat = validToDateFormat;
	}
}
