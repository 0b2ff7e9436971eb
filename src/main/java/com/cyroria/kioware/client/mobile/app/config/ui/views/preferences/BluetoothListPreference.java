/*
 * Keeps a list of Bluetooth device entries, each with an alias typed by the user and an address
 * picked from the phone's paired devices. Adding and editing both inflate the same data-bound
 * dialog bound to currentDevice, which is a fresh object when adding or a copy of the list item
 * when editing. The spinner fills from the bonded devices, and choosing one writes its address
 * into currentDevice. OK stores the entry only if the alias is not empty. On API 31 and above the
 * dialog opens only after the activity's Bluetooth permission check reports granted, and
 * dialogBinding, editIndex and currentDevice are saved so a recreated view reopens the same dialog
 * with the user's input.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.BluetoothDeviceDialogBinding;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 <pre>
 {@link KWListPreference} extension for Bluetooth which allows for setting the device alias and address
 </pre>
 */
public class BluetoothListPreference extends KWListPreference<BluetoothDeviceInfo> {
  /**
   * Bundle keys used by onSaveInstanceState and read back by onRestoreInstanceState.
   */
  private static final String IS_DIALOG_SHOWING = "isDialogShowing", BT_DEVICE = "btDevice", EDIT_INDEX = "editIndex";
  /**
   * -1 while the add dialog is open, otherwise the list position being edited; restore uses its
   * sign to choose which dialog to rebuild.
   */
  private int editIndex;
  /**
   * The object the open dialog edits; addDevice or editDevice puts it into the list only when OK
   * is pressed with a non-empty alias.
   */
  private BluetoothDeviceInfo currentDevice;
  /**
   * Set whenever a dialog is built and cleared by onDialogDismiss, so being non-null is what marks
   * a dialog as showing.
   */
  private BluetoothDeviceDialogBinding dialogBinding;

  public BluetoothListPreference(Context context) {
    super(context);
  }

  public BluetoothListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   <pre>
   {@inheritDoc}
   Returns the Bluetooth device's alias
   </pre>
   @param i index of item
   */
  @Override
  protected String getTitle(int i) {
    return list.get(i).getAlias();
  }

