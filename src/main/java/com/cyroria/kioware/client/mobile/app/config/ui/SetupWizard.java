/*
 * Builds and runs a step-by-step setup dialog, then turns the answers into device settings.
 * createFlow creates every page, joins the pages into a WizardNode graph grouped by WizardFlow,
 * and adds DecisionWV nodes that pick a branch from answers already given. run() shows that graph
 * in a WizardDialog. Answers live in a GuidedSetupSettings object reached through the page held in
 * wv, so createFlow must run before anything reads the settings. When the dialog closes with the
 * wizard finished, or the try-it action fires, commit() dispatches on the chosen mode to one
 * commit method. That method fills kwcSettings and may write portal.json and store its hash.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GuidedSetupSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.SetupWizardButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonSide;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.AccessibilityWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.ButtonLayoutWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.CheckboxWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.CustomButtonWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.DecisionWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.InfoWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.KioCallWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.ListWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.NumberPickerWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.RadioWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.SpinnerWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.StyleWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.TextWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.VideoControlsWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardDialog;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardFlow;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardNode;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardView;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.YesNoWV;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

/**
 * One instance drives one wizard. mContext must be an Activity, because callbacks cast it to post
 * work with runOnUiThread and to call recreate. kwcSettings must come from the two-argument
 * constructor before any commit method runs, since each of them writes into it.
 */
@SuppressWarnings("unused")
public class SetupWizard {

    /**
     * Cache for the verification endpoint. getServerUrl synchronizes on this object and fills it
     * once, from a file or a built-in default. It stays empty when reading the file fails, so a
     * later call tries again.
     */
    private final AtomicReference<String> mServerUrl = new AtomicReference<>(null);
    private Context mContext;
    /**
     * Reused slot, reassigned for each page built in createFlow. After the build it holds the last
     * page, and getGuidedSetupSettings reads the settings through it, so that method returns null
     * until createFlow has assigned the first view.
     */
    private WizardView wv;
    /**
     * Created in run(). Callbacks built in createFlow use it to register alert dialogs, switch
     * cancel on or off, restart and check auto-clicking. This works because those callbacks fire
     * only once the dialog is showing.
     */
    private WizardDialog wd;
    /**
     * Target of every commit method. It is set only by the two-argument constructor.
     */
    private KWCSettings kwcSettings;
    /**
     * Decides whether the brightness label joins toolbarControls, and whether setUpToolbar reads
     * two flags or one after the clock entry. The two-argument constructor sets it true, and
     * createFlow sets it true again after toolbarControls is sized.
     */
    boolean canSetBrightness;
    /**
     * True while the all-packages disclosure alert is open, so later radio changes don't stack a
     * second alert. Both alert buttons reset it.
     */
    boolean queryAllPackagesDisclosureShowing = false;
    /**
     * Label ids for the toolbar checklist page. setUpToolbar reads its visibility flags in this
     * same order, so both must change together.
     */
    int[] toolbarControls;

