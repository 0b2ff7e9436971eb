/*
 * Keeps a KWCSettings object and the file-browser preference views in two-way sync. setKwcsettings
 * registers the object for change events and marks it dirty. onFieldChange turns each property
 * notification into one bit of mDirtyFlags. executeBindings then takes and clears those bits,
 * re-reads only the matching getters and pushes the values into the views. In the other direction,
 * each view's InverseBindingListener copies the view's current value back through the matching
 * KWCSettings setter; those listeners are attached to the views only on a pass where bit 0x1000 is
 * set, which invalidateAll sets from the constructor.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalBrowsingPathPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

import java.util.ArrayList;

/**
 * Binds one view tree of twelve mapped views. Index 0 is the ScrollView root and indices 1 to 11
 * are preference views: four are held in inherited fields and seven in the private mboundView
 * fields below, each named by its array index, with index 1 the switch for fileBrowserEnabled.
 */
public class FileBrowserFragmentBindingImpl extends FileBrowserFragmentBinding {

    /**
     * Null, so mapBindings gets no included sub-layouts and every bound view comes from this
     * layout's own tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings gets no id-to-index table and no extra view is looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Runs when the UriPreference reports a new URL. It reads the NamedUrl from the view and
     * stores it as the default browsing path. The write is skipped while no settings object is
     * bound, so an edit made before setKwcsettings is dropped rather than causing a null
     * dereference.
     */
    private InverseBindingListener defaultBrowsingPathurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getDefaultBrowsingPath()
            NamedUrl urlValue = UriPreference.getUrl(defaultBrowsingPath);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // The null check and the setter below both use the local copy taken above, so a
            // setKwcsettings call on another thread between the two cannot turn the checked
            // reference into null.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                // Writes into the model only; the view is updated again only if the settings
                // object later sends a notification that sets a dirty bit.
                kwcsettings.setDefaultBrowsingPath(urlValue);
            }
        }
    };
    /**
     * Copies the edited directory filter text back into customDirFilter. It uses the same
     * snapshot-then-null-check pattern as the URL listener above, so edits are ignored while no
     * settings object is bound.
     */
    private InverseBindingListener dirFiltertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getCustomDirFilter()
            String textValue = KWEditTextPreference.getText(dirFilter);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setCustomDirFilter(textValue);
            }
        }
    };
    /**
     * Copies the display-name text from the fileBrowserDisplayName preference into the settings
     * object, if one is bound.
     */
    private InverseBindingListener fileBrowserDisplayNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getFileBrowserDisplayName()
            String textValue = KWEditTextPreference.getText(fileBrowserDisplayName);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setFileBrowserDisplayName(textValue);
            }
        }
    };
    /**
     * Copies the file filter text back into customFileFilter; this text pairs with the regex
     * switch at index 8, which is written separately by its own listener.
     */
    private InverseBindingListener fileFiltertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getCustomFileFilter()
            String textValue = KWEditTextPreference.getText(fileFilter);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setCustomFileFilter(textValue);
            }
        }
    };
    /**
     * Index 1 switch: its checked state becomes fileBrowserEnabled on the bound settings object.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getFileBrowserEnabled()
            boolean checkedValue = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setFileBrowserEnabled(checkedValue);
            }
        }
    };
    /**
     * Index 10 switch: its checked state becomes dirFilterIsRegex, the flag that goes with the
     * directory filter text at index 9.
     */
    private InverseBindingListener mboundView10checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getDirFilterIsRegex()
            boolean checkedValue = KWSwitchPreference.getChecked(mboundView10);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setDirFilterIsRegex(checkedValue);
            }
        }
    };
    /**
     * Index 11 list: the current list of additional browsing paths is read through
     * KWListPreference's static accessor, although the field is typed as
     * AdditionalBrowsingPathPreference. It is then stored with setAdditionalBrowsingPaths.
     */
    private InverseBindingListener mboundView11listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getAdditionalBrowsingPaths()
            ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath> listValue = KWListPreference.getList(mboundView11);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setAdditionalBrowsingPaths(listValue);
            }
        }
    };
    /**
     * Index 2 switch: its checked state becomes fileInputPhotosEnabled.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getFileInputPhotosEnabled()
            boolean checkedValue = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setFileInputPhotosEnabled(checkedValue);
            }
        }
    };
    /**
     * Index 3 switch: its checked state becomes fileInputVideoEnabled.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getFileInputVideoEnabled()
            boolean checkedValue = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setFileInputVideoEnabled(checkedValue);
            }
        }
    };
    /**
     * Index 4 switch: its checked state becomes externalStorageEnabled.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getExternalStorageEnabled()
            boolean checkedValue = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setExternalStorageEnabled(checkedValue);
            }
        }
    };
    /**
     * Index 8 switch: its checked state becomes fileFilterIsRegex.
     */
    private InverseBindingListener mboundView8checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.getFileFilterIsRegex()
            boolean checkedValue = KWSwitchPreference.getChecked(mboundView8);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setFileFilterIsRegex(checkedValue);
            }
        }
    };
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * Switch at array index 10, driven by dirFilterIsRegex (dirty bit 0x400).
     */
    @NonNull
    private final KWSwitchPreference mboundView10;
    /**
     * List preference at array index 11, driven by additionalBrowsingPaths (dirty bit 0x800).
     */
    @NonNull
    private final AdditionalBrowsingPathPreference mboundView11;
    /**
     * Switch at array index 2, driven by fileInputPhotosEnabled (dirty bit 0x8).
     */
    @NonNull
    private final KWSwitchPreference mboundView2;
    /**
     * Switch at array index 3, driven by fileInputVideoEnabled (dirty bit 0x10).
     */
    @NonNull
    private final KWSwitchPreference mboundView3;
    /**
     * Switch at array index 4, driven by externalStorageEnabled (dirty bit 0x20).
     */
    @NonNull
    private final KWSwitchPreference mboundView4;
    /**
     * Switch at array index 8, driven by fileFilterIsRegex (dirty bit 0x100).
     */
    @NonNull
    private final KWSwitchPreference mboundView8;

    /**
     * Public entry point. It maps the root's view tree into a twelve-slot array, indices 0 to 11,
     * and hands that array to the private constructor.
     */
    public FileBrowserFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FileBrowserFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots. Slot 0 is the settings object and slot 1 the
        // NamedUrl default path, matching the two cases in onFieldChange. Array entries 5, 9, 6, 7
        // and 0 fill the inherited fields defaultBrowsingPath, dirFilter, fileBrowserDisplayName,
        // fileFilter and scrollView, in that order.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each bound view's tag is reset to null once the view is held in a field.
        this.defaultBrowsingPath.setTag(null);
        this.dirFilter.setTag(null);
        this.fileBrowserDisplayName.setTag(null);
        this.fileFilter.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalBrowsingPathPreference) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first pass. That pass fills every view and
        // attaches all eleven inverse listeners.
        invalidateAll();
    }
    /**
     * Returns true while any dirty bit is unprocessed, that is, between a change notification or
     * setKwcsettings and the next executeBindings, which clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bit. Bit 0x1000 alone already selects every read and
            // write branch, because each mask in executeBindings includes it, so other pending
            // bits would add nothing. This also replaces the all-ones starting value.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Routes a change notification by observable slot: slot 0 events go to the settings handler
     * and slot 1 events to the NamedUrl handler. Returning true means a dirty bit was set and a
     * rebind is wanted; false, including for any other slot, means the event is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        case 1 :
            return onChangeKwcsettingsDefaultBrowsingPath((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each KWCSettings property id to its own dirty bit so that only the affected view is
     * refreshed, while BR._all sets bit 0x1, which every refresh mask includes. Example: a
     * fileFilterIsRegex notification sets 0x100, and the next executeBindings re-reads only
     * getFileFilterIsRegex and updates the index 8 switch. Ids not listed return false.
     */
    private boolean onChangeKwcsettings(KWCSettings Settings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fileBrowserEnabled) { // fileBrowserEnabled
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.fileInputPhotosEnabled) { // fileInputPhotosEnabled
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.fileInputVideoEnabled) { // fileInputVideoEnabled
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.externalStorageEnabled) { // externalStorageEnabled
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.defaultBrowsingPath) { // defaultBrowsingPath
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.fileBrowserDisplayName) { // fileBrowserDisplayName
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.customFileFilter) { // customFileFilter
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.fileFilterIsRegex) { // fileFilterIsRegex
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.customDirFilter) { // customDirFilter
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.dirFilterIsRegex) { // dirFilterIsRegex
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.additionalBrowsingPaths) { // additionalBrowsingPaths
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * A notification from the observed NamedUrl counts only when it is BR._all. It sets bit 0x2 so
     * the default path view is reloaded from getDefaultBrowsingPath; any other property id returns
     * false.
     */
    private boolean onChangeKwcsettingsDefaultBrowsingPath(NamedUrl DefaultBrowsingPath, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a notification arriving while the
        // views are being updated sets fresh bits for the next pass instead of being cleared
        // unseen.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts as null or false, so when no settings object is bound the views
        // receive null text, a null list, a null URL and unchecked switches.
        java.lang.String kwcsettingsGetCustomDirFilter = null;
        boolean kwcsettingsGetDirFilterIsRegex = false;
        java.lang.String kwcsettingsGetFileBrowserDisplayName = null;
        java.lang.String kwcsettingsGetCustomFileFilter = null;
        boolean kwcsettingsGetFileBrowserEnabled = false;
        boolean kwcsettingsGetFileInputVideoEnabled = false;
        boolean kwcsettingsGetFileFilterIsRegex = false;
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath> kwcsettingsGetAdditionalBrowsingPaths = null;
        boolean kwcsettingsGetExternalStorageEnabled = false;
        boolean kwcsettingsGetFileInputPhotosEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl kwcsettingsGetDefaultBrowsingPath = null;
        // Read once into a local so that every getter in this pass uses the same settings object,
        // even if setKwcsettings runs meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x1fff covers bits 0 to 12, so the read phase runs whenever any flag is set.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each mask joins the property's own bit with bit 0 (whole object) and bit 12 (full
            // refresh). For example, 0x1201 = 0x1000 | 0x200 | 0x1, so customDirFilter is re-read
            // only after invalidateAll, a new or fully changed settings object, or a
            // customDirFilter notification.
            if (((dirtyFlags & 0x1201L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getCustomDirFilter()
                        kwcsettingsGetCustomDirFilter = kwcsettings.getCustomDirFilter();
                    }
            }
            if (((dirtyFlags & 0x1401L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getDirFilterIsRegex()
                        kwcsettingsGetDirFilterIsRegex = kwcsettings.getDirFilterIsRegex();
                    }
            }
            if (((dirtyFlags & 0x1041L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getFileBrowserDisplayName()
                        kwcsettingsGetFileBrowserDisplayName = kwcsettings.getFileBrowserDisplayName();
                    }
            }
            if (((dirtyFlags & 0x1081L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getCustomFileFilter()
                        kwcsettingsGetCustomFileFilter = kwcsettings.getCustomFileFilter();
                    }
            }
            // 0x1005 here is 0x1000 | 0x4 | 0x1: the fileBrowserEnabled bit plus the two shared
            // bits.
            if (((dirtyFlags & 0x1005L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getFileBrowserEnabled()
                        kwcsettingsGetFileBrowserEnabled = kwcsettings.getFileBrowserEnabled();
                    }
            }
            if (((dirtyFlags & 0x1011L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getFileInputVideoEnabled()
                        kwcsettingsGetFileInputVideoEnabled = kwcsettings.getFileInputVideoEnabled();
                    }
            }
            if (((dirtyFlags & 0x1101L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getFileFilterIsRegex()
                        kwcsettingsGetFileFilterIsRegex = kwcsettings.getFileFilterIsRegex();
                    }
            }
            // 0x1801 pairs bit 0x800 with the shared bits, so a change to one string field never
            // reloads the list.
            if (((dirtyFlags & 0x1801L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getAdditionalBrowsingPaths()
                        kwcsettingsGetAdditionalBrowsingPaths = kwcsettings.getAdditionalBrowsingPaths();
                    }
            }
            if (((dirtyFlags & 0x1021L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getExternalStorageEnabled()
                        kwcsettingsGetExternalStorageEnabled = kwcsettings.getExternalStorageEnabled();
                    }
            }
            if (((dirtyFlags & 0x1009L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getFileInputPhotosEnabled()
                        kwcsettingsGetFileInputPhotosEnabled = kwcsettings.getFileInputPhotosEnabled();
                    }
            }
            // 0x1003 includes bit 0x2, which is set both by the settings object and by the
            // NamedUrl slot, so either source triggers this read.
            if (((dirtyFlags & 0x1003L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getDefaultBrowsingPath()
                        kwcsettingsGetDefaultBrowsingPath = kwcsettings.getDefaultBrowsingPath();
                    }
                    // Moves observable slot 1 to the NamedUrl just read, so later changes inside
                    // the current path object reach onChangeKwcsettingsDefaultBrowsingPath. It
                    // runs even when kwcsettings is null, in which case it passes null.
                    updateRegistration(1, kwcsettingsGetDefaultBrowsingPath);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1003L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setUrl(this.defaultBrowsingPath, kwcsettingsGetDefaultBrowsingPath);
        }
        // Only a full refresh attaches the eleven inverse listeners; later property changes leave
        // them in place.
        if ((dirtyFlags & 0x1000L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setListener(this.defaultBrowsingPath, defaultBrowsingPathurlAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.dirFilter, dirFiltertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.fileBrowserDisplayName, fileBrowserDisplayNametextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.fileFilter, fileFiltertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView10, mboundView10checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView11, mboundView11listAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView8, mboundView8checkedAttrChanged);
        }
        // Directory filter text: written when bit 0x200, 0x1 or 0x1000 is set.
        if ((dirtyFlags & 0x1201L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.dirFilter, kwcsettingsGetCustomDirFilter);
        }
        // Display-name text: written when bit 0x40, 0x1 or 0x1000 is set.
        if ((dirtyFlags & 0x1041L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.fileBrowserDisplayName, kwcsettingsGetFileBrowserDisplayName);
        }
        // File filter text: written when bit 0x80, 0x1 or 0x1000 is set.
        if ((dirtyFlags & 0x1081L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.fileFilter, kwcsettingsGetCustomFileFilter);
        }
        // Index 1 switch follows fileBrowserEnabled (bit 0x4).
        if ((dirtyFlags & 0x1005L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsGetFileBrowserEnabled);
        }
        // Index 10 switch follows dirFilterIsRegex (bit 0x400).
        if ((dirtyFlags & 0x1401L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView10, kwcsettingsGetDirFilterIsRegex);
        }
        // Index 11 list receives the list reference returned by getAdditionalBrowsingPaths, or
        // null when no settings object is bound.
        if ((dirtyFlags & 0x1801L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView11, kwcsettingsGetAdditionalBrowsingPaths);
        }
        // Index 2 switch follows fileInputPhotosEnabled (bit 0x8).
        if ((dirtyFlags & 0x1009L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsGetFileInputPhotosEnabled);
        }
        // Index 3 switch follows fileInputVideoEnabled (bit 0x10).
        if ((dirtyFlags & 0x1011L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsGetFileInputVideoEnabled);
        }
        // Index 4 switch follows externalStorageEnabled (bit 0x20).
        if ((dirtyFlags & 0x1021L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsGetExternalStorageEnabled);
        }
        // Index 8 switch follows fileFilterIsRegex (bit 0x100).
        if ((dirtyFlags & 0x1101L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsGetFileFilterIsRegex);
        }
    }
    /**
     * Registers the new object in observable slot 0 before storing it, replacing the previous
     * object's registration. It then sets bit 0x1 so that every property is re-read on the next
     * pass. Passing null leaves the views to be filled with the null and false defaults.
     */
    @Override
    public void setKwcsettings(@Nullable KWCSettings Settings) {
        updateRegistration(0, Settings);
        this.mKwcsettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its kwcsettings variable changed.
        notifyPropertyChanged(BR.kwcsettings);
        // Schedules the executeBindings pass that consumes bit 0x1.
        super.requestRebind();
    }
    /**
     * Generic setter keyed by BR id. Only BR.kwcsettings is accepted, and then it returns true;
     * any other id changes nothing and returns false. The value is cast, so passing a
     * non-KWCSettings object for that id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.kwcsettings == variableId) {
                setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.defaultBrowsingPath
        flag 2 (0x4L): kwcsettings.fileBrowserEnabled
        flag 3 (0x8L): kwcsettings.fileInputPhotosEnabled
        flag 4 (0x10L): kwcsettings.fileInputVideoEnabled
        flag 5 (0x20L): kwcsettings.externalStorageEnabled
        flag 6 (0x40L): kwcsettings.fileBrowserDisplayName
        flag 7 (0x80L): kwcsettings.customFileFilter
        flag 8 (0x100L): kwcsettings.fileFilterIsRegex
        flag 9 (0x200L): kwcsettings.customDirFilter
        flag 10 (0x400L): kwcsettings.dirFilterIsRegex
        flag 11 (0x800L): kwcsettings.additionalBrowsingPaths
        flag 12 (0x1000L): null
    flag mapping end*/
}
