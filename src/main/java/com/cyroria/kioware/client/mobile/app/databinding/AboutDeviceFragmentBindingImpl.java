package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AboutDeviceFragment;

public class AboutDeviceFragmentBindingImpl extends AboutDeviceFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 6 to 12; slots 1 to 5 are not in this table, and the constructor
        // clears the tags of those five views and the root.
        sViewsWithIds.put(AppResources.id.view_copyright, 6);
        sViewsWithIds.put(AppResources.id.status, 7);
        sViewsWithIds.put(AppResources.id.check_for_updates, 8);
        sViewsWithIds.put(AppResources.id.check_for_updates_progress_bar, 9);
        sViewsWithIds.put(AppResources.id.installed_app_list, 10);
        sViewsWithIds.put(AppResources.id.update_all, 11);
        sViewsWithIds.put(AppResources.id.update_all_progress_bar, 12);
    }

    public AboutDeviceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, five summary rows and the seven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AboutDeviceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order. installedAppListRight receives null
        // because no slot holds it; variant is slot 5 and viewCopyright is slot 6.
        super(bindingComponent, root, 0
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , null
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6]
            );
        // Clears the tags on the five summary rows and the root, before setRootTag records this
        // binding on the root view.
        this.copyrightInfo.setTag(null);
        this.deviceId.setTag(null);
        this.deviceType.setTag(null);
        this.revision.setTag(null);
        this.scrollView.setTag(null);
        this.variant.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.fragment is accepted; any other id returns false, so callers can tell the
        // variable does not belong to this layout.
        if (BR.fragment == variableId) {
            setFragment((AboutDeviceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable AboutDeviceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that fragment changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringPropertyUtilsFragmentCopyRightInfo = null;
        com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.AboutDeviceFragment fragment = mFragment;

        if ((dirtyFlags & 0x3L) != 0) {



            // A null fragment leaves the value null, and null is passed to setSummary as it is.
            if (fragment != null) {
                // read fragment.copyRightInfo
                stringPropertyUtilsFragmentCopyRightInfo = fragment.copyRightInfo;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.copyrightInfo, stringPropertyUtilsFragmentCopyRightInfo);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.deviceId, com.cyroria.kioware.client.mobile.app.Internal.getBase32IId());
            // Shows the manufacturer and model joined by ' :: '.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.deviceType, (android.os.Build.MANUFACTURER + " :: " + android.os.Build.MODEL));
            // The revision gets an 'r' prefix; for example, a build revision of 42 displays as
            // r42.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.revision, ("r" + java.lang.Integer.toString(com.cyroria.kioware.client.mobile.app.Utils.getBuildRevision())));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.variant, com.cyroria.kioware.client.mobile.app.Utils.getBuildVariant());
        }
    }
    /**
     * All bits start set. The constructor's invalidateAll narrows them to 0x2, and a setFragment
     * call before the first pass adds 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
