/*
 * Lists the launchable apps on the device, leaving out this one, as tappable icons spread over up
 * to three columns, and lets the user pick a local APK file to hand to the system installer.
 * onCreateView builds the list and wires the install button to a file picker dialog. The dialog
 * reports the chosen file through filePickerCallback, which turns it into a URI and starts an
 * install intent. Because the dialog lives in the parent fragment manager under a fixed tag, it
 * can outlive this fragment, so a recreated view re-attaches the current callback to it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.LocalFilePickerDialogFragment;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogEntryBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ThirdPartyAppsFragmentBinding;
import com.cyroria.kioware.client.mobile.app.dialog.FilePickerDialog;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThirdPartyAppsFragment extends KWPreferenceFragment {
    /**
     * Tag under which the picker dialog is shown, and under which it is found again after the
     * fragment is recreated.
     */
    private static final String THIRD_PARTY_APP_LOCAL_FILE_PICKER = "thirdPartyAppLocalFilePicker";
    private ThirdPartyAppsFragmentBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.third_party_apps;
    }

    @Override
    public String getScreenshotName() {
        return "third_party_apps";
    }

    @Override
    public int getSummaryRes() {
        return R.string.third_party_apps_summary;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_apps_icon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.third_party_apps_fragment, container, false);
        binding.installApk.setOnClickListener(onInstallAPK);
        final PackageManager pm = getContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Queries activities answering ACTION_MAIN with CATEGORY_LAUNCHER, the same entries a home
        // screen shows.
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);
        // Sorts by visible label rather than package name, case-insensitively, so "camera" comes
        // before "Clock".
        Collections.sort (packages, new Comparator<ResolveInfo>() {
            public int compare(ResolveInfo o1, ResolveInfo o2) {
                String p1 = o1.activityInfo.loadLabel(pm).toString();
                String p2 = o2.activityInfo.loadLabel(pm).toString();
                return p1.compareToIgnoreCase (p2);  // Ignore upper/lower case
            }
        });

        // Column for the next entry: 0 is the first list, 1 the middle list and 2 the right list.
        int currentColumn = 0;

        for (ResolveInfo info : packages) {
            ActivityInfo activityInfo = info.activityInfo;

            final String activityPackage = activityInfo.packageName;
            final String activityName = activityInfo.loadLabel(pm).toString();

            // Do not show ourself in the list
            if(activityPackage.startsWith("com.cyroria.kioware.client.mobile"))
                continue;

            ListDialogEntryBinding itemBinding = null;

            // Without the extra columns every entry goes into the first list
            if(currentColumn == 0 || (binding.middleList == null && binding.rightList == null))
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_dialog_entry, binding.list, true);

            // With all three lists present, entries rotate through them, so the first four apps
            // land in the first, middle, right and then first list again.
            if(currentColumn == 1 && binding.middleList != null)
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_dialog_entry, binding.middleList, true);
            else if (currentColumn == 2 && binding.rightList != null)
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_dialog_entry, binding.rightList, true);

            itemBinding.icon.setVisibility(View.VISIBLE);
            itemBinding.icon.setImageDrawable(info.activityInfo.loadIcon(pm));
            itemBinding.title.setText(activityName);
            itemBinding.getRoot().setTag(activityPackage);
            // Each click launches that exact activity through an explicit component, not whichever
            // app answers a generic intent.
            final ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setComponent(component);
                    getActivity().startActivity(intent);
                }
            });

            // Each dialog has 3 columns
            currentColumn = currentColumn + 1;
            if(currentColumn > 2)
                currentColumn = 0;
        }

        // On a recreated fragment the earlier picker dialog may still be showing; it is found by
        // the same tag that was passed to show().
        if (savedInstanceState != null && getParentFragmentManager().findFragmentByTag(THIRD_PARTY_APP_LOCAL_FILE_PICKER) != null) {
            LocalFilePickerDialogFragment filePickerDialog = (LocalFilePickerDialogFragment) getParentFragmentManager().findFragmentByTag(THIRD_PARTY_APP_LOCAL_FILE_PICKER);
            // Reset the callback object since the old one belonged to the destroyed fragment
            if (filePickerDialog != null)
                filePickerDialog.setCallback(filePickerCallback);
        }

        return binding.getRoot();
    }

    private View.OnClickListener onInstallAPK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String fileext = "";
            new LocalFilePickerDialogFragment(getActivity(), fileext, false, filePickerCallback).show(getParentFragmentManager(), THIRD_PARTY_APP_LOCAL_FILE_PICKER);
        }
    };

    private FilePickerDialog.ResultCallback filePickerCallback = new FilePickerDialog.ResultCallback() {
        @Override
        public void onFileChosen(String dir, String fileName, String extraData, boolean playSound) {
            // The picker returns directory and file name separately, so they are joined with a
            // slash to form the full path.
            final String path = dir + "/" + fileName;

            Uri apkUri;
            // Before Android N a plain file URI is used; from N on, a FileProvider content URI is
            // required, and its authority must match the provider declared for this package with
            // the .FileProvider suffix.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                apkUri = Uri.fromFile(new File(path));
            else
                apkUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(path));

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Grants the installer read access to the content URI; setFlags replaces any flags set
            // earlier.
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivity(install);
        }
    };
}
