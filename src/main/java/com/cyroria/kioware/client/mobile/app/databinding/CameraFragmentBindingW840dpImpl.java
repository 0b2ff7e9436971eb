/*
 * Keeps a set of camera preference views in step with a KWCSettings model in both directions.
 * Model changes arrive through onFieldChange, which turns each property id into one bit of
 * mDirtyFlags. executeBindings later takes and clears those bits under the object lock and pushes
 * only the affected values into the views. User edits travel back through the
 * InverseBindingListener fields, each of which reads one view and calls the matching setter on the
 * current model. The cameraEnabled value also gates the other preferences through
 * KWPreference.setDependency. Bit 0x1000 forces a full pass, which is also the only pass that
 * installs the listeners.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Binds twelve mapped views: eleven are handed to CameraFragmentBinding, including the ScrollView
 * at index 0, and the switch at index 2 is held only here.
 */
public class CameraFragmentBindingW840dpImpl extends CameraFragmentBinding  {

    /**
     * Both tables are null, so mapBindings looks for no included layouts and no views that are
     * found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Switch bound to cameraClear. It has no field in the parent, so it is kept here and taken
     * from bindings[2].
     */
    @NonNull
    private final KWSwitchPreference mboundView2;

    /**
     * Maps the twelve views under root into an array and hands it to the private constructor.
     */
    public CameraFragmentBindingW840dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The order matters: the parent must receive the views before their tags are cleared, and
     * invalidateAll must come last so the first pass sees the full-rebind bit. The 1 passed up is
     * the count of observed local fields, which is the single slot 0 that setKwcsettings
     * registers.
     */
    private CameraFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            );
        // Clearing each tag removes the markers that were used to locate the view during mapping.
        this.base64Width.setTag(null);
        this.cameraEnabled.setTag(null);
        this.cameraTimer.setTag(null);
        this.captureButton.setTag(null);
        this.defaultCamera.setTag(null);
        this.exitButton.setTag(null);
        // bindings[2] has no field in the parent, so it is cast and stored here before its tag is
        // cleared like the others.
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.previewButtons.setTag(null);
        this.scrollView.setTag(null);
        this.switchButton.setTag(null);
        this.timerButton.setTag(null);
        this.videoDuration.setTag(null);
        // Links root to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Sets only the full-rebind bit and schedules a pass, so the first pass both fills every
        // view and installs the inverse listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 rather than ORing it in, which drops any pending per-property bits. Nothing
     * is lost by this, because every mask tested in executeBindings includes 0x1000, so a full
     * pass refreshes every view anyway.
     */
    @Override
    public void invalidateAll() {
        // This is the same lock that every other read or write of mDirtyFlags takes.
        synchronized(this) {
                mDirtyFlags = 0x1000;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, from a change or invalidateAll until the
     * next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.kwcsettings is accepted. The value is cast to KWCSettings, so an object of another
     * type throws ClassCastException, while null is stored as the model. Any other id changes
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // kwcsettings
            if (BR.kwcsettings == variableId) {
                setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves the slot-0 observer to the new model before the field points at it, so property
        // changes on the new model reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is part of every read mask (0x1003, 0x1801 and so on), so replacing the
            // model makes the next pass re-read all eleven values.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the kwcsettings variable itself changed, then
        // asks for a rebind.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, so any other localFieldId returns false and marks
     * nothing. A true result tells the base class that bits were set and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one bit of mDirtyFlags, as listed in the flag table at the end of
     * the class. BR._all sets 0x1, the same bit that replacing the model sets, so every value is
     * re-read. Ids that are not listed return false and mark nothing. Bits are ORed in, so several
     * changes before one pass accumulate, and a repeated notification just sets the same bit
     * again.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsObj, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // cameraEnabled
        else if (fieldId == BR.cameraEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // cameraClear
        else if (fieldId == BR.cameraClear) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // defaultCamera
        else if (fieldId == BR.defaultCamera) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // showCameraExitButton
        else if (fieldId == BR.showCameraExitButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // showCameraCaptureButton
        else if (fieldId == BR.showCameraCaptureButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // showCameraPreviewScreen
        else if (fieldId == BR.showCameraPreviewScreen) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // videoDuration
        else if (fieldId == BR.videoDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // showCameraSwitchButton
        else if (fieldId == BR.showCameraSwitchButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // showCameraTimerButton
        else if (fieldId == BR.showCameraTimerButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // cameraTimer
        else if (fieldId == BR.cameraTimer) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // base64Width
        else if (fieldId == BR.base64Width) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each read and each view update is guarded by a mask made of three parts: the property's own
     * bit, 0x1 for a new or wholly changed model, and 0x1000 for a full rebind. For example, a
     * change to videoDuration sets 0x80. Since 0x80 & 0x1081 is non-zero, only that picker is
     * updated; since 0x80 & 0x1003 is zero, the dependency block is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and resets them under the same lock the change handlers use. A change
        // that arrives during this pass therefore sets fresh bits for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The views receive these defaults when the model is null: switches unchecked, the pickers
        // and the option selection at 0, and every dependent preference given false.
        int kwcsettingsDefaultCamera = 0;
        boolean androidBooleanCameraEnabled = false;
        int kwcsettingsCameraTimer = 0;
        boolean kwcsettingsCameraClearAndroidBooleanCameraEnabled = false;
        boolean kwcsettingsShowCameraCaptureButton = false;
        int kwcsettingsBase64Width = 0;
        boolean kwcsettingsShowCameraExitButton = false;
        boolean kwcsettingsShowCameraTimerButton = false;
        boolean kwcsettingsShowCameraPreviewScreen = false;
        int kwcsettingsVideoDuration = 0;
        boolean kwcsettingsShowCameraSwitchButton = false;
        // Reading the field once into a local means that every value in this pass comes from the
        // same model, even if setKwcsettings runs meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x1fff covers all thirteen bits, so the reads are skipped entirely when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each read mask here is the same as the mask of the view-update block below that uses
            // the value, so a value is read exactly when its view will be set.
            if (((dirtyFlags & 0x1009L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.defaultCamera
                        kwcsettingsDefaultCamera = kwcsettings.getDefaultCamera();
                    }
            }
            if (((dirtyFlags & 0x1003L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.cameraEnabled
                        androidBooleanCameraEnabled = kwcsettings.getCameraEnabled();
                    }
            }
            if (((dirtyFlags & 0x1011L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.showCameraExitButton
                        kwcsettingsShowCameraExitButton = kwcsettings.getShowCameraExitButton();
                    }
            }
            if (((dirtyFlags & 0x1401L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.cameraTimer
                        kwcsettingsCameraTimer = kwcsettings.getCameraTimer();
                    }
            }
            // cameraClear is stored in kwcsettingsCameraClearAndroidBooleanCameraEnabled and
            // drives mboundView2 below, not the cameraEnabled switch.
            if (((dirtyFlags & 0x1005L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.cameraClear
                        kwcsettingsCameraClearAndroidBooleanCameraEnabled = kwcsettings.getCameraClear();
                    }
            }
            if (((dirtyFlags & 0x1041L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.showCameraPreviewScreen
                        kwcsettingsShowCameraPreviewScreen = kwcsettings.getShowCameraPreviewScreen();
                    }
            }
            if (((dirtyFlags & 0x1081L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.videoDuration
                        kwcsettingsVideoDuration = kwcsettings.getVideoDuration();
                    }
            }
            if (((dirtyFlags & 0x1021L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.showCameraCaptureButton
                        kwcsettingsShowCameraCaptureButton = kwcsettings.getShowCameraCaptureButton();
                    }
            }
            if (((dirtyFlags & 0x1801L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.base64Width
                        kwcsettingsBase64Width = kwcsettings.getBase64Width();
                    }
            }
            if (((dirtyFlags & 0x1201L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.showCameraTimerButton
                        kwcsettingsShowCameraTimerButton = kwcsettings.getShowCameraTimerButton();
                    }
            }
            if (((dirtyFlags & 0x1101L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.showCameraSwitchButton
                        kwcsettingsShowCameraSwitchButton = kwcsettings.getShowCameraSwitchButton();
                    }
            }
        }
        // cameraEnabled sets its own switch and is passed to setDependency on each of the other
        // ten preferences, so a change to bit 0x2 alone runs all eleven calls in this block.
        if ((dirtyFlags & 0x1003L) != 0) {

            KWPreference.setDependency(this.base64Width, androidBooleanCameraEnabled);
            KWSwitchPreference.setChecked(this.cameraEnabled, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.cameraTimer, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.captureButton, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.defaultCamera, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.exitButton, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.mboundView2, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.previewButtons, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.switchButton, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.timerButton, androidBooleanCameraEnabled);
            KWPreference.setDependency(this.videoDuration, androidBooleanCameraEnabled);
        }
        // base64Width takes its value from bit 0x800, but its dependency comes from cameraEnabled
        // in the block above.
        if ((dirtyFlags & 0x1801L) != 0) {

            KWNumberPickerPreference.setValue(this.base64Width, kwcsettingsBase64Width);
        }
        // Listeners are installed only when 0x1000 is set, which happens through invalidateAll.
        // They need no reinstalling when the model is replaced, because each one reads
        // mKwcsettings at the moment it fires.
        if ((dirtyFlags & 0x1000L) != 0) {

            KWNumberPickerPreference.setListener(this.base64Width, base64WidthvalueAttrChanged);
            KWSwitchPreference.setListener(this.cameraEnabled, cameraEnabledcheckedAttrChanged);
            KWNumberPickerPreference.setListener(this.cameraTimer, cameraTimervalueAttrChanged);
            KWSwitchPreference.setListener(this.captureButton, captureButtoncheckedAttrChanged);
            KWOptionsPreference.setListener(this.defaultCamera, defaultCameraselectedValueAttrChanged);
            KWSwitchPreference.setListener(this.exitButton, exitButtoncheckedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.previewButtons, previewButtonscheckedAttrChanged);
            KWSwitchPreference.setListener(this.switchButton, switchButtoncheckedAttrChanged);
            KWSwitchPreference.setListener(this.timerButton, timerButtoncheckedAttrChanged);
            KWNumberPickerPreference.setListener(this.videoDuration, videoDurationvalueAttrChanged);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            KWNumberPickerPreference.setValue(this.cameraTimer, kwcsettingsCameraTimer);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            KWSwitchPreference.setChecked(this.captureButton, kwcsettingsShowCameraCaptureButton);
        }
        // The default camera is handed to the options preference as an int selected value.
        if ((dirtyFlags & 0x1009L) != 0) {

            KWOptionsPreference.setSelectedValue(this.defaultCamera, kwcsettingsDefaultCamera);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            KWSwitchPreference.setChecked(this.exitButton, kwcsettingsShowCameraExitButton);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsCameraClearAndroidBooleanCameraEnabled);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            KWSwitchPreference.setChecked(this.previewButtons, kwcsettingsShowCameraPreviewScreen);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            KWSwitchPreference.setChecked(this.switchButton, kwcsettingsShowCameraSwitchButton);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            KWSwitchPreference.setChecked(this.timerButton, kwcsettingsShowCameraTimerButton);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            KWNumberPickerPreference.setValue(this.videoDuration, kwcsettingsVideoDuration);
        }
    }
    /**
     * Copies the picker's value into base64Width on whatever model mKwcsettings holds when the
     * event fires. If that model is null, the edit is written nowhere.
     */
    private InverseBindingListener base64WidthvalueAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            int base64widthJavaLangIntegerFalse = KWNumberPickerPreference.getValue(base64Width);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setBase64Width(base64widthJavaLangIntegerFalse);
            }
        }
    };
    /**
     * Writes the switch state to cameraEnabled. The dependent preferences change only if that
     * write leads to a BR.cameraEnabled notification, which would set bit 0x2 and run the
     * dependency block.
     */
    private InverseBindingListener cameraEnabledcheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setCameraEnabled(cameraEnabledandroidCheckedAttrSet_1)
            boolean cameraEnabledandroidCheckedAttrSet_1 = KWSwitchPreference.getChecked(cameraEnabled);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setCameraEnabled(cameraEnabledandroidCheckedAttrSet_1);
            }
        }
    };
    private InverseBindingListener cameraTimervalueAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            int cameratimerJavaLangIntegerFalse = KWNumberPickerPreference.getValue(cameraTimer);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setCameraTimer(cameratimerJavaLangIntegerFalse);
            }
        }
    };
    private InverseBindingListener captureButtoncheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setShowCameraCaptureButton(captureButtonandroidCheckedAttrSet_6)
            boolean captureButtonandroidCheckedAttrSet_6 = KWSwitchPreference.getChecked(captureButton);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setShowCameraCaptureButton(captureButtonandroidCheckedAttrSet_6);
            }
        }
    };
    /**
     * getSelectedValue returns an int, which goes straight to setDefaultCamera without any range
     * check here.
     */
    private InverseBindingListener defaultCameraselectedValueAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            int defaultcameraJavaLangIntegerFalse = KWOptionsPreference.getSelectedValue(defaultCamera);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setDefaultCamera(defaultcameraJavaLangIntegerFalse);
            }
        }
    };
    private InverseBindingListener exitButtoncheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setShowCameraExitButton(exitButtonandroidCheckedAttrSet_5)
            boolean exitButtonandroidCheckedAttrSet_5 = KWSwitchPreference.getChecked(exitButton);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setShowCameraExitButton(exitButtonandroidCheckedAttrSet_5);
            }
        }
    };
    /**
     * Writes mboundView2's checked state into cameraClear, the same property that executeBindings
     * uses to set this switch.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            boolean mboundView2androidCheckedAttrSet_8 = KWSwitchPreference.getChecked(mboundView2);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setCameraClear(mboundView2androidCheckedAttrSet_8)
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setCameraClear(mboundView2androidCheckedAttrSet_8);
            }
        }
    };
    private InverseBindingListener previewButtonscheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setShowCameraPreviewScreen(previewButtonsandroidCheckedAttrSet_4)
            boolean previewButtonsandroidCheckedAttrSet_4 = KWSwitchPreference.getChecked(previewButtons);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setShowCameraPreviewScreen(previewButtonsandroidCheckedAttrSet_4);
            }
        }
    };
    private InverseBindingListener switchButtoncheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            boolean switchButtonandroidCheckedAttrSet_7 = KWSwitchPreference.getChecked(switchButton);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setShowCameraSwitchButton(switchButtonandroidCheckedAttrSet_7)
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setShowCameraSwitchButton(switchButtonandroidCheckedAttrSet_7);
            }
        }
    };
    private InverseBindingListener timerButtoncheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setShowCameraTimerButton(timerButtonandroidCheckedAttrSet_9)
            boolean timerButtonandroidCheckedAttrSet_9 = KWSwitchPreference.getChecked(timerButton);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setShowCameraTimerButton(timerButtonandroidCheckedAttrSet_9);
            }
        }
    };
    /**
     * Like the other listeners, it reads the view first and writes only through a non-null
     * snapshot of the model.
     */
    private InverseBindingListener videoDurationvalueAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            int videodurationJavaLangIntegerFalse = KWNumberPickerPreference.getValue(videoDuration);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings != null
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setVideoDuration(videodurationJavaLangIntegerFalse);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x1000
     * before any pass runs. Bits 0 to 11 follow the table below, and bit 12 is the full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.cameraEnabled
        flag 2 (0x4L): kwcsettings.cameraClear
        flag 3 (0x8L): kwcsettings.defaultCamera
        flag 4 (0x10L): kwcsettings.showCameraExitButton
        flag 5 (0x20L): kwcsettings.showCameraCaptureButton
        flag 6 (0x40L): kwcsettings.showCameraPreviewScreen
        flag 7 (0x80L): kwcsettings.videoDuration
        flag 8 (0x100L): kwcsettings.showCameraSwitchButton
        flag 9 (0x200L): kwcsettings.showCameraTimerButton
        flag 10 (0x400L): kwcsettings.cameraTimer
        flag 11 (0x800L): kwcsettings.base64Width
        flag 12 (0x1000L): full rebind
    flag mapping end*/
}
