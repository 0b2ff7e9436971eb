/*
 * Declares the binding for the heartbeat settings screen: the geofencing entry, the heartbeat GPS
 * switch, the heartbeat interval picker and the scroll view holding them, together with the
 * KWCSettings model they show. Static inflate and bind helpers load the heartbeat_fragment layout
 * or attach to an existing view. The variants without a component pass null and forward to those
 * that name the layout resource. A subclass implements setKwcsettings and keeps views and model in
 * step.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class HeartbeatFragmentBinding extends ViewDataBinding {
    public final KWPreference geofencing;
    public final KWSwitchPreference heartbeatGps;
    public final KWNumberPickerPreference heartbeatInterval;
    public final ScrollView scrollView;
    /**
     * Written by the subclass's setKwcsettings and returned by getKwcsettings; it is null before a
     * model is set.
     */
    protected KWCSettings mKwcsettings;

    /**
     * The views arrive already located in the inflated layout; this constructor only stores them
     * in the public fields.
     */
    protected HeartbeatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            KWPreference geofencing, KWSwitchPreference heartbeatGps,
            KWNumberPickerPreference heartbeatInterval,
            ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.geofencing = geofencing;
        this.heartbeatGps = heartbeatGps;
        this.heartbeatInterval = heartbeatInterval;
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(KWCSettings kwcsettings);

    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    public static HeartbeatFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static HeartbeatFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root supplies layout parameters and becomes the parent of the inflated views only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.heartbeat_fragment, root, attachToRoot, bindingComponent);
    }

    public static HeartbeatFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static HeartbeatFragmentBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // No parent is given, so the inflated views are returned unattached.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.heartbeat_fragment, null, false, bindingComponent);
    }

    public static HeartbeatFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static HeartbeatFragmentBinding bind(View view, Object bindingComponent) {
        // The cast holds only for a view inflated from heartbeat_fragment, since
        // ViewDataBinding.bind chooses the binding class from that layout id.
        return (HeartbeatFragmentBinding)ViewDataBinding.bind(bindingComponent, view, AppResources.layout.heartbeat_fragment);
    }
}
