/*
 * Does the same two-way binding as the other DownloadDetailFragmentBinding implementation, for a
 * layout in which downloadAction and the showProgressDialog switch have swapped binding indices.
 * Entry changes set bits in mDirtyFlags through onChangeEntry, and executeBindings takes and
 * clears those bits and writes only the affected views. User edits travel back through the
 * InverseBindingListener fields into the entry's setters. Here bit 0x4 belongs to
 * showProgressDialog and 0x8 to downloadAction, so every mask must be read against this file's own
 * flag mapping.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

@SuppressWarnings("unchecked")
public class DownloadDetailFragmentBindingW840dpImpl extends DownloadDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings that this layout has no included layouts and no views collected
        // by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    /**
     * mboundView2 is the showProgressDialog switch and mboundView4 the clearOnSessionEnd switch in
     * this layout.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    // listeners
    private InverseBindingListener downloadActionselectedValueAttrChanged = new InverseBindingListener() {
        // Copies the selected int of downloadAction into entry.downloadAction; a notified change
        // comes back as bit 0x8 in this file.
        @Override
        public void onChange() {
            // Inverse of entry.downloadAction
            //         is entry.setDownloadAction((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(downloadAction);
            // localize variables for thread safety
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            // Without a bound entry the view's value is simply dropped.
            if (entryJavaLangObjectNull) {




                entry.setDownloadAction(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        // Copies the checked state of mboundView2 into entry.showProgressDialog; a notified change
        // comes back as bit 0x4 here.
        @Override
        public void onChange() {
            // Inverse of entry.showProgressDialog
            //         is entry.setShowProgressDialog((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setShowProgressDialog(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        // Copies the checked state of mboundView4 into entry.clearOnSessionEnd; a notified change
        // comes back as bit 0x10.
        @Override
        public void onChange() {
            // Inverse of entry.clearOnSessionEnd
            //         is entry.setClearOnSessionEnd((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setClearOnSessionEnd(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mimeTypetextAttrChanged = new InverseBindingListener() {
        // Copies the mimeType view's text into entry.mimeType; a notified change comes back as bit
        // 0x2.
        @Override
        public void onChange() {
            // Inverse of entry.mimeType
            //         is entry.setMimeType((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(mimeType);
            // localize variables for thread safety
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setMimeType(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener openWithAppappEntryAttrChanged = new InverseBindingListener() {
        // The getAppEntry value of openWithApp goes to openWithPackage (bit 0x20); the following
        // listener carries the getAppEntryClass value to openWithClassName (bit 0x40).
        @Override
        public void onChange() {
            // Inverse of entry.openWithPackage
            //         is entry.setOpenWithPackage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = AppSelectPreference.getAppEntry(openWithApp);
            // localize variables for thread safety
            // entry != null
            boolean entryJavaLangObjectNull = false;
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                // If the entry notifies this write, the next pass sets the same value back on
                // openWithApp.
                entry.setOpenWithPackage(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener openWithAppappEntryClassAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entry.openWithClassName
            //         is entry.setOpenWithClassName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = AppSelectPreference.getAppEntryClass(openWithApp);
            // localize variables for thread safety
            // entry != null
            boolean entryJavaLangObjectNull = false;
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setOpenWithClassName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public DownloadDetailFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 the scroll view, 1 mimeType, 2 the showProgressDialog
        // switch, 3 downloadAction, 4 the clearOnSessionEnd switch, 5 openWithApp.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DownloadDetailFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3, not 2, is handed to the base class as downloadAction, since this layout orders
        // its views differently.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference) bindings[5]
            , (ScrollView) bindings[0]
            );
        // Each bound view's tag is cleared once mapBindings has located it.
        this.downloadAction.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mimeType.setTag(null);
        this.openWithApp.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from
        // there.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80, which every mask contains, so the first
        // pass reads everything and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 outright is enough because it already matches every read and
                // write mask.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // entry
        if (BR.entry == variableId) {
            setEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry) variable);
        }
        else {
            // Only BR.entry is known to this layout; any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry Entry) {
        // Swaps the slot 0 observation from the previous entry to this one; null just drops the
        // old observation.
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so all six values are refreshed while the listeners
            // stay as they are.
            mDirtyFlags |= 0x1L;
        }
        // Informs observers of this binding that the entry variable changed.
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry) object, fieldId);
        }
        return false;
    }
    /**
     * Maps entry properties to this file's bits: mimeType 0x2, showProgressDialog 0x4,
     * downloadAction 0x8, clearOnSessionEnd 0x10, openWithPackage 0x20, openWithClassName 0x40.
     * BR._all sets 0x1, which re-reads them all; unlisted ids return false.
     */
    private boolean onChangeEntry(com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry Entry, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // entry.downloadAction
        else if (fieldId == BR.downloadAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // entry.mimeType
        else if (fieldId == BR.mimeType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // entry.showProgressDialog
        else if (fieldId == BR.showProgressDialog) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // entry.clearOnSessionEnd
        else if (fieldId == BR.clearOnSessionEnd) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // entry.openWithPackage
        else if (fieldId == BR.openWithPackage) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // entry.openWithClassName
        else if (fieldId == BR.openWithClassName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so bits set during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When entry is null these defaults remain and are still written to the views.
        java.lang.String entryMimeType = null;
        int entryDownloadAction = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;
        boolean entryClearOnSessionEnd = false;
        java.lang.String entryOpenWithPackage = null;
        boolean entryShowProgressDialog = false;
        java.lang.String entryOpenWithClassName = null;

        // 0xff covers bits 0–7; if none is set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {
                    if (entry != null) {
                        // read entry.openWithPackage
                        entryOpenWithPackage = entry.getOpenWithPackage();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                    if (entry != null) {
                        // read entry.mimeType
                        entryMimeType = entry.getMimeType();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (entry != null) {
                        // read entry.clearOnSessionEnd
                        entryClearOnSessionEnd = entry.getClearOnSessionEnd();
                    }
            }
            // downloadAction is read under 0x89 = 0x80 | 0x8 | 0x1 because this file gives it bit
            // 0x8.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (entry != null) {
                        // read entry.downloadAction
                        entryDownloadAction = entry.getDownloadAction();
                    }
            }
            // showProgressDialog is read under 0x85 = 0x80 | 0x4 | 0x1, matching its bit 0x4 here.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (entry != null) {
                        // read entry.showProgressDialog
                        entryShowProgressDialog = entry.getShowProgressDialog();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (entry != null) {
                        // read entry.openWithClassName
                        entryOpenWithClassName = entry.getOpenWithClassName();
                    }
            }
        }
        // Each write reuses its read mask. Example: a lone downloadAction change gives 0x8, which
        // meets only 0x89, so only this view is updated.
        if ((dirtyFlags & 0x89L) != 0) {

            KWOptionsPreference.setSelectedValue(this.downloadAction, entryDownloadAction);
        }
        // Listeners are attached only in a pass carrying 0x80, which comes from invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            KWOptionsPreference.setListener(this.downloadAction, downloadActionselectedValueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWEditTextPreference.setListener(this.mimeType, mimeTypetextAttrChanged);
            AppSelectPreference.setListener(this.openWithApp, openWithAppappEntryAttrChanged);
            AppSelectPreference.setEntryClassListener(this.openWithApp, openWithAppappEntryClassAttrChanged);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // A lone showProgressDialog change (0x4) meets only 0x85 and updates just mboundView2.
            KWSwitchPreference.setChecked(this.mboundView2, entryShowProgressDialog);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView4, entryClearOnSessionEnd);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            KWEditTextPreference.setText(this.mimeType, entryMimeType);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // openWithApp takes the package value first and the class value after, each under its
            // own bit.
            AppSelectPreference.setAppEntry(this.openWithApp, entryOpenWithPackage);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            AppSelectPreference.setAppEntryClass(this.openWithApp, entryOpenWithClassName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): entry.mimeType
        flag 2 (0x4L): entry.showProgressDialog
        flag 3 (0x8L): entry.downloadAction
        flag 4 (0x10L): entry.clearOnSessionEnd
        flag 5 (0x20L): entry.openWithPackage
        flag 6 (0x40L): entry.openWithClassName
        flag 7 (0x80L): null
    flag mapping end*/
}
