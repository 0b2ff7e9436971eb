/*
 * Lets the user pick an integer between 0 and a maximum with a SeekBar shown in a dialog, and
 * shows the chosen value after the preference title. The constructor reads the message, unit
 * suffix, default and maximum from the android namespace and the title flag from the app
 * namespace, then builds the title. When the dialog opens, onCreateDialogView builds the views and
 * loads the stored value, and onBindDialogView applies the maximum and progress again. A positive
 * close copies the bar's progress into mValue, stores it, notifies listeners and rebuilds the
 * title.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

/**
 * Dialog preference that lets the user pick an integer value with a SeekBar.
 */
public class SeekBarDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private static final String      androidns       = "http://schemas.android.com/apk/res/android";
    private static final String      appns           = "http://schemas.android.com/apk/res-auto";

    protected SeekBar                mSeekBar;
    protected TextView               mSplashText, mValueText;
    protected Context                mContext;

    protected String                 mDialogMessage, mTitle, mSuffix;
    /**
     * Only mValue is set explicitly, and it is the value that seeds the bar and is shown in the
     * title; mDefault and mMax are filled in by the constructor.
     */
    protected int                    mDefault, mMax, mValue  = 0;
    protected boolean                mShowValInTitle;

    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // A non-zero id means the attribute points to a string resource, which is then looked up;
        // otherwise the literal attribute text is used, or null if the attribute is absent.
        final int dialogMessageId = attrs.getAttributeResourceValue(androidns, "dialogMessage", 0);
        mDialogMessage = (dialogMessageId == 0) ? attrs.getAttributeValue(androidns, "dialogMessage") : mContext.getString(dialogMessageId);

        final int textId = attrs.getAttributeResourceValue(androidns, "text", 0);
        mSuffix = (textId == 0) ? attrs.getAttributeValue(androidns, "text") : mContext.getString(textId);

        mDefault = attrs.getAttributeIntValue(androidns, "defaultValue", 0);
        mMax = attrs.getAttributeIntValue(androidns, "max", 100);
        // The base title is captured once here, and every later title rebuild in updateTitle
        // starts from this text.
        mTitle = (String) ((getTitle() == null) ? null : getTitle().toString());
        mShowValInTitle = attrs.getAttributeBooleanValue(appns, "showValueInTitle", true);

        updateTitle();
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mValue;
    }

    public boolean getShowValueInTitle() {
        return mShowValInTitle;
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        mSeekBar.setMax(mMax);
        mSeekBar.setProgress(mValue);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        mSplashText = new TextView(mContext);
        mSplashText.setPadding(30, 10, 30, 10);
        if (mDialogMessage != null)
            mSplashText.setText(mDialogMessage);
        layout.addView(mSplashText);

        // mValueText is created before the listener is attached, so onProgressChanged can already
        // write to it when setProgress runs below.
        mValueText = new TextView(mContext);
        mValueText.setGravity(Gravity.CENTER_HORIZONTAL);
        mValueText.setTextSize(32);
        params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.addView(mValueText, params);

        mSeekBar = new SeekBar(mContext);
        mSeekBar.setId(R.id.seekbarpref_seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        layout.addView(mSeekBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // The bar starts from the stored value, or mDefault when nothing is stored, so a cancelled
        // earlier drag does not carry into the next opening.
        if (shouldPersist()) {
            mValue = getPersistedInt(mDefault);
        }

        mSeekBar.setMax(mMax);
        mSeekBar.setProgress(mValue);
        return layout;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // On Cancel, mValue, the stored value and the title all stay as they were.
        if (!positiveResult)
            return;

        mValue = mSeekBar.getProgress();
        if (shouldPersist()) {
            persistInt(mSeekBar.getProgress());
        }

        callChangeListener(mSeekBar.getProgress());
        updateTitle();
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {
        String t = String.valueOf(newValue);
        // With newValue 42 and suffix "sec" this shows "42 sec"; with no suffix it shows "42".
        mValueText.setText(mSuffix == null ? t : t.concat(" " + mSuffix));
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        if (restore) {
            // When restoring without persistence the value falls back to 0, not mDefault.
            mValue = shouldPersist() ? getPersistedInt(mDefault) : 0;
        } else {
            mValue = (Integer) defaultValue;
        }
        updateTitle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    public void setMax(int max) {
        mMax = max;
    }

    /**
     * Only mValue and the live bar change here; nothing is stored and the title is not rebuilt.
     */
    public void setProgress(int progress) {
        mValue = progress;
        if (mSeekBar != null)
            mSeekBar.setProgress(progress);
    }

    public void setShowValueInTitle(boolean showValInTitle) {
        mShowValInTitle = showValInTitle;
        updateTitle();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        updateTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        updateTitle();
    }

    public void updateTitle() {
        String newTitle = mTitle;
        if (mShowValInTitle)
            newTitle += " : " + Integer.toString(mValue) + (mSuffix == null ? "" : " " + mSuffix);

        // This calls the base setTitle directly, because the overrides above call updateTitle and
        // would otherwise recurse.
        super.setTitle(newTitle);
    }
}
