/*
 * Keeps one settings object and two preference views of the wide storm-interface layout in step,
 * in both directions. setKwcsettings registers the settings object as observed field 0, so its
 * property changes reach onFieldChange. onFieldChange sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits and writes only the affected values
 * into the switch and the hot-key list. The two InverseBindingListener fields carry user edits
 * back, each writing one view's value into the current settings object; after construction every
 * access to mDirtyFlags is made under the instance lock.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class StormInterfaceFragmentBindingW840dpImpl extends StormInterfaceFragmentBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-slot entries for
     * this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The storm-interface switch from binding slot 1, held here because the base constructor takes
     * only the ScrollView and the hot-key preference.
     */
    private final KWSwitchPreference mboundView1;


    /**
     * Runs when the switch reports a checked change and copies the new state into the current
     * settings. If no settings object is set yet, the change is dropped and not stored anywhere.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWSwitchPreference.getChecked(mboundView1)
            boolean mboundView1KWSwitchPreferencegetChecked = KWSwitchPreference.getChecked(mboundView1);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = StormInterfaceFragmentBindingW840dpImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setStormInterfaceEnabled(((boolean) mboundView1KWSwitchPreferencegetChecked));
            }
        }
    };
    /**
     * Same pattern for the hot keys: the list read from stormKeys replaces the settings' hot keys,
     * or is discarded when settings is null.
     */
    private InverseBindingListener stormKeyslistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWListPreference.getList(stormKeys)
            java.util.ArrayList stormKeysKWListPreferencegetList = KWListPreference.getList(stormKeys);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = StormInterfaceFragmentBindingW840dpImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setStormInterfaceHotKeys(stormKeysKWListPreferencegetList);
            }
        }
    };
    /**
     * Registers the new object in observed slot 0 and sets 0x1 so that both views are refreshed.
     * It then notifies the kwcsettings property and schedules a rebind. Passing null makes the
     * next pass write false to the switch and null to the list.
     */
    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * True while any bit is still set, that is, until executeBindings has consumed the pending
     * changes.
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
     * Maps three views from the inflated tree: slot 0 is the root ScrollView, slot 1 the switch
     * and slot 2 the hot-key preference.
     */
    public StormInterfaceFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private StormInterfaceFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed-field slot that setKwcsettings fills as id 0.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.HotKeyPreference) bindings[2]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clears the tags of the mapped views once they are held in fields.
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        this.stormKeys.setTag(null);
        setRootTag(root);
        // Sets 0x8 so the first pass attaches the listeners and writes every value. This replaces
        // the all-ones field initializer, which has already run before this constructor body.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them. 0x8 alone satisfies every mask in
     * executeBindings (0xb, 0xd, 0xf), so one full pass covers all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to a dirty bit: BR._all gives 0x1, stormInterfaceEnabled gives 0x2 and
     * stormInterfaceHotKeys gives 0x4. Any other property returns false and causes no work.
     */
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.stormInterfaceEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.stormInterfaceHotKeys) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a change arriving
        // mid-pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when settings is null: the switch ends up unchecked and the list is
        // set to null.
        boolean kwcsettingsStormInterfaceEnabled = false;
        java.util.ArrayList kwcsettingsStormInterfaceHotKeys = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb is 0x1|0x2|0x8, so the enabled value is reread on a settings swap, on a
                // stormInterfaceEnabled change or on a full rebind. A change that sets only 0x4
                // fails this test.
                if (((dirtyFlags & 0xbL) != 0)) {

                        if (kwcsettings != null) {
                            kwcsettingsStormInterfaceEnabled = kwcsettings.getStormInterfaceEnabled();
                        }
                }
                // 0xd is 0x1|0x4|0x8, the same rule applied to the hot-key list.
                if (((dirtyFlags & 0xdL) != 0)) {

                        if (kwcsettings != null) {
                            kwcsettingsStormInterfaceHotKeys = kwcsettings.getStormInterfaceHotKeys();
                        }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsStormInterfaceEnabled);
            // The hot-key preference's dependency follows the same enabled value as the switch, so
            // one read feeds both.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.stormKeys, kwcsettingsStormInterfaceEnabled);
        }
        // Listeners are attached only on a full rebind; they are fixed objects, so later passes
        // leave them alone.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.stormKeys, stormKeyslistAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.stormKeys, kwcsettingsStormInterfaceHotKeys);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll narrows it to 0x8; the bit meanings
     * follow below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings stormInterfaceEnabled
        flag 2 (0x4L): kwcsettings stormInterfaceHotKeys
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
