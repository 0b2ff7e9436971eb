/*
 * Keeps the header_entry_kwos views (icon, title text and summary text) in step with a HeaderEntry
 * model's three ObservableField values. Setters and field-change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then snapshots the bits, rereads the affected
 * fields and writes only the matching views. Field observers are attached and moved in
 * executeBindings through updateRegistration, so each pass observes whatever field objects the
 * current model holds.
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

public class HeaderEntryKwosBindingImpl extends HeaderEntryKwosBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public HeaderEntryKwosBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        // mapBindings gathers 4 bound views from the layout's root views; index 0 is the icon, 1
        // is the text container, and 2 and 3 are the title and summary texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderEntryKwosBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Three local observable slots are reserved, matching the ids 0 (summary), 1 (title) and 2
        // (icon) used in executeBindings and onFieldChange.
        super(bindingComponent, root[0], 3
            , (ImageView) bindings[0]
            , (LinearLayout) bindings[1]
            );
        // The views were located through their tags by mapBindings; the tags are cleared now that
        // the references are held.
        this.headerIconKwos.setTag(null);
        this.headerTextKwos.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so the views are filled even if setHeaderEntry is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x10 discards stale bits; 0x10 alone matches every view mask
                // (0x19, 0x1a, 0x1c).
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit remains set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only the headerEntry id is accepted; any other id returns false so the caller can try
        // elsewhere.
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
        // Only the model's fields are observed, not the model itself, so swapping in a new
        // HeaderEntry is seen only through this call.
        this.mHeaderEntry = headerEntry;
        synchronized(this) {
            // 0x8 appears in all three view masks, so a new model refreshes icon, title and
            // summary at once.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.headerEntry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot id given to updateRegistration; unknown slots return false and
        // cause no rebind.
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
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderEntryTitle(ObservableField HeaderEntryTitle, int fieldId) {
        // An ObservableField's set is reported as BR._all, which is the only id that marks the
        // title dirty here.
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
        // The snapshot and reset happen under the lock, so a field set during the view writes
        // raises new bits for another pass.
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

        // Each inner block tests its own group. A new summary alone (0x1) matches only 0x19, so
        // the title and icon are neither reread nor redrawn.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (headerEntry != null) {
                        // read HeaderEntry.summary
                        headerEntrySummary = headerEntry.summary;
                    }
                    // Called even with a null field, so an observer left on an old summary field
                    // is removed.
                    updateRegistration(0, headerEntrySummary);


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
                    // Moving the icon registration here means a model whose icon field is null
                    // leaves no observer behind.
                    updateRegistration(2, headerEntryIcon);


                    if (headerEntryIcon != null) {
                        // read HeaderEntry.icon.get()
                        headerEntryIconGet = (Drawable) headerEntryIcon.get();
                    }
            }
        }
        // A null model or field leaves the value null, so the icon view is given a null drawable
        // and the texts null text.
        if ((dirtyFlags & 0x1cL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.headerIconKwos, headerEntryIconGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, headerEntryTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, headerEntrySummaryGet);
        }
    }
    /**
     * Initially all ones, replaced by 0x10 when the constructor calls invalidateAll.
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
