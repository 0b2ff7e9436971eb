/*
 * Binds one AttractCustomTimeout entry to a dialog with two-way sync: the EditText edits its url
 * and the NumberPicker edits its timeout. mDirtyFlags uses 0x1 for the entry, 0x2 for url, 0x4 for
 * timeout and 0x8 for the initial pass. executeBindings writes the entry into the views, and the
 * two inverse listeners write user edits back into the current entry.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.NumberPickerBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractCustomTimeout;

public class CustomTimeoutListDialogBindingImpl extends CustomTimeoutListDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Fires on text changes in the EditText and stores the text as the entry's url. The edit is
     * dropped when no entry is bound.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // listEntry
            AttractCustomTimeout listEntry = mListEntry;
            // mboundView2.getText()
            String mboundView2AndroidTextGetText = TextViewBindingAdapter.getTextString(mboundView2);

            if (listEntry != null) {
                // listEntry.setUrl(mboundView2.getText())
                listEntry.setUrl(mboundView2AndroidTextGetText);
            }
        }
    };
    /**
     * Stores the picker's current value as the entry's timeout, again only when an entry is bound.
     */
    private InverseBindingListener timeoutandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // listEntry
            AttractCustomTimeout listEntry = mListEntry;
            // timeout.getValue()
            int timeoutGetValue = timeout.getValue();

            if (listEntry != null) {
                // listEntry.setTimeout(timeout.getValue())
                listEntry.setTimeout(timeoutGetValue);
            }
        }
    };
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.EditText mboundView2;
    private final android.widget.TextView mboundView3;

    public CustomTimeoutListDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 tagged views: 0 is the LinearLayout root, 1 to 3 are the label, the EditText and the
        // second label, and 4 is the NumberPicker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomTimeoutListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used for the entry.
        super(bindingComponent, root, 1
            , (android.widget.NumberPicker) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.timeout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in both read masks, 0xb and 0xd, so the first pass reads url
                // and timeout and also attaches the listeners.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // listEntry variable
        if (BR.listEntry == variableId) {
            setListEntry((AttractCustomTimeout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListEntry(AttractCustomTimeout ListEntry) {
        // Moves slot 0's listener to the new entry, so its property notifications reach
        // onChangeListEntry.
        updateRegistration(0, ListEntry);
        this.mListEntry = ListEntry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listEntry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListEntry((AttractCustomTimeout) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property to its own bit. For example, a url change sets 0x2, which is in 0xb but
     * not in 0xd, so only the EditText text is rewritten. BR._all sets 0x1, which refreshes both
     * views.
     */
    private boolean onChangeListEntry(AttractCustomTimeout ListEntry, int fieldId) {
        // any property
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
        // timeout
        else if (fieldId == BR.timeout) {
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
        // The flags are taken and cleared under the lock, so notifications that arrive mid-pass
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listEntry
        AttractCustomTimeout listEntry = mListEntry;
        // listEntry.url
        java.lang.String listEntryUrl = null;
        // listEntry.timeout
        int listEntryTimeout = 0;

        // With no entry, url stays null and timeout stays 0, and those defaults are pushed into
        // the views.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    if (listEntry != null) {
                        // read listEntry.url
                        listEntryUrl = listEntry.getUrl();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (listEntry != null) {
                        // read listEntry.timeout
                        listEntryTimeout = listEntry.getTimeout();
                    }
            }
        }
        // Done once: each label is its string resource followed by a colon, and each inverse
        // listener is attached to its view. The text watcher gets null before, on and after
        // callbacks, so it only reports changes back to the entry.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(AppResources.string.ct_attract_url) + ":");
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, this.mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(AppResources.string.ct_attract_timeoutdescription) + ":");
            NumberPickerBindingAdapter.setListeners(this.timeout, null, timeoutandroidValueAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs on entry or url changes. The adapter compares against the current text and
            // skips equal text, which keeps the watcher from echoing the value straight back.
            TextViewBindingAdapter.setText(this.mboundView2, listEntryUrl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs on entry or timeout changes. The picker value is written through the adapter so
            // a user edit reported by the listener is not fought by the rebind.
            NumberPickerBindingAdapter.setValue(this.timeout, listEntryTimeout);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listEntry
        flag 1 (0x2L): listEntry.url
        flag 2 (0x4L): listEntry.timeout
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
