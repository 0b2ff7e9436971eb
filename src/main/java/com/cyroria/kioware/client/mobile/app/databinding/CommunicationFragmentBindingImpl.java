/*
 * Keeps a scrollable communication settings screen and one KWCSettings model in step, in both
 * directions. When the model reports a property change, onFieldChange only ORs that property's bit
 * into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits,
 * re-reads just the affected getters and pushes the values into the preference views. User edits
 * flow back through one InverseBindingListener per editable view, and each one copies the view's
 * value into the matching model setter. The communicationProvider value also decides which of two
 * view groups is shown, and every access to mDirtyFlags in the methods is guarded by
 * synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PreviewSizeUnits;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Binds the communication layout to the inherited mKwcsettings model. Every slot number below
 * indexes the array filled by mapBindings, so each slot, its cast type and the field it is
 * assigned to must agree with the layout. If a view moves to another slot without these indexes
 * changing, the casts fail or pick up the wrong view.
 */
public class CommunicationFragmentBindingImpl extends CommunicationFragmentBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings gets no include information and fills
     * slots only from this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views found by resource id rather than by binding tag, each mapped to the array slot
     * that mapBindings must place it in.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The hangup switch is found by its id and goes into slot 42, the last of the 43 slots.
        // The constructor passes it from there to the superclass as a KWSwitchPreference.
        sViewsWithIds.put(R.id.kiocall_controls_hangup, 42);
    }
    // views
    @NonNull
    private final TextView mboundView12;
    /**
     * Each mboundViewN field holds the view at slot N of the bindings array, so mboundView14 is
     * bindings[14]. These views are not passed to the base class, so only this class keeps a
     * reference to them for the visibility and switch bindings below.
     */
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final LinearLayout mboundView15;
    /**
     * The KWSwitchPreference fields are bound two-way: mboundView16 to kioCallShowPreview,
     * mboundView39 to sipAllowAttractCalls, mboundView40 to sipKeepSessionAlive, mboundView6 to
     * kioCallAllowAttractCalls and mboundView7 to kioCallKeepSessionAlive. The TextView and
     * LinearLayout fields only have their visibility set from communicationProvider.
     */
    @NonNull
    private final KWSwitchPreference mboundView16;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView20;
    /**
     * Part of the group shown only when communicationProvider is 1, together with kiocallControls
     * and mboundView2, mboundView3, mboundView12, mboundView14, mboundView15 and mboundView20.
     */
    @NonNull
    private final LinearLayout mboundView21;
    @NonNull
    private final TextView mboundView24;
    /**
     * Part of the group shown only when communicationProvider is 2, together with mboundView24,
     * mboundView32, mboundView33, mboundView36 and mboundView37.
     */
    @NonNull
    private final LinearLayout mboundView25;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView32;
    @NonNull
    private final LinearLayout mboundView33;
    @NonNull
    private final TextView mboundView36;
    @NonNull
    private final LinearLayout mboundView37;
    @NonNull
    private final KWSwitchPreference mboundView39;
    @NonNull
    private final KWSwitchPreference mboundView40;
    @NonNull
    private final KWSwitchPreference mboundView6;
    @NonNull
    private final KWSwitchPreference mboundView7;

    /**
     * Entry point used when the layout is inflated. mapBindings walks the view tree under root and
     * returns a 43-element array, putting tagged views at the slot their tag names and id-mapped
     * views at the slot listed in sViewsWithIds.
     */
    public CommunicationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array and hands its entries out: views the base class owns go through
     * super, and the rest go into the mboundView fields of this class.
     */
    private CommunicationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 1 tells the base class there is one observable local field to track, the
        // KWCSettings registered under local id 0 in setKwcsettings. The following arguments are
        // matched to the superclass parameters by position, so each cast slot is tied to one
        // base-class field.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[42]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[18]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[19]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[17]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[23]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[22]
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[41]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[26]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[28]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[38]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[30]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[29]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[35]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[34]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[31]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[27]
            );
        // The tags were only needed so mapBindings could find these views. Clearing them leaves
        // each view's tag null for the rest of the app.
        this.communicationProvider.setTag(null);
        this.defaultIncomingVideoScaling.setTag(null);
        this.kiocallAuthKey.setTag(null);
        this.kiocallControls.setTag(null);
        this.kiocallDefaultCamera.setTag(null);
        this.kiocallDefaultVolume.setTag(null);
        this.kiocallIncomingCallHandling.setTag(null);
        this.kiocallKioskName.setTag(null);
        this.kiocallPreviewHeight.setTag(null);
        this.kiocallPreviewSizeUnits.setTag(null);
        this.kiocallPreviewWidth.setTag(null);
        this.kiocallRedrawDelay.setTag(null);
        this.kiocallVideoProfile.setTag(null);
        // Each mboundView is taken from its slot and has its tag cleared in the same way. The cast
        // must match the view actually at that slot, or a ClassCastException is thrown here during
        // construction.
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.LinearLayout) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView39 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        // Slot 0 is the root ScrollView, already passed to super; its binding tag is cleared like
        // the others.
        this.scrollView.setTag(null);
        this.sipDefaultVolume.setTag(null);
        this.sipDisplayName.setTag(null);
        this.sipDomain.setTag(null);
        this.sipIncomingCallHandling.setTag(null);
        this.sipPassword.setTag(null);
        this.sipPortNumber.setTag(null);
        this.sipProtocol.setTag(null);
        this.sipProxyAddress.setTag(null);
        this.sipRegisterTimeout.setTag(null);
        this.sipUserName.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets bit 28 and requests a rebind. The first executeBindings pass then writes every view
        // and attaches every inverse listener even before setKwcsettings is called; with no model
        // yet, the views receive the defaults 0, false and null.
        invalidateAll();
    }

    /**
     * Forces a full refresh. Bit 28 (0x10000000) is part of every mask tested in executeBindings,
     * so all views are rewritten and all listeners reattached on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any field bits already pending are
                // replaced. Nothing is lost by that, because bit 28 alone already selects every
                // block those bits would have selected.
                mDirtyFlags = 0x10000000L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations made
        // before the next pass can be served by that one pass.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. Since executeBindings clears the bits at its very
     * start, this turns false as soon as a pass has begun, not when it finishes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used when the variable is chosen by its BR id. Only the kwcsettings id is
     * accepted; any other id leaves the binding untouched and returns false, so the caller can
     * tell the value was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound model and schedules a refresh of every field. Null is accepted: the next
     * pass then writes 0, false and null into the views, and the inverse listeners drop user edits
     * until a model is set again.
     */
    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves the change registration under local id 0 from the previous model, if there is one,
        // to the new one. Later property notifications from that object reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0 stands for the whole model and appears in every per-field mask, so all field
            // reads and view writes run on the next pass. Bit 28 is not set, so listeners are not
            // reattached; they do not need to be, because each listener reads mKwcsettings only
            // when it fires.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anything that observes this binding itself that its kwcsettings variable has
        // changed.
        notifyPropertyChanged(BR.kwcsettings);
        // Schedules the pass that applies bit 0.
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a property change. localFieldId names the
     * registration; only id 0, the KWCSettings, exists. The return value tells the caller whether
     * a rebind is needed, so false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        // Unknown local ids need no rebind.
        return false;
    }
    // Maps a changed property id of the settings model to its dirty flag (see the flag mapping below).
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // BR._all means the whole object may have changed, so it maps to bit 0, which every read
        // and write block tests.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.communicationProvider) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallAuthKey) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallKioskName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallAllowAttractCalls) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallKeepSessionAlive) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallIncomingCallHandling) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallDefaultCamera) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallDefaultVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallIncomingVideoScaling) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallShowPreview) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallPreviewWidth) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallPreviewSizeUnits) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallPreviewHeight) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallVideoProfile) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.kioCallRedrawDelay) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.sipDisplayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.sipUserName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.sipDomain) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.sipPortNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.sipPassword) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.sipRegisterTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.sipProxyAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.sipProtocol) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.sipIncomingCallHandling) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.sipAllowAttractCalls) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.sipKeepSessionAlive) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.sipDefaultVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // Property ids that this layout does not bind are ignored and trigger no rebind.
        return false;
    }

    /**
     * Runs one binding pass. It takes the pending bits, re-reads only the model properties whose
     * bits are set, then writes only the matching views, so a single property change costs one
     * getter and one view setter.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A property change that arrives while
        // views are being written then sets a fresh bit and leads to another pass, instead of
        // being cleared by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so every getter in this pass uses the same object
        // even if setKwcsettings replaces it during the pass.
        KWCSettings kwcsettings = mKwcsettings;
        // These initial values are what the views receive when the model is null. When a field's
        // bit is clear, its initial value is never written, because the read block and the write
        // block for a field test the same mask.
        java.lang.String sipPortNumberText = null;
        int kiocallPreviewHeightKioCallPreviewHeight = 0;
        java.lang.String sipDomainSipDomain = null;
        int sipRegisterTimeoutSipRegisterTimeout = 0;
        int kiocallRedrawDelayKioCallRedrawDelay = 0;
        int kiocallIncomingCallHandlingKioCallIncomingCallHandling = 0;
        int kiocallDefaultVolumeKioCallDefaultVolume = 0;
        int communicationProviderCommunicationProvider = 0;
        boolean sipKeepSessionAliveSipKeepSessionAlive = false;
        boolean kiocallKeepSessionAliveKioCallKeepSessionAlive = false;
        int kiocallPreviewWidthKioCallPreviewWidth = 0;
        java.lang.String kiocallKioskNameKioCallKioskName = null;
        boolean kiocallAllowAttractCallsKioCallAllowAttractCalls = false;
        int sipIncomingCallHandlingSipIncomingCallHandling = 0;
        int kiocallIncomingVideoScalingKioCallIncomingVideoScaling = 0;
        boolean kiocallShowPreviewKioCallShowPreview = false;
        java.lang.String displayNameKioCallPreviewSizeUnitsDisplayName = null;
        java.lang.String sipDisplayNameSipDisplayName = null;
        java.lang.String sipPasswordSipPassword = null;
        int sipProtocolSipProtocol = 0;
        java.lang.String sipUserNameSipUserName = null;
        int sipDefaultVolumeSipDefaultVolume = 0;
        int kiocallPreviewSizeUnitsKioCallPreviewSizeUnits = 0;
        int kiocallDefaultCameraKioCallDefaultCamera = 0;
        int kiocallVideoProfileKioCallVideoProfile = 0;
        boolean sipAllowAttractCallsSipAllowAttractCalls = false;
        java.lang.String sipProxyAddressSipProxyAddress = null;
        java.lang.String kiocallAuthKeyKioCallAuthKey = null;
        // Results of comparing the provider with 1 and with 2; they choose the two visibility
        // values below.
        boolean communicationProviderIs1 = false;
        boolean communicationProviderIs2 = false;
        int provider1Visibility = 0;
        int provider2Visibility = 0;

        // 0x1fffffff covers bits 0 through 28, that is every model bit plus the full-refresh bit.
        // If none is set there is nothing to read, although the write blocks below still test the
        // same bits.
        if ((dirtyFlags & 0x1fffffffL) != 0) {


            // This mask is bit 28 (full refresh), bit 3 (kioCallKioskName) and bit 0 (whole
            // model). A kiosk name change sets 0x8, and 0x8 & 0x10000009 is non-zero, so the name
            // is read here and written to kiocallKioskName further down; a sipDomain change
            // (0x40000) skips both steps.
            if (((dirtyFlags & 0x10000009L) != 0)) {

                    // With a null model the local stays null, and null is what the kiosk name view
                    // is given.
                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallKioskName
                        kiocallKioskNameKioCallKioskName = kwcsettings.getKioCallKioskName();
                    }
            }
            // Same pattern as every read block: the mask is 0x10000001 plus the property's own
            // bit, here 0x200000 for sipRegisterTimeout.
            if (((dirtyFlags & 0x10200001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipRegisterTimeout
                        sipRegisterTimeoutSipRegisterTimeout = kwcsettings.getSipRegisterTimeout();
                    }
            }
            if (((dirtyFlags & 0x10400001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipProxyAddress
                        sipProxyAddressSipProxyAddress = kwcsettings.getSipProxyAddress();
                    }
            }
            // Bit 8 is kioCallDefaultVolume; its value goes to the kiocallDefaultVolume picker via
            // setValue.
            if (((dirtyFlags & 0x10000101L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallDefaultVolume
                        kiocallDefaultVolumeKioCallDefaultVolume = kwcsettings.getKioCallDefaultVolume();
                    }
            }
            if (((dirtyFlags & 0x10000021L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallKeepSessionAlive
                        kiocallKeepSessionAliveKioCallKeepSessionAlive = kwcsettings.getKioCallKeepSessionAlive();
                    }
            }
            // Bit 25 (0x2000000) selects this read of sipAllowAttractCalls and the setChecked on
            // mboundView39.
            if (((dirtyFlags & 0x12000001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipAllowAttractCalls
                        sipAllowAttractCallsSipAllowAttractCalls = kwcsettings.getSipAllowAttractCalls();
                    }
            }
            if (((dirtyFlags & 0x10008001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallRedrawDelay
                        kiocallRedrawDelayKioCallRedrawDelay = kwcsettings.getKioCallRedrawDelay();
                    }
            }
            if (((dirtyFlags & 0x10800001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipProtocol
                        sipProtocolSipProtocol = kwcsettings.getSipProtocol();
                    }
            }
            if (((dirtyFlags & 0x10000011L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallAllowAttractCalls
                        kiocallAllowAttractCallsKioCallAllowAttractCalls = kwcsettings.getKioCallAllowAttractCalls();
                    }
            }
            if (((dirtyFlags & 0x10000041L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallIncomingCallHandling
                        kiocallIncomingCallHandlingKioCallIncomingCallHandling = kwcsettings.getKioCallIncomingCallHandling();
                    }
            }
            // Bit 16 is sipDisplayName; like the other text fields it is carried as a String, with
            // null used when there is no model.
            if (((dirtyFlags & 0x10010001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipDisplayName
                        sipDisplayNameSipDisplayName = kwcsettings.getSipDisplayName();
                    }
            }
            if (((dirtyFlags & 0x18000001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipDefaultVolume
                        sipDefaultVolumeSipDefaultVolume = kwcsettings.getSipDefaultVolume();
                    }
            }
            if (((dirtyFlags & 0x10000081L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallDefaultCamera
                        kiocallDefaultCameraKioCallDefaultCamera = kwcsettings.getKioCallDefaultCamera();
                    }
            }
            if (((dirtyFlags & 0x11000001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipIncomingCallHandling
                        sipIncomingCallHandlingSipIncomingCallHandling = kwcsettings.getSipIncomingCallHandling();
                    }
            }
            // Bit 10 is kioCallShowPreview; it feeds only the mboundView16 switch and does not
            // change the visibility of any view.
            if (((dirtyFlags & 0x10000401L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallShowPreview
                        kiocallShowPreviewKioCallShowPreview = kwcsettings.getKioCallShowPreview();
                    }
            }
            if (((dirtyFlags & 0x10020001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipUserName
                        sipUserNameSipUserName = kwcsettings.getSipUserName();
                    }
            }
            if (((dirtyFlags & 0x10000201L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallIncomingVideoScaling
                        kiocallIncomingVideoScalingKioCallIncomingVideoScaling = kwcsettings.getKioCallIncomingVideoScaling();
                    }
            }
            if (((dirtyFlags & 0x10000005L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallAuthKey
                        kiocallAuthKeyKioCallAuthKey = kwcsettings.getKioCallAuthKey();
                    }
            }
            if (((dirtyFlags & 0x14000001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipKeepSessionAlive
                        sipKeepSessionAliveSipKeepSessionAlive = kwcsettings.getSipKeepSessionAlive();
                    }
            }
            if (((dirtyFlags & 0x10000801L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallPreviewWidth
                        kiocallPreviewWidthKioCallPreviewWidth = kwcsettings.getKioCallPreviewWidth();
                    }
            }
            // Bit 12 is kioCallPreviewSizeUnits. The display name is looked up even when the model
            // is null, from the initial value 0, so the width and height pickers always get their
            // unit labels set from this lookup on a units or full refresh.
            if (((dirtyFlags & 0x10001001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallPreviewSizeUnits
                        kiocallPreviewSizeUnitsKioCallPreviewSizeUnits = kwcsettings.getKioCallPreviewSizeUnits();
                    }


                    // read PreviewSizeUnits.getDisplayName(kwcsettings.kioCallPreviewSizeUnits)
                    displayNameKioCallPreviewSizeUnitsDisplayName = PreviewSizeUnits.getDisplayName(kiocallPreviewSizeUnitsKioCallPreviewSizeUnits);
            }
            if (((dirtyFlags & 0x10040001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipDomain
                        sipDomainSipDomain = kwcsettings.getSipDomain();
                    }
            }
            // Bit 1 plus bits 0 and 28. Provider 1 gives provider1Visibility VISIBLE and
            // provider2Visibility GONE, provider 2 gives the reverse, and any other value,
            // including the 0 left by a null model, hides both groups.
            if (((dirtyFlags & 0x10000003L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.communicationProvider
                        communicationProviderCommunicationProvider = kwcsettings.getCommunicationProvider();
                    }


                    // read (kwcsettings.communicationProvider) == (1)
                    communicationProviderIs1 = (communicationProviderCommunicationProvider) == (1);
                    // read (kwcsettings.communicationProvider) == (2)
                    communicationProviderIs2 = (communicationProviderCommunicationProvider) == (2);
                if((dirtyFlags & 0x10000003L) != 0) {
                    if(communicationProviderIs1) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x10000003L) != 0) {
                    if(communicationProviderIs2) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read (kwcsettings.communicationProvider) == (1) ? View.VISIBLE : View.GONE
                    provider1Visibility = ((communicationProviderIs1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (kwcsettings.communicationProvider) == (2) ? View.VISIBLE : View.GONE
                    provider2Visibility = ((communicationProviderIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 13 is kioCallPreviewHeight; the value is passed to the picker as it is stored,
            // and the units label is set separately by the bit 12 block.
            if (((dirtyFlags & 0x10002001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallPreviewHeight
                        kiocallPreviewHeightKioCallPreviewHeight = kwcsettings.getKioCallPreviewHeight();
                    }
            }
            if (((dirtyFlags & 0x10004001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallVideoProfile
                        kiocallVideoProfileKioCallVideoProfile = kwcsettings.getKioCallVideoProfile();
                    }
            }
            if (((dirtyFlags & 0x10100001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipPassword
                        sipPasswordSipPassword = kwcsettings.getSipPassword();
                    }
            }
            // sipPortNumber is carried as a String from getter to view and back. No parsing into a
            // number happens in this class.
            if (((dirtyFlags & 0x10080001L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipPortNumber
                        sipPortNumberText = kwcsettings.getSipPortNumber();
                    }
            }
        }
        // The provider selector and the group visibilities are written in the same block, so the
        // group shown always follows the provider value read in this pass. kiocallControls and
        // mboundView2, mboundView3, mboundView12, mboundView14, mboundView15, mboundView20 and
        // mboundView21 form the provider 1 group.
        if ((dirtyFlags & 0x10000003L) != 0) {

            KWOptionsPreference.setSelectedValue(this.communicationProvider, communicationProviderCommunicationProvider);
            this.kiocallControls.setVisibility(provider1Visibility);
            this.mboundView12.setVisibility(provider1Visibility);
            this.mboundView14.setVisibility(provider1Visibility);
            this.mboundView15.setVisibility(provider1Visibility);
            this.mboundView2.setVisibility(provider1Visibility);
            this.mboundView20.setVisibility(provider1Visibility);
            this.mboundView21.setVisibility(provider1Visibility);
            // mboundView24, mboundView25, mboundView32, mboundView33, mboundView36 and
            // mboundView37 form the provider 2 group.
            this.mboundView24.setVisibility(provider2Visibility);
            this.mboundView25.setVisibility(provider2Visibility);
            this.mboundView3.setVisibility(provider1Visibility);
            this.mboundView32.setVisibility(provider2Visibility);
            this.mboundView33.setVisibility(provider2Visibility);
            this.mboundView36.setVisibility(provider2Visibility);
            this.mboundView37.setVisibility(provider2Visibility);
        }
        // Listeners are attached only when bit 28 is set, which happens on the first pass after
        // construction and after any invalidateAll. Later passes leave them in place.
        if ((dirtyFlags & 0x10000000L) != 0) {

            // Each editable view is handed, through its type's static setListener, the
            // InverseBindingListener that copies its value back into the matching model property.
            KWOptionsPreference.setListener(this.communicationProvider, communicationProviderselectedValueAttrChanged);
            KWOptionsPreference.setListener(this.defaultIncomingVideoScaling, defaultIncomingVideoScalingselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.kiocallAuthKey, kiocallAuthKeytextAttrChanged);
            KWOptionsPreference.setListener(this.kiocallDefaultCamera, kiocallDefaultCameraselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.kiocallDefaultVolume, kiocallDefaultVolumevalueAttrChanged);
            KWOptionsPreference.setListener(this.kiocallIncomingCallHandling, kiocallIncomingCallHandlingselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.kiocallKioskName, kiocallKioskNametextAttrChanged);
            KWNumberPickerPreference.setListener(this.kiocallPreviewHeight, kiocallPreviewHeightvalueAttrChanged);
            KWOptionsPreference.setListener(this.kiocallPreviewSizeUnits, kiocallPreviewSizeUnitsselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.kiocallPreviewWidth, kiocallPreviewWidthvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.kiocallRedrawDelay, kiocallRedrawDelayvalueAttrChanged);
            KWOptionsPreference.setListener(this.kiocallVideoProfile, kiocallVideoProfileselectedValueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView16, mboundView16checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView39, mboundView39checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView40, mboundView40checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView6, mboundView6checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView7, mboundView7checkedAttrChanged);
            KWNumberPickerPreference.setListener(this.sipDefaultVolume, sipDefaultVolumevalueAttrChanged);
            KWEditTextPreference.setListener(this.sipDisplayName, sipDisplayNametextAttrChanged);
            KWEditTextPreference.setListener(this.sipDomain, sipDomaintextAttrChanged);
            KWOptionsPreference.setListener(this.sipIncomingCallHandling, sipIncomingCallHandlingselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.sipPassword, sipPasswordtextAttrChanged);
            KWEditTextPreference.setListener(this.sipPortNumber, sipPortNumbertextAttrChanged);
            KWOptionsPreference.setListener(this.sipProtocol, sipProtocolselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.sipProxyAddress, sipProxyAddresstextAttrChanged);
            KWNumberPickerPreference.setListener(this.sipRegisterTimeout, sipRegisterTimeoutvalueAttrChanged);
            KWEditTextPreference.setListener(this.sipUserName, sipUserNametextAttrChanged);
        }
        // From here on, each block writes one property to its view under the same mask that was
        // used to read it, so a view is only written in a pass that has also read its value.
        if ((dirtyFlags & 0x10000201L) != 0) {

            KWOptionsPreference.setSelectedValue(this.defaultIncomingVideoScaling, kiocallIncomingVideoScalingKioCallIncomingVideoScaling);
        }
        // kioCallAuthKey goes to its edit-text preference unchanged; null is passed through when
        // there is no model.
        if ((dirtyFlags & 0x10000005L) != 0) {

            KWEditTextPreference.setText(this.kiocallAuthKey, kiocallAuthKeyKioCallAuthKey);
        }
        if ((dirtyFlags & 0x10000081L) != 0) {

            KWOptionsPreference.setSelectedValue(this.kiocallDefaultCamera, kiocallDefaultCameraKioCallDefaultCamera);
        }
        if ((dirtyFlags & 0x10000101L) != 0) {

            KWNumberPickerPreference.setValue(this.kiocallDefaultVolume, kiocallDefaultVolumeKioCallDefaultVolume);
        }
        if ((dirtyFlags & 0x10000041L) != 0) {

            KWOptionsPreference.setSelectedValue(this.kiocallIncomingCallHandling, kiocallIncomingCallHandlingKioCallIncomingCallHandling);
        }
        if ((dirtyFlags & 0x10000009L) != 0) {

            KWEditTextPreference.setText(this.kiocallKioskName, kiocallKioskNameKioCallKioskName);
        }
        if ((dirtyFlags & 0x10002001L) != 0) {

            KWNumberPickerPreference.setValue(this.kiocallPreviewHeight, kiocallPreviewHeightKioCallPreviewHeight);
        }
        // A units change updates three views together: both pickers' unit labels and the units
        // selector itself, all from the value read at the bit 12 block.
        if ((dirtyFlags & 0x10001001L) != 0) {

            KWNumberPickerPreference.setUnits(this.kiocallPreviewHeight, displayNameKioCallPreviewSizeUnitsDisplayName);
            KWOptionsPreference.setSelectedValue(this.kiocallPreviewSizeUnits, kiocallPreviewSizeUnitsKioCallPreviewSizeUnits);
            KWNumberPickerPreference.setUnits(this.kiocallPreviewWidth, displayNameKioCallPreviewSizeUnitsDisplayName);
        }
        if ((dirtyFlags & 0x10000801L) != 0) {

            KWNumberPickerPreference.setValue(this.kiocallPreviewWidth, kiocallPreviewWidthKioCallPreviewWidth);
        }
        if ((dirtyFlags & 0x10008001L) != 0) {

            KWNumberPickerPreference.setValue(this.kiocallRedrawDelay, kiocallRedrawDelayKioCallRedrawDelay);
        }
        if ((dirtyFlags & 0x10004001L) != 0) {

            KWOptionsPreference.setSelectedValue(this.kiocallVideoProfile, kiocallVideoProfileKioCallVideoProfile);
        }
        // The switches have no ids of their own, so they are reached through the mboundView
        // fields; mboundView16 shows kioCallShowPreview.
        if ((dirtyFlags & 0x10000401L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView16, kiocallShowPreviewKioCallShowPreview);
        }
        if ((dirtyFlags & 0x12000001L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView39, sipAllowAttractCallsSipAllowAttractCalls);
        }
        if ((dirtyFlags & 0x14000001L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView40, sipKeepSessionAliveSipKeepSessionAlive);
        }
        if ((dirtyFlags & 0x10000011L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView6, kiocallAllowAttractCallsKioCallAllowAttractCalls);
        }
        if ((dirtyFlags & 0x10000021L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView7, kiocallKeepSessionAliveKioCallKeepSessionAlive);
        }
        // The SIP volume picker is written only on bit 27, 0, or 28, independent of the kiocall
        // volume at bit 8.
        if ((dirtyFlags & 0x18000001L) != 0) {

            KWNumberPickerPreference.setValue(this.sipDefaultVolume, sipDefaultVolumeSipDefaultVolume);
        }
        if ((dirtyFlags & 0x10010001L) != 0) {

            KWEditTextPreference.setText(this.sipDisplayName, sipDisplayNameSipDisplayName);
        }
        if ((dirtyFlags & 0x10040001L) != 0) {

            KWEditTextPreference.setText(this.sipDomain, sipDomainSipDomain);
        }
        if ((dirtyFlags & 0x11000001L) != 0) {

            KWOptionsPreference.setSelectedValue(this.sipIncomingCallHandling, sipIncomingCallHandlingSipIncomingCallHandling);
        }
        if ((dirtyFlags & 0x10100001L) != 0) {

            KWEditTextPreference.setText(this.sipPassword, sipPasswordSipPassword);
        }
        if ((dirtyFlags & 0x10080001L) != 0) {

            // The port goes to an edit-text preference as text, matching the String the inverse
            // listener reads back.
            KWEditTextPreference.setText(this.sipPortNumber, sipPortNumberText);
        }
        if ((dirtyFlags & 0x10800001L) != 0) {

            KWOptionsPreference.setSelectedValue(this.sipProtocol, sipProtocolSipProtocol);
        }
        if ((dirtyFlags & 0x10400001L) != 0) {

            KWEditTextPreference.setText(this.sipProxyAddress, sipProxyAddressSipProxyAddress);
        }
        if ((dirtyFlags & 0x10200001L) != 0) {

            KWNumberPickerPreference.setValue(this.sipRegisterTimeout, sipRegisterTimeoutSipRegisterTimeout);
        }
        if ((dirtyFlags & 0x10020001L) != 0) {

            KWEditTextPreference.setText(this.sipUserName, sipUserNameSipUserName);
        }
    }
    /**
     * Copies the provider selector's value into the model. If the model setter notifies,
     * onChangeKwcsettings sets bit 1, and the next pass re-reads the provider, rewrites the
     * selector and updates both group visibilities, so choosing a provider switches which group is
     * shown.
     */
    private InverseBindingListener communicationProviderselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.communicationProvider
            int communicationProviderValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(communicationProvider);

            // mKwcsettings is read when the event fires, so a listener attached once on the first
            // pass follows whatever model setKwcsettings installs later.
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // With no model bound, the user's edit is dropped, and the view keeps showing it until
            // a later pass rewrites that view.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setCommunicationProvider(communicationProviderValue);
            }
        }
    };
    /**
     * Same steps for the incoming video scaling selector. The view field is named
     * defaultIncomingVideoScaling, while the property it writes is kioCallIncomingVideoScaling
     * (bit 9).
     */
    private InverseBindingListener defaultIncomingVideoScalingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallIncomingVideoScaling
            int kwcsettingsKioCallIncomingVideoScaling = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(defaultIncomingVideoScaling);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallIncomingVideoScaling(kwcsettingsKioCallIncomingVideoScaling);
            }
        }
    };
    /**
     * Text preferences are read with KWEditTextPreference.getText, and the returned String goes
     * straight to the setter; this listener does no trimming or validation.
     */
    private InverseBindingListener kiocallAuthKeytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallAuthKey
            java.lang.String kwcsettingsKioCallAuthKey = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(kiocallAuthKey);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallAuthKey(kwcsettingsKioCallAuthKey);
            }
        }
    };
    private InverseBindingListener kiocallDefaultCameraselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallDefaultCamera
            int kwcsettingsKioCallDefaultCamera = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(kiocallDefaultCamera);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallDefaultCamera(kwcsettingsKioCallDefaultCamera);
            }
        }
    };
    /**
     * Number pickers report an int through getValue, which is passed to the model setter; this
     * class applies no range check of its own.
     */
    private InverseBindingListener kiocallDefaultVolumevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallDefaultVolume
            int kwcsettingsKioCallDefaultVolume = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(kiocallDefaultVolume);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallDefaultVolume(kwcsettingsKioCallDefaultVolume);
            }
        }
    };
    private InverseBindingListener kiocallIncomingCallHandlingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallIncomingCallHandling
            int kwcsettingsKioCallIncomingCallHandling = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(kiocallIncomingCallHandling);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallIncomingCallHandling(kwcsettingsKioCallIncomingCallHandling);
            }
        }
    };
    /**
     * Copies the kiosk name text into the model; a notifying setter brings it back through bit 3
     * to the same view.
     */
    private InverseBindingListener kiocallKioskNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallKioskName
            java.lang.String kwcsettingsKioCallKioskName = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(kiocallKioskName);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallKioskName(kwcsettingsKioCallKioskName);
            }
        }
    };
    /**
     * The raw picker value is stored as it is. The units change path in executeBindings only calls
     * setUnits on the pickers and does not rewrite the stored width or height values.
     */
    private InverseBindingListener kiocallPreviewHeightvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallPreviewHeight
            int kwcsettingsKioCallPreviewHeight = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(kiocallPreviewHeight);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallPreviewHeight(kwcsettingsKioCallPreviewHeight);
            }
        }
    };
    /**
     * A units selection written here, if the model notifies, sets bit 12, and the next pass
     * relabels both preview pickers and rewrites the selector.
     */
    private InverseBindingListener kiocallPreviewSizeUnitsselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallPreviewSizeUnits
            int kwcsettingsKioCallPreviewSizeUnits = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(kiocallPreviewSizeUnits);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallPreviewSizeUnits(kwcsettingsKioCallPreviewSizeUnits);
            }
        }
    };
    private InverseBindingListener kiocallPreviewWidthvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallPreviewWidth
            int kwcsettingsKioCallPreviewWidth = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(kiocallPreviewWidth);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallPreviewWidth(kwcsettingsKioCallPreviewWidth);
            }
        }
    };
    /**
     * The redraw delay picker's int goes to setKioCallRedrawDelay, with bit 15 carrying any change
     * back to this picker.
     */
    private InverseBindingListener kiocallRedrawDelayvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallRedrawDelay
            int kwcsettingsKioCallRedrawDelay = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(kiocallRedrawDelay);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallRedrawDelay(kwcsettingsKioCallRedrawDelay);
            }
        }
    };
    private InverseBindingListener kiocallVideoProfileselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallVideoProfile
            int kwcsettingsKioCallVideoProfile = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(kiocallVideoProfile);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallVideoProfile(kwcsettingsKioCallVideoProfile);
            }
        }
    };
    /**
     * The switch at mboundView16 writes kioCallShowPreview; switch states arrive through
     * getChecked as a boolean.
     */
    private InverseBindingListener mboundView16checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallShowPreview
            boolean mboundView16Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView16);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallShowPreview(mboundView16Checked);
            }
        }
    };
    /**
     * The switch at mboundView39 writes sipAllowAttractCalls, the SIP counterpart of mboundView6.
     */
    private InverseBindingListener mboundView39checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipAllowAttractCalls
            boolean mboundView39Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView39);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipAllowAttractCalls(mboundView39Checked);
            }
        }
    };
    /**
     * The switch at mboundView40 writes sipKeepSessionAlive, the SIP counterpart of mboundView7.
     */
    private InverseBindingListener mboundView40checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipKeepSessionAlive
            boolean mboundView40Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView40);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipKeepSessionAlive(mboundView40Checked);
            }
        }
    };
    /**
     * The switch at mboundView6 writes kioCallAllowAttractCalls.
     */
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallAllowAttractCalls
            boolean mboundView6Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView6);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallAllowAttractCalls(mboundView6Checked);
            }
        }
    };
    /**
     * The switch at mboundView7 writes kioCallKeepSessionAlive.
     */
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallKeepSessionAlive
            boolean mboundView7Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView7);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallKeepSessionAlive(mboundView7Checked);
            }
        }
    };
    /**
     * The SIP volume picker writes sipDefaultVolume, kept apart from kioCallDefaultVolume.
     */
    private InverseBindingListener sipDefaultVolumevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipDefaultVolume
            int kwcsettingsSipDefaultVolume = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(sipDefaultVolume);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipDefaultVolume(kwcsettingsSipDefaultVolume);
            }
        }
    };
    private InverseBindingListener sipDisplayNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipDisplayName
            java.lang.String kwcsettingsSipDisplayName = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sipDisplayName);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipDisplayName(kwcsettingsSipDisplayName);
            }
        }
    };
    /**
     * The domain text is copied as the String the view returns.
     */
    private InverseBindingListener sipDomaintextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipDomain
            java.lang.String kwcsettingsSipDomain = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sipDomain);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipDomain(kwcsettingsSipDomain);
            }
        }
    };
    private InverseBindingListener sipIncomingCallHandlingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipIncomingCallHandling
            int kwcsettingsSipIncomingCallHandling = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(sipIncomingCallHandling);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipIncomingCallHandling(kwcsettingsSipIncomingCallHandling);
            }
        }
    };
    /**
     * The password is copied back as the String the view returns, like the other text fields.
     */
    private InverseBindingListener sipPasswordtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipPassword
            java.lang.String kwcsettingsSipPassword = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sipPassword);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipPassword(kwcsettingsSipPassword);
            }
        }
    };
    /**
     * The port is copied back as text, and this listener does no conversion or validation.
     */
    private InverseBindingListener sipPortNumbertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipPortNumber
            java.lang.String kwcsettingsSipPortNumber = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sipPortNumber);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipPortNumber(kwcsettingsSipPortNumber);
            }
        }
    };
    /**
     * The protocol selector's int value is copied to setSipProtocol; bit 23 carries a notified
     * change back to the selector.
     */
    private InverseBindingListener sipProtocolselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipProtocol
            int kwcsettingsSipProtocol = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(sipProtocol);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipProtocol(kwcsettingsSipProtocol);
            }
        }
    };
    private InverseBindingListener sipProxyAddresstextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipProxyAddress
            java.lang.String kwcsettingsSipProxyAddress = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sipProxyAddress);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipProxyAddress(kwcsettingsSipProxyAddress);
            }
        }
    };
    /**
     * The register timeout picker's int goes to setSipRegisterTimeout unchanged.
     */
    private InverseBindingListener sipRegisterTimeoutvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipRegisterTimeout
            int kwcsettingsSipRegisterTimeout = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(sipRegisterTimeout);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipRegisterTimeout(kwcsettingsSipRegisterTimeout);
            }
        }
    };
    /**
     * The last inverse listener has the same three steps as the others: read the view, read
     * mKwcsettings, and call the setter only when the model is non-null.
     */
    private InverseBindingListener sipUserNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipUserName
            java.lang.String kwcsettingsSipUserName = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sipUserName);

            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipUserName(kwcsettingsSipUserName);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.communicationProvider
        flag 2 (0x4L): kwcsettings.kioCallAuthKey
        flag 3 (0x8L): kwcsettings.kioCallKioskName
        flag 4 (0x10L): kwcsettings.kioCallAllowAttractCalls
        flag 5 (0x20L): kwcsettings.kioCallKeepSessionAlive
        flag 6 (0x40L): kwcsettings.kioCallIncomingCallHandling
        flag 7 (0x80L): kwcsettings.kioCallDefaultCamera
        flag 8 (0x100L): kwcsettings.kioCallDefaultVolume
        flag 9 (0x200L): kwcsettings.kioCallIncomingVideoScaling
        flag 10 (0x400L): kwcsettings.kioCallShowPreview
        flag 11 (0x800L): kwcsettings.kioCallPreviewWidth
        flag 12 (0x1000L): kwcsettings.kioCallPreviewSizeUnits
        flag 13 (0x2000L): kwcsettings.kioCallPreviewHeight
        flag 14 (0x4000L): kwcsettings.kioCallVideoProfile
        flag 15 (0x8000L): kwcsettings.kioCallRedrawDelay
        flag 16 (0x10000L): kwcsettings.sipDisplayName
        flag 17 (0x20000L): kwcsettings.sipUserName
        flag 18 (0x40000L): kwcsettings.sipDomain
        flag 19 (0x80000L): kwcsettings.sipPortNumber
        flag 20 (0x100000L): kwcsettings.sipPassword
        flag 21 (0x200000L): kwcsettings.sipRegisterTimeout
        flag 22 (0x400000L): kwcsettings.sipProxyAddress
        flag 23 (0x800000L): kwcsettings.sipProtocol
        flag 24 (0x1000000L): kwcsettings.sipIncomingCallHandling
        flag 25 (0x2000000L): kwcsettings.sipAllowAttractCalls
        flag 26 (0x4000000L): kwcsettings.sipKeepSessionAlive
        flag 27 (0x8000000L): kwcsettings.sipDefaultVolume
        flag 28 (0x10000000L): null
        flag 29 (0x20000000L): kwcsettings.communicationProvider == 2 is false
        flag 30 (0x40000000L): kwcsettings.communicationProvider == 2 is true
        flag 31 (0x80000000L): kwcsettings.communicationProvider == 1 is false
        flag 32 (0x100000000L): kwcsettings.communicationProvider == 1 is true
    flag mapping end*/
}
