package com.tellalix;

/**
 * A certification authority public key listed in a gateway response.
 */
public class PublicKey
{
	private String index;
	private String hash;
	private String hashAlgorithm;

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
}
