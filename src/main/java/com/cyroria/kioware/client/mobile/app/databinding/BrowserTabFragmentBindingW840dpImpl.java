/*
 * Binds the same five views as the other browser-tab settings binding to one observable
 * DockedUIElement, using the same dirty-bit scheme and the same derived URL enabled state. The two
 * switches are held in private fields here, and the base class's public switch fields receive
 * null. setElement and element property changes set bits in the shared mask. executeBindings
 * consumes the mask and updates only the affected views. Inverse listeners, attached on the first
 * full rebind, write user edits back into the element.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class BrowserTabFragmentBindingW840dpImpl extends BrowserTabFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * This is the allow-created-tabs switch, bindings[3]; mboundView1 above is the tab bar switch,
     * bindings[1]. Only this class can reach either of them.
     */
    @NonNull
    private final KWSwitchPreference mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BrowserTabFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the five tagged views into an array indexed 0 to 4, with no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BrowserTabFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes null for the base class's two switch fields. Code that reads binding.showTabBar
        // or binding.allowTabsCreated gets null when this binding is in use.
        super(bindingComponent, root, 1
            , null
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , null
            );
        this.maxTabs.setTag(null);
        // Casts and keeps the switches privately; the listener and setChecked calls in
        // executeBindings target these fields.
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.newTabUrl.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // The first bind runs with bit 0x20, which both fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 element, 0x2 showTabBar, 0x4 maxTabs, 0x8 allowCreatedTabs, 0x10
                // newTabUrl, 0x20 full rebind. Assigning 0x20 is enough because every mask in
                // executeBindings contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit, including a pending full rebind, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than element returns false. A wrong value type for element throws
        // ClassCastException at the cast.
        if (BR.element == variableId) {
            setElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setElement(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element) {
        // Registers the new element as observed local field 0, so its property changes arrive
        // through onFieldChange.
        updateRegistration(0, Element);
        this.mElement = Element;
        synchronized(this) {
            // Bit 0x1 belongs to every value mask, so replacing the element refreshes all views.
            // With a null element they receive 0, false or null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) object, fieldId);
        }
        return false;
    }
    private boolean onChangeElement(com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element, int fieldId) {
        // A recognised property sets its bit and returns true so the base class schedules a
        // rebind. An unknown id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showTabBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.maxTabs) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.allowCreatedTabs) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.newTabUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock keeps changes made during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int maxTabs = 0;
        boolean allowCreatedTabs = false;
        java.lang.String newTabUrl = null;
        DockedUIElement element = mElement;
        boolean elementShowTabBar = false;
        boolean newTabUrlEnabled = false;

        // 0x3f is bits 0x1 to 0x20; when none of them is set, no getter in this block runs.
        if ((dirtyFlags & 0x3fL) != 0) {

            if (((dirtyFlags & 0x25L) != 0)) {

                    if (element != null) {
                        // read element.maxTabs
                        maxTabs = element.getMaxTabs();
                    }
            }

            // The allowCreatedTabs read also serves the URL dependency, which is why showTabBar
            // (0x2) is in this mask.
            if (((dirtyFlags & 0x2bL) != 0)) {
                    if (element != null) {
                        // read element.allowCreatedTabs
                        allowCreatedTabs = element.getAllowCreatedTabs();
                    }
                if((dirtyFlags & 0x2bL) != 0) {
                    // 0x80 marks allowed created tabs and forces a showTabBar read below. 0x40
                    // marks the case where the tab bar state is irrelevant.
                    if(allowCreatedTabs) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }

            if (((dirtyFlags & 0x23L) != 0)) {
                    if (element != null) {
                        // read element.showTabBar
                        elementShowTabBar = element.getShowTabBar();
                    }
            }

            if (((dirtyFlags & 0x31L) != 0)) {

                    if (element != null) {
                        // read element.newTabUrl
                        newTabUrl = element.getNewTabUrl();
                    }
            }
        }
        // the tab bar state is also needed when created tabs are allowed
        if ((dirtyFlags & 0x80L) != 0) {
                // Example: if only 0x8 is dirty, the 0x23 read above is skipped. This read
                // supplies the tab bar state so the URL dependency is not wrongly false.
                if (element != null) {
                    // read element.showTabBar
                    elementShowTabBar = element.getShowTabBar();
                }
        }

        if ((dirtyFlags & 0x2bL) != 0) {
            // Example: true and true gives true; true and false gives false; allowCreatedTabs
            // false gives false.
            newTabUrlEnabled = allowCreatedTabs ? elementShowTabBar : false;
        }
        if ((dirtyFlags & 0x25L) != 0) {

            KWNumberPickerPreference.setValue(this.maxTabs, maxTabs);
        }
        // Attached only on a full rebind: once after construction, then after any invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            KWNumberPickerPreference.setListener(this.maxTabs, maxTabsvalueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWEditTextPreference.setListener(this.newTabUrl, newTabUrltextAttrChanged);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The tab bar state is both the checked value of mboundView1 and the dependency of
            // mboundView3.
            KWSwitchPreference.setChecked(this.mboundView1, elementShowTabBar);
            KWPreference.setDependency(this.mboundView3, elementShowTabBar);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // 0x29 leaves out showTabBar, so a tab bar change does not rewrite this switch.
            KWSwitchPreference.setChecked(this.mboundView3, allowCreatedTabs);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // Shares the 0x2b mask with the computation above, so it never sees an uncomputed
            // default.
            KWPreference.setDependency(this.newTabUrl, newTabUrlEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null URL from a null element is passed through to setText.
            KWEditTextPreference.setText(this.newTabUrl, newTabUrl);
        }
    }

    /**
     * Writes the picker's value into maxTabs when an element is bound.
     */
    private InverseBindingListener maxTabsvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(maxTabs)
            //         is element.setMaxTabs((int) callbackArg_0)
                int callbackArg_0 = KWNumberPickerPreference.getValue(maxTabs);
            DockedUIElement element = mElement;

                if (element != null) {
                    element.setMaxTabs(callbackArg_0);
                }
        }
    };
    /**
     * mboundView1 maps to showTabBar in the element, and nothing is written while the element is
     * null.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView1)
            //         is element.setShowTabBar((boolean) callbackArg_0)
                boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            DockedUIElement element = mElement;

                if (element != null) {
                    element.setShowTabBar(callbackArg_0);
                }
        }
    };
    /**
     * mboundView3 maps to allowCreatedTabs in the element, and nothing is written while the
     * element is null.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView3)
            //         is element.setAllowCreatedTabs((boolean) callbackArg_0)
                boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            DockedUIElement element = mElement;

                if (element != null) {
                    element.setAllowCreatedTabs(callbackArg_0);
                }
        }
    };
    /**
     * The edited text, possibly null, goes into newTabUrl when an element is bound.
     */
    private InverseBindingListener newTabUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(newTabUrl)
            //         is element.setNewTabUrl((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = KWEditTextPreference.getText(newTabUrl);
            DockedUIElement element = mElement;

                if (element != null) {
                    element.setNewTabUrl(callbackArg_0);
                }
        }
    };
}
