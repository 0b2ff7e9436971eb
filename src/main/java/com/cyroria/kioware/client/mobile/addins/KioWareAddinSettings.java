/*
 * Builds a tree of add-in setting descriptors, one per SettingType, each holding display text, an
 * icon and, for value settings, a key, a stored value and an export flag. Every setter stores its
 * argument first, then forwards it to the subclass's OnUpdateListener if one is attached, so a
 * bound view follows the model. Value getters ask the attached listener and fall back to the
 * stored value when none is attached. Setters return this, and each subclass narrows
 * setOnKWAddinChangeListener's return type so a call chain keeps its concrete type.
 * KWPreferenceScreen groups child settings into an array fixed at construction.
 */
package com.cyroria.kioware.client.mobile.addins;

import android.graphics.drawable.Drawable;

/**
 * Base descriptor holding a key, a type and an optional change listener; both constructors are
 * private, so only classes declared inside this one can extend it.
 */
@SuppressWarnings("UnusedDeclaration")
public class KioWareAddinSettings {
	/*
	* ================
	* Inner Interfaces
	* ================
	*/

	public interface OnKWAddinChangeListener {
		/**
		 * Returns whether the new Object was accepted
		 * 
		 * @param key The preference key.
		 * @param value The preference's value.
		 * @return True to change the preference value. False otherwise.
		 */
		public abstract boolean accept(String key, Object value);
	}


	/*
	* ============
	* Enumerations
	* ============
	*/

	public static enum SettingType {
		/**
		 * Each constant is passed by exactly one nested subclass's constructor: PREFERENCESCREEN
		 * by KWPreferenceScreen, STRING by KWString, BOOLEAN by KWBoolean, INTEGER by KWInteger,
		 * DROPDOWN by KWDropdown, BUTTON by KWButton and LABEL by KWLabel.
		 */
		PREFERENCESCREEN,
		STRING,
		BOOLEAN,
		INTEGER,
		DROPDOWN,
		BUTTON,
		LABEL
	}


	/*
	* ==========
	* Properties
	* ==========
	*/

	protected OnKWAddinChangeListener mOnKWAddinChangeListener;

	public OnKWAddinChangeListener getOnKWAddinChangeListener() {
		return mOnKWAddinChangeListener;
	}