    /**
     * Builds every page first, then links them. Each WizardNode is created right after its view
     * and before wv is reassigned, so the node wraps the right page. Several nodes wrap an
     * existing view through getContent(), which shares one page and its stored answer between
     * flows. For DecisionWV nodes the returned integer lines up with the order of the addBranch
     * calls made later for that node, so reordering those calls changes which page each result
     * reaches. Returns the top-level flow that starts at the welcome page.
     */
    @SuppressLint("SetTextI18n")
    private WizardFlow createFlow() {
        // Built first so wv is non-null before getGuidedSetupSettings is read further down.
        this.wv = new InfoWV(mContext, "welcome", null, false, AppResources.string.wizard_welcome,AppResources.string.wizard_welcome_content);
        WizardNode wizardWelcome = new WizardNode(wv);

        // Option order of the app-mode radio page. commit() reads the stored mode as 0
        // interactive, 1 non-interactive, 2 single app and 3 multiple apps, and wizardAppMode gets
        // its four branches in the same order.
        int[] modeList=new int[]{
                AppResources.string.wizard_app_mode_interactive,
                AppResources.string.wizard_app_mode_noninteractive,
                AppResources.string.wizard_app_mode_singleapp,
                AppResources.string.wizard_app_mode_multipleapp
        };
        WizardView.SaveCallback appModeSaveCallback = null;
        // Watches the app-mode radio group and shows a one-time disclosure when the checked id is
        // 2. The preference flag records that the user accepted it.
        RadioGroup.OnCheckedChangeListener radioChecked = new RadioGroup.OnCheckedChangeListener(){
            @Override public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
                boolean querAllPackagesDialogShown= prefs.getBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN", false);

                // All three guards must hold: no disclosure already open, checked id 2, and no
                // earlier acceptance. The alert can't be dismissed by tapping outside, so one of
                // its two buttons always resets the showing flag.
                if(!queryAllPackagesDisclosureShowing && checkId==2 && !querAllPackagesDialogShown) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(AppResources.string.query_all_pkg_dialog_title);
                    builder.setMessage(AppResources.string.query_all_pkg_dialog_summary);
                    builder.setCancelable(false);

                    // Cancel clears the radio selection, so that choice is not kept without
                    // acceptance.
                    builder.setNegativeButton(android.R.string.cancel, (dialog,which)->{
                        radioGroup.clearCheck();
                        queryAllPackagesDisclosureShowing=false;
                    });
                    builder.setPositiveButton(android.R.string.ok, (dialog,which)-> {
                        // commit() writes the flag to disk synchronously, so it is stored before
                        // the alert closes and the disclosure won't appear again.
                        prefs.edit().putBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN",true).commit();
                        queryAllPackagesDisclosureShowing=false;
                    });

                    // Set before show(), so a change event fired while the alert opens is ignored.
                    queryAllPackagesDisclosureShowing=true;
                    builder.show();
                }
            }
        };
        wv = new RadioWV(mContext, "appmode", appModeSaveCallback, false, AppResources.string.wizard_app_mode,AppResources.string.wizard_app_mode_content,modeList,radioChecked);
        WizardNode wizardAppMode = new WizardNode(wv);

        //Load list of apps
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // Limits the list to launcher activities, the entries a user could start from a home
        // screen.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // apps is shared by the adapter, the spinner's save and restore, and the browser warning.
        // Spinner positions index straight into this list, so it must not be reordered after the
        // adapter is built.
        @SuppressWarnings("unchecked") final ArrayList<ResolveInfo> apps = (ArrayList<ResolveInfo>) mContext.getPackageManager().queryIntentActivities(intent, 0);
        //automatically exclude KioWare Mobile Client from the list of available apps
        for(int i=0;(i<apps.size()); ){
            // The index advances only when nothing was removed, because a removal shifts the next
            // entry into position i. This drops every activity of this app's own package.
            if(apps.get(i).activityInfo.packageName.equals(mContext.getPackageName())){
                apps.remove(i);
            }else{
                i++;
            }
        }
        //get browser apps
        Intent browserIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("http://www.google.com"));
        // Activities that can open a web address. They are used only to warn when the chosen
        // single app is a browser. MATCH_ALL widens the query beyond default-category matches.
        final ArrayList<ResolveInfo> browserApps= (ArrayList<ResolveInfo>) mContext.getPackageManager().queryIntentActivities(browserIntent,PackageManager.MATCH_ALL);

        //sort alphabetically by app name
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo resolveInfo, ResolveInfo resolveInfo2) {
                // Labels load on every comparison. Names equal when case is ignored fall back to
                // case-sensitive order. For example, "Mail" and "mail" tie at first, then 'M' (77)
                // sorts before 'm' (109), so "Mail" comes first and the order is stable.
                String appName1=resolveInfo.activityInfo.loadLabel(mContext.getPackageManager()).toString();
                String appName2=resolveInfo2.activityInfo.loadLabel(mContext.getPackageManager()).toString();
                int i=appName1.compareToIgnoreCase(appName2);
                if(i==0) i=appName1.compareTo(appName2);
                return i;
            }
        });
        //display app name and icon
        final ArrayAdapter<ResolveInfo> adapter = new ArrayAdapter<ResolveInfo>(mContext, AppResources.layout.app_list_item, apps) {
            // Serves both the closed spinner row and drop-down rows. It reuses convertView when
            // one is given and reads the label and icon from apps by position.
            private View getAppView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.app_list_item, parent,false);
                }
                String appName=apps.get(position).activityInfo.loadLabel(mContext.getPackageManager()).toString();
                ((TextView)convertView.findViewById(AppResources.id.app_name)).setText(appName);
                //and display icon
                Drawable icon=apps.get(position).activityInfo.loadIcon(mContext.getPackageManager());
                ((ImageView)convertView.findViewById(AppResources.id.app_icon)).setImageDrawable(icon);
                return convertView;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getAppView(position, convertView, parent);
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return getAppView(position, convertView, parent);
            }
        };

        // Read here, after the welcome page assigned wv. Every callback below captures this
        // object, so answers written by one page are what the decisions and the try-it action see.
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        // Stores the choice as the package name and activity class joined by "/". commitSingleApp
        // and setupAllowedAppsList split on that character.
        WizardView.SaveCallback saveApp = new WizardView.SaveCallback() {
            @Override
            public boolean save(WizardView wizardView, String drawerTitle) {
                Spinner sp =  wizardView.findViewWithTag("spinner");
                // The selected position maps straight into apps, since the adapter shows apps in
                // list order.
                ResolveInfo selectedApp=apps.get(sp.getSelectedItemPosition());
                String selectedAppStr=selectedApp.activityInfo.packageName + "/" +selectedApp.activityInfo.name;
                guidedSetupSettings.setWizardApp(selectedAppStr);
                return false;
            }
            @Override
            public boolean restore(WizardView wizardView, String drawerTitle) {
                String selectedAppStr=guidedSetupSettings.getWizardApp();
                Spinner sp =  wizardView.findViewWithTag("spinner");
                // Defaults to the first entry first. A stored app that is no longer installed
                // finds no match and stays on position 0.
                sp.setSelection(0);
                for(int i=0; i<apps.size(); i++) {
                    ResolveInfo app = apps.get(i);
                    if( (app.activityInfo.packageName + "/" +app.activityInfo.name).equals(selectedAppStr)) {
                        sp.setSelection(i);
                        break;
                    }
                }
                return false;
            }
        };
        //prompt user to select app
        wv = new SpinnerWV(mContext,"app",saveApp, false, AppResources.string.wizard_select_app,AppResources.string.wizard_select_app_content, false, adapter);
        // Found by tag right after construction, so SpinnerWV must have created the tagged spinner
        // in its constructor.
        Spinner sp =  wv.findViewWithTag("spinner");
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on both package and activity class. Only the first match shows an alert,
                // and the alert is registered with wd so the dialog can track it. The choice is
                // not undone, only warned about.
                for( ResolveInfo bAppI : browserApps) {
                    if(bAppI.activityInfo.packageName.equals(apps.get(position).activityInfo.packageName) &&
                            bAppI.activityInfo.name.equals(apps.get(position).activityInfo.name)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(AppResources.string.wizard_browser_app_warn_title);
                        builder.setMessage(AppResources.string.wizard_browser_app_warn_message);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);

                        builder.setPositiveButton(android.R.string.ok, null);

                        AlertDialog alert = builder.create();
                        wd.setOpenDialog(alert);
                        alert.show();
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Next come the single-app accessibility page, the attract yes/no page and the inactivity
        // picker. Their nodes are joined into the attract chain near the end of the method.
        WizardNode wizardApp = new WizardNode(wv);
        //Let user specify difference accessibility options for Single App
        wv = new AccessibilityWV(mContext, "accessibility", null, false, AppResources.string.wizard_accessibility, AppResources.string.wizard_accessibility_content);
        WizardNode wizardAccessibility = new WizardNode(wv);
        //Attract Mode - True/False
        wv = new YesNoWV(mContext, "enableinactivity", null, false, AppResources.string.wizard_attract_mode, AppResources.string.wizard_attract_mode_content);
        WizardNode wizardAttractMode = new WizardNode(wv);
        //Inactivity Time
        wv = new NumberPickerWV(mContext,"inactivitytime",null,false, AppResources.string.wizard_inactivity_time, AppResources.string.wizard_inactivity_time_content,0,3600, AppResources.string.seconds_unit);
        // The inactivity default is 60 seconds and the attract duration default is 10 seconds.
        // Both are written into the settings when the flow is built, not when the page is shown,
        // and only while unset (-1), so answers already given stay.
        if (guidedSetupSettings.getWizardInactivityTime() < 0) guidedSetupSettings.setWizardInactivityTime(60);
        // The picker accepts 0 to 3600 seconds. setupAttractMode copies the value to the
        // inactivity timer when attract mode is on.
        WizardNode wizardInactivityTime = new WizardNode(wv);
        //Attract Looper or webpage loop selection
        modeList = new int[]{AppResources.string.wizard_attract_type_looper, AppResources.string.wizard_attract_type_pagelist};
        // Option order sets the stored attract mode. commitNonInt and setupAttractMode treat 0 as
        // the looper and any other value as the page list, and the type page gets its branches in
        // that order.
        wv = new RadioWV(mContext,"attractmode",null,false, AppResources.string.wizard_attract_type, AppResources.string.wizard_attract_type_content,modeList);
        WizardNode wizardAttractType = new WizardNode(wv);
        //if looper
        wv = new InfoWV(mContext,"looperdescribe",null,false, AppResources.string.wizard_attract_looper, AppResources.string.wizard_attract_looper_content);
        WizardNode wizardLooperinfo = new WizardNode(wv);
        //else webpage loop
        wv = new ListWV(mContext,"attractpages",null,false, AppResources.string.wizard_attract_page, AppResources.string.wizard_attract_page_content);
        ((ListWV)wv).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        ((ListWV)wv).setHint(AppResources.string.wizard_attract_page_hint);
        ((ListWV)wv).setValidator(new ListWV.Validator() {
            // Refuses only an empty entry, and shows an alert for it through wd. Any other text is
            // accepted, even one that does not parse as an address.
            @Override
            public boolean validate(CharSequence input) {
                if(input.length()>0) {
                    return true;
                }else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(AppResources.string.ct_invalid_entry);
                    builder.setMessage(AppResources.string.ct_invalid_entry_cannot_be_empty);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);

                    builder.setPositiveButton(android.R.string.ok, null);

                    AlertDialog alert = builder.create();
                    wd.setOpenDialog(alert);
                    alert.show();
                    return false;
                }
            }
        });
        // The non-interactive flow reuses this node's view through getContent(), so both flows
        // edit the same attract page list.
        WizardNode wizardAttractPages = new WizardNode(wv);
        wv = new InfoWV(mContext, "exitinfosingleapp", null, false, AppResources.string.wizard_exit_info, AppResources.string.wizard_exit_info_singleapp);
        WizardNode wizardExitInfoSingleApp = new WizardNode(wv);

        // save re-enables cancel when the page is left forward. restore turns cancel off while
        // disableCancel is set, which the try-it action does, so the dialog can't be cancelled
        // right after returning from a trial.
        wv = new InfoWV(mContext,"finish", new WizardView.SaveCallback() {
            @Override
            public boolean save(WizardView wizardView, String s) {
                wd.setCancelEnabled(true);
                return true;
            }
            @Override
            public boolean restore(WizardView wizardView, String s) {
                wd.setCancelEnabled(!guidedSetupSettings.getDisableCancel());
                return true;
            }
        }, true, AppResources.string.wizard_finished, AppResources.string.wizard_finished_content);
        // Appends a help address carrying the app version name. Linkify.ALL makes the address
        // tappable in the message.
        TextView msg = wv.findViewWithTag("message");
        msg.setAutoLinkMask(Linkify.ALL);
        msg.setText(msg.getText()+" http://www.docs.example/docs.aspx?u=introduction.html&p=2&v="+ Utils.getVersionName(false)+"&t=4");

        // Try-it button on the finish page. It applies the current answers and leaves the wizard
        // without finishing it.
        final WizardView.Extra e = new WizardView.Extra(AppResources.string.wizard_tryit, false);
        e.setOnClickListener(new WizardView.Extra.OnClickListener() {
            @Override
            public void onClick(WizardView.Extra extra) {
                // Identity check, so the listener reacts only to its own extra.
                if(extra == e) {
                    // Order matters. Flags are set first so the saved file records the trial. Then
                    // the cached XML hash is cleared and a settings change is broadcast. Then
                    // commit() fills kwcSettings and saveToFile persists. If saving fails, the
                    // method returns without leaving the wizard.
                    guidedSetupSettings.setWizardTryIt(true);
                    guidedSetupSettings.setDisableCancel(true);

                    KioWareClientMobileApp.setXmlHash(null);

                    Utils.broadcastSettingsChanged();

                    commit();

                    if (!guidedSetupSettings.saveToFile()) {
                        return;
                    }

                    // Starts the default locked activity with a boolean extra asking it to come
                    // back to the setup screen.
                    Intent r = new Intent();
                    r.setComponent(LockedActivity.defaultActivity);
                    r.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_RETURN_TO_CT",true);
                    mContext.startActivity(r);
                }
            }
        });
        wv.setExtra(e);

        // Runs on back, reset, next and jump from the finish page. It resets disableCancel to the
        // try-it flag, so cancel stays off only while a trial has happened.
        View.OnClickListener cancelCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidedSetupSettings.setDisableCancel(guidedSetupSettings.getWizardTryIt());
            }
        };
        wv.setOnBackListener(cancelCallback); wv.setOnResetListener(cancelCallback); wv.setOnNextListener(cancelCallback); wv.setOnJumpListener(cancelCallback);
        WizardNode wizardFinish = new WizardNode(wv);

        //Non Interactive Setup Flow
        modeList = new int[]{AppResources.string.wizard_attract_type_looper, AppResources.string.wizard_attract_type_pagelist};
        // Entry page of the non-interactive flow. Its first option leads to the looper note and
        // the second to the attract page list, in the branch order set later.
        wv = new RadioWV(mContext,"attractmode",null,false, AppResources.string.wizard_nonint_type, AppResources.string.wizard_nonint_type_content,modeList);
        WizardNode startNonInteractive = new WizardNode(wv);

        // Both nodes wrap views already in the attract chain. The looper note and page list are
        // therefore the same pages, holding the same answers, in both flows.
        WizardNode nonintLooper = new WizardNode(wizardLooperinfo.getContent());
        WizardNode nonintPageList = new WizardNode(wizardAttractPages.getContent());

        // Minimum here is 1 second, unlike the inactivity picker's 0. commitNonInt copies the
        // value to the default attract duration.
        wv = new NumberPickerWV(mContext,"attractduration",null,false, AppResources.string.wizard_attract_duration, AppResources.string.wizard_attract_duration_content,1,3600, AppResources.string.seconds_unit);
        if (guidedSetupSettings.getWizardAttractDuration() < 0) guidedSetupSettings.setWizardAttractDuration(10);
        WizardNode nonintDuration = new WizardNode(wv);

        wv = new InfoWV(mContext, "exitinfo", null, false, AppResources.string.wizard_exit_info, AppResources.string.wizard_exit_info_other);
        WizardNode nonintExit = new WizardNode(wv);

        //Interactive setup flow
        modeList = new int[]{AppResources.string.wizard_int_type_moc, AppResources.string.wizard_int_type_portal, AppResources.string.wizard_int_type_video, AppResources.string.wizard_int_type_kiocall};
        // The four interactive types in commit() order: 0 own web content, 1 button portal, 2
        // video, 3 calling. startInteractive gets its four branches in the same order.
        wv = new RadioWV(mContext, "interactivetype", null, false, AppResources.string.wizard_int_type, AppResources.string.wizard_int_type_content,modeList);
        WizardNode startInteractive = new WizardNode(wv);
            WizardView.SaveCallback interactiveBrowserAclCallback
                    = new WizardView.SaveCallback() {
                //add the start page's domain to the ACL if it isn't listed yet
                @Override
                public boolean save(WizardView wizardView, String s) {
                    ArrayList<String> acls = guidedSetupSettings.getWizardAcl();
                    EditText edittext = wizardView.findViewWithTag("edittext");
                    String input = edittext.getText().toString();
                    boolean listed = false;
                    for(String url : acls) {
                        try {
                            // Entries that fail to parse are skipped in the comparison; they stay
                            // in the list as they are.
                            if(!url.contains("://")) url = "http://" + url;
                            URL cl = new URL(url);
                            if(!input.contains("://")) input = "http://" + input;
                            URL el = new URL(input);
                            if(el.getAuthority().equals(cl.getAuthority())) {
                                listed = true;
                                break;
                            }
                        } catch (MalformedURLException e) {
                        }
                    }
                    // A start page that fails to parse is not added, which leaves the list
                    // unchanged.
                    if(!listed) {
                        try {
                            if(!input.contains("://")) input = "http://" + input;
                            URL el = new URL(input);
                            acls.add(el.getAuthority() + el.getFile());
                        } catch (MalformedURLException e) {
                        }
                    }
                    // Writes the list back so later steps, and commit's setBrowserAcl, see the
                    // added entry.
                    guidedSetupSettings.setWizardAcl(acls);
                    return true;
                }
                @Override
                public boolean restore(WizardView wizardView, String s) {

                    return true;
                }
            };
            // The start page only has to be non-empty. No address format is checked here; the ACL
            // callback above copes with unparsable input.
            wv = new TextWV(mContext,"startpage",interactiveBrowserAclCallback,false,AppResources.string.wizard_start_page,AppResources.string.wizard_start_page_content, new TextWV.Validator() {
                @Override
                public boolean validate(CharSequence input) {
                    if(input.length()>0){
                        return true;
                    }else{
                        return false;
                    }
                }
            });
            ((TextWV)wv).setHint(AppResources.string.wizard_start_page_hint);
            ((TextWV)wv).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

            WizardNode startPage = new WizardNode(wv);

            //Should A Custom ACL be Used?
            wv = new YesNoWV(mContext, "useacl", null, false, AppResources.string.wizard_use_acl, AppResources.string.wizard_use_acl_content);
            WizardNode useAcl = new WizardNode(wv);

                //ACL Entry
                wv = new ListWV(mContext, "acl", null, false, AppResources.string.wizard_acl, AppResources.string.wizard_acl_content);
                ((ListWV)wv).setHint(AppResources.string.wizard_acl_hint);
                ((ListWV)wv).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                // Kept final so the validator and the No handler can reach the list's views.
                final ListWV aclList = (ListWV) wv;
                aclList.setValidator(new ListWV.Validator() {
                    // Rewrites the typed entry to host plus path, without the scheme, and puts it
                    // back in the edit box. An entry with a path counts as a page rule and is
                    // accepted at once. An entry with no host shows an alert and is refused. A
                    // bare host is accepted, but the user is asked whether to allow the whole
                    // domain. Parse errors are accepted as typed.
                    @Override
                    public boolean validate(CharSequence input) {
                        try {
                            String inputStr = input.toString();
                            if(!inputStr.contains("://")) inputStr = "http://" + inputStr;
                            URL url = new URL(inputStr);
                            // The empty-authority case covers inputs such as a bare path, where
                            // URL parses but finds no host.
                            if(url.getAuthority().equals("")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(AppResources.string.wizard_acl_invalid);
                                builder.setMessage(AppResources.string.wizard_acl_invalid_message);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);

                                builder.setPositiveButton(android.R.string.ok, null);

                                AlertDialog alert = builder.create();
                                wd.setOpenDialog(alert);
                                alert.show();

                                return false;
                            }
                            ((EditText)aclList.findViewWithTag("edittext")).setText(url.getAuthority() + url.getFile());

                            // getFile() is empty for a bare host such as "h", which falls through
                            // to the whole-domain question below.
                            if(!url.getFile().equals("")) return true;
                        } catch (Exception e) {
                            return true;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(AppResources.string.wizard_acl_allow_domain);
                        builder.setMessage(AppResources.string.wizard_acl_allow_domain_message);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);

                        builder.setPositiveButton(android.R.string.yes, null);
                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ListWV lv = aclList;
                                // Assumes that, by the time No is pressed, the accepted entry is
                                // the last list item, found by its index tag, and removes it
                                // through its delete button.
                                View view = lv.findViewWithTag(lv.getListItems().size() - 1);
                                View deleteButton = view.findViewWithTag("deletebutton");
                                deleteButton.performClick();
                                EditText text = aclList.findViewWithTag("edittext");
                                text.setText(input);
                                text.requestFocus();
                                // Restores the original text, then requests focus and calls
                                // showSoftInput so the keyboard reopens and the user can keep
                                // typing.
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });

                        AlertDialog alert = builder.create();
                        wd.setOpenDialog(alert);
                        alert.show();

                        // Returns true before the user answers. The question acts on an item
                        // already added to the list.
                        return true;
                    }
                });
                WizardNode fillACL = new WizardNode(wv);
        //Select Popup settings
        modeList = new int[]{AppResources.string.wizard_popup_newtab, AppResources.string.wizard_popup_flatten, AppResources.string.wizard_popup_block};
        // Three popup choices. commitMyOwnContent passes the stored index straight to
        // setPopupHandling, so this order fixes what each stored value means. popUp gets three
        // identical branches, one per choice.
        wv = new RadioWV(mContext, "popup", null, false, AppResources.string.wizard_popup, AppResources.string.wizard_popup_content,modeList);
        WizardNode popUp = new WizardNode(wv);

        //UseToolbar?
        wv = new YesNoWV(mContext, "toolbar", null, false, AppResources.string.wizard_toolbar, AppResources.string.wizard_toolbar_content);
        WizardNode useToolbar = new WizardNode(wv);

            //Label name
            wv = new TextWV(mContext,"toolbarlabel",null,false, AppResources.string.wizard_toolbar_name, AppResources.string.wizard_toolbar_label,
                    new TextWV.Validator() {
                        // The label must be non-empty. setUpToolbar uses it as the name of the
                        // docked toolbar element.
                        @Override
                        public boolean validate(CharSequence input) {
                            if(input.length()>0){
                                return true;
                            }else{
                                return false;
                            }
                        }
                    });
            WizardNode toolbarLabel = new WizardNode(wv);

            // With a custom ACL the result 0 goes straight to the controls checklist. Without one,
            // 1 asks the address bar question first. These follow the order of guidedToolbar's two
            // addBranch calls.
            wv=new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
                @Override
                public int decide(DecisionWV wizardView) {
                    if(guidedSetupSettings.getWizardUseAcl()){
                        return 0;
                    }
                    return 1;
                }
            });
            WizardNode guidedToolbar = new WizardNode(wv);

                wv = new YesNoWV(mContext, "addressbar", null, false, AppResources.string.wizard_addressbar, AppResources.string.wizard_addressbar_content);
                WizardNode insertAddressBar = new WizardNode(wv);

                // Nine fixed labels, plus brightness when canSetBrightness is true: action, back,
                // forward, home, refresh, logout, battery, clock, brightness when allowed, then
                // wifi. With the context-only constructor the field is still false here, giving
                // nine entries.
                toolbarControls = new int[9+(canSetBrightness?1:0)];
                int idx = 0;

                toolbarControls[idx++] = AppResources.string.actionbuttonenabled_title;
                toolbarControls[idx++] = AppResources.string.backbuttonenabled_title;
                toolbarControls[idx++] = AppResources.string.forwardbuttonenabled_title;
                toolbarControls[idx++] = AppResources.string.homebuttonenabled_title;
                toolbarControls[idx++] = AppResources.string.refreshbuttonenabled_title;
                toolbarControls[idx++] = AppResources.string.logoutbuttonenabled_title;
                toolbarControls[idx++] = AppResources.string.ct_toolbar_battery_title;
                toolbarControls[idx++] = AppResources.string.clock_icon_title;

                if(canSetBrightness)
                    toolbarControls[idx++] = AppResources.string.brightness_button_title;

                // Wifi is written last in both sizes, so idx ends equal to the array length.
                toolbarControls[idx++] = AppResources.string.wifi_button_title;

                //Toolbar components
                wv = new CheckboxWV(mContext, "controls", null, false, AppResources.string.wizard_controls, AppResources.string.wizard_controls_content, toolbarControls );
                WizardNode toolbarControlsNode = new WizardNode(wv);

            // The two "styles" pages differ only by the trailing argument 1. The portal flow shows
            // them one after the other as its first two steps.
            wv = new StyleWV(mContext, "styles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content,1);
            WizardNode localStyles = new WizardNode(wv);

            //Styles
        wv = new StyleWV(mContext, "styles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content);
        WizardNode nonlocalStyles = new WizardNode(wv);

        //Customize button page
        WizardView.SaveCallback portalBrowserAclCallback = new WizardView.SaveCallback() {
            // For each mode-0 button whose link host is not yet in the portal ACL, collects host
            // plus path and appends the batch at the end. Example: ACL ["h"] with buttons linking
            // to "h/x" and "g/y" appends only "g/y". Additions go into the list returned by
            // getWizardPortalAcl; no setter is called. restore does nothing.
            @Override
            public boolean save(WizardView wizardView, String s) {
                ArrayList<String> acls = guidedSetupSettings.getWizardPortalAcl();
                ArrayList<String> tbacls = new ArrayList<>();
                // Only mode-0 buttons are considered here. Other modes carry links that are not
                // added to the web ACL.
                for(SetupWizardButton b : guidedSetupSettings.getWizardCustomButtons()) {
                    if(b.getMode()==0) {
                        boolean skipButton = false;
                        for (String url : acls) {
                            try {
                                if (!url.contains("://")) url = "http://" + url;
                                URL cl = new URL(url);
                                String linkUrl = b.getButton().getLinkUrl();
                                if (!linkUrl.contains("://")) linkUrl = "http://" + linkUrl;
                                URL el = new URL(linkUrl);
                                if (el.getAuthority().equals(cl.getAuthority())) {
                                    skipButton = true;
                                    break;
                                }
                            } catch (MalformedURLException e) {
                            }
                        }
                        // Unparsable ACL entries or links are skipped silently, both in the
                        // comparison and in the addition.
                        if (skipButton) continue;
                        try {
                            String linkUrl = b.getButton().getLinkUrl();
                            if(!linkUrl.contains("://")) linkUrl = "http://" + linkUrl;
                            URL el = new URL(linkUrl);
                            tbacls.add(el.getAuthority() + el.getFile());
                        } catch (MalformedURLException e) {
                        }
                    }
                }
                // Appended after the loop, so a button is compared only against entries that were
                // there before this save.
                acls.addAll(tbacls);
                return true;
            }
            @Override
            public boolean restore(WizardView wizardView, String s) {
                return true;
            }
        };
        wv = new CustomButtonWV(mContext, "custombuttons", portalBrowserAclCallback, false, AppResources.string.wizard_custom_button, AppResources.string.wizard_custom_button_content,0);
        WizardNode customizeButtons = new WizardNode(wv);

            //Customize Button Layout
            wv = new ButtonLayoutWV(mContext,"buttonlayout",null,false,AppResources.string.wizard_button_layout,AppResources.string.wizard_button_layout_content,"custombuttons");
            WizardNode buttonLayout = new WizardNode(wv);

        // Returns 0 when any custom button has mode 1, which leads to the accessibility page.
        // Otherwise 1 goes on to the web-button check.
        wv = new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
            @Override
            public int decide(DecisionWV wizardView) {
                ArrayList<SetupWizardButton> buttons = guidedSetupSettings.getWizardCustomButtons();
                for(int i=0; i<buttons.size(); i++) {
                    if(buttons.get(i).getMode() == 1) {
                        return 0;
                    }
                }
                return 1;
            }
        });
        WizardNode hasLauncherButtons = new WizardNode(wv);
        // Wraps the single-app accessibility view, so launcher-button portals edit the same
        // accessibility answers.
        WizardNode singleAppWhenStartWithoutInteraction = new WizardNode(wizardAccessibility.getContent());

        // Returns 0 when any button has mode 0, which leads to the ACL yes/no question. Otherwise
        // 1 skips to the check for mode-2 buttons.
        wv = new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
            @Override
            public int decide(DecisionWV wizardView) {
                ArrayList<SetupWizardButton> buttons = guidedSetupSettings.getWizardCustomButtons();
                for(int i=0; i<buttons.size(); i++) {
                    if(buttons.get(i).getMode() == 0) {
                        return 0;

                    }
                }
                return 1;
            }
        });
        WizardNode hasWebpageButtons = new WizardNode(wv);
        //Portal Acl to allow all button links

        WizardNode portalAclStart = new WizardNode(useAcl.getContent());

        // A separate "portalacl" list, validated with the same rules as the start-page ACL list.
        wv = new ListWV(mContext, "portalacl", null, false, AppResources.string.wizard_acl, AppResources.string.wizard_acl_content);
        ((ListWV)wv).setHint(AppResources.string.wizard_acl_hint);
        ((ListWV)wv).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        final ListWV portalAclList = (ListWV) wv;
        portalAclList.setValidator(new ListWV.Validator() {
            // Same behaviour as the start-page ACL validator, but it works on portalAclList's edit
            // box and last item.
            @Override
            public boolean validate(CharSequence input) {
                try {
                    String inputStr = input.toString();
                    if(!inputStr.contains("://")) inputStr = "http://" + inputStr;
                    URL url = new URL(inputStr);
                    if(url.getAuthority().equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(AppResources.string.wizard_acl_invalid);
                        builder.setMessage(AppResources.string.wizard_acl_invalid_message);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);

                        builder.setPositiveButton(android.R.string.ok, null);

                        AlertDialog alert = builder.create();
                        wd.setOpenDialog(alert);
                        alert.show();

                        return false;
                    }
                    ((EditText)portalAclList.findViewWithTag("edittext")).setText(url.getAuthority() + url.getFile());

                    if(!url.getFile().equals("")) return true;
                } catch (Exception e) {
                    return true;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(AppResources.string.wizard_acl_allow_domain);
                builder.setMessage(AppResources.string.wizard_acl_allow_domain_message);
                builder.setIcon(android.R.drawable.ic_dialog_alert);

                builder.setPositiveButton(android.R.string.yes, null);
                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ListWV lv = portalAclList;
                        View view = lv.findViewWithTag(lv.getListItems().size() - 1);
                        View deleteButton = view.findViewWithTag("deletebutton");
                        deleteButton.performClick();
                        EditText text = portalAclList.findViewWithTag("edittext");
                        text.setText(input);
                        text.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
                    }
                });

                AlertDialog alert = builder.create();
                wd.setOpenDialog(alert);
                alert.show();

                return true;
            }
        });
        WizardNode portalAclEnd = new WizardNode(wv);


        // Returns 0 when any button has mode 2, which routes through the calling setup flow before
        // attract settings. Otherwise 1 goes straight to attract settings.
        wv = new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
            @Override
            public int decide(DecisionWV wizardView) {
                ArrayList<SetupWizardButton> buttons = guidedSetupSettings.getWizardCustomButtons();
                for(int i=0; i<buttons.size(); i++) {
                    if(buttons.get(i).getMode() == 2) {
                        return 0;
                    }
                }
                return 1;
            }
        });
        WizardNode hasMocButtons = new WizardNode(wv);
        // Wraps the toolbar yes/no view again, so the portal flow asks the same question as the
        // own-content flow through a node with its own branches.
        WizardNode askToolbar = new WizardNode(useToolbar.getContent());

        wv = new YesNoWV(mContext, "showtoolbar", null, false, AppResources.string.wizard_show_toolbar, AppResources.string.wizard_show_toolbar_content);
        WizardNode askShowToolbarOnPages = new WizardNode(wv);

        //Do we have videos?
        wv = new YesNoWV(mContext, "hasvideos", null, false, AppResources.string.wizard_has_videos, AppResources.string.wizard_has_videos_content);
        WizardNode hasVideo = new WizardNode(wv);
        //Install Videos?
        WizardView.SaveCallback installVideoCallback = new WizardView.SaveCallback() {
            @Override
            public boolean save(WizardView wizardView, String s) {
                return false;
            }
            @Override
            public boolean restore(WizardView wizardView, String s) {
                return false;
            }
        };
        wv = new YesNoWV(mContext, "installsamples", installVideoCallback, false, AppResources.string.wizard_install_samples, AppResources.string.wizard_install_samples_content);
        WizardNode installSamples = new WizardNode(wv);
        //Nevermind
        wv = new InfoWV(mContext, "sorry", null, false, AppResources.string.wizard_sorry, AppResources.string.wizard_sorry_content);
        WizardNode videoNever = new WizardNode(wv);

        // Replaces the custom buttons with three mode-3 buttons, each linking to a sample video
        // and its poster image in the storage folder, then checks the files. Returns 1, skipping
        // the download, when all six files exist. Returns 0 when the folder or any one file is
        // missing.
        wv = new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
            @Override
            public int decide(DecisionWV wizardView) {
                Utils.LogDebug("create video buttons");
                ArrayList<SetupWizardButton> buttons = new ArrayList<SetupWizardButton>();
                for(int i=0; i<3; i++) {
                    SetupWizardButton b = new SetupWizardButton();
                    b.getButton().setLabelText(mContext.getString(AppResources.string.wizard_video_1_cap));

                    // Every sample button gets the same caption. Only the file number, 1 to 3,
                    // differs between them.
                    b.getButton().setLinkUrl(Utils.getStorageDir().toString() + "/UserData/Portal/Videos/KioWareWhiteboard_short"+(i+1)+".mp4");
                    b.setMode(3);
                    b.getButton().setShowLabelText(true);
                    b.getButton().setImageUrl(Utils.getStorageDir().toString() + "/UserData/Portal/Videos/KioWareWhiteboard_short"+(i+1)+".mp4.poster.jpg");
                    b.getButton().setUseFavicon(false);
                    buttons.add(b);
                }
                guidedSetupSettings.setWizardCustomButtons(buttons);
                File outputDir = new File(Utils.getStorageDir(), "/UserData/Portal/Videos");
                // A missing folder means nothing has been downloaded yet, so the download branch
                // is chosen.
                if(!outputDir.exists()) {
                    return 0;
                }
                // Video and poster must both exist for all three samples. One missing poster still
                // triggers a full download.
                if(new File(outputDir, "KioWareWhiteboard_short1.mp4").exists() &&
                        new File(outputDir, "KioWareWhiteboard_short2.mp4").exists() &&
                        new File(outputDir, "KioWareWhiteboard_short3.mp4").exists() &&
                        new File(outputDir, "KioWareWhiteboard_short1.mp4.poster.jpg").exists() &&
                        new File(outputDir, "KioWareWhiteboard_short2.mp4.poster.jpg").exists() &&
                        new File(outputDir, "KioWareWhiteboard_short3.mp4.poster.jpg").exists()) {
                    return 1;
                }
                return 0;
            }
        });
        WizardNode createVideoButtons = new WizardNode(wv);

        // Posts every UI change through runOnUiThread, so the view is never touched directly from
        // decide. For each of three samples it checks the video and then the poster with a request
        // that must return 200 with a positive length, and only then streams both into storage.
        // Returns 0 when all succeed and 1 at the first failure.
        wv = new DecisionWV(mContext, AppResources.string.wizard_downloading, AppResources.string.wizard_downloading_content, true, new DecisionWV.Decision() {
            @Override
            public int decide(final DecisionWV wizardView) throws InterruptedException {
                final Activity mainActivity = (Activity)mContext;
                mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        TextView msg=wizardView.findViewWithTag("message");
                        msg.setText(mContext.getString(AppResources.string.wizard_downloading_content,1,3));
                    }
                });
                File outputDir = new File(Utils.getStorageDir(), "UserData/Portal/Videos");
                // mkdirs creates the whole folder path if needed. An existing folder is left as it
                // is.
                outputDir.mkdirs();

                for(int i=1; i<4; i++) {
                    InputStream stream = null;
                    OutputStream os = null;
                    try {
                        int vidLen, postLen, totalLen;
                        URL vidUrl = new URL("http://storage.googleapis.com/cdn.example/KioskVideoGallery/SampleVideos/KioWareWhiteboard_short"+i+".mp4");
                        { HttpURLConnection conn;
                            conn = (HttpURLConnection) vidUrl.openConnection();
                            TLSSocketFactory.setUpConnection(conn, false);
                            conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
                            conn.connect();
                            // Status and length are checked before this sample's files are opened,
                            // so a failed check writes nothing for it.
                            if (conn.getResponseCode() != 200)
                                throw new Exception("KioWareWhiteboard_short" + i + ".mp4" +  " HTTP returned response code " + conn.getResponseCode());
                            vidLen = conn.getContentLength();
                            if (vidLen <= 0)
                                throw new Exception("KioWareWhiteboard_short" + i + ".mp4" +  " file length is " + vidLen);
                        }
                        URL postUrl = new URL("http://storage.googleapis.com/cdn.example/KioskVideoGallery/SampleVideos/KioWareWhiteboard_short"+i+".mp4.poster.jpg");
                        HttpURLConnection conn;
                        conn = (HttpURLConnection) postUrl.openConnection();
                        TLSSocketFactory.setUpConnection(conn, false);
                        conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
                        conn.connect();
                        if (conn.getResponseCode() != 200)
                            throw new Exception("KioWareWhiteboard_short" + i + ".mp4.poster.jpg"+ " HTTP returned response code " + conn.getResponseCode());
                        postLen = conn.getContentLength();
                        if (postLen <= 0)
                            throw new Exception("KioWareWhiteboard_short" + i + ".mp4.poster.jpg" + " file length is " + postLen);
                        // Progress counts both files against their combined length, so each sample
                        // covers 100 of the 300 steps.
                        totalLen = vidLen + postLen;
                        // download the file
                        stream = new BufferedInputStream(vidUrl.openStream());
                        final File videoFile = new File(Utils.getStorageDir(),"UserData/Portal/Videos/KioWareWhiteboard_short"+i+".mp4");
                        os = new FileOutputStream(videoFile);

                        byte data[] = new byte[1024];
                        int count;
                        long total = 0;
                        count = stream.read(data);
                        while (count != -1) {
                            os.write(data, 0, count);
                            total += count;
                            // Worked example: second sample, totalLen 2000 and 500 bytes read
                            // gives 100 + 500*100/2000 = 125.
                            final int progress = (i-1)*100 + (int)(total * 100 / totalLen);
                            mainActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    wizardView.setProgress(progress);
                                }
                            });
                            count = stream.read(data);
                        }

                        // A short or long read fails the step, because total must equal the
                        // declared length exactly.
                        if (total != vidLen)
                            throw new Exception("KioWareWhiteboard_short" + i + ".mp4" + " download could not complete - File Size: " + vidLen + " Total Read: " + total);
                        // Streams are closed and nulled before the poster download, so the catch
                        // block won't close them a second time.
                        os.flush();
                        stream.close();
                        os.close();
                        stream = null;
                        os = null;
                        // download the file
                        stream = new BufferedInputStream(postUrl.openStream());
                        os = new FileOutputStream(new File(Utils.getStorageDir(),"UserData/Portal/Videos/KioWareWhiteboard_short"+i+".mp4.poster.jpg"));

                        data = new byte[1024];
                        count = stream.read(data);
                        while (count != -1) {
                            os.write(data, 0, count);
                            // total keeps counting from the video's final value. The poster loop
                            // therefore ends at 100 for this sample, and the check below compares
                            // against both lengths.
                            total += count;
                            final int progress = (i-1)*100 + (int)(total * 100 / totalLen);
                            mainActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    wizardView.setProgress(progress);
                                }
                            });
                            count = stream.read(data);
                        }

                        // The message subtracts vidLen to report only the poster bytes read.
                        if (total != vidLen + postLen)
                            throw new Exception("KioWareWhiteboard_short" + i + ".mp4.poster.jpg" + " download could not complete - File Size: " + postLen + " Total Read: " + (total - vidLen));
                        os.flush();
                        stream.close();
                        os.close();
                        stream = null;
                        // Shows the number of the next sample and stays at 3 after the last. After
                        // sample 1 it reads "2 of 3".
                        final int downloadNumber = i==3 ? 3 : i + 1;
                        mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                TextView msg=wizardView.findViewWithTag("message");
                                msg.setText(mContext.getString(AppResources.string.wizard_downloading_content,downloadNumber,3));
                            }
                        });
                    } catch (Exception e) {
                        // Closes any open stream quietly. An exception whose class is exactly
                        // InterruptedException is then rethrown, so interruption reaches the
                        // caller instead of becoming result 1.
                        try {
                            if(stream != null) stream.close();
                            if(os != null) os.close();
                        } catch(Exception f) {

                        }
                        if(e.getClass() == InterruptedException.class) throw (InterruptedException)e;
                        Utils.LogDebug("Video Download Failed: " + e);
                        return 1;
                    }
                }
                return 0;
            }
        });
        ((DecisionWV)wv).setProgressIndeterminate(false);
        ((DecisionWV)wv).setProgressMax(300);
        // The bar runs from 0 to 300, 100 per sample, which matches the progress formula.
        WizardNode downloadVideos = new WizardNode(wv);

        WizardView.SaveCallback retryVideoCallback = new WizardView.SaveCallback() {
            @Override
            public boolean save(WizardView wizardView, String s) {
                return false;
            }
            @Override
            public boolean restore(WizardView wizardView, String s) {
                return false;
            }
        };
        // On failure the first branch retries the download and the second goes back to the
        // question about having videos.
        wv = new YesNoWV(mContext, "downloadfail", retryVideoCallback, false, AppResources.string.wizard_download_failed, AppResources.string.wizard_download_failed_content);
        WizardNode videoFail = new WizardNode(wv);

             //Customize button page
             wv = new CustomButtonWV(mContext, "videofiles", null, false, AppResources.string.wizard_video_files, AppResources.string.wizard_video_files_content,2);
             WizardNode videoButtons = new WizardNode(wv);

             //Customize Button Layout
             wv = new ButtonLayoutWV(mContext, "videolayout", null, false, AppResources.string.wizard_button_layout, AppResources.string.wizard_button_layout_content,"videofiles");
             WizardNode videoLayout = new WizardNode(wv);

             // The downloaded-sample layout starts at one row of three columns, one cell per
             // sample button.
             wv = new ButtonLayoutWV(mContext, "videolayoutdl", null, false, AppResources.string.wizard_button_layout, AppResources.string.wizard_button_layout_content,"videofilesdl");
             ((ButtonLayoutWV)wv).setDefaultRows(1);
             ((ButtonLayoutWV)wv).setDefaultCols(3);
             WizardNode videoLayoutDownload = new WizardNode(wv);

             wv = new StyleWV(mContext, "videostyles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content,1);
             ((StyleWV)wv).setDefaultTitle(mContext.getString(AppResources.string.wizard_style_title_video));
             ((StyleWV)wv).setDefaultSubtitle(mContext.getString(AppResources.string.wizard_style_subtitle_video));
             WizardNode videoStyle = new WizardNode(wv);
             //Styles
          wv = new StyleWV(mContext, "videostyles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content);
          ((StyleWV)wv).setDefaultTitle(mContext.getString(AppResources.string.wizard_style_title_video));
          ((StyleWV)wv).setDefaultSubtitle(mContext.getString(AppResources.string.wizard_style_subtitle_video));
          WizardNode videoNonlocalStyle = new WizardNode(wv);

          // The download path's style pages start with empty title and subtitle defaults.
          wv = new StyleWV(mContext, "videostylesdl", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content,1);
          ((StyleWV)wv).setDefaultTitle("");
          ((StyleWV)wv).setDefaultSubtitle("");
          WizardNode videoDownloadingStyle = new WizardNode(wv);
          //Styles
          wv = new StyleWV(mContext, "videostylesdl", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content);
          ((StyleWV)wv).setDefaultTitle("");
          ((StyleWV)wv).setDefaultSubtitle("");
          WizardNode videoDownloadingNonlocalStyle = new WizardNode(wv);

          modeList = new int[]{AppResources.string.wizard_video_controls_playpause, AppResources.string.wizard_video_controls_rewind, AppResources.string.wizard_video_controls_fforward, AppResources.string.wizard_video_controls_seekbar, AppResources.string.wizard_video_controls_elapsed};
          // The five toggles in order: play and pause, rewind, fast forward, seek bar, elapsed
          // time.
          wv = new VideoControlsWV(mContext, "videocontrols", null, false, AppResources.string.wizard_video_controls, AppResources.string.wizard_video_controls_content, 0, modeList);
          WizardNode videoControls = new WizardNode(wv);

        WizardView.SaveCallback existingKioCallCallback = new WizardView.SaveCallback() {
            @Override
            public boolean save(WizardView wizardView, String s) {
                return false;
            }

            @Override
            public boolean restore(WizardView wizardView, String s) {
                return false;
            }
        };
        wv = new YesNoWV(mContext, "existingkiocall", existingKioCallCallback, false, AppResources.string.wizard_existing_kiocall, AppResources.string.wizard_existing_kiocall_content);
        WizardNode kiocallExistingNonPurchase = new WizardNode(wv);
            wv = new InfoWV(mContext,"getkiocall",null,false, AppResources.string.wizard_get_kiocall, AppResources.string.wizard_get_kiocall_content);
            TextView kcmessage = wv.findViewWithTag("message");
            Linkify.addLinks(kcmessage,Linkify.WEB_URLS);

        WizardNode kiocallNotExisting = new WizardNode(wv);
        //Get KioCall credentials or auth key
        wv = new KioCallWV(mContext,"kiocall",null,false, AppResources.string.wizard_kiocall, AppResources.string.wizard_kiocall_content,new KioCallWV.Validator() {
            // Accepts a user name and password pair, or an auth key alone. A user name with an
            // empty password and no key is refused.
            @Override
            public boolean validate(CharSequence username, CharSequence password, CharSequence authKey) {
                return (username.length()>0 && password.length()>0) || authKey.length()>0;
            }
        });
        WizardNode kiocallAuthCode = new WizardNode(wv);
        //skip verification while auto clicking
        wv=new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
            // While the dialog auto-clicks it returns 1, skipping network verification and going
            // to incoming-call settings. Otherwise 0 verifies.
            @Override
            public int decide(DecisionWV wizardView) {
                if(wd.isAutoClicking()) return 1;
                else return 0;
            }
        });
        WizardNode kiocallDecision = new WizardNode(wv);
        //Verify with KioCall
        wv=new DecisionWV(mContext, AppResources.string.wizard_kiocall_verify, -1, true, new DecisionWV.Decision() {
            // Result codes line up with the verify node's branches: 0 incoming-call settings, 1
            // connection error, 2 HTTP 401, 3 HTTP 403, 4 any other status, 5 rejected key. With
            // no stored key it signs in with name and password and stores the key from the reply.
            // With a key it only checks the key.
            @Override
            public int decide(DecisionWV wizardView) {
                // Device identifier sent with both kinds of request.
                String deviceId = Internal.getBase32IId();
                if(guidedSetupSettings.getWizardAuthKey().length()==0) {
                    // String.format fills the placeholders. Name and password are URL-encoded; the
                    // device id is inserted as returned.
                    String req = getServerUrl() + "?u=%1s&p=%2s&n=%3s&wshf=1";
                    try {
                        URL url = null;
                        url = new URL(String.format(req, URLEncoder.encode(guidedSetupSettings.getWizardUserName(), "utf-8"), URLEncoder.encode(guidedSetupSettings.getWizardPassWord(), "utf-8"), deviceId));
                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        TLSSocketFactory.setUpConnection(conn, false);
                        conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
                        conn.connect();
                        // 401 and 403 get their own pages. Any other non-200 status is logged and
                        // reported as 4.
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                return 2;
                            } else if (conn.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                                return 3;
                            }
                            String s = "KioCall verification failed with response code ";
                            s += conn.getResponseCode();
                            Utils.LogErr(s);
                            return 4;
                        } else {
                            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String line = "", json = "";
                            while ((line = rd.readLine()) != null) {
                                json += line + "\n";
                            }
                            rd.close();
                            // The body is read line by line, and Gson maps its KioskAuthKey field.
                            // The stored key makes later restores take the key-check path.
                            GetKioskAuthKeyResponse privkey = Utils.getNewGson().fromJson(json, GetKioskAuthKeyResponse.class);
                            guidedSetupSettings.setWizardAuthKey(GetKioskAuthKeyResponse.getKioskAuthKey(privkey));
                            return 0;
                        }
                    } catch (Exception e) {
                        Utils.LogErr("KioCall verification failed", e);
                        return 1;
                    }
                }
                else {
                    // The key check sends the encoded key and the device id. Only 200 passes, 401
                    // means a bad key, and any other status becomes 4.
                    String req = getServerUrl() + "?c=%1s&k=%2s&wshf=2";
                    try {
                        URL url = null;
                        url = new URL(String.format(req, URLEncoder.encode(guidedSetupSettings.getWizardAuthKey(), "utf-8"), deviceId));
                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        TLSSocketFactory.setUpConnection(conn, false);
                        conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
                        conn.connect();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            return 0;
                        }
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            return 5;
                        }
                        String s = "KioCall verification failed with response code ";
                        s += conn.getResponseCode();
                        Utils.LogErr(s);
                        return 4;
                    } catch (Exception e) {
                        Utils.LogErr("KioCall verification failed", e);
                        return 1;
                    }
                }
            }
        });
        WizardNode kiocallVerify = new WizardNode(wv);

        // Five pages share the "skipverify" key and differ only in message. Each continues without
        // verification or returns to the credentials page, through the two branches added later.
        wv = new YesNoWV(mContext, "skipverify", null, false, AppResources.string.wizard_kiocall_cant_verify, AppResources.string.wizard_kiocall_cant_verify_connecterr);
        WizardNode cantVerifySkipConnErr = new WizardNode(wv);
        wv = new YesNoWV(mContext, "skipverify", null, false, AppResources.string.wizard_kiocall_cant_verify, AppResources.string.wizard_kiocall_cant_verify_401);
        WizardNode cantVerifySkip401 = new WizardNode(wv);
        wv = new YesNoWV(mContext, "skipverify", null, false, AppResources.string.wizard_kiocall_cant_verify, AppResources.string.wizard_kiocall_cant_verify_403);
        WizardNode cantVerifySkip403 = new WizardNode(wv);
        wv = new YesNoWV(mContext, "skipverify", null, false, AppResources.string.wizard_kiocall_cant_verify, AppResources.string.wizard_kiocall_cant_verify_unknown);
        WizardNode cantVerifySkipUnkErr = new WizardNode(wv);
        wv = new YesNoWV(mContext, "skipverify", null, false, AppResources.string.wizard_kiocall_cant_verify, AppResources.string.wizard_kiocall_cant_verify_badauthkey);
        WizardNode cantVerifySkipBadAuthKey = new WizardNode(wv);

        // Calling-mode style pages. Their default logo and background point at drawables bundled
        // with the app.
        wv = new StyleWV(mContext, "kcstyles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content,1);
        ((StyleWV)wv).setDefaultTitle(mContext.getString(AppResources.string.wizard_style_title_kc));
        ((StyleWV)wv).setDefaultSubtitle(mContext.getString(AppResources.string.wizard_style_subtitle_kc));
        ((StyleWV)wv).setDefaultLogo("file:///android_res/drawable/kc_logo.png");
        ((StyleWV)wv).setDefaultBg("file:///android_res/drawable/bg_kiocall.png");
        WizardNode kiocallStyleLocal = new WizardNode(wv);
        //Styles
        wv = new StyleWV(mContext, "kcstyles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content);
        ((StyleWV)wv).setDefaultTitle(mContext.getString(AppResources.string.wizard_style_title_kc));
        ((StyleWV)wv).setDefaultSubtitle(mContext.getString(AppResources.string.wizard_style_subtitle_kc));
        ((StyleWV)wv).setDefaultLogo("file:///android_res/drawable/kc_logo.png");
        ((StyleWV)wv).setDefaultBg("file:///android_res/drawable/bg_kiocall.png");
        WizardNode kiocallStyleNonlocal = new WizardNode(wv);

        //Customize KioCallButtons Buttons
        wv = new CustomButtonWV(mContext, "kiocallbtns",null,false, AppResources.string.wizard_custom_button, AppResources.string.wizard_kiocall_custom_button_content,1);
        WizardNode kiocallButtons = new WizardNode(wv);

        //Customize Button Layout Page
        wv = new ButtonLayoutWV(mContext,"kcbtnlayout",null,false,AppResources.string.wizard_button_layout, AppResources.string.wizard_button_layout_content,"kiocallbtns");
        WizardNode kioCallButtonLayout = new WizardNode(wv);

        // Option order feeds setKioCallIncomingCallHandling in the commit methods, which map
        // choice 0 to 2, keep choice 1 as 1 and map choice 2 to 0.
        modeList = new int[]{AppResources.string.wizard_incoming_call_prompt, AppResources.string.wizard_incoming_call_answer, AppResources.string.wizard_incoming_call_reject};
        wv = new RadioWV(mContext,"incomingcall",null,false, AppResources.string.wizard_incoming_call, AppResources.string.wizard_incoming_call_content,modeList);
        WizardNode incomingCall = new WizardNode(wv);

        wv = new StyleWV(mContext, "mulappstyles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content,1);
        ((StyleWV)wv).setDefaultTitle(mContext.getString(AppResources.string.wizard_style_title_mulapp));
        ((StyleWV)wv).setDefaultSubtitle(mContext.getString(AppResources.string.wizard_style_subtitle_mulapp));
        WizardNode multipleappStyleLocal = new WizardNode(wv);
        //Styles
        wv = new StyleWV(mContext, "mulappstyles", null, false, AppResources.string.wizard_style, AppResources.string.wizard_style_content);
        ((StyleWV)wv).setDefaultTitle(mContext.getString(AppResources.string.wizard_style_title_mulapp));
        ((StyleWV)wv).setDefaultSubtitle(mContext.getString(AppResources.string.wizard_style_subtitle_mulapp));
        WizardNode multipleappStyleNonlocal = new WizardNode(wv);
        //Multiple App Buttons
        WizardView.SaveCallback multipleAppBrowserAclCallback = new WizardView.SaveCallback() {
            @Override
            public boolean save(WizardView wizardView, String s) {
                return true;
            }
            @Override
            public boolean restore(WizardView wizardView, String s) {

                return true;
            }
        };
        // Multiple-app button page. Its custom buttons are what commitMultipleApp reads for mode-1
        // launcher entries.
        wv = new CustomButtonWV(mContext, "mulappcustombuttons", null, false, AppResources.string.wizard_custom_button, AppResources.string.wizard_custom_button_content_multipleapp,3);
        WizardNode multipleappCustomButtons = new WizardNode(wv);

        //Customize Button Layout Page
        wv = new ButtonLayoutWV(mContext,"mulappbuttonlayout",null,false,AppResources.string.wizard_button_layout, AppResources.string.wizard_button_layout_content,"mulappcustombuttons");
        WizardNode multipleappButtonLayout = new WizardNode(wv);

        // Returns 0, leading to accessibility, when any button has mode 1. Otherwise 1 goes
        // straight to attract settings. The button list is fetched again on every loop pass.
        wv = new DecisionWV(mContext, -1, -1, false, new DecisionWV.Decision() {
            @Override
            public int decide(DecisionWV wizardView) {
                for(int i=0; i<guidedSetupSettings.getWizardCustomButtons().size(); i++) {
                    if(guidedSetupSettings.getWizardCustomButtons().get(i).getMode() == 1) {
                        return 0;
                    }
                }
                return 1;
            }
        });
        WizardNode multipleappHasLauncherButtons = new WizardNode(wv);
        wv = new AccessibilityWV(mContext, "mulappaccessibility", null, false, AppResources.string.wizard_accessibility, AppResources.string.wizard_accessibility_content);
        WizardNode multipleappAccessibility = new WizardNode(wv);

        WizardNode multipleappAskToolbar = new WizardNode(useToolbar.getContent());

        //Toolbar components
        canSetBrightness = true;

        // The multi-app checklist always lists ten controls, brightness included. canSetBrightness
        // is true from this point on, so setUpToolbar reads ten flags for this list.
        modeList = new int[]{
                AppResources.string.actionbuttonenabled_title,
                AppResources.string.backbuttonenabled_title,
                AppResources.string.forwardbuttonenabled_title,
                AppResources.string.homebuttonenabled_title,
                AppResources.string.refreshbuttonenabled_title,
                AppResources.string.logoutbuttonenabled_title,
                AppResources.string.ct_toolbar_battery_title,
                AppResources.string.clock_icon_title,
                AppResources.string.brightness_button_title,
                AppResources.string.wifi_button_title
        };

        wv = new CheckboxWV(mContext, "mulappcontrols", null, false, AppResources.string.wizard_controls, AppResources.string.wizard_controls_content, modeList);
        WizardNode multipleappToolbarControlsNode = new WizardNode(wv);

        // Wraps the shared toolbar label view. The name typed in either flow is the same stored
        // value.
        WizardNode multipleappToolbarLabel = new WizardNode(toolbarLabel.getContent());

        wv = new InfoWV(mContext, "mulappexitinfo", null, false, AppResources.string.wizard_exit_info, AppResources.string.wizard_exit_info_other);
        WizardNode multiappExitInfo = new WizardNode(wv);

        //Flows
        //Attract mode settings, one flow per mode that uses them
        WizardFlow singleAppAttract = new WizardFlow(wizardAttractMode);
        // The five attract flows all start at the same attract pages. The chain is wired once
        // here, and each flow then gets its own next step through its own addBranch.
        wizardAttractMode.addBranch(wizardInactivityTime);
        wizardInactivityTime.addBranch(wizardAttractType);
        // Attract type choice 0 goes to the looper note and 1 to the page list.
        wizardAttractType.addBranch(wizardLooperinfo);   //Attract Mode - Looper
        wizardAttractType.addBranch(wizardAttractPages);    //Attract Mode - Page List
        // These four flows need no further wiring here. Each is given its own next page where its
        // parent flow is built.
        WizardFlow myownAttract = new WizardFlow(wizardAttractMode);
        WizardFlow portalAttract = new WizardFlow(wizardAttractMode);
        WizardFlow mediaAttract = new WizardFlow(wizardAttractMode);
        WizardFlow multipleAppAttract = new WizardFlow(wizardAttractMode);

        //KioCall account setup
        WizardFlow kiocallSetup = new WizardFlow(kiocallExistingNonPurchase);
        // The first branch goes straight to credentials. The second shows how to get an account
        // and then reaches credentials too.
        kiocallExistingNonPurchase.addBranch(kiocallAuthCode);
        kiocallExistingNonPurchase.addBranch(kiocallNotExisting);
        kiocallNotExisting.addBranch(kiocallAuthCode);
        kiocallAuthCode.addBranch(kiocallDecision);
        // Decision result 0 runs verification and 1 jumps to incoming-call settings.
        kiocallDecision.addBranch(kiocallVerify);
        kiocallDecision.addBranch(incomingCall);
        kiocallVerify.addBranch(incomingCall);
        // The verify node gets one explanation page per failure code, in the order the decision
        // returns them after 0.
        kiocallVerify.addBranch(cantVerifySkipConnErr);
        kiocallVerify.addBranch(cantVerifySkip401);
        kiocallVerify.addBranch(cantVerifySkip403);
        kiocallVerify.addBranch(cantVerifySkipUnkErr);
        kiocallVerify.addBranch(cantVerifySkipBadAuthKey);
        // Each explanation page continues to incoming-call settings on its first branch or returns
        // to the credentials page on its second.
        cantVerifySkipConnErr.addBranch(incomingCall);
        cantVerifySkipConnErr.addBranch(kiocallAuthCode);
        cantVerifySkip401.addBranch(incomingCall);
        cantVerifySkip401.addBranch(kiocallAuthCode);
        cantVerifySkip403.addBranch(incomingCall);
        cantVerifySkip403.addBranch(kiocallAuthCode);
        cantVerifySkipUnkErr.addBranch(incomingCall);
        cantVerifySkipUnkErr.addBranch(kiocallAuthCode);
        cantVerifySkipBadAuthKey.addBranch(incomingCall);
        cantVerifySkipBadAuthKey.addBranch(kiocallAuthCode);
        kiocallSetup.addEntryPoint(AppResources.string.wizard_kiocall, kiocallAuthCode);
        kiocallSetup.addEntryPoint(AppResources.string.wizard_incoming_call, incomingCall);
        // A second flow over the same calling pages, used by calling mode. It lists only the
        // incoming-call entry point and moves on to calling styles through its own branch.
        WizardFlow kiocallX = new WizardFlow(kiocallExistingNonPurchase);
        kiocallX.addEntryPoint(AppResources.string.wizard_incoming_call, incomingCall);

        // Single-app flow: choose the app, then accessibility, then attract settings, then the
        // single-app exit note.
        WizardFlow singleApp = new WizardFlow(wizardApp);
        wizardApp.addBranch(wizardAccessibility);
        wizardAccessibility.addBranch(singleAppAttract);
        // A WizardFlow can be a branch target, which sends the attract chain on to this exit note.
        singleAppAttract.addBranch(wizardExitInfoSingleApp);
        singleApp.addEntryPoint(AppResources.string.wizard_select_app, wizardApp);
        singleApp.addEntryPoint(AppResources.string.wizard_attract_mode, singleAppAttract);
        singleApp.addEntryPoint(AppResources.string.wizard_exit_info, wizardExitInfoSingleApp);

        // Non-interactive flow: type choice, then looper note or page list, both joining at the
        // duration picker, then the exit note.
        WizardFlow restart = new WizardFlow(startNonInteractive);
        startNonInteractive.addBranch(nonintLooper);  //non-Interactive Mode - Looper
        startNonInteractive.addBranch(nonintPageList);    //non-Interactive Mode - Page List
        // Both choices rejoin at the duration page, so duration is asked whatever type was chosen.
        nonintLooper.addBranch(nonintDuration);
        nonintPageList.addBranch(nonintDuration);
        nonintDuration.addBranch(nonintExit);
        restart.addEntryPoint(AppResources.string.wizard_nonint_type_progress, startNonInteractive);
        restart.addEntryPoint(AppResources.string.wizard_attract_duration_progress, nonintDuration);
        restart.addEntryPoint(AppResources.string.wizard_exit_info, nonintExit);

        // Own-content flow: start page, ACL question, optional ACL list, popup handling, attract
        // settings, toolbar, then the exit note.
        WizardFlow myownStartPage = new WizardFlow(startPage);
        startPage.addBranch(useAcl);   //Ask to Fill ACL List
        useAcl.addBranch(fillACL); //Say Yes to fill ACL list
        useAcl.addBranch(popUp);    //If no, jump to select popup menu
        fillACL.addBranch(popUp);
        // Three identical branches, one per popup choice, all leading to attract settings.
        popUp.addBranch(myownAttract);
        popUp.addBranch(myownAttract);
        popUp.addBranch(myownAttract);
        myownAttract.addBranch(useToolbar); //Does the user want to use a toolbar?
        useToolbar.addBranch(toolbarLabel);
        toolbarLabel.addBranch(guidedToolbar);
        // The label page has two branches: the toolbar decision first, the exit note second.
        toolbarLabel.addBranch(nonintExit);
        guidedToolbar.addBranch(toolbarControlsNode);
        guidedToolbar.addBranch(insertAddressBar);
        // Both answers to the address bar question lead to the controls checklist. setUpToolbar
        // reads the answer itself at commit time.
        insertAddressBar.addBranch(toolbarControlsNode);
        insertAddressBar.addBranch(toolbarControlsNode);
        toolbarControlsNode.addBranch(nonintExit);
        myownStartPage.addEntryPoint(AppResources.string.wizard_start_page, startPage);
        myownStartPage.addEntryPoint(AppResources.string.wizard_use_acl, useAcl);
        myownStartPage.addEntryPoint(AppResources.string.wizard_popup, popUp);
        myownStartPage.addEntryPoint(AppResources.string.wizard_attract_mode, myownAttract);
        myownStartPage.addEntryPoint(AppResources.string.wizard_toolbar, useToolbar);
        myownStartPage.addEntryPoint(AppResources.string.wizard_exit_info, nonintExit);

        // Portal flow: two style pages, buttons, layout, then the checks for launcher, web and
        // calling buttons, attract settings and toolbar.
        WizardFlow interactiveMode = new WizardFlow(localStyles);   //Style Options Local
        localStyles.addBranch(nonlocalStyles);   //Style Options NonLocal
        nonlocalStyles.addBranch(customizeButtons);    //Customize Buttons
        customizeButtons.addBranch(buttonLayout);   //Customize Buttons
        buttonLayout.addBranch(hasLauncherButtons); //Check if there are Launcher buttons added
        hasLauncherButtons.addBranch(singleAppWhenStartWithoutInteraction); //Only Show Accessibility when Launcher buttons are added
        hasLauncherButtons.addBranch(hasWebpageButtons);
        singleAppWhenStartWithoutInteraction.addBranch(hasWebpageButtons);
        hasWebpageButtons.addBranch(portalAclStart); //Fill in ACL for button web pages
        hasWebpageButtons.addBranch(hasMocButtons);
        portalAclStart.addBranch(portalAclEnd);
        portalAclStart.addBranch(hasMocButtons);
        portalAclEnd.addBranch(hasMocButtons);
        // Calling buttons need an account, so result 0 runs the calling setup before attract
        // settings.
        hasMocButtons.addBranch(kiocallSetup); //KioCall buttons need KioCall setup
        hasMocButtons.addBranch(portalAttract);
        kiocallSetup.addBranch(portalAttract);
        portalAttract.addBranch(askToolbar);
        askToolbar.addBranch(askShowToolbarOnPages);
        // Three branches: the first reaches the label page, the second and third the toolbar
        // decision.
        askShowToolbarOnPages.addBranch(toolbarLabel);
        askShowToolbarOnPages.addBranch(guidedToolbar);
        askShowToolbarOnPages.addBranch(guidedToolbar);
        interactiveMode.addEntryPoint(AppResources.string.wizard_style, localStyles);
        interactiveMode.addEntryPoint(AppResources.string.wizard_custom_button, customizeButtons);
        interactiveMode.addEntryPoint(AppResources.string.wizard_button_layout, buttonLayout);
        interactiveMode.addEntryPoint(AppResources.string.wizard_attract_mode, portalAttract);
        interactiveMode.addEntryPoint(AppResources.string.wizard_toolbar, askToolbar);
        interactiveMode.addEntryPoint(AppResources.string.wizard_exit_info, nonintExit);

        // Calling-mode flow: account and incoming calls, two style pages, buttons, layout, attract
        // settings, exit note.
        WizardFlow kiocallMode = new WizardFlow(kiocallX);
        kiocallX.addBranch(kiocallStyleLocal);
        kiocallStyleLocal.addBranch(kiocallStyleNonlocal);
        kiocallStyleNonlocal.addBranch(kiocallButtons);
        kiocallButtons.addBranch(kioCallButtonLayout);
        kioCallButtonLayout.addBranch(mediaAttract);
        mediaAttract.addBranch(nonintExit);
        kiocallMode.addEntryPoint(AppResources.string.wizard_kiocall, kiocallX);
        kiocallMode.addEntryPoint(AppResources.string.wizard_style, kiocallStyleLocal);
        kiocallMode.addEntryPoint(AppResources.string.wizard_custom_button, kiocallButtons);
        kiocallMode.addEntryPoint(AppResources.string.wizard_button_layout, kioCallButtonLayout);
        kiocallMode.addEntryPoint(AppResources.string.wizard_attract_mode, mediaAttract);
        kiocallMode.addEntryPoint(AppResources.string.wizard_exit_info, nonintExit);

        // The first branch is the user's own video buttons. The second offers samples, which leads
        // to the file check, the download or the sorry page.
        WizardFlow videoMode = new WizardFlow(hasVideo);
        hasVideo.addBranch(videoButtons);
        hasVideo.addBranch(installSamples);
        installSamples.addBranch(createVideoButtons);
        createVideoButtons.addBranch(downloadVideos);
        // The file check's result 0 downloads, and 1 goes straight to the download layout because
        // the files are already present.
        createVideoButtons.addBranch(videoLayoutDownload);
        installSamples.addBranch(videoNever);
        // The sorry page loops back to the question about having videos.
        videoNever.addBranch(hasVideo);
        videoButtons.addBranch(videoLayout);
        videoLayout.addBranch(videoStyle);
        downloadVideos.addBranch(videoLayoutDownload);
        downloadVideos.addBranch(videoFail);
        // Download failure either retries or returns to the question about having videos.
        videoFail.addBranch(downloadVideos);
        videoFail.addBranch(hasVideo);
        videoLayoutDownload.addBranch(videoDownloadingStyle);
        videoStyle.addBranch(videoNonlocalStyle);
        videoDownloadingStyle.addBranch(videoDownloadingNonlocalStyle);
        videoNonlocalStyle.addBranch(videoControls);
        videoDownloadingNonlocalStyle.addBranch(videoControls);
        videoControls.addBranch(mediaAttract);
        videoMode.addEntryPoint(AppResources.string.wizard_video_content, hasVideo);
        videoMode.addEntryPoint(AppResources.string.wizard_attract_mode, mediaAttract);
        videoMode.addEntryPoint(AppResources.string.wizard_exit_info, nonintExit);

        // Branch order matches the interactive type options: own content, portal, video, calling.
        WizardFlow interactiveModeStartup = new WizardFlow(startInteractive);
        startInteractive.addBranch(myownStartPage);
        startInteractive.addBranch(interactiveMode);
        startInteractive.addBranch(videoMode);
        startInteractive.addBranch(kiocallMode);
        interactiveModeStartup.addEntryPoint(AppResources.string.wizard_int_type, startInteractive);

        // Multiple-app flow: style pages, buttons, layout, optional accessibility, attract
        // settings, toolbar question, label, controls, exit note.
        WizardFlow multipleAppMode = new WizardFlow(multipleappStyleLocal);
        multipleappStyleLocal.addBranch(multipleappStyleNonlocal);
            multipleappStyleNonlocal.addBranch(multipleappCustomButtons);
                multipleappCustomButtons.addBranch(multipleappButtonLayout);
            multipleappButtonLayout.addBranch(multipleappHasLauncherButtons);
                // Accessibility is asked only on decision 0, when launcher buttons exist.
                // Otherwise 1 goes straight to attract settings.
                multipleappHasLauncherButtons.addBranch(multipleappAccessibility);
                multipleappAccessibility.addBranch(multipleAppAttract);
                multipleappHasLauncherButtons.addBranch(multipleAppAttract);
        multipleAppAttract.addBranch(multipleappAskToolbar);
        multipleappAskToolbar.addBranch(multipleappToolbarLabel);
        multipleappToolbarLabel.addBranch(multipleappToolbarControlsNode);
        multipleappToolbarControlsNode.addBranch(multiappExitInfo);
        multipleappToolbarLabel.addBranch(multiappExitInfo);
        multipleAppMode.addEntryPoint(AppResources.string.wizard_style, multipleappStyleLocal);
        multipleAppMode.addEntryPoint(AppResources.string.wizard_custom_button, multipleappCustomButtons);
        multipleAppMode.addEntryPoint(AppResources.string.wizard_button_layout, multipleappButtonLayout);
        multipleAppMode.addEntryPoint(AppResources.string.wizard_attract_mode, multipleAppAttract);
        multipleAppMode.addEntryPoint(AppResources.string.wizard_toolbar, multipleappAskToolbar);
        multipleAppMode.addEntryPoint(AppResources.string.wizard_exit_info, multiappExitInfo);

        // Top level: welcome, then the app-mode choice, which branches to one of four flows in
        // mode-list order.
        WizardFlow main = new WizardFlow(wizardWelcome);   //Welcome Message
        wizardWelcome.addBranch(wizardAppMode);
        wizardAppMode.addBranch(interactiveModeStartup);  //Interactive Mode
        wizardAppMode.addBranch(restart);  //Non Interactive Mode
        wizardAppMode.addBranch(singleApp);  //Single App Mode
        wizardAppMode.addBranch(multipleAppMode);  //Multiple App Mode
        // Every mode flow ends at the shared finish page, where the try-it action lives.
        singleApp.addBranch(wizardFinish);
        restart.addBranch(wizardFinish);
        interactiveModeStartup.addBranch(wizardFinish);
        multipleAppMode.addBranch(wizardFinish);
        main.addEntryPoint(AppResources.string.wizard_welcome, wizardWelcome);
        main.addEntryPoint(AppResources.string.wizard_app_mode, wizardAppMode);
        main.addEntryPoint(AppResources.string.wizard_finish, wizardFinish);
        return main;
    }

    /**
     * Gson target for the sign-in reply. The field name must match the JSON key KioskAuthKey, so
     * renaming it breaks key retrieval.
     */
    private static class GetKioskAuthKeyResponse {
        private String KioskAuthKey;
        private static String getKioskAuthKey(GetKioskAuthKeyResponse resp) {
            return resp.KioskAuthKey;
        }
    }

    /**
     * Full constructor. It supplies the settings every commit method writes into and turns on the
     * brightness control.
     */
    public SetupWizard(Context ctx, KWCSettings settings) {
        kwcSettings=settings;
        mContext = ctx;
        canSetBrightness = true;
    }
    /**
     * Context-only constructor. kwcSettings stays null and canSetBrightness starts false, which
     * gives toolbarControls nine entries.
     */
    public SetupWizard(Context ctx) {
        mContext = ctx;
    }
    /**
     * Builds the flow, resolves the themed header attribute, creates and shows the dialog, then
     * may offer to import an existing portal.json. The recreate flag is set true at the end and
     * cleared by the dismiss listener.
     */
    public void run() {
        WizardFlow flow = createFlow();
        final GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        TypedValue typedvalueattr = new TypedValue();
        // Resolves the theme's header attribute to a resource id, which the dialog uses for its
        // header color.
        mContext.getTheme().resolveAttribute(R.attr.guided_setup_header, typedvalueattr, true);
        //Change Dialog Theme Color
        wd = new WizardDialog(mContext, flow, typedvalueattr.resourceId);
        // Runs whenever the dialog closes. It clears the recreate flag first, and applies settings
        // only if the wizard was finished.
        wd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                guidedSetupSettings.setSetUpWizardRecreate(false);

                // Closing without finishing keeps the stored answers but applies nothing.
                if(!guidedSetupSettings.getWizardFinished()) {
                    return;
                }
                // Order: commit answers into kwcSettings, reset wizard defaults, clear the cached
                // XML hash, broadcast the change, then recreate the activity so it loads the new
                // settings.
                commit();
                guidedSetupSettings.setDefaults();

                KioWareClientMobileApp.setXmlHash(null);

                Utils.broadcastSettingsChanged();

                ((Activity)mContext).recreate();
            }
        });
        wd.show();
        //offer to load settings from an existing portal.json
        final String portalJsonPath = Utils.getStorageDir() + "/UserData/Portal/portal.json";
        // The offer appears only when portal.json exists and its SHA-512 differs from the stored
        // hash.
        final File portalFile = new File(portalJsonPath);
        if(portalFile.exists()) {
            final String portalHash = Utils.SHA512(portalFile);
            if(!portalHash.equals(guidedSetupSettings.getWizardPortalFileHash())) {
                // The new hash is stored before the user answers, so cancelling still suppresses
                // the offer for this same file next time.
                guidedSetupSettings.setWizardPortalFileHash(portalHash);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(Html.fromHtml(mContext.getResources().getString(AppResources.string.wizard_previous_settings_message)));
                builder.setTitle(AppResources.string.wizard_previous_settings_title);

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the dialog over, then loads the file's values into the settings.
                        wd.startOver();
                        loadPortalSettings(portalFile, portalHash);
                    }
                });

                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setCancelable(false);

                AlertDialog alert = builder.create();
                wd.setOpenDialog(alert);
                alert.show();
            }
        }

        // Set after show() and any import offer. The dismiss listener clears it when the dialog
        // closes.
        guidedSetupSettings.setSetUpWizardRecreate(true);
    }

    public void dismiss() {
        if(wd != null) wd.dismiss();
    }

    /**
     * False before run() has created the dialog.
     */
    public boolean isShowing() {
        return wd != null && wd.isShowing();
    }
    /**
     * Reads the settings through whichever view wv holds. It returns null until createFlow has
     * assigned one.
     */
    public GuidedSetupSettings getGuidedSetupSettings() {
        if(wv==null) return null;
        return wv.getGuidedSetupSettings();
    }
    /**
     * Resolves the verification endpoint lazily: the cached value if non-empty, else up to 8192
     * characters from a .val file under UserData, else a built-in default. The result is cached.
     * An error while reading returns null without caching.
     */
    public String getServerUrl() {
        synchronized (mServerUrl) {
            String ret = mServerUrl.get();
            if (ret == null || ret.length() < 1) {
                try {
                    File storage = Utils.getStorageDir();
                    File valFile = new File(storage, "/UserData/KioCallVerifyUrl.val");
                    if (valFile.exists() && valFile.isFile() && valFile.length() > 0) {
                        BufferedReader r = new BufferedReader(new FileReader(valFile));
                        // Reads once into an 8192-character buffer, so longer file contents are
                        // cut at that length. The text is used as read, trailing whitespace
                        // included.
                        char[] bytes = new char[8192];
                        int read = r.read(bytes);
                        r.close();
                        if (read > 0) {
                            ret = new String(bytes, 0, read);
                        }
                    }
                } catch (Throwable t) {
                    Utils.LogErr("Error in SetupWizard.getServerUrl", t);
                    // Returns null without caching, so the next call retries the file.
                    return null;
                }
                // An empty or missing file falls back to the built-in endpoint.
                if (ret == null || ret.length() < 1)
                    ret = "https://app.calls.example:1443/ws";
                mServerUrl.set(ret);
            }
            return ret;
        }
    }
    /**
     * Older portal.json layout, where the toolbar flag, rows and columns are strings and buttons
     * are CustomToolbarLink entries. loadPortalSettings parses through it when the newer
     * showToolbarOnPage key is absent.
     */
    private static class LegacyPortal {
        private String title;
        private String titleColor;
        private String titleSize;
        private String subtitle;
        private String subtitleColor;
        private String subtitleSize;
        private String textColor;
        private String textSize;
        private String backgroundColor;
        private String logourl;
        private String backgroundUrl;
        private String backgroundOffsetP;
        private String backgroundOffsetL;
        private String showToolbar;
        private String rows;
        private String cols;
        private LegacySettings.CustomToolbarLink[] buttons;
        private VideoControlsWV.VideoContolsPreferences videocontrols;
        public LegacyPortal(StyleWV.Style style, boolean showToolbar, int rows, int cols, LegacySettings.CustomToolbarLink[] buttons) {
            title = style.title;
            titleColor = style.titleColor;
            titleSize = style.titleSize;
            subtitle = style.subtitle;
            subtitleColor = style.subtitleColor;
            subtitleSize = style.subtitleSize;
            textColor = style.textColor;
            textSize = style.textSize;
            backgroundColor = style.backgroundColor;
            logourl = style.logourl;
            backgroundUrl = style.backgroundUrl;
            backgroundOffsetP = style.backgroundOffsetP;
            backgroundOffsetL = style.backgroundOffsetL;
            // Stored as text, so true becomes "true" and 3 becomes "3", which is the older
            // format's shape.
            this.showToolbar = Boolean.toString(showToolbar);
            this.rows = Integer.toString(rows);
            this.cols = Integer.toString(cols);
            this.buttons = buttons;
        }

        /**
         * Serializes this object with Gson into portal.json, creating parent folders. Write errors
         * are ignored. The file's SHA-512 is then stored in shared preferences under the hostname
         * followed by "portaljsonhash".
         */
        public void write(String hostname) {
            File storage = Utils.getStorageDir();
            if(storage == null) return;
            File json = new File(storage, "UserData/Portal/portal.json");
            json.getParentFile().mkdirs();
            String str = Utils.getNewGson(true).toJson((Object)this);
            try {
                Writer writer = new FileWriter(json);
                writer.write(str);
                writer.flush();
                writer.close();
            } catch (Exception e) {
            }
            SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            // The hash is computed from whatever is on disk after the write attempt.
            prefs.edit().putString(hostname + "portaljsonhash", Utils.SHA512(json)).commit();
        }


        /**
         * Same as the five-argument constructor, plus video control preferences.
         */
        public LegacyPortal(StyleWV.Style style, VideoControlsWV.VideoContolsPreferences videoControls, boolean showToolbar, int rows, int cols, LegacySettings.CustomToolbarLink[] buttons) {
            this(style, showToolbar, rows, cols, buttons);
            this.videocontrols = videoControls;
        }

        static String getShowToolbar(LegacyPortal portal) {
            return portal.showToolbar;
        }

        static String getRows(LegacyPortal portal) {
            return portal.rows;
        }

        static String getCols(LegacyPortal portal) {
            return portal.cols;
        }

        static LegacySettings.CustomToolbarLink[] getButtons(LegacyPortal portal) {
            return portal.buttons;
        }
    }

    /**
     * Current portal.json layout. Gson writes the private fields by name, so the field names are
     * the JSON keys. loadPortalSettings relies on the "showToolbarOnPage" key to tell this layout
     * from the legacy one, so renaming a field changes the file format.
     */
    private static class Portal {
        private String title;
        private String titleColor;
        private String titleSize;
        private String subtitle;
        private String subtitleColor;
        private String subtitleSize;
        private String textColor;
        private String textSize;
        private String backgroundColor;
        private String logourl;
        private String backgroundUrl;
        private String backgroundOffsetP;
        private String backgroundOffsetL;
        private boolean showToolbarOnPage;
        private boolean toolbar;
        private int rows;
        private int cols;
        private VideoControlsWV.VideoContolsPreferences videocontrols;
        private ArrayList<SetupWizardButton> buttons;
        /**
         * Video variant. The toolbar field keeps its default false.
         */
        public Portal(StyleWV.Style style, VideoControlsWV.VideoContolsPreferences videoControls, boolean showToolbarOnPage, int rows, int cols, ArrayList<SetupWizardButton> buttons) {
            this(style, showToolbarOnPage, rows, cols, buttons);
            this.videocontrols = videoControls;
        }
        /**
         * Records whether a docked toolbar is configured, separately from showing it on the portal
         * page.
         */
        public Portal(StyleWV.Style style, boolean showToolbar, boolean showToolbarOnPage, int rows, int cols, ArrayList<SetupWizardButton> buttons) {
            this(style, showToolbarOnPage, rows, cols, buttons);
            this.toolbar = showToolbar;
        }
        /**
         * Copies every style field. The buttons list is stored as passed, not copied, so later
         * changes to that list show up in what is written.
         */
        public Portal(StyleWV.Style style, boolean showToolbarOnPage, int rows, int cols, ArrayList<SetupWizardButton> buttons) {
            title = style.title;
            titleColor = style.titleColor;
            titleSize = style.titleSize;
            subtitle = style.subtitle;
            subtitleColor = style.subtitleColor;
            subtitleSize = style.subtitleSize;
            textColor = style.textColor;
            textSize = style.textSize;
            backgroundColor = style.backgroundColor;
            logourl = style.logourl;
            backgroundUrl = style.backgroundUrl;
            backgroundOffsetP = style.backgroundOffsetP;
            backgroundOffsetL = style.backgroundOffsetL;
            this.showToolbarOnPage = showToolbarOnPage;
            this.rows = rows;
            this.cols = cols;
            this.buttons = buttons;
        }

        /**
         * Returns the SHA-512 of the written file. When storage is missing or writing fails it
         * returns the default hash from GuidedSetupSettings, so callers can always store the
         * result.
         */
        public String write() {
            File storage = Utils.getStorageDir();
            // Nothing is written when storage is unavailable.
            if(storage == null) return GuidedSetupSettings.getDefaultWizardPortalFileHash();
            File json = new File(storage, "UserData/Portal/portal.json");
            json.getParentFile().mkdirs();
            String str = Utils.getNewGson(true).toJson((Object)this);
            Writer writer = null;
            try {
                writer = new FileWriter(json);
                writer.write(str);
            } catch (Exception e) {
                Utils.LogErr(e);
                return GuidedSetupSettings.getDefaultWizardPortalFileHash();
            } finally{
                if(writer != null)
                    try {
                        writer.flush();
                        writer.close();
                    } catch (Exception e) {
                    }
            }
            // Hashed after closing, so the hash covers the complete content.
            return Utils.SHA512(json);
        }

        static String getBackgroundOffsetL(Portal portal) {
            return portal.backgroundOffsetL;
        }

        static String getBackgroundOffsetP(Portal portal) {
            return portal.backgroundOffsetP;
        }

        static String getBackgroundUrl(Portal portal) {
            return portal.backgroundUrl;
        }

        static String getLogourl(Portal portal) {
            return portal.logourl;
        }

        static String getBackgroundColor(Portal portal) {
            return portal.backgroundColor;
        }

        static String getTextSize(Portal portal) {
            return portal.textSize;
        }

        static String getTextColor(Portal portal) {
            return portal.textColor;
        }

        static String getSubtitleSize(Portal portal) {
            return portal.subtitleSize;
        }

        static String getSubtitleColor(Portal portal) {
            return portal.subtitleColor;
        }

        static String getSubtitle(Portal portal) {
            return portal.subtitle;
        }

        static String getTitleSize(Portal portal) {
            return portal.titleSize;
        }

        static String getTitleColor(Portal portal) {
            return portal.titleColor;
        }

        static String getTitle(Portal portal) {
            return portal.title;
        }

        /**
         * Setters used only when importing a legacy file, to overwrite values the first parse
         * could not read.
         */
        static void setCols(Portal portal, int cols) {
            portal.cols = cols;
        }

        static void setRows(Portal portal, int rows) {
            portal.rows = rows;
        }

        static VideoControlsWV.VideoContolsPreferences getVideocontrols(Portal portal) {
            return portal.videocontrols;
        }

        static boolean isShowToolbarOnPage(Portal portal) {
            return portal.showToolbarOnPage;
        }

        /**
         * Legacy import converts the old string flag and stores it here.
         */
        static void setShowToolbarOnPage(Portal portal, boolean showToolbarOnPage) {
            portal.showToolbarOnPage= showToolbarOnPage;
        }

        static int getRows(Portal portal) {
            return portal.rows;
        }

        static int getCols(Portal portal) {
            return portal.cols;
        }

        static ArrayList<SetupWizardButton> getButtons(Portal portal) {
            return portal.buttons;
        }

        static boolean isToolbar(Portal portal) {
            return portal.toolbar;
        }
    }

    /**
     * Method used to load contents of existing portal.json file into guided setup settings
     * If one can be loaded, hash value of the portal.json file is updated.
     * @param portalJsonFile Json file to load
     * @param portalHash hash value of the portal.json file
     */
    private void loadPortalSettings(File portalJsonFile, String portalHash) {

        // Read once here; every value parsed below is applied to this object at the end.
        final GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();

        int rows; int cols;
        Gson gson = new Gson();
        Portal portal;
        try {
            FileInputStream fis = new FileInputStream(portalJsonFile);
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            fis.close();
            // Decodes the bytes as UTF-8 before any parsing.
            String portaljson = new String(bytes,"UTF-8");
            // Parses as the current layout first. For a legacy file this pass still fills the
            // style fields, whose names are the same in both layouts.
            portal = gson.fromJson(portaljson, Portal.class);
            //Check if portal.json is from an older version
            if(!portaljson.contains("showToolbarOnPage")) {
                // Legacy file: converts the toolbar flag with equalsIgnoreCase, so "TRUE" becomes
                // true, and rows and columns with parseInt, so "4" becomes 4.
                LegacyPortal legacyPortal = gson.fromJson(portaljson, LegacyPortal.class);
                Portal.setShowToolbarOnPage(portal, LegacyPortal.getShowToolbar(legacyPortal).equalsIgnoreCase("true"));
                // A rows or cols string that isn't a number throws, and the outer catch abandons
                // the whole import.
                Portal.setRows(portal, Integer.parseInt(LegacyPortal.getRows(legacyPortal)));
                Portal.setCols(portal, Integer.parseInt(LegacyPortal.getCols(legacyPortal)));
                // Throws away whatever the first parse put into buttons before they are rebuilt
                // from the legacy links.
                Portal.getButtons(portal).clear();
                LegacySettings.CustomToolbarLink[] buttons = LegacyPortal.getButtons(legacyPortal);
                ArrayList<LegacySettings.CustomToolbarLink> listOfButtons = new ArrayList<LegacySettings.CustomToolbarLink>(Arrays.asList(buttons));
                for (LegacySettings.CustomToolbarLink customToolbarLink : listOfButtons) {
                    ToolbarButton button = new ToolbarButton();
                    SetupWizardButton newButton = new SetupWizardButton();
                    // The category is copied only when present, so a missing one keeps the new
                    // button's default.
                    if(customToolbarLink.getCategory()!=null) {
                        newButton.setCategory(customToolbarLink.getCategory());
                    }
                    newButton.setMode(customToolbarLink.getMode());
                    // Modes 0, 3 and 4 become type-6 link buttons. Mode 1 becomes a type-7 app
                    // button, and mode 2 a type-9 call button. Any other mode keeps only its mode
                    // and category.
                    if (customToolbarLink.getMode() == 0 || customToolbarLink.getMode() == 3 || customToolbarLink.getMode()==4) {
                        button.setType(6);
                        button.setLabelText(customToolbarLink.getText());
                        button.setLinkUrl(customToolbarLink.getUrl());
                        button.setImageUrl(customToolbarLink.getImageNameState0());
                        button.setUseFavicon(customToolbarLink.getUseFavicon());
                        button.setShowLabelText(customToolbarLink.getShowLabel());
                        newButton.setButton(button);
                    } else if (customToolbarLink.getMode() == 1) {
                        button.setType(7);
                        button.setLabelText(customToolbarLink.getText());
                        button.setLinkUrl(customToolbarLink.getUrl());
                        // For app buttons the stored URL is the launch target, and it also fills
                        // the app name until commit loads the real label.
                        button.setAppName(customToolbarLink.getUrl());
                        button.setImageUrl(customToolbarLink.getImageNameState0());
                        button.setShowLabelText(customToolbarLink.getShowLabel());
                        newButton.setButton(button);
                    } else if (customToolbarLink.getMode() == 2) {
                        // The legacy link URL holds JSON, which gives the call target type, name,
                        // ring timeout and conference flag.
                        UserList.KioCallButtonArgs args =Utils.getNewGson(false, true).fromJson(customToolbarLink.getUrl(), UserList.KioCallButtonArgs.class);
                        button.setType(9);
                        button.setLabelText(customToolbarLink.getText());
                        button.setCallTargetType(args.Type);
                        button.setCallTarget(args.Name);
                        button.setRingTimeout(args.Timeout);
                        button.setPlaceCallImageUrl(customToolbarLink.getImageNameState0());
                        button.setEndCallImageUrl(customToolbarLink.getImageNameState1());
                        button.setOfflineImageUrl(customToolbarLink.getImageNameState2());
                        button.setQueueCall(args.IsConferenceCall);
                        button.setShowLabelText(customToolbarLink.getShowLabel());
                        newButton.setButton(button);
                    }
                    // Every legacy link produces exactly one new button, in the original order.
                    Portal.getButtons(portal).add(newButton);
                }
            }
            rows = Portal.getRows(portal);
            cols = Portal.getCols(portal);
        } catch(Exception e) {
            Utils.LogErr(e.toString());
            return;
        }
        // Copies each video control value when the file has them. Otherwise the defaults from
        // VideoContolsPreferences are used.
        VideoControlsWV.VideoContolsPreferences videoControls = new VideoControlsWV.VideoContolsPreferences();
        if(Portal.getVideocontrols(portal)!=null) {
            videoControls.playpause = Portal.getVideocontrols(portal).playpause;
            videoControls.rewind = Portal.getVideocontrols(portal).rewind;
            videoControls.fastforward = Portal.getVideocontrols(portal).fastforward;
            videoControls.showseekbar = Portal.getVideocontrols(portal).showseekbar;
            videoControls.showelapsedtime = Portal.getVideocontrols(portal).showelapsedtime;
            videoControls.rewindseconds = Portal.getVideocontrols(portal).rewindseconds;
            videoControls.fforwardsecs = Portal.getVideocontrols(portal).fforwardsecs;
        } else {
            videoControls=VideoControlsWV.VideoContolsPreferences.getDefaultVideoControls();
        }
        // Rebuilds a Style from the parsed fields so the style pages can restore it.
        StyleWV.Style style=new StyleWV.Style();
        style.title = Portal.getTitle(portal); style.titleColor = Portal.getTitleColor(portal); style.titleSize = Portal.getTitleSize(portal);
        style.subtitle = Portal.getSubtitle(portal); style.subtitleColor = Portal.getSubtitleColor(portal); style.subtitleSize = Portal.getSubtitleSize(portal);
        style.textColor = Portal.getTextColor(portal); style.textSize = Portal.getTextSize(portal); style.backgroundColor = Portal.getBackgroundColor(portal);
        style.logourl = Portal.getLogourl(portal); style.backgroundUrl = Portal.getBackgroundUrl(portal);
        style.backgroundOffsetP = Portal.getBackgroundOffsetP(portal); style.backgroundOffsetL = Portal.getBackgroundOffsetL(portal);
        // Values are applied only after parsing succeeded, all together.
        guidedSetupSettings.setWizardRows(rows);
        guidedSetupSettings.setWizardCols(cols);
        guidedSetupSettings.setWizardStyle(style);
        guidedSetupSettings.setWizardVideoControls(videoControls);
        // Stores the given hash, so run() won't offer this same file again.
        guidedSetupSettings.setWizardPortalFileHash(portalHash);
        guidedSetupSettings.setWizardCustomButtons(Portal.getButtons(portal));
        guidedSetupSettings.setWizardToolbar(Portal.isToolbar(portal));
        guidedSetupSettings.setWizardShowToolbarOnPortal(Portal.isShowToolbarOnPage(portal));
    }

    /**
     * appInfo holds package then activity class. It scans launcher activities for an exact match
     * and takes its label; with several matches the last one wins. A label the user typed is kept.
     * The app name is always replaced, and becomes empty when nothing matches.
     */
    private void loadAppLabel(SetupWizardButton button, String[] appInfo) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        @SuppressWarnings("unchecked") final ArrayList<ResolveInfo> apps = (ArrayList<ResolveInfo>) mContext.getPackageManager().queryIntentActivities(intent, 0);
        String appName="";
        for(int i=0; i<apps.size(); i++) {
            if(apps.get(i).activityInfo.packageName.equals(appInfo[0]) &&
                    apps.get(i).activityInfo.name.equals(appInfo[1])) {
                appName=apps.get(i).activityInfo.loadLabel(mContext.getPackageManager()).toString();
            }
        }
        // Only an empty label is filled. A label the user typed stays as it is.
        if(button.getButton().getLabelText().length()==0)
            button.getButton().setLabelText(appName);
        button.getButton().setAppName(appName);
    }

    /**
     * Starts from a copy of the allowed apps. A non-empty selectedApp ("package/class") switches
     * the single app, sets the start page to about:blank and adds its entry. Then each mode-1
     * custom button, whose link has the same form, gets its label filled and an entry added. Each
     * new entry is tested against the settings' list, not against entries added during this call.
     */
    private void setupAllowedAppsList(String selectedApp) {
        ArrayList<AppAclEntry> allowedApps=new ArrayList<>(kwcSettings.getAllowedAppsList());
        // An empty string skips the single-app part, which is how the portal and multi-app commits
        // use this method.
        if(selectedApp.length()>0) {
            String[] appInfo = selectedApp.split("/");
            kwcSettings.setSingleAppModeApp(appInfo[0]);
            kwcSettings.setStartPageUrl("about:blank");

            AppAclEntry app = new AppAclEntry();
            app.setPackageName(appInfo[0]);
            if (appInfo.length > 1)
                app.getClassNames().add(appInfo[1]);
            // contains depends on how AppAclEntry defines equality.
            if (!kwcSettings.getAllowedAppsList().contains(app))
                allowedApps.add(app);
        }

        // Custom buttons are read through getGuidedSetupSettings, so wv must already be assigned.
        ArrayList<SetupWizardButton> propertyWizardList = getGuidedSetupSettings().getWizardCustomButtons();
        for(int i=0; i<propertyWizardList.size(); i++) {
            SetupWizardButton button = propertyWizardList.get(i);
            if(button.getMode()==1) {
                String[] appInfo = button.getButton().getLinkUrl().split("/");
                loadAppLabel(button, appInfo);
                AppAclEntry app = new AppAclEntry();
                app.setPackageName(appInfo[0]);
                if(appInfo.length>1)
                    app.getClassNames().add(appInfo[1]);
                if(!kwcSettings.getAllowedAppsList().contains(app))
                    allowedApps.add(app);
            }
        }
        kwcSettings.setAllowedAppsList(allowedApps);
    }

    /**
     * With a custom ACL, groups the ACL entries, and the attract pages too when attract mode is
     * on, by host and port, collecting their paths. A host whose set has an empty path gets
     * allow-list off and no page entries. Otherwise each path becomes a non-regex page entry.
     * Example: "h/a" and "h" give host h, no pages, allow-list off. "h/a" and "h/b" give pages /a
     * and /b. Without a custom ACL the default ACL is restored.
     */
    private void setBrowserAcl() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();

        // Reads the custom-ACL answer first; if it is off, none of the grouping below runs.
        if(guidedSetupSettings.getWizardUseAcl()) {
            ArrayList<String> acls = guidedSetupSettings.getWizardAcl();
            HashMap<String, HashSet<String>> authorities = new HashMap<String, HashSet<String>>();
            for(int j=0; j<acls.size(); j++) {
                try {
                    String url = acls.get(j);
                    if(!url.contains("://")) {
                        url = "http://"+url;
                        // Writes the prefixed form back into the list obtained from the settings.
                        acls.set(j,url);
                    }
                    URL acl = new URL(url);

                    // Entries for the same host merge into one set, so duplicate paths count once.
                    if(authorities.containsKey(acl.getAuthority())) {
                        HashSet<String> pages = authorities.get(acl.getAuthority());
                        pages.add(acl.getFile());
                    } else {
                        HashSet<String> pages = new HashSet<String>();
                        pages.add(acl.getFile());
                        authorities.put(acl.getAuthority(), pages);
                    }
                } catch (Exception e) {

                }
            }

            // Attract pages are added to the ACL only while attract mode is on, so the browser can
            // open them.
            if(guidedSetupSettings.getWizardEnableInactivity()) {
                acls = guidedSetupSettings.getWizardAttractPages();
                for (int j = 0; j < acls.size(); j++) {
                    try {
                        String url = acls.get(j);
                        if(!url.contains("://")) {
                            url = "http://"+url;
                            acls.set(j,url);
                        }
                        URL acl = new URL(url);

                        if (authorities.containsKey(acl.getAuthority())) {
                            HashSet<String> pages = authorities.get(acl.getAuthority());
                            pages.add(acl.getFile());
                        } else {
                            HashSet<String> pages = new HashSet<String>();
                            pages.add(acl.getFile());
                            authorities.put(acl.getAuthority(), pages);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            //transform into acl settings storage
            String[] authorityarray = authorities.keySet().toArray(new String[authorities.size()]);
            // Iteration follows the HashMap's key order, so the order of domain entries is not
            // fixed.
            ArrayList<AclDomainEntry> acl = new ArrayList<>();
            for(int j=0; j<authorityarray.length; j++) {
                boolean allowlist=true;
                // Entries that parsed without a host are skipped.
                if(authorityarray[j].equals("")) {
                    continue;
                }
                String[] auth = authorities.get(authorityarray[j]).toArray(new String[authorities.get(authorityarray[j]).size()]);
                ArrayList<AclPageEntry> pages = new ArrayList<>();
                for(int k=0; k<auth.length; k++) {
                    // An empty path means the whole domain. The page list is cleared and the loop
                    // stops, whatever order the set gives.
                    if(auth[k].equals("")) {
                        allowlist=false;
                        pages=new ArrayList<>();
                        break;
                    }
                    AclPageEntry page=new AclPageEntry();
                    page.setUrl(auth[k]);
                    page.setIsRegex(false);
                    pages.add(page);
                }
                AclDomainEntry domain=new AclDomainEntry();
                domain.setEntries(pages);
                domain.setIsRegex(false);
                domain.setIsAllowList(allowlist);
                domain.setUrl(authorityarray[j]);
                acl.add(domain);
            }
            // Allow-list mode and match type 1 are set together with the list.
            kwcSettings.setBrowserAclAllowList(true);
            kwcSettings.setBrowserAcl(acl);
            kwcSettings.setAclMatchType(1);
        } else {
            // Without a custom ACL the browser ACL goes back to the defaults.
            kwcSettings.setBrowserAcl(KWCSettings.getDefaultBrowserAcl());
        }
    }

    /**
     * Reads the flags in checklist order, and each true flag adds one button. Position 0 adds type
     * 0 on the left. Positions 1 to 7 add types 1, 2, 4, 3, 5, 14 and 12 on the right. Then types
     * 13 and 16 follow when canSetBrightness is true, else only 16. The address bar, type 8 on the
     * left, follows its own answer. One docked element replaces all others.
     */
    private void setUpToolbar(ArrayList<Boolean> visibility) {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        int idx = 0;
        DockedUIElement element=new DockedUIElement();
        element.setType(1);
        element.setName(guidedSetupSettings.getWizardToolbarLabel());
        ToolbarButton button = new ToolbarButton();
        // Resets to defaults first. The final assignment overwrites this with the single built
        // element.
        kwcSettings.setDockedUIElements(KWCSettings.getDefaultDockedUIElements());
        // The list must hold at least as many flags as are read: ten when canSetBrightness is
        // true, nine otherwise. Example: a true only at position 1 adds one type-1 button.
        if(visibility.get(idx++)) {
            button.setType(0);
            button.setSide(ToolbarButtonSide.LEFT);
            element.getButtons().add(button);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(1);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(2);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(4);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(3);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(5);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(14);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(12);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        // Brightness occupies a slot only when allowed, which shifts the wifi flag from position 8
        // to position 9.
        if(canSetBrightness) {
            if(visibility.get(idx++)) {
                ToolbarButton button2 = new ToolbarButton();
                button2.setType(13);
                button2.setSide(ToolbarButtonSide.RIGHT);
                element.getButtons().add(button2);
            }
            if(visibility.get(idx++)) {
                ToolbarButton button2 = new ToolbarButton();
                button2.setType(16);
                button2.setSide(ToolbarButtonSide.RIGHT);
                element.getButtons().add(button2);
            }
        } else if(visibility.get(idx++)) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(16);
            button2.setSide(ToolbarButtonSide.RIGHT);
            element.getButtons().add(button2);
        }

        // The address bar is not in the checklist; it comes from the separate yes/no answer.
        if(guidedSetupSettings.getWizardAddressBar()) {
            ToolbarButton button2 = new ToolbarButton();
            button2.setType(8);
            button2.setSide(ToolbarButtonSide.LEFT);
            element.getButtons().add(button2);
        }
        // The docked list ends up with exactly one element.
        ArrayList<DockedUIElement> elements=new ArrayList<>();
        elements.add(element);
        kwcSettings.setDockedUIElements(elements);
    }

    /**
     * Mode 0 dispatches again on interactive type: 0 own content, 1 portal, 2 video, 3 calling.
     * Modes 1, 2 and 3 are non-interactive, single app and multiple apps. Any other value applies
     * nothing.
     */
    private void commit() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        int appMode = guidedSetupSettings.getWizardAppMode();
        // The mode numbers follow the option order of the app-mode radio page.
        if(appMode==0) {
            int interactive=guidedSetupSettings.getWizardInteractiveType();
            if(interactive==0) commitMyOwnContent();
            else if(interactive==1) commitPortal();
            else if(interactive==2) commitVideo();
            else if(interactive==3) commitKioCall();
        }
        else if(appMode==1) commitNonInt();
        else if(appMode==2) commitSingleApp();
        else if(appMode==3) commitMultipleApp();
    }

    /**
     * Turns off single-app mode and sets the bundled portal as start page. Then it enables
     * communication provider 1 with the stored key, maps the incoming-call choice, sets attract
     * mode, removes docked toolbars and enables WebRTC. Last it writes portal.json with
     * showToolbarOnPage true and stores the returned hash.
     */
    private void commitKioCall() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        kwcSettings.setSingleAppModeApp("");//Set app default
        kwcSettings.setSingleAppModeEnabled(false);
        kwcSettings.setStartPageUrl("file:///android_asset/portal/portal.html");
        StyleWV.Style style = guidedSetupSettings.getWizardStyle();
        int rows = guidedSetupSettings.getWizardRows();
        int cols = guidedSetupSettings.getWizardCols();
        kwcSettings.setCommunicationProvider(1);
        kwcSettings.setKioCallAuthKey(guidedSetupSettings.getWizardAuthKey());
        // Mapping example: choice 0 stores 2, choice 1 stores 1, and choice 2 stores 0.
        kwcSettings.setKioCallIncomingCallHandling(guidedSetupSettings.getWizardIncomingCalls()==0?2:
                (guidedSetupSettings.getWizardIncomingCalls()==1?1:0));
        // The portal page doubles as the attract return page when attract pages are used.
        setupAttractMode("file:///android_asset/portal/portal.html");
        // Calling mode never shows a docked toolbar.
        kwcSettings.setDockedUIElements(new ArrayList<>());
        kwcSettings.setWebRTCEnabled(true);

        // The five-argument constructor: showToolbarOnPage is true and the toolbar field stays
        // false.
        Portal portal = new Portal(style, true, rows, cols, guidedSetupSettings.getWizardCustomButtons());
        guidedSetupSettings.setWizardPortalFileHash(portal.write());
    }


    /**
     * Like the calling commit, but it also enables media autoplay and writes the stored video
     * control preferences into portal.json.
     */
    private void commitVideo() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        kwcSettings.setSingleAppModeApp("");//Set app default
        kwcSettings.setSingleAppModeEnabled(false);
        kwcSettings.setStartPageUrl("file:///android_asset/portal/portal.html");
        ArrayList<SetupWizardButton> buttons = guidedSetupSettings.getWizardCustomButtons();
        int rows = guidedSetupSettings.getWizardRows();
        int cols = guidedSetupSettings.getWizardCols();
        StyleWV.Style style = guidedSetupSettings.getWizardStyle();
        VideoControlsWV.VideoContolsPreferences videoControls = guidedSetupSettings.getWizardVideoControls();
        setupAttractMode("file:///android_asset/portal/portal.html");
        kwcSettings.setDockedUIElements(new ArrayList<>());
        kwcSettings.setWebRTCEnabled(true);
        // Autoplay is enabled so portal videos can start without a tap.
        kwcSettings.setMediaAutoplayEnabled(true);
        // The video constructor: showToolbarOnPage is true, and the toolbar field stays false.
        Portal portal = new Portal(style, videoControls, true, rows, cols, buttons);
        guidedSetupSettings.setWizardPortalFileHash(portal.write());
    }

    /**
     * Applies a button portal. It sets the extra settings the buttons need, the toolbar, attract
     * mode and WebRTC, then writes portal.json and stores its hash.
     */
    private void commitPortal() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        kwcSettings.setSingleAppModeApp("");//Set app default
        kwcSettings.setSingleAppModeEnabled(false);
        kwcSettings.setStartPageUrl("file:///android_asset/portal/portal.html");
        StyleWV.Style style = guidedSetupSettings.getWizardStyle();
        ArrayList<SetupWizardButton> buttons = guidedSetupSettings.getWizardCustomButtons();
        int rows = guidedSetupSettings.getWizardRows();
        int cols = guidedSetupSettings.getWizardCols();
        boolean toolbar = guidedSetupSettings.getWizardToolbar();
        // Without a toolbar, showToolbarOnPage is always true; with one, it follows the stored
        // answer. Toolbar false gives true; toolbar true with answer false gives false.
        boolean showToolbarOnPortals = !toolbar || guidedSetupSettings.getWizardShowToolbarOnPortal();
        boolean usesBrowser=false;
        boolean usesApps=false;
        boolean usesKioCall=false;
        // One pass decides which extra settings are needed: mode 0 browser ACL, mode 1 allowed
        // apps, mode 2 calling provider. Mode 3 needs none.
        for(SetupWizardButton b : buttons) {
            if(b.getMode()==0) usesBrowser=true;
            else if(b.getMode()==1) usesApps=true;
            else if(b.getMode()==2) usesKioCall=true;
        }
        // setBrowserAcl still checks the custom-ACL answer, and restores the default ACL when it
        // is off.
        if(usesBrowser) setBrowserAcl();
        // An empty selected app adds only the launcher buttons' apps and leaves single-app
        // settings alone.
        if(usesApps) setupAllowedAppsList("");
        if(usesKioCall) {
            kwcSettings.setCommunicationProvider(1);
            kwcSettings.setKioCallAuthKey(guidedSetupSettings.getWizardAuthKey());
            kwcSettings.setKioCallIncomingCallHandling(guidedSetupSettings.getWizardIncomingCalls()==0?2:
                    (guidedSetupSettings.getWizardIncomingCalls()==1?1:0));
        }
        // Uses the single-app and portal checklist flags, whose length depends on canSetBrightness
        // when the flow was built.
        if(toolbar) setUpToolbar(guidedSetupSettings.getWizardControlsOptions());
        else kwcSettings.setDockedUIElements(new ArrayList<>());
        setupAttractMode("file:///android_asset/portal/portal.html");
        kwcSettings.setWebRTCEnabled(true);
        // The constructor that records the toolbar separately from showToolbarOnPage.
        Portal portal = new Portal(style, toolbar, showToolbarOnPortals, rows, cols, buttons);
        guidedSetupSettings.setWizardPortalFileHash(portal.write());
    }

    /**
     * Applies non-interactive mode. It clears single-app settings, the custom ACL and docked
     * toolbars, enables autoplay, then configures looper or page list and the attract duration.
     */
    private void commitNonInt() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        kwcSettings.setSingleAppModeApp("");//Set app default
        kwcSettings.setSingleAppModeEnabled(false);
        // Non-interactive mode always uses the default ACL.
        kwcSettings.setBrowserAcl(KWCSettings.getDefaultBrowserAcl());
        kwcSettings.setDockedUIElements(new ArrayList<>());
        kwcSettings.setMediaAutoplayEnabled(true);
        int attractMode = guidedSetupSettings.getWizardAttractMode();

        // Looper: bundled looper page, attract screen mode 2, inactivity timer 0. Page list: blank
        // start page, attract screen mode set to the stored mode, each page with duration 0 and
        // override about:blank, and timer 1.
        if(attractMode==0) {
            kwcSettings.setStartPageUrl("file:///android_asset/AttractLooper/index.html");
            kwcSettings.setAttractScreenMode(2);
            kwcSettings.setDefaultInactivityTimer(0);
        } else {
            kwcSettings.setStartPageUrl("about:blank");
            kwcSettings.setAttractScreenMode(attractMode);
            ArrayList<String> pages = guidedSetupSettings.getWizardAttractPages();
            ArrayList<AttractScreen> newPages = new ArrayList<>();
            for(String page : pages) {
                AttractScreen p=new AttractScreen();
                p.setUrl(page);
                p.setDuration(0);
                p.setOverrideUrl("about:blank");
                newPages.add(p);
            }
            kwcSettings.setWebPageList(newPages);
            kwcSettings.setDefaultInactivityTimer(1);
        }
        // Applied for both types, from the duration picker.
        kwcSettings.setDefaultAttractDuration(guidedSetupSettings.getWizardAttractDuration());
    }

    /**
     * Requires the stored app to have the form "package/class", as saveApp writes it. Enables
     * single-app mode, inactivity as answered, ending the app at session end and a visible exit
     * button at position 85. setupAllowedAppsList then sets about:blank as start page and adds the
     * app.
     */
    private void commitSingleApp() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        kwcSettings.setSingleAppModeEnabled(true);
        String appStr = guidedSetupSettings.getWizardApp();
        // app[1] is the activity class. A stored string without "/" would have only one element.
        String[] app = appStr.split("/");
        kwcSettings.setSingleAppModeApp(app[0]);
        kwcSettings.setSingleAppModeClass(app[1]);
        kwcSettings.setSingleAppInactivityEnabled(guidedSetupSettings.getWizardEnableInactivity());
        kwcSettings.setKillAppAtSessionEnd(true);
        kwcSettings.setExitButtonEnabled(true);
        // 85 is passed as the exit button position as stored; the setting's scale is defined by
        // KWCSettings.
        kwcSettings.setExitButtonPosition(85);
        kwcSettings.setExitButtonVisible(true);
        setupAllowedAppsList(guidedSetupSettings.getWizardApp());
        // setupAttractMode runs next and, with attract on, sets the screen mode again from the
        // same stored value.
        kwcSettings.setAttractScreenMode(guidedSetupSettings.getWizardAttractMode());
        setupAttractMode("about:blank");
    }

    /**
     * Same portal steps without browser or calling handling. The five-argument Portal constructor
     * receives toolbar in its showToolbarOnPage slot, and the Portal's toolbar field keeps its
     * default false.
     */
    private void commitMultipleApp() {
        // Reads the settings through wv directly, the same source getGuidedSetupSettings uses.
        GuidedSetupSettings guidedSetupSettings=wv.getGuidedSetupSettings();
        kwcSettings.setSingleAppModeApp("");//Set app default
        kwcSettings.setSingleAppModeEnabled(false);
        kwcSettings.setStartPageUrl("file:///android_asset/portal/portal.html");
        StyleWV.Style style = guidedSetupSettings.getWizardStyle();
        ArrayList<SetupWizardButton> buttons = guidedSetupSettings.getWizardCustomButtons();
        int rows = guidedSetupSettings.getWizardRows();
        int cols = guidedSetupSettings.getWizardCols();
        boolean toolbar = guidedSetupSettings.getWizardToolbar();
        boolean usesApps=false;
        for(SetupWizardButton b : buttons) {
            if(b.getMode()==1) {
                usesApps = true;
                break;
            }
        }
        if(usesApps) setupAllowedAppsList("");
        // Uses the multi-app checklist flags, which always hold ten entries.
        if(toolbar) setUpToolbar(guidedSetupSettings.getWizardMutliAppControlsOptions());
        else kwcSettings.setDockedUIElements(new ArrayList<>());
        // setupAttractMode may overwrite this when attract mode is on.
        kwcSettings.setAttractScreenMode(guidedSetupSettings.getWizardAttractMode());
        setupAttractMode("file:///android_asset/portal/portal.html");
        kwcSettings.setWebRTCEnabled(true);
        // Writes portal.json and stores its hash, as the other portal commits do.
        Portal portal = new Portal(style, toolbar, rows, cols, buttons);
        guidedSetupSettings.setWizardPortalFileHash(portal.write());
    }

    /**
     * Applies own web content. The typed start page becomes the start URL and the attract return
     * page, the browser ACL and popup choice are applied, and a toolbar is set up only when one
     * was chosen.
     */
    private void commitMyOwnContent() {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        kwcSettings.setSingleAppModeEnabled(false); //First Disable Singleapp Mode
        kwcSettings.setSingleAppModeApp("");//Set app default
        String startPage = guidedSetupSettings.getWizardStartPage();

        kwcSettings.setStartPageUrl(startPage);

        // Also covers attract pages, so they pass the custom ACL.
        setBrowserAcl();
        // The stored popup index goes through as is, in the popup page's option order.
        kwcSettings.setPopupHandling(guidedSetupSettings.getWizardPopUp());

        // Attract pages return to the typed start page.
        setupAttractMode(startPage);
        if(guidedSetupSettings.getWizardToolbar()) setUpToolbar(guidedSetupSettings.getWizardControlsOptions());
        else kwcSettings.setDockedUIElements(new ArrayList<>());
        kwcSettings.setWebRTCEnabled(true);
    }

    /**
     * Always resets the page list to defaults first. With attract on, the timer becomes the stored
     * seconds; mode 0 selects screen mode 2, and any other value selects 1 with one entry per
     * attract page. With attract off the timer is 0. Example: attract on, 60 seconds, mode 1, two
     * pages gives timer 60, screen mode 1 and two entries.
     */
    private void setupAttractMode(String startPage) {
        GuidedSetupSettings guidedSetupSettings=getGuidedSetupSettings();
        // The reset keeps the looper and disabled cases from keeping a page list from an earlier
        // commit.
        kwcSettings.setWebPageList(KWCSettings.getDefaultWebPageList());
        if (guidedSetupSettings.getWizardEnableInactivity()) {
            kwcSettings.setDefaultInactivityTimer(guidedSetupSettings.getWizardInactivityTime());
            // Stored attract mode 0 is the looper choice from the attract type page.
            if (guidedSetupSettings.getWizardAttractMode()==0) {
                kwcSettings.setAttractScreenMode(2);
            }
            else {
                kwcSettings.setAttractScreenMode(1);
                ArrayList<String> pages = guidedSetupSettings.getWizardAttractPages();
                ArrayList<AttractScreen> newPages = new ArrayList<>();
                for(String page : pages) {
                    AttractScreen p=new AttractScreen();
                    p.setUrl(page);
                    p.setDuration(0);
                    // Each attract page returns to the caller's start page, which is a web page or
                    // the bundled portal depending on mode.
                    p.setOverrideUrl(startPage);
                    newPages.add(p);
                }
                kwcSettings.setWebPageList(newPages);
            }
        } else
            kwcSettings.setDefaultInactivityTimer(0);
    }
}
