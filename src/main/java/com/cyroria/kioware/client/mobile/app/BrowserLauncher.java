/*
 * Routes an incoming view intent either into the kiosk's own locked activity or to an external
 * browser. On start it obtains KWCSettings through a ViewModelProvider and then checks
 * KioWareApplication.getActiveFlag(). When the flag is set, it forwards the data URI to
 * LockedActivity.defaultActivity with a quick-boot mode id. Otherwise it reloads settings and
 * looks for the saved browser package among activities that handle an http view intent, passing
 * the URI to a match. With no saved or installed match, a dialog lists the other browsers sorted
 * by label, stores the chosen package in settings, broadcasts the change and opens the URI there.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrowserLauncher extends AppCompatActivity {
    //region Member Fields
    private KWCSettings mKWCSettings;
    //endregion

    //region Private Methods
    private Intent getBrowserAppIntent()
    {
        // A null package means no browser has been chosen, and the caller then shows the picker
        // dialog.
        String sPackageName = this.mKWCSettings.getBrowserApp();
        if(sPackageName == null)
            return null;

        // This sample http URI only serves to find activities that handle web links. The real URI
        // is set on the returned intent later.
        Uri uri = Uri.parse("http://www.google.com");
        final PackageManager pm = getApplication().getPackageManager();

        Intent intent = new Intent(Intent.ACTION_VIEW, null);
        int flags = PackageManager.MATCH_ALL;
        intent.setData(uri);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, flags);

        for (ResolveInfo info : activities) {
            
            // The first activity belonging to the saved package wins, and its class is set
            // explicitly so no chooser appears.
            if (!info.activityInfo.packageName.equals(sPackageName))
                continue;

            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        }

        return null;
    }
    private void launchDefaultBrowser()
    {
        // Attempts to get the current default browser.
        this.mKWCSettings.LoadSettings(false);

        // Attempts to get the browser application selected in KioWare settings, and if so, we'll launch it immediately.
        Intent browserAppIntent = getBrowserAppIntent();
        // This path covers both no saved package and a saved package that no longer resolves.
        if (browserAppIntent == null){
            showBrowserAppDialog();
        }
        else
        {
            // With no URI to forward, it returns before starting anything or finishing.
            if (getIntent().getData() == null)
                return;

            browserAppIntent.setData(getIntent().getData());
            startActivity(browserAppIntent);
            finish();
        }
    }
    private void launchKioWareBrowser()
    {
        Intent kiowareLaunchIntent = new Intent();
        kiowareLaunchIntent.setComponent(LockedActivity.defaultActivity);
        kiowareLaunchIntent.setData(getIntent().getData());
        // Passes the id of QuickBootMode.NO_SPLASH_OR_XML_LOAD under the support
        // EXTRA_QUICK_BOOT_MODE key.
        kiowareLaunchIntent.putExtra("com.cyroria.kioware.client.mobile.app.support.EXTRA_QUICK_BOOT_MODE", LockedActivity.QuickBootMode.NO_SPLASH_OR_XML_LOAD.getId());
        startActivity(kiowareLaunchIntent);
        finish();
    }
    private void showBrowserAppDialog()
    {
        try
        {
            //region Retrieve List Of Browsers
            final PackageManager pm = getPackageManager();
            // Query for the ACTION_VIEW intents
            Intent intent = new Intent(Intent.ACTION_VIEW, null);
            intent.setData(Uri.parse("http://www.google.com"));
            int flags = PackageManager.MATCH_ALL;
            // Get all activities can resolve browser intent
            final List<ResolveInfo> availableBrowsers = pm.queryIntentActivities(intent, flags);
            //endregion

            //region Filter Out KioWare
            // Remove self browser
            for(int i = 0; i < availableBrowsers.size();){
                ResolveInfo info = availableBrowsers.get(i);
                if(info.activityInfo.packageName.equals(getPackageName()))
                    availableBrowsers.remove(i);
                else
                    i++;
            }
            //endregion

            //region Sort the Browsers List
            // Sort Browsers list
            Collections.sort(availableBrowsers, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                    String lb = lhs.activityInfo.loadLabel(pm).toString();
                    String rb = rhs.activityInfo.loadLabel(pm).toString();
                    // Ordering is case-insensitive first, with a case-sensitive tie-break.
                    // "Chrome" and "chrome" therefore keep a fixed order, and "Chrome" sorts first
                    // because 'C' sorts before 'c'.
                    int res = lb.compareToIgnoreCase(rb);
                    if (res == 0) res = lb.compareTo(rb);
                    return res;
                }
            });
            //endregion

            //region Add Browser Apps Into Dialog
            // Create Dialog for multiple Browsers
            final ArrayAdapter adapter = new ArrayAdapter<ResolveInfo>(
                    this,
                    AppResources.layout.app_list_item,
                    availableBrowsers) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled row is reused, and only a missing one is inflated. The label and
                    // icon are set on each call either way.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext())
                                .inflate(AppResources.layout.app_list_item, parent, false);
                    }
                    convertView.setPadding(5, 5, 5, 5);
                    String name = availableBrowsers.get(position).activityInfo.loadLabel(pm).toString();
                    ((TextView) convertView.findViewById(AppResources.id.app_name)).setText(name);
                    Drawable icon = availableBrowsers.get(position).activityInfo.loadIcon(pm);
                    ((ImageView) convertView.findViewById(AppResources.id.app_icon)).setImageDrawable(icon);
                    return convertView;
                }
            };
            //endregion

            if (adapter.getCount() <= 0)
                return;

            //region Show The Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppResources.string.select_default_browser);

            // -1 preselects nothing, and tapping an item acts at once because the dialog has no
            // confirm button.
            builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ResolveInfo info = (ResolveInfo) adapter.getItem(which);
                        // Store the chosen browser in the KioWare settings
                        KWCSettings settings = getSettings(BrowserLauncher.this);
                        // Stores the package in the same settings model that getBrowserAppIntent
                        // reads its package name from.
                        settings.setBrowserApp(info.activityInfo.packageName);

                        Utils.broadcastSettingsChanged();

                        Intent filledIntent = new Intent(Intent.ACTION_VIEW);
                        // The component is built explicitly from the activity's application
                        // package and class name, so the chosen browser handles the URI directly.
                        filledIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
                                info.activityInfo.name));
                        filledIntent.setData(getIntent().getData());
                        // Finally attempt to show the browser
                        startActivity(filledIntent);
                    } catch (Exception ex) {
                        // On failure, clear the preferred activities and fall back to a plain VIEW intent
                        Utils.LogErr(ex);
                        // On any failure, this app's preferred-activity defaults are cleared and a
                        // plain http view intent is left for the system to resolve.
                        pm.clearPackagePreferredActivities(getPackageName());

                        Intent filledIntent = new Intent(Intent.ACTION_VIEW);
                        filledIntent.setData(Uri.parse("http://www.google.com"));
                        startActivity(filledIntent);
                    }
                    // Reached after both the success and the fallback path, so the dialog closes
                    // and this activity finishes either way.
                    dialog.dismiss();
                    finish();
                }
            });
            // Back or an outside tap cannot dismiss the dialog, so leaving it requires picking a
            // browser.
            builder.setCancelable(false);
            builder.setPositiveButton(null, null);
            builder.show();
            //endregion
        }
        catch (Exception ex)
        {
            // Failures while querying, sorting or showing the dialog are only logged, and the
            // activity does not finish here.
            Utils.LogErr(ex);
        }
    }
    //endregion

    //region Methods Invoker
    static KWCSettings getSettings(BrowserLauncher instance)
    {
        // Lets the anonymous dialog listener reach the enclosing activity's settings.
        return instance.mKWCSettings;
    }
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }
    //endregion

    //region SuperClass Overrides
    @Override
    protected void onStart() {
        Utils.SetDefaultUncaughtExceptionHandler(getClass());
        super.onStart();
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        //region Initialize Settings (KWCSettings)
        ViewModelStoreOwner owner = this;
        // The factory receives the Application, and the provider returns the same KWCSettings
        // instance from this activity's ViewModelStore on later onStart calls.
        ViewModelProvider factory = new ViewModelProvider(owner, new SettingsViewModelFactory(getApplication()));
        this.mKWCSettings = factory.get(KWCSettings.class);
        //endregion

        if(KioWareApplication.getActiveFlag()) {
            // When the active flag is set, the URI opens inside the kiosk instead of in an
            // external browser.
            launchKioWareBrowser();
        } else {
            launchDefaultBrowser();
        }
    }
    //endregion
}
