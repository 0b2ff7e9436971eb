package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class AboutDeviceFragmentBindingW840dpImpl extends AboutDeviceFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by id and placed at fixed slots 6 to 13 of
        // the bindings array. For example, the view with id status ends up in bindings[7].
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.view_copyright, 6);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.status, 7);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.check_for_updates, 8);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.check_for_updates_progress_bar, 9);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.installed_app_list, 10);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.installed_app_list_right, 11);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.update_all, 12);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.update_all_progress_bar, 13);
    }

    public AboutDeviceFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 must cover every slot index used below: the tagged views at 0 to 5 and
        // the id-mapped views at 6 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AboutDeviceFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing inside the bound fragment is registered for change
        // notification. Each slot is cast to the view type the layout places there.
        super(bindingComponent, root, 0
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // which leaves each tag free for other use.
        this.copyrightInfo.setTag(null);
        this.deviceId.setTag(null);
        this.deviceType.setTag(null);
        this.revision.setTag(null);
        this.scrollView.setTag(null);
        this.variant.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value is replaced by bit
        // 0x2 and the first pass fills every summary.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them. Bit 0x2 alone is enough, because
                // executeBindings tests it with both its 0x3 and 0x2 masks, so all five summaries
                // are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, whether setFragment or invalidateAll set it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The fragment is the only variable in this layout. Any other id leaves variableSet false,
        // so the caller can tell the value was not applied.
        if (BR.fragment == variableId) {
            setFragment((com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AboutDeviceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every change notification is ignored and no rebind
        // follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AboutDeviceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        // The summary is not written here; the update waits for the batched rebind.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A change that arrives while views
            // are being written therefore sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fragmentCopyRightInfo = null;
        com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AboutDeviceFragment fragment = mFragment;

        if ((dirtyFlags & 0x3L) != 0) {



                if (fragment != null) {
                    // read fragment.copyRightInfo
                    fragmentCopyRightInfo = fragment.copyRightInfo;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.copyrightInfo, fragmentCopyRightInfo);
        }
        // Only invalidateAll sets this bit, so these values, which do not depend on the fragment,
        // are written on the first pass and after each full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.deviceId, com.cyroria.kioware.client.mobile.app.Internal.getBase32IId());
            // For example, manufacturer "maker" and model "m1" give the summary "maker :: m1".
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.deviceType, android.os.Build.MANUFACTURER + " :: " + android.os.Build.MODEL);
            // A revision of 42 is shown as "r42".
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.revision, "r" + Integer.toString(com.cyroria.kioware.client.mobile.app.Utils.getBuildRevision()));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.variant, com.cyroria.kioware.client.mobile.app.Utils.getBuildVariant());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
