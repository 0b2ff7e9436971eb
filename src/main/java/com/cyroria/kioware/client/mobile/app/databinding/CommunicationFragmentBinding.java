/*
 * Abstract binding for the communication_fragment layout: it exposes the layout's preference views
 * as public final fields and holds the bound KWCSettings object. A subclass maps the views, passes
 * them to the constructor and implements setKwcsettings. Callers get an instance through the
 * static inflate and bind methods, which cast the binding created for that layout to this type.
 * The view fields are assigned only in the constructor, so each keeps the view it was given there.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class CommunicationFragmentBinding extends ViewDataBinding {
    /**
     * Each preference is held by its concrete type, options, text, number picker or switch, so
     * callers can use type-specific methods without casting.
     */
    @NonNull
    public final KWOptionsPreference communicationProvider;
    @NonNull
    public final KWOptionsPreference defaultIncomingVideoScaling;
    @NonNull
    public final KWEditTextPreference kiocallAuthKey;
    /**
     * kiocallControls is a plain LinearLayout rather than a preference; kiocallControlsHangup is
     * the switch listed right after it.
     */
    @NonNull
    public final LinearLayout kiocallControls;
    @NonNull
    public final KWSwitchPreference kiocallControlsHangup;
    @NonNull
    public final KWOptionsPreference kiocallDefaultCamera;
    @NonNull
    public final KWNumberPickerPreference kiocallDefaultVolume;
    @NonNull
    public final KWOptionsPreference kiocallIncomingCallHandling;
    @NonNull
    public final KWEditTextPreference kiocallKioskName;
    @NonNull
    public final KWNumberPickerPreference kiocallPreviewHeight;
    @NonNull
    public final KWOptionsPreference kiocallPreviewSizeUnits;
    @NonNull
    public final KWNumberPickerPreference kiocallPreviewWidth;
    @NonNull
    public final KWNumberPickerPreference kiocallRedrawDelay;
    @NonNull
    public final KWOptionsPreference kiocallVideoProfile;
    /**
     * scrollView sits in alphabetical position among the fields, and the constructor takes it in
     * that same position.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final KWNumberPickerPreference sipDefaultVolume;
    @NonNull
    public final KWEditTextPreference sipDisplayName;
    @NonNull
    public final KWEditTextPreference sipDomain;
    @NonNull
    public final KWOptionsPreference sipIncomingCallHandling;
    @NonNull
    public final KWEditTextPreference sipPassword;
    @NonNull
    public final KWEditTextPreference sipPortNumber;
    @NonNull
    public final KWOptionsPreference sipProtocol;
    @NonNull
    public final KWEditTextPreference sipProxyAddress;
    @NonNull
    public final KWNumberPickerPreference sipRegisterTimeout;
    @NonNull
    public final KWEditTextPreference sipUserName;

    @Bindable
    protected KWCSettings mKwcsettings;

    /**
     * Parameters are in alphabetical name order, and several share a type, such as the
     * KWEditTextPreference and KWOptionsPreference ones. A call that swaps two same-typed
     * arguments still compiles but stores the wrong view in a field.
     */
    protected CommunicationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KWOptionsPreference communicationProvider
        , KWOptionsPreference defaultIncomingVideoScaling
        , KWEditTextPreference kiocallAuthKey
        , LinearLayout kiocallControls
        , KWSwitchPreference kiocallControlsHangup
        , KWOptionsPreference kiocallDefaultCamera
        , KWNumberPickerPreference kiocallDefaultVolume
        , KWOptionsPreference kiocallIncomingCallHandling
        , KWEditTextPreference kiocallKioskName
        , KWNumberPickerPreference kiocallPreviewHeight
        , KWOptionsPreference kiocallPreviewSizeUnits
        , KWNumberPickerPreference kiocallPreviewWidth
        , KWNumberPickerPreference kiocallRedrawDelay
        , KWOptionsPreference kiocallVideoProfile
        , ScrollView scrollView
        , KWNumberPickerPreference sipDefaultVolume
        , KWEditTextPreference sipDisplayName
        , KWEditTextPreference sipDomain
        , KWOptionsPreference sipIncomingCallHandling
        , KWEditTextPreference sipPassword
        , KWEditTextPreference sipPortNumber
        , KWOptionsPreference sipProtocol
        , KWEditTextPreference sipProxyAddress
        , KWNumberPickerPreference sipRegisterTimeout
        , KWEditTextPreference sipUserName
    ) {
        // The base class is set up with the observed-slot count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.communicationProvider = communicationProvider;
        this.defaultIncomingVideoScaling = defaultIncomingVideoScaling;
        this.kiocallAuthKey = kiocallAuthKey;
        this.kiocallControls = kiocallControls;
        this.kiocallControlsHangup = kiocallControlsHangup;
        this.kiocallDefaultCamera = kiocallDefaultCamera;
        this.kiocallDefaultVolume = kiocallDefaultVolume;
        this.kiocallIncomingCallHandling = kiocallIncomingCallHandling;
        this.kiocallKioskName = kiocallKioskName;
        this.kiocallPreviewHeight = kiocallPreviewHeight;
        this.kiocallPreviewSizeUnits = kiocallPreviewSizeUnits;
        this.kiocallPreviewWidth = kiocallPreviewWidth;
        this.kiocallRedrawDelay = kiocallRedrawDelay;
        this.kiocallVideoProfile = kiocallVideoProfile;
        this.scrollView = scrollView;
        this.sipDefaultVolume = sipDefaultVolume;
        this.sipDisplayName = sipDisplayName;
        this.sipDomain = sipDomain;
        this.sipIncomingCallHandling = sipIncomingCallHandling;
        this.sipPassword = sipPassword;
        this.sipPortNumber = sipPortNumber;
        this.sipProtocol = sipProtocol;
        this.sipProxyAddress = sipProxyAddress;
        this.sipRegisterTimeout = sipRegisterTimeout;
        this.sipUserName = sipUserName;
    }

    /**
     * Subclasses store the object in mKwcsettings and schedule a rebind.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        // Null until setKwcsettings has been called with a value.
        return mKwcsettings;
    }

    @NonNull
    public static CommunicationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; the four-argument overload receives null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static CommunicationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent, so the result is never attached to a root.
        return inflate(inflater, null);
    }
    @NonNull
    public static CommunicationFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view that was already inflated from communication_fragment, with a null
        // component.
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static CommunicationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning the binding created for this layout id.
        return (CommunicationFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.communication_fragment, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static CommunicationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above but with no parent and attachToRoot false.
        return (CommunicationFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.communication_fragment, null, false, component);
    }
    @Deprecated
    @NonNull
    public static CommunicationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an existing view with an explicit component, then casts it to
        // this type.
        return (CommunicationFragmentBinding)bind(component, view, AppResources.layout.communication_fragment);
    }
}
