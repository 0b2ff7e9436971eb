/*
 * Decides which activities may be launched. A fixed set of this app's own activities is always
 * allowed, and mList adds per-package lists of activity class names. AddAppAtRuntime grows those
 * arrays without duplicates. isAppAllowed checks the fixed set first, then mList. sort orders
 * packages by their visible app label, asking PackageManager through the application context.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.ExitActivity;
import com.cyroria.kioware.client.mobile.app.KWBarcodeProxy;
import com.cyroria.kioware.client.mobile.app.KioWareLauncher;
import com.cyroria.kioware.client.mobile.app.support.KWBlockedActivityProxy;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.Arrays;
import java.util.Comparator;

public class AppACL {

    /**
     * Never null in this class: both constructors leave an empty array at the least.
     */
    public AppACLEntry[] mList = new AppACLEntry[] {};

    /**
     * One package with the activity class names allowed in it; a null list becomes an empty array.
     */
    public static class AppACLEntry {
        public AppACLActivityEntry mList[];
        public String mPackageName;

        public AppACLEntry (AppACLActivityEntry[] list, String packageName) {
            mList = list;
            if (mList == null) {
                mList = new AppACLActivityEntry[] {};
            }

            mPackageName = packageName;
        }
    }

    public static class AppACLActivityEntry {
        public String mClassName;

        public AppACLActivityEntry (String className) {
            mClassName = className;
        }

        public AppACLActivityEntry () {
        }
    }

    /**
     * Pairs of package and fully qualified class name; these match exactly and are checked before
     * mList.
     */
    private static final String[][] allowedClass = {
            {BrowserMain.class.getPackage().getName(),  BrowserMain.class.getName()},
            {KioWareLauncher.class.getPackage().getName(), KioWareLauncher.class.getName()},
            {KWBlockedActivityProxy.class.getPackage().getName(), KWBlockedActivityProxy.class.getName()},
            {KWBarcodeProxy.class.getPackage().getName(), KWBarcodeProxy.class.getName()},
            {ExitActivity.class.getPackage().getName(), ExitActivity.class.getName()}
    };

    public AppACL () {
    }

    /**
     * A null list is replaced by an empty array so loops over mList need no null check.
     */
    public AppACL (AppACLEntry[] list) {
        mList = list;
        if (mList == null) {
            mList = new AppACLEntry[] {};
        }
    }

    /**
     * Every addition copies the array one slot longer, so each call costs time in proportion to
     * the current size. Example: adding ("p", "A") and then ("p", "B") gives one entry p holding
     * [A, B]; adding ("p", "A") again changes nothing.
     */
    public void AddAppAtRuntime(String packageName, String className) {
        // See if the package already exists.
        for (AppACLEntry entry : mList) {
            if (entry.mPackageName.equals(packageName)) {
                // If so, then simply add the class name to the existing package entry.
                // But first, see if the class name already exists.
                for (AppACLActivityEntry classNameEntry : entry.mList) {
                    // Return if it's already in the list. Nothing to do.
                    if (classNameEntry.mClassName.equals(className)) {
                        return;
                    }
                }

                // If class name wasn't found, it needs to be added.
                entry.mList = Arrays.copyOf(entry.mList, entry.mList.length + 1);

                // Point at the last item of the array and add the new class name to it.
                entry.mList[entry.mList.length - 1] = new AppACLActivityEntry(className);

                // Done.
                return;
            }
        }

        // If here, then the package name wasn't found. Append a new package name
        // with the class name to the array.
        mList = Arrays.copyOf(mList, mList.length + 1);

        mList[mList.length - 1] = new AppACLEntry(new AppACLActivityEntry[]{new AppACLActivityEntry(className)}, packageName);
    }

    /**
     * Built-in entries need an exact package and class match. mList entries need an exact package
     * but only a class-name suffix, so a stored ".Main" matches "com.x.Main" in that package.
     */
    public boolean isAppAllowed (ComponentName componentName) {
        String pkg = componentName.getPackageName();
        String cls = componentName.getClassName();

        for (int i = 0; i < allowedClass.length; ++i) {
            String _pkg = allowedClass[i][0];
            String _cls = allowedClass[i][1];
            if (_pkg.equals(pkg) && _cls.equals(cls))
                return true;
        }

        for (AppACLEntry appACLEntry : mList) {
            if (appACLEntry.mPackageName.equals(pkg)) {
                for (AppACLActivityEntry activityEntry : appACLEntry.mList) {
                    if (cls.endsWith(activityEntry.mClassName))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * A package whose label lookup throws is sorted by its package name instead. Labels are looked
     * up again on every comparison.
     */
    public void sort ()
    {
        //sort the entries here based on the app labels
        final PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
        Arrays.sort(mList, new Comparator<AppACLEntry>() {
            @Override
            public int compare(AppACLEntry obj0, AppACLEntry obj1) {
                String bname0 = obj0.mPackageName;
                String bname1 = obj1.mPackageName;

                try {
                    ApplicationInfo application = pm.getApplicationInfo(bname0, PackageManager.GET_META_DATA);
                    bname0 = application.loadLabel(pm).toString();
                } catch (Exception e) {
                }
                try {
                    ApplicationInfo application = pm.getApplicationInfo(obj1.mPackageName, PackageManager.GET_META_DATA);
                    bname1 = application.loadLabel(pm).toString();
                } catch (Exception e) {
                }

                // Case-insensitive order, with ties broken case-sensitively. Example: "Alpha" and
                // "alpha" compare as 0 ignoring case, then compareTo puts "Alpha" first because
                // 'A' is 65 and 'a' is 97.
                int cmp = bname0.compareToIgnoreCase( bname1 );
                if( cmp == 0 ) cmp = bname0.compareTo( bname1 );

                return cmp;
            }
        });
    }
};
