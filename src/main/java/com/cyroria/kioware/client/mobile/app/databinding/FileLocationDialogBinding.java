/*
 * Declares the binding type for the file location dialog. It holds five LinearLayout rows as
 * public final fields and offers static factories that either inflate the file_location_dialog
 * layout or bind a view already inflated from it. A concrete subclass supplies the views and the
 * binding work.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class FileLocationDialogBinding extends ViewDataBinding {

    public final LinearLayout googleDrive;
    public final LinearLayout list;
    public final LinearLayout localFile;
    public final LinearLayout managedConfig;
    public final LinearLayout url;

    /**
     * _localFieldCount tells the base class how many observed-field slots to reserve. The five
     * views are assigned once here and never change afterwards.
     */
    protected FileLocationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout googleDrive
        , LinearLayout list
        , LinearLayout localFile
        , LinearLayout managedConfig
        , LinearLayout url
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.googleDrive = googleDrive;
        this.list = list;
        this.localFile = localFile;
        this.managedConfig = managedConfig;
        this.url = url;
    }

    public static FileLocationDialogBinding inflate(LayoutInflater inflater) {
        // Each non-deprecated entry calls DataBindingUtil.getDefaultComponent() before delegating to the component-taking
        // overload with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FileLocationDialogBinding inflate(LayoutInflater inflater, Object component) {
        // The one-argument public inflate ends here with a null parent and attachToParent false.
        // The returned root is therefore not attached to any view group, and the caller must add
        // it.
        return ViewDataBinding.<FileLocationDialogBinding>inflateInternal(inflater, AppResources.layout.file_location_dialog, null, false, component);
    }

    public static FileLocationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @Deprecated
    public static FileLocationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return ViewDataBinding.<FileLocationDialogBinding>inflateInternal(inflater, AppResources.layout.file_location_dialog, parent, attachToParent, component);
    }

    public static FileLocationDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FileLocationDialogBinding bind(View view, Object component) {
        // Whatever ViewDataBinding.bind returns for the file_location_dialog layout id is cast to
        // this type.
        return (FileLocationDialogBinding)bind(component, view, AppResources.layout.file_location_dialog);
    }
}
