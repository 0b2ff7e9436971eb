/*
 * Edits one Wattbox automatic action on a copy and writes it back to the shared settings.
 * onCreateView reads editIndex from the arguments, copies the action at that index from
 * KWCSettings and binds the copy. save copies it again into a new list and passes that list to
 * setWattboxActions. Edits reach the settings only when save runs.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import com.cyroria.kioware.client.mobile.app.databinding.WattboxAutoActionDetailFragmentBinding;

import java.util.ArrayList;

public class WattboxAutoActionDetailFragment extends KWPreferenceDetailFragment
{
	private WattboxAutoActionDetailFragmentBinding binding;
	private int editIndex;

	@Override
	public String getScreenshotName() {
		return "wattbox_automatic_action";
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
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		kwcSettings = new ViewModelProvider( getActivity(),
				new SettingsViewModelFactory( getActivity().getApplication() ) ).get( KWCSettings.class );

		binding = DataBindingUtil.inflate(inflater, AppResources.layout.wattbox_auto_action_detail_fragment,parent,false);

		Bundle args = getArguments();
		// A bundle without the key makes getInt return 0, so the first action would be edited; an
		// index outside the list throws when it is used below.
		editIndex = args.getInt("editIndex");
		// Binding a copy leaves the stored list unchanged until save replaces the entry.
		WattboxAutoAction action = kwcSettings.getWattboxActions().get(editIndex).copy();
		kwObservable = action;
		binding.setAutoAction(action);

		return binding.getRoot();
	}

	@Override
	void save() {
		// Save the changed content of this fragment
		ArrayList<WattboxAutoAction> actions = new ArrayList<>(kwcSettings.getWattboxActions());
		// The fresh list and second copy keep the bound object separate from the stored one, so
		// edits made after a save stay out of the settings until the next save.
		actions.set(editIndex, ((WattboxAutoAction) kwObservable).copy());
		kwcSettings.setWattboxActions(actions);
	}
}
