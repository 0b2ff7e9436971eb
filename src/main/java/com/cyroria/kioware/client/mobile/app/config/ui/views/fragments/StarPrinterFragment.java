/*
 * Shows the Star printer settings screen: it inflates the data-bound layout and binds the
 * activity-wide KWCSettings instance, through which the layout reads and changes printer settings.
 * The title, summary and screenshot name come from fixed resources and strings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.StarPrinterFragmentBinding;

public class StarPrinterFragment extends KWPreferenceFragment {
  private StarPrinterFragmentBinding binding;


  @Override
  public int getTitleRes() {
    return AppResources.string.starprinterfragment_title;
  }

  @Override
  public int getSummaryRes() {
    return AppResources.string.starprinterfragment_summary;
  }

  @Override
  public int getIconRes() {
    return -1;
  }

  @Override
  public String getScreenshotName() {
    return "star_printers";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, AppResources.layout.star_printer_fragment, container, false);
    // Uses the default activity-scoped provider, which returns the KWCSettings instance already
    // stored for the activity if one exists.
    KWCSettings settings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
    binding.setKwcsettings(settings);
    return binding.getRoot();
  }


  @Override
  public void onStop() {
    super.onStop();
  }

}
