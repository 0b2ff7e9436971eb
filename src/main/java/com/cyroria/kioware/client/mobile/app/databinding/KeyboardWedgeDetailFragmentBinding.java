/*
 * Binds the keyboard wedge detail layout to one KeyboardWedge. The static inflate and bind methods
 * create or attach a binding through ViewDataBinding using this layout's id. The returned instance
 * exposes the layout's five preference views and its scroll view as final fields. The bound wedge
 * is kept in mWedge: a subclass writes it in setWedge, and getWedge reads it back. It is null
 * until setWedge runs. A caller picks one factory and then calls setWedge to fill the views.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

@SuppressWarnings("unused")
public abstract class KeyboardWedgeDetailFragmentBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a caller can hold on to
     * these references for the life of the binding.
     */
    @androidx.annotation.NonNull
    public final KWEditTextPreference alias;
    @androidx.annotation.NonNull
    public final KWEditTextPreference deviceName;
    @androidx.annotation.NonNull
    public final KWEditTextPreference endSentinel;
    @androidx.annotation.NonNull
    public final ScrollView scrollView;
    @androidx.annotation.NonNull
    public final KWEditTextPreference startSentinel;
    @androidx.annotation.NonNull
    public final KWNumberPickerPreference timeout;
    /**
     * Written by the setWedge implementations and read by getWedge, by the inverse listeners and
     * by the rebind pass; null until a wedge is set.
     */
    protected KeyboardWedge mWedge;

    protected KeyboardWedgeDetailFragmentBinding(@androidx.annotation.Nullable Object _bindingComponent, @androidx.annotation.NonNull View _root, int _localFieldCount,
            @androidx.annotation.NonNull KWEditTextPreference alias, @androidx.annotation.NonNull KWEditTextPreference deviceName,
            @androidx.annotation.NonNull KWEditTextPreference endSentinel, @androidx.annotation.NonNull ScrollView scrollView,
            @androidx.annotation.NonNull KWEditTextPreference startSentinel,
            @androidx.annotation.NonNull KWNumberPickerPreference timeout) {
        // _localFieldCount is the number of observed objects the base class tracks; both
        // subclasses pass 1, for the wedge.
        super(_bindingComponent, _root, _localFieldCount);
        this.alias = alias;
        this.deviceName = deviceName;
        this.endSentinel = endSentinel;
        this.scrollView = scrollView;
        this.startSentinel = startSentinel;
        this.timeout = timeout;
    }

    /**
     * Inflates the layout into root, attaching it there only when attachToRoot is true, and
     * delegates to the four-argument form with a null component.
     */
    @androidx.annotation.NonNull
    public static KeyboardWedgeDetailFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the root view to a
     * container itself.
     */
    @androidx.annotation.NonNull
    public static KeyboardWedgeDetailFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Wraps a view that is already inflated; the result is annotated nullable, so callers must
     * handle null.
     */
    @androidx.annotation.Nullable
    public static KeyboardWedgeDetailFragmentBinding bind(@androidx.annotation.NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static KeyboardWedgeDetailFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The cast relies on inflateInternal returning a subclass of this type for this layout id.
        return (KeyboardWedgeDetailFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.layout.keyboard_wedge_detail_fragment, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static KeyboardWedgeDetailFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (KeyboardWedgeDetailFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.layout.keyboard_wedge_detail_fragment, null, false, component);
    }

    @androidx.annotation.Nullable
    @Deprecated
    public static KeyboardWedgeDetailFragmentBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Same cast rule as inflate: the binding found or created for this layout id must be a
        // subclass of this type.
        return (KeyboardWedgeDetailFragmentBinding) bind(component, view, AppResources.layout.keyboard_wedge_detail_fragment);
    }

    /**
     * Returns the wedge last passed to setWedge, or null before any call.
     */
    public KeyboardWedge getWedge() {
        return mWedge;
    }

    /**
     * Implementations store the wedge, observe its property changes and request a rebind; passing
     * null empties the views.
     */
    public abstract void setWedge(@androidx.annotation.Nullable KeyboardWedge wedge);
}
