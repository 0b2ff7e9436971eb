/*
 * List of app access rules. On each add, it looks up the package's declared activities and appends
 * their names to the entry before storing it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.util.ArrayList;
import java.util.Collection;

public class AppAclSequence<E> extends ArrayList {

    public AppAclSequence() {
    }

    public AppAclSequence(Collection collection) {
        super(collection);
    }

    @Override
    @SuppressWarnings({"UnusedReturnValue", "unchecked"})
    public boolean add(Object e){

        // Any element that is not an AppAclEntry fails this cast with ClassCastException.
        AppAclEntry entry = (AppAclEntry)e;

        try {
            PackageManager pm = KioWareClientMobileApp.getAppContext().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(entry.getPackageName(), PackageManager.GET_ACTIVITIES);

            // The null check covers packages that declare no activities. An unknown package is
            // logged, and the entry is still added with the class names it already had.
            for (int i = 0; pinfo.activities != null && i < pinfo.activities.length; i++) {
                entry.getClassNames().add(pinfo.activities[i].name);
            }

        } catch (PackageManager.NameNotFoundException exception) {
            Utils.LogErr("Failed to get activities", exception);
        }



        return super.add((E)entry);
    }


}
