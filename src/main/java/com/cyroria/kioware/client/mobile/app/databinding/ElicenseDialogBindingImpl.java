/*
 * Binds a license dialog's four preference views to a KWCLocalSettings model in both directions.
 * executeBindings copies model fields into the views, and one InverseBindingListener per view
 * writes the user's edits back into the model. All methods share mDirtyFlags, a bit set they read
 * and write under the same lock: bit 0x1 means the model was replaced or changed as a whole, 0x4
 * to 0x20 each mark one field, and 0x40 means a full invalidation. A full invalidation is also the
 * only time the view listeners are attached. A KWCSettings reference is also stored, but nothing
 * shown reads it.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class ElicenseDialogBindingImpl extends ElicenseDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root LinearLayout from bindings[0]; it is kept only so its tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root's view tree and returns the 5 tagged views in an array whose
     * indexes the private constructor casts. With sIncludes and sViewsWithIds null, no included
     * layouts or id-only views are looked up.
     */
    public ElicenseDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ElicenseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 2 as the local field count gives observable slots 0 (kwclocalsettings) and 1
        // (kwcsettings). The casts must match the tag order: bindings[1] is the transaction
        // number, [2] the auth code, [3] the switch and [4] the date.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            );
        // Clears the tags that mapBindings matched on, now that each view is held in a field.
        this.authCode.setTag(null);
        this.limitedDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectTimeLimitedLicense.setTag(null);
        this.transactionNumber.setTag(null);
        // Links the root view to this binding so a later lookup of the binding from the root can
        // find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40. The first executeBindings then attaches
        // all four inverse listeners and fills every view; with no model set yet, that means null
        // text and a GONE date view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed. 0x40 is inside every update mask (0x51, 0x45, 0x49,
        // 0x61), so this bit alone refreshes all views and reattaches the listeners.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x2, which no update step in executeBindings
        // tests.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller knows the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 240: kwclocalsettings, 241: kwcsettings
        if (BR.kwclocalsettings == variableId) {
            setKwclocalsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) variable);
        }
        else if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwclocalsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings Kwclocalsettings) {
        // Moves slot 0's change listener from the previous model to this one, so the new object's
        // property notifications reach onFieldChange with localFieldId 0. A null argument leaves
        // nothing registered.
        updateRegistration(0, Kwclocalsettings);
        this.mKwclocalsettings = Kwclocalsettings;
        synchronized(this) {
            // Bit 0x1 is inside all four field masks, so swapping the model rewrites every view on
            // the next pass. It does not reattach the listeners, which only 0x40 does.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwclocalsettings);
        super.requestRebind();
    }
    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Only stores the reference: no slot 1 registration, no dirty bit and no rebind request.
        // executeBindings never reads mKwcsettings.
        this.mKwcsettings = Kwcsettings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true reports that the
        // change needs a rebind; false means it is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeKwclocalsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each property id the model notifies its own bit, so only the view tied to that field
     * is rewritten. An id not listed here returns false and schedules nothing.
     */
    private boolean onChangeKwclocalsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings KwclocalsettingsObj, int fieldId) {
        // 0: whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // licenseTransactionNum
        else if (fieldId == 253) {
            // Example: with only 0x4 pending, 0x7d and 0x45 are the only masks that match. Only
            // the transaction number is read and only transactionNumber gets new text.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // licenseAuthCode
        else if (fieldId == 245) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // timeLimitedLic
        else if (fieldId == BR.timeLimitedLic) {
            // Bit 0x10 drives three writes: the switch's checked state, the date view's visibility
            // and the date view's dependency.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // limitedDate
        else if (fieldId == BR.limitedDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change here sets 0x2, a bit outside every mask in executeBindings. It only
     * keeps hasPendingBindings true until the next pass zeroes the flags.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsObj, int fieldId) {
        // 0: whole object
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
        // The flags are copied and zeroed under the lock. A change that arrives during the pass
        // sets fresh bits for the next pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String authCodetext = null;
        java.lang.String licenseTransactionNumkwclocalsettingsgetLicenseTransactionNum = null;
        // The model is read once into a local, so the whole pass uses one object even if the
        // setter swaps it meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
        java.lang.String limitedDatekwclocalsettingsgetLimitedDate = null;
        // These defaults stay when the model is null: null strings and false. False turns into
        // GONE below.
        boolean timeLimitedLic = false;
        int androidVisibilityVISIBLEAndroidVisibilityGONE = 0;

        // 0x7d covers every bit except 0x2. If none of these bits is set, no model getter is
        // called.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x51 is full invalidation, model swap or a timeLimitedLic change. The flag becomes
            // VISIBLE when true, and GONE when false or when there is no model.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.timeLimitedLic
                        timeLimitedLic = kwclocalsettings.getTimeLimitedLic();
                    }
                // The branch bits, 0x100 for true and 0x80 for false, are added only to the local
                // copy. Nothing later in this method tests them.
                if((dirtyFlags & 0x51L) != 0) {
                    if(timeLimitedLic) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read timeLimitedLic ? View.VISIBLE : View.GONE
                    androidVisibilityVISIBLEAndroidVisibilityGONE = ((timeLimitedLic) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x45 is 0x40, 0x4 and 0x1: full invalidation, transaction number change or model
            // swap.
            if ((dirtyFlags & 0x45L) != 0) {



                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.licenseTransactionNum
                        licenseTransactionNumkwclocalsettingsgetLicenseTransactionNum = kwclocalsettings.getLicenseTransactionNum();
                    }
            }
            // 0x49 is 0x40, 0x8 and 0x1: full invalidation, auth code change or model swap.
            if ((dirtyFlags & 0x49L) != 0) {



                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.licenseAuthCode
                        authCodetext = kwclocalsettings.getLicenseAuthCode();
                    }
            }
            // 0x61 is 0x40, 0x20 and 0x1: full invalidation, date change or model swap.
            if ((dirtyFlags & 0x61L) != 0) {



                    if (kwclocalsettings != null) {
                        // read kwclocalsettings.limitedDate
                        limitedDatekwclocalsettingsgetLimitedDate = kwclocalsettings.getLimitedDate();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is written only with a value read
        // in this pass.
        if ((dirtyFlags & 0x49L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.authCode, authCodetext);
        }
        // Listeners are attached only when 0x40 is set, which the constructor ensures for the
        // first pass.
        if ((dirtyFlags & 0x40L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.authCode, authCodetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference.setListener(this.limitedDate, limitedDatedateAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.selectTimeLimitedLicense, selectTimeLimitedLicensecheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.transactionNumber, transactionNumbertextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.limitedDate.setVisibility(androidVisibilityVISIBLEAndroidVisibilityGONE);
            // The same flag sets the date view's visibility and its dependency, and the switch's
            // checked state, so all three stay in step.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.limitedDate, timeLimitedLic);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.selectTimeLimitedLicense, timeLimitedLic);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference.setDate(this.limitedDate, limitedDatekwclocalsettingsgetLimitedDate);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.transactionNumber, licenseTransactionNumkwclocalsettingsgetLicenseTransactionNum);
        }
    }
    /**
     * Copies the auth code text into whichever model mKwclocalsettings holds when the event fires.
     * An edit made while no model is set is dropped.
     */
    private InverseBindingListener authCodetextAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of kwclocalsettings.licenseAuthCode
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(authCode);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
            boolean kwclocalsettingsJavaLangObjectNull = false;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {




                kwclocalsettings.setLicenseAuthCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the date view's value, read as a String, into limitedDate. It is skipped when no
     * model is set.
     */
    private InverseBindingListener limitedDatedateAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of kwclocalsettings.limitedDate
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference.getDate(limitedDate);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
            boolean kwclocalsettingsJavaLangObjectNull = false;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {




                kwclocalsettings.setLimitedDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the switch state into timeLimitedLic. If the model then notifies BR.timeLimitedLic,
     * bit 0x10 makes the next pass show or hide the date view to match.
     */
    private InverseBindingListener selectTimeLimitedLicensecheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of kwclocalsettings.timeLimitedLic
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(selectTimeLimitedLicense);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
            boolean kwclocalsettingsJavaLangObjectNull = false;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {




                kwclocalsettings.setTimeLimitedLic(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the transaction number text back into licenseTransactionNum. It is skipped when no
     * model is set.
     */
    private InverseBindingListener transactionNumbertextAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of kwclocalsettings.licenseTransactionNum
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(transactionNumber);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
            boolean kwclocalsettingsJavaLangObjectNull = false;



            kwclocalsettingsJavaLangObjectNull = (kwclocalsettings) != (null);
            if (kwclocalsettingsJavaLangObjectNull) {




                kwclocalsettings.setLicenseTransactionNum(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
