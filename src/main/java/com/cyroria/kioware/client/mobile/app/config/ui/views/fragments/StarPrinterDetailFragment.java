/*
 * Edits one entry of the Star printer list, chosen by the "editIndex" argument. A copy of that
 * printer is bound to the form and kept in the inherited kwObservable, so edits do not touch the
 * stored list until save runs. save then builds a new list, puts a fresh copy of the edited
 * printer at the same index, and hands that list to KWCSettings. The arguments must be set, and
 * editIndex must be within the list's bounds, or get() throws.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter;
import com.cyroria.kioware.client.mobile.app.databinding.StarPrinterDetailFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class StarPrinterDetailFragment extends KWPreferenceDetailFragment {


  private StarPrinterDetailFragmentBinding binding;
  private int editIndex;


  @Override
  public int getTitleRes() {
    return AppResources.string.edit_star_printer_title;
  }

  @Override
  public int getSummaryRes() {
    return AppResources.string.edit_star_printer_summary;
  }

  @Override
  public String getScreenshotName() {
    return "star_printer_detail";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    SettingsViewModelFactory viewModelFactory = new SettingsViewModelFactory(getActivity().getApplication());
    kwcSettings = new ViewModelProvider(getActivity(), viewModelFactory).get(KWCSettings.class);
    binding = DataBindingUtil.inflate(inflater, AppResources.layout.star_printer_detail_fragment, container, false);
    Bundle args = getArguments();
    // getInt returns 0 when the key is absent, which would select the first printer.
    editIndex = args.getInt("editIndex");
    List<StarPrinter> starPrinters = kwcSettings.getStarPrinterList();
    StarPrinter printerToEdit = starPrinters.get(editIndex).copy();

    kwObservable = printerToEdit;
    binding.setPrinter(printerToEdit);
    return binding.getRoot();
  }

  @Override
  void save() {
    // A new list is built and passed to the setter instead of modifying the list KWCSettings
    // returned.
    ArrayList<StarPrinter> star_printers = new ArrayList<>(kwcSettings.getStarPrinterList());
    // Copied again so that later edits to the still-bound form object cannot reach the saved list.
    star_printers.set(editIndex, ((StarPrinter) kwObservable).copy());
    kwcSettings.setStarPrinterList(star_printers);
  }
}
