/*
 * Edits one browser element on a copy. onCreateView chooses the main browser element (editIndex
 * -1) or a docked element, copies it into the inherited kwObservable and binds that copy. save
 * writes a fresh copy back through the KWCSettings setters. For the main element, a callback on
 * the max tabs field warns when the limit is below what the tab bar needs. save relies on the
 * state that onCreateView sets.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.BrowserTabFragmentBinding;

import java.util.ArrayList;

public class BrowserTabFragment extends KWPreferenceDetailFragment {
    private BrowserTabFragmentBinding binding;
    /**
     * This is an index into getDockedUIElements, or -1 for the main browser element, taken from
     * the "editIndex" argument.
     */
    private int editIndex;

    @Override
    public int getSummaryRes() {
        return R.string.browsertabfragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.browsertabfragment_title;
    }

    @Override
    public String getScreenshotName() {
        return "tab_bar";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.browser_tab_fragment, container, false);

        // getArguments must not be null. If the key is missing, Bundle.getInt returns 0, which
        // selects the first docked element rather than the main one.
        editIndex = getArguments().getInt("editIndex");
        if(editIndex == -1) {
            binding.maxTabs.value.addOnPropertyChangedCallback(checkAdditionalStartPages);
            // Working on a copy leaves the stored element unchanged until save runs.
            kwObservable = kwcSettings.getMainBrowserElement().copy();
        } else {
            kwObservable = kwcSettings.getDockedUIElements().get(editIndex).copy();
        }
        binding.setElement((DockedUIElement) kwObservable);
        return binding.getRoot();
    }

    @Override
    void save() {
        ((DockedUIElement)kwObservable).removeOnPropertyChangedCallback(checkAdditionalStartPages);
        if(editIndex == -1) {
            kwcSettings.setMainBrowserElement(((DockedUIElement) kwObservable).copy());
        } else {
            // A new list is built and passed to the setter instead of changing the returned list
            // in place.
            ArrayList<DockedUIElement> elements = new ArrayList<>(kwcSettings.getDockedUIElements());
            elements.set(editIndex, ((DockedUIElement)kwObservable).copy());
            kwcSettings.setDockedUIElements(elements);
        }
    }

    /**
     * Field initializers run at construction, so this callback already exists when onCreateView
     * registers it.
     */
    private final Observable.OnPropertyChangedCallback checkAdditionalStartPages = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            int maxTabs = binding.maxTabs.value.get();
            int tabBarSize = kwcSettings.getAdditionalStartPages().size();
            // Example: with 3 additional start pages the tab bar needs 4 tabs. A max of 2 or 3
            // shows the dialog, and 4 or more does not. A max of 0 skips the check.
            if(maxTabs != 0 && maxTabs < (tabBarSize + 1) ) {
                new AlertDialog.Builder(getContext())
                    .setTitle(R.string.main_browser_tabs_limit_exceeded_title)
                    .setMessage(getResources().getString(R.string.main_browser_tabs_limit_tab_bar_message, tabBarSize))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Handler h = new Handler();
                        // OK pushes GeneralFragment 100 ms later on this thread's looper. Cancel
                        // only closes the dialog and keeps the entered value.
                        h.postDelayed(() -> {
                            // push the general settings fragment on top
                            ((KWPreferenceActivity) getActivity()).pushFragment(new GeneralFragment(), false);
                        }, 100);
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
            }
        }
    };
}
