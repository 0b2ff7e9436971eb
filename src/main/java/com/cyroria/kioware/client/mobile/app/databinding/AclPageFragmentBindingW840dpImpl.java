/*
 * Binds an AclPageEntry to a URL text preference and a regex switch preference, with the same
 * logic as the other AclPageFragmentBinding implementation. Assigning the page or observing a
 * change to it raises bits in mDirtyFlags, and a scheduled executeBindings pushes only the
 * affected fields into the views. The initial full pass attaches inverse listeners that write
 * edits from the views back into the page held at that moment. All later updates to mDirtyFlags
 * happen under the instance lock, because observers and the rebind may run at different times.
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

public class AclPageFragmentBindingW840dpImpl extends AclPageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        
        
        sViewsWithIds = new SparseIntArray();
        // The left LinearLayout has no expression, so it is given an explicit slot, index 3, in
        // the bindings array.
        sViewsWithIds.put(R.id.page_entry_left, 3);
    }
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;

    public AclPageFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 holds the root ScrollView, 1 the URL preference, 2 the
        // switch and 3 the left LinearLayout, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AclPageFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is declared: the page, registered under index 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.mboundView2.setTag(null);
        this.pageUrl.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind carries flag 0x8 and installs both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones value with the full-rebind bit 0x8. That bit
                // falls inside every read and write mask in executeBindings.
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
        // Only BR.page is accepted; any other ID returns false, leaving the variable for another
        // binding.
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
        // Moves observation to the new page under local field 0, dropping the old page's
        // registration.
        updateRegistration(0, Page);
        this.mPage = Page;
        synchronized(this) {
            // 0x1 marks the page as replaced, so url and isRegex are both reread on the next pass.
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
        // BR._all is treated like a new page (0x1), while a single named property raises only its
        // own bit. Returning true asks the base class for a rebind.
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

        // 0xf spans all four flags, so any pending bit enters the read block.
        if ((dirtyFlags & 0xfL) != 0) {


            // When the page is null, the views receive the defaults, null text and an unchecked
            // switch.
            if (page != null) {
                // 0xb is 0x1|0x2|0x8. For example, a url change gives 0x2, and 0x2 & 0xb is
                // nonzero, so the URL is read.
                if ((dirtyFlags & 0xbL) != 0) {
                    // read page.url
                    pageUrl = page.getUrl();
                }
                // 0xd is 0x1|0x4|0x8. A url-only change gives 0x2, and 0x2 & 0xd is 0, so the
                // switch is left alone.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read page.isRegex
                    pageIsRegex = page.getIsRegex();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, pageIsRegex);
        }
        // Only the full-rebind pass installs listeners. They look up mPage at each callback, so
        // replacing the page needs no reinstall.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.pageUrl, pageUrltextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.pageUrl, pageUrl);
        }
    }
    /**
     * Writes the switch's checked state into the current page. The write is skipped when no page
     * is bound.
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
     * Writes the URL preference's text into the current page. The write is skipped when no page is
     * bound.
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
     * The all-ones start makes hasPendingBindings true before the constructor resets the flags to
     * 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): page.url
        flag 2 (0x4L): page.isRegex
        flag 3 (0x8L): null
    flag mapping end*/
}
