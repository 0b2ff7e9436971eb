/*
 * Keeps the preference widgets of a settings screen and a KWCSettings model in step in both
 * directions. Model-to-widget changes arrive through onFieldChange, which sets one bit in
 * mDirtyFlags for each property that changed. requestRebind later leads to executeBindings, which
 * takes and clears the bits, calls only the affected getters and pushes their values into the
 * widgets. Widget-to-model changes run through nine InverseBindingListener fields; each reads one
 * widget's current value and calls the matching setter on mKwcsettings. The listeners are attached
 * only on a pass where the invalidate-all bit 0x800 is set, and the constructor arranges that pass
 * through invalidateAll.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.NotboxAutoActionPreference;

import java.util.ArrayList;

/**
 * Keeps its own references to six widgets; the other four are passed to the superclass constructor
 * and used here as notboxIp, relay1, relay2 and scrollView.
 */
public class NotboxFragmentBindingImpl extends NotboxFragmentBinding {

    /**
     * Both are null and are handed to mapBindings in the constructor, so no included layouts and
     * no id-only views are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The auto-action list is read and written through the KWListPreference static helpers, even
     * though its declared type is NotboxAutoActionPreference.
     */
    private final NotboxAutoActionPreference mboundView9;
    /**
     * executeBindings pairs these pickers with max failures (8), ping start (7), ping timeout (6)
     * and watchdog interval (3).
     */
    private final KWNumberPickerPreference mboundView8;
    private final KWNumberPickerPreference mboundView7;
    private final KWNumberPickerPreference mboundView6;
    private final KWNumberPickerPreference mboundView3;
    /**
     * The master switch: its checked state feeds notboxEnabled and also decides the dependency
     * state of every other preference.
     */
    private final KWSwitchPreference mboundView1;
    /**
     * Carries the URL text field's value into the model; if no settings object is bound yet, the
     * edit is not written to any model.
     */
    private InverseBindingListener notboxIptextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Write the edited URL back to the settings model
            String notboxUrl = KWEditTextPreference.getText(notboxIp);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxUrlJavalangStringNullDatabindingOldNull = false;
            // The flag only records whether the local copy is non-null; because the local copy is
            // used, a concurrent setKwcsettings cannot swap the object between the check and the
            // setter call.
            if (kWCSettings != null) {
                setNotboxUrlJavalangStringNullDatabindingOldNull = true;
            }
            if (setNotboxUrlJavalangStringNullDatabindingOldNull) {
                kWCSettings.setNotboxUrl(notboxUrl);
            }
        }
    };

    /**
     * Uses the same pattern for the master switch, storing its checked state with
     * setNotboxEnabled.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean notboxEnabled = KWSwitchPreference.getChecked(mboundView1);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxEnabledBooleanNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxEnabledBooleanNullDatabindingOldNull = true;
            }
            if (setNotboxEnabledBooleanNullDatabindingOldNull) {
                kWCSettings.setNotboxEnabled(notboxEnabled);
            }
        }
    };

    /**
     * Each number-picker listener from here on has the same shape: read the int from its widget,
     * then call one setter on the bound model, only when a model is set.
     */
    private InverseBindingListener mboundView3valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int watchdogInterval = KWNumberPickerPreference.getValue(mboundView3);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxWatchdogIntervalIntNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxWatchdogIntervalIntNullDatabindingOldNull = true;
            }
            if (setNotboxWatchdogIntervalIntNullDatabindingOldNull) {
                kWCSettings.setNotboxWatchdogInterval(watchdogInterval);
            }
        }
    };

    private InverseBindingListener mboundView6valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int pingTimeout = KWNumberPickerPreference.getValue(mboundView6);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxPingTimeoutIntNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxPingTimeoutIntNullDatabindingOldNull = true;
            }
            if (setNotboxPingTimeoutIntNullDatabindingOldNull) {
                kWCSettings.setNotboxPingTimeout(pingTimeout);
            }
        }
    };

    private InverseBindingListener mboundView7valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int pingStart = KWNumberPickerPreference.getValue(mboundView7);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxPingStartIntNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxPingStartIntNullDatabindingOldNull = true;
            }
            if (setNotboxPingStartIntNullDatabindingOldNull) {
                kWCSettings.setNotboxPingStart(pingStart);
            }
        }
    };

    private InverseBindingListener mboundView8valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int maxFailures = KWNumberPickerPreference.getValue(mboundView8);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxMaxFailuresIntNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxMaxFailuresIntNullDatabindingOldNull = true;
            }
            if (setNotboxMaxFailuresIntNullDatabindingOldNull) {
                kWCSettings.setNotboxMaxFailures(maxFailures);
            }
        }
    };

    private InverseBindingListener mboundView9listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The widget's list goes to setNotboxAutoActions as a raw ArrayList with no element
            // type check.
            ArrayList autoActions = KWListPreference.getList(mboundView9);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxAutoActionsJavaUtilArrayListNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxAutoActionsJavaUtilArrayListNullDatabindingOldNull = true;
            }
            if (setNotboxAutoActionsJavaUtilArrayListNullDatabindingOldNull) {
                kWCSettings.setNotboxAutoActions(autoActions);
            }
        }
    };

    /**
     * relay1 and relay2 are superclass fields, so these two listeners read from them rather than
     * from mboundView fields.
     */
    private InverseBindingListener relay1valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int relay1Delay = KWNumberPickerPreference.getValue(relay1);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxRelay1DelayIntNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxRelay1DelayIntNullDatabindingOldNull = true;
            }
            if (setNotboxRelay1DelayIntNullDatabindingOldNull) {
                kWCSettings.setNotboxRelay1Delay(relay1Delay);
            }
        }
    };

    private InverseBindingListener relay2valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int relay2Delay = KWNumberPickerPreference.getValue(relay2);
            KWCSettings kWCSettings = mKwcsettings;
            boolean setNotboxRelay2DelayIntNullDatabindingOldNull = false;
            if (kWCSettings != null) {
                setNotboxRelay2DelayIntNullDatabindingOldNull = true;
            }
            if (setNotboxRelay2DelayIntNullDatabindingOldNull) {
                kWCSettings.setNotboxRelay2Delay(relay2Delay);
            }
        }
    };

    public NotboxFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 10 is the number of binding slots, indices 0 to 9, that mapBindings fills from the
        // root view; the private constructor below casts each slot to its widget type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotboxFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots this binding watches; slot 0 is the KWCSettings
        // object registered in setKwcsettings, which matches localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (KWEditTextPreference) bindings[2]
            , (KWNumberPickerPreference) bindings[4]
            , (KWNumberPickerPreference) bindings[5]
            , (ScrollView) bindings[0]
            );
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        // Once a view is held in a field its tag is cleared; setRootTag below then stores this
        // binding on the root view so it can be looked up from there.
        this.mboundView1.setTag(null);
        this.mboundView3 = (KWNumberPickerPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (KWNumberPickerPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (KWNumberPickerPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (KWNumberPickerPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (NotboxAutoActionPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.notboxIp.setTag(null);
        this.relay1.setTag(null);
        this.relay2.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit and requests a bind. Because 0x800 is part of every
        // update mask, the first executeBindings attaches all listeners and pushes every value,
        // giving defaults when no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the initial all-ones value so that only
                // the invalidate-all bit remains set.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is waiting for executeBindings, which zeroes the mask; it
     * reads under the same lock that the writers use.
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
     * Dispatches by BR id and returns false for any other id, telling the caller that the variable
     * does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Registers the model in observable slot 0 first, so its later property notifications
        // reach onFieldChange. With null, bit 0x1 still triggers every update block, but each
        // getter is skipped, so the widgets receive 0, false or null.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change to the binding's own kwcsettings property for observers of the
        // binding itself.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    public void setFragment(Fragment Fragment) {
        // Only stores the value: no dirty bit is set and executeBindings never reads mFragment, so
        // changing it causes no rebind.
        this.mFragment = Fragment;
    }

    /**
     * Runs when a registered observable reports a change; only slot 0 exists, so any other id
     * returns false and nothing is marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps one notified property id to its dirty bit; BR._all marks the whole model with bit 0x1,
     * which every update mask includes. Example: a BR.notboxPingStart notification sets 0x100; in
     * executeBindings only mask 0x901 contains it, so only getNotboxPingStart is called and only
     * mboundView7 is updated.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.notboxEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.notboxUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.notboxWatchdogInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.notboxRelay1Delay) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.notboxRelay2Delay) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.notboxPingTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.notboxPingStart) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.notboxMaxFailures) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.notboxAutoActions) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // An unknown property id returns false and leaves the flags untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives during the widget
        // updates sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at defaults, and a getter overwrites one only when its bit is dirty and a
        // model is bound; with no model the widgets receive 0, false or null.
        String kwcsettingsNotboxUrl = null;
        int kwcsettingsNotboxRelay2Delay = 0;
        int kwcsettingsNotboxPingTimeout = 0;
        boolean kwcsettingsNotboxEnabled = false;
        int kwcsettingsNotboxPingStart = 0;
        int kwcsettingsNotboxMaxFailures = 0;
        KWCSettings kwcsettings = mKwcsettings;
        int kwcsettingsNotboxWatchdogInterval = 0;
        int kwcsettingsNotboxRelay1Delay = 0;
        ArrayList kwcsettingsNotboxAutoActions = null;

        // 0xffd covers bit 0 and bits 2 through 11, which is every flag in the mapping below.
        if ((dirtyFlags & 0xffdL) != 0) {


            // Each mask combines the invalidate-all bit 0x800, the whole-model bit 0x1 and the
            // property's own bit. Here 0x805 = 0x800 | 0x4 | 0x1, so the getter runs on the first
            // bind, on a new model, or on a notboxEnabled change.
            if (((dirtyFlags & 0x805L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxEnabled
                kwcsettingsNotboxEnabled = kwcsettings.getNotboxEnabled();
            }
            if (((dirtyFlags & 0x881L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxPingTimeout
                kwcsettingsNotboxPingTimeout = kwcsettings.getNotboxPingTimeout();
            }
            if (((dirtyFlags & 0x811L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxWatchdogInterval
                kwcsettingsNotboxWatchdogInterval = kwcsettings.getNotboxWatchdogInterval();
            }
            if (((dirtyFlags & 0xa01L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxMaxFailures
                kwcsettingsNotboxMaxFailures = kwcsettings.getNotboxMaxFailures();
            }
            if (((dirtyFlags & 0x901L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxPingStart
                kwcsettingsNotboxPingStart = kwcsettings.getNotboxPingStart();
            }
            if (((dirtyFlags & 0xc01L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxAutoActions
                kwcsettingsNotboxAutoActions = kwcsettings.getNotboxAutoActions();
            }
            if (((dirtyFlags & 0x821L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxRelay1Delay
                kwcsettingsNotboxRelay1Delay = kwcsettings.getNotboxRelay1Delay();
            }
            if (((dirtyFlags & 0x841L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxRelay2Delay
                kwcsettingsNotboxRelay2Delay = kwcsettings.getNotboxRelay2Delay();
            }
            if (((dirtyFlags & 0x809L) != 0) && (kwcsettings != null)) {
                // read kwcsettings.notboxUrl
                kwcsettingsNotboxUrl = kwcsettings.getNotboxUrl();
            }
        }
        // The enabled value also feeds setDependency on the eight other preferences, so toggling
        // the switch re-evaluates all of them in one pass.
        if ((dirtyFlags & 0x805L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.mboundView3, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.mboundView6, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.mboundView7, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.mboundView8, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.mboundView9, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.notboxIp, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.relay1, kwcsettingsNotboxEnabled);
            KWPreference.setDependency(this.relay2, kwcsettingsNotboxEnabled);
        }
        // Listeners are attached only on an invalidate-all pass and later property-only passes
        // leave them in place. Field initialisers run before the constructor body, so the listener
        // fields already exist when invalidateAll is called.
        if ((dirtyFlags & 0x800L) != 0) {

            KWSwitchPreference.setListener(mboundView1, (InverseBindingListener)mboundView1checkedAttrChanged);
            KWNumberPickerPreference.setListener(mboundView3, (InverseBindingListener)mboundView3valueAttrChanged);
            KWNumberPickerPreference.setListener(mboundView6, (InverseBindingListener)mboundView6valueAttrChanged);
            KWNumberPickerPreference.setListener(mboundView7, (InverseBindingListener)mboundView7valueAttrChanged);
            KWNumberPickerPreference.setListener(mboundView8, (InverseBindingListener)mboundView8valueAttrChanged);
            KWListPreference.setListener(mboundView9, (InverseBindingListener)mboundView9listAttrChanged);
            KWEditTextPreference.setListener(this.notboxIp, (InverseBindingListener)notboxIptextAttrChanged);
            KWNumberPickerPreference.setListener(this.relay1, (InverseBindingListener)relay1valueAttrChanged);
            KWNumberPickerPreference.setListener(this.relay2, (InverseBindingListener)relay2valueAttrChanged);
        }
        // Each remaining block pairs one mask with one widget. Example: a watchdog-interval
        // notification sets 0x10, which only 0x811 contains, so only mboundView3 gets setValue.
        if ((dirtyFlags & 0x811L) != 0) {

            KWNumberPickerPreference.setValue(this.mboundView3, (int)kwcsettingsNotboxWatchdogInterval);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            KWNumberPickerPreference.setValue(this.mboundView6, (int)kwcsettingsNotboxPingTimeout);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            KWNumberPickerPreference.setValue(this.mboundView7, (int)kwcsettingsNotboxPingStart);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            KWNumberPickerPreference.setValue(this.mboundView8, (int)kwcsettingsNotboxMaxFailures);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Passes the model's list reference to the widget, or null when no model is bound.
            KWListPreference.setList(this.mboundView9, kwcsettingsNotboxAutoActions);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            // With no model bound, setText receives null.
            KWEditTextPreference.setText(this.notboxIp, kwcsettingsNotboxUrl);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            KWNumberPickerPreference.setValue(this.relay1, (int)kwcsettingsNotboxRelay1Delay);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            KWNumberPickerPreference.setValue(this.relay2, (int)kwcsettingsNotboxRelay2Delay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 2 (0x4L): kwcsettings.notboxEnabled
        flag 3 (0x8L): kwcsettings.notboxUrl
        flag 4 (0x10L): kwcsettings.notboxWatchdogInterval
        flag 5 (0x20L): kwcsettings.notboxRelay1Delay
        flag 6 (0x40L): kwcsettings.notboxRelay2Delay
        flag 7 (0x80L): kwcsettings.notboxPingTimeout
        flag 8 (0x100L): kwcsettings.notboxPingStart
        flag 9 (0x200L): kwcsettings.notboxMaxFailures
        flag 10 (0x400L): kwcsettings.notboxAutoActions
        flag 11 (0x800L): invalidate all
    flag mapping end*/
}
