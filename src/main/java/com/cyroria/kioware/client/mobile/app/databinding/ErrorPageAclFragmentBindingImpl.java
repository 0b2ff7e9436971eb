/*
 * Binds the error page ACL fragment to a KWCSettings model in both directions. executeBindings
 * copies the allow-list flag into a switch and a summary string, and the domain entry list into
 * the list preference. Two InverseBindingListeners write switch and list edits back into the
 * model. The setter, onFieldChange and executeBindings share mDirtyFlags: 0x1 marks a new or
 * wholly changed model, 0x2 the allow-list flag, 0x4 the domain list and 0x8 a full invalidation.
 * Listeners are attached only while 0x8 is set, which the constructor's invalidateAll ensures on
 * the first pass.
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

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPageDomainEntry;

public class ErrorPageAclFragmentBindingImpl extends ErrorPageAclFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The switch at bindings[1] has no public field; this is its only reference, used for its
     * checked state and its listener.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;

    public ErrorPageAclFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three tagged views: bindings[0] is the root scroll view, [1] the switch, [2] the
        // list preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ErrorPageAclFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, which the KWCSettings registration uses.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ErrorPageAclDomainListPreference) bindings[2]
            , (ScrollView) bindings[0]
            );
        this.errorAclList.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x8, so the first pass fills every view and
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside both update masks, 0xb and 0xd, so it alone refreshes every view
                // and the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings zeroes them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than kwcsettings.
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves slot 0's registration to the new model so its property notifications reach
        // onFieldChange. A null argument leaves nothing registered.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new model rewrites the switch, summary and list, but
            // does not reattach listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * A property id not listed here returns false and triggers no rebind.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsObj, int fieldId) {
        // 0: whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // errorPageAclAllowList
        else if (fieldId == BR.errorPageAclAllowList) {
            // Example: an errorPageAclAllowList notification sets 0x2. Mask 0xb matches and 0xd
            // does not, so the summary and switch are updated and the list is left as is.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // errorPageAcl
        else if (fieldId == BR.errorPageAcl) {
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
        // The flags are copied and zeroed under the lock, so a change during the pass sets bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorAclListsummarykwcsettingsgetErrorPageAclAllowListJavaLangObjectNullAndroidResourcesStringDomainListSummaryAllowedAndroidResourcesStringDomainListSummaryBlocked = null;
        boolean kwcsettingsgetErrorPageAclAllowList = false;
        // Read once so the whole pass uses one model object.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.util.ArrayList<ErrorPageDomainEntry> kwcsettingsgetErrorPageAcl = null;

        // 0xf covers all four bits; if none is set, no getter runs.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8, 0x2 and 0x1. With no model the flag stays false, so the switch is
            // unchecked and the summary uses domain_list_summary_blocked.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.errorPageAclAllowList
                        kwcsettingsgetErrorPageAclAllowList = kwcsettings.getErrorPageAclAllowList();
                    }
                // The branch bits, 0x20 for true and 0x10 for false, go only into the local copy
                // and are not tested afterwards.
                if((dirtyFlags & 0xbL) != 0) {
                    if(kwcsettingsgetErrorPageAclAllowList) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }



                    // read kwcsettingsgetErrorPageAclAllowList ? @string/domain_list_summary_allowed : @string/domain_list_summary_blocked
                    errorAclListsummarykwcsettingsgetErrorPageAclAllowListJavaLangObjectNullAndroidResourcesStringDomainListSummaryAllowedAndroidResourcesStringDomainListSummaryBlocked = errorAclList.getResources().getString((kwcsettingsgetErrorPageAclAllowList) ? (R.string.domain_list_summary_allowed) : (R.string.domain_list_summary_blocked));
            }
            // 0xd is 0x8, 0x4 and 0x1. With no model, setList receives null.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (kwcsettings != null) {
                        // read kwcsettings.errorPageAcl
                        kwcsettingsgetErrorPageAcl = kwcsettings.getErrorPageAcl();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.errorAclList, errorAclListsummarykwcsettingsgetErrorPageAclAllowListJavaLangObjectNullAndroidResourcesStringDomainListSummaryAllowedAndroidResourcesStringDomainListSummaryBlocked);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsgetErrorPageAclAllowList);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ErrorPageAclDomainListPreference.setList(this.errorAclList, kwcsettingsgetErrorPageAcl);
        }
        // Listeners are attached only on a full invalidation; a model swap alone does not reattach
        // them.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.errorAclList, errorAclListlistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
    }
    /**
     * Reads the preference's current list and stores it in whichever model mKwcsettings holds at
     * that moment. The edit is dropped if no model is set.
     */
    private InverseBindingListener errorAclListlistAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of kwcsettings.errorPageAcl
            java.util.ArrayList<ErrorPageDomainEntry> listObject = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ErrorPageAclDomainListPreference.getList(errorAclList);
            boolean kwcsettingsJavaLangObjectNull = false;
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setErrorPageAcl(listObject);
            }
        }
    };
    /**
     * Writes the switch state into the allow-list flag. If the model notifies
     * BR.errorPageAclAllowList, the next pass also switches the summary between the allowed and
     * blocked strings.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of kwcsettings.errorPageAclAllowList
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setErrorPageAclAllowList(((boolean) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
