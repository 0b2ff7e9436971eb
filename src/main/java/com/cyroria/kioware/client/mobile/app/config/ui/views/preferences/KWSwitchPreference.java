/*
 * A switch-style preference that keeps an observable checked flag and shows the summaryOn or
 * summaryOff text according to it. XML attributes seed the two summaries, an optional settings
 * action and property, and the initial checked state. init then registers a callback that
 * recomputes the summary on every checked change, shows the switch widget and binds the flag to
 * the layout. Static get/set pairs plus setListener let data binding read and write the flag and
 * summaries both ways. A click toggles the flag, unless the switch is off and the named settings
 * permission is not granted; then it asks the activity for a settings dialog instead.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.support.Utils;

/**
 * A preference that has an ON/OFF toggle button,
 * summary text that displays summaryOn when ON and summaryOff when OFF, and an on click listener.
 */
public class KWSwitchPreference extends KWPreference {
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableField<String> summaryOn = new ObservableField<>("");
    public ObservableField<String> summaryOff = new ObservableField<>("");
    /**
     * Holds a Settings action string that needsPermissionCheck matches against; unknown or empty
     * actions never gate a click.
     */
    public ObservableField permissionName = new ObservableField("");
    /**
     * -1 means no permission gating; needsPermissionCheck and onPreferenceClick cast this to
     * Integer, so any value set must be an Integer.
     */
    public ObservableField permissionProperty = new ObservableField(-1);

    public KWSwitchPreference(Context context) {
        super(context);
        init();
    }

    public KWSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.KWSwitchPreference,
                0, 0
        );

        try {
            String summaryOn = typedArray.getString(R.styleable.KWSwitchPreference_summaryOn);
            String summaryOff = typedArray.getString(R.styleable.KWSwitchPreference_summaryOff);
            String permissionName = typedArray.getString(R.styleable.KWSwitchPreference_permissionName);
            int permissionProperty = typedArray.getInt(R.styleable.KWSwitchPreference_permissionProperty, -1);

            this.permissionProperty.set(permissionProperty);
            this.summaryOn.set(summaryOn == null ? "" : summaryOn);
            this.summaryOff.set(summaryOff == null ? "" : summaryOff);
            this.permissionName.set(permissionName == null ? "" : permissionName);
            this.checked.set(typedArray.getBoolean(R.styleable.KWSwitchPreference_checked, false));
            this.summary.set(this.checked.get() ? this.summaryOn.get() : this.summaryOff.get());
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }


        init();
    }

    /**
     * Static accessors take the preference as their first argument, the same shape as setListener
     * below, which pairs with getChecked/setChecked for two-way binding.
     */
    public static String getSummaryOn(KWSwitchPreference switchPreference) {
        return switchPreference.summaryOn.get();
    }

    /**
     * Changing a summary text does not refresh the shown summary; the init callback only
     * recomputes it when checked changes.
     */
    public static void setSummaryOn(KWSwitchPreference switchPreference, String summaryOn) {
        switchPreference.summaryOn.set(summaryOn);
    }

    public static String getSummaryOff(KWSwitchPreference switchPreference) {
        return switchPreference.summaryOff.get();
    }

    public static void setSummaryOff(KWSwitchPreference switchPreference, String summaryOff) {
        switchPreference.summaryOff.set(summaryOff);
    }

    public static void setPermissionProperty(KWSwitchPreference switchPreference, Integer permissionProperty) {
        switchPreference.permissionProperty.set(permissionProperty);
    }

    public static void setPermissionName(KWSwitchPreference switchPreference, String permissionName) {
        switchPreference.permissionName.set(permissionName);
    }

    public static boolean getChecked(KWSwitchPreference preference) {
        return preference.checked.get();
    }

    /**
     * ObservableBoolean only notifies when the value actually differs, so setting the current
     * value fires neither the summary callback nor binding listeners.
     */
    public static void setChecked(KWSwitchPreference preference, boolean checked) {
        preference.checked.set(checked);
    }

    /**
     * Each call adds another callback, and none is removed; every change to checked, including a
     * click toggle, calls listener.onChange so the binding reads the new value back.
     */
    public static void setListener(KWSwitchPreference switchPreference, final InverseBindingListener listener) {
        switchPreference.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                listener.onChange();
            }
        });
    }

    private void init() {
        this.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // For example, with checked true and summaryOn "Enabled", summary becomes
                // "Enabled".
                summary.set((checked.get() ? summaryOn : summaryOff).get());
            }
        });

        this.binding.prefSwitch.setVisibility(VISIBLE);
        this.binding.prefSwitch.setThumbResource(AppResources.drawable.switch_thumb);
        this.binding.prefSwitch.setTrackResource(AppResources.drawable.switch_track);
        this.binding.setChecked(this.checked);
        // Fires the callback once now, so the summary matches the initial state; with the
        // context-only constructor checked stays false and summary becomes summaryOff, which is
        // "".
        this.checked.notifyChange();
    }

    /**
     * True only when the switch is off, a property other than -1 is set, the action is one of the
     * two handled below, and that permission is not granted; turning the switch off is never
     * gated.
     */
    private boolean needsPermissionCheck() {
        if (this.checked.get()) {
            return false; //If the switch is already on there is nothing to do
        }

        if (((Integer) permissionProperty.get()) == -1) {
            return false; //If there is no permission property specified there is nothing to do
        }

        String action = (String) permissionName.get();

        switch (action) {
            case Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM:
                //Check API Level and make sure that the permission is available and turned on.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !Utils.canScheduleExactAlarms()) {
                    return true;
                } else {
                    return false;
                }
            case Settings.ACTION_MANAGE_WRITE_SETTINGS:
                //Check API Level and make sure that the permission is available and turned on.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.System.canWrite((Context) getActivity())) {
                    return true;
                } else {
                    return false;
                }
        }

        return false;
    }

    @Override
    protected void onPreferenceClick(View view) {
        // When a check is needed, checked is left unchanged and the activity shows a dialog for
        // this property and action.
        if (needsPermissionCheck()) {
            ((ConfigMain) getActivity()).buildSettingsActionDialog((Integer) permissionProperty.get(), (String) permissionName.get());
        } else {
            this.checked.set(!this.checked.get());        // Toggle the checked state
        }

        // Runs in both branches and after any toggle, so whatever super.onPreferenceClick triggers
        // sees the updated checked value.
        super.onPreferenceClick(view);                      // Call the preference click listener
    }
}
