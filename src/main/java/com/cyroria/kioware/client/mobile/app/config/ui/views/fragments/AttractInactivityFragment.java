/*
 * Settings screen for attract mode and inactivity, bound to both KWCSettings and KWCLocalSettings.
 * It shows the open-content-folder button only if some installed activity can view a
 * "resource/folder" URI built from the stored attract looper directory. The button resolves
 * placeholders in the looper URL, opens the resulting directory, and checks for a handler again
 * before launching.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.AttractInactivityFragmentBinding;

import java.util.Objects;

public class AttractInactivityFragment extends KWPreferenceFragment {
    private AttractInactivityFragmentBinding binding;
    private KWCSettings kwcSettings;
    private KWCLocalSettings kwcLocalSettings;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public String getScreenshotName() {
        return "attract_inactivity";
    }

    @Override
    public int getIconRes() {
        return AppResources.drawable.attract_inactivity_new;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.attractfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.attractfragment_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.attract_inactivity_fragment, container, false);

        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        // Same activity owner and factory as above, so this instance is shared with other
        // fragments of the activity as well.
        kwcLocalSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCLocalSettings.class);
        binding.setKwclocalsettings(kwcLocalSettings);


        binding.attractDirContent.setOnClickListener(openContentDir);
        // Must run after kwcSettings is assigned, because it reads the stored attract looper
        // directory.
        setAttractContentDirVisible();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the accessibility preference each time the fragment resumes, so it reflects
        // the service's current state.
        binding.accessibilityPref.update();
    }

    private void setAttractContentDirVisible() {
        //We don't actually do anything with this, we just are checking so we don't make the button visible if there's no resource folder handler on the device
        Uri attractContentUri = Uri.parse(kwcSettings.getAttractLooperDir().url);
        Intent attractContentDirCheckIntent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(attractContentUri, "resource/folder");
        // True only when the system resolves an activity for the intent; the check uses the stored
        // URL as-is, without placeholder substitution.
        binding.setResFolderAvail(!(attractContentDirCheckIntent.resolveActivityInfo(getActivity().getPackageManager(), 0) == null));
    }

    private final View.OnClickListener openContentDir = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Takes the URL from the preference view's current namedUrl rather than from
            // kwcSettings; requireNonNull throws if it is unset. Placeholders are substituted
            // using both settings models before the directory helper and parsing run.
            Uri attractLooperUri = Uri.parse(
                    Utils.ensureAttractLooperDir(
                            Utils.Substitution.substituteAll(
                                    Objects.requireNonNull(binding.attractLooperDir.namedUrl.get()).url,
                                    kwcSettings,
                                    kwcLocalSettings
                            )
                    )
            );
            Intent contentDir = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(attractLooperUri, "resource/folder");
            // The substituted URI can differ from the one checked at view creation, and
            // startActivity would throw ActivityNotFoundException if nothing handles it, so
            // resolution is checked again here.
            if (contentDir.resolveActivityInfo(getActivity().getPackageManager(), 0) != null) {
                getActivity().startActivity(contentDir);
            }
        }
    };
}
