/*
 * Keeps eight switch preferences in a scroll view in step with one KWCSettings model, in both
 * directions. setKwcsettings and the model's property callbacks set bits in the mDirtyFlags
 * bitmask and request a rebind. executeBindings then takes and clears those bits, reads only the
 * getters whose bits are set, and pushes the values into the switches. In the other direction,
 * each switch's InverseBindingListener copies the switch state back into whichever model is
 * current. A full invalidation also shows or hides switches 2 to 8 according to
 * SystemAppUtils.DEFAULT.isAvailable(), and attaches every listener.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.RootUtils;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;

/**
 * Bit masks in executeBindings follow the flag table at the end of the class: bit 0 is a model
 * swap, bits 1 to 8 are the eight properties, and bit 9 is a full invalidation.
 */
public class RootFragmentBindingImpl extends RootFragmentBinding  {

    /**
     * Null is passed straight to mapBindings, so the layout declares no included sub-layouts for
     * it to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Also null for mapBindings, so every bound view is found through its binding tag rather than
     * a view id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * Each of the eight switches comes from bindings[1] to bindings[8] in declaration order.
     * Switches 2 to 8 have their visibility set in executeBindings; switch 1 always keeps the
     * visibility the layout gives it.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView5;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView6;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView8;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when switch 1 is toggled by the user. It reads the switch state with
        // KWSwitchPreference.getChecked and writes it into the current model, which closes the
        // two-way loop.
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootEnableExitShutdownOption
            boolean kwcsettingsRootEnableExitShutdownOption = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView1)
            //         is kwcsettings.setRootEnableExitShutdownOption((Boolean) {})
            kwcsettingsRootEnableExitShutdownOption = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            // The field is read once into a local, so the null check and the setter act on the
            // same model even if setKwcsettings swaps it in between. With no model bound, the
            // toggle is simply not stored.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                // If the setter notifies BR.rootEnableExitShutdownOption, onChangeKwcsettings sets
                // bit 0x2 and the next pass writes the same value back into switch 1.
                kwcsettings.setRootEnableExitShutdownOption(((boolean) (kwcsettingsRootEnableExitShutdownOption)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as switch 1: switch 2's state goes into rootHideStatusBar, and the change
        // is dropped when no model is set.
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootHideStatusBar
            boolean kwcsettingsRootHideStatusBar = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView2)
            //         is kwcsettings.setRootHideStatusBar((Boolean) {})
            kwcsettingsRootHideStatusBar = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView2);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            // A null model means there is nowhere to store the value, so the switch state and the
            // model can differ until a model is bound.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootHideStatusBar(((boolean) (kwcsettingsRootHideStatusBar)));
            }
        }
    };
    /**
     * Copies switch 3's state into rootHideSystemBar on the current model.
     */
    private androidx.databinding.InverseBindingListener mboundView3checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootHideSystemBar
            boolean kwcsettingsRootHideSystemBar = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView3)
            //         is kwcsettings.setRootHideSystemBar((Boolean) {})
            kwcsettingsRootHideSystemBar = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootHideSystemBar(((boolean) (kwcsettingsRootHideSystemBar)));
            }
        }
    };
    /**
     * Copies switch 4's state into rootEnableRecentTaskButton on the current model.
     */
    private androidx.databinding.InverseBindingListener mboundView4checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootEnableRecentTaskButton
            boolean kwcsettingsRootEnableRecentTaskButton = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView4)
            //         is kwcsettings.setRootEnableRecentTaskButton((Boolean) {})
            kwcsettingsRootEnableRecentTaskButton = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView4);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootEnableRecentTaskButton(((boolean) (kwcsettingsRootEnableRecentTaskButton)));
            }
        }
    };
    /**
     * Copies switch 5's state into rootEnableBackButton on the current model.
     */
    private androidx.databinding.InverseBindingListener mboundView5checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootEnableBackButton
            boolean kwcsettingsRootEnableBackButton = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView5)
            //         is kwcsettings.setRootEnableBackButton((Boolean) {})
            kwcsettingsRootEnableBackButton = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView5);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootEnableBackButton(((boolean) (kwcsettingsRootEnableBackButton)));
            }
        }
    };
    /**
     * Copies switch 6's state into rootEnableHomeButton on the current model.
     */
    private androidx.databinding.InverseBindingListener mboundView6checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootEnableHomeButton
            boolean kwcsettingsRootEnableHomeButton = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView6)
            //         is kwcsettings.setRootEnableHomeButton((Boolean) {})
            kwcsettingsRootEnableHomeButton = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView6);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootEnableHomeButton(((boolean) (kwcsettingsRootEnableHomeButton)));
            }
        }
    };
    /**
     * Copies switch 7's state into rootEnableScreenshotButton on the current model.
     */
    private androidx.databinding.InverseBindingListener mboundView7checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootEnableScreenshotButton
            boolean kwcsettingsRootEnableScreenshotButton = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView7)
            //         is kwcsettings.setRootEnableScreenshotButton((Boolean) {})
            kwcsettingsRootEnableScreenshotButton = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView7);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootEnableScreenshotButton(((boolean) (kwcsettingsRootEnableScreenshotButton)));
            }
        }
    };
    /**
     * Copies switch 8's state into rootEnableVolumeButton on the current model.
     */
    private androidx.databinding.InverseBindingListener mboundView8checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rootEnableVolumeButton
            boolean kwcsettingsRootEnableVolumeButton = false;
            // Inverse of: KWSwitchPreference.getChecked(mboundView8)
            //         is kwcsettings.setRootEnableVolumeButton((Boolean) {})
            kwcsettingsRootEnableVolumeButton = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView8);
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRootEnableVolumeButton(((boolean) (kwcsettingsRootEnableVolumeButton)));
            }
        }
    };

    /**
     * Public entry point. mapBindings collects the 9 tagged views (the scroll view plus eight
     * switches) into an array indexed by binding slot, and the private constructor unpacks that
     * array.
     */
    public RootFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass reserves one observable registration slot, index 0, which
     * setKwcsettings and onFieldChange use for the model. bindings[0] becomes the scroll view
     * field.
     */
    private RootFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clearing each tag once the view is captured removes the binding marker, so the view's
        // tag is free for other use.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        // Marks the root view so the binding can be found from it again later.
        setRootTag(root);
        // Schedules the first pass with the full-invalidation bit, so the switches get visibility,
        // listeners and initial checked states before any model is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x200 alone instead of OR-ing. That is enough because every mask in
     * executeBindings includes 0x200, so for example 0x203 & 0x200 is nonzero and switch 1 is
     * still refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is waiting for the next executeBindings. The read happens
     * under the same lock that setters use.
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
     * Generic setter used by layout inflation and includes. Only BR.kwcsettings is accepted; any
     * other id returns false so the caller knows this binding has no such variable, and a value of
     * the wrong type fails at the cast.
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
     * updateRegistration(0, …) moves the property-change observer from the old model to the new
     * one before the field is replaced, so later callbacks come only from the current model.
     */
    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is part of all eight per-switch masks (0x203 up to 0x301), so a new model,
            // or null, refreshes every switch. Visibility and listeners are not touched, because
            // that needs bit 0x200.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself know the variable changed, separately from the
        // rebind request that follows.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Called when an observed object fires a change. localFieldId 0 is the slot registered in
     * setKwcsettings; returning true tells the caller a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed BR property to its own dirty bit, so the next pass reads one getter and
     * updates one switch. For example, BR.rootHideSystemBar sets 0x8 and only the 0x209 mask
     * matches it. BR._all sets 0x1, which refreshes everything. Unknown ids return false and cause
     * no rebind.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsObj, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // rootEnableExitShutdownOption
        else if (fieldId == BR.rootEnableExitShutdownOption) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // rootHideStatusBar
        else if (fieldId == BR.rootHideStatusBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // rootHideSystemBar
        else if (fieldId == BR.rootHideSystemBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // rootEnableRecentTaskButton
        else if (fieldId == BR.rootEnableRecentTaskButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // rootEnableBackButton
        else if (fieldId == BR.rootEnableBackButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // rootEnableHomeButton
        else if (fieldId == BR.rootEnableHomeButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // rootEnableScreenshotButton
        else if (fieldId == BR.rootEnableScreenshotButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // rootEnableVolumeButton
        else if (fieldId == BR.rootEnableVolumeButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending changes to the views. Most guards are masks that combine one property
     * bit with the model bit 0x1 and the full bit 0x200.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsRootHideStatusBar = false;
        // Reads the model once, so all getters in this pass come from the same instance even if
        // setKwcsettings runs at the same time.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsRootEnableRecentTaskButton = false;
        boolean kwcsettingsRootEnableHomeButton = false;
        boolean kwcsettingsRootEnableScreenshotButton = false;
        boolean kwcsettingsRootHideSystemBar = false;
        boolean kwcsettingsRootEnableVolumeButton = false;
        boolean kwcsettingsRootEnableExitShutdownOption1 = false;
        boolean kwcsettingsRootEnableBackButton = false;
        boolean systemappUtilsIsAvailable = false;

        // Runs only for a full invalidation, because 0x200 is set only by invalidateAll and by the
        // field's initial all-ones value.
        if ((dirtyFlags & 0x200L) != 0) {
            // read SystemAppUtils.DEFAULT.isAvailable()
            systemappUtilsIsAvailable = SystemAppUtils.DEFAULT.isAvailable();
            RootUtils.DEFAULT.isAvailable();
            if (systemappUtilsIsAvailable) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
            if (SystemAppUtils.DEFAULT.isAvailable()) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        }
        // 0x3ff covers bits 0 to 9, so the getters below are skipped entirely when nothing
        // model-related is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x281 is bits 0, 7 and 9: a model swap, a change to rootEnableScreenshotButton, or a
            // full invalidation.
            if (((dirtyFlags & 0x281L) != 0)) {

                    // A null model leaves the local at false, so switch 7 is shown unchecked while
                    // no model is bound.
                    if (kwcsettings != null) {
                        // read kwcsettings.rootEnableScreenshotButton
                        kwcsettingsRootEnableScreenshotButton = kwcsettings.getRootEnableScreenshotButton();
                    }
            }
            // 0x211 is bits 0, 4 and 9; a null model again leaves the value false.
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootEnableRecentTaskButton
                        kwcsettingsRootEnableRecentTaskButton = kwcsettings.getRootEnableRecentTaskButton();
                    }
            }
            // 0x221 is bits 0, 5 and 9.
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootEnableBackButton
                        kwcsettingsRootEnableBackButton = kwcsettings.getRootEnableBackButton();
                    }
            }
            // 0x209 is bits 0, 3 and 9.
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootHideSystemBar
                        kwcsettingsRootHideSystemBar = kwcsettings.getRootHideSystemBar();
                    }
            }
            // 0x205 is bits 0, 2 and 9.
            if (((dirtyFlags & 0x205L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootHideStatusBar
                        kwcsettingsRootHideStatusBar = kwcsettings.getRootHideStatusBar();
                    }
            }
            // 0x301 is bits 0, 8 and 9, covering the volume property at 0x100.
            if (((dirtyFlags & 0x301L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootEnableVolumeButton
                        kwcsettingsRootEnableVolumeButton = kwcsettings.getRootEnableVolumeButton();
                    }
            }
            // 0x203 is bits 0, 1 and 9, covering the exit/shutdown property at 0x2.
            if (((dirtyFlags & 0x203L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootEnableExitShutdownOption
                        kwcsettingsRootEnableExitShutdownOption1 = kwcsettings.getRootEnableExitShutdownOption();
                    }
            }
            // 0x241 is bits 0, 6 and 9.
            if (((dirtyFlags & 0x241L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.rootEnableHomeButton
                        kwcsettingsRootEnableHomeButton = kwcsettings.getRootEnableHomeButton();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x203L) != 0) {
            // Uses the same mask as the read above, so the value is pushed only when it was read
            // in this pass. Any value that was not read would still be the false default.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsRootEnableExitShutdownOption1);
        }
        // Listeners are attached only on a full invalidation, which happens at construction, so
        // each switch receives its listener once and not on every property change.
        if ((dirtyFlags & 0x200L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
            // The switch stays in the layout only when SystemAppUtils.DEFAULT.isAvailable()
            // returns true; otherwise GONE removes it without leaving space. The check runs again
            // for each switch, so seven calls are made per full pass.
            this.mboundView2.setVisibility(SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, (androidx.databinding.InverseBindingListener)mboundView2checkedAttrChanged);
            boolean mboundView3SystemAppAvailable = SystemAppUtils.DEFAULT.isAvailable();
            RootUtils.DEFAULT.isAvailable();
            // Same visibility rule as switch 2, using the availability value read just above.
            this.mboundView3.setVisibility(mboundView3SystemAppAvailable ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
            // Switches 4 to 8 repeat the same rule: VISIBLE when available, GONE otherwise, then
            // the switch's own listener is attached.
            this.mboundView4.setVisibility(SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, (androidx.databinding.InverseBindingListener)mboundView4checkedAttrChanged);
            this.mboundView5.setVisibility(SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, (androidx.databinding.InverseBindingListener)mboundView5checkedAttrChanged);
            this.mboundView6.setVisibility(SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView6, (androidx.databinding.InverseBindingListener)mboundView6checkedAttrChanged);
            this.mboundView7.setVisibility(SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView7, (androidx.databinding.InverseBindingListener)mboundView7checkedAttrChanged);
            this.mboundView8.setVisibility(SystemAppUtils.DEFAULT.isAvailable() ? View.VISIBLE : View.GONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView8, (androidx.databinding.InverseBindingListener)mboundView8checkedAttrChanged);
        }
        // Pushes rootHideStatusBar into switch 2 after its listener may have just been attached.
        // The listener writes back the same value it reads, so the model keeps its state.
        if ((dirtyFlags & 0x205L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsRootHideStatusBar);
        }
        // Pushes rootHideSystemBar into switch 3 under the same mask used for the read.
        if ((dirtyFlags & 0x209L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsRootHideSystemBar);
        }
        // Pushes rootEnableRecentTaskButton into switch 4.
        if ((dirtyFlags & 0x211L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsRootEnableRecentTaskButton);
        }
        // Pushes rootEnableBackButton into switch 5.
        if ((dirtyFlags & 0x221L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsRootEnableBackButton);
        }
        // Pushes rootEnableHomeButton into switch 6.
        if ((dirtyFlags & 0x241L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView6, kwcsettingsRootEnableHomeButton);
        }
        // Pushes rootEnableScreenshotButton into switch 7.
        if ((dirtyFlags & 0x281L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsRootEnableScreenshotButton);
        }
        // Pushes rootEnableVolumeButton into switch 8, the last of the eight property bits.
        if ((dirtyFlags & 0x301L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsRootEnableVolumeButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.rootEnableExitShutdownOption
        flag 2 (0x4L): kwcsettings.rootHideStatusBar
        flag 3 (0x8L): kwcsettings.rootHideSystemBar
        flag 4 (0x10L): kwcsettings.rootEnableRecentTaskButton
        flag 5 (0x20L): kwcsettings.rootEnableBackButton
        flag 6 (0x40L): kwcsettings.rootEnableHomeButton
        flag 7 (0x80L): kwcsettings.rootEnableScreenshotButton
        flag 8 (0x100L): kwcsettings.rootEnableVolumeButton
        flag 9 (0x200L): null
        flag 12 (0x1000L): SystemAppUtils.DEFAULT.isAvailable() ? true branch
        flag 13 (0x2000L): SystemAppUtils.DEFAULT.isAvailable() ? false branch
        flag 14 (0x4000L): SystemAppUtils.DEFAULT.isAvailable() ? false branch
        flag 15 (0x8000L): SystemAppUtils.DEFAULT.isAvailable() ? true branch
    flag mapping end*/
}
