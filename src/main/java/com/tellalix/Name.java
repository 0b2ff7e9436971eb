package com.tellalix;

/**
 * Represents a personal name.
 *
 */
public class Name {

	private String m_firstName;
	private String m_initials;
	private String m_lastName;
	private String m_title;

	/**
	 * Leaves every part null, so isEmpty() returns true until a setter is called.
	 */
	protected Name() {
		m_firstName = null;
		m_initials = null;
		m_lastName = null;
		m_title = null;
	}

	/**
	 * Returns the first name.
	 *
	 * @return The value.
	 */
	public String getFirstName() {
		return m_firstName;
	}

	/**
	 * Returns the initial(s).
	 *
	 * @return The value.
	 */
	public String getInitials() {
		return m_initials;
	}

	/**
	 * Returns the last name.
	 *
	 * @return The value.
	 */
	public String getLastName() {
		return m_lastName;
	}

	/**
	 * Returns the title.
	 *
	 * @return The value.
	 */
	public String getTitle() {
		return m_title;
	}

	/**
	 * Specifies if this object is empty or not (all parts are null).
	 *
	 * @return True if empty.
	 */
	protected boolean isEmpty() {
		// An empty string counts as set, so only null parts make the name empty.
		if (m_title == null
				&& m_firstName == null
				&& m_initials == null
				&& m_lastName == null) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the first name.
	 *
	 * @param value
	 *            The value.
	 */
	public void setFirstName(final String value) {
		m_firstName = value;
	}

	/**
	 * Sets the initial(s).
	 *
	 * @param value
	 *            The value.
	 */
	public void setInitials(final String value) {
		m_initials = value;
	}

	/**
	 * Sets the last name
	 *
	 * @param value
	 *            The value.
	 */
	public void setLastName(final String value) {
		m_lastName = value;
	}

	/**
	 * Sets the title
	 *
	 * @param value
	 *            The value.
	 */
	public void setTitle(final String value) {
		m_title = value;
	}

	/**
	 * Produces "title:first:initials:last". Unset parts print as "null", for example
	 * "Mr:null:J:Smith".
	 */
	public String toString() {
		return m_title + ":" + m_firstName + ":" + m_initials + ":" + m_lastName;
	}

	/**
	 * Initializes a new instance of the Name class.
	 *
	 * @param title
	 *            The title.
	 * @param firstName
	 *            The first name.
	 * @param initials
	 *            The initials.
	 * @param lastName
	 *            The last name.
	 */
	public Name(final String title, final String firstName, final String initials, final String lastName) {
		// Parts are stored without checks and may be null.
		m_title = title;
		m_firstName = firstName;
		m_initials = initials;
		m_lastName = lastName;
	}

}
