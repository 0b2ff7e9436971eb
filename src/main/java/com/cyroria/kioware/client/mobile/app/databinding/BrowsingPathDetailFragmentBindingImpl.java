/*
 * Keeps six preference views in two-way sync with one AdditionalBrowsingPath model. When the model
 * or its path object notifies a change, onFieldChange sets bits in mDirtyFlags, and requestRebind
 * later runs executeBindings, which takes and clears those bits and refreshes only the views whose
 * masks they hit. In the other direction, each view gets an InverseBindingListener that reads the
 * view's value and passes it to the matching model setter. The model is watched as local field 0
 * and its current NamedUrl path as local field 1, and every read or write of the dirty bits holds
 * the instance lock.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

/**
 * Keeps the two switch views in its own fields, because the superclass constructor call receives
 * only the URI preference, three text preferences and the scroll view.
 */
public class BrowsingPathDetailFragmentBindingImpl extends BrowsingPathDetailFragmentBinding  {

    /**
     * Both tables are null because the layout has no included sub-layouts and no views looked up
     * by id alone, so mapBindings fills its array with the bound views only.
     */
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
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener defaultBrowsingPathurlAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the URI preference when its URL changes: reads the view's NamedUrl and stores
        // it as the model's path, and with no model set the value is simply dropped.
        @Override
        public void onChange() {
            // Inverse of mBrowsingPath.path
            com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl mBrowsingPathDefaultBrowsingPathUrl = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.getUrl(defaultBrowsingPath);
            // mBrowsingPath != null
            com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath mBrowsingPathJavaLangObjectNull = mBrowsingPath;
            // mBrowsingPath.setPath(url of the view)
            if (mBrowsingPathJavaLangObjectNull != null) {
                // Watching moves to the new path object only if the model then notifies BR.path:
                // that sets bit 0x2, and executeBindings re-registers local field 1 under mask
                // 0x83.
                mBrowsingPathJavaLangObjectNull.setPath(((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) mBrowsingPathDefaultBrowsingPathUrl));
            }
        }
    };
    /**
     * Copies the dirFilter view's text into the model on each change the view reports, and a null
     * model discards the edit.
     */
    private androidx.databinding.InverseBindingListener dirFiltertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBrowsingPath.dirFilter
            java.lang.String mBrowsingPathDirFilter = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(dirFilter);
            // mBrowsingPath != null
            com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath mBrowsingPathJavaLangObjectNull = mBrowsingPath;
            // mBrowsingPath.setDirFilter(text of the view)
            if (mBrowsingPathJavaLangObjectNull != null) {
                // If this setter notifies BR.dirFilter, bit 0x20 is set and a later pass writes
                // the text back into the view through mask 0xa1.
                mBrowsingPathJavaLangObjectNull.setDirFilter(((java.lang.String) mBrowsingPathDirFilter));
            }
        }
    };
    /**
     * Same pattern for fileBrowserDisplayName: its text goes to setDisplayName, and the reverse
     * direction runs on bit 0x4.
     */
    private androidx.databinding.InverseBindingListener fileBrowserDisplayNametextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBrowsingPath.displayName
            java.lang.String mBrowsingPathDisplayName = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(fileBrowserDisplayName);
            // mBrowsingPath != null
            com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath mBrowsingPathJavaLangObjectNull = mBrowsingPath;
            // mBrowsingPath.setDisplayName(text of the view)
            if (mBrowsingPathJavaLangObjectNull != null) {
                mBrowsingPathJavaLangObjectNull.setDisplayName(((java.lang.String) mBrowsingPathDisplayName));
            }
        }
    };
    /**
     * Sends the fileFilter view's text to setFileFilter, and bit 0x8 drives the reverse direction.
     */
    private androidx.databinding.InverseBindingListener fileFiltertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBrowsingPath.fileFilter
            java.lang.String mBrowsingPathFileFilter = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(fileFilter);
            // mBrowsingPath != null
            com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath mBrowsingPathJavaLangObjectNull = mBrowsingPath;
            // mBrowsingPath.setFileFilter(text of the view)
            if (mBrowsingPathJavaLangObjectNull != null) {
                mBrowsingPathJavaLangObjectNull.setFileFilter(((java.lang.String) mBrowsingPathFileFilter));
            }
        }
    };
    /**
     * mboundView4 is the switch for fileFilterIsRegex: its checked state goes to the model, and
     * bit 0x10 brings model changes back.
     */
    private androidx.databinding.InverseBindingListener mboundView4checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBrowsingPath.fileFilterIsRegex
            boolean mBrowsingPathFileFilterIsRegex = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView4);
            // mBrowsingPath != null
            com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath mBrowsingPathJavaLangObjectNull = mBrowsingPath;
            // mBrowsingPath.setFileFilterIsRegex(checked state of the view)
            if (mBrowsingPathJavaLangObjectNull != null) {
                mBrowsingPathJavaLangObjectNull.setFileFilterIsRegex(((boolean) mBrowsingPathFileFilterIsRegex));
            }
        }
    };
    /**
     * mboundView6 is the switch for dirFilterIsRegex, written through setDirFilterIsRegex and
     * refreshed on bit 0x40.
     */
    private androidx.databinding.InverseBindingListener mboundView6checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBrowsingPath.dirFilterIsRegex
            boolean mBrowsingPathDirFilterIsRegex = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView6);
            // mBrowsingPath != null
            com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath mBrowsingPathJavaLangObjectNull = mBrowsingPath;
            // mBrowsingPath.setDirFilterIsRegex(checked state of the view)
            if (mBrowsingPathJavaLangObjectNull != null) {
                mBrowsingPathJavaLangObjectNull.setDirFilterIsRegex(((boolean) mBrowsingPathDirFilterIsRegex));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's hierarchy and returns a 7-slot array, indexes 0 to 6, one per
     * bound view, which the private constructor casts and assigns.
     */
    public BrowsingPathDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BrowsingPathDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 for the model and slot 1 for its
        // path object, matching the two cases in onFieldChange. Each cast relies on the slot index
        // mapBindings gave that view.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // mapBindings has already found these views by their tags, so the tags are cleared and
        // left free.
        this.defaultBrowsingPath.setTag(null);
        this.dirFilter.setTag(null);
        this.fileBrowserDisplayName.setTag(null);
        this.fileFilter.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass can reach all views,
        // and it replaces the initial -1 dirty value with the full-rebind bit alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 is part of every mask in executeBindings, so on
                // its own it refreshes all views and installs the listeners.
                mDirtyFlags = 0x80L;
        }
        // Only schedules executeBindings, so several changes made before that pass are handled
        // together.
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
        // Only browsingPath is accepted; any other id returns false so the caller knows the value
        // was not taken. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // browsingPath
        if (BR.browsingPath == variableId) {
            setBrowsingPath((com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBrowsingPath(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath BrowsingPath) {
        // Moves watch slot 0 from the previous model to the new one, so only the new model's
        // notifications reach onFieldChange.
        updateRegistration(0, BrowsingPath);
        this.mBrowsingPath = BrowsingPath;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so changing models reloads all six values; with a
            // null model every read is skipped and the views get null text, a null URL and
            // unchecked switches.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself, which is separate from the view
        // refresh requested next.
        notifyPropertyChanged(BR.browsingPath);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class request a rebind, and returning false ignores the
        // notification.
        switch (localFieldId) {
            case 0 :
                return onChangeBrowsingPath((com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath) object, fieldId);
            case 1 :
                return onChangeBrowsingPathPath((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Turns model property ids into dirty bits. BR._all, a whole-object change, sets 0x1 and so
     * reloads every view, while an unlisted id returns false. Example: BR.fileFilter sets 0x8, and
     * in executeBindings only mask 0x89 matches it, so only the fileFilter view is reread and
     * updated.
     */
    private boolean onChangeBrowsingPath(com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath BrowsingPath, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.path) {
            // path
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            // displayName
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.fileFilter) {
            // fileFilter
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.fileFilterIsRegex) {
            // fileFilterIsRegex
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.dirFilter) {
            // dirFilter
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.dirFilterIsRegex) {
            // dirFilterIsRegex
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change of the path object counts: it sets 0x2 so the URL is pushed
     * again, while a single-property notification from NamedUrl returns false and leaves the view
     * alone.
     */
    private boolean onChangeBrowsingPathPath(com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl BrowsingPathPath, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dirFilterJavaLangObjectNullBrowsingPathDirFilter = null;
        java.lang.String fileFilterJavaLangObjectNullBrowsingPathFileFilter = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath BrowsingPathJavaLangObjectNull = mBrowsingPath;
        boolean dirFilterIsRegexJavaLangObjectNullBrowsingPathDirFilterIsRegex = false;
        boolean fileFilterIsRegexJavaLangObjectNullBrowsingPathFileFilterIsRegex = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl BrowsingPathDefaultBrowsingPath = null;
        java.lang.String displayNameJavaLangObjectNullBrowsingPathDisplayName = null;

        // 0xff spans all eight bits, so this skips the reads only when nothing is dirty; each
        // inner mask joins one field's bit with 0x1 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1: dirFilterIsRegex is reread on a full rebind, a new model,
            // or its own notification.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (BrowsingPathJavaLangObjectNull != null) {
                        // read mBrowsingPath.dirFilterIsRegex
                        dirFilterIsRegexJavaLangObjectNullBrowsingPathDirFilterIsRegex = BrowsingPathJavaLangObjectNull.getDirFilterIsRegex();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (BrowsingPathJavaLangObjectNull != null) {
                        // read mBrowsingPath.fileFilter
                        fileFilterJavaLangObjectNullBrowsingPathFileFilter = BrowsingPathJavaLangObjectNull.getFileFilter();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (BrowsingPathJavaLangObjectNull != null) {
                        // read mBrowsingPath.fileFilterIsRegex
                        fileFilterIsRegexJavaLangObjectNullBrowsingPathFileFilterIsRegex = BrowsingPathJavaLangObjectNull.getFileFilterIsRegex();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {


                    if (BrowsingPathJavaLangObjectNull != null) {
                        // read mBrowsingPath.path
                        BrowsingPathDefaultBrowsingPath = BrowsingPathJavaLangObjectNull.getPath();
                    }
                        // Runs even with a null model, in which case slot 1 watches nothing and
                        // the previous NamedUrl is released; otherwise watching follows the path
                        // just read.
                        updateRegistration(1, BrowsingPathDefaultBrowsingPath);
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (BrowsingPathJavaLangObjectNull != null) {
                        // read mBrowsingPath.dirFilter
                        dirFilterJavaLangObjectNullBrowsingPathDirFilter = BrowsingPathJavaLangObjectNull.getDirFilter();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (BrowsingPathJavaLangObjectNull != null) {
                        // read mBrowsingPath.displayName
                        displayNameJavaLangObjectNullBrowsingPathDisplayName = BrowsingPathJavaLangObjectNull.getDisplayName();
                    }
            }
        }
        // Writes use the same masks as the reads above, so each view is set exactly when its value
        // was reread.
        if ((dirtyFlags & 0x83L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setUrl(this.defaultBrowsingPath, BrowsingPathDefaultBrowsingPath);
        }
        // Only invalidateAll sets 0x80, so the six listeners are installed on the first pass and
        // on later full rebinds, never on single-field updates.
        if ((dirtyFlags & 0x80L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setListener(this.defaultBrowsingPath, defaultBrowsingPathurlAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.dirFilter, dirFiltertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.fileBrowserDisplayName, fileBrowserDisplayNametextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.fileFilter, fileFiltertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView6, mboundView6checkedAttrChanged);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.dirFilter, dirFilterJavaLangObjectNullBrowsingPathDirFilter);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.fileBrowserDisplayName, displayNameJavaLangObjectNullBrowsingPathDisplayName);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.fileFilter, fileFilterJavaLangObjectNullBrowsingPathFileFilter);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, fileFilterIsRegexJavaLangObjectNullBrowsingPathFileFilterIsRegex);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView6, dirFilterIsRegexJavaLangObjectNullBrowsingPathDirFilterIsRegex);
        }
    }
    /* flag mapping
        flag 0 (0x1L): browsingPath
        flag 1 (0x2L): browsingPath.path
        flag 2 (0x4L): browsingPath.displayName
        flag 3 (0x8L): browsingPath.fileFilter
        flag 4 (0x10L): browsingPath.fileFilterIsRegex
        flag 5 (0x20L): browsingPath.dirFilter
        flag 6 (0x40L): browsingPath.dirFilterIsRegex
        flag 7 (0x80L): full rebind, also installs the listeners
    flag mapping end*/
}
