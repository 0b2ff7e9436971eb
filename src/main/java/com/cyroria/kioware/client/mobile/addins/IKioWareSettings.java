/*
 * Reads and writes named String, Integer or Boolean settings in two parallel sets, ordinary and
 * non-exported, each with typed getters and overloaded setters.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IKioWareSettings {
	/**
	 * The getters return boxed types, which may be null, so unboxing without a check can throw
	 * NullPointerException.
	 */
	public String getString(String name);
	public Integer getInt(String name);
	public Boolean getBoolean(String name);
	public String getNonExportedString(String name);
	public Integer getNonExportedInt(String name);
	public Boolean getNonExportedBoolean(String name);
	public void setNonExportedSetting(String name, String value);
	public void setNonExportedSetting(String name, Integer value);
	public void setNonExportedSetting(String name, Boolean value);
	public void setSetting(String name, String value);
	public void setSetting(String name, Integer value);
	public void setSetting(String name, Boolean value);
}
