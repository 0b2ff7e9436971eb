/*
 * Lets the user pick an app for a setting and keeps the choice in two observable fields:
 * `appEntry` holds the package and `appEntryClass` holds the activity class. Data binding reads
 * and writes these fields through the static accessors. A click shows a busy spinner and, until
 * the user has once accepted it, a confirmation stored in shared preferences. It then shows a list
 * dialog of apps that match the intent set by `init(action, category, data)`. Picking a row writes
 * both fields and may offer to add the package to the allowed-apps list in `KWCSettings`, while
 * the neutral button opens a free-text "package/class" dialog instead. `dialogShowing` and the two
 * binding fields record which dialog is open, so saved instance state can reopen it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogBinding;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppSelectPreference extends KWPreference {
    /**
     * Keys in the Bundle that `onSaveInstanceState` writes and `onRestoreInstanceState` reads.
     */
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String IS_MANUAL_ENTRY_DIALOG_SHOWING = "isManualEntryDialogShowing";
    private static final String MANUAL_ENTRY_TEXT = "manualEntryText";
    /**
     * Package name of the chosen app, where an empty string means nothing is chosen; each change
     * runs the callback added in `init()`, which refreshes the summary and icon.
     */
    public ObservableField<String> appEntry = new ObservableField<>("");
    /**
     * Activity class of the chosen app, set only when an entry splits into exactly two "/" parts,
     * or when the allowed-apps prompt is accepted.
     */
    public ObservableField<String> appEntryClass = new ObservableField<>("");
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * Non-null from the moment a click starts preparing the list until that dialog is dismissed or
     * the confirmation is cancelled; `onSaveInstanceState` reads it as the "list open" flag.
     */
    private ListDialogBinding dialogBinding;
    /**
     * Non-null only while the manual-entry dialog is open; `onSaveInstanceState` uses it both as a
     * flag and as the source of the typed text.
     */
    private EditTextDialogBinding manualEntryBinding;
    /**
     * When false, `buildDialog` leaves the first hard-coded package out of the list.
     */
    private boolean includeKioWare = false;
    /**
     * When false, `requestToAddAppToACL` returns before it shows any prompt.
     */
    private boolean askToRequestACL = true;
    /**
     * Set only by `init(action, category, data, ...)`; true only for ACTION_MAIN with
     * CATEGORY_HOME, and false by default.
     */
    private boolean isHomeAppSetting;
    /**
     * Set on click and cleared on dismiss or cancel, so a second tap while a dialog is being
     * prepared or shown is ignored.
     */
    private AtomicBoolean dialogShowing = new AtomicBoolean(false);
    private ProgressDialog mBusyIndicator;
    private KWCSettings kwcSettings;

    /**
     * The default intent lists launcher activities until `init(...)` replaces the action, category
     * and data.
     */
    private String mAction = Intent.ACTION_MAIN;
    private String mCategory = Intent.CATEGORY_LAUNCHER;

    private Uri mData = null;
    private boolean mIncludeAndroidSetting = false;

    public AppSelectPreference(Context context) {
        super(context);
        init();
    }

    public AppSelectPreference(Context context, AttributeSet attr) {
        super(context, attr);
        // Reads the XML attributes, and the finally block recycles the TypedArray even if a read
        // throws; `init()` runs only after these flags are set.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.AppSelectPreference, 0, 0);
        try {
            includeKioWare = a.getBoolean(R.styleable.AppSelectPreference_includeKioWare, false);
            askToRequestACL = a.getBoolean(R.styleable.AppSelectPreference_requestACL, true);
        } finally {
            a.recycle();
        }

        init();
    }

    /**
     * Builds, but does not show, the app-list dialog: it assembles the query intent, the
     * exclusions and the flags, then fills `dialogBinding` through `Utils.buildAppSelectionList`.
     */
    private androidx.appcompat.app.AlertDialog.Builder buildDialog() {
        Intent intent = new Intent(mAction, mData);

        if (mCategory != null) {
            intent.addCategory(mCategory);
        }

        ArrayList<String> excludePackages = new ArrayList<>();
        if (!includeKioWare) {
            excludePackages.add("com.cyroria.kioware.client.mobile");
        }
        if (!mIncludeAndroidSetting) {
            excludePackages.add("com.android.settings");
        }

        // `PackageManager.MATCH_ALL` is used only for ACTION_VIEW with a data Uri; every other
        // combination queries with flags 0.
        int flags = 0;
        if (Objects.equals(mAction, Intent.ACTION_VIEW)
                && mData != null) {
            flags = PackageManager.MATCH_ALL;
        }

        Utils.buildAppSelectionList(getContext(), intent, flags, true, excludePackages, dialogBinding,
                v -> {
                    // Each row's tag is "package/class", so a tag such as "a.b/a.b.Main" gives
                    // ["a.b", "a.b.Main"] and sets both fields.
                    String[] pair = ((String) v.getTag()).split("/");
                    setAppEntries(pair);
                    dialog.dismiss();

                    // When picking a home app and the current default home is not this app's
                    // package, the activity's `requestHomeAppUpdate` is posted 500 ms later; this
                    // assumes `getActivity()` is a `ConfigMain`.
                    if (isHomeAppSetting && !Utils.getDefaultHomeApp().activityInfo.packageName.equals(KioWareApplication.getAppContext().getPackageName()))
                        new Handler().postDelayed(((ConfigMain) getActivity()).
                                requestHomeAppUpdate, 500);
                });

        // Cancel has no listener and only dismisses, which still runs `onDialogDismiss` to clear
        // the spinner and state.
        return new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setView(dialogBinding.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(AppResources.string.single_app_name_not_found, manualEntry)
                .setOnDismissListener(onDialogDismiss);
    }

    /**
     * Opens a single-line editor prefilled with the current "package/class"; with nothing chosen
     * it reads "/". `onRestoreInstanceState` calls it with a null dialog, so it never touches
     * `dialogInterface`.
     */
    private DialogInterface.OnClickListener manualEntry = (dialogInterface, i) -> {
        EditTextDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.edit_text_dialog, null, false);
        manualEntryBinding = binding;
        binding.editText.setSingleLine();
        binding.editText.setText(appEntry.get() + "/" + appEntryClass.get());

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle(AppResources.string.ct_allowapps_packagename)
                .setView(manualEntryBinding.getRoot())
                .setPositiveButton(android.R.string.ok, this.onManualEntry)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(this.onManualEntryDismiss)
                .show();
    };

    /**
     * Sets the fields directly instead of through `setAppEntries`, so a typed entry never triggers
     * the allowed-apps prompt.
     */
    private DialogInterface.OnClickListener onManualEntry = (dialogInterface, i) -> {
        EditText editText = manualEntryBinding.editText;
        String[] pair = editText.getText().toString().split("/");
        // `split` drops trailing empty parts: "/" gives an empty array and returns here, "a.b/"
        // gives ["a.b"] and keeps the old class, and an empty field gives [""] and clears the
        // package.
        if (pair.length == 0) return;
        appEntry.set(pair[0]);
        if (pair.length == 2)
            appEntryClass.set(pair[1]);
    };

    /**
     * Runs on every dismissal, including the one after a row click, so the spinner hides and saved
     * state stops reporting an open list.
     */
    private DialogInterface.OnDismissListener onDialogDismiss = dialogInterface -> {
        hideBusyIndicator();
        dialogShowing.set(false);
        dialogBinding = null;
    };

    private DialogInterface.OnDismissListener onManualEntryDismiss = dialogInterface -> {
        manualEntryBinding = null;
    };

    /**
     * Sets up the non-cancelable spinner and the activity-scoped `KWCSettings`, then ties the
     * summary and icon to `appEntry`; `getActivity()` must already be available while the
     * constructor runs.
     */
    private void init() {
        mBusyIndicator = new ProgressDialog(getContext());
        mBusyIndicator.setCancelable(false);
        mBusyIndicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        kwcSettings = new ViewModelProvider(getActivity(), new SettingsViewModelFactory(getActivity().getApplication())).get(KWCSettings.class);

        appEntry.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), AppResources.drawable.ct_nodefault, null);
                // An empty package shows "none selected"; an installed package shows its own label
                // and icon; a name that is not installed shows the "custom" text with the default
                // icon.
                if (appEntry.get().length() == 0) {
                    summary.set(getContext().getString(AppResources.string.ct_appselect_noneselected));
                    AppSelectPreference.this.icon.set(icon);
                } else {
                    try {
                        PackageManager pm = getContext().getPackageManager();
                        PackageItemInfo info = pm.getApplicationInfo(appEntry.get(), 0);
                        summary.set(info.loadLabel(pm).toString());
                        AppSelectPreference.this.icon.set(info.loadIcon(pm));
                    } catch (PackageManager.NameNotFoundException nnfe) {
                        summary.set(getContext().getString(AppResources.string.ct_appselect_customselected));
                        AppSelectPreference.this.icon.set(icon);
                    }
                }
            }
        });

        // Fires the callback once now, so the summary and icon match the initial empty value
        // before any binding sets it.
        appEntry.notifyChange();
    }

    /**
     * Used by a row click: it writes the fields and then may prompt to allow the app.
     */
    private void setAppEntries(String[] pair) {
        if (pair.length == 0) return;

        appEntry.set(pair[0]);
        if (pair.length == 2) {
            appEntryClass.set(pair[1]);
        }
        requestToAddAppToACL(pair);
    }

    /**
     * Returns without a prompt when there is no class part, when prompting is off, when the
     * package starts with the fixed prefix, or when some entry already has this package name.
     */
    private void requestToAddAppToACL(String[] pair) {
        if (pair.length < 2) return;
        String packageName = pair[0];
        String className = pair[1];

        if (!askToRequestACL) return;

        if (packageName.startsWith("com.cyroria.kioware.client.mobile"))
            return;

        List<AppAclEntry> list = kwcSettings.getAllowedAppsList();
        for (AppAclEntry aclEntry : list) {
            if (aclEntry.getPackageName().equals(packageName))
                return; // Nothing to do since this one is already on the list
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(AppResources.string.warning);
        builder.setMessage(AppResources.string.ct_singleapp_warning);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    AppAclEntry newApp = new AppAclEntry();
                    newApp.setPackageName(packageName);

                    // A copy is edited and then passed to the setter, so the list returned by
                    // `getAllowedAppsList()` is not changed in place.
                    ArrayList<AppAclEntry> list = new ArrayList<>(kwcSettings.getAllowedAppsList());

                    PackageInfo packageInfo = getContext().getPackageManager().
                            getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    ArrayList<String> classpaths = new ArrayList<>();
                    // Every activity declared by the package is allowed; if none are listed, the
                    // entry holds only the chosen class.
                    if (packageInfo.activities != null) {
                        for (int j = 0; j < packageInfo.activities.length; j++) {
                            classpaths.add(packageInfo.activities[j].name);
                        }
                        newApp.setClassNames(classpaths);
                    }
                    if (classpaths.size() == 0)
                        newApp.setClassNames(new ArrayList<>(Collections.singletonList(className)));
                    list.add(newApp);
                    kwcSettings.setAllowedAppsList(list);
                    appEntryClass.set(className);
                } catch (PackageManager.NameNotFoundException nnfe) {
                    Utils.LogErr("Failed to get activities", nnfe);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Static accessors that take the view as their first argument, the shape data binding uses for
     * two-way binding adapters.
     */
    public static void setAppEntry(AppSelectPreference ascp, String app) {
        ascp.appEntry.set(app);
    }

    public static String getAppEntry(AppSelectPreference ascp) {
        return ascp.appEntry.get();
    }

    public static void setAppEntryClass(AppSelectPreference ascp, String appClass) {
        ascp.appEntryClass.set(appClass);
    }

    public static String getAppEntryClass(AppSelectPreference ascp) {
        return ascp.appEntryClass.get();
    }

    /**
     * Each call adds another callback that is never removed, so the listener fires on every
     * `appEntry` change.
     */
    public static void setListener(AppSelectPreference ascp, InverseBindingListener listener) {
        ascp.appEntry.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    public static void setEntryClassListener(AppSelectPreference ascp, InverseBindingListener listener) {
        ascp.appEntryClass.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    public void hideBusyIndicator() {
        mBusyIndicator.dismiss();
    }

    /**
     * The spinner shown here stays until the list is dismissed or the confirmation is cancelled.
     * The binding is inflated before any dialog so saved state counts the confirmation as an open
     * list.
     */
    @Override
    protected void onPreferenceClick(View v) {
        if (dialogShowing.get()) return;

        dialogShowing.set(true);
        super.onPreferenceClick(v);
        showBusyIndicator();

        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.list_dialog, null, false);

        SharedPreferencesProvider.MultiprocessSharedPreferences ksp = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

        // The flag is written only on OK, so after Cancel the confirmation appears again on the
        // next click; once the flag is set, the list opens directly.
        if (!ksp.getBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN",
                false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(AppResources.string.query_all_pkg_dialog_title);
            builder.setMessage(AppResources.string.query_all_pkg_dialog_summary);
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideBusyIndicator();
                    dialogShowing.set(false);
                    dialogBinding = null;
                }
            });
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> {
                        // `commit()` writes the flag synchronously before the list is built and
                        // shown.
                        ksp.edit().putBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN",
                                true).commit();
                        this.dialog = buildDialog().show();
                    });
            builder.show();
        } else
            dialog = buildDialog().show();
    }

    // These two bring back an open dialog when the instance state is restored.
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // The manual-entry dialog is checked first and reopened with the saved text; otherwise an
        // open list is rebuilt from scratch through a new click.
        if (state.getBoolean(IS_MANUAL_ENTRY_DIALOG_SHOWING, false)) {
            manualEntry.onClick(null, -1);
            manualEntryBinding.editText.setText(state.getString(MANUAL_ENTRY_TEXT));
        } else if (state.getBoolean(IS_DIALOG_SHOWING, false)) {
            onPreferenceClick(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        state.putBoolean(IS_MANUAL_ENTRY_DIALOG_SHOWING, manualEntryBinding != null);
        if (manualEntryBinding != null) {
            state.putString(MANUAL_ENTRY_TEXT, manualEntryBinding.editText.getText().toString());
        }
    }

    /**
     * The message is reset on each call, but `show()` runs only if the spinner is not already up,
     * so repeated calls do not stack dialogs.
     */
    public void showBusyIndicator() {
        mBusyIndicator.setMessage(getContext().getString(AppResources.string.pleasewaitdotdotdot));
        if (!mBusyIndicator.isShowing()) {
            mBusyIndicator.show();
        }
    }

    /**
     * Same as the four-argument form, with the Android settings package kept out of the list.
     */
    public void init(String action, String category, Uri data) {
        init(action, category, data, false);
    }

    /**
     * `action` must be non-null, and `category` is read only when `action` is ACTION_MAIN; call
     * this before the first click so the list uses the new intent.
     */
    public void init(String action, String category, Uri data, boolean includeAndroidSetting) {
        mAction = action;
        mCategory = category;
        mData = data;
        mIncludeAndroidSetting = includeAndroidSetting;
        // For example, ACTION_MAIN with CATEGORY_HOME gives true, and ACTION_MAIN with
        // CATEGORY_LAUNCHER gives false.
        isHomeAppSetting = mAction.equals(Intent.ACTION_MAIN) && mCategory.equals(Intent.CATEGORY_HOME);
    }
}
