package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.KWChromecastList;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.ChromecastConfigListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KioWareChromecastConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 <pre>
 A custom {@link KWPreference} used for searching for {@link KioWareChromecastConfig} devices on the current network.
 </pre>
 */
public class ChromecastSearchPreference extends KWPreference {
  private KioWareChromecastConfig chromecast;
  private boolean listening = false;
  private Context mContext;
  /**
   * Shared settings view model. The Chromecast list is copied from it and written back to it
   * whenever a switch changes.
   */
  private KWCSettings mKwcSettings = null;
  private ArrayList<Chromecast> chromecastsList;
  private Map<String, KWChromecastList.KWChromecastEntry> chromecastListMap;

  public ChromecastSearchPreference(Context context) {
    super(context);
    init(context);
}

  public ChromecastSearchPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void finish() {
    try {
      chromecast.finish();
      chromecast = null;
    } catch (Exception e) {
      Utils.LogErr(e);
    }
  }

  /**
   <pre>
   Starts listening for Chromecast devices and activates {@link #binding}'s {@link KWPreferencePropertyBinding#progressBar}.
   Creates a {@link KWSwitchPreference} for each device in {@link KioWareChromecastConfig#getCachedList()} and adds it to {@link KWPreferencePropertyBinding#listItems}.
   In order for the change to be saved, the individual {@link KWSwitchPreference#checked} must be ticked.
   </pre>
   */
  private void startListening() {
    listening = true;
    binding.progressBar.setVisibility(View.VISIBLE);

    try {
      // Stops any earlier search first so that a restart does not leave two searches running.
      chromecast.stopListening();
      //Fall back to the default cast appId when none is configured.
      String appid = mKwcSettings.getChromecastAppID();
      if (appid == null || appid.length() == 0)
      {
        appid = mContext.getString(R.string.chromecast_app_id);
      }
      chromecast.startListening(appid);
      // Devices already found before this search started are moved into the view and removed from
      // the cache, so each cached device is shown only once.
      Map<String, String> cachedList = chromecast.getCachedList();
      Iterator<Map.Entry<String, String>> iterator = cachedList.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        String name = entry.getKey();
        String serial = entry.getValue();
        boolean chromecastStatus = false;
        try {
          chromecastStatus = mKwcSettings.getChromecastEnabled();
        } catch (Exception e) {}
        // The map key is passed as the MAC address and the value as the name, following the
        // parameter order of addChromeCastToList.
        addChromeCastToList(name, serial, chromecastStatus, false);
        iterator.remove();
      }

    } catch (Exception e) {
      Utils.LogErr(e);
      // Any failure ends the search and hides the progress bar. The button text is not reset here.
      stopListening();
    }
  }

  /**
   <pre>
   Stops the search and deactivates {@link KWPreferencePropertyBinding#progressBar}.
   </pre>
   */
  private void stopListening() {
    listening = false;
    binding.progressBar.setVisibility(View.GONE);

    try {
      if (chromecast != null)
        chromecast.stopListening();
    } catch (Exception e) {
      Utils.LogErr(e);
    }
  }

  /**
   <pre>
   Creates a {@link KWSwitchPreference} from {@code macAddr} and {@code deviceName} and adds it to the {@link #binding} {@link KWPreferencePropertyBinding#listItems}.
   NOTE: THIS IS NOT GUI THREAD FRIENDLY!
   </pre>
   @param enabled currently not applied to the entry
   @param macAddr String representation of this Chromecast device's MAC Address
   @param deviceName String representation of this Chromecast device's name
   @param fromQuery true when restoring from the saved Chromecast List; the entry is then added checked and without the duplicate checks
   */
  public void addChromeCastToList(String macAddr, String deviceName, boolean enabled, boolean fromQuery) {
    // Entries restored from saved settings skip the duplicate checks. Found devices are skipped if
    // they are already saved or already shown with the same MAC.
    if (!fromQuery) {
      Chromecast newChromecast = new Chromecast();
      newChromecast.setName(deviceName);
      newChromecast.setId(macAddr);
      if (chromecastsList.contains(newChromecast))
        return;

      int deviceCount = binding.listItems.getChildCount();
      boolean isContained = false;
      for (int i = 0; i < deviceCount; i++) {
        KWSwitchPreference preference = (KWSwitchPreference) binding.listItems.getChildAt(i);
        String testMacAddr = preference.summary.get();
        if (macAddr.equals(testMacAddr)) {
          isContained = true;
          break;
        }
      }
      if (isContained)
        return;
    }

    // create a switch preference for the device
    final KWSwitchPreference pref = new KWSwitchPreference(mContext);
    //set the values before attaching the listener so the listener is not triggered by them
    pref.title.set(deviceName);
    pref.summary.set(macAddr);
    pref.summaryOn.set(macAddr);
    pref.summaryOff.set(macAddr);
    // Restored entries start checked and new finds start unchecked. The checked state is set
    // before the listener is attached so that setting it does not fire the listener.
    pref.checked.set(fromQuery);
    LinearLayout.LayoutParams nps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    pref.setLayoutParams(nps);
    KWSwitchPreference.setListener(pref, new InverseBindingListener() {
      @Override
      public void onChange() {
        final KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        final Chromecast cc = new Chromecast();
        cc.setId(pref.summary.get());
        cc.setName(pref.title.get());
        if (pref.checked.get()) {
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
          alertDialog.setTitle(R.string.are_you_sure);
          alertDialog.setMessage(R.string.chromecastdevice_enablemessage);
          alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The device is added only after the user confirms. Cancelling unchecks the switch,
              // which runs the listener again with checked false.
              chromecastsList.add(cc);
              kwcSettings.setChromecastList(chromecastsList);
            }
          });
          alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              pref.checked.set(false);
            }
          });
          alertDialog.show();
        } else {
          if (chromecastsList.contains(cc))
            chromecastsList.remove(cc);
        }
        // The list is written back at once, which can happen before the dialog is answered; the
        // confirmed add writes it again.
        kwcSettings.setChromecastList(chromecastsList);
      }
    });
    binding.listItems.addView(pref);

  }

  /**
   <pre>
   Initializes the {@link KioWareChromecastConfig} for the current {@code context} and acquires modifiable references to {@link #mKwcSettings}, {@link #chromecastsList}, and the {@link #binding} {@link KWPreferencePropertyBinding#textButton}.
   Also, populates the {@link KWPreferencePropertyBinding#listItems} with previously-found Chromecast devices from {@link #mKwcSettings}'s {@link KWCSettings#getChromecastList()}.
   </pre>
   @param context Host activity's context
   */
  public void init(Context context) {
    this.mContext = context;
    // Requires the host activity to exist when the view is constructed.
    mKwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
    this.chromecastsList = new ArrayList<Chromecast>(mKwcSettings.getChromecastList());
    chromecast = new KioWareChromecastConfig(getActivity());
    chromecast.setListener(listener);
    binding.textButton.setText(this.mContext.getString(R.string.start));
    binding.textButton.setVisibility(VISIBLE);
    binding.textButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listening) {
          stopListening();
          binding.textButton.setText(mContext.getString(R.string.start));
        } else {
          startListening();
          binding.textButton.setText(mContext.getString(R.string.stop));
        }
      }
    });

    binding.listItems.setVisibility(VISIBLE);
    // Shows the previously saved devices as checked switches before any search is run.
    for (Chromecast device : chromecastsList) {
      addChromeCastToList(device.getId(), device.getName(), mKwcSettings.getChromecastEnabled(), true);
    }
  }

  private ChromecastConfigListener listener = new ChromecastConfigListener() {
    @Override
    public void deviceFound(String macAddr, final String deviceName) {
      // Results that arrive after the search has stopped are ignored.
      if (listening) {
        addChromeCastToList(macAddr, deviceName, mKwcSettings.getChromecastEnabled(), false);
      }
    }

    @Override
    public void deviceRemoved(String deviceName) {
    }

    @Override
    public void onError(final String msg) {
      stopListening();
      // Callbacks can arrive off the UI thread, so the error dialog is posted to the UI thread.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
          alertDialog.setTitle(R.string.error);
          alertDialog.setMessage(msg);
          alertDialog.setPositiveButton(android.R.string.ok, null);
          alertDialog.show();
        }
      });
    }
  };

  /**
   <pre>
   {@inheritDoc}
   Closes the {@link KioWareChromecastConfig} and stops listening for devices. This happens in case a user has navigated away from the {@link ChromecastSearchPreference}.
   </pre>
   @param visibility Desired visibility of the {@link ChromecastSearchPreference}
   */
  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE) {
      // A new config object is made each time the window becomes visible, because hiding the
      // window calls finish and sets chromecast to null.
      chromecast = new KioWareChromecastConfig(getActivity());
      chromecast.setListener(listener);
    } else if (visibility == GONE || visibility == INVISIBLE) {
      // Leaving the screen stops the search and releases the config.
      stopListening();
      finish();
    }
  }
}
