/*
 * Settings screen for the allowed-apps list, bound to the activity-scoped KWCSettings view model.
 * Its buttons sort the list by app label, replace it with every installed package, or reset it to
 * defaults. Adding follows a fixed chain: confirm dialog, then addAllApps (with a one-time
 * notice), then buildAppList, then a programmatic click on the sort button, so a freshly built
 * list is stored already sorted. onResume refreshes the accessibility and usage-access preferences
 * and flags whether either service is enabled.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.ApplicationManagerFragmentBinding;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ApplicationManagerFragment extends KWPreferenceFragment {
    private ApplicationManagerFragmentBinding binding;
    /**
     * Assigned in onCreateView; every listener below reads it, so they depend on onCreateView
     * having run first.
     */
    private KWCSettings kwcSettings;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public String getScreenshotName() {
        return "application_manager";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.appaclfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.appaclfragment_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.application_manager_fragment, container, false);

        // The activity is the owner, so fragments of the same activity that request KWCSettings
        // this way share one instance.
        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);

        binding.sortAppList.setOnClickListener(sortAppList);

        // Built once per view creation: the add prompt and the query-all-packages summary,
        // separated by a blank line, shown in the add confirmation dialog.
        String detailedMessage = String.format(Locale.getDefault(), "%s\n\n%s", getContext().getResources().getString(AppResources.string.ct_allowapps_listtools_add_message), getContext().getResources().getString(AppResources.string.query_all_pkg_dialog_summary));
        binding.addAllApps.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(AppResources.string.ct_allowapps_listtools_add_title)
                    .setMessage(detailedMessage)
                    .setPositiveButton(android.R.string.ok, addAllApps)
                    .setNegativeButton(android.R.string.cancel, null);
            builder.show();
        });
        binding.removeAllApps.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(AppResources.string.ct_allowapps_listtools_remove_title)
                    .setMessage(AppResources.string.ct_allowapps_listtools_remove_message)
                    .setPositiveButton(android.R.string.ok, removeAllApps)
                    .setNegativeButton(android.R.string.cancel, null);
            builder.show();
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.accessibilityPref.update();
        binding.usageAccessPref.update();
        // Either service is enough; for example, accessibility off but usage access on still sets
        // the flag to true.
        binding.setHasRequiredSettings(Utils.isAccessibilityServiceEnabled() || Utils.isUsageStatsAccessEnabled());
    }

    /**
     * Collects one entry per installed package, holding its package name and the names of all its
     * declared activities, then stores the list and sorts it.
     */
    private void buildAppList() {
        ArrayList<AppAclEntry> appsList = new ArrayList<>();
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");

        // GET_ACTIVITIES fills p.activities; without it the array stays null and no class names
        // would be collected.
        List<PackageInfo> packInfos = getContext().getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES
                | PackageManager.GET_META_DATA);
        for (int i = 0; i < packInfos.size(); i++) {
            PackageInfo p = packInfos.get(i);
            String packageName = p.packageName;

            // Skips this app's own packages, including the one this fragment belongs to, so they
            // never appear in the list.
            if (packageName.startsWith("com.cyroria.kioware.client.mobile")) {
                continue;
            }

            // The entry is added before its class names are filled, so if filling throws, the
            // entry stays in the list with whatever names were added.
            try {
                AppAclEntry appAcl = new AppAclEntry();
                appAcl.setPackageName(packageName);
                appsList.add(appAcl);

                // Packages that declare no activities have a null array; their entry is still
                // kept, just without class names added.
                if (p.activities != null) {
                    for (int j = 0; j < p.activities.length; j++) {
                        appAcl.getClassNames().add(p.activities[j].name);
                    }
                }
            } catch (Exception e) {
                Utils.LogErr(e);
            }
        }

        kwcSettings.setAllowedAppsList(appsList);
        // performClick runs sortAppList synchronously, so the list just stored is immediately
        // replaced by its sorted copy.
        binding.sortAppList.performClick();
    }

    /**
     * Sorts a copy of the current list case-insensitively by visible app label and stores the copy
     * back as a new list.
     */
    private View.OnClickListener sortAppList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<AppAclEntry> appsList = new ArrayList<>(kwcSettings.getAllowedAppsList());

            Collections.sort(appsList, new Comparator<AppAclEntry>() {
                @Override
                public int compare(AppAclEntry appAclEntry1, AppAclEntry appAclEntry2) {
                    // Labels are looked up again on every comparison, so sorting cost grows with
                    // the number of comparisons, not just the number of apps.
                    PackageManager packageManager = getContext().getPackageManager();

                    String appName1;
                    try {
                        appName1 = packageManager.getApplicationInfo(appAclEntry1.getPackageName(), 0).loadLabel(packageManager).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        // Uninstalled or unknown packages sort by their package name instead of a
                        // label.
                        appName1 = appAclEntry1.getPackageName();
                    }

                    String appName2;
                    try {
                        appName2 = packageManager.getApplicationInfo(appAclEntry2.getPackageName(), 0).loadLabel(packageManager).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        appName2 = appAclEntry2.getPackageName();
                    }

                    // Lower-casing makes "Calculator" and "camera" compare as "calculator" and
                    // "camera", so Calculator sorts first.
                    return appName1.toLowerCase().compareTo(appName2.toLowerCase());
                }
            });

            kwcSettings.setAllowedAppsList(appsList);
        }
    };
    /**
     * On the first use it shows a non-cancelable notice: OK saves the shown flag and builds the
     * list, while Cancel leaves the flag false and the list unchanged, so the notice appears again
     * next time. Once the flag is set, the list is built directly.
     */
    private final DialogInterface.OnClickListener addAllApps = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            SharedPreferencesProvider.MultiprocessSharedPreferences sharedPreferences =
                    SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            boolean dialogShown = sharedPreferences.getBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN", false);
            if (!dialogShown) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(AppResources.string.query_all_pkg_dialog_title)
                        .setMessage(AppResources.string.query_all_pkg_dialog_summary)
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which1) -> {
                            // commit writes the flag synchronously before buildAppList runs.
                            sharedPreferences.edit()
                                    .putBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN", true)
                                    .commit();
                            buildAppList();
                        });
                builder.show();
            } else {
                buildAppList();
            }
        }
    };
    /**
     * Replaces the whole list with the defaults from KWCSettings and discards every added entry.
     */
    private DialogInterface.OnClickListener removeAllApps = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            kwcSettings.setAllowedAppsList(KWCSettings.getDefaultAllowedAppsList());
        }
    };
}
