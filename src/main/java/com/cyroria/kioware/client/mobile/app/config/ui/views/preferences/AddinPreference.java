/*
 * Switch preference for one add-in that can show an edit button, which opens AddinSettingsFragment
 * and passes the add-in's name under ADDIN_NAME. The button is visible only when hasSettings is
 * true and also, depending on what last changed it, either the switch is checked or setShowEdit
 * was given true.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AddinSettingsFragment;

public class AddinPreference extends KWSwitchPreference {

    public static final String ADDIN_NAME = "ADDIN_NAME";
    public static final String EDIT_INDEX = "editIndex";

    private String addinName = "";
    private boolean hasSettings = false;
    private boolean showEdit = false;

    /**
     * Both constructors call this after super, so binding must already exist by then.
     */
    private void init() {
        binding.editButton.setOnClickListener(
                view -> {
                    // Taps on the edit button do nothing while the switch is unchecked.
                    if (binding.getChecked().get()) {
                        AddinSettingsFragment fragment = new AddinSettingsFragment();
                        Bundle b = new Bundle();
                        b.putString(ADDIN_NAME, addinName);
                        fragment.setArguments(b);
                        getActivity().pushFragment(fragment, true);
                    }
                }
        );
        binding.prefSwitch.setOnClickListener(
                view -> {
                    boolean checked = binding.getChecked().get();
                    // Recomputed on each switch tap, so turning the switch off hides the button
                    // even after setShowEdit(true) was called.
                    binding.editButton.setVisibility(checked && hasSettings ? View.VISIBLE : View.GONE);
                }
        );
    }

    public AddinPreference(Context context) {
        super(context);
        init();
    }

    public AddinPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean getHasSettings() {
        return hasSettings;
    }

    public void setAddinName(String addinName) {
        this.addinName = addinName;
    }

    /**
     * Does not change the button's visibility; the new value takes effect at the next setShowEdit
     * call or switch tap.
     */
    public void setHasSettings(boolean hasSettings) {
        this.hasSettings = hasSettings;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
        binding.editButton.setVisibility(showEdit && hasSettings ? View.VISIBLE : View.GONE);
    }
}
