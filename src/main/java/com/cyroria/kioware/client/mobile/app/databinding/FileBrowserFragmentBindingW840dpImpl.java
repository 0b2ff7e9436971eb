/*
 * Keeps one KWCSettings object and eleven preference views on the wide file browser screen in
 * step, in both directions. Replacing the settings object, or a change reported by it or by its
 * defaultBrowsingPath NamedUrl, only sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, reads only the matching settings properties
 * and pushes them into their views. The other way, each view gets an InverseBindingListener on a
 * full pass; when the user edits a view, its listener reads the view's value and writes it back
 * through the matching KWCSettings setter. All access to mDirtyFlags is synchronized on the
 * binding.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalBrowsingPathPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

import java.util.ArrayList;

/**
 * The superclass holds the UriPreference, the three KWEditTextPreference views and scrollView as
 * public fields. This class keeps the other seven views privately, together with the listeners and
 * dirty-flag logic.
 */
public class FileBrowserFragmentBindingW840dpImpl extends FileBrowserFragmentBinding  {

    /**
     * Both tables are null, so mapBindings gets no include table and no id-to-slot table. Every
     * slot it fills comes from the layout's binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The digit suffix of each mboundView field is its index in the bindings array; for example,
     * mboundView10 is read from bindings[10] in the constructor.
     */
    private final KWSwitchPreference mboundView1;
    private final KWSwitchPreference mboundView10;
    private final AdditionalBrowsingPathPreference mboundView11;
    private final KWSwitchPreference mboundView2;
    private final KWSwitchPreference mboundView3;
    private final KWSwitchPreference mboundView4;
    private final KWSwitchPreference mboundView9;

