/*
 * Keeps a dialog form for one AttractScreen entry in sync in both directions. executeBindings
 * copies the entry's url, override URL, type and duration into the views, and four
 * InverseBindingListener fields copy user edits back into the entry through its setters. Changes
 * are recorded as bits in mDirtyFlags by setListEntry, by onChangeListEntry when the observed
 * entry reports a property change, and by invalidateAll; executeBindings then consumes them in one
 * pass. The view listeners are attached only on a full invalidation, which the constructor
 * triggers, so the first bind both fills the form and starts the write-back path.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.NumberPickerBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup;

public class WebPageListDialogBindingImpl extends WebPageListDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener durationandroidValueAttrChanged = new InverseBindingListener() {
        // Reads the picker's current value and stores it as the entry's duration. When no entry is
        // bound, the value stays only in the picker and nothing is written.
        @Override
        public void onChange() {
            // Inverse of listEntry.duration
            //         is listEntry.setDuration((int) callbackArg_0)
            int callbackArg_0 = duration.getValue();
            // localize variables for thread safety
            // listEntry
            AttractScreen listEntry = mListEntry;
            // listEntry != null
            boolean listEntryJavaLangObjectNull = false;

            listEntryJavaLangObjectNull = (listEntry) != (null);
            if (listEntryJavaLangObjectNull) {
                listEntry.setDuration(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Fired through the text watcher that executeBindings installs on mboundView2. It copies the
     * edited text into the entry's url, or does nothing if no entry is bound.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of listEntry.url
            //         is listEntry.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // listEntry
            AttractScreen listEntry = mListEntry;
            // listEntry != null
            boolean listEntryJavaLangObjectNull = false;

            listEntryJavaLangObjectNull = (listEntry) != (null);
            if (listEntryJavaLangObjectNull) {
                listEntry.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same path as the url listener, but it feeds the override URL field (mboundView4) into
     * setOverrideUrl.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of listEntry.overrideUrl
            //         is listEntry.setOverrideUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // listEntry
            AttractScreen listEntry = mListEntry;
            // listEntry != null
            boolean listEntryJavaLangObjectNull = false;

            listEntryJavaLangObjectNull = (listEntry) != (null);
            if (listEntryJavaLangObjectNull) {
                listEntry.setOverrideUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the radio group's selected index into the entry's type. If the entry then reports
     * BR.type, bit 0x4 is set and the next bind re-evaluates which start page fields are visible.
     */
    private InverseBindingListener typeselectedIndexAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of listEntry.type
            //         is listEntry.setType((int) callbackArg_0)
            int callbackArg_0 = IndexedRadioGroup.getSelectedIndex(type);
            // localize variables for thread safety
            // listEntry
            AttractScreen listEntry = mListEntry;
            // listEntry != null
            boolean listEntryJavaLangObjectNull = false;

            listEntryJavaLangObjectNull = (listEntry) != (null);
            if (listEntryJavaLangObjectNull) {
                listEntry.setType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Bits: 0x1 entry replaced or all its properties changed, 0x2 url, 0x4 type, 0x8 overrideUrl,
     * 0x10 duration, 0x20 full invalidation. Starting at -1 sets every bit, so hasPendingBindings
     * is true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public WebPageListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 8 bound views into an array indexed by binding index.
        // Both lookup tables are null, so there are no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WebPageListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setListEntry uses for the
        // entry. bindings[7] is the duration picker and bindings[5] the type radio group; the base
        // class exposes both.
        super(bindingComponent, root, 1
            , (NumberPicker) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup) bindings[5]
            );
        // Clears the tags the layout used to locate bound views; setRootTag then tags the root
        // with this binding.
        this.duration.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        // Schedules the first bind with bit 0x20, which every mask in executeBindings includes, so
        // all views get filled and all listeners attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced. Nothing is lost, because
                // 0x20 alone passes every check in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, and again whenever a change sets
            // a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.listEntry is accepted. Any other id returns false without touching the variable,
        // so the caller can offer it elsewhere; a value of the wrong type fails at the cast.
        boolean variableSet = true;
            // listEntry
            if (BR.listEntry == variableId) {
                setListEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListEntry(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen ListEntry) {
        // Makes the new entry the observed object for slot 0, replacing the previous one, so its
        // property changes reach onFieldChange case 0.
        updateRegistration(0, ListEntry);
        this.mListEntry = ListEntry;
        synchronized(this) {
            // Bit 0x1 is in every data mask, so a new entry rebinds every data-bound view.
            // Listeners are not reattached; they read mListEntry each time they fire.
            mDirtyFlags |= 0x1L;
        }
        // listEntry
        notifyPropertyChanged(BR.listEntry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id reports no change, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeListEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListEntry(com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen ListEntry, int fieldId) {
        // all fields
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // url
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // type
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // overrideUrl
        else if (fieldId == BR.overrideUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // duration
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen listEntry = mListEntry;
        java.lang.String listEntryUrl = null;
        int listEntryDuration = 0;
        int listEntryType = 0;
        boolean listEntryTypeInt0 = false;
        int startPageVisibility = 0;
        java.lang.String listEntryOverrideUrl = null;

        // 0x3f covers bits 0x1 to 0x20. With a null entry the locals keep their defaults, so the
        // form shows empty text, duration 0 and type 0, which leaves the start page fields
        // visible.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x25 is full invalidation, type or entry. Example: after typing in the URL field the
            // flags are 0x2. 0x2 & 0x23 rebinds the URL, while 0x2 & 0x25, 0x2 & 0x31 and 0x2 &
            // 0x29 are all 0, so the type, duration and override views stay untouched.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (listEntry != null) {
                        // read listEntry.type
                        listEntryType = listEntry.getType();
                    }

                // read (listEntry.type) == (0)
                listEntryTypeInt0 = (listEntryType) == (0);
                if((dirtyFlags & 0x25L) != 0) {
                    if(listEntryTypeInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // the start page fields are shown only for type 0
                    startPageVisibility = ((listEntryTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x31 is full invalidation, duration or entry.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (listEntry != null) {
                        // read listEntry.duration
                        listEntryDuration = listEntry.getDuration();
                    }
            }
            // 0x23 is full invalidation, url or entry.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (listEntry != null) {
                        // read listEntry.url
                        listEntryUrl = listEntry.getUrl();
                    }
            }
            // 0x29 is full invalidation, overrideUrl or entry.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (listEntry != null) {
                        // read listEntry.overrideUrl
                        listEntryOverrideUrl = listEntry.getOverrideUrl();
                    }
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            NumberPickerBindingAdapter.setValue(this.duration, listEntryDuration);
        }
        // Runs only on full invalidation. It attaches the picker, text and radio listeners and
        // builds each label from a resource string plus a trailing colon.
        if ((dirtyFlags & 0x20L) != 0) {
            NumberPickerBindingAdapter.setListeners(this.duration, (android.widget.NumberPicker.OnValueChangeListener)null, durationandroidValueAttrChanged);
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1.getResources().getString(AppResources.string.ct_attract_url)+ ":");
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3.getResources().getString(AppResources.string.ct_attract_startpage_label)+ ":");
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6.getResources().getString(AppResources.string.ct_attract_durationdescription)+ ":");
            IndexedRadioGroup.setListener(this.type, typeselectedIndexAttrChanged);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, listEntryUrl);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The start page label and the override URL field share one visibility. The radio
            // group is set from the same type value, so view and model agree.
            this.mboundView3.setVisibility(startPageVisibility);
            this.mboundView4.setVisibility(startPageVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup.setSelectedIndex(this.type, listEntryType);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, listEntryOverrideUrl);
        }
    }
}
