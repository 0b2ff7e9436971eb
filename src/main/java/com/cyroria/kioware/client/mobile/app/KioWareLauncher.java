/*
 * Chooses which activity the device's home action opens, based on stored kiosk settings. onStart
 * builds the settings view model and the device settings, and every later method reads them, so
 * onStart must run before anything else in the class. launchDefault starts the configured single
 * app when single-app mode is on; otherwise it falls back to the base launcher. getHomeIntent
 * sends the user to the configuration screen, to a configured or other home app, or to a dialog of
 * installed home activities. The dialog saves the chosen package as the home app and passes the
 * resulting intent to the caller's callback instead of returning it.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.LauncherActivity;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KioWareLauncher extends LauncherActivity {

    private DeviceSettings deviceSettings;
    /**
     * Assigned in onStart and read by getHomeApp, launchDefault, getHomeIntent and, through
     * getKWCSettings, the dialog's click listener.
     */
    private KWCSettings mKWCSettings;

    @Override
    protected void onStart() {
        SettingsViewModelFactory mVMFactory = new SettingsViewModelFactory(getApplication());
        // A ViewModelProvider scoped to this activity returns the same KWCSettings instance for
        // the activity's lifetime, including across configuration changes.
        mKWCSettings = new ViewModelProvider(this, mVMFactory)
                .get(KWCSettings.class);
        Utils.SetDefaultUncaughtExceptionHandler(getClass());
        deviceSettings = DeviceSettings.getInstance();
        Utils.SetDefaultUncaughtExceptionHandler(getClass());
        super.onStart();
    }

    /**
     * Returns an explicit launch intent for the first CATEGORY_HOME activity whose package equals
     * the configured home app. It returns null when no home app is set, when the setting names the
     * system settings package, or when that package has no installed home activity.
     */
    private Intent getHomeApp() {
        String homeApp = mKWCSettings.getHomeApp();
        Intent appIntent = null;
        if (homeApp != null && homeApp != "") {
            // The system settings package is also filtered out of the selection dialog, so it is
            // never treated as a home app.
            if(homeApp.equals("com.android.settings")) {
                return null;
            }
            PackageManager pkgMgr = this.getApplication().getPackageManager();
            List<ResolveInfo> mListEntries;
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_HOME);
            mListEntries = pkgMgr.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo r : mListEntries) {
                if (r.activityInfo.packageName.equals(homeApp)) {
                    String packageName = r.activityInfo.packageName;
                    String name = r.activityInfo.name;
                    appIntent = new Intent(Intent.ACTION_MAIN);
                    appIntent.setClassName(packageName, name);
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return appIntent;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isStartOnBootEnabled() {
        // Reads the flag from the default shared preferences; a missing key counts as disabled.
        return SharedPreferencesProvider.getDefaultSharedPreferences(this).getBoolean("START_ON_BOOT_ENABLED", false);
    }

    @Override
    public void launchDefault() {
        // Reloads the stored settings before deciding, so a change made since onStart takes
        // effect.
        mKWCSettings.LoadSettings(false);
        String singleAppApp = mKWCSettings.getSingleAppModeApp();
        // Single-app mode applies only when it is enabled and the app name is non-empty; the first
        // CATEGORY_LAUNCHER activity of that package is used.
        if (singleAppApp != null && !singleAppApp.equals("") && (mKWCSettings.getSingleAppModeEnabled())) {
            try {
                PackageManager pkgMgr = this.getApplication().getPackageManager();
                String packageName = null;
                String activityName = null;
                List<ResolveInfo> mListEntries;
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mListEntries = pkgMgr.queryIntentActivities(mainIntent, 0);
                for (ResolveInfo r : mListEntries) {
                    if (r.activityInfo.packageName.equals(singleAppApp)) {
                        packageName = r.activityInfo.packageName;
                        activityName = r.activityInfo.name;
                        break;
                    }
                }
                // If no launcher activity of the configured package is installed, the base
                // behaviour is used instead.
                if (packageName == null | activityName == null) {
                    super.launchDefault();
                    return;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, activityName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is set. Any failure is logged and nothing is launched.
                getApplication().startActivity(intent);
            } catch(Exception e) {
                Utils.LogErr(e);
            }
        } else {
            super.launchDefault();
        }
    }

    @Override
    public Intent getHomeIntent(ValueCallback<Intent> callback) {
        // The configuration screen takes priority while SystemAppUtils.DEFAULT reports it is
        // available and the selectHomeApp.flg marker under UserData in the storage directory does
        // not yet exist.
        if (SystemAppUtils.DEFAULT.isAvailable() &&
                !(new File(Utils.getStorageDir(), "UserData/selectHomeApp.flg")).exists()) {
            final Intent intents = new Intent(this, ConfigMain.class);
            // These flags bring an existing ConfigMain instance to the front instead of stacking a
            // new copy.
            intents.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            return intents;
        } else {
            mKWCSettings.LoadSettings(false);
            Intent intent = getHomeApp();
            if(intent != null) {
                // if the config specified home app is ourselves, show the app drawer instead.
                if(intent.getComponent() != null && intent.getComponent().getPackageName().equals(getPackageName()) && Utils.isDefaultHomeApp()) {
                    intent = new Intent(this, AppDrawerActivity.class);
                }
            } else {
                // With no usable configured home app, Utils supplies another installed home app,
                // which may also be null.
                intent = Utils.getNonKioWareHomeApp(this);
            }

            // The picker is shown when no intent was found, and also whenever this activity was
            // started with the EXTRA_STARTED_FROM_KIOWARE extra set to true, even if an intent
            // exists.
            if(intent == null || getIntent().getBooleanExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_STARTED_FROM_KIOWARE", false)) {
                if(showHomeAppDialog(callback)) {
                    // A null return means the dialog is showing and the chosen intent will arrive
                    // later through callback.
                    return null;
                } else {
                    // If the dialog cannot be shown, this package's preferred-activity defaults
                    // are cleared and a bare ACTION_MAIN intent with no component is returned.
                    getPackageManager().clearPackagePreferredActivities(getPackageName());
                    intent = new Intent(Intent.ACTION_MAIN);
                    return intent;
                }
            }

            return intent;
        }
    }

    @Override
    public boolean canProvision() {
        // deviceSettings is only assigned in onStart.
        return deviceSettings.canProvision();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Returns true only when the dialog was actually shown. It returns false when no home
     * activities remain after filtering or when building the dialog throws; in that case the
     * exception is logged.
     */
    public boolean showHomeAppDialog(ValueCallback<Intent> callback) {
        try {
            final PackageManager mPkgMgr = this.getPackageManager();
            final List<ResolveInfo> mListEntries;
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN,
                    null);
            mainIntent.addCategory(Intent.CATEGORY_HOME);
            mListEntries = mPkgMgr.queryIntentActivities(mainIntent, 0);

            // x advances only when nothing is removed, so the entry that shifts into slot x after
            // a removal is still checked; for example, [settings, settings, A] removes index 0
            // twice and then steps past A.
            for(int x=0;x<mListEntries.size();) {
                if(mListEntries.get(x).activityInfo.packageName.equals("com.android.settings")) {
                    mListEntries.remove(x);
                } else {
                    x++;
                }
            }

            // Sort by label
            Collections.sort(mListEntries,
                    new Comparator<ResolveInfo>() {

                        // Labels are ordered case-insensitively, and ties fall back to a
                        // case-sensitive compare. For example, "Home" versus "home" gives 0 and
                        // then 72 - 104 = -32, so "Home" sorts first.
                        public int compare(ResolveInfo co1,
                                           ResolveInfo co2) {
                            String sb1 = co1.activityInfo
                                    .loadLabel(mPkgMgr).toString();
                            String sb2 = co2.activityInfo
                                    .loadLabel(mPkgMgr).toString();

                            int comparison = sb1.compareToIgnoreCase(sb2);
                            if (comparison == 0) {
                                comparison = sb1.compareTo(sb2);
                            }
                            return comparison;
                        }
                    });

            // Adapter listing the home apps with label and icon
            final ArrayAdapter<ResolveInfo> mAdapter = new ArrayAdapter<ResolveInfo>(
                    this, AppResources.layout.app_list_item, mListEntries) {
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    View row;

                    // Reuses a recycled row when the list provides one and inflates a new row only
                    // otherwise.
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) parent
                                .getContext().getSystemService(
                                        Activity.LAYOUT_INFLATER_SERVICE);
                        row = inflater.inflate(AppResources.layout.app_list_item, parent,
                                false);
                    } else {
                        row = convertView;
                    }

                    row.setPadding(5, 5, 5, 5);

                    String sc = mListEntries.get(position).activityInfo
                            .loadLabel(mPkgMgr).toString();

                    TextView tv = row
                            .findViewById(AppResources.id.app_name);
                    tv.setText(sc);

                    Drawable d = mListEntries.get(position).activityInfo
                            .loadIcon(mPkgMgr);
                    ImageView im = row
                            .findViewById(AppResources.id.app_icon);
                    im.setImageDrawable(d);

                    return row;
                }
            };

            if(mAdapter.getCount() > 0) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        this);

                alertDialogBuilder.setTitle(AppResources.string.launch_pleaseselect);
                // Index -1 leaves nothing preselected. Tapping an item acts at once; there is no
                // confirm button.
                alertDialogBuilder.setSingleChoiceItems(mAdapter, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                try {
                                    ResolveInfo resInfo = mAdapter
                                            .getItem(which);
                                    ActivityInfo item = resInfo.activityInfo;
                                    // Saves only the package name as the new home app, then
                                    // announces the settings change through Utils before building
                                    // the intent.
                                    getKWCSettings(KioWareLauncher.this).setHomeApp(resInfo.activityInfo.packageName);
                                    Utils.broadcastSettingsChanged();
                                    Intent appIntent = null;
                                    // Picking this app's own home activity opens AppDrawerActivity
                                    // instead, the same substitution getHomeIntent makes.
                                    if(item.applicationInfo.packageName.equals(getPackageName())) {
                                        appIntent = new Intent(KioWareLauncher.this, AppDrawerActivity.class);
                                    } else {
                                        appIntent = new Intent(Intent.ACTION_MAIN);
                                        appIntent.addCategory(Intent.CATEGORY_HOME);
                                        appIntent.setComponent(new ComponentName(
                                                item.applicationInfo.packageName,
                                                item.name));
                                    }
                                    callback.onReceiveValue(appIntent);
                                } catch (Exception e) {
                                    // On failure the callback still receives an intent: preferred
                                    // defaults are cleared and a generic CATEGORY_HOME intent
                                    // without a component is sent.
                                    Utils.LogErr(e);
                                    getPackageManager().clearPackagePreferredActivities(getPackageName());
                                    Intent appIntent = new Intent(Intent.ACTION_MAIN);
                                    appIntent.addCategory(Intent.CATEGORY_HOME);
                                    callback.onReceiveValue(appIntent);
                                }
                                // Whether or not the selection succeeded, the dialog is closed and
                                // this launcher activity finishes after the callback.
                                dialog.dismiss();
                                finish();
                            }
                        });
                // The dialog cannot be cancelled, so the user has to pick an entry to leave it.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(null, null);

                AlertDialog alertDialog = alertDialogBuilder
                        .create();

                alertDialog.show();
                return true;
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }
        return false;
    }

    /**
     * Static accessor used by the anonymous click listener; it returns null if onStart has not yet
     * run.
     */
    static KWCSettings getKWCSettings(KioWareLauncher it) {
        return it.mKWCSettings;
    }
}
