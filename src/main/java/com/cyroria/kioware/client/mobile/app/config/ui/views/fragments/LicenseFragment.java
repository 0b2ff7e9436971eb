/*
 * Drives the license settings screen: it binds the activity-scoped KWCSettings and
 * KWCLocalSettings view models to the license layout, shows or hides the license-server, eLicense
 * and Play Store sections, and keeps a status line that re-validates the stored license whenever
 * local settings change. The eLicense flow runs from the info button through an input dialog whose
 * OK button posts the auth code, transaction number, system code, model, unit id and optional
 * expiry date to the eLicense URL. It then parses the line-based reply into key, company and
 * model, stores them and validates them again. A separate button tests the license server, and a
 * nested dialog fragment offers an upgrade page in a Custom Tab. Whether the eLicense dialog is
 * open survives recreation through the saved-state bundle.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.ElicenseDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.LicenseFragmentBinding;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LicenseFragment extends KWPreferenceFragment {

    /**
     * Bundle key saved in onSaveInstanceState and read in onViewStateRestored to reopen the
     * eLicense dialog after recreation.
     */
    private final String IS_DIALOG_SHOWING = "isDialogShowing";

    /**
     * Fragment-manager tag under which the Play Store dialog fragment is shown.
     */
    private final String PLAY_STORE_LICENSE_MESSAGE = "playStoreLicenseDialog";
    /**
     * Base32 unit id, read once in onCreateView and sent as Unit_ID in the eLicense request.
     */
    private String mUnitId;

    /**
     * Most recent eLicense request; each press of the dialog's OK button replaces it with a new
     * task.
     */
    private Internal.HttpPostTask eLicTask = null;
    private KWCLocalSettings kwcLocalSettings;
    private KWCSettings kwcSettings;
    /**
     * Non-null exactly while the eLicense dialog is open: showGetELicenseDialog sets it and
     * onDialogDismiss clears it, so it doubles as the "dialog showing" flag.
     */
    private ElicenseDialogBinding eLicenseDialogbinding;
    private LicenseFragmentBinding binding;

    private void adjustDate() {
        // Only logs the current provisional limited date; called from updateLicenseData when
        // property id 330 changes.
        Utils.LogDebug("provLimitedDate.." + kwcLocalSettings.getProvLimitedDate());
    }

    /**
     * Reads the same license-server-enabled setting that the switch callback writes.
     */
    boolean isLicensableVersion() {
        return kwcLocalSettings.getLicenseServerEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both view models come from the activity's ViewModelProvider, so they are shared with
        // other fragments of the same activity and outlive this fragment's view.
        SettingsViewModelFactory factory = new SettingsViewModelFactory(getActivity().getApplication());
        kwcSettings = new ViewModelProvider(getActivity(), factory).get(KWCSettings.class);
        kwcLocalSettings = new ViewModelProvider(getActivity(), factory).get(KWCLocalSettings.class);
        mUnitId = Internal.getBase32IId();

        binding = (LicenseFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.license_fragment, container, false);
        binding.setKwcsettings(kwcSettings);
        binding.setKwclocalsettings(kwcLocalSettings);

        // Visibility must be set before the switch callback is registered, because the callback
        // only fires on later changes.
        setLicenseDetailsVisibility();
        binding.licenseSwitchPref.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Stores the switch state first, because setLicenseDetailsVisibility reads it
                // back. Turning the switch off makes isLicensableVersion false, which moves the
                // layout to the branch that shows the Play Store entry.
                kwcLocalSettings.setLicenseServerEnabled(binding.licenseSwitchPref.checked.get());
                setLicenseDetailsVisibility();
            }
        });
        // Company edits are copied to kwcSettings as they are typed.
        binding.licenseCompany.text.addOnPropertyChangedCallback(updateKWLicenseCompany);
        binding.testLicenseServer.setOnClickListener(testLicenseServer);
        binding.elicenseInfo.setOnClickListener(getElicenseInfo);
        binding.playStoreGraphicPref.setOnClickListener(v -> {
            new PlayStoreLicenseDialog().show(getParentFragmentManager(), PLAY_STORE_LICENSE_MESSAGE);
        });

        updateStatusTitle();
        // Registered on the activity-scoped model, so it is removed again in onDetach.
        kwcLocalSettings.addOnPropertyChangedCallback(updateLicenseData);
        // The summary is built once here from the system code of the stored license code and the
        // unit id.
        binding.licenseStatus.summary.set(getResources().getString(R.string.ct_license_systemcode) + ": " + Internal.GetSysCode(kwcLocalSettings.getLicenseCode()) +
                "\n" + getString(R.string.ct_license_devicename) + ": " + mUnitId);
        // The auth-header flag is only ever cleared here; selecting model 3 leaves it at whatever
        // it was.
        binding.licenseModel.selectedValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(binding.licenseModel.selectedValue.get() != 3) {
                    // Any model other than 3 turns off use of KWS auth headers
                    if(kwcSettings.getLicenseServerUseKwsAuthHeaders()) {
                        kwcSettings.setLicenseServerUseKwsAuthHeaders(false);
                    }
                }
            }
        });
        return binding.getRoot();
    }

    void setLicenseDetailsVisibility() {
        boolean isLicensable = isLicensableVersion();
        // Sections are shown only when licensing is enabled and no variantOverride.flg file exists
        // in the storage directory. Creating that file forces the Play Store layout.
        if (isLicensable && !new File(Utils.getStorageDir(), "variantOverride.flg").exists()) {
            boolean licensServerChecked = kwcLocalSettings.getLicenseServerEnabled();
            binding.playStoreGraphicPref.setVisibility(View.GONE);
            // Within this branch the eLicense section and the license-server section are toggled
            // opposite to each other by the stored switch value.
            binding.elicenseInfoText.setVisibility(licensServerChecked ? View.GONE : View.VISIBLE);
            binding.elicenseInfoLayout.setVisibility(licensServerChecked ? View.GONE : View.VISIBLE);
            binding.licenseServerText.setVisibility(licensServerChecked ? View.VISIBLE : View.GONE);
            binding.licenseServerLayout.setVisibility(licensServerChecked ? View.VISIBLE : View.GONE);
        } else {
            // This branch does not touch elicenseInfoText, so that view keeps whatever visibility
            // it last had.
            binding.elicenseInfoLayout.setVisibility(View.GONE);
            binding.licenseServerText.setVisibility(View.GONE);
            binding.licenseServerLayout.setVisibility(View.GONE);
            binding.playStoreGraphicPref.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fires for every property change on kwcLocalSettings, so the status title is re-validated
     * after any local setting changes, not only license fields.
     */
    private final Observable.OnPropertyChangedCallback updateLicenseData = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // property id 330 triggers the date adjustment
            if (propertyId == 330) {
                adjustDate();
            }
            updateStatusTitle();
        }
    };
    private final Observable.OnPropertyChangedCallback updateKWLicenseCompany = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Casts the text observable's value to String before storing it as the license
            // company.
            kwcSettings.setLicenseCompany((String) binding.licenseCompany.text.get());
        }
    };

    private View.OnClickListener testLicenseServer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The progress dialog is shown before the asynchronous test starts and hidden from the
            // callback once the result dialog has been opened.
            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setTitle(R.string.ct_license_servertest);
            pd.setMessage(getString(R.string.ct_license_servertest_message));
            pd.show();

            Internal.LicenseServer.testConnection(new Internal.LicenseServer.LicenseServerCallback() {
                @Override
                public void onFinished(Internal.LicenseServer.LicenseServerCallbackValues values) {

                    // Shows the server's version message from the callback values as the test
                    // result.
                    Utils.dialog(getActivity(), getString(R.string.ct_license_servertest_result), values.get_version_message);
                    pd.hide();
                }
            }, getActivity());
        }
    };

    @Override
    public void onDetach() {
        // kwcLocalSettings belongs to the activity and outlives this fragment. Without this
        // removal the callback would keep calling updateStatusTitle against this fragment's old
        // binding.
        kwcLocalSettings.removeOnPropertyChangedCallback(updateLicenseData);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records only whether the dialog was open, not its typed input; the inputs themselves
        // live in kwcLocalSettings, which the dialog layout is bound to.
        outState.putBoolean(IS_DIALOG_SHOWING, eLicenseDialogbinding != null);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means a fresh creation, so no dialog needs restoring.
        if (savedInstanceState == null) return;

        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Reopens the dialog with a new binding; because it is bound to the same
            // kwcLocalSettings, previously entered values reappear.
            showGetELicenseDialog();
        }
    }

    private View.OnClickListener getElicenseInfo = view -> {
        showGetELicenseDialog();
    };

    private DialogInterface.OnClickListener getElicense = new DialogInterface.OnClickListener() {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(R.string.pleasewaitdotdotdot);
            mProgressDialog.setMessage(getString(R.string.ct_license_getting_elicense));

            eLicTask = new Internal.HttpPostTask() {
                @Override
                protected List<ServerTask.NameValuePair<String>> getPostData() {
                    // Both LicProdTypeID and the reported model depend on
                    // SystemAppUtils.DEFAULT.isAvailable(). For example, stored model 1 with it
                    // available sends Model "5", ProductCode "4" and LicProdTypeID "3". Stored
                    // model 0 without it sends Model "0", ProductCode "2" and LicProdTypeID "0".
                    int LicProdTypeID = SystemAppUtils.DEFAULT.isAvailable() ? 3 : 0;
                    int lModel = kwcLocalSettings.getLicenseModel();
                    // ProductCode is chosen from the stored model before the model is shifted by 4
                    // on the next line, so the shift never changes the product code.
                    String strProdCode = Integer.toString(lModel == 0 ? 2 : 4);

                    lModel = SystemAppUtils.DEFAULT.isAvailable() ? lModel + 4 : lModel;
                    // Day, month and year stay "0" unless a time-limited license is requested and
                    // the settings return exactly three date parts, read in year, month, day
                    // order.
                    String strDay = "0", strMonth = "0", strYear = "0";
                    if (binding.getKwclocalsettings().getTimeLimitedLic()) {
                        String[] d = kwcLocalSettings.getLicensingDateFormat(false);
                        if (d.length == 3) {
                            strYear = d[0];
                            strMonth = d[1];
                            strDay = d[2];

                        }
                    }
                    // The server receives these thirteen name/value pairs, in this order.
                    List<ServerTask.NameValuePair<String>> params = new ArrayList<>();
                    params.add(new ServerTask.NameValuePair<>("AuthCode", binding.getKwclocalsettings().getLicenseAuthCode()));
                    params.add(new ServerTask.NameValuePair<>("TransNum", binding.getKwclocalsettings().getLicenseTransactionNum()));
                    params.add(new ServerTask.NameValuePair<>("SysCode", Internal.GetSysCode(kwcLocalSettings.getLicenseCode())));
                    params.add(new ServerTask.NameValuePair<>("Model", Integer.toString(lModel)));
                    params.add(new ServerTask.NameValuePair<>("ProductCode", strProdCode));
                    params.add(new ServerTask.NameValuePair<>("Unit_ID", mUnitId));
                    params.add(new ServerTask.NameValuePair<>("Day", strDay));
                    params.add(new ServerTask.NameValuePair<>("Month", strMonth));
                    params.add(new ServerTask.NameValuePair<>("Year", strYear));
                    params.add(new ServerTask.NameValuePair<>("LicRev", "1"));
                    params.add(new ServerTask.NameValuePair<>("Platform", "2"));
                    params.add(new ServerTask.NameValuePair<>("LicProdTypeID", Integer.toString(LicProdTypeID)));
                    params.add(new ServerTask.NameValuePair<>("LookupModel", "true"));
                    return params;
                }

                @Override
                protected String urlServer() {

                    return ConfigMain.ELICENSEURL();
                }

                @Override
                protected int connTimeout() {
                    // Connection timeout value handed to the task: 20000.
                    return 20000;
                }

                @Override
                protected List<ServerTask.NameValuePair<byte[]>> getFileData() {
                    // Returns null; this request carries no file data.
                    return null;
                }
            };

            // The listener is attached before run() is called so the finished result is handled.
            eLicTask.setOnFinishedListener(new Internal.HttpPostTask.OnFinishedListener() {
                @Override
                public void onFinished(Internal.HttpPostTask.HttpPostResult result) {
                    // The progress dialog is dismissed first, so every outcome below ends with
                    // only the alert visible.
                    mProgressDialog.dismiss();
                    String data = result.getResultData();

                    // The reply is split into lines on CRLF. For example
                    // "OK\r\nKEY\r\nCompanyName\r\n2" yields key "KEY", company "CompanyName" and
                    // model 2.
                    ArrayList<String> results = new ArrayList<String>(Arrays.asList(data.split("\r\n")));

                    // A first line of "ERR" has that line stripped and the rest shown as the error
                    // text; any other non-OK first line is shown with the whole reply.
                    if (!results.get(0).equals("OK")) {
                        if (results.get(0).equals("ERR")) {
                            results.remove(0);
                            data = TextUtils.join("\r\n", results);
                        }
                        showAlert(getString(R.string.ct_license_getelectronic_failed), getString
                                (R.string.ct_license_getelectronic_failed_message_0) + ":\n\n" + data);
                        return;
                    }
                    // After dropping "OK" at least three lines must remain; extra lines are
                    // ignored.
                    results.remove(0);

                    if (results.size() < 3) { // license key, company, model
                        showAlert(getString(R.string.ct_license_getelectronic_failed), getString(R.string.ct_license_getelectronic_failed_message_1));
                    } else {
                        String key = results.get(0);
                        String company = results.get(1);
                        String modeStr = results.get(2);
                        // The model line is parsed with Integer.parseInt, and the model, company
                        // and key are all saved before validation reads them back.
                        kwcLocalSettings.setLicenseModel(Integer.parseInt(modeStr));
                        kwcLocalSettings.setLicenseCompany(company);
                        kwcLocalSettings.setLicenseCode(key);
                        // Internal.LicenseFileDetails is cleared before re-validating the newly
                        // stored key, model and company.
                        Internal.LicenseFileDetails.clear();

                        Internal.LicenseResult irs = Internal.ValidateLicense(kwcLocalSettings.getLicenseCode(), kwcLocalSettings.getLicenseModel(), kwcLocalSettings.getLicenseCompany());

                        // Success requires both key mode and no error. A valid file-mode result,
                        // or a key with any error, is reported with failed_message_2.
                        if (irs.mode == Internal.LicenseMode.Key && irs.result == Internal.ErrCode.ErrNone) {
                            showAlert(getString(R.string.ct_license_getelectronic_succeeded), getString(R.string.ct_license_getelectronic_succeeded_message));
                        } else {
                            showAlert(getString(R.string.ct_license_getelectronic_failed), getString(R.string.ct_license_getelectronic_failed_message_2));
                        }
                    }
                }
            });
            // The progress dialog is shown only after the task and its listener are set up; run()
            // then starts the request.
            mProgressDialog.show();
            eLicTask.run();

        }
    };

    private void showGetELicenseDialog() {
        // The binding is inflated without a parent because the dialog builder takes the root view
        // through setView.
        eLicenseDialogbinding = (ElicenseDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.elicense_dialog, null, false);

        eLicenseDialogbinding.setKwclocalsettings(kwcLocalSettings);
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.ct_license_getelectronic)
                .setPositiveButton(android.R.string.ok, getElicense)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(eLicenseDialogbinding.getRoot())
                .show();
    }

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            eLicenseDialogbinding = null;
        }
    };

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The status title is refreshed when the user acknowledges any eLicense result, so
                // a newly stored key is reflected on screen.
                updateStatusTitle();
            }
        });
        builder.show();
    }

    private void updateStatusTitle() {
        // While the license-server switch is on, the status line is left as it is.
        if (kwcLocalSettings.getLicenseServerEnabled()) {
            return;
        }

        Internal.LicenseResult irs = Internal.ValidateLicense(kwcLocalSettings.getLicenseCode(), kwcLocalSettings.getLicenseModel(), kwcLocalSettings.getLicenseCompany());

        boolean blHasLicense = false;
        boolean blValidLicense = false;
        boolean blExpired = false;
        Date date = null;
        // File-mode results never set an expiry date or the expired flag, so a license file shows
        // only the demo, error or licensed state.
        if (irs.mode == Internal.LicenseMode.File) {

            blHasLicense = irs.licenseFileDetails != null;
            blValidLicense = irs.result == Internal.ErrCode.ErrNone;
        } else {
            if (TextUtils.isEmpty(irs.licenseKey)) {
                blHasLicense = false;
            } else {
                blHasLicense = true;
                blValidLicense = irs.result == Internal.ErrCode.ErrNone;
            }
            if (blHasLicense) {
                date = Internal.GetLicenseExpireDate(kwcLocalSettings.getLicenseCode());
            }
            // Expiry is reported only for an existing key whose validation result is ErrTimeLimit.
            // The date is read from the key before this, so an expired key still shows its date.
            blExpired = blHasLicense && irs.result == Internal.ErrCode.ErrTimeLimit;
        }

        // Checks run in priority order: no license, then expired, then any other error, then a
        // valid license with an expiry date, then a valid license without one.
        if (!blHasLicense) {
            binding.licenseStatus.title.set(getResources().getString(R.string.ct_license_isdemo));
            binding.licenseStatus.icon.set(getResources().getDrawable(R.drawable.licensehosed));
        } else if (blExpired) {
            binding.licenseStatus.title.set(getResources().getString(R.string.ct_license_expired) + " " + DateFormat.getMediumDateFormat(getActivity()).format(date) + ".");
            binding.licenseStatus.icon.set(getResources().getDrawable(R.drawable.licenseexpired));
        } else if (!blValidLicense) {
            binding.licenseStatus.title.set(getResources().getString(R.string.internal_lic_err_desc_label) + ": " + irs.result.getDescription());
            binding.licenseStatus.icon.set(getResources().getDrawable(R.drawable.licensehosed));
        } else if (date != null) {
            binding.licenseStatus.title.set(getResources().getString(R.string.ct_license_expires) + " " + DateFormat.getMediumDateFormat(getActivity()).format(date) + ".");
            binding.licenseStatus.icon.set(getResources().getDrawable(R.drawable.licensetimed));
        } else {
            binding.licenseStatus.title.set(getResources().getString(R.string.ct_license_licensed));
            binding.licenseStatus.icon.set(getResources().getDrawable(R.drawable.licenseok));
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.license_new;
    }

    @Override
    public int getSummaryRes() {
        return R.string.licensefragment_summary;
    }

    @Override
    public int getTitleRes() {
        return R.string.licensefragment_title;
    }

    @Override
    public String getScreenshotName() {
        // Name used for this screen's screenshot.
        return "license";
    }

    public enum Variant {
        /**
         * Each constant stores its own name as its variant string.
         */
        release("release"), release_gh("release_gh"), debug("debug");
        public String variant;

        Variant(String variant) {
            this.variant = variant;
        }
    }

    /**
     * Kept as a public static DialogFragment so the fragment manager can recreate it after a
     * configuration change.
     */
    public static class PlayStoreLicenseDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = requireActivity();
            // Dip values are converted to pixels for the current display and truncated by the int
            // cast; at a density of 2.0, 30dp becomes 60px.
            int pad30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
            int pad25 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LinearLayout linearLayout = new LinearLayout(requireContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(requireContext());
            VectorDrawableCompat imageDrawable = null;
            // When SystemAppUtils.DEFAULT is available, the logo is drawn at a fixed 268 by 75 dp;
            // otherwise the message-header image keeps its own size. Both variants use the same
            // padding, with no bottom padding.
            if (SystemAppUtils.DEFAULT.isAvailable()) {
                imageDrawable = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.ct_logo_kwos, null);
                int logoWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 268, context.getResources().getDisplayMetrics());
                int logoHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics());
                image.setLayoutParams(new LinearLayout.LayoutParams(logoWidth, logoHeight));
                image.setPadding(pad30, pad25, pad30, 0);
            } else {
                imageDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ct_msgheader, null);
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                image.setPadding(pad30, pad25, pad30, 0);
            }
            image.setImageDrawable(imageDrawable);
            linearLayout.addView(image);

            int pad20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            TextView message = new TextView(getActivity());
            // This is coming from java and not xml so need to set message padding manually
            message.setPadding(pad20, pad20, pad20, pad20);
            message.setText(requireActivity().getResources().getString(R.string.ct_play_store_launch_message));
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // The upgrade page URL carries a success URI that points back into the config
                // tool's license path.
                String uri = Utils.getWebsiteUrl("downloadupgrade.aspx" + "?successuri=app://configtool?path=license");
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // setFlags replaces any flags already on the Custom Tabs intent with NO_HISTORY,
                // then CLEAR_TOP is added alongside it.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customTabsIntent.launchUrl(requireActivity(), Uri.parse(uri));
            });
            builder.setNegativeButton(android.R.string.cancel, null);

            // Only the message sits in the ScrollView, so long text scrolls while the image above
            // it stays fixed.
            ScrollView scrollView = new ScrollView(requireContext());
            scrollView.addView(message);
            linearLayout.addView(scrollView);
            builder.setView(linearLayout);
            return builder.create();
        }
    }
}
