/*
 * Exposes the AutoCompleteTextView and the password show/hide CheckBox of the edit_text_dialog
 * layout, plus static helpers that inflate that layout or bind an inflated view. All inflate and
 * bind overloads resolve to AppResources.layout.edit_text_dialog. The shorter overloads delegate
 * with a null component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class EditTextDialogBinding extends ViewDataBinding {
    public final AutoCompleteTextView editText;
    public final CheckBox showHidePassword;

    /**
     * The implementing class supplies the local field count and the two views it found in the
     * inflated tree.
     */
    protected EditTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AutoCompleteTextView editText, CheckBox showHidePassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.showHidePassword = showHidePassword;
    }

    /**
     * The value from getDefaultComponent is discarded, and null is passed as the component.
     */
    public static EditTextDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates without a parent, so the returned view is not attached to any container.
     */
    public static EditTextDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static EditTextDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates edit_text_dialog into root, attached only when attachToRoot is true, and
        // returns its binding.
        return ViewDataBinding.<EditTextDialogBinding>inflateInternal(inflater, AppResources.layout.edit_text_dialog, root, attachToRoot, component);
    }

    @Deprecated
    public static EditTextDialogBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<EditTextDialogBinding>inflateInternal(inflater, AppResources.layout.edit_text_dialog, null, false, component);
    }

    /**
     * Expects view to be the root of an inflated edit_text_dialog.
     */
    public static EditTextDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static EditTextDialogBinding bind(View view, Object component) {
        return (EditTextDialogBinding)bind(component, view, AppResources.layout.edit_text_dialog);
    }
}
