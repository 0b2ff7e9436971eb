package com.tellalix;

/**
 * One product line of a request.
 */
public class Product
{
	private String amount;
	private AmountUnit amountUnit;
	private String category;
	private String code;
	private String description;
	private String currencyCode;
	private String name;
	private String quantity;
	private ProductRisk risk;
	private String type;

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public AmountUnit getAmountUnit()
	{
		return amountUnit;
	}

	public void setAmountUnit(AmountUnit amountUnit)
	{
		this.amountUnit = amountUnit;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getQuantity()
	{
		return quantity;
	}

	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	public ProductRisk getRisk()
	{
		return risk;
	}

	public void setRisk(ProductRisk risk)
	{
		this.risk = risk;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
