/*
 * Builds a chooser dialog for adding an entry to an app access list. In mode 1 it lists installed
 * packages; in mode 2 it lists the activities of one package. Both lists leave out items the
 * supplied ACL already holds and end with a row for typing a name by hand. The caller must set the
 * mode, the matching ACL through setACL and, for mode 2, the package name before the dialog opens,
 * because onPrepareDialogBuilder reads them at that point. Picking a row or confirming typed text
 * stores the name in mEntry and fires the change listener with Dialog.BUTTON_POSITIVE, so the
 * listener can then read getEntry and getMode.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.support.AppACL;
import com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLActivityEntry;
import com.cyroria.kioware.client.mobile.app.support.AppACL.AppACLEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppACLAddPreference extends DialogPreference {
    Context mContext;

    private int mDialogResult;
    PackageManager pm;

    /**
     * Mode 1 chooses a package and mode 2 chooses an activity. Any other value matches no case, so
     * the dialog opens with an empty container and only the cancel button.
     */
    private int mMode;
    /**
     * Read only in mode 2, where it names the package whose activities are listed.
     */
    private String mPackageName;
    /**
     * mAclEntry supplies the activities to exclude in mode 2, and mAcl supplies the packages to
     * exclude in mode 1. Whichever one the current mode uses must be set before the dialog opens,
     * or its exclusion loop throws NullPointerException.
     */
    private AppACLEntry mAclEntry;
    private AppACL mAcl;
    /**
     * Holds the last chosen or typed name. It starts as an empty string and is never cleared
     * between dialogs, so it keeps the previous choice until a new one is made.
     */
    String mEntry;

    public AppACLAddPreference(Context context) {
        this(context, null);
    }

    public AppACLAddPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setPersistent(false);

        mContext = context;
        // Package mode is the default, so the dialog works without a call to setMode.
        mMode = 1;
        mEntry = "";

        setIcon(R.drawable.ic_action_add);

        // The single PackageManager is used for the package and activity lookups and for every
        // label and icon load below.
        pm = mContext.getPackageManager();
    }

    public String getEntry() {
        return mEntry;
    }

    public int getMode() {
        return mMode;
    }

    public int getResult() {
        return mDialogResult;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The list is wrapped in a vertical container, which becomes the dialog's view after the
        // switch.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView v = new ListView(mContext);

        switch (mMode) {
            // List all installed packages
            case 1:
                builder.setTitle(R.string.package_chooser_title);

                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                final List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
                // The sort is case-insensitive by visible label. For example, labels "Maps" and
                // "camera" compare as "maps" and "camera", so "camera" comes first. Each
                // comparison loads both labels again through the PackageManager.
                Collections.sort(packages, new Comparator<PackageInfo>() {
                    @Override
                    public int compare(PackageInfo lhs, PackageInfo rhs) {
                        String a = lhs.applicationInfo.loadLabel(pm).toString().toLowerCase();
                        String b = rhs.applicationInfo.loadLabel(pm).toString().toLowerCase();
                        return a.compareTo(b);
                    }
                });

                // Remove ACL'd packages from the list
                for (AppACLEntry entry : mAcl.mList) {
                    // For each ACL entry, this loop removes the first package with the same name
                    // and then stops scanning. Installed package names are unique, so at most one
                    // row per entry can match.
                    for (int i = 0; i < packages.size(); i++) {
                        if (entry.mPackageName.equals(packages.get(i).packageName)) {
                            packages.remove(i);
                            --i;
                            break;
                        }
                    }
                }

                // The manual-entry row is a PackageInfo whose packageName is the localized prompt
                // text. It is appended after sorting, so it always sits at the bottom. getView and
                // the click handler recognize it by comparing packageName with this string. It has
                // no applicationInfo, which is why those checks come before any label or icon
                // load.
                final String string = mContext.getString(R.string.enter_package);
                PackageInfo enterPackage = new PackageInfo();
                enterPackage.packageName = string;
                packages.add(enterPackage);
                // Row views may be recycled, so every branch below sets both the label and the
                // icon. This stops a reused row from keeping the previous row's content.
                ArrayAdapter<PackageInfo> arr_adapt = new ArrayAdapter<PackageInfo>(mContext, R.layout.app_chooser_view, R.id.app_label, packages) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            LayoutInflater li = LayoutInflater.from(parent.getContext());
                            ViewGroup vg = (ViewGroup) li.inflate(R.layout.app_chooser_view, parent, false);
                            convertView = vg;
                        }
                        // The prompt row shows the text with no icon, since it has no application
                        // to load one from.
                        if (string.equals(packages.get(position).packageName)) {
                            TextView tv;
                            tv = (TextView) convertView.findViewById(R.id.app_label);
                            tv.setText(string);
                            ImageView iv = (ImageView) convertView.findViewById(R.id.app_icon);
                            iv.setImageDrawable(null);
                        }
                        else {
                            // If loading the label fails, the row shows "::ERROR::"; if loading
                            // the icon fails, the image is cleared. Either way, one bad package
                            // cannot stop the rest of the list from drawing.
                            try {
                                String pkgName = packages.get(position).packageName;
                                String appName = packages.get(position).applicationInfo.loadLabel(pm).toString();
                                TextView tv;
                                tv = (TextView) convertView.findViewById(R.id.app_label);
                                tv.setText(appName);
                            } catch (Exception e) {
                                TextView tv;
                                tv = (TextView) convertView.findViewById(R.id.app_label);
                                tv.setText("::ERROR::");
                            }
                            try {
                                Drawable icon = packages.get(position).applicationInfo.loadIcon(pm);
                                ImageView iv = (ImageView) convertView.findViewById(R.id.app_icon);
                                iv.setImageDrawable(icon);
                            } catch (Exception e) {
                                Drawable icon = null;
                                ImageView iv = (ImageView) convertView.findViewById(R.id.app_icon);
                                iv.setImageDrawable(icon);
                            }
                        }
                        return convertView;
                    }
                };
                v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PackageInfo info = packages.get(position);
                        // Choosing the prompt row opens a second dialog with a text field. Only OK
                        // stores the text; Cancel leaves mEntry unchanged and the chooser still
                        // open.
                        if (string.equals(info.packageName)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            final EditText edittext = new EditText(mContext);
                            edittext.setHint("com.example.package.app");
                            builder.setTitle(R.string.enter_package);
                            builder.setView(edittext);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The typed text is stored exactly as entered, including an
                                    // empty string, with no check that such a package exists.
                                    mEntry = edittext.getEditableText().toString();
                                    callChangeListener(Dialog.BUTTON_POSITIVE);
                                    // getDialog returns the chooser dialog. It is closed only
                                    // after the change listener has already seen the new mEntry.
                                    getDialog().dismiss();
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, null);
                            builder.show();
                        }
                        else {
                            // Choosing a listed package stores its package name, then notifies the
                            // listener and closes the chooser in that order.
                            mEntry = info.packageName;
                            callChangeListener(Dialog.BUTTON_POSITIVE);
                            getDialog().dismiss();
                        }
                    }
                });
                v.setAdapter(arr_adapt);

                ll.addView(v);
                break;

            // List all activities in a package
            case 2:
                builder.setTitle(R.string.activity_chooser_title);

                final List<ActivityInfo> activities = new ArrayList<ActivityInfo>();
                // If the package cannot be found, the list stays empty and the dialog shows only
                // the manual-entry row. The null check covers packages that declare no activities.
                try {
                    PackageInfo info = pm.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);
                    for (int i = 0; info.activities != null && i < info.activities.length; i++) {
                        activities.add(info.activities[i]);
                    }
                } catch (NameNotFoundException e) {
                }
                // The activities are ordered by lowercased label, just as packages are ordered in
                // mode 1.
                Collections.sort(activities, new Comparator<ActivityInfo>() {
                    @Override
                    public int compare(ActivityInfo lhs, ActivityInfo rhs) {
                        String a = lhs.loadLabel(pm).toString().toLowerCase();
                        String b = rhs.loadLabel(pm).toString().toLowerCase();
                        return a.compareTo(b);
                    }
                });

                // Remove ACL'd activities from the list
                for (AppACLActivityEntry entry : mAclEntry.mList) {
                    // Each ACL entry is matched on ActivityInfo.name, which is the activity's
                    // class name. Only the first match is removed before the scan stops.
                    for (int i = 0; i < activities.size(); i++) {
                        if (entry.mClassName.equals(activities.get(i).name)) {
                            activities.remove(i);
                            --i;
                            break;
                        }
                    }
                }

                // This is the same sentinel technique as in mode 1, with the prompt text placed in
                // the name field.
                final String string2 = mContext.getString(R.string.enter_activity);
                ActivityInfo enterActivity = new ActivityInfo();
                enterActivity.name = string2;
                activities.add(enterActivity);
                ArrayAdapter<ActivityInfo> arr_adapt_activity = new ArrayAdapter<ActivityInfo>(mContext, R.layout.app_chooser_view, R.id.app_label, activities) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            LayoutInflater li = LayoutInflater.from(parent.getContext());
                            ViewGroup vg = (ViewGroup) li.inflate(R.layout.app_chooser_view, parent, false);
                            convertView = vg;
                        }

                        // Rows display the activity class name, while the order comes from the
                        // labels sorted above.
                        if (string2.equals(activities.get(position).name)) {
                            TextView tv;
                            tv = (TextView) convertView.findViewById(R.id.app_label);
                            tv.setText(string2);
                        }
                        else {
                            TextView tv;
                            tv = (TextView) convertView.findViewById(R.id.app_label);
                            tv.setText(activities.get(position).name);
                            try {
                                Drawable icon = activities.get(position).loadIcon(pm);
                                ImageView iv = (ImageView) convertView.findViewById(R.id.app_icon);
                                iv.setImageDrawable(icon);
                            } catch (Exception e) {
                                Drawable icon = null;
                                ImageView iv = (ImageView) convertView.findViewById(R.id.app_icon);
                                iv.setImageDrawable(icon);
                            }
                        }
                        return convertView;
                    }
                };
                v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ActivityInfo info = activities.get(position);
                        if (string2.equals(info.name)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            final EditText edittext = new EditText(mContext);
                            edittext.setHint("com.example.package.app.mainActivity");
                            builder.setTitle(R.string.enter_activity);
                            builder.setView(edittext);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mEntry = edittext.getEditableText().toString();
                                    callChangeListener(Dialog.BUTTON_POSITIVE);
                                    getDialog().dismiss();
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, null);
                            builder.show();
                        }
                        else {
                            // The class name is stored as the entry, and the listener and
                            // dismissal follow in the same order as in package mode.
                            mEntry = info.name;
                            callChangeListener(Dialog.BUTTON_POSITIVE);
                            getDialog().dismiss();
                        }
                    }
                });
                v.setAdapter(arr_adapt_activity);

                ll.addView(v);
                break;
        }

        builder.setView(ll);
        // The positive button is given no text, so it is not shown; a choice is made by tapping a
        // row. Cancel routes through DialogPreference's own click handling via this.
        builder.setPositiveButton(null, this);
        builder.setNegativeButton(android.R.string.cancel, this);
    }

    // Pass ACL for checking within dialog
    public void setACL(AppACLEntry list) {
        // This overload supplies the package's existing activity entries, which mode 2 excludes;
        // the AppACL overload below serves mode 1.
        mAclEntry = list;
    }

    public void setACL(AppACL list) {
        mAcl = list;
    }

    // Set mode (package or activity)
    public void setMode(int mode) {
        mMode = mode;
    }

    // Package name, used for getting activities
    public void setPackageName(String name) {
        // Must be set before a mode 2 dialog opens; a name that matches no installed package gives
        // a list with only the manual-entry row.
        mPackageName = name;
    }
}
