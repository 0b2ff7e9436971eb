/*
 * Kiosk management settings screen that binds the activity-scoped KWCSettings and shows a journals
 * row only when a server URL is set and the local license model equals 3. The flag is computed in
 * onCreate for the first layout and recomputed in onResume. Tapping the row runs ConfigMain's
 * console login task with the activity's server connection, and that task's callback pushes a
 * JournalEntryFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.KioskManagementFragmentBinding;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KioWareServerConnection;

public class KioskManagementFragment extends KWPreferenceFragment
{
    private KioskManagementFragmentBinding binding;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    KioWareServerConnection connection;
    KWCSettings kwcSettings;
    KWCLocalSettings kwcLocalSettings;
    /**
     * True only when the server URL is non-empty and getLicenseModel returns 3, and it decides
     * whether the journals row is visible.
     */
    boolean hasServerUrl = false;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public int getIconRes() {  return AppResources.drawable.kiosk_management_new; }

    @Override
    public String getScreenshotName()
    {
        return "kiosk_management";
    }

    @Override
    public int getSummaryRes()
    {
        return AppResources.string.serverfragment_summary;
    }

    @Override
    public int getTitleRes()
    {
        return AppResources.string.serverfragment_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SettingsViewModelFactory androidViewModelFactory = new SettingsViewModelFactory(getActivity().getApplication());

        // Both view models come from a provider scoped to the activity, so they are the same
        // instances other fragments of that activity get.
        kwcSettings = new ViewModelProvider(getActivity(), androidViewModelFactory).get(KWCSettings.class);
        kwcLocalSettings = new ViewModelProvider(getActivity(), androidViewModelFactory).get(KWCLocalSettings.class);

        // Computed here so that onCreateView can set the row's initial visibility before onResume
        // runs.
        hasServerUrl = kwcSettings.getServerUrl().length() > 0 && kwcLocalSettings.getLicenseModel() == 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
    {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.kiosk_management_fragment, parent, false);

        binding.setKwcsettings(kwcSettings);

        /* Journals are only shown when a server is configured */
        binding.journals.setVisibility(hasServerUrl ? View.VISIBLE : View.GONE);

        binding.journals.setOnClickListener((v) ->
        {
            ConfigMain cm = (ConfigMain) getActivity();
            // Returns quietly when the fragment is no longer attached to an activity.
            if (cm == null) return;
            KioWareServerConnection con = cm.getServerConnection();
            ((ConfigMain)getActivity()).doConsoleLoginTask(con, () -> ((KWPreferenceActivity)getActivity()).pushFragment(new JournalEntryFragment(), true));
        });

        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-evaluated on every resume so the row follows changes made to the shared settings
        // while this screen was hidden.
        int len = kwcSettings.getServerUrl().length();

        hasServerUrl = len > 0 && kwcLocalSettings.getLicenseModel() == 3;
        binding.journals.setVisibility(hasServerUrl ? View.VISIBLE : View.GONE);
    }
}
