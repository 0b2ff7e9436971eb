/*
 * Keeps a DownloadListEntry and the six views of the download detail layout in step in both
 * directions. Entry changes arrive through onFieldChange and onChangeEntry, which set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * only the properties whose bits are set and pushes them into the preference views. The reverse
 * path runs through the InverseBindingListener fields: each one reads a view and calls the
 * matching setter on the entry. Those listeners are attached only in a pass where bit 0x80 is set,
 * and only invalidateAll sets it, which the constructor calls.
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
public class DownloadDetailFragmentBindingImpl extends DownloadDetailFragmentBinding {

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
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    /**
     * The two switches are held here rather than in the base class: mboundView3 is tied to
     * showProgressDialog and mboundView4 to clearOnSessionEnd, as the listeners and
     * executeBindings show.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    // listeners
    private InverseBindingListener downloadActionselectedValueAttrChanged = new InverseBindingListener() {
        // Called through the listener that executeBindings registers on downloadAction; it copies
        // the view's selected int into entry.downloadAction.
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
            // With no entry bound the view's value is dropped, not stored anywhere.
            if (entryJavaLangObjectNull) {




                // If the entry notifies BR.downloadAction for this write, onChangeEntry sets 0x4
                // and the next pass writes the same value back into the view.
                entry.setDownloadAction(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        // Copies the checked state of mboundView3 into entry.showProgressDialog; a notified change
        // comes back as bit 0x8.
        @Override
        public void onChange() {
            // Inverse of entry.showProgressDialog
            //         is entry.setShowProgressDialog((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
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
        // openWithApp feeds two entry fields through separate listeners: this one carries the
        // getAppEntry value into openWithPackage (bit 0x20), the next one the getAppEntryClass
        // value into openWithClassName (bit 0x40).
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

    public DownloadDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a six-slot array by binding index: 0 the scroll view, 1
        // mimeType, 2 downloadAction, 3 and 4 the two switches, 5 openWithApp.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DownloadDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is entry, in slot 0, which
        // setEntry registers and onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference) bindings[5]
            , (ScrollView) bindings[0]
            );
        // Each bound view's tag is cleared once mapBindings has located it.
        this.downloadAction.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mimeType.setTag(null);
        this.openWithApp.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from
        // there.
        setRootTag(root);
        // The field initializer has just set every bit; invalidateAll replaces that with 0x80
        // alone. That bit is in every mask, so the first pass reads all six properties, writes all
        // views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x80 matches every read and write mask, so
                // any other pending bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x80 left from construction, means a pass is still owed.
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
            // Reports false for any id except BR.entry, so a caller can tell this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry Entry) {
        // Moves the change observation in slot 0 from the old entry to the new one; passing null
        // only drops the old one.
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so one setEntry refreshes all six values, but not the
            // listeners, which need 0x80.
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that its entry variable changed.
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false, meaning no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each entry property to its own bit. BR._all sets bit 0, which every read mask contains,
     * so all properties are re-read. Property ids not listed return false and cause no rebind.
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
                    mDirtyFlags |= 0x4L;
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
        // entry.clearOnSessionEnd
        else if (fieldId == BR.clearOnSessionEnd) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // entry.showProgressDialog
        else if (fieldId == BR.showProgressDialog) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // The bits are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when entry is null: null strings, 0 and false are then still
        // written to the views.
        java.lang.String entryMimeType = null;
        int entryDownloadAction = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry entry = mEntry;
        boolean entryClearOnSessionEnd = false;
        java.lang.String entryOpenWithPackage = null;
        boolean entryShowProgressDialog = false;
        java.lang.String entryOpenWithClassName = null;

        // 0xff spans bits 0–7; with none set, no property is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each read mask joins a property bit with bit 0 (entry replaced) and bit 7 (full
            // invalidate); here 0xa1 = 0x80 | 0x20 | 0x1 for openWithPackage.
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
            // downloadAction uses 0x85 = 0x80 | 0x4 | 0x1, matching the 0x4 that onChangeEntry
            // sets for it.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (entry != null) {
                        // read entry.downloadAction
                        entryDownloadAction = entry.getDownloadAction();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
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
        // Each write reuses its read mask, so a view is written only when its value was read in
        // this pass. Example: a lone mimeType change gives dirtyFlags 0x2, which meets only 0x83,
        // so only the mimeType view is touched.
        if ((dirtyFlags & 0x85L) != 0) {

            KWOptionsPreference.setSelectedValue(this.downloadAction, entryDownloadAction);
        }
        // Listeners go on only in a pass with 0x80; passes started by setEntry or property changes
        // leave the ones already attached.
        if ((dirtyFlags & 0x80L) != 0) {

            KWOptionsPreference.setListener(this.downloadAction, downloadActionselectedValueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWEditTextPreference.setListener(this.mimeType, mimeTypetextAttrChanged);
            AppSelectPreference.setListener(this.openWithApp, openWithAppappEntryAttrChanged);
            AppSelectPreference.setEntryClassListener(this.openWithApp, openWithAppappEntryClassAttrChanged);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView3, entryShowProgressDialog);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView4, entryClearOnSessionEnd);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            KWEditTextPreference.setText(this.mimeType, entryMimeType);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // openWithApp receives its package and class values through two separate setters,
            // package first, each under its own bit.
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
        flag 2 (0x4L): entry.downloadAction
        flag 3 (0x8L): entry.showProgressDialog
        flag 4 (0x10L): entry.clearOnSessionEnd
        flag 5 (0x20L): entry.openWithPackage
        flag 6 (0x40L): entry.openWithClassName
        flag 7 (0x80L): null
    flag mapping end*/
}
