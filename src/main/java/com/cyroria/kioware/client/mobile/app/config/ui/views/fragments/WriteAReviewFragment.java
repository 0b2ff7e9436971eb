/*
 * Settings screen that invites the user to rate the app. Both rate buttons share one listener that
 * opens the store listing. A never-show-again button records the choice in the activity-scoped
 * settings model and asks the host activity to hide the review tab. The icon, title, summary and
 * screenshot-name getters describe the screen to its base fragment type.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.ActivityNotFoundException;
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
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.WriteAReviewFragmentBinding;

public class WriteAReviewFragment extends KWPreferenceFragment {

    private WriteAReviewFragmentBinding binding;
    private KWCLocalSettings kwcLocalSettings;


    /**
     * Only delegates to the inherited implementation, so the view-model creation extras are
     * unchanged.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public int getIconRes() {
        return AppResources.drawable.ic_writeareviewicon;
    }

    @Override
    public String getScreenshotName() {
        return "write_a_review";
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.ratefragment_summary;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.ratefragment_title;
    }

    /**
     * Held in a field so the same listener instance can be attached to both rate buttons in
     * onCreateView.
     */
    public View.OnClickListener onRateUsClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the store listing for this app's own package through the market scheme. If no
            // activity handles that scheme, startActivity throws ActivityNotFoundException, which
            // is caught and ignored here.
            intent.setData(Uri.parse("market://details?id=" + "com.cyroria.kioware.client.mobile.app"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store application is available on this device.
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // view to the container itself.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.write_a_review_fragment, container, false);
        binding.rateUs.setOnClickListener(onRateUsClick);
        binding.googlePlayRateUs.setOnClickListener(onRateUsClick);
        // Keyed on the activity rather than the fragment, so this fragment shares one
        // KWCLocalSettings instance with any other code that requests it from the same activity
        // while that activity lives.
        kwcLocalSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCLocalSettings.class);
        binding.neverShowAgain.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Writes -1 as the tab setting and then hides the tab. The cast means the
                        // host activity must be a ConfigMain, or a ClassCastException is thrown.
                        kwcLocalSettings.setShowWriteAReviewTab(-1);
                        ((ConfigMain) getActivity()).hideReviewTab(true);
                    }
                }
        );
        return binding.getRoot();
    }
}
