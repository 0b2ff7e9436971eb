/*
 * Abstract binding for the security_fragment layout: it exposes eight views as public final
 * fields, seven preference views and a scroll view, plus the KWCSettings variable that a concrete
 * subclass binds to them. The static inflate and bind methods create or attach that concrete
 * binding. The short forms delegate to the deprecated overloads with a null component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class SecurityFragmentBinding extends ViewDataBinding {
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference browserApp;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference ctPasscode;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference deviceAdmin;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference exitScreenTimeout;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference fingerprintExit;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference homeApp;
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference protocolAcl;
    public final android.widget.ScrollView scrollView;

    /**
     * Model last given to setKwcsettings and the value getKwcsettings returns; null until then.
     */
    protected KWCSettings mKwcsettings;

    /**
     * The concrete binding passes the views it located in the inflated layout, and each is
     * assigned once here.
     */
    protected SecurityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference browserApp
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference ctPasscode
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference deviceAdmin
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference exitScreenTimeout
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference fingerprintExit
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference homeApp
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference protocolAcl
        , android.widget.ScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browserApp = browserApp;
        this.ctPasscode = ctPasscode;
        this.deviceAdmin = deviceAdmin;
        this.exitScreenTimeout = exitScreenTimeout;
        this.fingerprintExit = fingerprintExit;
        this.homeApp = homeApp;
        this.protocolAcl = protocolAcl;
        this.scrollView = scrollView;
    }
    /**
     * Declared here so callers can set the model without knowing the concrete binding class.
     */
    public abstract void setKwcsettings(KWCSettings Kwcsettings);

    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }
    public static SecurityFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * No parent is given, so the inflated root is left unattached.
     */
    public static SecurityFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    public static SecurityFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Both deprecated inflate forms go through inflateInternal with this layout id; the cast
        // holds because that call builds the binding for this layout.
        return (SecurityFragmentBinding)inflateInternal(inflater, AppResources.layout.security_fragment, null, false, bindingComponent);
    }
    @Deprecated
    public static SecurityFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SecurityFragmentBinding)inflateInternal(inflater, AppResources.layout.security_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * The given view must come from this layout, because the result is cast to this binding type.
     */
    public static SecurityFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static SecurityFragmentBinding bind(View view, Object bindingComponent) {
        return (SecurityFragmentBinding)bind(bindingComponent, view, AppResources.layout.security_fragment);
    }
}
