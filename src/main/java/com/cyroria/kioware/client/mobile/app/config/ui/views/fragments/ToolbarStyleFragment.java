/*
 * Edits one style of a docked toolbar element through a bound working object and writes it back to
 * the settings model in save(). The element and style indices come from the fragment arguments,
 * which must be present because getArguments() is used without a null check; a missing key reads
 * as 0. save() depends on onCreateView having set the inherited kwcSettings and kwObservable.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;
import com.cyroria.kioware.client.mobile.app.databinding.ToolbarStyleFragmentBinding;

import java.util.ArrayList;

/**
 * ToolbarStyleFragment
 * Detail view for editing one style of a docked toolbar element.
 */

public class ToolbarStyleFragment extends KWPreferenceDetailFragment {
    ToolbarStyleFragmentBinding binding;
    private int editIndex = 0;
    private int elementIndex = 0;

    @Override
    public int getTitleRes() {
        return R.string.docked_toolbar_advanced_toolbar_settings_title;
    }

    @Override
    public int getSummaryRes() {
        return R.string.docked_toolbar_add_style_summary;
    }

    @Override
    public String getScreenshotName() { return "toolbar_style"; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.toolbar_style_fragment, container, false);

        editIndex = getArguments().getInt("editIndex");
        elementIndex = getArguments().getInt("elementIndex");
        ArrayList<DockedUIElement> elements = kwcSettings.getDockedUIElements();
        // An elementIndex or editIndex outside the lists makes get throw, so the arguments must
        // point at an existing element and style.
        DockedUIElement element = elements.get(elementIndex);
        kwObservable = element.getStyles().get(editIndex).copy();
        binding.setElement((ToolbarStyle) kwObservable);

        return binding.getRoot();
    }

    @Override
    void save() {
        ArrayList<DockedUIElement> elements = kwcSettings.getDockedUIElements();
        // Replaces the style at editIndex in the copy() of the element placed into a new list, so
        // the list returned by getDockedUIElements is not modified in place; setDockedUIElements
        // then receives the new list.
        ArrayList<DockedUIElement> newElements = new ArrayList<>(elements);
        DockedUIElement updateElement = newElements.get(elementIndex).copy();
        updateElement.getStyles().set(editIndex, ((ToolbarStyle)kwObservable).copy());
        newElements.set(elementIndex, updateElement);
        kwcSettings.setDockedUIElements(newElements);
    }
}
