/*
 * Edits the keyboard wedge chosen by the editIndex argument. onCreateView binds a copy of that
 * list entry and gives it to the base class as kwObservable, and each property change on it
 * triggers save. save writes a fresh copy back into a new list at the same index, so the stored
 * list changes only through setKeyboardWedgeList.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import com.cyroria.kioware.client.mobile.app.databinding.KeyboardWedgeDetailFragmentBinding;

import java.util.ArrayList;

public class KeyboardWedgeDetailFragment extends KWPreferenceDetailFragment
{
    /**
     * Position of the edited wedge in KWCSettings' list. The caller must pass it as the editIndex
     * argument, and it must be in range or get throws.
     */
    private int editIndex;
    private KeyboardWedgeDetailFragmentBinding binding;

    @Override
    public int getTitleRes()
    {
        return R.string.edit_keyboard_wedge;
    }

    @Override
    public String getScreenshotName() {
        return "keyboard_wedge_detail";
    }

    @Override
    public int getSummaryRes()
    {
        return R.string.wedgefragment_summary;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication()))
				.get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.keyboard_wedge_detail_fragment, container, false);
        editIndex =  getArguments().getInt("editIndex");
        KeyboardWedge wedge = kwcSettings.getKeyboardWedgeList().get(editIndex).copy();
        kwObservable = wedge;
        binding.setWedge(wedge);
        return binding.getRoot();
    }

    @Override
    void save()
    {
        // For example, with three wedges and editIndex 2, the new list keeps entries 0 and 1 and
        // replaces entry 2. Copying again keeps later edits to the bound object out of the stored
        // list.
        ArrayList<KeyboardWedge> wedgeList = new ArrayList<>(kwcSettings.getKeyboardWedgeList());
        wedgeList.set(editIndex, ((KeyboardWedge)kwObservable).copy());
        kwcSettings.setKeyboardWedgeList(wedgeList);
    }
}
