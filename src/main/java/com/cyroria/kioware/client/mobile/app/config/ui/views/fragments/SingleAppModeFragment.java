/*
 * Manages the single-app-mode screen: the single-app switch, the exit-button position picker and
 * the exit-button visibility switch, all backed by the activity-wide KWCSettings. Turning on
 * single-app mode while the exit button is visible, from either switch, shows
 * ExitButtonVisibilityWarningDialog. The dialog reports OK or Cancel back through the
 * fragment-result API under RESULT_KEY, and a Cancel reverts whichever switch was just turned on.
 * The position picker holds an index into the appexitgravity_vals string array, and the numeric
 * value at that index is what gets stored. initExitButton must run before the callbacks are
 * registered in onCreateView, so the initial selection does not write the same position back.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.databinding.SingleAppModeFragmentBinding;

public class SingleAppModeFragment extends KWPreferenceFragment {

    /**
     * Shared key names that let the warning dialog and this fragment exchange the OK/Cancel result
     * without holding references to each other.
     */
    public static final String RESULT_KEY = "exitBtnVisResultKey";
    public static final String RESULT_VALUE = "exitBtnVisResultValue";

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private KWCSettings kwcSettings;
    private SingleAppModeFragmentBinding binding;
    private ConfigMain configMain;
    /**
     * Runs on every change of the single-app switch but warns only when it is now on and the exit
     * button is visible.
     */
    private final Observable.OnPropertyChangedCallback enableSingleAppMode = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            boolean singleAppChecked = binding.singleAppEnabled.checked.get();

            if (singleAppChecked && binding.exitButtonVisibility.checked.get()) {
                ExitButtonVisibilityWarningDialog warnDialog = new ExitButtonVisibilityWarningDialog();
                warnDialog.show(getActivity().getSupportFragmentManager(), "exitBtnVisibilityDialog");
                // The listener is tied to the activity's lifecycle and registered on the same
                // fragment manager the dialog was shown with. Registering again for RESULT_KEY
                // replaces any earlier listener, so only the latest request receives the result.
                getActivity().getSupportFragmentManager().setFragmentResultListener(RESULT_KEY, getActivity(), (requestKey, result) -> {
                    boolean resultValue = result.getBoolean(RESULT_VALUE);
                    // On Cancel, single-app mode is switched back off. That change fires this
                    // callback again, but singleAppChecked is then false, so no second dialog
                    // appears.
                    if (!resultValue) {
                        binding.singleAppEnabled.checked.set(false);
                    }
                });
            }
        }
    };
    private final Observable.OnPropertyChangedCallback updateGravity = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            int selectedItem = binding.exitButtonPosition.selectedValue.get();
            String[] keys = getResources().getStringArray(AppResources.array.appexitgravity_vals);
            // The stored position is the parsed array entry, not the list index. For example, if
            // the entry at index 2 is "5", position 5 is saved. A non-numeric entry would throw
            // NumberFormatException.
            kwcSettings.setExitButtonPosition(Integer.parseInt(keys[selectedItem]));
        }
    };
    private boolean isDialogShowing = false;
    private final Observable.OnPropertyChangedCallback exitButtonVisibilityChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The mirror case: the visibility switch changed to on while single-app mode is
            // already on.
            if (binding.exitButtonVisibility.checked.get() && binding.singleAppEnabled.checked.get()) {
                ExitButtonVisibilityWarningDialog warnDialog = new ExitButtonVisibilityWarningDialog();
                warnDialog.show(getActivity().getSupportFragmentManager(), "exitBtnVisibilityDialog");
                getActivity().getSupportFragmentManager().setFragmentResultListener(RESULT_KEY, getActivity(), (requestKey, result) -> {
                    boolean resultValue = result.getBoolean(RESULT_VALUE);
                    if (!resultValue) {
                        // Cancel turns visibility back off. The re-fired callback then fails the
                        // first condition, so no dialog loops.
                        binding.exitButtonVisibility.checked.set(false);
                    }
                });
            }
        }
    };

    private final Observable.OnPropertyChangedCallback exitButtonEnabledChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            checkIsExitImpossible(binding.singleappExitButton, binding.singleappExitButton.checked.get(), value -> binding.singleappExitButton.checked.set(!value));
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDialogShowing = false;
        }
    };

    /**
     * Asks ConfigMain whether giving this switch newValue would leave no way to exit. Only in that
     * case does it show the alert. The callback receives true for the positive button and false
     * for any other button.
     */
    private void checkIsExitImpossible(KWSwitchPreference button,
                                       boolean newValue,
                                       ValueCallback<Boolean> callback) {
        if (configMain.isExitImpossible(button.getId(), newValue)) {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) ->
                    callback.onReceiveValue(which == DialogInterface.BUTTON_POSITIVE);
            configMain.showImpossibleExitAlert(dialogClickListener);
        }
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.single_app_mode;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.single_app_mode_summary;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public String getScreenshotName() {
        return "single_app_mode";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.single_app_mode_fragment, container, false);
        SettingsViewModelFactory viewModelFactory = new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(getActivity(), viewModelFactory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        configMain = (ConfigMain) getActivity();
        initExitButton();
        binding.singleAppEnabled.checked.addOnPropertyChangedCallback(enableSingleAppMode);
        binding.exitButtonPosition.selectedValue.addOnPropertyChangedCallback(updateGravity);
        binding.exitButtonVisibility.checked.addOnPropertyChangedCallback(exitButtonVisibilityChanged);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the dialog flag across configuration changes, keyed by IS_DIALOG_SHOWING.
        outState.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * Finds the array index whose string equals the stored position written in decimal. For
     * example, a stored 5 selects the index holding "5". If no entry matches, the picker keeps its
     * current selection.
     */
    private void initExitButton() {
        String[] keys = getResources().getStringArray(AppResources.array.appexitgravity_vals);
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].compareTo(Integer.toString(kwcSettings.getExitButtonPosition())) == 0) {
                binding.exitButtonPosition.selectedValue.set(i);
                break;
            }
        }
    }

    /**
     * Warning dialog whose every exit path reports a boolean result to the parent fragment
     * manager, which is the activity's manager because the dialog was shown with it.
     */
    public static class ExitButtonVisibilityWarningDialog extends DialogFragment {
        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            // Back-press or outside-touch cancellation sends false, the same result as the Cancel
            // button, so the switch is reverted in that case too.
            super.onCancel(dialog);
            Bundle resultValue = new Bundle();
            resultValue.putBoolean(RESULT_VALUE, false);
            getParentFragmentManager().setFragmentResult(RESULT_KEY, resultValue);
        }

        @SuppressLint("PrivateResource")
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            return new AlertDialog.Builder(getContext())
                    .setTitle(AppResources.string.exit_btn_visibility_dialog_title)
                    .setMessage(AppResources.string.exit_btn_visibility_dialog_summary)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Bundle resultValue = new Bundle();
                        resultValue.putBoolean(RESULT_VALUE, true);
                        getParentFragmentManager().setFragmentResult(RESULT_KEY, resultValue);
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        Bundle resultValue = new Bundle();
                        resultValue.putBoolean(RESULT_VALUE, false);
                        getParentFragmentManager().setFragmentResult(RESULT_KEY, resultValue);
                    })
                    .create();
        }
    }
}
