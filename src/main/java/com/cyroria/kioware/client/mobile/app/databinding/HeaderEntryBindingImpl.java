/*
 * Binds a HeaderEntry model to a header made of an icon, a title text and a summary text, so the
 * views follow the model's three ObservableField values. Setting the model or a change in one of
 * its fields ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bit group is set. The three fields are
 * subscribed inside executeBindings rather than in setHeaderEntry, so the current field objects of
 * the current model are the ones observed after each pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;

public class HeaderEntryBindingImpl extends HeaderEntryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public HeaderEntryBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        // The layout has several root views; mapBindings collects 4 bound views from them, indexed
        // 0 to 3 in the order the constructor below casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderEntryBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The 3 is the number of local observable slots, one for each ObservableField registered
        // in executeBindings under ids 0, 1 and 2.
        super(bindingComponent, root[0], 3
            , (ImageView) bindings[0]
            , (LinearLayout) bindings[1]
            );
        // mapBindings finds the bound views through their tags; once they are found, the tags are
        // cleared.
        this.headerIcon.setTag(null);
        this.headerText.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Invalidating last schedules the first full pass, so the views show the model's values,
        // or empty ones, before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing is enough because 0x10 is part of every mask in
                // executeBindings (0x19, 0x1a, 0x1c), so this bit alone refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than headerEntry, so the caller learns the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 161: headerEntry variable
        if (BR.headerEntry == variableId) {
            setHeaderEntry((HeaderEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderEntry(HeaderEntry headerEntry) {
        // The HeaderEntry object itself is not observed; only its fields are. Replacing the whole
        // model is therefore noticed only through this setter.
        this.mHeaderEntry = headerEntry;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new model rereads and redraws the icon, title
            // and summary together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.headerEntry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is summary,
        // 1 is title and 2 is icon. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderEntrySummary((ObservableField) object, fieldId);
            case 1 :
                return onChangeHeaderEntryTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeHeaderEntryIcon((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderEntrySummary(ObservableField HeaderEntrySummary, int fieldId) {
        // An ObservableField reports a set as a change of BR._all, so this check catches new
        // summary values; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderEntryTitle(ObservableField HeaderEntryTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderEntryIcon(ObservableField HeaderEntryIcon, int fieldId) {
        if (fieldId == BR._all) {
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
        // Reading and clearing the bits under the lock means a change that arrives while the views
        // are being written sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String headerEntrySummaryGet = null;
        String headerEntryTitleGet = null;
        Drawable headerEntryIconGet = null;
        HeaderEntry headerEntry = mHeaderEntry;
        ObservableField headerEntryIcon = null;
        ObservableField headerEntrySummary = null;
        ObservableField headerEntryTitle = null;

        // 0x1f covers every bit; each inner block then tests its own group. For example, a new
        // title alone (0x2) matches 0x1a but neither 0x19 nor 0x1c, so only the title is reread.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (headerEntry != null) {
                        // read HeaderEntry.summary
                        headerEntrySummary = headerEntry.summary;
                    }
                    // Registration runs even when the field is null, which drops the observer on
                    // the previous summary field when the model or its field is gone.
                    updateRegistration(0, headerEntrySummary);


                    // With a null model or a null field the value stays null, and the summary view
                    // is then given null text.
                    if (headerEntrySummary != null) {
                        // read HeaderEntry.summary.get()
                        headerEntrySummaryGet = (String) headerEntrySummary.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (headerEntry != null) {
                        // read HeaderEntry.title
                        headerEntryTitle = headerEntry.title;
                    }
                    updateRegistration(1, headerEntryTitle);


                    if (headerEntryTitle != null) {
                        // read HeaderEntry.title.get()
                        headerEntryTitleGet = (String) headerEntryTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (headerEntry != null) {
                        // read HeaderEntry.icon
                        headerEntryIcon = headerEntry.icon;
                    }
                    updateRegistration(2, headerEntryIcon);


                    if (headerEntryIcon != null) {
                        // read HeaderEntry.icon.get()
                        headerEntryIconGet = (Drawable) headerEntryIcon.get();
                    }
            }
        }
        // View writes use the same masks as the reads, so a view is written only when its value
        // was just read. Dirty bits 0x4, for example, set the icon and leave both texts untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.headerIcon, headerEntryIconGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, headerEntryTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, headerEntrySummaryGet);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerEntry.summary
        flag 1 (0x2L): headerEntry.title
        flag 2 (0x4L): headerEntry.icon
        flag 3 (0x8L): headerEntry
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
