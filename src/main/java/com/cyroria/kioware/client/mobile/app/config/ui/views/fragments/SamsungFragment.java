package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PackageIds;
import com.cyroria.kioware.client.mobile.app.databinding.SamsungFragmentBinding;
import com.cyroria.kioware.client.mobile.app.databinding.SamsungSupportNaBinding;

/**
 * Samsung Knox settings screen, bound to the activity-scoped KWCSettings. Without the Samsung
 * device support app only a notice is shown.
 */
public class SamsungFragment extends KWPreferenceFragment
{

    @Override
    public String getScreenshotName()
    {
        return "samsung";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.samsungfragment_title;
    }

    @Override
    public int getSummaryRes()
    {
        return R.string.samsungfragment_summary;
    }

    @Override
    public int getIconRes()
    {
        return R.drawable.ic_knox_icon;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        if (!Utils.isAppInstalled(PackageIds.sdsAppId)) {
            SamsungSupportNaBinding naBinding = DataBindingUtil.inflate(inflater, R.layout.samsung_support_na, container, false);
            return naBinding.getRoot();
        }
        SamsungFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.samsung_fragment, container, false);
        // Uses the same factory and activity scope as the other fragments, so edits here are seen
        // everywhere.
        binding.setKwcsettings(new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class));
        binding.setSamsungsupport(SamsungDeviceHelper.DEFAULT);
        return binding.getRoot();
    }

}
