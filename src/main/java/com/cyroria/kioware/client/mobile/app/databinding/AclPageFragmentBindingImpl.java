/*
 * Keeps an AclPageEntry model and this layout's two preference views in sync in both directions. A
 * URL text preference and a regex switch preference read from and write to the page. setPage or a
 * property change on the page sets bits in mDirtyFlags, and requestRebind schedules
 * executeBindings. executeBindings reads only the page fields whose bits are set and pushes them
 * into the views. The first pass after construction also attaches two inverse listeners, which
 * copy user edits back into whatever page is current. Every change to mDirtyFlags after
 * construction is made while holding this instance's lock.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;

public class AclPageFragmentBindingImpl extends AclPageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        
        
        sViewsWithIds = new SparseIntArray();
        // page_entry_left has no binding expression but still needs a field, so it is given slot 3
        // of the array that mapBindings fills.
        sViewsWithIds.put(R.id.page_entry_left, 3);
    }
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;

    public AclPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 4 views. The casts below place the root
        // ScrollView at 0, the URL preference at 1, the switch at 2 and the left LinearLayout at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AclPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the page, which setPage registers as
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        // mapBindings found these views through their tags, which are cleared once each view is
        // held in a field.
        this.mboundView2.setTag(null);
        this.pageUrl.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Called last so the first executeBindings sees flag 0x8 and attaches both inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial all-ones value. Flag 3 (0x8) is
                // the full-rebind flag, and it lies inside the 0xb, 0xd and 0xf masks, so
                // everything is read and written.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any ID other than BR.page, so a caller can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // page
        if (BR.page == variableId) {
            setPage((com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry Page) {
        // Observes the new page as local field 0 and releases the previous page. Its property
        // changes then come back through onFieldChange with localFieldId 0.
        updateRegistration(0, Page);
        this.mPage = Page;
        synchronized(this) {
            // 0x1 marks the whole page as replaced, so both url and isRegex are reread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePage((com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangePage(com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry Page, int fieldId) {
        // BR._all means any property may have changed, so it sets the same 0x1 bit as replacing
        // the page. A single named property sets only its own bit. Returning true tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // page.url
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // page.isRegex
        else if (fieldId == BR.isRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pageUrl = null;
        boolean pageIsRegex = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry page = mPage;

        // 0xf covers flags 0 to 3, so any pending bit leads into the reads.
        if ((dirtyFlags & 0xfL) != 0) {


            // With no page, pageUrl stays null and pageIsRegex stays false, and those defaults are
            // pushed into the views.
            if (page != null) {
                // 0xb is 0x1|0x2|0x8: page replaced, url changed, or full rebind. If only isRegex
                // changed, dirtyFlags is 0x4 and 0x4 & 0xb is 0, so the URL is neither reread nor
                // reset.
                if ((dirtyFlags & 0xbL) != 0) {
                    // read page.url
                    pageUrl = page.getUrl();
                }
                // 0xd is 0x1|0x4|0x8: page replaced, isRegex changed, or full rebind.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read page.isRegex
                    pageIsRegex = page.getIsRegex();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, pageIsRegex);
        }
        // Listeners are attached only on the 0x8 pass. A later setPage sets just 0x1, so the
        // listeners stay in place, and they read mPage when they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.pageUrl, pageUrltextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.pageUrl, pageUrl);
        }
    }
    /**
     * Copies the switch state into the current page when the user toggles it. Nothing is written
     * while no page is set.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of page.isRegex
            //         is page.setIsRegex((mboundView2.getChecked()))
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView2);
            boolean pageJavaLangObjectNull = false;
            com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry page = mPage;

            pageJavaLangObjectNull = (page) != (null);
            if (pageJavaLangObjectNull) {




                page.setIsRegex(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the edited URL text into the current page. Nothing is written while no page is set.
     */
    private InverseBindingListener pageUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of page.url
            //         is page.setUrl((pageUrl.getText()))
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(pageUrl);
            boolean pageJavaLangObjectNull = false;
            com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry page = mPage;

            pageJavaLangObjectNull = (page) != (null);
            if (pageJavaLangObjectNull) {




                page.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Starts as all ones so hasPendingBindings reports true until the constructor's invalidateAll
     * replaces the value with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): page.url
        flag 2 (0x4L): page.isRegex
        flag 3 (0x8L): null
    flag mapping end*/
}
