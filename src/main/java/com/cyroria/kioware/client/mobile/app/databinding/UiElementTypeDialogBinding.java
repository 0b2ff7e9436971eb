/*
 * Declares the binding for the UI element type dialog layout, giving callers the IndexedRadioGroup
 * view and an element variable. The static inflate and bind methods resolve
 * R.layout.ui_element_type_dialog through ViewDataBinding and cast the result to this type. The
 * short overloads pass a null component to the deprecated ones. Subclasses implement setElement,
 * and getElement returns whatever is held in mElement.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup;

public abstract class UiElementTypeDialogBinding extends ViewDataBinding {

    @NonNull
    public final IndexedRadioGroup elementType;
    /**
     * Read by getElement; it is assigned by the subclass's setElement and is null until then.
     */
    protected DockedUIElement mElement;

    protected UiElementTypeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
                                         , IndexedRadioGroup elementType
                                         ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elementType = elementType;
    }

    public abstract void setElement(@Nullable DockedUIElement element);

    @Nullable
    public DockedUIElement getElement() {
        return mElement;
    }

    @NonNull
    public static UiElementTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned default component is not used; null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static UiElementTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    public static UiElementTypeDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static UiElementTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated layout is added to root.
        return (UiElementTypeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ui_element_type_dialog, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static UiElementTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Never attaches, because root is null and attachToRoot is false.
        return (UiElementTypeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ui_element_type_dialog, null, false, component);
    }
    @NonNull
    @Deprecated
    public static UiElementTypeDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view against the same layout id rather than inflating a new
        // one.
        return (UiElementTypeDialogBinding) ViewDataBinding.bind(component, view, R.layout.ui_element_type_dialog);
    }
}
