/*
 * Edits one docked UI element in the shared settings, chosen by the "editIndex" argument.
 * onCreateView binds the element taken straight from the settings list, without calling copy(),
 * and binds the dimension entry that matches the element's current position. Changing the position
 * picker switches autofill on that dimension. Changes to any dimension fire the inherited
 * saveDetails callback, and save() writes a copy of the element back into a new list. Tapping the
 * element type opens UIElementTypeDetailFragment for the same index.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.DockedUiDetailFragmentBinding;

import java.util.ArrayList;

public class DockedUIElementDetailFragment extends KWPreferenceDetailFragment {
    DockedUiDetailFragmentBinding binding;
    private int editIndex;
    /**
     * Delays the push to the type fragment by 100 ms.
     */
    private Handler handler = new Handler();
    /**
     * Lets the position listener skip the first change notification it receives after it is
     * registered.
     */
    private boolean fragmentInitialized = false;
    /**
     * Passes the same editIndex on, so the type fragment edits the same list entry. The host
     * activity must be a KWPreferenceActivity, or the cast throws.
     */
    private final View.OnClickListener uiTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIElementTypeDetailFragment fragment = new UIElementTypeDetailFragment();
                    Bundle args = new Bundle();
                    args.putInt("editIndex", editIndex);
                    fragment.setArguments(args);
                    ((KWPreferenceActivity) getActivity()).pushFragment(fragment, true);
                }
            }, 100);
        }
    };

    @Override
    public int getTitleRes() {
        return R.string.docked_ui_edit_element_fragment_title;
    }

    @Override
    public int getSummaryRes() {
        return R.string.docked_ui_edit_element_fragment_summary;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so every settings fragment in the same activity gets the same
        // KWCSettings instance, even though a new factory is built here.
        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.docked_ui_detail_fragment, container, false);
        // getInt returns 0 when the key is absent, so a missing argument edits the first element.
        // If there are no arguments at all, getArguments() returns null and this line throws.
        this.editIndex = this.getArguments().getInt("editIndex");
        // Not copied, unlike DownloadDetailFragment, so edits made through the binding change this
        // list entry directly.
        this.kwObservable = kwcSettings.getDockedUIElements().get(this.editIndex);
        binding.setElement((DockedUIElement) this.kwObservable);
        // Registered under key 310 in the inherited callback map. When it fires, it rebinds the
        // dimension for the element's current position.
        this.detailPropertyChangedCallbacks.put(
                310,
                (PropertyChangedCallback) () -> binding.setDimension(((DockedUIElement) kwObservable).getDimensionsList().get(((DockedUIElement) kwObservable).getPosition()))
        );
        // The position is used as an index into the dimensions list, so that list must have one
        // entry for each position value the picker can produce.
        binding.setDimension(((DockedUIElement) kwObservable).getDimensionsList().get(((DockedUIElement) kwObservable).getPosition()));
        binding.elementType.setOnClickListener(uiTypeClickListener);

        this.binding.elementPosition.selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                int position = binding.elementPosition.selectedValue.get();
                // Returns before setPosition, so whatever value the picker first reports never
                // overwrites the element's position or autofill flags.
                if(!fragmentInitialized) {
                    fragmentInitialized = true;
                    return;
                }
                ((DockedUIElement) kwObservable).setPosition(position);
                // Positions 0 and 2 turn on width autofill and turn off height autofill. Positions
                // 1 and 3 do the reverse. Any other value only updates the position.
                if(position == 0 || position == 2) {
                    binding.getDimension().setWidthAutofill(true);
                    binding.getDimension().setHeightAutofill(false);
                }
                else if(position == 3 || position == 1) {
                    binding.getDimension().setHeightAutofill(true);
                    binding.getDimension().setWidthAutofill(false);
                }
            }
        });
        // Registered on every dimension, not just the one shown, so an edit to any of them reaches
        // saveDetails.
        for (UIElementDimension d : ((DockedUIElement) kwObservable).getDimensionsList()) {
            d.addOnPropertyChangedCallback(saveDetails);
        }
        return binding.getRoot();
    }

    @Override
    void save() {
        // Builds a new list rather than changing the stored one, then sets the whole list back
        // through setDockedUIElements.
        ArrayList<DockedUIElement> structureList = new ArrayList<>(kwcSettings.getDockedUIElements());
        structureList.set(editIndex, ((DockedUIElement)kwObservable).copy());
        kwcSettings.setDockedUIElements(structureList);
    }

    @Override
    public String getScreenshotName() {
        return "docked_ui_element_detail";
    }
}
