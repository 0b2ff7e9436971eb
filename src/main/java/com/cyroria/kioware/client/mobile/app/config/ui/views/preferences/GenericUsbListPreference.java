/*
 * Keeps a list of USB devices, each identified by vendor and product id plus a user alias, and
 * edits entries in a dialog whose spinner offers the currently attached devices. onAdd and onEdit
 * inflate the dialog and set currentDevice and editIndex. The OK handler checks the alias and
 * finds the attached device. It then stores the entry at once if permission is already held, or
 * requests permission and stores the entry from the broadcast receiver. A non-null dialogBinding
 * marks an open dialog, which drives saving and restoring the pending edit across state loss.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo;
import com.cyroria.kioware.client.mobile.app.databinding.UsbDeviceDialogBinding;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GenericUsbListPreference extends KWListPreference<UsbDeviceInfo> {
    private static final String EDIT_INDEX = "editIndex";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String USB_DEVICE = "usbDevice";

    /**
     * Action of the permission broadcast; the request intent and the receiver filter both use it,
     * and the receiver ignores any other action.
     */
    private static final String ACTION_USB_PERMISSION = "com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.GenericUsbListPreference.USB_PERMISSION";

    /**
     * Non-null only while a dialog is open; cleared by onDialogDismiss.
     */
    private UsbDeviceDialogBinding dialogBinding;
    /**
     * The entry being edited: a new object when adding, a copy of the list element when editing,
     * so cancelling leaves the list as it was.
     */
    private UsbDeviceInfo currentDevice;
    /**
     * -1 means the dialog adds a new entry; otherwise it is the list position to replace.
     */
    private int editIndex;

    public GenericUsbListPreference(Context context) {
        super(context);
    }

    public GenericUsbListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initSpinner() {
        List<UsbDevice> adapterValues;
        // Without the USB host feature the spinner gets an empty list and the no-devices message
        // is shown in its place.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            UsbManager usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
            Map<String, UsbDevice> deviceMap = usbManager.getDeviceList();
            adapterValues = new ArrayList<>(deviceMap.values());
        } else adapterValues = new ArrayList<>();
        final int padDp = (int) getResources().getDimension(R.dimen.padding_small);
        // Both views show the product name followed by the ids; a device with vendor 1234 and
        // product 5678 reads "Name (<vendor_id>: 1234, <product_id>: 5678)". Only the dropdown
        // rows get the small padding.
        ArrayAdapter<UsbDevice> usbDeviceAdapter = new ArrayAdapter<UsbDevice>(getContext(),
                android.R.layout.simple_spinner_item, adapterValues) {
            @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item,
                            null, false);
                }
                UsbDevice device = getItem(position);

                ((TextView) convertView).setText(device.getProductName() + " ("
                        + getActivity().getString(R.string.vendor_id)
                        + ": " + device.getVendorId() + ", "
                        + getActivity().getString(R.string.product_id) + ": "
                        + device.getProductId() + ")");
                convertView.setPadding(padDp, padDp, padDp, padDp);
                return convertView;
            }

            @Override public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_item,
                            null, false);
                }
                UsbDevice device = getItem(position);
                ((TextView) convertView).setText(device.getProductName() + " ("
                        + getActivity().getString(R.string.vendor_id)
                        + ": " + device.getVendorId() + ", "
                        + getActivity().getString(R.string.product_id) + ": "
                        + device.getProductId() + ")");
                return convertView;
            }
        };
        dialogBinding.devices.setAdapter(usbDeviceAdapter);
        // Picking a device copies only its two ids into currentDevice; the alias is left alone.
        dialogBinding.devices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UsbDevice selected = (UsbDevice) parent.getItemAtPosition(position);
                currentDevice.setVendorId(selected.getVendorId());
                currentDevice.setProductId(selected.getProductId());
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the attached device whose ids match currentDevice, so editing or restoring
        // shows the saved choice; with no match the spinner keeps its default position.
        for (int i = 0; i < adapterValues.size(); i++) {
            UsbDevice device = adapterValues.get(i);
            if (currentDevice.getVendorId() == device.getVendorId() &&
                    currentDevice.getProductId() == device.getProductId()) {
                dialogBinding.devices.setSelection(i);
                break;
            }
        }
        if (adapterValues.isEmpty()) {
            dialogBinding.devices.setVisibility(View.GONE);
            dialogBinding.noDevices.setVisibility(View.VISIBLE);
        }
    }

    @Override protected String getTitle(int index) {
        return list.get(index).getAlias();
    }

    @Override protected void onAdd() {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.usb_device_dialog,
                null, false);
        currentDevice = new UsbDeviceInfo();
        dialogBinding.setDevice(currentDevice);
        initSpinner();
        // Set after initSpinner; -1 tells the OK handler and state saving that this is an add.
        editIndex = -1;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.add_usb_device)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, validateDevice)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
    }

    @Override protected void onEdit(int index) {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.usb_device_dialog,
                null, false);
        // Works on a copy so the list element changes only once the alias check and permission
        // succeed.
        currentDevice = list.get(index).copy();
        dialogBinding.setDevice(currentDevice);
        initSpinner();
        editIndex = index;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.edit_usb_device)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, validateDevice)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A dialog counts as open while dialogBinding is set; only then are the pending device (as
        // JSON) and editIndex stored.
        outState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            outState.putString(USB_DEVICE,
                    com.cyroria.kioware.client.mobile.app.Utils.getNewGson().toJson(currentDevice));
            outState.putInt(EDIT_INDEX, editIndex);
        }
    }

    @Override protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Reopens the dialog through onAdd or onEdit, then replaces the fresh currentDevice with
        // the saved one, rebinds it and reruns initSpinner so the spinner selects the saved ids.
        if (state.getBoolean(IS_DIALOG_SHOWING, false)) {
            Gson gson = com.cyroria.kioware.client.mobile.app.Utils.getNewGson();
            editIndex = state.getInt(EDIT_INDEX, -1);
            if (editIndex < 0) {
                onAdd();
                currentDevice = gson.fromJson(state.getString(USB_DEVICE, "{}"),
                        UsbDeviceInfo.class);
                dialogBinding.setDevice(currentDevice);
                initSpinner();
            } else if (editIndex < list.size()) {
                onEdit(editIndex);
                currentDevice = gson.fromJson(state.getString(USB_DEVICE, "{}"),
                        UsbDeviceInfo.class);
                dialogBinding.setDevice(currentDevice);
                initSpinner();
            }
        }
    }

    private final DialogInterface.OnClickListener validateDevice = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            // An empty alias stops the save and shows an error; otherwise the device lookup and
            // permission flow decide whether the entry is stored.
            if (currentDevice.getAlias().isEmpty()) {
                showInvalidEntryDialog();
            } else {
                showPermissionsDialog();
            }
        }
    };

    private void showPermissionsDialog() {
        UsbManager usbManager = null;
        // Without USB host support the method returns here, so nothing is stored.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        } else {
            return;
        }
        UsbDevice wanted = null;
        Map<String, UsbDevice> deviceMap = usbManager.getDeviceList();
        // Looks for an attached device with the chosen ids; the first match wins.
        for (UsbDevice device : deviceMap.values()) {
            if (device.getVendorId() == currentDevice.getVendorId() &&
                    device.getProductId() == currentDevice.getProductId()) {
                wanted = device;
                break;
            }
        }
        if (wanted == null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.ct_invalid_entry)
                    .setMessage(R.string.device_not_found)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        } else {
            // With permission already granted the entry is stored now; otherwise
            // permissionsReceiver stores it later if the user grants access.
            if (usbManager.hasPermission(wanted)) {
                if (editIndex == -1) {
                    list.add(currentDevice);
                } else {
                    list.set(editIndex, currentDevice);
                }
            } else {
                Intent intent = new Intent(ACTION_USB_PERMISSION);
                intent.setPackage(getActivity().getPackageName());
                // The intent is limited to this app's package, and the receiver is registered
                // before the request so the system's reply reaches permissionsReceiver.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(getContext(), 0, intent,
                        UtilsBase.PendingIntent_MutableFlag);
                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                Utils.registerReceiver(getContext(), permissionsReceiver, filter,
                    false);
                usbManager.requestPermission(wanted, permissionIntent);
            }
        }
    }

    /**
     * Clears the binding so that a closed dialog is not restored.
     */
    private final DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
            dialogBinding = null;
        }
    };

    private final BroadcastReceiver permissionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself on the first matching broadcast, so each request is
            // handled once; a failure to unregister is ignored.
            if (!intent.getAction().equals(ACTION_USB_PERMISSION)) return;

            try {
                context.unregisterReceiver(this);
            } catch (Exception e) { }
            // A missing extra counts as denied.
            boolean granted = intent.getBooleanExtra(
                    UsbManager.EXTRA_PERMISSION_GRANTED, false);
            if (!granted) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.ct_invalid_entry)
                        .setMessage(R.string.device_permission_denied)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            } else {
                // Uses the editIndex and currentDevice values held when the broadcast arrives to
                // add or replace the entry.
                if (editIndex == -1) {
                    list.add(currentDevice);
                } else {
                    list.set(editIndex, currentDevice);
                }
            }
        }
    };

    private void showInvalidEntryDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ct_invalid_entry)
                .setMessage(R.string.ct_invalid_entry_cannot_be_empty)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }
}
