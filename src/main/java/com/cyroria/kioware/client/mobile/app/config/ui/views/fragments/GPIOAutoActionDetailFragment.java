/*
 * Abstract editor for one entry of a list of GPIO auto actions; subclasses choose which list in
 * the settings model is read and written through getAutoActions and setAutoActions. onCreateView
 * picks the entry by the editIndex argument and binds a copy of it, held in the inherited
 * kwObservable, to the layout. save puts that copy back at the same index in a fresh list and
 * hands the list to setAutoActions.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.GPIOAutoActionPreference;
import com.cyroria.kioware.client.mobile.app.databinding.GpioAutoActionDetailFragmentBinding;

import java.util.ArrayList;

public abstract class GPIOAutoActionDetailFragment extends KWPreferenceDetailFragment {

    /**
     * Set in onCreateView and reused by save, so the list must keep the same order between the two
     * calls.
     */
    private int editIndex;
    private GpioAutoActionDetailFragmentBinding binding;
    @Override
    public String getScreenshotName() {
        return "edit_gpio_automatic_action";
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.edit_auto_action;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.gpio_edit_auto_action_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.gpio_auto_action_detail_fragment, container, false);
        // Bundle.getInt yields 0 when the key is absent, so a missing argument edits the first
        // entry; an index outside the list makes the get below throw.
        editIndex = getArguments().getInt("editIndex");
        // Edit a copy; it is written back in save()
        kwObservable = getAutoActions().get(editIndex).copy();
        binding.setAutoAction((GPIOAutoAction)kwObservable);
        // Both limits come from static values on GPIOAutoActionPreference and are read only here,
        // when the view is created.
        binding.triggerType.setVisibility(GPIOAutoActionPreference.showAnalogTrigType.get()?View.VISIBLE:View.GONE);
        binding.pinIndex.setMaxValue(GPIOAutoActionPreference.maxPinNum.get());
        return binding.getRoot();
    }

    protected abstract ArrayList<GPIOAutoAction> getAutoActions();
    protected abstract void setAutoActions(ArrayList<GPIOAutoAction> actions);

    @Override
    void save() {
        // A new list keeps the list returned by getAutoActions from being changed in place, and
        // the second copy keeps later edits to kwObservable out of the stored list.
        ArrayList<GPIOAutoAction> actions = new ArrayList<>(getAutoActions());
        actions.set(editIndex, ((GPIOAutoAction)kwObservable).copy());
        setAutoActions(actions);
    }

}