	/**
	 * Returns this so calls can be chained; every subclass overrides it only to cast the result to
	 * its own type.
	 */
	public KioWareAddinSettings setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
		mOnKWAddinChangeListener = onKWAddinChangeListener;
		return this;
	}


	/**
	 * Set once by the two-argument constructor and has no setter, so a descriptor's type cannot
	 * change after construction.
	 */
	protected SettingType mType;

	public SettingType getType() {
		return mType;
	}


	/**
	 * Null for KWLabel, KWButton and KWPreferenceScreen, which pass null to the constructor; the
	 * value-bearing subclasses take the key from their caller.
	 */
	protected String mKey;

	public String getKey() {
		return mKey;
	}


	/*
	* ===========
	* Constructor
	* ===========
	*/

	private KioWareAddinSettings() {
		// Always throws, so every subclass constructor must call the two-argument constructor
		// explicitly; one that relied on an implicit super() would reach this one and fail at
		// runtime.
		throw new RuntimeException("Never call this constructor.");
	}

	private KioWareAddinSettings(String key, SettingType type) {
		super();
		mKey = key;
		mType = type;
	}


	/*
	* ===============
	* Type classes...
	* ===============
	*/

	public static class KWLabel extends KioWareAddinSettings {
		/**
		 * Kept on the model so the getters return the last values set even when no view is bound.
		 */
		private String mTitle;
		private String mSummary;
		private Drawable mIcon;

		/**
		 * Implemented by whatever renders the label; it receives each change pushed by the setters
		 * below.
		 */
		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			public abstract void setIcon(Drawable icon);
		};

		/**
		 * Stays null until setOnUpdateListener is called; each setter tests for null before
		 * forwarding.
		 */
		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		public KWLabel() {
			super(null, SettingType.LABEL);
		}

		/**
		 * Stores before forwarding, so getTitle already returns the new title while the listener
		 * is handling it.
		 */
		public KWLabel setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWLabel setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		public KWLabel setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		/**
		 * The cast always succeeds because the base method returns this, which is a KWLabel here.
		 */
		@Override
		public KWLabel setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
			return (KWLabel) super.setOnKWAddinChangeListener(onKWAddinChangeListener);
		}
	}

	public static class KWButton extends KioWareAddinSettings {
		/**
		 * Only stored and returned by getOnClickListener; no method in this class calls onClick.
		 */
		private OnClickListener mOnClickListener;
		private String mTitle;
		private String mSummary;
		private Drawable mIcon;

		public static interface OnClickListener {
			public abstract void onClick();
		};

		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			public abstract void setIcon(Drawable icon);
		};

		/**
		 * Null until attached; while null the setters only update the fields.
		 */
		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		public OnClickListener getOnClickListener() {
			return mOnClickListener;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		/**
		 * Passes a null key, so a button has no key of its own and no stored value.
		 */
		public KWButton() {
			super(null, SettingType.BUTTON);
		}

		/**
		 * Unlike the display setters, this does not touch the update listener; the click handler
		 * is read back through getOnClickListener.
		 */
		public KWButton setOnClickListener(OnClickListener listener) {
			mOnClickListener = listener;
			return this;
		}

		public KWButton setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWButton setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		public KWButton setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		@Override
		public KWButton setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
			return (KWButton) super.setOnKWAddinChangeListener(onKWAddinChangeListener);
		}
	}

	public static class KWDropdown extends KioWareAddinSettings {
		private String mTitle;
		private String mSummary;
		private String[] mNames;
		private String[] mValues;
		private Drawable mIcon;
		/**
		 * Serves both as the initial value and as the current value when no view is bound, because
		 * setValue overwrites it; after new KWDropdown("k", "a").setValue("b"), getDefaultValue
		 * returns "b".
		 */
		private String mDefaultValue;
		/**
		 * True when the two-argument constructor is used, since it chains with exportToXML set to
		 * true.
		 */
		private boolean mExportToXML;

		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			/**
			 * Names and values arrive together in one call, so a view always receives both arrays
			 * at once.
			 */
			public abstract void setValues(String[] names, String[] values);
			public abstract void setIcon(Drawable icon);
			public abstract String getValue();
			public abstract void setValue(String value);
		};

		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		public String getDefaultValue() {
			return mDefaultValue;
		}

		public boolean getExportToXML() {
			return mExportToXML;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public String[] getNames() {
			return mNames;
		}

		public String[] getValues() {
			return mValues;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		public KWDropdown(String key, String defaultValue) {
			this(key, defaultValue, true);
		}

		public KWDropdown(String key, String defaultValue, boolean exportToXML) {
			super(key, SettingType.DROPDOWN);
			mDefaultValue = defaultValue;
			mExportToXML = exportToXML;
		}

		public KWDropdown setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWDropdown setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		/**
		 * Both arrays are stored and forwarded together; passing null clears them on the model and
		 * hands null to the view.
		 */
		public KWDropdown setValues(String[] names, String[] values) {
			mNames = names;
			mValues = values;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setValues(names, values);
			return this;
		}

		public KWDropdown setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		/**
		 * When a view is bound its value wins even if it differs from mDefaultValue; for example,
		 * a view holding "x" returns "x" while getDefaultValue still returns the constructor's
		 * default.
		 */
		public String getValue() {
			if (mOnUpdateListener != null)
				return mOnUpdateListener.getValue();
			return mDefaultValue;
		}

		/**
		 * Updates the stored value as well as the view, so getValue keeps returning this value
		 * even after the listener is removed.
		 */
		public KWDropdown setValue(String value) {
			mDefaultValue = value;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setValue(value);
			return this;
		}

		public KWDropdown setOnKWAddinChangeListener(OnKWAddinChangeListener listener) {
			return (KWDropdown) super.setOnKWAddinChangeListener(listener);
		}
	}

	public static class KWString extends KioWareAddinSettings {
		private String mTitle;
		private String mSummary;
		private Drawable mIcon;
		/**
		 * Works like KWDropdown's value field: the constructor's default, then whatever setValue
		 * last stored.
		 */
		private String mDefaultValue;
		private boolean mExportToXML;

		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			public abstract void setIcon(Drawable icon);
			public abstract String getValue();
			public abstract void setValue(String value);
		};

		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		public String getDefaultValue() {
			return mDefaultValue;
		}

		public boolean getExportToXML() {
			return mExportToXML;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		/**
		 * Chains with exportToXML set to true.
		 */
		public KWString(String key, String defaultValue) {
			this(key, defaultValue, true);
		}

		public KWString(String key, String defaultValue, boolean exportToXML) {
			super(key, SettingType.STRING);
			mDefaultValue = defaultValue;
			mExportToXML = exportToXML;
		}

		public KWString setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWString setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		public KWString setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		/**
		 * Prefers the bound view's current text over the stored value; returns mDefaultValue only
		 * while no listener is attached.
		 */
		public String getValue() {
			if (mOnUpdateListener != null)
				return mOnUpdateListener.getValue();
			return mDefaultValue;
		}

		public KWString setValue(String value) {
			mDefaultValue = value;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setValue(value);
			return this;
		}

		@Override
		public KWString setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
			return (KWString) super.setOnKWAddinChangeListener(onKWAddinChangeListener);
		}
	}

	public static class KWBoolean extends KioWareAddinSettings {
		private String mTitle;
		private String mSummary;
		/**
		 * Stored and forwarded separately from mSummary; which summary is shown for each state is
		 * up to the listener.
		 */
		private String mSummaryOn;
		private String mSummaryOff;
		private Drawable mIcon;
		private boolean mDefaultValue;
		private boolean mExportToXML;

		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			public abstract void setSummaryOn(String summaryOn);
			public abstract void setSummaryOff(String summaryOff);
			public abstract void setIcon(Drawable icon);
			/**
			 * Returns a boxed Boolean, which getValue below unboxes into a primitive.
			 */
			public abstract Boolean getValue();
			public abstract void setValue(boolean value);
		};

		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		public boolean getDefaultValue() {
			return mDefaultValue;
		}

		public boolean getExportToXML() {
			return mExportToXML;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public String getSummaryOn() {
			return mSummaryOn;
		}

		public String getSummaryOff() {
			return mSummaryOff;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		public KWBoolean(String key, boolean defaultValue) {
			this(key, defaultValue, true);
		}

		public KWBoolean(String key, boolean defaultValue, boolean exportToXML) {
			super(key, SettingType.BOOLEAN);
			mDefaultValue = defaultValue;
			mExportToXML = exportToXML;
		}

		public KWBoolean setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWBoolean setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		public KWBoolean setSummaryOn(String summaryOn) {
			mSummaryOn = summaryOn;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummaryOn(summaryOn);
			return this;
		}

		public KWBoolean setSummaryOff(String summaryOff) {
			mSummaryOff = summaryOff;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummaryOff(summaryOff);
			return this;
		}

		public KWBoolean setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		/**
		 * The listener's Boolean is unboxed on return, so a listener that returns null makes this
		 * throw NullPointerException.
		 */
		public boolean getValue() {
			if (mOnUpdateListener != null)
				return mOnUpdateListener.getValue();
			return mDefaultValue;
		}

		/**
		 * Takes a Boolean and unboxes it into mDefaultValue, so a null argument throws
		 * NullPointerException before the listener is told.
		 */
		public KWBoolean setValue(Boolean value) {
			mDefaultValue = value;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setValue(value);
			return this;
		}

		public KWBoolean setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
			return (KWBoolean) super.setOnKWAddinChangeListener(onKWAddinChangeListener);
		}
	}

	public static class KWInteger extends KioWareAddinSettings {
		private String mTitle;
		private String mSummary;
		private String mUnits;
		private String mDialogMessage;
		private Drawable mIcon;
		/**
		 * Same role as the other value fields: initial default, then overwritten by setValue.
		 */
		private int mDefaultValue;
		private boolean mExportToXML;

		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			public abstract void setUnits(String units);
			public abstract void setDialogMessage(String dialogMessage);
			public abstract void setShowValueInTitle(boolean showValueInTitle);
			public abstract void setMin(int min);
			/**
			 * Takes Integer rather than int so a null maximum can be passed through to the view.
			 */
			public abstract void setMax(Integer max);
			public abstract void setIcon(Drawable icon);
			public abstract Integer getValue();
			public abstract void setValue(Integer value);
		};

		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		public int getDefaultValue() {
			return mDefaultValue;
		}

		public boolean getExportToXML() {
			return mExportToXML;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public String getUnits() {
			return mUnits;
		}

		public String getDialogMessage() {
			return mDialogMessage;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		// Min actually defaults to 0, if it isn't specified
		private int mMin;
		// mMax will default to null, when it isn't specified
		// (Integer instead of int so that it can be null.)
		private Integer mMax;

		// The values are kept here as well, so the getters work even
		// without an update listener.
		public int getMin() {
			return mMin;
		}

		public Integer getMax() {
			return mMax;
		}

		/**
		 * False until setShowValueInTitle is called, because boolean fields start as false.
		 */
		private boolean mShowInTitle;

		public boolean getShowInTitle() {
			return mShowInTitle;
		}

		/**
		 * Chains with exportToXML set to true.
		 */
		public KWInteger(String key, int defaultValue) {
			this(key, defaultValue, true);
		}

		public KWInteger(String key, int defaultValue, boolean exportToXML) {
			super(key, SettingType.INTEGER);
			mDefaultValue = defaultValue;
			mExportToXML = exportToXML;
		}

		public KWInteger setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWInteger setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		public KWInteger setUnits(String units) {
			mUnits = units;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setUnits(units);
			return this;
		}

		public KWInteger setDialogMessage(String dialogMessage) {
			mDialogMessage = dialogMessage;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setDialogMessage(dialogMessage);
			return this;
		}

		public KWInteger setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		/**
		 * Stored and forwarded as given; this method does not compare it with mMax or with the
		 * current value.
		 */
		public KWInteger setMin(int min) {
			mMin = min;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setMin(min);
			return this;
		}

		/**
		 * Null is accepted and stored, so getMax can return null again after a maximum was set.
		 */
		public KWInteger setMax(Integer max) {
			mMax = max;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setMax(max);
			return this;
		}

		/**
		 * Stored in a field named mShowInTitle and read back through getShowInTitle, although the
		 * setter is named setShowValueInTitle.
		 */
		public KWInteger setShowValueInTitle(boolean showValueInTitle) {
			mShowInTitle = showValueInTitle;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setShowValueInTitle(showValueInTitle);
			return this;
		}

		/**
		 * Unboxes the listener's Integer, so a null from getValue() on the listener throws
		 * NullPointerException; without a listener it returns the stored int.
		 */
		public int getValue() {
			if (mOnUpdateListener != null)
				return mOnUpdateListener.getValue();
			return mDefaultValue;
		}

		/**
		 * The int is boxed to an Integer when forwarded, since the listener's setValue takes
		 * Integer.
		 */
		public KWInteger setValue(int value) {
			mDefaultValue = value;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setValue(value);
			return this;
		}

		public KWInteger setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
			return (KWInteger) super.setOnKWAddinChangeListener(onKWAddinChangeListener);
		}
	}

	public static class KWPreferenceScreen extends KioWareAddinSettings {
		/**
		 * Holds the child descriptors of this screen; it is set only by the constructor and has no
		 * setter.
		 */
		private KioWareAddinSettings[] subSettings;
		private String mTitle;
		private String mSummary;
		private Drawable mIcon;

		public interface OnUpdateListener {
			public abstract void setTitle(String title);
			public abstract void setSummary(String summary);
			public abstract void setIcon(Drawable icon);
		};

		private OnUpdateListener mOnUpdateListener = null;

		private void setOnUpdateListener(OnUpdateListener listener) {
			mOnUpdateListener = listener;
		}

		/**
		 * Returns the array reference given to the constructor, so changes made to its elements by
		 * a caller are seen through this getter.
		 */
		public KioWareAddinSettings[] getSubSettings() {
			return subSettings;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSummary() {
			return mSummary;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		/**
		 * Passes a null key; the screen stores no value and only groups the settings given to it.
		 */
		public KWPreferenceScreen(KioWareAddinSettings[] subSettings) {
			super(null, SettingType.PREFERENCESCREEN);
			this.subSettings = subSettings;
		}

		public KWPreferenceScreen setTitle(String title) {
			mTitle = title;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setTitle(title);
			return this;
		}

		public KWPreferenceScreen setSummary(String summary) {
			mSummary = summary;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setSummary(summary);
			return this;
		}

		public KWPreferenceScreen setIcon(Drawable icon) {
			mIcon = icon;
			if (mOnUpdateListener != null)
				mOnUpdateListener.setIcon(icon);
			return this;
		}

		/**
		 * Narrows the return type so calls can keep chaining setTitle, setSummary and setIcon on
		 * this screen.
		 */
		public KWPreferenceScreen setOnKWAddinChangeListener(OnKWAddinChangeListener onKWAddinChangeListener) {
			return (KWPreferenceScreen) super.setOnKWAddinChangeListener(onKWAddinChangeListener);
		}
	}
}
