/*
 * Binds a KWCSettings model in both directions to the exit-passcode screen. A PasscodePreference
 * shows the exit passcode string, and an AdditionalPasscodesPreference shows a list of
 * AdditionalPasscode entries. Model notifications set bits in mDirtyFlags through
 * onChangeKwcsettings. executeBindings consumes those bits and rewrites only the views whose mask
 * matches. Two inverse listeners copy edits from the views back into the model while one is bound.
 * The listeners are attached only on passes carrying invalidateAll's setup bit 0x8.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalPasscodesPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference;

import java.util.ArrayList;

public class ExitPasscodesFragmentBindingImpl extends ExitPasscodesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener additionalPasscodeslistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.additionalPasscodes
            //         is kwcsettings.setAdditionalPasscodes((ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode>) callbackArg_0)
            ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode> callbackArg_0 = KWListPreference.getList(additionalPasscodes);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setAdditionalPasscodes(callbackArg_0);
            }
        }
    };
    /**
     * Copies the passcode string from the view into the model's exitPasscode, only when a model is
     * bound.
     */
    private InverseBindingListener exitPasscodepasscodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.exitPasscode
            //         is kwcsettings.setExitPasscode((String) callbackArg_0)
            String callbackArg_0 = PasscodePreference.getPasscode(exitPasscode);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setExitPasscode(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ExitPasscodesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three tagged views: index 0 scroll view, 1 exit passcode, 2 additional
        // passcodes, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExitPasscodesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the model, registered in slot 0 by setKwcsettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalPasscodesPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.additionalPasscodes.setTag(null);
        this.exitPasscode.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the initial pass that attaches the listeners and writes defaults or model
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit is set. Both value masks, 0xd and 0xb, contain 0x8, so this
                // alone also refreshes both views.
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
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves the slot 0 observer to the new model before the field is replaced.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is in both value masks, so a new or null model rewrites both views but does not
            // reattach listeners.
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
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // _all is handled as a whole-model change (0x1), and returning true requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.exitPasscode) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.additionalPasscodes) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids return false and trigger nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset under the lock, so bits set during this pass are
            // kept for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both views receive null when no model is bound.
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode> kwcsettingsAdditionalPasscodes = null;
        java.lang.String kwcsettingsExitPasscode = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is setup 0x8 + list 0x4 + model 0x1.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.additionalPasscodes
                        kwcsettingsAdditionalPasscodes = kwcsettings.getAdditionalPasscodes();
                    }
            }
            // 0xb is setup 0x8 + passcode 0x2 + model 0x1.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.exitPasscode
                        kwcsettingsExitPasscode = kwcsettings.getExitPasscode();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            KWListPreference.setList(this.additionalPasscodes, kwcsettingsAdditionalPasscodes);
        }
        // On the setup pass the list is written before its listener is attached, while the
        // passcode listener is attached before setPasscode runs.
        if ((dirtyFlags & 0x8L) != 0) {

            KWListPreference.setListener(this.additionalPasscodes, additionalPasscodeslistAttrChanged);
            PasscodePreference.setListener(this.exitPasscode, exitPasscodepasscodeAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            PasscodePreference.setPasscode(this.exitPasscode, kwcsettingsExitPasscode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.exitPasscode
        flag 2 (0x4L): kwcsettings.additionalPasscodes
        flag 3 (0x8L): null
    flag mapping end*/
}
