/*
 * Keeps an editable list of WattboxAutoAction entries, each titled from its trigger, threshold and
 * action type. Adding appends a default action and opens its editor right away. Editing pushes a
 * WattboxAutoActionDetailFragment that receives the entry's position.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceAutoActionType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxThresType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxTriggerType;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.WattboxAutoActionDetailFragment;

import java.util.Locale;

public class WattboxAutoActionPreference extends KWListPreference<WattboxAutoAction> {
    /**
     * Argument key under which onEdit passes the edited position to the detail fragment.
     */
    public final static String EDIT_INDEX = "editIndex";

    public WattboxAutoActionPreference(Context context) {
        super(context);
    }

    public WattboxAutoActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int position) {
        WattboxAutoAction action = list.get(position);
        String title = "";

        switch (action.getTrigType()){
            case WattboxTriggerType.VOLTAGE: title += getResources().getString(R.string.voltage);
                break;
            case WattboxTriggerType.CURRENT: title += getResources().getString(R.string.current);
                break;
            case WattboxTriggerType.POWER: title += getResources().getString(R.string.power);
                break;
        }

        title += " :: ";

        switch (action.getThresType()){
            case WattboxThresType.ABOVE:
                // ABOVE shows the minimum value and BELOW the maximum, each with one decimal in
                // the default locale, so 120 reads "120,0" where commas are decimal separators.
                title += getResources().getString(R.string.above) + " " + String.format(Locale.getDefault(), "%.1f", action.getMinValue());
                break;
            case WattboxThresType.BELOW:
                title += getResources().getString(R.string.below) + " " + String.format(Locale.getDefault(), "%.1f", action.getMaxValue());
                break;
            case WattboxThresType.IN_RANGE:
                title += getResources().getString(R.string.in_range) + " ";
                // Example: a minimum of 12.0 and a maximum of 13.56 give "12.0-13.6".
                title +=  String.format(Locale.getDefault(), "%.1f-%.1f", action.getMinValue(), action.getMaxValue());
                break;
        }

        title += " :: ";

        switch (action.getType()){
            case DeviceAutoActionType.NAVIGATE:
                title += getResources().getString(R.string.navigate);
                break;
            case DeviceAutoActionType.RUN_SCRIPT:
                title += getResources().getString(R.string.auto_action_script);
                break;
        }

        return title;
    }

    @Override
    protected void onAdd() {
        // The new default action becomes the last entry and is edited at index size minus one.
        list.add(new WattboxAutoAction());
        onEdit(list.size() - 1);
    }


    @Override
    protected void onEdit(int position) {
        WattboxAutoActionDetailFragment wattboxAutoActionDetailFragment = new WattboxAutoActionDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_INDEX, position);
        wattboxAutoActionDetailFragment.setArguments(bundle);
        getActivity().pushFragment(wattboxAutoActionDetailFragment, true);
    }
}
