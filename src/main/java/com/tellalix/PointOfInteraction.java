package com.tellalix;

/**
 * The PIN pad a request is made from (make, model, serial number, firmware).
 */
public class PointOfInteraction
{
	private String make;
	private String model;
	private String serialNumber;
	private String firmwareName;
	private String firmwareVersion;

	public String getMake()
	{
		return make;
	}

	public void setMake(String make)
	{
		this.make = make;
	}

	public String getModel()
	{
		return model;
	}

	public void setModel(String model)
	{
		this.model = model;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public String getFirmwareName()
	{
		return firmwareName;
	}

	public void setFirmwareName(String firmwareName)
	{
		this.firmwareName = firmwareName;
	}

	public String getFirmwareVersion()
	{
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion)
	{
		this.firmwareVersion = firmwareVersion;
	}
}
