/*
 * Edits one button of one docked toolbar element through a bound working object, and writes it
 * back only in save(). onCreateView reads the element and button indices from the arguments, binds
 * the copy() of that button, and maps between spinner positions and button types, because from
 * Android Q the type list hides entry 16. save() rebuilds the docked element list around the
 * edited button and hands it to the settings model, so it depends on onCreateView having set the
 * inherited kwcSettings and kwObservable first.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.ToolbarButtonFragmentBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ToolbarButtonFragment extends KWPreferenceDetailFragment {
    private ToolbarButtonFragmentBinding binding;
    /**
     * Index of the button within the element's button list; stays 0 when the fragment has no
     * arguments.
     */
    private int editIndex = 0;
    private int elementIndex = 0;
    ArrayList<String> entries;
    /**
     * Evaluated once when the class loads, from the running SDK level.
     */
    private static final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    public int getTitleRes() {
        return R.string.docked_toolbar_button_editor;
    }

    @Override
    public int getSummaryRes() {
        return R.string.docked_toolbar_button_editor_summary;
    }

    @Override
    public String getScreenshotName() { return "toolbar_button"; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kwcSettings = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(getActivity()), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.toolbar_button_fragment, container, false);
        if(getArguments() != null) {
            editIndex = getArguments().getInt("editIndex");
            elementIndex = getArguments().getInt("elementIndex");
        }
        ArrayList<DockedUIElement> elements = kwcSettings.getDockedUIElements();
        DockedUIElement element = elements.get(elementIndex);
        // The binding works on the copy() result, which save() later writes back.
        kwObservable = element.getButtons().get(editIndex).copy();
        binding.setButton((ToolbarButton) kwObservable);
        List<String> asList = Arrays.asList(getResources().getStringArray(R.array.docked_toolbar_buttons));
        entries = new ArrayList<>(asList);
        binding.buttonType.selectedValue.addOnPropertyChangedCallback(
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    // The spinner position differs from the button type where entry 16 is removed
                    // (Android Q and later, unless the button is of type 16).
                    int selected = binding.buttonType.selectedValue.get();
                    // Where entry 16 is hidden, map the position back to the type
                    if (entries.size() < asList.size() && selected >= 16)
                        selected++;
                    // Type 13 also opens the dialog for the system write-settings permission; the
                    // cast needs the host activity to be ConfigMain.
                    if(selected == 13)
                        ((ConfigMain)getActivity()).buildSettingsActionDialog(-1, android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    ((ToolbarButton)kwObservable).setType(selected);
                }
            }
        );
        int type = ((ToolbarButton)kwObservable).getType();
        // Removing entry 16 shifts later entries up one, so stored type 17 is shown at position
        // 16. A button already of type 16 keeps the entry, so it shows as itself.
        if (isAndroidQ) {
            if (type != 16)
                entries.remove(16);
            String[] entryArray = entries.toArray(new String[0]);
            binding.buttonType.setEntries(entryArray);
            if (type > 16)
                type--;
        }
        // The callback is already registered, so a notification from this initial set goes through
        // the same mapping and yields the stored type again.
        binding.buttonType.selectedValue.set(type);
        return binding.getRoot();
    }

    @Override
    void save() {
        // A new list holding the copy() of the element is built and passed to setDockedUIElements,
        // so the list returned by getDockedUIElements is not changed in place.
        ArrayList<DockedUIElement> newUIElements = new ArrayList<>(kwcSettings.getDockedUIElements());
        DockedUIElement updateElement = newUIElements.get(elementIndex).copy();
        updateElement.getButtons().set(editIndex, ((ToolbarButton)kwObservable).copy());
        newUIElements.set(elementIndex, updateElement);
        kwcSettings.setDockedUIElements(newUIElements);
    }
}
