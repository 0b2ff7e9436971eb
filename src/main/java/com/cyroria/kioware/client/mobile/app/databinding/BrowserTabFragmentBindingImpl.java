/*
 * Keeps the five preference views of the browser-tab settings screen in two-way sync with one
 * observable DockedUIElement. setElement, or a property change on that element, sets bits in a
 * shared dirty mask. The data binding runtime later calls executeBindings, which clears the mask
 * and pushes only the affected values into the views. Inverse listeners are installed on the first
 * full rebind and copy user edits from each view back into the element. The URL field's dependency
 * is on only when both the tab bar and created tabs are on.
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

public class BrowserTabFragmentBindingImpl extends BrowserTabFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Dirty bits: 0x1 means the element was replaced or all its fields changed, 0x2 showTabBar,
     * 0x4 maxTabs, 0x8 allowCreatedTabs, 0x10 newTabUrl, and 0x20 a full rebind. 0x40 and 0x80 are
     * set only on the local copy inside executeBindings. The field starts as all ones, but the
     * constructor's invalidateAll sets it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public BrowserTabFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five tagged views of the layout into an array indexed 0 to 4;
        // no included layouts or extra id views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BrowserTabFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field is observed, the element under id 0. bindings[1] is the tab bar switch,
        // bindings[3] the allow-created-tabs switch, bindings[2] the number picker and bindings[4]
        // the URL field.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1]
            );
        this.allowTabsCreated.setTag(null);
        this.maxTabs.setTag(null);
        this.newTabUrl.setTag(null);
        this.scrollView.setTag(null);
        this.showTabBar.setTag(null);
        setRootTag(root);
        // Schedules the first bind with only bit 0x20 set, which also attaches the inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every update mask in executeBindings includes
                // 0x20, so this bit alone refreshes every view.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including a pending full rebind, has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the element variable is known, and any other id returns false. A value for it that
        // is not a DockedUIElement makes the cast throw ClassCastException.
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
        // Moves the change listener to the new element under local field id 0, so its later
        // property changes reach onFieldChange.
        updateRegistration(0, Element);
        this.mElement = Element;
        synchronized(this) {
            // Bit 0x1 is in every value mask, so a new element refreshes all views. With a null
            // element each getter is skipped, and the views receive 0, false or null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) object, fieldId);
        }
        return false;
    }
    private boolean onChangeElement(com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element, int fieldId) {
        // Each recognised property sets its own bit and returns true, which makes the base class
        // schedule a rebind. Unknown property ids return false and change nothing.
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
        // The mask is copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int maxTabs = 0;
        boolean elementAllowCreatedTabs = false;
        java.lang.String newTabUrl = null;
        DockedUIElement element = mElement;
        boolean elementShowTabBar = false;
        boolean newTabUrlEnabled = false;

        // 0x3f covers bits 0x1 through 0x20; when none of them is set, no getter in this block
        // runs.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x25 is maxTabs (0x4), element (0x1) or full rebind (0x20).
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (element != null) {
                        // read element.maxTabs
                        maxTabs = element.getMaxTabs();
                    }
            }

            // 0x2b adds both allowCreatedTabs (0x8) and showTabBar (0x2), because the derived URL
            // enabled state depends on both.
            if (((dirtyFlags & 0x2bL) != 0)) {
                    if (element != null) {
                        // read element.allowCreatedTabs
                        elementAllowCreatedTabs = element.getAllowCreatedTabs();
                    }
                if((dirtyFlags & 0x2bL) != 0) {
                    // Records which branch the conditional below will take. 0x80 means created
                    // tabs are allowed, so showTabBar must be read. 0x40 means the result is false
                    // whatever the tab bar state is.
                    if(elementAllowCreatedTabs) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }

            // 0x23 is showTabBar, element or full rebind.
            if (((dirtyFlags & 0x23L) != 0)) {

                    if (element != null) {
                        // read element.showTabBar
                        elementShowTabBar = element.getShowTabBar();
                    }
            }

            // 0x31 is newTabUrl, element or full rebind.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (element != null) {
                        // read element.newTabUrl
                        newTabUrl = element.getNewTabUrl();
                    }
            }
        }
        // the tab bar state is also needed when created tabs are allowed
        if ((dirtyFlags & 0x80L) != 0) {

                // Example: with only 0x8 dirty, the 0x23 block above is skipped. Without this
                // read, elementShowTabBar would stay false and the URL field would be turned off
                // even with the tab bar shown.
                if (element != null) {
                    // read element.showTabBar
                    elementShowTabBar = element.getShowTabBar();
                }
        }

        if ((dirtyFlags & 0x2bL) != 0) {
            // Example: allowCreatedTabs true and showTabBar false gives false, and both true gives
            // true. allowCreatedTabs false gives false without reading the tab bar.
            newTabUrlEnabled = elementAllowCreatedTabs ? elementShowTabBar : false;
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The tab bar state serves both as the dependency of the allow-created-tabs switch and
            // as the checked state of the tab bar switch.
            KWPreference.setDependency(this.allowTabsCreated, elementShowTabBar);
            KWSwitchPreference.setChecked(this.showTabBar, elementShowTabBar);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // 0x29 omits showTabBar, so toggling the tab bar does not rewrite this switch's
            // checked state.
            KWSwitchPreference.setChecked(this.allowTabsCreated, elementAllowCreatedTabs);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on a full rebind, which happens once after construction
            // and again after any later invalidateAll.
            KWSwitchPreference.setListener(this.allowTabsCreated, allowTabsCreatedcheckedAttrChanged);
            KWNumberPickerPreference.setListener(this.maxTabs, maxTabsvalueAttrChanged);
            KWEditTextPreference.setListener(this.newTabUrl, newTabUrltextAttrChanged);
            KWSwitchPreference.setListener(this.showTabBar, showTabBarcheckedAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            KWNumberPickerPreference.setValue(this.maxTabs, maxTabs);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // Updated under the same 0x2b mask that computed newTabUrlEnabled, so it never
            // receives the false default from a skipped computation.
            KWPreference.setDependency(this.newTabUrl, newTabUrlEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null URL, as from a null element, is passed straight to setText.
            KWEditTextPreference.setText(this.newTabUrl, newTabUrl);
        }
    }

    /**
     * Runs when the switch reports a change and writes its checked state into the current element.
     * It does nothing while no element is bound.
     */
    private InverseBindingListener allowTabsCreatedcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(allowTabsCreated)
            //         is element.setAllowCreatedTabs((boolean) callbackArg_0)
                boolean callbackArg_0 = KWSwitchPreference.getChecked(allowTabsCreated);
            DockedUIElement element = mElement;

                if (element != null) {
                    element.setAllowCreatedTabs(callbackArg_0);
                }
        }
    };
    /**
     * Copies the picker's value into the element's maxTabs, and is skipped while no element is
     * bound.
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
     * Copies the edited text, which may be null, into the element's newTabUrl when an element is
     * bound.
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
    /**
     * Writes the tab bar switch state back into the element, and is skipped while the element is
     * null.
     */
    private InverseBindingListener showTabBarcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(showTabBar)
            //         is element.setShowTabBar((boolean) callbackArg_0)
                boolean callbackArg_0 = KWSwitchPreference.getChecked(showTabBar);
            DockedUIElement element = mElement;

                if (element != null) {
                    element.setShowTabBar(callbackArg_0);
                }
        }
    };
}
