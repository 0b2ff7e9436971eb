/*
 * Lets the user pick an integer in a dialog and stores it as an int preference. Settings come
 * either from XML attributes read in the private init or from the public init and the setters.
 * onCreateDialogView builds a NumberPicker bounded by the min and max, and onBindDialogView loads
 * the current value into it. A positive click reads the picker back, offers the value to the
 * change listener, persists it and refreshes the title. The field initialValue is the current
 * value shared by restore, default handling, the dialog and updateTitle, which appends value and
 * units to the base title when enabled.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class NumberPickerPreference extends DialogPreference {
    // layout
    private final static String androidns = "http://schemas.android.com/apk/res/android";

    // settings
    private String mDialogMessage, mUnits, mTitle;
    /**
     * Upper bound for the picker; the XML path, the public init and setMax all fall back to
     * Integer.MAX_VALUE when no maximum is given.
     */
    private Integer mMaxValue;
    private int mMinValue;
    /**
     * Current value, despite the name: set from defaults or the persisted int, overwritten on each
     * positive click, and read by getValue, the dialog and the title.
     */
    private Integer initialValue;

    /**
     * When true, updateTitle shows the value and units after the base title; the XML default is
     * true.
     */
    private boolean mShowValInTitle;

    // Context
    private Context mContext;

    // NumberPicker
    private final static String appns = "http://schemas.android.com/apk/res/com.cyroria.kioware.client.mobile.app";
    /**
     * Created anew in onCreateDialogView, so it only exists once the dialog view has been built.
     */
    private NumberPicker mPickInteger;

    public NumberPickerPreference(Context context) {
        this(context, null);
    }

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    public NumberPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setPersistent(true);
     // Context
        this.mContext = context;

        // settings
        if (attrs != null) {
            // A missing app:dialogMessage leaves the resource id at 0, getString then throws, and
            // the message falls back to null so no text is set in the dialog.
            try {
                this.mDialogMessage = context.getString(attrs.getAttributeResourceValue(appns,
                        "dialogMessage", 0));
            } catch (Exception e) {
            	this.mDialogMessage = null;
            }

            // Only a literal integer android:defaultValue is read here; any other form yields 0.
            this.initialValue = attrs.getAttributeIntValue(androidns, "defaultValue", 0);

            try {
                // A title given as a resource is resolved; a literal string title makes
                // getString(0) throw, and the raw attribute text is used instead.
                this.mTitle = context.getString(attrs.getAttributeResourceValue(androidns, "title", 0));
            } catch (Exception e) {
            	this.mTitle = attrs.getAttributeValue(androidns, "title");
            }

            this.mMinValue = attrs.getAttributeIntValue(appns, "minValue", 0);
            this.mMaxValue = attrs.getAttributeIntValue(appns, "maxValue", Integer.MAX_VALUE);

            try {
                this.mUnits = context.getString(attrs.getAttributeResourceValue(appns, "units", 0));
            } catch (Exception e) {
            	this.mUnits = null;
            }

            this.mShowValInTitle = attrs.getAttributeBooleanValue(appns, "showValueInTitle", true);

            // Missing units become an empty string so updateTitle and the units label do not show
            // the text null.
            if (this.mUnits == null) {
                this.mUnits = "";
            }
        }
    }

    /**
     * Converts a preference default to int: a Number is unboxed, anything else non-null is parsed
     * from its text ("15" gives 15), and null gives 0.
     */
    private Integer objectToValue(Object val) {
        if (val instanceof Number) {
            return (int) val;
        } else if (val != null) {
            return Integer.parseInt(val.toString());
        }
        return 0;
    }

    public Integer getValue() {
        return initialValue;
    }

    /**
     * Configures the preference in code instead of XML; a null maxvalue means no upper bound. It
     * does not refresh the title, so call updateTitle afterwards if the value should show.
     */
    public void init(String dialogMessage, String units, int minvalue, Integer maxvalue, int value, String title, boolean showValInTitle) {
    	this.mDialogMessage = dialogMessage;
    	this.mUnits         = units;
    	this.mMinValue      = minvalue;
    	this.mMaxValue      = maxvalue == null ? Integer.MAX_VALUE : maxvalue.intValue();
    	this.initialValue   = value;
    	this.mShowValInTitle = showValInTitle;
    	this.mTitle          = title;
    }

    /**
     * Runs after onCreateDialogView, so the picker exists here; a null value leaves the picker at
     * its own default.
     */
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        if (this.initialValue != null) {
            this.mPickInteger.setValue(this.initialValue);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Clearing focus makes the picker commit a number still being typed in its text field
            // before getValue reads it.
            this.mPickInteger.clearFocus();
            this.initialValue = this.mPickInteger.getValue();
            // The value is kept in memory even if the listener rejects it; only persisting depends
            // on the listener's answer.
            if (callChangeListener(initialValue)) {
                if (shouldPersist()) {
                    this.persistInt(initialValue);
                }
            }
            // For example, title Timeout with value 30 and units sec becomes Timeout : 30 sec.
            this.updateTitle();
        }
    }

    @Override
    protected View onCreateDialogView() {

        LinearLayout layout = new LinearLayout(this.mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        TextView mSplashText = new TextView(this.mContext);
        if (this.mDialogMessage != null){
        	mSplashText.setText(this.mDialogMessage);
        }
        layout.addView(mSplashText);

        this.mPickInteger = new NumberPicker(this.mContext);

        // Bounds are read each time the view is built, so setMin and setMax take effect the next
        // time the dialog opens.
        this.mPickInteger.setMinValue(mMinValue);
        this.mPickInteger.setMaxValue(this.mMaxValue);

        final TextView mMeasure = new TextView(this.mContext);

        mMeasure.setText(this.mUnits);

        TableLayout mTable = new TableLayout(this.mContext);
        TableRow mRow = new TableRow(this.mContext);
        mRow.setGravity(Gravity.CENTER);
        mRow.addView(mPickInteger);
        mRow.addView(mMeasure);
        mTable.addView(mRow);

        layout.addView(mTable);

        return layout;
    }

    /**
     * Supplies android:defaultValue as an int, 0 if absent, which the framework then passes to
     * onSetInitialValue.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    /**
     * Restores the stored int when one exists, using the default only as the fallback, otherwise
     * takes the default itself, and then shows the value in the title.
     */
    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        int val = this.objectToValue(defaultValue);

        if (restorePersistedValue) {
            this.initialValue = this.getPersistedInt(this.objectToValue(val));
        } else {
            this.initialValue = (Integer) defaultValue;
        }

        this.updateTitle();
    }

    /**
     * Also updates the in-memory value so getValue and the title reflect a default set in code.
     */
    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);

        this.initialValue = this.objectToValue(defaultValue);
    }

    @Override
    public void setDialogMessage(CharSequence dialogMessage) {
        this.mDialogMessage = dialogMessage.toString();
        super.setDialogMessage(dialogMessage);
    }

    public void setMax(Integer maxValue) {
    	this.mMaxValue = maxValue == null ? Integer.MAX_VALUE : maxValue.intValue();
    }

    public void setMin(int minValue) {
    	this.mMinValue = minValue;
    }

    public void setShowValueInTitle(boolean newValue) {
    	this.mShowValInTitle = newValue;
        this.updateTitle();
    }

    /**
     * Keeps the plain title in mTitle so updateTitle always appends the value to it rather than to
     * an already decorated title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.mTitle = title.toString();
        super.setTitle(title);
    }

    public void setUnits(String units) {
    	this.mUnits = units;
        this.updateTitle();
    }

    /**
     * Calls super.setTitle directly so mTitle stays the base title; with display off or no value,
     * the base title is shown alone.
     */
    public void updateTitle() {
        String titleString = this.mTitle;
        if (this.mShowValInTitle && (this.initialValue != null)) {
            titleString += " : " + Integer.toString(this.initialValue) + " " + this.mUnits;
        }
        super.setTitle(titleString);
    }
}
