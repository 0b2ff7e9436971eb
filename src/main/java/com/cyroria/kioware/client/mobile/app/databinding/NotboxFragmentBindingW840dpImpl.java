/*
 * Keeps a KWCSettings model and nine preference views in step in both directions. From model to
 * views: setKwcsettings, invalidateAll and property-change callbacks (routed through onFieldChange
 * to onChangeKwcsettings) OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits, calls only the affected getters and pushes their values into the
 * views. From views to model: the InverseBindingListener fields, attached on a pass that carries
 * bit 0x800, read a view's current value and call the matching KWCSettings setter. Outside its
 * initializer, mDirtyFlags is touched only inside synchronized(this) blocks.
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
 * Dirty-bit layout used below: 0x1 is the kwcsettings reference itself, 0x4 through 0x400 are one
 * bit per KWCSettings property, and 0x800 is full invalidation. Each view's mask is its own
 * property bit plus 0x1 plus 0x800, so replacing the model or invalidating refreshes every view.
 */
public class NotboxFragmentBindingW840dpImpl extends NotboxFragmentBinding  {

    /**
     * Both are null, so mapBindings is told the layout has no included layouts and no views
     * captured by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * Unlike notboxIp, relay1, relay2 and scrollView, which the superclass constructor receives,
     * these bound views are held only in this class.
     */
    @NonNull
    private final KWNumberPickerPreference mboundView3;
    @NonNull
    private final KWNumberPickerPreference mboundView6;
    @NonNull
    private final KWNumberPickerPreference mboundView7;
    @NonNull
    private final KWNumberPickerPreference mboundView8;
    @NonNull
    private final NotboxAutoActionPreference mboundView9;
    // listeners that write view changes back into kwcsettings
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Called through the registration made by KWSwitchPreference.setListener in
        // executeBindings. The switch's checked state goes into the model only when a KWCSettings
        // is bound; otherwise the edit is dropped and the model never sees it.
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxEnabled from the view
            boolean kwcsettingsNotboxEnabled = KWSwitchPreference.getChecked(mboundView1);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            // mKwcsettings is copied to a local once, so a concurrent setKwcsettings cannot swap
            // it between this null check and the setter call.
            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxEnabled(((boolean) (kwcsettingsNotboxEnabled)));
            }
        }
    };
    private InverseBindingListener mboundView3valueAttrChanged = new InverseBindingListener() {
        // Same pattern for the watchdog picker: its int value goes to setNotboxWatchdogInterval,
        // and a null model drops it.
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxWatchdogInterval from the view
            int kwcsettingsNotboxWatchdogInterval = KWNumberPickerPreference.getValue(mboundView3);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxWatchdogInterval(((int) (kwcsettingsNotboxWatchdogInterval)));
            }
        }
    };
    private InverseBindingListener mboundView6valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxPingTimeout from the view
            int kwcsettingsNotboxPingTimeout = KWNumberPickerPreference.getValue(mboundView6);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxPingTimeout(((int) (kwcsettingsNotboxPingTimeout)));
            }
        }
    };
    private InverseBindingListener mboundView7valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxPingStart from the view
            int kwcsettingsNotboxPingStart = KWNumberPickerPreference.getValue(mboundView7);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxPingStart(((int) (kwcsettingsNotboxPingStart)));
            }
        }
    };
    private InverseBindingListener mboundView8valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxMaxFailures from the view
            int kwcsettingsNotboxMaxFailures = KWNumberPickerPreference.getValue(mboundView8);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxMaxFailures(((int) (kwcsettingsNotboxMaxFailures)));
            }
        }
    };
    /**
     * The ArrayList returned by KWListPreference.getList is passed on with no copy made here, so
     * the model may end up holding the same list the view uses.
     */
    private InverseBindingListener mboundView9listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxAutoActions from the view
            ArrayList kwcsettingsNotboxAutoActions = KWListPreference.getList(mboundView9);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxAutoActions(kwcsettingsNotboxAutoActions);
            }
        }
    };
    /**
     * notboxIp is an inherited view field; its text is stored in the model as notboxUrl, and a
     * null model drops the edit.
     */
    private InverseBindingListener notboxIptextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxUrl from the view
            String kwcsettingsNotboxUrl = KWEditTextPreference.getText(notboxIp);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxUrl(((String) (kwcsettingsNotboxUrl)));
            }
        }
    };
    /**
     * relay1 and relay2 are inherited view fields passed through the superclass constructor; their
     * picker values go to the relay delay setters.
     */
    private InverseBindingListener relay1valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxRelay1Delay from the view
            int kwcsettingsNotboxRelay1Delay = KWNumberPickerPreference.getValue(relay1);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxRelay1Delay(((int) (kwcsettingsNotboxRelay1Delay)));
            }
        }
    };
    private InverseBindingListener relay2valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the new kwcsettings.notboxRelay2Delay from the view
            int kwcsettingsNotboxRelay2Delay = KWNumberPickerPreference.getValue(relay2);
            // kwcsettings != null
            boolean kwcsettingJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingJavaLangObjectNull) {
                kwcsettings.setNotboxRelay2Delay(((int) (kwcsettingsNotboxRelay2Delay)));
            }
        }
    };

    /**
     * mapBindings walks root and fills a 10-slot array with index 0 the ScrollView root and
     * indexes 1 to 9 the bound preferences; the private constructor then casts those slots into
     * fields.
     */
    public NotboxFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 1 because kwcsettings, registered as local field 0 in setKwcsettings, is
     * the only observable this binding watches. Slots 0, 2, 4 and 5 become the inherited view
     * fields through super.
     */
    private NotboxFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (KWEditTextPreference) bindings[2]
            , (KWNumberPickerPreference) bindings[4]
            , (KWNumberPickerPreference) bindings[5]
            , (ScrollView) bindings[0]
            );
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        // Each tag is cleared once its view has been captured, and setRootTag then marks root with
        // this binding.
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
        // invalidateAll must come last: it sets 0x800 and requests a rebind, and the first
        // executeBindings needs every field above assigned so it can attach listeners and push
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x800 alone is enough because every view mask in
                // executeBindings includes it, so this both re-pushes all values and reattaches
                // the listeners. Example: a pending 0x80 becomes 0x800, and 0x881 & 0x800 is
                // non-zero, so the ping-timeout picker still refreshes.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero mask means executeBindings has work left; the lock pairs with the locked
        // read-and-clear at the start of executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than kwcsettings and fragment, which tells the caller this
        // layout has no such variable.
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        // 154: fragment
        else if (BR.fragment == variableId) {
            setFragment((Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Moves observation from the previous model to the new one before storing it, so property
        // changes on the old object stop marking this binding dirty.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every per-view mask, so a new model re-reads and pushes every
            // property. With null, the views receive the defaults false, 0 or null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable Fragment Fragment) {
        // Only stored: no dirty bit is set, and executeBindings never reads mFragment, so this
        // triggers no rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the KWCSettings registered in setKwcsettings. No other id is registered
        // here, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // 0: all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // notboxEnabled
        else if (fieldId == BR.notboxEnabled) {
            // Each named property maps to one bit that appears only in the masks of the views
            // showing it. notboxEnabled's 0x4 also drives setDependency on the other eight views.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // notboxUrl
        else if (fieldId == BR.notboxUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // notboxWatchdogInterval
        else if (fieldId == BR.notboxWatchdogInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // notboxRelay1Delay
        else if (fieldId == BR.notboxRelay1Delay) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // notboxRelay2Delay
        else if (fieldId == BR.notboxRelay2Delay) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // notboxPingTimeout
        else if (fieldId == BR.notboxPingTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // notboxPingStart
        else if (fieldId == BR.notboxPingStart) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // notboxMaxFailures
        else if (fieldId == BR.notboxMaxFailures) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // notboxAutoActions
        else if (fieldId == BR.notboxAutoActions) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Property ids not listed above leave the flags untouched and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a change arriving while
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model is null. Each is pushed only when its mask is hit, so views
        // whose properties are not dirty keep their current values.
        boolean kwcsettingsNotboxEnabled = false;
        int kwcsettingsNotboxPingTimeout = 0;
        int kwcsettingsNotboxWatchdogInterval = 0;
        int kwcsettingsNotboxMaxFailures = 0;
        int kwcsettingsNotboxPingStart = 0;
        ArrayList kwcsettingsNotboxAutoActions = null;
        int kwcsettingsNotboxRelay1Delay = 0;
        int kwcsettingsNotboxRelay2Delay = 0;
        String kwcsettingsNotboxUrl = null;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;

        // 0xffd covers every bit from 0 to 11 except 0x2, which no method here sets. When nothing
        // in that range is dirty, all getter calls are skipped.
        if ((dirtyFlags & 0xffdL) != 0) {
            // Each read needs its property bit, 0x1 or 0x800, plus a non-null model. Example:
            // after onChangeKwcsettings sets 0x80 for ping timeout, only 0x881 matches, so only
            // getNotboxPingTimeout runs.
            if ((dirtyFlags & 0x805L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxEnabled
                kwcsettingsNotboxEnabled = kwcsettings.getNotboxEnabled();
            }
            if ((dirtyFlags & 0x881L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxPingTimeout
                kwcsettingsNotboxPingTimeout = kwcsettings.getNotboxPingTimeout();
            }
            if ((dirtyFlags & 0x811L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxWatchdogInterval
                kwcsettingsNotboxWatchdogInterval = kwcsettings.getNotboxWatchdogInterval();
            }
            if ((dirtyFlags & 0xa01L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxMaxFailures
                kwcsettingsNotboxMaxFailures = kwcsettings.getNotboxMaxFailures();
            }
            if ((dirtyFlags & 0x901L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxPingStart
                kwcsettingsNotboxPingStart = kwcsettings.getNotboxPingStart();
            }
            if ((dirtyFlags & 0xc01L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxAutoActions
                kwcsettingsNotboxAutoActions = kwcsettings.getNotboxAutoActions();
            }
            if ((dirtyFlags & 0x821L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxRelay1Delay
                kwcsettingsNotboxRelay1Delay = kwcsettings.getNotboxRelay1Delay();
            }
            if ((dirtyFlags & 0x841L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxRelay2Delay
                kwcsettingsNotboxRelay2Delay = kwcsettings.getNotboxRelay2Delay();
            }
            if ((dirtyFlags & 0x809L) != 0 && kwcsettings != null) {
                // read kwcsettings.notboxUrl
                kwcsettingsNotboxUrl = kwcsettings.getNotboxUrl();
            }
        }
        // The switch value is also passed to setDependency for the other eight preferences, so
        // those calls share the notboxEnabled mask 0x805 rather than each view's own mask.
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
        // Listeners are attached only on full invalidation (0x800), which the constructor triggers
        // through invalidateAll. A change to a single property does not reattach them.
        if ((dirtyFlags & 0x800L) != 0) {
                KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
                KWNumberPickerPreference.setListener(this.mboundView3, mboundView3valueAttrChanged);
                KWNumberPickerPreference.setListener(this.mboundView6, mboundView6valueAttrChanged);
                KWNumberPickerPreference.setListener(this.mboundView7, mboundView7valueAttrChanged);
                KWNumberPickerPreference.setListener(this.mboundView8, mboundView8valueAttrChanged);
                KWListPreference.setListener(this.mboundView9, mboundView9listAttrChanged);
                KWEditTextPreference.setListener(this.notboxIp, notboxIptextAttrChanged);
                KWNumberPickerPreference.setListener(this.relay1, relay1valueAttrChanged);
                KWNumberPickerPreference.setListener(this.relay2, relay2valueAttrChanged);
        }
        // Each setter runs only when its property, the model reference or full invalidation is
        // dirty. It uses the value read above, or the default when the model is null.
        if ((dirtyFlags & 0x811L) != 0) {
                KWNumberPickerPreference.setValue(this.mboundView3, kwcsettingsNotboxWatchdogInterval);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                KWNumberPickerPreference.setValue(this.mboundView6, kwcsettingsNotboxPingTimeout);
        }
        if ((dirtyFlags & 0x901L) != 0) {
                KWNumberPickerPreference.setValue(this.mboundView7, kwcsettingsNotboxPingStart);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
                KWNumberPickerPreference.setValue(this.mboundView8, kwcsettingsNotboxMaxFailures);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
                // With a null model this passes a null list to KWListPreference.setList.
                KWListPreference.setList(this.mboundView9, kwcsettingsNotboxAutoActions);
        }
        if ((dirtyFlags & 0x809L) != 0) {
                // notboxUrl is shown in the notboxIp view; a null model passes null text.
                KWEditTextPreference.setText(this.notboxIp, kwcsettingsNotboxUrl);
        }
        if ((dirtyFlags & 0x821L) != 0) {
                KWNumberPickerPreference.setValue(this.relay1, kwcsettingsNotboxRelay1Delay);
        }
        if ((dirtyFlags & 0x841L) != 0) {
                KWNumberPickerPreference.setValue(this.relay2, kwcsettingsNotboxRelay2Delay);
        }
    }
    // dirty flags: bit 0 kwcsettings, bits 2-10 its properties, bit 11 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
