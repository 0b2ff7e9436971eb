/*
 * Keeps a browser-settings form in two-way sync with a KWCSettings model. The form has ten
 * preference views: one text field, eight switches and one options picker. Model-to-view updates
 * start in setKwcsettings or in property notifications handled by onChangeKwcsettings. Each of
 * these sets a bit in mDirtyFlags. executeBindings takes a snapshot of those bits under the object
 * lock, reads only the dirty properties and pushes them into their views. View-to-model updates go
 * through one InverseBindingListener per view, which writes the view's current value into whatever
 * model is bound at that moment.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class BrowserFragmentBindingImpl extends BrowserFragmentBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no extra id-only views; it
     * collects only the views tagged in the layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Copies the text field's value into the model whenever the view reports a change. The text is
     * read before the null check, and when no model is bound the value is simply dropped.
     */
    private InverseBindingListener appendUserAgenttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.appendUserAgent
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(appendUserAgent);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsAppendUserAgentJavaLangObjectNull = false;



            kwcsettingsAppendUserAgentJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsAppendUserAgentJavaLangObjectNull) {



                kwcsettings.setAppendUserAgent(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Paired with dirty bit 0x2: when the model notifies browserZoomEnabled, executeBindings
     * pushes the value back into mboundView1 under mask 0x803.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsBrowserZoomEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // A missing model is not an error here; the user's toggle is ignored and the switch
            // keeps its checked state until the next rebind.
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setBrowserZoomEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x400 and mask 0xc01, which push remoteDebugEnabled back into
     * mboundView10.
     */
    private InverseBindingListener mboundView10checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsRemoteDebugEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView10);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setRemoteDebugEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x4 and mask 0x805 for geolocationEnabled on mboundView2.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsGeolocationEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setGeolocationEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x8 and mask 0x809 for webRTCEnabled on mboundView3.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsWebRTCEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setWebRTCEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x10 and mask 0x811 for desktopBrowserEnabled on mboundView4.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsDesktopBrowserEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setDesktopBrowserEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x80 and mask 0x881 for ignoreSSLErrors on mboundView7.
     */
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsIgnoreSSLErrors
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView7);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setIgnoreSSLErrors(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x100 and mask 0x901 for mediaAutoplayEnabled on mboundView8.
     */
    private InverseBindingListener mboundView8checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsMediaAutoplayEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView8);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setMediaAutoplayEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Paired with dirty bit 0x200 and mask 0xa01 for wideViewportEnabled on mboundView9.
     */
    private InverseBindingListener mboundView9checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsWideViewportEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView9);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setWideViewportEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the picker's selected int into the model. It is paired with dirty bit 0x40 and mask
     * 0x841 for the reverse direction.
     */
    private InverseBindingListener popupHandlingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettingsPopupHandling
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(popupHandling);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setPopupHandling(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * These switches are held privately because the superclass exposes only the text field, the
     * picker and the scroll view. Their suffixes match their slots in the bindings array: 1–4 and
     * 7–10.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView10;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView8;
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView9;

    /**
     * mapBindings walks the view tree under root and fills an 11-slot array, one slot per tagged
     * view, indexed by the number in each view's tag.
     */
    public BrowserFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BrowserFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot; that slot is local id 0, used by
        // updateRegistration and onFieldChange. Slots 5, 6 and 0 become the superclass's
        // appendUserAgent, popupHandling and scrollView fields.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            , (ScrollView) bindings[0]
            );
        // Each located view has its tag cleared after mapping, so the tag no longer carries the
        // binding index from the layout.
        this.appendUserAgent.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.popupHandling.setTag(null);
        this.scrollView.setTag(null);
        // Associates the root view with this binding object so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // Runs last, once every view field is assigned, so the first executeBindings can safely
        // attach all listeners and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any pending bits with 0x800 alone. That
                // is enough because every property mask in executeBindings includes 0x800, so all
                // ten views are refreshed and the listeners are attached.
                mDirtyFlags = 0x800L;
        }
        // Only schedules executeBindings; views change when that pass runs, not during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, since the layout has no included child
        // bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.kwcsettings so the caller can tell the variable does
     * not belong to this layout. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) { // kwcsettings
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // updateRegistration moves the change listener from the previous model to this one under
        // local id 0. The field is assigned afterwards, so the listener never observes a model
        // that mKwcsettings does not yet hold.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 appears in every property mask, so a new model, or null, refreshes all ten
            // views. It does not set 0x800, so listeners are not attached again; they read
            // mKwcsettings at change time and need no reattaching.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is ever registered, so any other id is ignored without a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a notified property id to its dirty bit. A true result makes the framework request a
     * rebind. For example, geolocationEnabled sets 0x4; only mask 0x805 matches, so just
     * mboundView2 is read and updated on the next pass.
     */
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        // BR._all sets bit 0x1, the same bit as replacing the model, so every property is re-read.
        if (fieldId == BR._all) { // all properties
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.browserZoomEnabled) { // browserZoomEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.geolocationEnabled) { // geolocationEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.webRTCEnabled) { // webRTCEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.desktopBrowserEnabled) { // desktopBrowserEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.appendUserAgent) { // appendUserAgent
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.popupHandling) { // popupHandling
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.ignoreSSLErrors) { // ignoreSSLErrors
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.mediaAutoplayEnabled) { // mediaAutoplayEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.wideViewportEnabled) { // wideViewportEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.remoteDebugEnabled) { // remoteDebugEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // kwcsettings.appendUserAgent
        java.lang.String kwcsettingsAppendUserAgent = null;
        // kwcsettings.browserZoomEnabled
        boolean kwcsettingsBrowserZoomEnabled = false;
        // kwcsettings.popupHandling
        int kwcsettingsPopupHandling = 0;
        // kwcsettings.webRTCEnabled
        boolean kwcsettingsWebRTCEnabled = false;
        // kwcsettings.ignoreSSLErrors
        boolean kwcsettingsIgnoreSSLErrors = false;
        // kwcsettings.mediaAutoplayEnabled
        boolean kwcsettingsMediaAutoplayEnabled = false;
        // kwcsettings.geolocationEnabled
        boolean kwcsettingsGeolocationEnabled = false;
        // kwcsettings.desktopBrowserEnabled
        boolean kwcsettingsDesktopBrowserEnabled = false;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.wideViewportEnabled
        boolean kwcsettingsWideViewportEnabled = false;
        // kwcsettings.remoteDebugEnabled
        boolean kwcsettingsRemoteDebugEnabled = false;

        // 0xfff covers all twelve defined bits. Model getters are called only inside this guard.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask ORs three bits: the property's own bit, 0x1 for a new model and 0x800 for
            // a full rebind. For example, 0xa01 is 0x800 | 0x200 | 0x1.
            if ((dirtyFlags & 0xa01L) != 0) {

                    // With no model the local keeps its default (false, 0 or null), and the view
                    // below is reset to that value rather than left as it was.
                    if (kwcsettings != null) {
                        kwcsettingsWideViewportEnabled = kwcsettings.getWideViewportEnabled();
                    }
            }
            if ((dirtyFlags & 0x881L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsIgnoreSSLErrors = kwcsettings.getIgnoreSSLErrors();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsMediaAutoplayEnabled = kwcsettings.getMediaAutoplayEnabled();
                    }
            }
            if ((dirtyFlags & 0x821L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsAppendUserAgent = kwcsettings.getAppendUserAgent();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsPopupHandling = kwcsettings.getPopupHandling();
                    }
            }
            if ((dirtyFlags & 0x803L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsBrowserZoomEnabled = kwcsettings.getBrowserZoomEnabled();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsWebRTCEnabled = kwcsettings.getWebRTCEnabled();
                    }
            }
            if ((dirtyFlags & 0x805L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsGeolocationEnabled = kwcsettings.getGeolocationEnabled();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsRemoteDebugEnabled = kwcsettings.getRemoteDebugEnabled();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {

                    if (kwcsettings != null) {
                        kwcsettingsDesktopBrowserEnabled = kwcsettings.getDesktopBrowserEnabled();
                    }
            }
        }
        // View writes reuse the same masks as the reads above, so a view is written only in a pass
        // where its value was freshly read.
        if ((dirtyFlags & 0x821L) != 0) {

            KWEditTextPreference.setText(this.appendUserAgent, kwcsettingsAppendUserAgent);
        }
        // Listeners are attached only when bit 0x800 is set. Only invalidateAll sets that bit,
        // which the constructor calls once.
        if ((dirtyFlags & 0x800L) != 0) {

            KWEditTextPreference.setListener(this.appendUserAgent, appendUserAgenttextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView10, mboundView10checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView7, mboundView7checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView8, mboundView8checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView9, mboundView9checkedAttrChanged);
            KWOptionsPreference.setListener(this.popupHandling, popupHandlingselectedValueAttrChanged);
        }
        // Changing the switch here may itself trigger mboundView1checkedAttrChanged, which writes
        // the same value straight back to the model.
        if ((dirtyFlags & 0x803L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBrowserZoomEnabled);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView10, kwcsettingsRemoteDebugEnabled);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsGeolocationEnabled);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsWebRTCEnabled);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsDesktopBrowserEnabled);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsIgnoreSSLErrors);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsMediaAutoplayEnabled);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView9, kwcsettingsWideViewportEnabled);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // With a null model the picker is set to 0, the int default.
            KWOptionsPreference.setSelectedValue(this.popupHandling, kwcsettingsPopupHandling);
        }
    }
    /**
     * The initializer sets every bit, but the constructor's invalidateAll replaces that value with
     * 0x800 before any bindings run. The bit layout is listed below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.browserZoomEnabled
        flag 2 (0x4L): kwcsettings.geolocationEnabled
        flag 3 (0x8L): kwcsettings.webRTCEnabled
        flag 4 (0x10L): kwcsettings.desktopBrowserEnabled
        flag 5 (0x20L): kwcsettings.appendUserAgent
        flag 6 (0x40L): kwcsettings.popupHandling
        flag 7 (0x80L): kwcsettings.ignoreSSLErrors
        flag 8 (0x100L): kwcsettings.mediaAutoplayEnabled
        flag 9 (0x200L): kwcsettings.wideViewportEnabled
        flag 10 (0x400L): kwcsettings.remoteDebugEnabled
        flag 11 (0x800L): full rebind, set by invalidateAll
    flag mapping end*/
}
