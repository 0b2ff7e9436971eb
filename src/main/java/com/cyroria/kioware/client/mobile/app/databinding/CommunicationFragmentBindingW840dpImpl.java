/*
 * Keeps a wide-layout communication settings screen in two-way sync with one KWCSettings object.
 * Values flow from the settings into the preference widgets, and user edits flow back through one
 * InverseBindingListener per editable widget. Property changes on the settings arrive through
 * onFieldChange and onChangeKwcsettings, which each set one bit in mDirtyFlags. executeBindings
 * later snapshots and clears those bits and pushes only the values whose bits are set. The
 * communicationProvider value also decides which of two view groups is shown, one for provider 1
 * and one for provider 2. After construction, every change to mDirtyFlags happens under the
 * instance lock, and the listeners are attached only in a pass that follows invalidateAll, which
 * the constructor calls.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.PreviewSizeUnits;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class CommunicationFragmentBindingW840dpImpl extends CommunicationFragmentBinding  {

    /**
     * No included layouts are passed to mapBindings, so every bound view is resolved from this
     * layout's own view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that are located by resource id rather than by binding tag to their slot in the
     * array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The hangup control takes the last slot, 43, which is why the array size given to
        // mapBindings is 44. The constructor passes this slot up to the base binding cast as a
        // KWSwitchPreference.
        sViewsWithIds.put(AppResources.id.kiocall_controls_hangup, 43);
    }
    // views
    @NonNull
    private final TextView mboundView12;
    /**
     * Like mboundView12 declared just above it, this text view has visibility as its only binding
     * and is shown just when communicationProvider is 1.
     */
    @NonNull
    private final TextView mboundView14;
    /**
     * Container that shares the provider-1 visibility value with the text views around it.
     */
    @NonNull
    private final LinearLayout mboundView15;
    /**
     * Switch bound two ways to kioCallShowPreview. executeBindings sets its checked state when bit
     * 0x400, 0x1 or 0x10000000 is dirty, and mboundView16checkedAttrChanged writes user toggles
     * back.
     */
    @NonNull
    private final KWSwitchPreference mboundView16;
    /**
     * Provider-1 text view, set to GONE for every other provider value, including 0 when no
     * settings are bound.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Provider-1 text view, driven by the same visibility value as kiocallControls.
     */
    @NonNull
    private final TextView mboundView20;
    /**
     * Provider-1 container.
     */
    @NonNull
    private final LinearLayout mboundView21;
    /**
     * First of the views whose visibility follows communicationProvider == 2. mboundView25, 26,
     * 33, 34, 37 and 38 use the same value.
     */
    @NonNull
    private final TextView mboundView24;
    /**
     * Provider-2 text view.
     */
    @NonNull
    private final TextView mboundView25;
    /**
     * Provider-2 container.
     */
    @NonNull
    private final LinearLayout mboundView26;
    /**
     * Provider-1 container, bound to the same visibility value as kiocallControls and the other
     * provider-1 views.
     */
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Provider-2 text view.
     */
    @NonNull
    private final TextView mboundView33;
    /**
     * Provider-2 container.
     */
    @NonNull
    private final LinearLayout mboundView34;
    /**
     * Provider-2 text view.
     */
    @NonNull
    private final TextView mboundView37;
    /**
     * Provider-2 container.
     */
    @NonNull
    private final LinearLayout mboundView38;
    /**
     * Switch bound two ways to sipKeepSessionAlive, through bit 0x2000000 in one direction and
     * mboundView40checkedAttrChanged in the other.
     */
    @NonNull
    private final KWSwitchPreference mboundView40;
    /**
     * Switch bound two ways to sipAllowAttractCalls, through bit 0x4000000 and
     * mboundView41checkedAttrChanged.
     */
    @NonNull
    private final KWSwitchPreference mboundView41;
    /**
     * Switch bound two ways to kioCallAllowAttractCalls, through bit 0x8 and
     * mboundView5checkedAttrChanged.
     */
    @NonNull
    private final KWSwitchPreference mboundView5;
    /**
     * Switch bound two ways to kioCallKeepSessionAlive, through bit 0x80 and
     * mboundView9checkedAttrChanged.
     */
    @NonNull
    private final KWSwitchPreference mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener communicationProviderselectedValueAttrChanged = new InverseBindingListener() {
        // Runs when the provider picker reports a new selection. The widget value is read before
        // the settings reference, so the pick is fetched even when there is no object to store it
        // in.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.communicationProvider
            //         is kwcsettings.setCommunicationProvider((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(communicationProvider);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            // The null test runs on the local copy taken above, so the test and the setter call
            // below see the same object even if mKwcsettings is replaced between them.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                // With no settings bound, the pick is not stored anywhere by this binding. If the
                // setter raises a communicationProvider property change, onChangeKwcsettings marks
                // bit 0x2 and the next pass recomputes which view group is visible.
                kwcsettings.setCommunicationProvider(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the incoming video scaling picker's selection back as an int. The forward direction
     * is bit 0x200, which updates only this one picker.
     */
    private InverseBindingListener defaultIncomingVideoScalingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallIncomingVideoScaling
            //         is kwcsettings.setKioCallIncomingVideoScaling((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(defaultIncomingVideoScaling);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // With null settings the selection is ignored. A later setKwcsettings marks bit 0x1,
            // and the next pass overwrites the picker with the stored value.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallIncomingVideoScaling(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Passes the auth key field's text back as a String, exactly as getText returns it, with no
     * trimming or checks here. The forward direction is bit 0x4.
     */
    private InverseBindingListener kiocallAuthKeytextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallAuthKey
            //         is kwcsettings.setKioCallAuthKey((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallAuthKey);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallAuthKey(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the camera picker's selected int to setKioCallDefaultCamera. The forward direction is
     * bit 0x100.
     */
    private InverseBindingListener kiocallDefaultCameraselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallDefaultCamera
            //         is kwcsettings.setKioCallDefaultCamera((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(kiocallDefaultCamera);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallDefaultCamera(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the KioCall volume number picker's value to setKioCallDefaultVolume. Bit 0x20 pushes
     * the stored value back into the same picker through KWNumberPickerPreference.setValue.
     */
    private InverseBindingListener kiocallDefaultVolumevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallDefaultVolume
            //         is kwcsettings.setKioCallDefaultVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(kiocallDefaultVolume);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallDefaultVolume(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the KioCall incoming call handling selection back as an int. The forward direction is
     * bit 0x10.
     */
    private InverseBindingListener kiocallIncomingCallHandlingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallIncomingCallHandling
            //         is kwcsettings.setKioCallIncomingCallHandling((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(kiocallIncomingCallHandling);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallIncomingCallHandling(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the kiosk name text back unchanged. The forward direction is bit 0x40, which only
     * calls setText on this field.
     */
    private InverseBindingListener kiocallKioskNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallKioskName
            //         is kwcsettings.setKioCallKioskName((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallKioskName);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallKioskName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores only the preview height number. The picker's unit label is set separately from
     * kioCallPreviewSizeUnits, so this listener does not affect it. The forward direction is bit
     * 0x800.
     */
    private InverseBindingListener kiocallPreviewHeightvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallPreviewHeight
            //         is kwcsettings.setKioCallPreviewHeight((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(kiocallPreviewHeight);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallPreviewHeight(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the chosen preview size unit. Its forward bit, 0x1000, refreshes three widgets: this
     * picker's selection and the unit labels on the height and width pickers, through
     * PreviewSizeUnits.getDisplayName.
     */
    private InverseBindingListener kiocallPreviewSizeUnitsselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallPreviewSizeUnits
            //         is kwcsettings.setKioCallPreviewSizeUnits((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(kiocallPreviewSizeUnits);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallPreviewSizeUnits(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores only the preview width number. The forward direction is bit 0x2000; the label on this
     * picker follows the units setting instead.
     */
    private InverseBindingListener kiocallPreviewWidthvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallPreviewWidth
            //         is kwcsettings.setKioCallPreviewWidth((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(kiocallPreviewWidth);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallPreviewWidth(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the redraw delay picker's value back as an int. The forward direction is bit 0x8000.
     */
    private InverseBindingListener kiocallRedrawDelayvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallRedrawDelay
            //         is kwcsettings.setKioCallRedrawDelay((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(kiocallRedrawDelay);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallRedrawDelay(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the video profile selection back as an int. The forward direction is bit 0x4000.
     */
    private InverseBindingListener kiocallVideoProfileselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallVideoProfile
            //         is kwcsettings.setKioCallVideoProfile((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(kiocallVideoProfile);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallVideoProfile(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the checked state of mboundView16 and stores it as kioCallShowPreview. The forward
     * direction is bit 0x400.
     */
    private InverseBindingListener mboundView16checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallShowPreview
            //         is kwcsettings.setKioCallShowPreview((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView16);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallShowPreview(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the checked state of mboundView40 and stores it as sipKeepSessionAlive. The forward
     * direction is bit 0x2000000.
     */
    private InverseBindingListener mboundView40checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipKeepSessionAlive
            //         is kwcsettings.setSipKeepSessionAlive((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView40);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipKeepSessionAlive(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the checked state of mboundView41 and stores it as sipAllowAttractCalls. The forward
     * direction is bit 0x4000000.
     */
    private InverseBindingListener mboundView41checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipAllowAttractCalls
            //         is kwcsettings.setSipAllowAttractCalls((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView41);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipAllowAttractCalls(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the checked state of mboundView5 and stores it as kioCallAllowAttractCalls. The
     * forward direction is bit 0x8.
     */
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallAllowAttractCalls
            //         is kwcsettings.setKioCallAllowAttractCalls((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallAllowAttractCalls(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the checked state of mboundView9 and stores it as kioCallKeepSessionAlive. The forward
     * direction is bit 0x80.
     */
    private InverseBindingListener mboundView9checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.kioCallKeepSessionAlive
            //         is kwcsettings.setKioCallKeepSessionAlive((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView9);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKioCallKeepSessionAlive(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP volume picker's value back as an int. The forward direction is bit 0x8000000,
     * the highest property bit.
     */
    private InverseBindingListener sipDefaultVolumevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipDefaultVolume
            //         is kwcsettings.setSipDefaultVolume((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(sipDefaultVolume);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipDefaultVolume(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP display name text back unchanged. The forward direction is bit 0x10000.
     */
    private InverseBindingListener sipDisplayNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipDisplayName
            //         is kwcsettings.setSipDisplayName((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sipDisplayName);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipDisplayName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP domain text back unchanged. The forward direction is bit 0x20000.
     */
    private InverseBindingListener sipDomaintextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipDomain
            //         is kwcsettings.setSipDomain((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sipDomain);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipDomain(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP incoming call handling selection back as an int. The forward direction is bit
     * 0x1000000.
     */
    private InverseBindingListener sipIncomingCallHandlingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipIncomingCallHandling
            //         is kwcsettings.setSipIncomingCallHandling((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(sipIncomingCallHandling);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipIncomingCallHandling(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP password text back through the same String path as the other text fields. The
     * forward direction is bit 0x40000.
     */
    private InverseBindingListener sipPasswordtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipPassword
            //         is kwcsettings.setSipPassword((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sipPassword);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipPassword(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The port number travels as a String, not an int, so the setter receives the field's raw text
     * with no parsing or range check here. The forward direction is bit 0x100000.
     */
    private InverseBindingListener sipPortNumbertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipPortNumber
            //         is kwcsettings.setSipPortNumber((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sipPortNumber);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipPortNumber(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP protocol selection back as an int. The forward direction is bit 0x800000.
     */
    private InverseBindingListener sipProtocolselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipProtocol
            //         is kwcsettings.setSipProtocol((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(sipProtocol);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipProtocol(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the proxy address text back unchanged. The forward direction is bit 0x400000.
     */
    private InverseBindingListener sipProxyAddresstextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipProxyAddress
            //         is kwcsettings.setSipProxyAddress((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sipProxyAddress);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipProxyAddress(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the register timeout picker's value back as an int. The forward direction is bit
     * 0x200000.
     */
    private InverseBindingListener sipRegisterTimeoutvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipRegisterTimeout
            //         is kwcsettings.setSipRegisterTimeout((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(sipRegisterTimeout);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipRegisterTimeout(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the SIP user name text back unchanged. The forward direction is bit 0x80000.
     */
    private InverseBindingListener sipUserNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sipUserName
            //         is kwcsettings.setSipUserName((String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sipUserName);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setSipUserName(((String) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and fills a 44-slot array. It uses binding tags
     * for most views and sViewsWithIds for the hangup control. The private constructor then casts
     * each slot to its view type.
     */
    public CommunicationFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order matters: each cast must match the view type at that index, or a
     * ClassCastException is thrown during construction. The 1 passed up is the count of
     * observed-object slots, matching the single slot 0 used by updateRegistration and
     * onFieldChange.
     */
    private CommunicationFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[43]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[17]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[19]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[18]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[23]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[22]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[42]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[27]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[28]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[39]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[29]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[31]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[36]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[35]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[32]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[30]
            );
        // Tags are cleared once the views are resolved, because mapBindings has already used them
        // to locate each view.
        this.communicationProvider.setTag(null);
        this.defaultIncomingVideoScaling.setTag(null);
        this.kiocallAuthKey.setTag(null);
        this.kiocallControls.setTag(null);
        this.kiocallDefaultCamera.setTag(null);
        this.kiocallDefaultVolume.setTag(null);
        this.kiocallIncomingCallHandling.setTag(null);
        this.kiocallKioskName.setTag(null);
        this.kiocallPreviewHeight.setTag(null);
        this.kiocallPreviewSizeUnits.setTag(null);
        this.kiocallPreviewWidth.setTag(null);
        this.kiocallRedrawDelay.setTag(null);
        this.kiocallVideoProfile.setTag(null);
        // Views kept only by this binding are cast from the slot whose number appears in their
        // field name, for example mboundView12 from slot 12.
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.LinearLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView37 = (android.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.LinearLayout) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView40 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[9];
        this.mboundView9.setTag(null);
        // Slot 0, the scroll view, is the layout's root view, so its tag is cleared just before
        // setRootTag marks the root.
        this.scrollView.setTag(null);
        this.sipDefaultVolume.setTag(null);
        this.sipDisplayName.setTag(null);
        this.sipDomain.setTag(null);
        this.sipIncomingCallHandling.setTag(null);
        this.sipPassword.setTag(null);
        this.sipPortNumber.setTag(null);
        this.sipProtocol.setTag(null);
        this.sipProxyAddress.setTag(null);
        this.sipRegisterTimeout.setTag(null);
        this.sipUserName.setTag(null);
        // Marks the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Must come last: it sets bit 0x10000000, the only bit that makes executeBindings attach
        // the inverse listeners, and it requests the first pass only after every view field is
        // assigned.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10000000 rather than OR-ing it in. Every read and apply mask in
     * executeBindings contains this bit, so the next pass re-reads every property and re-attaches
     * all listeners. Called from the constructor, it also overwrites the all-ones starting value
     * of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, including the bit invalidateAll sets before the first
     * pass has run.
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
     * Only BR.kwcsettings is accepted. Any other id returns false and changes nothing, and an
     * object under that id that is not a KWCSettings fails the cast with a ClassCastException.
     */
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

    /**
     * updateRegistration runs first so that observation of slot 0 moves to the new object before
     * executeBindings can read it. Passing null leaves nothing observed, and the next pass then
     * pushes the defaults 0, false and null into every widget.
     */
    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 alone makes the next pass re-read every property, because every read and
            // apply mask includes 0x1. It does not re-attach the listeners, which wait for bit
            // 0x10000000.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its kwcsettings variable changed. requestRebind
        // then schedules executeBindings for the new object.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot and is filled by setKwcsettings. A change reported for any
     * other slot returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    // Maps a changed property id of the settings to its dirty flag bit
    private boolean onChangeKwcsettings(KWCSettings kwcsettings, int fieldId) {
            // BR._all means any property may have changed, so it sets bit 0x1, the same bit
            // setKwcsettings uses, and the next pass re-reads everything. Returning true from any
            // branch tells the binding base that a rebind is needed.
            if (fieldId == BR._all) {
                synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // communicationProvider
            if (fieldId == BR.communicationProvider) {
                synchronized(this) {
                    // Bit 0x2 is the only single-property bit that also changes visibility. Its
                    // block recomputes both visibility values and applies them to fifteen views,
                    // as well as setting the provider picker.
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // kioCallAuthKey
            if (fieldId == BR.kioCallAuthKey) {
                synchronized(this) {
                    // Bit 0x4 refreshes only the auth key field.
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // kioCallAllowAttractCalls
            if (fieldId == BR.kioCallAllowAttractCalls) {
                synchronized(this) {
                    // Bit 0x8 refreshes only the mboundView5 switch.
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // kioCallIncomingCallHandling
            if (fieldId == BR.kioCallIncomingCallHandling) {
                synchronized(this) {
                    // Bit 0x10 refreshes only the KioCall incoming call handling picker.
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // kioCallDefaultVolume
            if (fieldId == BR.kioCallDefaultVolume) {
                synchronized(this) {
                    // Bit 0x20 refreshes only the KioCall volume picker.
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // kioCallKioskName
            if (fieldId == BR.kioCallKioskName) {
                synchronized(this) {
                    // Bit 0x40 refreshes only the kiosk name field.
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // kioCallKeepSessionAlive
            if (fieldId == BR.kioCallKeepSessionAlive) {
                synchronized(this) {
                    // Bit 0x80 refreshes only the mboundView9 switch.
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // kioCallDefaultCamera
            if (fieldId == BR.kioCallDefaultCamera) {
                synchronized(this) {
                    // Bit 0x100 refreshes only the camera picker.
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // kioCallIncomingVideoScaling
            if (fieldId == BR.kioCallIncomingVideoScaling) {
                synchronized(this) {
                    // Bit 0x200 refreshes only the incoming video scaling picker.
                    this.mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // kioCallShowPreview
            if (fieldId == BR.kioCallShowPreview) {
                synchronized(this) {
                    // Bit 0x400 refreshes only the mboundView16 switch.
                    this.mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // kioCallPreviewHeight
            if (fieldId == BR.kioCallPreviewHeight) {
                synchronized(this) {
                    // Bit 0x800 refreshes the height picker's value but not its unit label.
                    this.mDirtyFlags |= 0x800L;
                }
                return true;
            }
            // kioCallPreviewSizeUnits
            if (fieldId == BR.kioCallPreviewSizeUnits) {
                synchronized(this) {
                    // Bit 0x1000 refreshes three widgets: the units picker and the unit labels on
                    // both the height and width pickers.
                    this.mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            // kioCallPreviewWidth
            if (fieldId == BR.kioCallPreviewWidth) {
                synchronized(this) {
                    // Bit 0x2000 refreshes the width picker's value but not its unit label.
                    this.mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            // kioCallVideoProfile
            if (fieldId == BR.kioCallVideoProfile) {
                synchronized(this) {
                    // Bit 0x4000 refreshes only the video profile picker.
                    this.mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            // kioCallRedrawDelay
            if (fieldId == BR.kioCallRedrawDelay) {
                synchronized(this) {
                    // Bit 0x8000 refreshes only the redraw delay picker.
                    this.mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            // sipDisplayName
            if (fieldId == BR.sipDisplayName) {
                synchronized(this) {
                    // Bit 0x10000 refreshes only the SIP display name field.
                    this.mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            // sipDomain
            if (fieldId == BR.sipDomain) {
                synchronized(this) {
                    // Bit 0x20000 refreshes only the SIP domain field.
                    this.mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            // sipPassword
            if (fieldId == BR.sipPassword) {
                synchronized(this) {
                    // Bit 0x40000 refreshes only the SIP password field.
                    this.mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            // sipUserName
            if (fieldId == BR.sipUserName) {
                synchronized(this) {
                    // Bit 0x80000 refreshes only the SIP user name field.
                    this.mDirtyFlags |= 0x80000L;
                }
                return true;
            }
            // sipPortNumber
            if (fieldId == BR.sipPortNumber) {
                synchronized(this) {
                    // Bit 0x100000 refreshes only the port number field.
                    this.mDirtyFlags |= 0x100000L;
                }
                return true;
            }
            // sipRegisterTimeout
            if (fieldId == BR.sipRegisterTimeout) {
                synchronized(this) {
                    // Bit 0x200000 refreshes only the register timeout picker.
                    this.mDirtyFlags |= 0x200000L;
                }
                return true;
            }
            // sipProxyAddress
            if (fieldId == BR.sipProxyAddress) {
                synchronized(this) {
                    // Bit 0x400000 refreshes only the proxy address field.
                    this.mDirtyFlags |= 0x400000L;
                }
                return true;
            }
            // sipProtocol
            if (fieldId == BR.sipProtocol) {
                synchronized(this) {
                    // Bit 0x800000 refreshes only the SIP protocol picker.
                    this.mDirtyFlags |= 0x800000L;
                }
                return true;
            }
            // sipIncomingCallHandling
            if (fieldId == BR.sipIncomingCallHandling) {
                synchronized(this) {
                    // Bit 0x1000000 refreshes only the SIP incoming call handling picker.
                    this.mDirtyFlags |= 0x1000000L;
                }
                return true;
            }
            // sipKeepSessionAlive
            if (fieldId == BR.sipKeepSessionAlive) {
                synchronized(this) {
                    // Bit 0x2000000 refreshes only the mboundView40 switch.
                    this.mDirtyFlags |= 0x2000000L;
                }
                return true;
            }
            // sipAllowAttractCalls
            if (fieldId == BR.sipAllowAttractCalls) {
                synchronized(this) {
                    // Bit 0x4000000 refreshes only the mboundView41 switch.
                    this.mDirtyFlags |= 0x4000000L;
                }
                return true;
            }
            // sipDefaultVolume
            if (fieldId == BR.sipDefaultVolume) {
                synchronized(this) {
                    // 0x8000000 is the highest property bit. invalidateAll uses the next one,
                    // 0x10000000, so the mask 0x1fffffff in executeBindings covers bits 0x1
                    // through 0x10000000.
                    this.mDirtyFlags |= 0x8000000L;
                }
                return true;
            }
        // Ids of properties this screen does not show return false, so such changes trigger no
        // rebind.
        return false;
    }

    /**
     * Runs one binding pass in two phases: first it reads each property whose bit is set into
     * locals, then it pushes those locals into the widgets. Each property's mask is its own bit
     * plus 0x1 and 0x10000000. Replacing the settings object or invalidating therefore refreshes
     * everything, while a single property change touches only its own widgets.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock. A change that arrives while this
        // pass runs sets a fresh bit in mDirtyFlags and is left for a later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as 0, false and null. When kwcsettings is null, these defaults are what
        // the widgets receive.
        int kwcsettingsCommunicationProvider = 0;
        java.lang.String kwcsettingsKioCallKioskName = null;
        boolean kwcsettingsSipAllowAttractCalls = false;
        java.lang.String kioCallPreviewSizeUnitPickerDisplayName = null;
        int kwcsettingsKioCallIncomingVideoScaling = 0;
        int kwcsettingsKioCallDefaultCamera = 0;
        java.lang.String kwcsettingsSipDomain = null;
        java.lang.String kwcsettingsSipPassword = null;
        java.lang.String kwcsettingsSipPortNumber = null;
        java.lang.String kwcsettingsSipProxyAddress = null;
        int clientPickerOptionsVISIBLEGONE = 0;
        int kwcsettingsSipDefaultVolume = 0;
        java.lang.String kwcsettingsKioCallAuthKey = null;
        int kwcsettingsKioCallRedrawDelay = 0;
        int kwcsettingsKioCallVideoProfile = 0;
        boolean kwcsettingsKioCallShowPreview = false;
        int kwcsettingsSipRegisterTimeout = 0;
        int kwcsettingsKioCallPreviewHeight = 0;
        int kwcsettingsKioCallPreviewWidth = 0;
        int kwcsettingsKioCallPreviewSizeUnits = 0;
        int kwcsettingsKioCallDefaultVolume = 0;
        int kwcsettingsKioCallIncomingCallHandling = 0;
        boolean kwcsettingsKioCallKeepSessionAlive = false;
        java.lang.String kwcsettingsSipDisplayName = null;
        java.lang.String kwcsettingsSipUserName = null;
        // The settings reference is read once, so every read in this pass comes from the same
        // object even if setKwcsettings runs meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        int kwcsettingsSipIncomingCallHandling = 0;
        boolean kwcsettingsKioCallAllowAttractCalls = false;
        int sipPickerOptionsVISIBLEGONE = 0;
        boolean kwcsettingsCommunicationProviderKioCall = false;
        boolean kwcsettingsCommunicationProviderSip = false;
        boolean kwcsettingsSipKeepSessionAlive = false;
        int kwcsettingsSipProtocol = 0;


        // Every bit tested in this phase lies within 0x1fffffff; when none is set, no property is
        // read.
        if ((dirtyFlags & 0x1fffffffL) != 0) {


            // Example: a kioCallKioskName change sets 0x40, and 0x40 & 0x10000041 is nonzero, so
            // only this read and the matching setText run. The mask 0x10000021 of the next block
            // gives zero.
            if ((dirtyFlags & 0x10000041L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallKioskName
                        kwcsettingsKioCallKioskName = kwcsettings.getKioCallKioskName();
                    }
            }
            if ((dirtyFlags & 0x10000021L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallDefaultVolume
                        kwcsettingsKioCallDefaultVolume = kwcsettings.getKioCallDefaultVolume();
                    }
            }
            // 0x14000001 is sipAllowAttractCalls' bit 0x4000000 combined with 0x10000000 and 0x1.
            if ((dirtyFlags & 0x14000001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipAllowAttractCalls
                        kwcsettingsSipAllowAttractCalls = kwcsettings.getSipAllowAttractCalls();
                    }
            }
            // The display name is computed even when kwcsettings is null, from the default units
            // value 0. Both preview pickers then receive whatever PreviewSizeUnits.getDisplayName
            // returns for 0.
            if ((dirtyFlags & 0x10001001L) != 0) {


                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallPreviewSizeUnits
                        kwcsettingsKioCallPreviewSizeUnits = kwcsettings.getKioCallPreviewSizeUnits();
                    }


                        // read PreviewSizeUnits.getDisplayName(kwcsettings.kioCallPreviewSizeUnits)
                        kioCallPreviewSizeUnitPickerDisplayName = PreviewSizeUnits.getDisplayName(kwcsettingsKioCallPreviewSizeUnits);
            }
            if ((dirtyFlags & 0x10000201L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallIncomingVideoScaling
                        kwcsettingsKioCallIncomingVideoScaling = kwcsettings.getKioCallIncomingVideoScaling();
                    }
            }
            if ((dirtyFlags & 0x10000101L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallDefaultCamera
                        kwcsettingsKioCallDefaultCamera = kwcsettings.getKioCallDefaultCamera();
                    }
            }
            if ((dirtyFlags & 0x10000011L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallIncomingCallHandling
                        kwcsettingsKioCallIncomingCallHandling = kwcsettings.getKioCallIncomingCallHandling();
                    }
            }
            if ((dirtyFlags & 0x10020001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipDomain
                        kwcsettingsSipDomain = kwcsettings.getSipDomain();
                    }
            }
            if ((dirtyFlags & 0x10040001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipPassword
                        kwcsettingsSipPassword = kwcsettings.getSipPassword();
                    }
            }
            if ((dirtyFlags & 0x10100001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipPortNumber
                        kwcsettingsSipPortNumber = kwcsettings.getSipPortNumber();
                    }
            }
            if ((dirtyFlags & 0x10400001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipProxyAddress
                        kwcsettingsSipProxyAddress = kwcsettings.getSipProxyAddress();
                    }
            }
            // 0x10000003 is communicationProvider's bit 0x2 plus 0x1 and 0x10000000. The same mask
            // guards the visibility updates in the apply phase.
            if ((dirtyFlags & 0x10000003L) != 0) {


                    if (kwcsettings != null) {
                        // read kwcsettings.communicationProvider
                        kwcsettingsCommunicationProvider = kwcsettings.getCommunicationProvider();
                    }


                        // read kwcsettings.communicationProvider == 1 (KioCall)
                        kwcsettingsCommunicationProviderKioCall = (kwcsettingsCommunicationProvider) == (1);
                        // read kwcsettings.communicationProvider == 2 (SIP)
                        kwcsettingsCommunicationProviderSip = (kwcsettingsCommunicationProvider) == (2);
                    // These bits go only into the local copy of the flags and record which side of
                    // each comparison was taken; mDirtyFlags is not touched. For example, provider
                    // 1 adds 0x100000000 and 0x20000000.
                    if((dirtyFlags & 0x10000003L) != 0) {
                        if(kwcsettingsCommunicationProviderKioCall) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                    if((dirtyFlags & 0x10000003L) != 0) {
                        if(kwcsettingsCommunicationProviderSip) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }


                        // read (kwcsettings.communicationProvider == 1) ? View.VISIBLE : View.GONE
                        clientPickerOptionsVISIBLEGONE = ((kwcsettingsCommunicationProviderKioCall) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read (kwcsettings.communicationProvider == 2) ? View.VISIBLE : View.GONE
                        sipPickerOptionsVISIBLEGONE = ((kwcsettingsCommunicationProviderSip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x8 together with 0x1 and 0x10000000 gives the mask 0x10000009.
            if ((dirtyFlags & 0x10000009L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallAllowAttractCalls
                        kwcsettingsKioCallAllowAttractCalls = kwcsettings.getKioCallAllowAttractCalls();
                    }
            }
            if ((dirtyFlags & 0x10000081L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallKeepSessionAlive
                        kwcsettingsKioCallKeepSessionAlive = kwcsettings.getKioCallKeepSessionAlive();
                    }
            }
            if ((dirtyFlags & 0x10008001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallRedrawDelay
                        kwcsettingsKioCallRedrawDelay = kwcsettings.getKioCallRedrawDelay();
                    }
            }
            if ((dirtyFlags & 0x10000005L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallAuthKey
                        kwcsettingsKioCallAuthKey = kwcsettings.getKioCallAuthKey();
                    }
            }
            if ((dirtyFlags & 0x10004001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallVideoProfile
                        kwcsettingsKioCallVideoProfile = kwcsettings.getKioCallVideoProfile();
                    }
            }
            if ((dirtyFlags & 0x10000401L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallShowPreview
                        kwcsettingsKioCallShowPreview = kwcsettings.getKioCallShowPreview();
                    }
            }
            if ((dirtyFlags & 0x10000801L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallPreviewHeight
                        kwcsettingsKioCallPreviewHeight = kwcsettings.getKioCallPreviewHeight();
                    }
            }
            if ((dirtyFlags & 0x10002001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.kioCallPreviewWidth
                        kwcsettingsKioCallPreviewWidth = kwcsettings.getKioCallPreviewWidth();
                    }
            }
            if ((dirtyFlags & 0x10080001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipUserName
                        kwcsettingsSipUserName = kwcsettings.getSipUserName();
                    }
            }
            if ((dirtyFlags & 0x10200001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipRegisterTimeout
                        kwcsettingsSipRegisterTimeout = kwcsettings.getSipRegisterTimeout();
                    }
            }
            // 0x18000001 is sipDefaultVolume's bit 0x8000000 combined with 0x10000000 and 0x1.
            if ((dirtyFlags & 0x18000001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipDefaultVolume
                        kwcsettingsSipDefaultVolume = kwcsettings.getSipDefaultVolume();
                    }
            }
            if ((dirtyFlags & 0x10010001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipDisplayName
                        kwcsettingsSipDisplayName = kwcsettings.getSipDisplayName();
                    }
            }
            if ((dirtyFlags & 0x11000001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipIncomingCallHandling
                        kwcsettingsSipIncomingCallHandling = kwcsettings.getSipIncomingCallHandling();
                    }
            }
            if ((dirtyFlags & 0x10800001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipProtocol
                        kwcsettingsSipProtocol = kwcsettings.getSipProtocol();
                    }
            }
            if ((dirtyFlags & 0x12000001L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.sipKeepSessionAlive
                        kwcsettingsSipKeepSessionAlive = kwcsettings.getSipKeepSessionAlive();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10000003L) != 0) {

            // Provider 1 shows the first group and hides the second, and provider 2 does the
            // reverse. Any other value, including 0 when kwcsettings is null, hides both groups.
            // GONE rather than INVISIBLE means the hidden views take no layout space. The provider
            // picker itself is not hidden here.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.communicationProvider, kwcsettingsCommunicationProvider);
            // kiocallControls follows provider 1 together with mboundView12, 14, 15, 2, 20, 21 and
            // 3.
            this.kiocallControls.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView12.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView14.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView15.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView2.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView20.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView21.setVisibility(clientPickerOptionsVISIBLEGONE);
            // mboundView24, 25, 26, 33, 34, 37 and 38 follow provider 2.
            this.mboundView24.setVisibility(sipPickerOptionsVISIBLEGONE);
            this.mboundView25.setVisibility(sipPickerOptionsVISIBLEGONE);
            this.mboundView26.setVisibility(sipPickerOptionsVISIBLEGONE);
            this.mboundView3.setVisibility(clientPickerOptionsVISIBLEGONE);
            this.mboundView33.setVisibility(sipPickerOptionsVISIBLEGONE);
            this.mboundView34.setVisibility(sipPickerOptionsVISIBLEGONE);
            this.mboundView37.setVisibility(sipPickerOptionsVISIBLEGONE);
            this.mboundView38.setVisibility(sipPickerOptionsVISIBLEGONE);
        }
        // Bit 0x10000000 is set in this class only by invalidateAll. The listeners are therefore
        // attached on the first pass after construction and after each later invalidateAll, but
        // not on a settings swap through setKwcsettings.
        if ((dirtyFlags & 0x10000000L) != 0) {

            // Each of the 27 editable widgets gets the listener that writes its value back to the
            // matching KWCSettings setter, one for each property bit from 0x2 to 0x8000000.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.communicationProvider, communicationProviderselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.defaultIncomingVideoScaling, defaultIncomingVideoScalingselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.kiocallAuthKey, kiocallAuthKeytextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.kiocallDefaultCamera, kiocallDefaultCameraselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.kiocallDefaultVolume, kiocallDefaultVolumevalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.kiocallIncomingCallHandling, kiocallIncomingCallHandlingselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.kiocallKioskName, kiocallKioskNametextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.kiocallPreviewHeight, kiocallPreviewHeightvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.kiocallPreviewSizeUnits, kiocallPreviewSizeUnitsselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.kiocallPreviewWidth, kiocallPreviewWidthvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.kiocallRedrawDelay, kiocallRedrawDelayvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.kiocallVideoProfile, kiocallVideoProfileselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView16, mboundView16checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView40, mboundView40checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView41, mboundView41checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView9, mboundView9checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.sipDefaultVolume, sipDefaultVolumevalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sipDisplayName, sipDisplayNametextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sipDomain, sipDomaintextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.sipIncomingCallHandling, sipIncomingCallHandlingselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sipPassword, sipPasswordtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sipPortNumber, sipPortNumbertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.sipProtocol, sipProtocolselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sipProxyAddress, sipProxyAddresstextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.sipRegisterTimeout, sipRegisterTimeoutvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sipUserName, sipUserNametextAttrChanged);
        }
        if ((dirtyFlags & 0x10000201L) != 0) {

            // Applied when bit 0x200, 0x1 or 0x10000000 is set.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.defaultIncomingVideoScaling, kwcsettingsKioCallIncomingVideoScaling);
        }
        if ((dirtyFlags & 0x10000005L) != 0) {

            // setText receives null when kwcsettings is null or the getter returns null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.kiocallAuthKey, kwcsettingsKioCallAuthKey);
        }
        if ((dirtyFlags & 0x10000101L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.kiocallDefaultCamera, kwcsettingsKioCallDefaultCamera);
        }
        if ((dirtyFlags & 0x10000021L) != 0) {

            // The volume picker gets 0 when no settings are bound.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.kiocallDefaultVolume, kwcsettingsKioCallDefaultVolume);
        }
        if ((dirtyFlags & 0x10000011L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.kiocallIncomingCallHandling, kwcsettingsKioCallIncomingCallHandling);
        }
        if ((dirtyFlags & 0x10000041L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.kiocallKioskName, kwcsettingsKioCallKioskName);
        }
        if ((dirtyFlags & 0x10000801L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.kiocallPreviewHeight, kwcsettingsKioCallPreviewHeight);
        }
        if ((dirtyFlags & 0x10001001L) != 0) {

            // Both preview pickers show the same unit label, taken from kioCallPreviewSizeUnits.
            // For example, changing only the units sets 0x1000: both labels change while the width
            // and height values are left as they were.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setUnits(this.kiocallPreviewHeight, kioCallPreviewSizeUnitPickerDisplayName);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.kiocallPreviewSizeUnits, kwcsettingsKioCallPreviewSizeUnits);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setUnits(this.kiocallPreviewWidth, kioCallPreviewSizeUnitPickerDisplayName);
        }
        if ((dirtyFlags & 0x10002001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.kiocallPreviewWidth, kwcsettingsKioCallPreviewWidth);
        }
        if ((dirtyFlags & 0x10008001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.kiocallRedrawDelay, kwcsettingsKioCallRedrawDelay);
        }
        if ((dirtyFlags & 0x10004001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.kiocallVideoProfile, kwcsettingsKioCallVideoProfile);
        }
        if ((dirtyFlags & 0x10000401L) != 0) {

            // The switch is unchecked, false, when no settings are bound.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView16, kwcsettingsKioCallShowPreview);
        }
        if ((dirtyFlags & 0x12000001L) != 0) {

            // Bits 0x2000000, 0x1 or 0x10000000 drive this switch.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView40, kwcsettingsSipKeepSessionAlive);
        }
        if ((dirtyFlags & 0x14000001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView41, kwcsettingsSipAllowAttractCalls);
        }
        if ((dirtyFlags & 0x10000009L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsKioCallAllowAttractCalls);
        }
        if ((dirtyFlags & 0x10000081L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView9, kwcsettingsKioCallKeepSessionAlive);
        }
        if ((dirtyFlags & 0x18000001L) != 0) {

            // Same mask as the read block, so the value pushed here is always the one read in this
            // pass.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.sipDefaultVolume, kwcsettingsSipDefaultVolume);
        }
        if ((dirtyFlags & 0x10010001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sipDisplayName, kwcsettingsSipDisplayName);
        }
        if ((dirtyFlags & 0x10020001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sipDomain, kwcsettingsSipDomain);
        }
        if ((dirtyFlags & 0x11000001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.sipIncomingCallHandling, kwcsettingsSipIncomingCallHandling);
        }
        if ((dirtyFlags & 0x10040001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sipPassword, kwcsettingsSipPassword);
        }
        if ((dirtyFlags & 0x10100001L) != 0) {

            // The port number is pushed as text, matching the String the inverse listener writes
            // back.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sipPortNumber, kwcsettingsSipPortNumber);
        }
        if ((dirtyFlags & 0x10800001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.sipProtocol, kwcsettingsSipProtocol);
        }
        if ((dirtyFlags & 0x10400001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sipProxyAddress, kwcsettingsSipProxyAddress);
        }
        if ((dirtyFlags & 0x10200001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.sipRegisterTimeout, kwcsettingsSipRegisterTimeout);
        }
        if ((dirtyFlags & 0x10080001L) != 0) {

            // The last apply block. Widgets whose bits were not set keep their current state until
            // a later pass.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sipUserName, kwcsettingsSipUserName);
        }
    }
}
