/*
 * Bindable model of an app access rule: a package name and the activity class names allowed within
 * it. AppAclSequence fills in classNames when an entry is added to it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.databinding.Bindable;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.ArrayList;

public class AppAclEntry extends KWObservable {

    private String packageName;
    private ArrayList<String> classNames;

    public AppAclEntry() {
        packageName = "";
        classNames = new ArrayList<>();
    }

    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    public boolean equals(Object that){

        if (!(that instanceof AppAclEntry)){
            return false;
        }
        AppAclEntry b = (AppAclEntry)that;

        if (!b.packageName.equals(packageName)){
            return false;
        }
        // Class names are compared in list order, so the same names in a different order make two
        // entries unequal.
        if (!b.classNames.equals(classNames)){
            return false;
        }

        return true;
    }



    @Bindable
    public ArrayList<String> getClassNames() {
        return classNames;
    }

    @Bindable
    public String getPackageName() {
        return packageName;
    }

    public void setClassNames(ArrayList<String> val) {
        if (val.equals(this.classNames)) {
            return;
        }
        this.classNames = val;
        notifyPropertyChanged(BR.classNames);
    }

    public void setPackageName(String val) {
        if (val.equals(this.packageName)) {
            return;
        }
        this.packageName = val;
        notifyPropertyChanged(BR.packageName);
    }

}
