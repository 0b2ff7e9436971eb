/*
 * Lists keyboard wedges and lets the user add one. Tapping the connected devices preference
 * rebuilds its entries from the current input devices. Choosing a device appends a new
 * KeyboardWedge with that name to KWCSettings and then opens KeyboardWedgeDetailFragment on it.
 * The binding, the selection callback and the handler are the state that links the click to the
 * later edit screen.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.KeyboardWedgeFragmentBinding;

import java.util.ArrayList;

/**
 * Fragment to handle Keyboard Wedge settings for the applications.
 */
public class KeyboardWedgeFragment extends KWPreferenceFragment
{
	private KeyboardWedgeFragmentBinding binding;
	/**
	 * Posts the delayed opening of the detail screen. It is created together with the fragment, so
	 * it runs tasks on the looper of the thread that built it.
	 */
	private Handler handler = new Handler();
	/**
	 * Null until the first click on the connected devices preference.
	 */
	private androidx.databinding.Observable.OnPropertyChangedCallback deviceCallback;

	@Override
	public int getIconRes()
	{
		return -1;
	}

	@Override
	public String getScreenshotName() {
		return "keyboard_wedge";
	}

	@Override
	public int getTitleRes()
	{
		return R.string.wedgefragment_title;
	}

	@Override
	public int getSummaryRes()
	{
		return R.string.wedgefragment_summary;
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate(inflater, R.layout.keyboard_wedge_fragment, container, false);
		binding.setKwcsettings(ViewModelProviders.of(getActivity()).get(KWCSettings.class));
		binding.connectedDevices.setOnClickListener(getConnectedDevices);
		return binding.getRoot();
	}

	private View.OnClickListener getConnectedDevices = new View.OnClickListener(){
		@Override
		public void onClick(View view) {

			final KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
			int[] ids = InputDevice.getDeviceIds();
			ArrayList<String> deviceList = new ArrayList<>();

			for(int i = 0; i < ids.length; i ++)
			{
				InputDevice device = InputDevice.getDevice(ids[i]);

				// Skips missing devices, devices with no name or an empty name, and names already
				// configured as a wedge, so the list offers only new devices. Two devices that
				// share a new name both appear.
				if(device != null && device.getName() != null && device.getName().length() != 0)
				{
					boolean wedgeExists = false;
					for(KeyboardWedge k : kwcSettings.getKeyboardWedgeList())
					{
						if(k.getDeviceName().equals(device.getName()))
						{
							wedgeExists = true;
							break;
						}
					}
					if(!wedgeExists)
						deviceList.add(device.getName());
				}
			}
			final String[] entriesArr = new String[deviceList.size()];
			deviceList.toArray(entriesArr);
			binding.connectedDevices.setEntries(entriesArr);
			// A new callback is added on every click, and the one from the previous click is
			// removed first.
			if(deviceCallback != null)
				binding.connectedDevices.selectedValue.removeOnPropertyChangedCallback(deviceCallback);
			deviceCallback = new androidx.databinding.Observable.OnPropertyChangedCallback(){
				@Override
				public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
					// -1 means nothing is selected. The reset below sets -1 again, and this check
					// stops that change from adding a second wedge.
					if(binding.connectedDevices.selectedValue.get() == -1)
						return;

					ArrayList<KeyboardWedge> wedgeList = new ArrayList<>(kwcSettings.getKeyboardWedgeList());
					KeyboardWedge keyboardWedge = new KeyboardWedge();
					// The index points into entriesArr from the same click, which the callback
					// captured, so it matches the entries shown.
					keyboardWedge.setDeviceName(entriesArr[binding.connectedDevices.selectedValue.get()]);
					wedgeList.add(keyboardWedge);
					kwcSettings.setKeyboardWedgeList(wedgeList);
					binding.connectedDevices.selectedValue.set(-1);
					// Index of the wedge just appended. With two wedges before, the list now has
					// three and the detail screen edits index 2.
					final int wedgeCount = wedgeList.size() - 1;
					// After 100 ms the detail fragment is pushed onto the host activity, which
					// must be a KWPreferenceActivity.
					handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							KeyboardWedgeDetailFragment keyboardWedgeDetailFragment = new KeyboardWedgeDetailFragment();
							Bundle bundle = new Bundle();
							bundle.putInt("editIndex", wedgeCount);
							keyboardWedgeDetailFragment.setArguments(bundle);
							((KWPreferenceActivity)getActivity()).pushFragment(keyboardWedgeDetailFragment, true);
						}
					}, 100);
				}
			};
			binding.connectedDevices.selectedValue.addOnPropertyChangedCallback(deviceCallback);
		}
	};
}
