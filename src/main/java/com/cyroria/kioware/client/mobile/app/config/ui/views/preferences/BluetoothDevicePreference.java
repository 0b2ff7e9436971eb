/*
 * Lets the user choose one bonded Bluetooth device and stores its address as an observable string
 * for two-way binding. Clicking inflates a fresh dialog binding. On Android 12 and later, the
 * hosting ConfigMain checks Bluetooth permissions first and the grant callback builds the dialog,
 * while older versions build it at once. The dialog lists bonded devices as radio buttons whose
 * ids are their indexes in pairedDevices, so the checked id maps straight back to a device. The
 * summary names the stored device only when its address is in the most recently loaded list, and a
 * non-null dialogBinding marks the dialog as open for state saving.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.OptionsDialogBinding;

import java.util.ArrayList;

/**
 * Class that represents a single selectable option. In this case, it is a list of devices
 * that are already paired via the Bluetooth settings page. When clicked, a dialog is created
 * that displays the paired Bluetooth devices. One can be selected as the single option.
 * Can be used by adding the below to xml layout:
 * {@code
 *  <com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference
 *   android:layout_width="wrap_content"
 *   android:layout_height="wrap_content"
 *   android:id="..."
 *   android:summary="..."
 *   app:address="@={...}"
 *  />
 *  }
 */
public class BluetoothDevicePreference extends KWPreference {

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String SELECTED_ADDRESS = "selectedAddress";

    /**
     * Filled only by buildBTDeviceDialog; until then it is empty, so no stored address can match
     * and the summary falls back to defSummary.
     */
    private ArrayList<BluetoothDevice> pairedDevices = new ArrayList<>();
    private BluetoothAdapter bta;
    private OptionsDialogBinding dialogBinding;
    private androidx.databinding.ObservableField<String> address = new androidx.databinding.ObservableField<>("");
    private String defSummary = "";
    /**
     * The hosting activity must be a ConfigMain, or the cast in each constructor throws.
     */
    private final ConfigMain cm;

    public BluetoothDevicePreference(Context context) {
        super(context);
        cm = (ConfigMain) getActivity();
        init();
    }

    public BluetoothDevicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        cm = (ConfigMain) getActivity();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BluetoothDevicePreference, 0, 0);
        // The default summary comes from the shared KWPreference attributes, resolved through the
        // theme.
        TypedArray ta2 = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
        try {
            this.defSummary = ta2.getString(R.styleable.KWPreference_summary);
            String address = ta.getString(R.styleable.BluetoothDevicePreference_address);
            this.defSummary = this.defSummary == null ? "" : this.defSummary;

            this.address.set(address == null ? "" : address);
        } finally {
            ta.recycle();
            ta2.recycle();
        }

        // The grant result arrives after checkBluetoothPermissions returns; a denial drops the
        // adapter and no dialog is shown.
        cm.getBluetoothPermissionCheck().setOnPermissionGranted(granted -> {
            if (granted) {
                buildBTDeviceDialog();
            } else {
                bta = null;
            }
        });

        init();
    }

    private void init() {
        address.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A match shows the device's address followed by its name in brackets; an empty or
                // unknown address shows defSummary.
                int selectedIdx = getSelectedIndex(address.get());
                if (selectedIdx != -1) {
                    BluetoothDevice bd = pairedDevices.get(selectedIdx);
                    summary.set(bd.getAddress() + " (" + bd.getName() + ")");
                } else {
                    summary.set(defSummary);
                }
            }
        });
    }

    /**
     * Linear search that returns the first device whose address equals byAddress, or -1 for no
     * match, an empty list or a null argument.
     */
    private int getSelectedIndex(String byAddress) {
        int selectedIdx = -1;
        for (int i = 0; i < pairedDevices.size(); i++) {
            if (pairedDevices.get(i).getAddress().equals(byAddress)) {
                selectedIdx = i;
                break;
            }
        }
        return selectedIdx;
    }

    public static String getAddress(BluetoothDevicePreference bdp) {
        return bdp.address.get();
    }

    public static void setAddress(BluetoothDevicePreference bdp, String address) {
        bdp.address.set(address);
    }

    /**
     * Each call adds a new callback, so every address change, whether from the dialog or from
     * setAddress, is reported to the binding.
     */
    public static void setListener(BluetoothDevicePreference su, InverseBindingListener listener) {
        su.address.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    private final DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Radio ids were set to list indexes, so the checked id indexes pairedDevices
            // directly; with no selection the address is cleared to an empty string.
            int checkedId = dialogBinding.radioGroup.getCheckedRadioButtonId();
            if (checkedId != -1) {
                address.set(pairedDevices.get(checkedId).getAddress());
            } else {
                address.set("");
            }
        }
    };

    private final DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clearing the binding tells onSaveInstanceState that no dialog is open.
            dialogBinding = null;
        }
    };

    private void buildBTDeviceDialog() {
        // A null adapter means the device has no Bluetooth; the dialog still opens but shows only
        // the message.
        bta = ((BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (bta == null) {
            dialogBinding.message.setText(R.string.ct_bluetooth_noadapter_ordevice);
            dialogBinding.message.setVisibility(View.VISIBLE);
        } else {
            // The bonded set is copied into a list whose order fixes the radio ids for this
            // dialog; the list is replaced on every build.
            pairedDevices = new ArrayList<>(bta.getBondedDevices());
            if (pairedDevices.size() == 0) {
                dialogBinding.message.setText(R.string.ct_bluetooth_no_paired);
                dialogBinding.message.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < pairedDevices.size(); i++) {
                    BluetoothDevice bd = pairedDevices.get(i);
                    RadioButton rb = new RadioButton(getContext());
                    rb.setText(bd.getAddress() + " (" + bd.getName() + ")");
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.option_text_size));
                    // Using the index as the view id is what lets onDialogClick and
                    // onSaveInstanceState map the checked button back to a device.
                    rb.setId(i);
                    dialogBinding.radioGroup.addView(rb);
                }

                // Preselects the currently stored device if it is still bonded.
                int selectedIdx = getSelectedIndex(address.get());
                if (selectedIdx != -1) {
                    dialogBinding.radioGroup.check(selectedIdx);
                }
            }
        }

        // Shown in every branch, so the user also sees the message when there is no adapter or no
        // bonded device.
        new AlertDialog.Builder(getContext())
                .setTitle(title.get())
                .setPositiveButton(android.R.string.ok, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }

    @Override
    protected void onPreferenceClick(View view) {
        // Inflated before the permission check, so the binding is ready when the grant callback
        // builds the dialog.
        this.dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.options_dialog, null, false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            cm.checkBluetoothPermissions();
        } else {
            buildBTDeviceDialog();
        }

        super.onPreferenceClick(view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            int checkedId = dialogBinding.radioGroup.getCheckedRadioButtonId();
            if (checkedId != -1) {
                // Saves the address rather than the index, because radio ids are only valid for
                // the list loaded with that dialog.
                outState.putString(SELECTED_ADDRESS, pairedDevices.get(checkedId).getAddress());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Reopens the dialog, then looks the saved address up in pairedDevices and checks its
            // button only if a match is found.
            onPreferenceClick(this);
            int selectedIdx = getSelectedIndex(savedInstanceState.getString(SELECTED_ADDRESS, ""));
            if (selectedIdx != -1) {
                dialogBinding.radioGroup.check(selectedIdx);
            }
        }
    }
}
