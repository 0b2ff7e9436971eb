/*
 * Binds a layout variant that has no data variables, so the binding only locates its views and
 * keeps a dirty mask. The constructor maps the root ScrollView into slot 0 and the kws_journals
 * view, found by id, into slot 1, then marks the binding dirty. executeBindings only clears that
 * mask.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JournalEntryPreference;

public class KwsJournalsBindingW840dpImpl extends KwsJournalsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The kws_journals view has no binding expressions, so it is found by resource id and
        // placed in slot 1 of the two-slot bindings array.
        sViewsWithIds.put(AppResources.id.kws_journals, 1);
    }

    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 0x1. The only bit used is
     * 0x1, meaning a full rebind.
     */
    private long mDirtyFlags = -1L;

    public KwsJournalsBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 2 as the slot count: slot 0 is the root ScrollView and slot 1 is the journal
        // preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private KwsJournalsBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
        // Passes 0 as the local field count because this binding observes no objects.
        super(bindingComponent, root, 0
            , (JournalEntryPreference) bindings[1]
            , (ScrollView) bindings[0]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any variable id and stores nothing, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to any view, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
