/*
 * Concrete holder for about_custom_dialog. A static table maps each of the seven child ids to a
 * slot number. mapBindings fills an eight-slot array with the root in slot 0 and those views in
 * slots 1 to 7, and the private constructor hands the slots to the parent in its parameter order.
 * The layout binds no variables or expressions, so the dirty flag only tracks whether a rebind is
 * pending.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class AboutCustomDialogBindingImpl extends AboutCustomDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers decide where each view lands; for example, ct_about_devrevisionnumber goes
        // to slot 5, which the constructor passes as the parent's second TextView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.ct_about_device_id, 1);
        sViewsWithIds.put(AppResources.id.ct_about_makemodel, 2);
        sViewsWithIds.put(AppResources.id.ct_about_revisionnumber, 3);
        sViewsWithIds.put(AppResources.id.ct_about_devrevisionnumberlbl, 4);
        sViewsWithIds.put(AppResources.id.ct_about_devrevisionnumber, 5);
        sViewsWithIds.put(AppResources.id.ct_about_samrevisionnumberlbl, 6);
        sViewsWithIds.put(AppResources.id.ct_about_samrevisionnumber, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AboutCustomDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AboutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag, then setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so 0x1 marks the whole binding dirty; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as accepted, though nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flags makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
