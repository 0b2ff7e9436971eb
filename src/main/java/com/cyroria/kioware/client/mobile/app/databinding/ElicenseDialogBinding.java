/*
 * Declares the binding type for the elicense_dialog layout. It holds four preference views: the
 * authorization code, the limited date, the time-limited switch and the transaction number. It
 * also carries two model variables, a KWCSettings and a KWCLocalSettings. The setters for both
 * variables are abstract, so the implementing class decides how a new model is stored and pushed
 * to the views. The getters return the protected fields, which reflect whatever those setters last
 * stored. The inflate and bind helpers all resolve to AppResources.layout.elicense_dialog and
 * delegate with a null component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class ElicenseDialogBinding extends ViewDataBinding {
    public final KWEditTextPreference authCode;
    public final DateTimePreference limitedDate;
    public final KWSwitchPreference selectTimeLimitedLicense;
    public final KWEditTextPreference transactionNumber;
    /**
     * Protected so the implementing class can write them in its setters and read them during
     * binding.
     */
    protected KWCLocalSettings mKwclocalsettings;
    protected KWCSettings mKwcsettings;

    /**
     * The implementing class passes in the local field count and the four views it located in the
     * inflated tree.
     */
    protected ElicenseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , KWEditTextPreference authCode, DateTimePreference limitedDate
            , KWSwitchPreference selectTimeLimitedLicense, KWEditTextPreference transactionNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authCode = authCode;
        this.limitedDate = limitedDate;
        this.selectTimeLimitedLicense = selectTimeLimitedLicense;
        this.transactionNumber = transactionNumber;
    }

    public abstract void setKwclocalsettings(KWCLocalSettings kwclocalsettings);

    /**
     * Returns null until an implementing setter has stored a value.
     */
    public KWCLocalSettings getKwclocalsettings() {
        return mKwclocalsettings;
    }

    public abstract void setKwcsettings(KWCSettings kwcsettings);

    /**
     * Returns the settings model as last stored by the implementing setKwcsettings.
     */
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    /**
     * The value from getDefaultComponent is discarded, and inflation receives a null component.
     */
    public static ElicenseDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ElicenseDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static ElicenseDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates elicense_dialog into root, attached only if attachToRoot is true, and returns
        // its binding.
        return ViewDataBinding.<ElicenseDialogBinding>inflateInternal(inflater, AppResources.layout.elicense_dialog, root, attachToRoot, component);
    }

    @Deprecated
    public static ElicenseDialogBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ElicenseDialogBinding>inflateInternal(inflater, AppResources.layout.elicense_dialog, null, false, component);
    }

    /**
     * Expects view to be the root of an inflated elicense_dialog.
     */
    public static ElicenseDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ElicenseDialogBinding bind(View view, Object component) {
        return (ElicenseDialogBinding)bind(component, view, AppResources.layout.elicense_dialog);
    }
}
