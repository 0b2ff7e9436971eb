/*
 * Keeps a KWCSettings model and the download-manager preference views of the wide layout in sync,
 * in both directions. A model change, or a call to setKwcsettings, sets bits in mDirtyFlags and
 * schedules executeBindings. executeBindings takes a snapshot of the flags, clears them, reads
 * only the model properties whose bits are set, and pushes those values into the views. In the
 * other direction, each view gets a listener on the first full pass; when the user edits the view,
 * the listener reads the new value and writes it into the model, provided a model is set. Local
 * field 0 observes the settings object and local field 1 observes the NamedUrl that it currently
 * holds as downloadDirectory.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

public class DownloadManagerFragmentBindingW840dpImpl extends DownloadManagerFragmentBinding  {

    /**
     * No included layouts, so mapBindings only walks this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views carry ids but no expressions; they fill binding slots 8 and 9, which the
        // private constructor passes up as the select-MIME and get-MIME preferences.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.select_mime, 8);
        sViewsWithIds.put(AppResources.id.get_mime, 9);
    }
    // views
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    /**
     * The two switch views live only in this class because the superclass has no fields for them:
     * slot 3 shows displayPdfs and slot 5 shows allowMobileDownloads.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener downloadBehaviorselectedValueAttrChanged = new InverseBindingListener() {
        // Runs when the downloadBehavior options view reports a new selection, and copies that
        // selection into sessionEndDownloadBehavior.
        @Override
        public void onChange() {
            // Inverse of model.sessionEndDownloadBehavior
            //         is model.setSessionEndDownloadBehavior((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(downloadBehavior);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            // The null check and the setter both use the same local reference, so a model swapped
            // in between cannot receive half of the update.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                // If the model then notifies sessionEndDownloadBehavior, bit 0x10 is set and the
                // next pass writes the value back into the same view.
                model.setSessionEndDownloadBehavior(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener downloadDirectoryurlAttrChanged = new InverseBindingListener() {
        // Copies the URL from the directory view into the model's downloadDirectory.
        @Override
        public void onChange() {
            // Inverse of model.downloadDirectory
            //         is model.setDownloadDirectory((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl callbackArg_0 = UriPreference.getUrl(downloadDirectory);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            modelJavaLangObjectNull = (model) != (null);
            // With no model bound, the edit is not stored anywhere.
            if (modelJavaLangObjectNull) {




                // If the model notifies downloadDirectory after this call, bit 0x2 makes the next
                // pass read the new NamedUrl and re-register local field 1 on it.
                model.setDownloadDirectory(((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener downloadListlistAttrChanged = new InverseBindingListener() {
        // Copies the list held by the downloadList view into the model.
        @Override
        public void onChange() {
            // Inverse of model.downloadList
            //         is model.setDownloadList((java.util.ArrayList) callbackArg_0)
            java.util.ArrayList callbackArg_0 = KWListPreference.getList(downloadList);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                // A later downloadList notification sets bit 0x80, which is part of mask 0x181 in
                // executeBindings.
                model.setDownloadList(((java.util.ArrayList) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener downloadWarnTimevalueAttrChanged = new InverseBindingListener() {
        // Copies the number picker's value into downloadWarnTime; bit 0x4 tracks it on the way
        // back.
        @Override
        public void onChange() {
            // Inverse of model.downloadWarnTime
            //         is model.setDownloadWarnTime((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(downloadWarnTime);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setDownloadWarnTime(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        // Listener for the slot-3 switch, which backs displayPdfs.
        @Override
        public void onChange() {
            // Inverse of model.displayPdfs
            //         is model.setDisplayPdfs((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                // A displayPdfs change (bit 0x8) also drives the popupMode dependency in
                // executeBindings, so this switch controls the PDF popup option.
                model.setDisplayPdfs(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        // Listener for the slot-5 switch, which backs allowMobileDownloads (bit 0x20).
        @Override
        public void onChange() {
            // Inverse of model.allowMobileDownloads
            //         is model.setAllowMobileDownloads((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setAllowMobileDownloads(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener popupModeselectedValueAttrChanged = new InverseBindingListener() {
        // Copies the popupMode selection into pdfPopupMode (bit 0x40).
        @Override
        public void onChange() {
            // Inverse of model.pdfPopupMode
            //         is model.setPdfPopupMode((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(popupMode);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings model = mKwcsettings;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPdfPopupMode(((int) (callbackArg_0)));
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 10 slots, indices 0 to 9, from the root view; the private constructor then
     * consumes that array.
     */
    public DownloadManagerFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DownloadManagerFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2: the settings object and its downloadDirectory. Slot order
        // here must match the superclass parameters: 4 downloadBehavior, 1 downloadDirectory, 7
        // downloadList, 2 downloadWarnTime, 9 get-MIME, 6 popupMode, 0 scrollView, 8 select-MIME.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DownloadListPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.MimeFromUrlPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.SelectMimePreference) bindings[8]
            );
        // Clears the tags that were used to locate the bound views, so those views start with no
        // tag.
        this.downloadBehavior.setTag(null);
        this.downloadDirectory.setTag(null);
        this.downloadList.setTag(null);
        this.downloadWarnTime.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.popupMode.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first pass with only bit 0x100 set, which installs every listener and
        // reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone is enough for a full refresh, because every mask in
                // executeBindings includes 0x100 (for example 0x121 = 0x100 | 0x20 | 0x1).
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. Because the field starts as all ones, a binding is
            // pending even before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.kwcsettings is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // kwcsettings
        if (BR.kwcsettings == variableId) {
            // A variable of the wrong type fails the cast with a ClassCastException.
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves local field 0's observation to the new object before the reference is stored, so
        // later notifications from the old model are no longer routed to onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 appears in every property mask, so a new model, even a null one, re-reads
            // all seven properties. With null, each view receives 0, false or null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification by local field id; returning true asks the binding to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsDownloadDirectory((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // kwcsettings.downloadDirectory
        else if (fieldId == BR.downloadDirectory) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // kwcsettings.downloadWarnTime
        else if (fieldId == BR.downloadWarnTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // kwcsettings.displayPdfs
        else if (fieldId == BR.displayPdfs) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // kwcsettings.sessionEndDownloadBehavior
        else if (fieldId == BR.sessionEndDownloadBehavior) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // kwcsettings.allowMobileDownloads
        else if (fieldId == BR.allowMobileDownloads) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // kwcsettings.pdfPopupMode
        else if (fieldId == BR.pdfPopupMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // kwcsettings.downloadList
        else if (fieldId == BR.downloadList) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Field ids not listed here are ignored and do not trigger a rebind.
        return false;
    }
    /**
     * Observes the NamedUrl object itself, not the settings property that holds it.
     */
    private boolean onChangeKwcsettingsDownloadDirectory(com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl KwcsettingsDownloadDirectory, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            // Uses the same bit 0x2 as a replacement of the property, so a change inside the
            // current NamedUrl re-runs setUrl on the directory view.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Field-level notifications from the NamedUrl other than BR._all are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under one lock, so any change that arrives
        // during this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int kwcsettingsSessionEndDownloadBehavior = 0;
        int kwcsettingsPdfPopupMode = 0;
        boolean kwcsettingsDisplayPdfs = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl kwcsettingsDownloadDirectory = null;
        int kwcsettingsDownloadWarnTime = 0;
        boolean kwcsettingsAllowMobileDownloads = false;
        // The model is read once, so every getter in this pass sees the same object.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.util.ArrayList kwcsettingsDownloadList = null;

        // Mask 0x1ff covers all nine bits. Example: if only displayPdfs changed, flags = 0x8;
        // 0x109 & 0x8 is nonzero, so only displayPdfs is read and pushed, while 0x121 & 0x8 = 0
        // skips allowMobileDownloads.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x121L) != 0)) {

                    // With no model, each local keeps its default (0, false or null), and that
                    // default is still pushed to the view below.
                    if (kwcsettings != null) {
                        // read kwcsettings.allowMobileDownloads
                        kwcsettingsAllowMobileDownloads = kwcsettings.getAllowMobileDownloads();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.displayPdfs
                        kwcsettingsDisplayPdfs = kwcsettings.getDisplayPdfs();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.pdfPopupMode
                        kwcsettingsPdfPopupMode = kwcsettings.getPdfPopupMode();
                    }
            }
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sessionEndDownloadBehavior
                        kwcsettingsSessionEndDownloadBehavior = kwcsettings.getSessionEndDownloadBehavior();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.downloadList
                        kwcsettingsDownloadList = kwcsettings.getDownloadList();
                    }
            }
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.downloadWarnTime
                        kwcsettingsDownloadWarnTime = kwcsettings.getDownloadWarnTime();
                    }
            }
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (kwcsettings != null) {
                        // read kwcsettings.downloadDirectory
                        kwcsettingsDownloadDirectory = kwcsettings.getDownloadDirectory();
                    }

                    // Re-registration runs even when the value is null, so local field 1 stops
                    // watching the previous NamedUrl whenever the property is replaced or the
                    // model goes away.
                    updateRegistration(1, kwcsettingsDownloadDirectory);
            }
        }
        if ((dirtyFlags & 0x111L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.downloadBehavior, kwcsettingsSessionEndDownloadBehavior);
        }
        // Listeners are attached only on a pass that carries bit 0x100, which only invalidateAll
        // sets, so they are installed once and never re-attached on each change.
        if ((dirtyFlags & 0x100L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.downloadBehavior, downloadBehaviorselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setListener(this.downloadDirectory, downloadDirectoryurlAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.downloadList, downloadListlistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.downloadWarnTime, downloadWarnTimevalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.popupMode, popupModeselectedValueAttrChanged);
        }
        // Reaches the directory view on a new model (0x1), a property replacement (0x2) or a
        // change inside the NamedUrl itself (0x2).
        if ((dirtyFlags & 0x103L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setUrl(this.downloadDirectory, kwcsettingsDownloadDirectory);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.downloadList, kwcsettingsDownloadList);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.downloadWarnTime, kwcsettingsDownloadWarnTime);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsDisplayPdfs);
            // The popupMode view's dependency state follows displayPdfs, so it is updated in the
            // same branch as the slot-3 switch.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.popupMode, kwcsettingsDisplayPdfs);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsAllowMobileDownloads);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.popupMode, kwcsettingsPdfPopupMode);
        }
    }
}
