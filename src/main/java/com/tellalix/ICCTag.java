package com.tellalix;

import java.io.Serializable;

/**
 * Encapsulates a single EMV ICC tag.
 *
 */
public class ICCTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_id = null;
	private ICCTagValueType m_type;
	private String m_value;

	/**
	 * Values are stored as given with no checks, so a null id, type or value is accepted.
	 */
	public ICCTag(final String id, final ICCTagValueType type, final String value) {
		m_id = id;
		m_type = type;
		m_value = value;
	}

	/**
	 * Get the ID eg 9F36, 0x9F36
	 *
	 * @return The ID.
	 */
	public String getID() {
		return m_id;
	}

	/**
	 * Returns the type.
	 *
	 * @return The type.
	 */
	public ICCTagValueType getType() {
		return m_type;
	}

	/**
	 * Returns the value. For AsciiHex values, this should be an even number of
	 * hex digits.
	 *
	 * @return The value.
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Sets the ID
	 *
	 * @param value
	 *            ID eg 9F36, 0x9F36
	 */
	public void setID(final String value) {
		m_id = value;
	}

	/**
	 * Sets the type
	 *
	 * @param value
	 *            Type.
	 */
	public void setType(final ICCTagValueType value) {
		m_type = value;
	}

	/**
	 * Sets the value. For AsciiHex values, this should be an even number of hex
	 * digits.
	 *
	 * @param value
	 *            Value.
	 */
	public void setValue(final String value) {
		m_value = value;
	}

	/**
	 * Produces "id:type:value", for example "9F36:AsciiHex:0012". Null fields print as "null".
	 */
	public String toString() {
		return m_id + ":" + m_type + ":" + m_value;
	}

	/**
	 * Initializes a new instance of the ICCTag class.
	 *
	 * @param id
	 *            ID.
	 * @param value
	 *            Value.
	 */
	public ICCTag(final String id, final String value) {
		// Type defaults to AsciiHex, so the value is treated as hex digits.
		this(id, ICCTagValueType.AsciiHex, value);
	}

}
