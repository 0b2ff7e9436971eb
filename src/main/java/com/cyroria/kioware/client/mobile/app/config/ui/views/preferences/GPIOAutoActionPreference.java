/*
 * Abstract list preference for GPIO auto actions. Each row is titled from its pin, its trigger
 * condition and its action type. Adding or editing opens a detail fragment supplied by the
 * subclass, with the row index in its arguments. Adding first appends a default action, so the
 * editor is handed an index that exists in the list. Two static observables expose layout
 * attributes read at inflation.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

import java.util.Locale;

public abstract class GPIOAutoActionPreference extends
    KWListPreference<GPIOAutoAction>
{
    /**
     * Argument key under which onEdit passes the row index to the detail fragment.
     */
    public static final String EDIT_INDEX = "editIndex";

    /**
     * Static, so shared by every instance; the last one inflated with attributes overwrites both
     * values, and the one-argument constructor leaves them unchanged.
     */
    public static ObservableBoolean showAnalogTrigType = new ObservableBoolean(true);
    public static ObservableInt maxPinNum = new ObservableInt(31);

    public GPIOAutoActionPreference(Context context)
    {
        super(context);
    }

    public GPIOAutoActionPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray attrArray = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.GPIOAutoActionPreference, 0, 0);
        try
        {
            showAnalogTrigType.set(attrArray.getBoolean(R.styleable.GPIOAutoActionPreference_showAnalogTrigType, true));
            maxPinNum.set(attrArray.getInt(R.styleable.GPIOAutoActionPreference_maxPinNum, 31));
        }
        finally
        {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            attrArray.recycle();
        }
    }

    @Override protected String getTitle(int index)
    {
        StringBuilder title = new StringBuilder(50);
        GPIOAutoAction action = list.get(index);
        title.append(getResources().getString(R.string.pin)).append(" ")
            .append(action.getPin()).append(" :: ");
        // Trigger part of the title: trigType 3 with analogMin 0.5 and analogMax 3 appends the
        // analog_range string and "0.5-3.0", using the default locale's decimal separator. Unknown
        // codes append nothing, leaving two separators side by side.
        switch (action.getTrigType())
        {
            case 0:
                title.append(getResources().getString(R.string.digital)).append(" ")
                    .append(action.getDigTrig() == 0 ?
                        getResources().getString(R.string.digital_low) :
                        getResources().getString(R.string.digital_high));
                break;
            case 1:
                title.append(getResources().getString(R.string.min_voltage)).append(" ")
                    .append(String.format(Locale.getDefault(), "%.1f", action.getAnalogMin()));
                break;
            case 2:
                title.append(getResources().getString(R.string.max_voltage)).append(" ")
                    .append(String.format(Locale.getDefault(), "%.1f", action.getAnalogMax()));
                break;
            case 3:
                title.append(getResources().getString(R.string.analog_range)).append(" ")
                    .append(String.format(Locale.getDefault(), "%.1f-%.1f", action.getAnalogMin(),
                        action.getAnalogMax()));
                break;
            default:
        }
        title.append(" :: ");
        // Action codes 0 and 1 map to navigate and script; any other code leaves the title ending
        // in " :: ".
        switch (action.getType())
        {
            case 0:
                title.append(getResources().getString(R.string.navigate));
                break;
            case 1:
                title.append(getResources().getString(R.string.auto_action_script));
                break;
            default:
        }
        return title.toString();
    }

    @Override protected void onAdd()
    {
        list.add(new GPIOAutoAction());
        // The new entry is the last element, so with three existing actions the editor opens at
        // index 3.
        onEdit(list.size() - 1);
    }

    @Override protected void onEdit(int editIndex)
    {
        KWPreferenceFragment frag = getDetailFragment();
        Bundle args = new Bundle();
        args.putInt(EDIT_INDEX, editIndex);
        frag.setArguments(args);
        getActivity().pushFragment(frag, true);
    }

    abstract protected KWPreferenceFragment getDetailFragment();
}
