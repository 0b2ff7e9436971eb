/*
 * When the knox_enabled switch is being turned on, this switch preference starts an asynchronous
 * license check through SamsungDeviceHelper before the base class toggles the switch. The check
 * reports back through an IInitCompleteListener callback. If the check succeeds in the expected
 * device mode, the setting keeps its value. Otherwise the callback forces setKnoxEnabled(false)
 * and shows a failure alert.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult;

/**
 * Switch preference for Samsung specific features; turning on Knox runs a license check first.
 */
public class SamsungSwitchPreference extends KWSwitchPreference
{

    private static final int adminRequest = 646;

    private KWCSettings mSettings;

    public SamsungSwitchPreference (Context context) {
        super(context);
    }

    public SamsungSwitchPreference (Context context, AttributeSet attrs) {
        super(context, attrs);

        // KWCSettings is built through the factory and scoped to the activity, so the license
        // callback writes to the instance that the activity's other settings screens use.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        mSettings = new ViewModelProvider(getActivity(), factory)
                .get(KWCSettings.class);
    }

    @Override
    public void onPreferenceClick (View view) {
        // will be set after this point
        boolean isChecked = checked.get();

        switch(view.getId()) {
            case R.id.knox_enabled:
                // isChecked is read before super toggles the switch, so false means the switch is
                // being turned on. Switching it off skips the check, and so do clicks on switches
                // with other ids.
                if (!isChecked) {
                    doKnoxLicenseCheck(true, view.getId());
                }
                break;
        }

        // The check has only been started at this point, so the switch toggles at once and the
        // callback may override the setting later.
        super.onPreferenceClick(view);
    }

    private void doKnoxLicenseCheck(boolean enable, int switchId)
    {
        SamsungDeviceHelper.DEFAULT.beginInit2(enable, new IInitCompleteListener.Stub() {
            @Override
            public void onComplete(final KnoxInitResult result)
            {
                // Success needs both the success flag and the expected device mode. Writing back
                // the current value leaves the newly toggled state in place.
                if(result.Success && result.DeviceMode == DeviceModes.Samsung) {
                    mSettings.setKnoxEnabled(mSettings.getKnoxEnabled());
                } else {
                    // Disable the switch for the case where the onPreferenceClick enabled it
                    mSettings.setKnoxEnabled(false);

                    // The alert is built on the activity because it needs a window context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(R.string.key_auth_failure_alert_title);
                    builder.setMessage(R.string.key_auth_failure_alert_description);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
            }
        });
    }
}
