/*
 * A NumberPicker that takes its minimum, maximum and starting value from the res-auto XML
 * attributes minValue, maxValue and value, which default to 0, 100 and 0.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

	private static final String appns = "http://schemas.android.com/apk/res-auto";

	public NumberPickerView(Context context) {
		super(context);
		this.init(null);
	}

	/**
	 * A view built in code has null attrs and keeps NumberPicker's own range. The minimum and
	 * maximum are set before the value, so the starting value is placed within the new range.
	 */
	private void init(final AttributeSet attrs) {
		if (attrs == null) return;

		this.setMinValue(attrs.getAttributeIntValue(appns, "minValue", 0));
		this.setMaxValue(attrs.getAttributeIntValue(appns, "maxValue", 100));
		this.setValue(attrs.getAttributeIntValue(appns, "value", 0));
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(attrs);
	}

	public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init(attrs);
	}
}