    /**
     * Each inverse listener follows the same pattern. mKwcsettings is copied to a local first, so
     * the null check and the setter call use the same reference even if setKwcsettings swaps the
     * object in between. While no settings object is set, a user edit is read from the view and
     * then dropped.
     */
    private InverseBindingListener defaultBrowsingPathurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.defaultBrowsingPath
            NamedUrl callbackArg0 = UriPreference.getUrl(defaultBrowsingPath);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setDefaultBrowsingPath(callbackArg0);
            }
        }
    };
    private InverseBindingListener dirFiltertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.customDirFilter
            String callbackArg0 = KWEditTextPreference.getText(dirFilter);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setCustomDirFilter(callbackArg0);
            }
        }
    };
    private InverseBindingListener fileBrowserDisplayNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.fileBrowserDisplayName
            String callbackArg0 = KWEditTextPreference.getText(fileBrowserDisplayName);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setFileBrowserDisplayName(callbackArg0);
            }
        }
    };
    private InverseBindingListener fileFiltertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.customFileFilter
            String callbackArg0 = KWEditTextPreference.getText(fileFilter);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setCustomFileFilter(callbackArg0);
            }
        }
    };
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.fileBrowserEnabled
            boolean callbackArg0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setFileBrowserEnabled(callbackArg0);
            }
        }
    };
    private InverseBindingListener mboundView10checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.dirFilterIsRegex
            boolean callbackArg0 = KWSwitchPreference.getChecked(mboundView10);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setDirFilterIsRegex(callbackArg0);
            }
        }
    };
    /**
     * The list is taken from the view as a raw ArrayList and handed to setAdditionalBrowsingPaths
     * without any element check.
     */
    private InverseBindingListener mboundView11listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.additionalBrowsingPaths
            ArrayList callbackArg0 = KWListPreference.getList(mboundView11);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setAdditionalBrowsingPaths(callbackArg0);
            }
        }
    };
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.fileInputVideoEnabled
            boolean callbackArg0 = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setFileInputVideoEnabled(callbackArg0);
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.fileInputPhotosEnabled
            boolean callbackArg0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setFileInputPhotosEnabled(callbackArg0);
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.externalStorageEnabled
            boolean callbackArg0 = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setExternalStorageEnabled(callbackArg0);
            }
        }
    };
    private InverseBindingListener mboundView9checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.fileFilterIsRegex
            boolean callbackArg0 = KWSwitchPreference.getChecked(mboundView9);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setFileFilterIsRegex(callbackArg0);
            }
        }
    };
    /**
     * Bit map: 0x1 means the settings object was replaced or reported all properties changed. 0x2
     * is defaultBrowsingPath, 0x4 fileBrowserEnabled, 0x8 fileInputVideoEnabled, 0x10
     * fileInputPhotosEnabled and 0x20 externalStorageEnabled. 0x40 is customFileFilter, 0x80
     * customDirFilter, 0x100 fileBrowserDisplayName, 0x200 fileFilterIsRegex, 0x400
     * dirFilterIsRegex and 0x800 additionalBrowsingPaths. 0x1000 forces a full pass that also
     * attaches listeners. The initial -1 sets every bit, so hasPendingBindings is true from the
     * start.
     */
    private long mDirtyFlags = -1L;

    public FileBrowserFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the number of binding slots, indexes 0 through 11, which the private constructor
        // reads back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FileBrowserFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed fields: slot 0 for the KWCSettings object and slot 1 for its
        // defaultBrowsingPath NamedUrl, matching the two cases in onFieldChange. The casts must
        // match what each tagged view in the layout actually is, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 2
                , (UriPreference) bindings[5]
                , (KWEditTextPreference) bindings[7]
                , (KWEditTextPreference) bindings[8]
                , (KWEditTextPreference) bindings[6]
                , (ScrollView) bindings[0]
        );
        // The tag of each bound view, and of scrollView, is cleared once the bindings array has
        // been filled from it.
        this.defaultBrowsingPath.setTag(null);
        this.dirFilter.setTag(null);
        this.fileBrowserDisplayName.setTag(null);
        this.fileFilter.setTag(null);
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (KWSwitchPreference) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (AdditionalBrowsingPathPreference) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (KWSwitchPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        // invalidateAll must run last, after every view field is assigned, because the pass it
        // schedules touches all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Every mask tested in executeBindings includes
                // 0x1000, so this single bit refreshes all views and attaches all listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked; the layout has no included child bindings
            // to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // True only for BR.kwcsettings, so a caller passing any other id learns the layout has no
        // such variable. A null value with the right id is still accepted and clears the settings.
        boolean variableSet = true;
        // kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // The slot 0 observer is moved to the new object before the field is assigned, so later
        // changes from the old object no longer reach onFieldChange. Bit 0x1 is part of every
        // property mask in executeBindings, so every property is read again from the new object.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property notification tells observers of this binding that the variable changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 from setKwcsettings, 1 from
        // executeBindings for the NamedUrl. Returning true means a bit was set and a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsDefaultBrowsingPath((NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its own dirty bit; an unknown id returns false, and no rebind
     * follows. Example: a customDirFilter change sets 0x80. In executeBindings only mask 0x1081
     * matches 0x80, so only getCustomDirFilter is read and only dirFilter is updated.
     */
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // fileBrowserEnabled
        else if (fieldId == BR.fileBrowserEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // fileInputVideoEnabled
        else if (fieldId == BR.fileInputVideoEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // fileInputPhotosEnabled
        else if (fieldId == BR.fileInputPhotosEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // externalStorageEnabled
        else if (fieldId == BR.externalStorageEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // defaultBrowsingPath
        else if (fieldId == BR.defaultBrowsingPath) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // customFileFilter
        else if (fieldId == BR.customFileFilter) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // customDirFilter
        else if (fieldId == BR.customDirFilter) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // fileBrowserDisplayName
        else if (fieldId == BR.fileBrowserDisplayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // fileFilterIsRegex
        else if (fieldId == BR.fileFilterIsRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // dirFilterIsRegex
        else if (fieldId == BR.dirFilterIsRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // additionalBrowsingPaths
        else if (fieldId == BR.additionalBrowsingPaths) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all from the NamedUrl sets bit 0x2. A change to any single NamedUrl property
     * returns false and leaves the view as it is.
     */
    private boolean onChangeKwcsettingsDefaultBrowsingPath(NamedUrl KwcsettingsDefaultBrowsingPath, int fieldId) {
        // all properties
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
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        KWCSettings kwcsettings = mKwcsettings;
        // These defaults are what the views receive while kwcsettings is null: null text, URL and
        // list, and every switch off.
        String kwcsettingsCustomDirFilter = null;
        String kwcsettingsFileBrowserDisplayName = null;
        String kwcsettingsCustomFileFilter = null;
        boolean kwcsettingsDirFilterIsRegex = false;
        NamedUrl kwcsettingsDefaultBrowsingPath = null;
        boolean kwcsettingsFileFilterIsRegex = false;
        boolean kwcsettingsExternalStorageEnabled = false;
        boolean kwcsettingsFileInputVideoEnabled = false;
        boolean kwcsettingsFileInputPhotosEnabled = false;
        boolean kwcsettingsFileBrowserEnabled = false;
        ArrayList kwcsettingsAdditionalBrowsingPaths = null;

        // 0x1fff covers all thirteen bits, so this outer test holds whenever any bit is set.
        if ((dirtyFlags & 0x1fffL) != 0) {

            if (((dirtyFlags & 0x1081L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.customDirFilter
                        kwcsettingsCustomDirFilter = kwcsettings.getCustomDirFilter();
                    }
            }
            if (((dirtyFlags & 0x1401L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.dirFilterIsRegex
                        kwcsettingsDirFilterIsRegex = kwcsettings.getDirFilterIsRegex();
                    }
            }
            if (((dirtyFlags & 0x1101L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.fileBrowserDisplayName
                        kwcsettingsFileBrowserDisplayName = kwcsettings.getFileBrowserDisplayName();
                    }
            }
            if (((dirtyFlags & 0x1041L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.customFileFilter
                        kwcsettingsCustomFileFilter = kwcsettings.getCustomFileFilter();
                    }
            }
            if (((dirtyFlags & 0x1005L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.fileBrowserEnabled
                        kwcsettingsFileBrowserEnabled = kwcsettings.getFileBrowserEnabled();
                    }
            }
            if (((dirtyFlags & 0x1009L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.fileInputVideoEnabled
                        kwcsettingsFileInputVideoEnabled = kwcsettings.getFileInputVideoEnabled();
                    }
            }
            if (((dirtyFlags & 0x1201L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.fileFilterIsRegex
                        kwcsettingsFileFilterIsRegex = kwcsettings.getFileFilterIsRegex();
                    }
            }
            if (((dirtyFlags & 0x1801L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.additionalBrowsingPaths
                        kwcsettingsAdditionalBrowsingPaths = kwcsettings.getAdditionalBrowsingPaths();
                    }
            }
            if (((dirtyFlags & 0x1021L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.externalStorageEnabled
                        kwcsettingsExternalStorageEnabled = kwcsettings.getExternalStorageEnabled();
                    }
            }
            if (((dirtyFlags & 0x1011L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.fileInputPhotosEnabled
                        kwcsettingsFileInputPhotosEnabled = kwcsettings.getFileInputPhotosEnabled();
                    }
            }
            if (((dirtyFlags & 0x1003L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.defaultBrowsingPath
                        kwcsettingsDefaultBrowsingPath = kwcsettings.getDefaultBrowsingPath();
                    }
                    // Runs even when kwcsettings is null, so slot 1 is re-pointed to null and the
                    // old NamedUrl stops being observed. Example: replacing the settings sets 0x1,
                    // 0x1003 matches, the new path is read, and slot 1 now listens to the new
                    // NamedUrl.
                    updateRegistration(1, kwcsettingsDefaultBrowsingPath);
            }
        }
        // All writes to views come after all reads, so each view gets the value taken in this
        // pass.
        if ((dirtyFlags & 0x1003L) != 0) {
            UriPreference.setUrl(this.defaultBrowsingPath, kwcsettingsDefaultBrowsingPath);
        }
        // Listeners are attached only on a full pass (0x1000), not on property changes. They read
        // mKwcsettings when fired, so a new settings object needs no re-attachment.
        if ((dirtyFlags & 0x1000L) != 0) {
            UriPreference.setListener(this.defaultBrowsingPath, defaultBrowsingPathurlAttrChanged);
            KWEditTextPreference.setListener(this.dirFilter, dirFiltertextAttrChanged);
            KWEditTextPreference.setListener(this.fileBrowserDisplayName, fileBrowserDisplayNametextAttrChanged);
            KWEditTextPreference.setListener(this.fileFilter, fileFiltertextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView10, mboundView10checkedAttrChanged);
            KWListPreference.setListener(this.mboundView11, mboundView11listAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView9, mboundView9checkedAttrChanged);
        }
        // Each view is rewritten only when its own bit, 0x1 or 0x1000 is set. A change to one
        // property leaves the other views untouched.
        if ((dirtyFlags & 0x1081L) != 0) {
            KWEditTextPreference.setText(this.dirFilter, kwcsettingsCustomDirFilter);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            KWEditTextPreference.setText(this.fileBrowserDisplayName, kwcsettingsFileBrowserDisplayName);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            KWEditTextPreference.setText(this.fileFilter, kwcsettingsCustomFileFilter);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsFileBrowserEnabled);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView10, kwcsettingsDirFilterIsRegex);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            KWListPreference.setList(this.mboundView11, kwcsettingsAdditionalBrowsingPaths);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsFileInputVideoEnabled);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsFileInputPhotosEnabled);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsExternalStorageEnabled);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView9, kwcsettingsFileFilterIsRegex);
        }
    }
}
