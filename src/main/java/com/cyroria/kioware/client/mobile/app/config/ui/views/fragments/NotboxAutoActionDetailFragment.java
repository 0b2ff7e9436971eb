/*
 * Edits one Notbox automatic action, picked by the "editIndex" argument. onCreateView looks up the
 * activity's settings, copies the action at that index and binds the copy to the layout. save then
 * writes the edited copy back into a new list on the settings. Because the form works on a copy,
 * its edits reach KWCSettings only when save runs.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction;
import com.cyroria.kioware.client.mobile.app.databinding.NotboxAutoActionDetailFragmentBinding;

import java.util.ArrayList;

public class NotboxAutoActionDetailFragment extends KWPreferenceDetailFragment {

    private NotboxAutoActionDetailFragmentBinding binding;
    /**
     * Position in the settings' Notbox action list, set in onCreateView and reused by save, so it
     * must still point at the same action when save runs.
     */
    private int editIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The factory is used only if the activity has no KWCSettings yet; otherwise the existing
        // shared instance is returned.
        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.notbox_auto_action_detail_fragment, container, false);

        // getArguments() must have been set by the caller; if the key is missing, getInt yields 0
        // and the first action is edited.
        editIndex = getArguments().getInt("editIndex");

        ArrayList<NotboxAutoAction> notboxAutoActions = kwcSettings.getNotboxAutoActions();
        // Throws IndexOutOfBoundsException if editIndex falls outside the list.
        NotboxAutoAction autoAction = notboxAutoActions.get(editIndex);
        kwObservable = autoAction.copy();
        binding.setAutoAction((NotboxAutoAction)kwObservable);

        return binding.getRoot();
    }

    @Override
    void save() {
        // A fresh list means the setter receives a different list instance than the one the
        // settings hold. The form's object is copied again so it stays separate from what is
        // saved.
        final ArrayList<NotboxAutoAction> actions = new ArrayList<>(kwcSettings.getNotboxAutoActions());
        actions.set(editIndex, ((NotboxAutoAction)kwObservable).copy());
        kwcSettings.setNotboxAutoActions(actions);
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.edit_auto_action;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.wattbox_notbox_edit_auto_action_summary;
    }

    @Override
    public String getScreenshotName() {
        return "notbox_automatic_action";
    }
}
