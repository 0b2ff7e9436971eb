/*
 * Binds the keyboard wedge list layout, exposing a connected-devices options preference, a scroll
 * view and a wedge list preference as final fields. A KWCSettings variable is held in
 * mKwcsettings. The static inflate and bind methods create or attach a binding through
 * ViewDataBinding with this layout's id. The subclass implements setKwcsettings to store the
 * settings and refresh the views, and getKwcsettings returns the last value set, or null before
 * any call.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KeyboardWedgeListPreference;

@SuppressWarnings("unused")
public abstract class KeyboardWedgeFragmentBinding extends ViewDataBinding {
    /**
     * Final fields assigned once in the constructor from the inflated layout.
     */
    @androidx.annotation.NonNull
    public final KWOptionsPreference connectedDevices;
    @androidx.annotation.NonNull
    public final ScrollView scrollView;
    @androidx.annotation.NonNull
    public final KeyboardWedgeListPreference wedges;
    /**
     * Written by the subclass setKwcsettings; null until that runs.
     */
    protected KWCSettings mKwcsettings;

    protected KeyboardWedgeFragmentBinding(@androidx.annotation.Nullable Object _bindingComponent, @androidx.annotation.NonNull View _root, int _localFieldCount,
            @androidx.annotation.NonNull KWOptionsPreference connectedDevices,
            @androidx.annotation.NonNull ScrollView scrollView,
            @androidx.annotation.NonNull KeyboardWedgeListPreference wedges) {
        // _localFieldCount is the number of observed objects the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.connectedDevices = connectedDevices;
        this.scrollView = scrollView;
        this.wedges = wedges;
    }

    /**
     * Attaches to root only when attachToRoot is true; delegates to the four-argument form with a
     * null component.
     */
    @androidx.annotation.NonNull
    public static KeyboardWedgeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates with no parent and no attachment; the caller places the root view itself.
     */
    @androidx.annotation.NonNull
    public static KeyboardWedgeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Result is annotated nullable, so callers must handle null.
     */
    @androidx.annotation.Nullable
    public static KeyboardWedgeFragmentBinding bind(@androidx.annotation.NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static KeyboardWedgeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The cast relies on inflateInternal returning a subclass of this type for this layout id.
        return (KeyboardWedgeFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.layout.keyboard_wedge_fragment, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static KeyboardWedgeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (KeyboardWedgeFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.layout.keyboard_wedge_fragment, null, false, component);
    }

    @androidx.annotation.Nullable
    @Deprecated
    public static KeyboardWedgeFragmentBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Same cast rule as inflate, for a view that is already inflated.
        return (KeyboardWedgeFragmentBinding) bind(component, view, AppResources.layout.keyboard_wedge_fragment);
    }

    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    /**
     * Implementations store the settings and request a rebind; null is allowed by the annotation.
     */
    public abstract void setKwcsettings(@androidx.annotation.Nullable KWCSettings kwcSettings);
}
