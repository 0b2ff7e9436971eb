/*
 * Binds an ExpandableIcon model to two ImageViews, showing the drawables held in the model's
 * largeIcon and smallIcon observable fields. A long bit mask records what changed: bit 0x1 for
 * largeIcon, 0x2 for smallIcon, 0x4 for a new model and 0x8 for a full refresh. Setters and field
 * listeners only set bits and request a rebind. executeBindings later takes and clears the mask
 * under the lock, re-reads only the affected fields and pushes their drawables to the views.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class ExpandableIconBindingImpl extends ExpandableIconBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ExpandableIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 2 is the number of bound views in the layout, so mapBindings returns a two-slot
        // array of ImageViews.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ExpandableIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The second 2 is the local field count, matching the two observable fields registered
        // with ids 0 and 1 in executeBindings.
        super(bindingComponent, roots[0]
            , 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[0]
            );
        // Clears the tags the layout used to locate these views, so they no longer carry binding
        // markers.
        this.largeIcon.setTag(null);
        this.smallIcon.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask: 0x8 is in both the 0xd and 0xe masks, so the
                // next pass rebinds both icons whatever else was pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than BR.expandableIcon is ignored and reported as not set, leaving
        // the mask untouched.
        if (BR.expandableIcon == variableId) {
            setExpandableIcon((com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpandableIcon(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon ExpandableIcon) {
        this.mExpandableIcon = ExpandableIcon;
        synchronized(this) {
            // A new model sets 0x4, which is in both the 0xd and 0xe masks, so both fields are
            // re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.expandableIcon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so 0 is the largeIcon field and 1 is
        // the smallIcon field.
        switch (localFieldId) {
            case 0 :
                return onChangeExpandableIconLargeIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeExpandableIconSmallIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpandableIconLargeIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ExpandableIconLargeIcon, int fieldId) {
        // Only a whole-object notification marks the icon dirty; any other field id returns false
        // and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableIconSmallIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ExpandableIconSmallIcon, int fieldId) {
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
        // Taking and clearing the mask in one locked step means a change that arrives mid-bind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon expandableIcon = mExpandableIcon;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> expandableIconLargeIcon = null;
        android.graphics.drawable.Drawable expandableIconSmallIconGetValue = null;
        android.graphics.drawable.Drawable expandableIconLargeIconGetValue = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> expandableIconSmallIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x8|0x4|0x1, so a change to smallIcon alone (0x2) skips this block and leaves
            // the large image as it is.
            if ((dirtyFlags & 0xdL) != 0) {
                if (expandableIcon != null) {
                    // read ExpandableIcon.largeIcon
                    expandableIconLargeIcon = expandableIcon.largeIcon;
                }
                // Moves listener id 0 onto the current field; with a null model or field, the
                // listener is dropped and the large image is cleared to null below.
                updateRegistration(0, expandableIconLargeIcon);

                if (expandableIconLargeIcon != null) {
                    // read ExpandableIcon.largeIcon.get()
                    expandableIconLargeIconGetValue = (android.graphics.drawable.Drawable) expandableIconLargeIcon.get();
                }
            }
            // 0xe is 0x8|0x4|0x2, the same rule applied to smallIcon with listener id 1.
            if ((dirtyFlags & 0xeL) != 0) {
                if (expandableIcon != null) {
                    // read ExpandableIcon.smallIcon
                    expandableIconSmallIcon = expandableIcon.smallIcon;
                }
                updateRegistration(1, expandableIconSmallIcon);

                if (expandableIconSmallIcon != null) {
                    // read ExpandableIcon.smallIcon.get()
                    expandableIconSmallIconGetValue = (android.graphics.drawable.Drawable) expandableIconSmallIcon.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.largeIcon, expandableIconLargeIconGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.smallIcon, expandableIconSmallIconGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expandableIcon.largeIcon
        flag 1 (0x2L): expandableIcon.smallIcon
        flag 2 (0x4L): expandableIcon
        flag 3 (0x8L): null
    flag mapping end*/
}
