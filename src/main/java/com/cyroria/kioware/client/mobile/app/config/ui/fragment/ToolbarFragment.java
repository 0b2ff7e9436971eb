/*
 * Builds the toolbar settings screen from an XML preference resource and puts each button's skin
 * drawable on its enable checkbox. It hides the immersive-mode option on platforms older than
 * KitKat, where that mode does not exist. It also guards the Android-home checkbox with a change
 * listener: unchecking always goes through, but checking goes through only if the default home
 * app's package equals this app's package. Otherwise a dialog is shown and the change is rejected.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.ToolbarSkinItems;
import com.cyroria.kioware.client.mobile.app.Utils;

public class ToolbarFragment extends KWPreferenceFragment
{
    @Override
    public String getScreenshotName()
    {
        return "toolbar";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference calls below, because those keys exist only after this
        // resource is inflated; otherwise findPreference returns null and setIcon throws.
        addPreferencesFromResource(R.xml.fragment_toolbar_preferences);

        findPreference("backbuttonenabled").setIcon(ToolbarSkinItems.Back.getDrawable());
        findPreference("forwardbuttonenabled").setIcon(ToolbarSkinItems.Forward.getDrawable());
        findPreference("homebuttonenabled").setIcon(ToolbarSkinItems.Home.getDrawable());
        findPreference("refreshbuttonenabled").setIcon(ToolbarSkinItems.Refresh.getDrawable());
        findPreference("logoutbuttonenabled").setIcon(ToolbarSkinItems.Logoff.getDrawable());

        CheckBoxPreference checkBoxPreference = (CheckBoxPreference)findPreference("enableimmersivemode");
        // Immersive mode arrived with API 19 (KitKat), so on older devices the checkbox is taken
        // off the screen rather than left in a state where it does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            getPreferenceScreen().removePreference(checkBoxPreference);
        }

        // The same variable is reused here for a different preference.
        checkBoxPreference = (CheckBoxPreference)findPreference("enableandroidhome");
        // Only allow enabling when this app is the device's default home app
        Preference.OnPreferenceChangeListener createShortcutsClickListener = new Preference.OnPreferenceChangeListener()
            {
                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    // Starts as true so that turning the option off needs no check.
                    boolean checkboxResult = true;

                    if ((boolean) newValue == true)
                    {
                        ResolveInfo defaultHomeResolveInfo = Utils.getDefaultHomeApp();
                        boolean thisAppIsDefaultHome = false;
                        // If no default home app resolves, the flag stays false and enabling is
                        // refused.
                        if (defaultHomeResolveInfo != null)
                        {
                            String defaultHomePackageName = defaultHomeResolveInfo.activityInfo.applicationInfo.packageName;
                            if (defaultHomePackageName.length() > 0)
                            {
                                thisAppIsDefaultHome = defaultHomePackageName.equals(KioWareClientMobileApp.getAppContext().getApplicationInfo().packageName);
                            }
                        }

                        if (!thisAppIsDefaultHome)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.ipbTurnOnEnableAndroidHomeFailedTitle);
                            builder.setMessage(R.string.ipbTurnOnEnableAndroidHomeFailedMessage);
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.show();
                            // Returning false makes the preference framework discard the new
                            // value, so the box stays unchecked.
                            checkboxResult = false;
                        }
                    }

                    return checkboxResult;
                }
            };
        checkBoxPreference.setOnPreferenceChangeListener(createShortcutsClickListener);
    }
}
