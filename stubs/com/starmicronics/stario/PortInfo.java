// Stand-in for StarIO's PortInfo (vendor SDK not served).
package com.starmicronics.stario;

public class PortInfo
{
	private final String mPortName;
	private final String mModelName;

	public PortInfo(String portName, String modelName)
	{
		mPortName = portName;
		mModelName = modelName;
	}

	public String getPortName()
	{
		return mPortName;
	}

	public String getModelName()
	{
		return mModelName;
	}
}
