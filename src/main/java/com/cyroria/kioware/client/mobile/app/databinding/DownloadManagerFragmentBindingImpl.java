/*
 * Binds one KWCSettings object both ways to the preference widgets of a download-manager screen.
 * The constructor finds the views, then invalidateAll marks everything dirty and asks for a
 * rebind. Each settings property change sets its own bit in mDirtyFlags through
 * onChangeKwcsettings. executeBindings then reads only the properties whose bits are set and
 * pushes them into the widgets. In the other direction, the InverseBindingListener fields copy a
 * widget's new value back into the settings object. Those listeners are attached only on a full
 * invalidation pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DownloadListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.MimeFromUrlPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.SelectMimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

import java.util.ArrayList;

public class DownloadManagerFragmentBindingImpl extends DownloadManagerFragmentBinding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions, mapped to the slots they take in the array
     * from mapBindings. select_mime goes to slot 8 and get_mime to slot 9, after the tagged views
     * in slots 0 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.select_mime, 8);
        sViewsWithIds.put(AppResources.id.get_mime, 9);
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView4;
    /**
     * Second bare switch, at slot 5, carrying displayPdfs; the one above is slot 4, carrying
     * allowMobileDownloads.
     */
    @NonNull
    private final KWSwitchPreference mboundView5;
    // listeners
    private InverseBindingListener downloadBehaviorselectedValueAttrChanged = new InverseBindingListener() {
        // Reads the option the user picked and stores it as the session-end download behavior; a
        // change made while no settings object is bound is dropped.
        @Override
        public void onChange() {
            // Inverse of: KWOptionsPreference.getSelectedValue(downloadBehavior)
            //         is: KWOptionsPreference.setSelectedValue(downloadBehavior, int)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(downloadBehavior);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // Reads mKwcsettings once into a local, so the null check and the setter both act on
            // the same object.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSessionEndDownloadBehavior(callbackArg_0);
            }
        }
    };
    /**
     * Copies the NamedUrl now shown by the directory widget into the settings object.
     */
    private InverseBindingListener downloadDirectoryurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: UriPreference.getUrl(downloadDirectory)
            //         is: UriPreference.setUrl(downloadDirectory, NamedUrl)
            NamedUrl callbackArg_0 = UriPreference.getUrl(downloadDirectory);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setDownloadDirectory(callbackArg_0);
            }
        }
    };
    /**
     * Writes the widget's current list back as the settings download list.
     */
    private InverseBindingListener downloadListlistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWListPreference.getList(downloadList)
            //         is: KWListPreference.setList(downloadList, ArrayList)
            ArrayList callbackArg_0 = KWListPreference.getList(downloadList);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setDownloadList(callbackArg_0);
            }
        }
    };
    /**
     * Copies the number-picker value into the settings' download warning time.
     */
    private InverseBindingListener downloadWarnTimevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWNumberPickerPreference.getValue(downloadWarnTime)
            //         is: KWNumberPickerPreference.setValue(downloadWarnTime, int)
            int callbackArg_0 = KWNumberPickerPreference.getValue(downloadWarnTime);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setDownloadWarnTime(callbackArg_0);
            }
        }
    };
    /**
     * Copies the switch at slot 4 into allowMobileDownloads when the user toggles it.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWSwitchPreference.getChecked(mboundView4)
            //         is: KWSwitchPreference.setChecked(mboundView4, boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setAllowMobileDownloads(callbackArg_0);
            }
        }
    };
    /**
     * Copies the switch at slot 5 into displayPdfs. Through the settings object's own change
     * notice, this also re-enables or disables popupMode on the next binding pass.
     */
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWSwitchPreference.getChecked(mboundView5)
            //         is: KWSwitchPreference.setChecked(mboundView5, boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView5);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setDisplayPdfs(callbackArg_0);
            }
        }
    };
    /**
     * Stores the option picked in popupMode as the PDF popup mode.
     */
    private InverseBindingListener popupModeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: KWOptionsPreference.getSelectedValue(popupMode)
            //         is: KWOptionsPreference.setSelectedValue(popupMode, int)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(popupMode);
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setPdfPopupMode(callbackArg_0);
            }
        }
    };

    /**
     * Builds the array of 10 views for this root, using the tagged views plus the two entries from
     * sViewsWithIds, and hands it to the private constructor.
     */
    public DownloadManagerFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DownloadManagerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sets the number of observable slots: slot 0 for the settings object and slot 1 for
        // its downloadDirectory. The array indices given here must match the slots in
        // sViewsWithIds and the tags in the layout.
        super(bindingComponent, root, 2
            , (KWOptionsPreference) bindings[2]
            , (UriPreference) bindings[1]
            , (DownloadListPreference) bindings[7]
            , (KWNumberPickerPreference) bindings[3]
            , (MimeFromUrlPreference) bindings[9]
            , (KWOptionsPreference) bindings[6]
            , (ScrollView) bindings[0]
            , (SelectMimePreference) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find each view, so they no longer hold
        // layout tag strings.
        this.downloadBehavior.setTag(null);
        this.downloadDirectory.setTag(null);
        this.downloadList.setTag(null);
        this.downloadWarnTime.setTag(null);
        this.mboundView4 = (KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.popupMode.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves only the 0x100 full-refresh bit set, and every mask in executeBindings contains
        // it, so the first pass sets every widget and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits instead of adding to them, because 0x100 alone already
                // triggers all work in executeBindings.
                mDirtyFlags = 0x100L;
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
        // Returns false for any variable id other than kwcsettings, which tells the caller this
        // layout has no such variable.
        boolean variableSet = true;
        // 241: kwcsettings variable id
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Moves the slot-0 observer from the old settings object to the new one before storing it,
        // so changes to the old object stop marking this binding dirty. A null argument only
        // removes the observer.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so swapping the object makes the next pass
            // reread all properties. With null, the widgets get null, false or 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends the change to the handler for the slot it came from. Returning false means the
        // change needs no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsDownloadDirectory((NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property change on the settings object into its dirty bit. Example: a displayPdfs
     * change sets 0x20, and in executeBindings only the 0x121 mask matches it. So only mboundView5
     * and the dependency of popupMode are refreshed.
     */
    private boolean onChangeKwcsettings(KWCSettings kwcsettings, int fieldId) {
        // 0: all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // downloadDirectory
        else if (fieldId == BR.downloadDirectory) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // sessionEndDownloadBehavior
        else if (fieldId == BR.sessionEndDownloadBehavior) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // downloadWarnTime
        else if (fieldId == BR.downloadWarnTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // allowMobileDownloads
        else if (fieldId == BR.allowMobileDownloads) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // displayPdfs
        else if (fieldId == BR.displayPdfs) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // pdfPopupMode
        else if (fieldId == BR.pdfPopupMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // downloadList
        else if (fieldId == BR.downloadList) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Ids not listed here touch no bound widget, so they request no rebind.
        return false;
    }
    /**
     * Handles notices raised by the NamedUrl itself in slot 1. Any change inside it sets 0x2, so
     * the directory widget is set again even though the settings object's reference did not
     * change.
     */
    private boolean onChangeKwcsettingsDownloadDirectory(NamedUrl kwcsettingsDownloadDirectory, int fieldId) {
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
        // Takes the pending bits and clears them under the lock. A change that arrives while this
        // pass runs then sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // kwcsettings.downloadDirectory
        NamedUrl kwcsettingsDownloadDirectory = null;
        // kwcsettings.allowMobileDownloads
        boolean kwcsettingsAllowMobileDownloads = false;
        // kwcsettings.pdfPopupMode
        int kwcsettingsPdfPopupMode = 0;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.downloadList
        ArrayList kwcsettingsDownloadList = null;
        // kwcsettings.displayPdfs
        boolean kwcsettingsDisplayPdfs = false;
        // kwcsettings.sessionEndDownloadBehavior
        int kwcsettingsSessionEndDownloadBehavior = 0;
        // kwcsettings.downloadWarnTime
        int kwcsettingsDownloadWarnTime = 0;



        // 0x103 covers a full refresh (0x100), the object being swapped or all of it changing
        // (0x1), and downloadDirectory changing (0x2).
        if ((dirtyFlags & 0x103L) != 0) {


                if (kwcsettings != null) {
                    // read kwcsettings.downloadDirectory
                    kwcsettingsDownloadDirectory = kwcsettings.getDownloadDirectory();
                }
                // Moves the slot-1 observer onto the NamedUrl just read, or clears it when the
                // value is null. Without this, edits inside a new directory object would not reach
                // the widget.
                updateRegistration(1, kwcsettingsDownloadDirectory);
        }
        // Each mask below is 0x101 plus that property's own bit, so the matching getter runs only
        // when its value may have changed.
        if ((dirtyFlags & 0x111L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.allowMobileDownloads
                    kwcsettingsAllowMobileDownloads = kwcsettings.getAllowMobileDownloads();
                }
        }
        if ((dirtyFlags & 0x141L) != 0) {


                if (kwcsettings != null) {
                    // read kwcsettings.pdfPopupMode
                    kwcsettingsPdfPopupMode = kwcsettings.getPdfPopupMode();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.downloadList
                    kwcsettingsDownloadList = kwcsettings.getDownloadList();
                }
        }
        if ((dirtyFlags & 0x121L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.displayPdfs
                    kwcsettingsDisplayPdfs = kwcsettings.getDisplayPdfs();
                }
        }
        if ((dirtyFlags & 0x105L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.sessionEndDownloadBehavior
                    kwcsettingsSessionEndDownloadBehavior = kwcsettings.getSessionEndDownloadBehavior();
                }
        }
        if ((dirtyFlags & 0x109L) != 0) {



                if (kwcsettings != null) {
                    // read kwcsettings.downloadWarnTime
                    kwcsettingsDownloadWarnTime = kwcsettings.getDownloadWarnTime();
                }
        }
        // Widgets are written only when their mask matches. Any property not read in this pass
        // keeps its current widget state.
        if ((dirtyFlags & 0x105L) != 0) {
            KWOptionsPreference.setSelectedValue(this.downloadBehavior, kwcsettingsSessionEndDownloadBehavior);
        }
        // Listeners are attached only on a full refresh, so later partial passes do not attach
        // them again.
        if ((dirtyFlags & 0x100L) != 0) {
            KWOptionsPreference.setListener(this.downloadBehavior, downloadBehaviorselectedValueAttrChanged);
            UriPreference.setListener(this.downloadDirectory, downloadDirectoryurlAttrChanged);
            KWListPreference.setListener(this.downloadList, downloadListlistAttrChanged);
            KWNumberPickerPreference.setListener(this.downloadWarnTime, downloadWarnTimevalueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
            KWOptionsPreference.setListener(this.popupMode, popupModeselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            UriPreference.setUrl(this.downloadDirectory, kwcsettingsDownloadDirectory);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            KWListPreference.setList(this.downloadList, kwcsettingsDownloadList);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            KWNumberPickerPreference.setValue(this.downloadWarnTime, kwcsettingsDownloadWarnTime);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsAllowMobileDownloads);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // The same displayPdfs value checks the switch and sets the dependency of popupMode,
            // so the two widgets always change together.
            KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsDisplayPdfs);
            KWPreference.setDependency(this.popupMode, kwcsettingsDisplayPdfs);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            KWOptionsPreference.setSelectedValue(this.popupMode, kwcsettingsPdfPopupMode);
        }
    }
    /**
     * Bit layout: 0x1 is the settings object or all of it, 0x2 to 0x80 are downloadDirectory,
     * sessionEndDownloadBehavior, downloadWarnTime, allowMobileDownloads, displayPdfs,
     * pdfPopupMode and downloadList, and 0x100 is a full refresh. The constructor replaces the
     * all-ones start value through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