  /**
   <pre>
   {@inheritDoc}
   On SDK 31 devices and above, first ensures that Bluetooth permissions are granted before doing anything
   </pre>
   */
  @Override
  protected void onAdd() {
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      ConfigMain activity = (ConfigMain) getActivity();
      // The callback is registered before the check runs so the result reaches this preference; a
      // denial simply opens nothing.
      activity.getBluetoothPermissionCheck().setOnPermissionGranted(granted -> {
        if(granted) showBTDialog();
      });
      activity.checkBluetoothPermissions();
    } else showBTDialog();
  }

  /**
   <pre>
   {@inheritDoc}
   On SDK 31 devices and above, first ensures that Bluetooth permissions have been granted before allowing editing
   </pre>
   @param i index of list item to be edited
   */
  @Override
  protected void onEdit(int i) {
    // A copy, so changes made in the dialog leave the stored item untouched if the user cancels or
    // the alias turns out empty.
    currentDevice = list.get(i).copy();
    editIndex = i;

    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      ConfigMain activity = (ConfigMain) getActivity();
      activity.getBluetoothPermissionCheck().setOnPermissionGranted(granted -> {
        if(granted) onEdit();
      });
      activity.checkBluetoothPermissions();
    } else onEdit();
  }

  /**
   * Builds the edit dialog around the currentDevice and editIndex already set; used both after the
   * permission check and when restoring state.
   */
  private void onEdit() {
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bluetooth_device_dialog, null, false);
    dialogBinding.setDevice(currentDevice);
    initSpinner();

    new AlertDialog.Builder(getContext())
            .setTitle(R.string.edit_bluetooth_device)
            .setView(dialogBinding.getRoot())
            .setPositiveButton(android.R.string.ok, editDevice)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(onDialogDismiss)
            .show();
  }

  /**
   {@inheritDoc}
   Stores fields in {@link #BT_DEVICE} (a {@link String}), {@link #IS_DIALOG_SHOWING} (a {@link Boolean}), and {@link #EDIT_INDEX} (an {@code int}) to be re-created by {@link #onRestoreInstanceState(Bundle)}
   */
  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // With no dialog open only the false flag is written, so restore skips the device and index
    // keys.
    bundle.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
    if(dialogBinding != null) {
      bundle.putString(BT_DEVICE, Utils.getNewGson().toJson(currentDevice));
      bundle.putInt(EDIT_INDEX, editIndex);
    }
  }

  /**
   {@inheritDoc}
   */
  @Override
  protected void onRestoreInstanceState(Bundle state) {
    super.onRestoreInstanceState(state);

    // Nothing is rebuilt unless a dialog was open when state was saved.
    if(state.getBoolean(IS_DIALOG_SHOWING, false)) {
      Gson gson = Utils.getNewGson();
      // The saved index is -1 for the add dialog, and -1 is also the default if the key is absent,
      // so those cases take the add path.
      if((editIndex = state.getInt(EDIT_INDEX, -1)) < 0) {
        // onAdd builds a blank add dialog; the saved device then replaces the blank one and the
        // spinner is refilled so its selection matches the restored address.
        onAdd();
        currentDevice = gson.fromJson(state.getString(BT_DEVICE, "{}"), BluetoothDeviceInfo.class);
        dialogBinding.setDevice(currentDevice);
        initSpinner();
      } else {
        // Must be set before onEdit, which binds currentDevice into the new dialog.
        currentDevice = gson.fromJson(state.getString(BT_DEVICE, "{}"), BluetoothDeviceInfo.class);
        onEdit();
      }
    }
  }

  private void showBTDialog() {
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bluetooth_device_dialog, null, false);
    currentDevice = new BluetoothDeviceInfo();
    dialogBinding.setDevice(currentDevice);

    initSpinner();

    // Marks the open dialog as an add, both for addDevice and for saved state.
    editIndex = -1;

    new AlertDialog.Builder(getContext())
            .setTitle(R.string.ct_bluetooth_add_new_title)
            .setView(dialogBinding.getRoot())
            .setPositiveButton(android.R.string.ok, addDevice)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(onDialogDismiss)
            .show();
  }

  /**
   <pre>
   Fills the spinner with all paired Bluetooth devices. Only devices the user has already paired are listed
   </pre>
   */
  @SuppressLint("MissingPermission")
  private void initSpinner() {
    BluetoothManager manager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
    BluetoothAdapter adapter = manager.getAdapter();

    // Stays empty when the device has no Bluetooth adapter, so the spinner still gets an adapter.
    ArrayAdapter<BluetoothDevice> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);

    if(adapter != null) {
      // Read once and captured by the anonymous adapter below for every dropdown row.
      final int padding = (int) getResources().getDimension(R.dimen.padding_small);
      // getBondedDevices returns a set; copying it into a list gives the adapter stable positions.
      spinnerArrayAdapter = new ArrayAdapter<BluetoothDevice>(getContext(), android.R.layout.simple_spinner_item, new ArrayList<>(adapter.getBondedDevices())) {

        //Set the dropdown spinner items to have a padding
        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
          View v = convertView;
          // A recycled row is reused; otherwise the platform dropdown row layout is inflated.
          if(v == null) v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, null, false);

          BluetoothDevice device = getItem(position);

          //noinspection ConstantConditions
          ((TextView) v).setText(device.getAddress() + " (" + device.getName() + ")");

          // Padding is set on each row, recycled ones included.
          v.setPadding(padding, padding, padding, padding);
          return v;
        }

        //Uniform item text views
        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
          View v = convertView;
          // The closed spinner uses the plain item layout and shows the same address and name text
          // as the dropdown, without extra padding.
          if(v == null) v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_item, null, false);
          BluetoothDevice device = getItem(position);
          //noinspection ConstantConditions
          ((TextView) v).setText(device.getAddress() + " (" + device.getName() + ")");
          return v;
        }
      };
   }

    dialogBinding.devices.setAdapter(spinnerArrayAdapter);

    dialogBinding.devices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The address of the chosen paired device is the only value the spinner writes into
        // currentDevice.
        currentDevice.setAddress(((BluetoothDevice)parent.getItemAtPosition(position)).getAddress());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // Preselects the entry whose address matches currentDevice, stopping at the first match; with
    // no match the spinner keeps its default position.
    for(int i = 0; i < spinnerArrayAdapter.getCount(); i++) {
      BluetoothDevice device = spinnerArrayAdapter.getItem(i);
      if(currentDevice.getAddress().equals(device.getAddress())) {
        dialogBinding.devices.setSelection(i);
        break;
      }
    }

    // With no adapter the spinner is replaced by the no-adapter notice; with an adapter but no
    // bonded devices, by the none-paired notice.
    if(adapter == null) {
      dialogBinding.devices.setVisibility(View.GONE);
      dialogBinding.noAdapter.setVisibility(View.VISIBLE);
    } else if(spinnerArrayAdapter.getCount() == 0) {
      dialogBinding.devices.setVisibility(View.GONE);
      dialogBinding.nonePaired.setVisibility(View.VISIBLE);
    }
  }

  private DialogInterface.OnClickListener addDevice = (dialog, which) -> {
    // An empty alias shows an error dialog and discards the new entry.
    if(currentDevice.getAlias().isEmpty()) showInvalidEntryDialog();
    else list.add(currentDevice);
  };

  /**
   * Replaces the item at editIndex with the edited copy, unless the alias is empty.
   */
  private DialogInterface.OnClickListener editDevice = (dialog, which) -> {
    if(currentDevice.getAlias().isEmpty()) showInvalidEntryDialog();
    else list.set(editIndex, currentDevice);
  };

  private void showInvalidEntryDialog() {
    new AlertDialog.Builder(getContext())
            .setTitle(R.string.ct_invalid_entry)
            .setMessage(R.string.ct_invalid_entry_cannot_be_empty)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
            .show();
  }

  /**
   * Runs on every dismissal, OK or Cancel, so saved state stops reporting a dialog once it closes.
   */
  private DialogInterface.OnDismissListener onDialogDismiss = dialog -> dialogBinding = null;

}
