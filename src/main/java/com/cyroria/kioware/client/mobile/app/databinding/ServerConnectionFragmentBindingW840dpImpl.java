/*
 * Binds two settings models to the preference widgets of a server-connection screen in both
 * directions: getter values flow into text fields and switches, and widget edits flow back into
 * the same models through inverse listeners. Setters and property callbacks only record what
 * changed as bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * those bits, calls just the affected getters and pushes the values into the views. The two models
 * are observed under local field ids 0 and 1, and each bindable property maps to its own flag bit.
 * The 0x100 bit forces a full refresh and is the only path that attaches the listeners, so
 * invalidateAll must run before user edits can reach the models.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PushCommPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TestServerPreference;

/**
 * Besides the views held by the superclass, keeps the switch at binding index 2 in its own field
 * so that both executeBindings and its inverse listener can reach it.
 */
public class ServerConnectionFragmentBindingW840dpImpl extends ServerConnectionFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null include table means mapBindings collects no views from nested included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The test-server view is located by resource id and stored at index 7 of the eight-slot
        // array that mapBindings fills; the constructor then casts that slot to
        // TestServerPreference.
        sViewsWithIds.put(AppResources.id.test_server_comm, 7);
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView2;
    // listeners
    private InverseBindingListener kioskNametextAttrChanged = new InverseBindingListener() {
        // Runs when the kiosk-name field reports an edit and copies the widget's current text into
        // the local settings model.
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(kioskName)
            //         is change.setKioskName(((java.lang.String) callbackArg_0))
            String callbackArg_0 = KWEditTextPreference.getText(kioskName);
            // The model field is read at callback time, so the edit goes to whichever model is
            // bound now; with no model bound the edit is dropped and only the widget keeps it.
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings change = mKwcLocalSettings;
            // change != null
            boolean changeJavaLangObjectNull = false;
                changeJavaLangObjectNull = (change) != (null);
            if (changeJavaLangObjectNull) {
                change.setKioskName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Feeds the state of the switch at index 2 into the ignore-SSL-errors setting of the main
     * settings model.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is changeSetting.setIgnoreServerSSLErrs((callbackArg_0))
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // Same null rule as the other listeners: with no KWCSettings bound, toggling the
            // switch changes nothing in any model.
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings changeSetting = mKwcsettings;
            // changeSetting != null
            boolean changeSettingJavaLangObjectNull = false;
                changeSettingJavaLangObjectNull = (changeSetting) != (null);
            if (changeSettingJavaLangObjectNull) {
                changeSetting.setIgnoreServerSSLErrs(callbackArg_0);
            }
        }
    };
    /**
     * Writes the push-communication switch state back into KWCSettings, so this switch and the
     * server URL share one model while the three name fields use the local one.
     */
    private InverseBindingListener pushCommEnabledcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(pushCommEnabled)
            //         is change.setPushCommEnabled((callbackArg_0))
            boolean callbackArg_0 = KWSwitchPreference.getChecked(pushCommEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings change = mKwcsettings;
            // change != null
            boolean changeJavaLangObjectNull = false;
                changeJavaLangObjectNull = (change) != (null);
            if (changeJavaLangObjectNull) {
                change.setPushCommEnabled((callbackArg_0));
            }
        }
    };
    /**
     * Copies edited server URL text into KWCSettings; the same model's serverUrl change callback
     * then sets flag 0x4 and triggers a pass that rewrites this field.
     */
    private InverseBindingListener serverUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(serverUrl)
            //         is change.setServerUrl(((java.lang.String) callbackArg_0))
            String callbackArg_0 = KWEditTextPreference.getText(serverUrl);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings change = mKwcsettings;
            // change != null
            boolean changeJavaLangObjectNull = false;
                changeJavaLangObjectNull = (change) != (null);
            if (changeJavaLangObjectNull) {
                change.setServerUrl(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Pushes edited site-name text into KWCLocalSettings, skipped when that model is null.
     */
    private InverseBindingListener siteNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(siteName)
            //         is change.setSiteName(((java.lang.String) callbackArg_0))
            String callbackArg_0 = KWEditTextPreference.getText(siteName);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings change = mKwcLocalSettings;
            // change != null
            boolean changeJavaLangObjectNull = false;
                changeJavaLangObjectNull = (change) != (null);
            if (changeJavaLangObjectNull) {
                change.setSiteName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Pushes edited unit-name text into KWCLocalSettings, skipped when that model is null.
     */
    private InverseBindingListener unitNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(unitName)
            //         is change.setUnitName(((java.lang.String) callbackArg_0))
            String callbackArg_0 = KWEditTextPreference.getText(unitName);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings change = mKwcLocalSettings;
            // change != null
            boolean changeJavaLangObjectNull = false;
                changeJavaLangObjectNull = (change) != (null);
            if (changeJavaLangObjectNull) {
                change.setUnitName(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ServerConnectionFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for eight slots, indices 0 to 7, matching the highest index read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ServerConnectionFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed models, matching local field ids 0 and 1 used by
        // updateRegistration and onFieldChange; each bindings slot is cast to the widget type the
        // layout places there.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PushCommPreference) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.TestServerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            );
        // Each captured view has its tag cleared, and the root is then tagged with this binding
        // through setRootTag.
        this.kioskName.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.pushCommEnabled.setTag(null);
        this.scrollView.setTag(null);
        this.serverUrl.setTag(null);
        this.siteName.setTag(null);
        this.unitName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x100; every mask in
        // executeBindings contains that bit, so the first pass writes every view and attaches
        // every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops other pending bits; nothing is lost because
                // 0x100 is part of every mask.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits are cleared only at the start of executeBindings, so this stays true from any
            // setter or property change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any other id; a value of the
     * wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        // 239: kwcLocalSettings
        else if (BR.kwcLocalSettings == variableId) {
            setKwcLocalSettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Registering under id 0 before storing the field makes later property changes from this
        // object arrive in onFieldChange as localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its kwcsettings variable changed, then
        // schedules executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    public void setKwcLocalSettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings KwcLocalSettings) {
        // Id 1 ties this model to onChangeKwcLocalSettings via onFieldChange.
        updateRegistration(1, KwcLocalSettings);
        this.mKwcLocalSettings = KwcLocalSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kwcLocalSettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind; any unknown id returns false
        // and causes no update.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcLocalSettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change sets the model bit 0x1, which every KWCSettings mask contains, so all
     * three of its views refresh; a single property sets only its own bit, and unknown property
     * ids are ignored.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // 0: whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 403: serverUrl
        else if (fieldId == BR.serverUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 178: ignoreServerSslErrs
        else if (fieldId == BR.ignoreServerSSLErrs) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 356: pushCommEnabled
        else if (fieldId == BR.pushCommEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Mirrors the KWCSettings handler for the local model: 0x2 refreshes all three name fields,
     * while 0x20, 0x40 and 0x80 each refresh one.
     */
    private boolean onChangeKwcLocalSettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings KwcLocalSettings, int fieldId) {
        // 0: whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 440: siteName
        else if (fieldId == BR.siteName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // 220: kioskName
        else if (fieldId == BR.kioskName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // 473: unitName
        else if (fieldId == BR.unitName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change arriving while views are being
        // written sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String kwcLocalSettingsKioskName = null;
        boolean kwcsettingsPushCommEnabled = false;
        java.lang.String kwcLocalSettingsSiteName = null;
        java.lang.String kwcsettingsServerUrl = null;
        java.lang.String kwcLocalSettingsUnitName = null;
        boolean kwcsettingsIgnoreServerSslErrs = false;
        // Working on local copies keeps one pass consistent even if a setter swaps a model
        // meanwhile; when a model is null its views receive null text or an unchecked state.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwcLocalSettings = mKwcLocalSettings;

        // 0x11d combines 0x100, 0x10, 0x8, 0x4 and 0x1; for example, a serverUrl change sets only
        // 0x4, which passes this test and 0x105 but fails 0x109 and 0x111, so only getServerUrl is
        // called.
        if ((dirtyFlags & 0x11dL) != 0) {
            if ((dirtyFlags & 0x109L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.ignoreServerSslErrs
                    kwcsettingsIgnoreServerSslErrs = kwcsettings.getIgnoreServerSSLErrs();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.serverUrl
                    kwcsettingsServerUrl = kwcsettings.getServerUrl();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.pushCommEnabled
                    kwcsettingsPushCommEnabled = kwcsettings.getPushCommEnabled();
                }
            }
        }
        // 0x1e2 combines 0x100, 0x80, 0x40, 0x20 and 0x2, covering every bit that touches the
        // local settings model.
        if ((dirtyFlags & 0x1e2L) != 0) {
            if ((dirtyFlags & 0x142L) != 0) {
                if (kwcLocalSettings != null) {
                    // read kwcLocalSettings.kioskName
                    kwcLocalSettingsKioskName = kwcLocalSettings.getKioskName();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (kwcLocalSettings != null) {
                    // read kwcLocalSettings.unitName
                    kwcLocalSettingsUnitName = kwcLocalSettings.getUnitName();
                }
            }
            if ((dirtyFlags & 0x122L) != 0) {
                if (kwcLocalSettings != null) {
                    // read kwcLocalSettings.siteName
                    kwcLocalSettingsSiteName = kwcLocalSettings.getSiteName();
                }
            }
        }
        // Uses the same mask as the read above, so the kiosk name is set only when a fresh value
        // was just fetched.
        if ((dirtyFlags & 0x142L) != 0) {
            KWEditTextPreference.setText(this.kioskName, kwcLocalSettingsKioskName);
        }
        // Listeners and the fixed permission values are applied only on a full refresh; until then
        // widget edits never reach the models.
        if ((dirtyFlags & 0x100L) != 0) {
            KWEditTextPreference.setListener(this.kioskName, kioskNametextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            // Both permission values are constants in this code rather than model values, which is
            // why they sit in the full-refresh block.
            KWSwitchPreference.setPermissionProperty(this.pushCommEnabled, 512);
            KWSwitchPreference.setPermissionName(this.pushCommEnabled, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.pushCommEnabled, pushCommEnabledcheckedAttrChanged);
            KWEditTextPreference.setListener(this.serverUrl, serverUrltextAttrChanged);
            KWEditTextPreference.setListener(this.siteName, siteNametextAttrChanged);
            KWEditTextPreference.setListener(this.unitName, unitNametextAttrChanged);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // The write masks repeat the read masks one for one, so a view is never given the
            // false or null default left by a skipped read.
            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsIgnoreServerSslErrs);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            KWSwitchPreference.setChecked(this.pushCommEnabled, kwcsettingsPushCommEnabled);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            KWEditTextPreference.setText(this.serverUrl, kwcsettingsServerUrl);
        }
        // Site and unit names update independently; setting 0x20 rewrites only siteName, and 0x80
        // only unitName.
        if ((dirtyFlags & 0x122L) != 0) {
            KWEditTextPreference.setText(this.siteName, kwcLocalSettingsSiteName);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            KWEditTextPreference.setText(this.unitName, kwcLocalSettingsUnitName);
        }
    }
    /* flag mapping
        0x1L: kwcsettings
        0x2L: kwcLocalSettings
        0x4L: kwcsettings.serverUrl
        0x8L: kwcsettings.ignoreServerSslErrs
        0x10L: kwcsettings.pushCommEnabled
        0x20L: kwcLocalSettings.siteName
        0x40L: kwcLocalSettings.kioskName
        0x80L: kwcLocalSettings.unitName
        0x100L: all (initial binding)
    */
}
