/*
 * Keeps a form of preference views in two-way sync with one ToolbarButton model. setButton
 * registers the model as observed field 0 and marks bit 0x1. Later property notifications reach
 * onChangeButton, which sets one dirty bit per property, and invalidateAll sets bit 0x20000000.
 * executeBindings takes and clears those bits under the lock, reads only the getters whose bits
 * are set, derives section visibility from the button type and a summary for the call target, then
 * writes each view under the same mask. The InverseBindingListener fields carry edits the other
 * way, from each view into the model's setters.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KioCallTargetType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonType;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Views with public fields are handed to the superclass constructor. The mboundView fields below
 * hold the remaining views this class writes to, each taken once from the bindings array in the
 * constructor.
 */
public class ToolbarButtonFragmentBindingImpl extends ToolbarButtonFragmentBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the button_type view is located by its resource id, and it lands in slot 61 of the
        // bindings array; every other view is found through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.button_type, 61);
    }
    /**
     * These preference views are final and assigned in the constructor from fixed bindings slots;
     * the digits in each field name match the slot, so mboundView1 is bindings[1].
     */
    @Nullable
    private final KWOptionsPreference mboundView1;
    /**
     * Heading text for the second state: executeBindings writes either the disabled-state or the
     * loading-state string into it, depending on the indicator subtype.
     */
    @NonNull
    private final TextView mboundView11;
    @Nullable
    private final KWSwitchPreference mboundView17;
    @Nullable
    private final KWSwitchPreference mboundView20;
    @Nullable
    private final KWOptionsPreference mboundView22;
    @Nullable
    private final KWSwitchPreference mboundView24;
    @Nullable
    private final KWOptionsPreference mboundView26;
    @Nullable
    private final KWSwitchPreference mboundView28;
    @Nullable
    private final KWSwitchPreference mboundView34;
    @Nullable
    private final KWSwitchPreference mboundView36;
    @Nullable
    private final KWSwitchPreference mboundView40;
    @Nullable
    private final AppSelectPreference mboundView41;
    @Nullable
    private final KWSwitchPreference mboundView45;
    @Nullable
    private final KWOptionsPreference mboundView46;
    @Nullable
    private final KWNumberPickerPreference mboundView48;
    @Nullable
    private final KWSwitchPreference mboundView5;
    @Nullable
    private final KWSwitchPreference mboundView52;
    @Nullable
    private final KWSwitchPreference mboundView54;
    @Nullable
    private final KWOptionsPreference mboundView60;
    /**
     * Heading text for the first state, which receives either the enabled-state or the
     * not-loading-state string.
     */
    @NonNull
    private final TextView mboundView7;
    /**
     * Every listener below has the same shape: it fetches the edited value from one view through
     * that view class's static getter, then passes it to the matching ToolbarButton setter. The
     * model is copied into a local first, and a null model drops the edit. So a view edited before
     * setButton, or after setButton(null), changes nothing.
     */
    private InverseBindingListener IndLabelNotLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(IndLabelNotLoading);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    /**
     * appImage is one of six views that write imageUrl, with indImageUrlNotLoading, linkImage,
     * tbNavImageUrl, toolbarJavascriptImage and wifiImageConnected. executeBindings pushes
     * imageUrl back to all six under mask 0x20000009.
     */
    private InverseBindingListener appImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            String callbackArg_0 = KWEditTextPreference.getText(appImage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl(callbackArg_0);
            }
        }
    };
    /**
     * Eight edit views write labelText: IndLabelNotLoading, appLabel, kiocallLabel, linkLabel,
     * sysInfoLabel, tbNavImageLabel, toolbarJavascriptLabel and wifiLabelConnected. Whichever one
     * is edited, the value lands in the single labelText property. When the model reports
     * BR.labelText, the next pass copies it into all eight under mask 0x20000011.
     */
    private InverseBindingListener appLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(appLabel);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    /**
     * Writes showLabelText2, which is shared with mboundView24; both switches are checked from the
     * same value under mask 0x20000101.
     */
    private InverseBindingListener buttonLoadingShowcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText2
            boolean callbackArg_0 = KWSwitchPreference.getChecked(buttonLoadingShow);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText2(callbackArg_0);
            }
        }
    };
    /**
     * One of eight switches that write showLabelText, together with mboundView5, 17, 20, 28, 34,
     * 40 and 45. executeBindings sets all eight under mask 0x20000021.
     */
    private InverseBindingListener buttonNotLoadingShowcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(buttonNotLoadingShow);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    /**
     * imageUrl2 is also written by wifiImageDisconnected, so the indicator's loading image and the
     * wifi disconnected image share one property.
     */
    private InverseBindingListener indImageUrlLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl2
            String callbackArg_0 = KWEditTextPreference.getText(indImageUrlLoading);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl2(callbackArg_0);
            }
        }
    };
    /**
     * Writes the same imageUrl as the five other image fields, so this value appears in those
     * views after the next imageUrl pass.
     */
    private InverseBindingListener indImageUrlNotLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            String callbackArg_0 = KWEditTextPreference.getText(indImageUrlNotLoading);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl(callbackArg_0);
            }
        }
    };
    /**
     * labelText2 is shared with wifiLabelDisconnected and is refreshed under mask 0x20000081.
     */
    private InverseBindingListener indLabelLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText2
            String callbackArg_0 = KWEditTextPreference.getText(indLabelLoading);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText2(callbackArg_0);
            }
        }
    };
    /**
     * A new call target goes to setCallTarget. Once the model reports BR.callTarget, bit 0x10000
     * makes executeBindings recompute both this view's text and its summary.
     */
    private InverseBindingListener kiocallCallTargettextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.callTarget
            String callbackArg_0 = KWEditTextPreference.getText(kiocallCallTarget);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setCallTarget(callbackArg_0);
            }
        }
    };
    private InverseBindingListener kiocallEndcallImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.endCallImageUrl
            String callbackArg_0 = KWEditTextPreference.getText(kiocallEndcallImage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setEndCallImageUrl(callbackArg_0);
            }
        }
    };
    /**
     * The kiocall section reuses the shared labelText, so its label is the same value that the
     * other sections' label fields show.
     */
    private InverseBindingListener kiocallLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(kiocallLabel);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener kiocallOfflineImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.offlineImageUrl
            String callbackArg_0 = KWEditTextPreference.getText(kiocallOfflineImage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setOfflineImageUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener kiocallPlacecallImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.placeCallImageUrl
            String callbackArg_0 = KWEditTextPreference.getText(kiocallPlacecallImage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setPlaceCallImageUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener ktForegroundColortextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaFourgroundColor
            String callbackArg_0 = KWEditTextPreference.getText(ktForegroundColor);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaFourgroundColor(callbackArg_0);
            }
        }
    };
    private InverseBindingListener ktInSessionMessagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaInSessionMessage
            String callbackArg_0 = KWEditTextPreference.getText(ktInSessionMessage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaInSessionMessage(callbackArg_0);
            }
        }
    };
    private InverseBindingListener ktInstructiontextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaInstructions
            String callbackArg_0 = KWEditTextPreference.getText(ktInstruction);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaInstructions(callbackArg_0);
            }
        }
    };
    private InverseBindingListener ktPostSessionMessagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaPostSessionMessage
            String callbackArg_0 = KWEditTextPreference.getText(ktPostSessionMessage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaPostSessionMessage(callbackArg_0);
            }
        }
    };
    /**
     * This is the only text field backed by a numeric property. KWEditTextPreference.getTextInt
     * turns the entry into an int for setKtaWidth, and executeBindings writes it back through
     * setTextInt under mask 0x28000001.
     */
    private InverseBindingListener ktWidthtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaWidth
            int callbackArg_0 = KWEditTextPreference.getTextInt(ktWidth);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaWidth(callbackArg_0);
            }
        }
    };
    private InverseBindingListener linkImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            String callbackArg_0 = KWEditTextPreference.getText(linkImage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener linkLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(linkLabel);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    /**
     * linkUrl has a single edit field and its own dirty bit, 0x1000.
     */
    private InverseBindingListener linkUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.linkUrl
            String callbackArg_0 = KWEditTextPreference.getText(linkUrl);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLinkUrl(callbackArg_0);
            }
        }
    };
    /**
     * Options views hand back an int selected value; here it becomes the button side, which is
     * pushed back under mask 0x20000003.
     */
    private InverseBindingListener mboundView1selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.side
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView1);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setSide(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView17checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView17);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView20checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView20);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    /**
     * connectedAction and disconnectedAction (next listener) are separate int options, refreshed
     * under masks 0x20000201 and 0x20000401 respectively.
     */
    private InverseBindingListener mboundView22selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.connectedAction
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView22);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setConnectedAction(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView24checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText2
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView24);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText2(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView26selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.disconnectedAction
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView26);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setDisconnectedAction(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView28checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView28);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView34checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView34);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    /**
     * useFavicon has one switch, mboundView36, which is refreshed under mask 0x20002001.
     */
    private InverseBindingListener mboundView36checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.useFavicon
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView36);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setUseFavicon(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView40checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView40);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    /**
     * AppSelectPreference yields the chosen app entry as a String. It is stored as appName and
     * written back with setAppEntry under mask 0x20004001.
     */
    private InverseBindingListener mboundView41appEntryAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.appName
            String callbackArg_0 = AppSelectPreference.getAppEntry(mboundView41);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setAppName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView45checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView45);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    /**
     * The target type matters beyond this field: it decides whether the queue-call switch is
     * visible and which hint the call-target summary shows.
     */
    private InverseBindingListener mboundView46selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.callTargetType
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView46);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setCallTargetType(callbackArg_0);
            }
        }
    };
    /**
     * The number picker's int is stored as ringTimeout exactly as given; this class applies no
     * range check.
     */
    private InverseBindingListener mboundView48valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ringTimeout
            int callbackArg_0 = KWNumberPickerPreference.getValue(mboundView48);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setRingTimeout(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView5);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setShowLabelText(callbackArg_0);
            }
        }
    };
    /**
     * mboundView52 is hidden (GONE) unless the call target type is GROUP. Its checked state is
     * still bound under mask 0x20200001.
     */
    private InverseBindingListener mboundView52checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.queueCall
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView52);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setQueueCall(callbackArg_0);
            }
        }
    };
    /**
     * The compact-mode value also feeds the dependency state of the five kta text fields and
     * mboundView60 in executeBindings.
     */
    private InverseBindingListener mboundView54checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaCompactMode
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView54);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaCompactMode(callbackArg_0);
            }
        }
    };
    /**
     * The width unit pairs with ktWidth. Its own dirty bit is 0x10000000, which is tested by mask
     * 0x30000001.
     */
    private InverseBindingListener mboundView60selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaWidthUnit
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView60);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setKtaWidthUnit(callbackArg_0);
            }
        }
    };
    private InverseBindingListener sysInfoLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(sysInfoLabel);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener tbNavImageLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(tbNavImageLabel);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener tbNavImageUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            String callbackArg_0 = KWEditTextPreference.getText(tbNavImageUrl);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener toolbarJavascriptImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            String callbackArg_0 = KWEditTextPreference.getText(toolbarJavascriptImage);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener toolbarJavascriptLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(toolbarJavascriptLabel);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    /**
     * The script text travels as a plain String into setScript; this class does no checking of its
     * content.
     */
    private InverseBindingListener toolbarJavascriptScripttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.script
            String callbackArg_0 = KWEditTextPreference.getText(toolbarJavascriptScript);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setScript(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wifiImageConnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            String callbackArg_0 = KWEditTextPreference.getText(wifiImageConnected);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wifiImageDisconnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl2
            String callbackArg_0 = KWEditTextPreference.getText(wifiImageDisconnected);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setImageUrl2(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wifiLabelConnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            String callbackArg_0 = KWEditTextPreference.getText(wifiLabelConnected);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wifiLabelDisconnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText2
            String callbackArg_0 = KWEditTextPreference.getText(wifiLabelDisconnected);
            ToolbarButton button = mButton;
            if (button != null) {
                button.setLabelText2(callbackArg_0);
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x20000000
     * before any pass runs. Bit 0x1 stands for the whole model, bits 0x2 to 0x10000000 for single
     * properties, and 0x20000000 for a full rebind.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated view tree under root and returns 62 views in an array indexed
     * by binding slot, including slot 61, which is found by id.
     */
    public ToolbarButtonFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private ToolbarButtonFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding tracks, which is only the button at
        // local id 0. The casts must stay in the superclass parameter order, because each slot is
        // tied to one named view field.
        super(bindingComponent, root, 1
            , (KWEditTextPreference) bindings[9]
            , (KWEditTextPreference) bindings[42]
            , (KWEditTextPreference) bindings[39]
            , (LinearLayout) bindings[38]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[43]
            , (LinearLayout) bindings[53]
            , (KWSwitchPreference) bindings[14]
            , (LinearLayout) bindings[2]
            , (KWSwitchPreference) bindings[10]
            , (LinearLayout) bindings[15]
            , (KWOptionsPreference) bindings[61]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[18]
            , (KWEditTextPreference) bindings[12]
            , (KWEditTextPreference) bindings[8]
            , (KWEditTextPreference) bindings[13]
            , (KWEditTextPreference) bindings[47]
            , (KWEditTextPreference) bindings[50]
            , (KWEditTextPreference) bindings[44]
            , (KWEditTextPreference) bindings[51]
            , (KWEditTextPreference) bindings[49]
            , (KWEditTextPreference) bindings[58]
            , (KWEditTextPreference) bindings[56]
            , (KWEditTextPreference) bindings[55]
            , (KWEditTextPreference) bindings[57]
            , (KWEditTextPreference) bindings[59]
            , (KWEditTextPreference) bindings[37]
            , (KWEditTextPreference) bindings[33]
            , (KWEditTextPreference) bindings[35]
            , (ScrollView) bindings[0]
            , (KWEditTextPreference) bindings[16]
            , (KWEditTextPreference) bindings[4]
            , (KWEditTextPreference) bindings[3]
            , (LinearLayout) bindings[27]
            , (KWEditTextPreference) bindings[30]
            , (KWEditTextPreference) bindings[29]
            , (KWEditTextPreference) bindings[31]
            , (KWEditTextPreference) bindings[21]
            , (KWEditTextPreference) bindings[25]
            , (KWEditTextPreference) bindings[19]
            , (KWEditTextPreference) bindings[23]
            );
        // Clearing each tag removes the binding marker used during layout mapping, once the view
        // has been captured in a field.
        this.IndLabelNotLoading.setTag(null);
        this.appImage.setTag(null);
        this.appLabel.setTag(null);
        this.buttonAppLink.setTag(null);
        this.buttonIndicator.setTag(null);
        this.buttonKiocall.setTag(null);
        this.buttonKiotouch.setTag(null);
        this.buttonLoadingShow.setTag(null);
        this.buttonNavigation.setTag(null);
        this.buttonNotLoadingShow.setTag(null);
        this.buttonSystemInfo.setTag(null);
        this.buttonUrlLink.setTag(null);
        this.buttonWifi.setTag(null);
        this.indImageUrlLoading.setTag(null);
        this.indImageUrlNotLoading.setTag(null);
        this.indLabelLoading.setTag(null);
        this.kiocallCallTarget.setTag(null);
        this.kiocallEndcallImage.setTag(null);
        this.kiocallLabel.setTag(null);
        this.kiocallOfflineImage.setTag(null);
        this.kiocallPlacecallImage.setTag(null);
        this.ktForegroundColor.setTag(null);
        this.ktInSessionMessage.setTag(null);
        this.ktInstruction.setTag(null);
        this.ktPostSessionMessage.setTag(null);
        this.ktWidth.setTag(null);
        this.linkImage.setTag(null);
        this.linkLabel.setTag(null);
        this.linkUrl.setTag(null);
        // Views without a superclass field are cast from their slots here; a slot holding a
        // different view type would fail the cast.
        this.mboundView1 = (KWOptionsPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView17 = (KWSwitchPreference) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView20 = (KWSwitchPreference) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (KWOptionsPreference) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (KWSwitchPreference) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (KWOptionsPreference) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (KWSwitchPreference) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView34 = (KWSwitchPreference) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView36 = (KWSwitchPreference) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView40 = (KWSwitchPreference) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (AppSelectPreference) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView45 = (KWSwitchPreference) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (KWOptionsPreference) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView48 = (KWNumberPickerPreference) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView5 = (KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView52 = (KWSwitchPreference) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView54 = (KWSwitchPreference) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView60 = (KWOptionsPreference) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.scrollView.setTag(null);
        this.sysInfoLabel.setTag(null);
        this.tbNavImageLabel.setTag(null);
        this.tbNavImageUrl.setTag(null);
        this.toolbarJavascript.setTag(null);
        this.toolbarJavascriptImage.setTag(null);
        this.toolbarJavascriptLabel.setTag(null);
        this.toolbarJavascriptScript.setTag(null);
        this.wifiImageConnected.setTag(null);
        this.wifiImageDisconnected.setTag(null);
        this.wifiLabelConnected.setTag(null);
        this.wifiLabelDisconnected.setTag(null);
        // Ties this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Queues the first full pass, which also installs every inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000000L;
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
        if (BR.button == variableId) {
            setButton((ToolbarButton) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setButton(@Nullable ToolbarButton Button) {
        updateRegistration(0, Button);
        this.mButton = Button;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.button);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeButton((ToolbarButton) object, fieldId);
        }
        return false;
    }
    // Each observed property id of the button marks its own dirty bit
    private boolean onChangeButton(ToolbarButton ButtonLabelText, int fieldId) {
        // BR._all means the model changed as a whole, so it marks the same bit as a new model.
        // Each branch returns true so the caller schedules a pass. For example, BR.ringTimeout
        // sets 0x20000, which only mask 0x20020001 in executeBindings matches, so only the number
        // picker is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.side) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.labelText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showLabelText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.labelText2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.showLabelText2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.connectedAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.disconnectedAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.linkUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.useFavicon) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.appName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.callTargetType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.callTarget) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.ringTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.placeCallImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.endCallImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.offlineImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.queueCall) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaCompactMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaInstructions) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaInSessionMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaPostSessionMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaFourgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaWidth) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.ktaWidthUnit) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // Any property id this binding does not track is ignored and triggers no pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setButton that happens during the pass does
        // not change which object this pass reads.
        ToolbarButton button = mButton;
        // Stays null. It becomes the summary only when neither the call target nor its type is
        // dirty, and in that case setSummary is skipped.
        String defaultSummary = null;
        String buttonLabelText;
        boolean hasCallTarget;
        int indicatorVisibility;
        int appLinkVisibility;
        int systemInfoVisibility;
        String buttonKtaInstructions;
        int buttonConnectedAction;
        String buttonPlaceCallImageUrl;
        boolean buttonQueueCall;
        String buttonKtaInSessionMessage;
        int buttonSide;
        String buttonOfflineImageUrl;
        boolean buttonKtaCompactMode;
        String buttonLinkUrl;
        String buttonKtaPostSessionMessage;
        boolean buttonUseFavicon;
        String buttonScript;
        int buttonKtaWidthUnit;
        int buttonRingTimeout;
        String buttonKtaFourgroundColor;
        String buttonAppName;
        int buttonDisconnectedAction;
        int javascriptVisibility;
        String buttonEndCallImageUrl;
        String buttonImageUrl;
        int kiotouchVisibility;
        String notLoadingStateText;
        int navigationVisibility;
        int buttonKtaWidth;
        String buttonCallTarget;
        int kiocallVisibility;
        String loadingStateText;
        int wifiVisibility;
        int urlLinkVisibility;
        int buttonCallTargetType;
        boolean buttonShowLabelText2;
        boolean buttonShowLabelText;
        String buttonImageUrl2;
        String buttonLabelText2;
        boolean notCompactMode;
        // Mask 0x3fffffff covers bits 0 to 29: the whole-model bit, the 28 property bits and the
        // full-rebind bit. If none is set, every derived value takes its default in the else
        // branch.
        if ((dirtyFlags & 0x3fffffffL) != 0) {
            // Each property mask is its own bit plus 0x1 and 0x20000000; here the own bit is 0x10
            // (labelText). A null model yields null even when the bit is set, and that null is
            // then passed to all eight label views.
            if ((dirtyFlags & 0x20000011L) != 0 && button != null) {
                buttonLabelText = button.getLabelText();
            } else {
                buttonLabelText = null;
            }
            // ktaWidth uses bit 0x8000000 and callTargetType uses bit 0x8000. An int property
            // defaults to 0 when its bit is clear or the model is null.
            buttonKtaWidth = (dirtyFlags & 0x28000001L) != 0 && button != null ? button.getKtaWidth() : 0;
            buttonCallTargetType = (dirtyFlags & 0x20008001L) != 0 && button != null ? button.getCallTargetType() : 0;
            if ((dirtyFlags & 0x20800001L) != 0 && button != null) {
                buttonKtaInstructions = button.getKtaInstructions();
            } else {
                buttonKtaInstructions = null;
            }
            if ((dirtyFlags & 0x20000201L) != 0 && button != null) {
                buttonConnectedAction = button.getConnectedAction();
            } else {
                buttonConnectedAction = 0;
            }
            buttonImageUrl = (dirtyFlags & 0x20000009L) != 0 && button != null ? button.getImageUrl() : null;
            if ((dirtyFlags & 0x20040001L) != 0 && button != null) {
                buttonPlaceCallImageUrl = button.getPlaceCallImageUrl();
            } else {
                buttonPlaceCallImageUrl = null;
            }
            if ((dirtyFlags & 0x20200001L) != 0 && button != null) {
                buttonQueueCall = button.getQueueCall();
            } else {
                buttonQueueCall = false;
            }
            if ((dirtyFlags & 0x20000081L) != 0 && button != null) {
                buttonLabelText2 = button.getLabelText2();
            } else {
                buttonLabelText2 = null;
            }
            if ((dirtyFlags & 0x21000001L) != 0 && button != null) {
                buttonKtaInSessionMessage = button.getKtaInSessionMessage();
            } else {
                buttonKtaInSessionMessage = null;
            }
            if ((dirtyFlags & 0x20000003L) != 0 && button != null) {
                buttonSide = button.getSide();
            } else {
                buttonSide = 0;
            }
            if ((dirtyFlags & 0x20000041L) != 0 && button != null) {
                buttonImageUrl2 = button.getImageUrl2();
            } else {
                buttonImageUrl2 = null;
            }
            if ((dirtyFlags & 0x20100001L) != 0 && button != null) {
                buttonOfflineImageUrl = button.getOfflineImageUrl();
            } else {
                buttonOfflineImageUrl = null;
            }
            // Mask 0x20018001 fires on the call target (0x10000) or its type (0x8000), because the
            // summary below depends on both.
            long callTargetFlags = dirtyFlags & 0x20018001L;
            if (callTargetFlags != 0) {
                if (button != null) {
                    buttonCallTarget = button.getCallTarget();
                } else {
                    buttonCallTarget = null;
                }
                boolean isEmptyCallTarget;
                // A null target is not counted as empty, so hasCallTarget is true and the summary
                // shows the null text rather than a hint; only an empty string counts as empty.
                if (buttonCallTarget != null) {
                    isEmptyCallTarget = buttonCallTarget.equals("");
                } else {
                    isEmptyCallTarget = false;
                }
                hasCallTarget = !isEmptyCallTarget;
                // The choice is recorded in the local snapshot as a high bit: 0x200000000000000
                // for a non-empty target and 0x100000000000000 for an empty one. These bits lie
                // above the 30 flag bits and disappear when the method returns.
                if (callTargetFlags != 0) {
                    if (!isEmptyCallTarget) {
                        dirtyFlags |= 0x200000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
            } else {
                buttonCallTarget = null;
                hasCallTarget = false;
            }
            // The end-call image has its own bit, 0x80000.
            buttonEndCallImageUrl = (dirtyFlags & 0x20080001L) != 0 && button != null ? button.getEndCallImageUrl() : null;
            if ((dirtyFlags & 0x20000021L) != 0 && button != null) {
                buttonShowLabelText = button.getShowLabelText();
            } else {
                buttonShowLabelText = false;
            }
            // Compact mode is read together with its negation, because the dependent fields are
            // fed notCompactMode rather than the raw value.
            if ((dirtyFlags & 0x20400001L) != 0) {
                if (button != null) {
                    buttonKtaCompactMode = button.getKtaCompactMode();
                } else {
                    buttonKtaCompactMode = false;
                }
                notCompactMode = !buttonKtaCompactMode;
            } else {
                buttonKtaCompactMode = false;
                notCompactMode = false;
            }
            if ((dirtyFlags & 0x20001001L) != 0 && button != null) {
                buttonLinkUrl = button.getLinkUrl();
            } else {
                buttonLinkUrl = null;
            }
            if ((dirtyFlags & 0x22000001L) != 0 && button != null) {
                buttonKtaPostSessionMessage = button.getKtaPostSessionMessage();
            } else {
                buttonKtaPostSessionMessage = null;
            }
            if ((dirtyFlags & 0x20002001L) != 0 && button != null) {
                buttonUseFavicon = button.getUseFavicon();
            } else {
                buttonUseFavicon = false;
            }
            if ((dirtyFlags & 0x20000801L) != 0 && button != null) {
                buttonScript = button.getScript();
            } else {
                buttonScript = null;
            }
            // ktaWidthUnit's bit is 0x10000000, the highest property bit, which gives mask
            // 0x30000001.
            if ((dirtyFlags & 0x30000001L) != 0 && button != null) {
                buttonKtaWidthUnit = button.getKtaWidthUnit();
            } else {
                buttonKtaWidthUnit = 0;
            }
            if ((dirtyFlags & 0x20020001L) != 0 && button != null) {
                buttonRingTimeout = button.getRingTimeout();
            } else {
                buttonRingTimeout = 0;
            }
            if ((dirtyFlags & 0x20000101L) != 0 && button != null) {
                buttonShowLabelText2 = button.getShowLabelText2();
            } else {
                buttonShowLabelText2 = false;
            }
            // Mask 0x20000005 fires on the type bit 0x4; the whole section layout is derived from
            // the button type.
            long typeFlags = dirtyFlags & 0x20000005L;
            if (typeFlags != 0) {
                int buttonType;
                if (button != null) {
                    buttonType = button.getType();
                } else {
                    buttonType = 0;
                }
                // ToolbarButtonType turns the type into an indicator subtype and a category; the
                // category picks which settings section is shown.
                int toolbarIndicatorType = ToolbarButtonType.getToolbarIndicatorType(buttonType);
                int category = ToolbarButtonType.getCategory(buttonType);
                // Indicator subtype 7 switches the two state headings from loading wording to
                // enabled and disabled wording.
                boolean hasEnabledStates = toolbarIndicatorType == 7;
                // Category numbers map one-to-one to sections: 0 navigation, 1 indicator, 2 system
                // info, 3 wifi, 4 URL link, 5 app link, 6 kiocall, 8 kiotouch and 9 javascript.
                // Any other category value leaves every section hidden.
                boolean isSystemInfo = category == 2;
                boolean isIndicator = category == 1;
                boolean isAppLink = category == 5;
                boolean isKiocall = category == 6;
                boolean isKiotouch = category == 8;
                boolean isWifi = category == 3;
                boolean isNavigation = category == 0;
                boolean isJavascript = category == 9;
                boolean isUrlLink = category == 4;
                if (typeFlags != 0) {
                    // Each branch choice is also recorded as bits in the local snapshot only.
                    // mDirtyFlags was already cleared, so none of these bits carries over to the
                    // next pass.
                    dirtyFlags |= hasEnabledStates ? 2253998836940800L : 1126999418470400L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isSystemInfo ? 9007199254740992L : 4503599627370496L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isIndicator ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isAppLink ? 2147483648L : 1073741824L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isKiocall ? 140737488355328L : 70368744177664L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isKiotouch ? 2305843009213693952L : 1152921504606846976L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isWifi ? 8796093022208L : 4398046511104L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isNavigation ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isJavascript ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= isUrlLink ? 562949953421312L : 281474976710656L;
                }
                // With subtype 7 the second heading shows the disabled-state string, otherwise the
                // loading-state string; both come from mboundView11's own resources.
                if (hasEnabledStates) {
                    loadingStateText = mboundView11.getResources().getString(AppResources.string.docked_toolbar_disabled_state);
                } else {
                    loadingStateText = mboundView11.getResources().getString(AppResources.string.docked_toolbar_loading_State);
                }
                notLoadingStateText = mboundView7.getResources()
                        .getString(hasEnabledStates ? AppResources.string.docked_toolbar_enabled_state
                        : AppResources.string.docked_toolbar_not_loading_state);
                // 0 and 8 are View.VISIBLE and View.GONE, so only the section matching the
                // category is shown. For example, category 6 makes buttonKiocall VISIBLE and the
                // other eight containers GONE.
                kiotouchVisibility = isKiotouch ? 0 : 8;
                navigationVisibility = isNavigation ? 0 : 8;
                indicatorVisibility = isIndicator ? 0 : 8;
                kiocallVisibility = isKiocall ? 0 : 8;
                appLinkVisibility = isAppLink ? 0 : 8;
                systemInfoVisibility = isSystemInfo ? 0 : 8;
                urlLinkVisibility = isUrlLink ? 0 : 8;
                wifiVisibility = isWifi ? 0 : 8;
                javascriptVisibility = isJavascript ? 0 : 8;
            } else {
                // Without a type change these are placeholders; the visibility writes use the same
                // mask and are skipped.
                loadingStateText = null;
                notLoadingStateText = null;
                javascriptVisibility = 0;
                urlLinkVisibility = 0;
                wifiVisibility = 0;
                appLinkVisibility = 0;
                systemInfoVisibility = 0;
                indicatorVisibility = 0;
                kiocallVisibility = 0;
                kiotouchVisibility = 0;
                navigationVisibility = 0;
            }
            // The app name has bit 0x4000 and the disconnected action has bit 0x400; each is read
            // only when its own mask matches.
            buttonAppName = (dirtyFlags & 0x20004001L) != 0 && button != null ? button.getAppName() : null;
            buttonDisconnectedAction = (dirtyFlags & 0x20000401L) != 0 && button != null ? button.getDisconnectedAction() : 0;
            if ((dirtyFlags & 0x24000001L) != 0 && button != null) {
                buttonKtaFourgroundColor = button.getKtaFourgroundColor();
            } else {
                buttonKtaFourgroundColor = null;
            }
        } else {
            // Nothing model-related is dirty, so every value is a placeholder, and every write
            // below is guarded by a mask that is also clear.
            loadingStateText = null;
            buttonLabelText = null;
            buttonImageUrl = null;
            buttonCallTarget = null;
            buttonEndCallImageUrl = null;
            notLoadingStateText = null;
            buttonKtaInstructions = null;
            buttonPlaceCallImageUrl = null;
            buttonLabelText2 = null;
            buttonKtaInSessionMessage = null;
            buttonImageUrl2 = null;
            buttonOfflineImageUrl = null;
            buttonLinkUrl = null;
            buttonKtaPostSessionMessage = null;
            buttonScript = null;
            buttonKtaFourgroundColor = null;
            buttonAppName = null;
            navigationVisibility = 0;
            buttonCallTargetType = 0;
            kiotouchVisibility = 0;
            urlLinkVisibility = 0;
            kiocallVisibility = 0;
            wifiVisibility = 0;
            appLinkVisibility = 0;
            systemInfoVisibility = 0;
            indicatorVisibility = 0;
            buttonKtaWidth = 0;
            javascriptVisibility = 0;
            hasCallTarget = false;
            buttonConnectedAction = 0;
            buttonQueueCall = false;
            buttonSide = 0;
            buttonShowLabelText = false;
            buttonKtaCompactMode = false;
            notCompactMode = false;
            buttonUseFavicon = false;
            buttonKtaWidthUnit = 0;
            buttonRingTimeout = 0;
            buttonShowLabelText2 = false;
            buttonDisconnectedAction = 0;
        }
        // The target type decides whether the queue-call switch is shown; only GROUP shows it.
        long callTargetTypeFlags = dirtyFlags & 0x20008001L;
        int queueCallVisibility;
        boolean isGroupTarget;
        if (callTargetTypeFlags != 0) {
            isGroupTarget = buttonCallTargetType == KioCallTargetType.GROUP;
            if (callTargetTypeFlags != 0) {
                dirtyFlags |= isGroupTarget ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (isGroupTarget) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            // queueCallVisibility is applied to mboundView52 together with the type selector under
            // mask 0x20008001.
            queueCallVisibility = isGroupTarget ? 0 : 8;
        } else {
            queueCallVisibility = 0;
            isGroupTarget = false;
        }
        // The hint chain runs only for an empty target (bit 0x100000000000000). It tests user
        // first, then kiosk, then group.
        long userFlags = dirtyFlags & 0x100000000000000L;
        int userTargetType;
        if (userFlags != 0) {
            userTargetType = KioCallTargetType.USER;
        } else {
            userTargetType = 0;
        }
        boolean isUserTarget;
        if ((dirtyFlags & 0x300000000000000L) != 0) {
            if (userFlags != 0) {
                // The type is read again because the earlier read needs mask 0x20008001. When only
                // the target text changed (bit 0x10000), buttonCallTargetType is still the
                // placeholder 0 at this point.
                buttonCallTargetType = button != null ? button.getCallTargetType() : buttonCallTargetType;
                // A user target sets 0x200000000000 and ends the chain. Any other type sets
                // 0x100000000000 so that the kiosk test runs next.
                isUserTarget = buttonCallTargetType == userTargetType;
                if (userFlags != 0) {
                    if (isUserTarget) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
            } else {
                isUserTarget = false;
            }
            if ((dirtyFlags & 0x200000000000000L) != 0 && button != null) {
                buttonCallTarget = button.getCallTarget();
            }
        } else {
            isUserTarget = false;
        }
        // Bit 0x100000000000 means the target is empty and not a user target, so the kiosk case is
        // tested here.
        long kioskFlags = dirtyFlags & 0x100000000000L;
        boolean isKioskTarget;
        if (kioskFlags != 0) {
            int kioskTargetType = KioCallTargetType.KIOSK;
            // Registers the current model again as field 0 before its type is read.
            updateRegistration(0, button);
            buttonCallTargetType = button != null ? button.getCallTargetType() : buttonCallTargetType;
            isKioskTarget = buttonCallTargetType == kioskTargetType;
            // A kiosk target sets 0x800000000000000 and ends the chain. Anything else sets
            // 0x400000000000000, which leads on to the group test.
            if (kioskFlags != 0) {
                if (isKioskTarget) {
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x400000000000000L;
                }
            }
        } else {
            isKioskTarget = false;
        }
        // Group test for an empty target that is neither user nor kiosk. A non-group type sets
        // 0x40000000000000, which makes callTargetText re-read the target from the model.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            isGroupTarget = buttonCallTargetType == KioCallTargetType.GROUP;
            if ((dirtyFlags & 0x20008001L) != 0) {
                dirtyFlags |= isGroupTarget ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (isGroupTarget) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
        }
        // callTargetText is written into the call-target field, and it becomes the summary when
        // the target is not empty.
        String callTargetText = (dirtyFlags & 0x40000000000000L) != 0 && button != null ? button.getCallTarget() : buttonCallTarget;
        String callTargetHint;
        // Builds the hint: the group hint for a group target, otherwise the target text itself.
        // The next two checks may replace it with the kiosk or user hint. For an empty target of
        // type KIOSK, the user check fails, the kiosk bit is set and the group block is skipped,
        // so the hint starts null here and becomes the kiosk hint below.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            if (isGroupTarget) {
                callTargetHint = kiocallCallTarget.getResources().getString(AppResources.string.ct_tb_kiocall_group_hint);
            } else {
                callTargetHint = callTargetText;
            }
        } else {
            callTargetHint = null;
        }
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (isKioskTarget) {
                callTargetHint = kiocallCallTarget.getResources().getString(AppResources.string.ct_tb_kiocall_kiosk_hint);
            }
        } else {
            callTargetHint = null;
        }
        // For a non-empty target the hint ends up null, and the summary then takes callTargetText
        // instead.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if (isUserTarget) {
                callTargetHint = kiocallCallTarget.getResources().getString(AppResources.string.ct_tb_kiocall_user_hint);
            }
        } else {
            callTargetHint = null;
        }
        // summaryFlags uses the same mask as callTargetFlags, so the summary is rebuilt whenever
        // the target or its type is dirty.
        long summaryFlags = dirtyFlags & 0x20018001L;
        // For type GROUP with an empty target, hasCallTarget is false, so the summary is the group
        // hint. A target of desk-2 makes hasCallTarget true, so the summary is desk-2.
        String callTargetSummary = summaryFlags != 0 ? hasCallTarget ? callTargetText : callTargetHint : defaultSummary;
        // A labelText change reaches all eight label views at once, whichever section is currently
        // visible.
        if ((dirtyFlags & 0x20000011L) != 0) {
            KWEditTextPreference.setText(this.IndLabelNotLoading, buttonLabelText);
            KWEditTextPreference.setText(this.appLabel, buttonLabelText);
            KWEditTextPreference.setText(this.kiocallLabel, buttonLabelText);
            KWEditTextPreference.setText(this.linkLabel, buttonLabelText);
            KWEditTextPreference.setText(this.sysInfoLabel, buttonLabelText);
            KWEditTextPreference.setText(this.tbNavImageLabel, buttonLabelText);
            KWEditTextPreference.setText(this.toolbarJavascriptLabel, buttonLabelText);
            KWEditTextPreference.setText(this.wifiLabelConnected, buttonLabelText);
        }
        // Only the full-rebind bit installs listeners. They are attached on the first pass and
        // after each invalidateAll, not on ordinary property changes.
        if ((dirtyFlags & 0x20000000L) != 0) {
            KWEditTextPreference.setListener(this.IndLabelNotLoading, IndLabelNotLoadingtextAttrChanged);
            KWEditTextPreference.setListener(this.appImage, appImagetextAttrChanged);
            KWEditTextPreference.setListener(this.appLabel, appLabeltextAttrChanged);
            KWSwitchPreference.setListener(this.buttonLoadingShow, buttonLoadingShowcheckedAttrChanged);
            KWSwitchPreference.setListener(this.buttonNotLoadingShow, buttonNotLoadingShowcheckedAttrChanged);
            KWEditTextPreference.setListener(this.indImageUrlLoading, indImageUrlLoadingtextAttrChanged);
            KWEditTextPreference.setListener(this.indImageUrlNotLoading, indImageUrlNotLoadingtextAttrChanged);
            KWEditTextPreference.setListener(this.indLabelLoading, indLabelLoadingtextAttrChanged);
            KWEditTextPreference.setListener(this.kiocallCallTarget, kiocallCallTargettextAttrChanged);
            KWEditTextPreference.setListener(this.kiocallEndcallImage, kiocallEndcallImagetextAttrChanged);
            KWEditTextPreference.setListener(this.kiocallLabel, kiocallLabeltextAttrChanged);
            KWEditTextPreference.setListener(this.kiocallOfflineImage, kiocallOfflineImagetextAttrChanged);
            KWEditTextPreference.setListener(this.kiocallPlacecallImage, kiocallPlacecallImagetextAttrChanged);
            KWEditTextPreference.setListener(this.ktForegroundColor, ktForegroundColortextAttrChanged);
            KWEditTextPreference.setListener(this.ktInSessionMessage, ktInSessionMessagetextAttrChanged);
            KWEditTextPreference.setListener(this.ktInstruction, ktInstructiontextAttrChanged);
            KWEditTextPreference.setListener(this.ktPostSessionMessage, ktPostSessionMessagetextAttrChanged);
            KWEditTextPreference.setListener(this.ktWidth, ktWidthtextAttrChanged);
            KWEditTextPreference.setListener(this.linkImage, linkImagetextAttrChanged);
            KWEditTextPreference.setListener(this.linkLabel, linkLabeltextAttrChanged);
            KWEditTextPreference.setListener(this.linkUrl, linkUrltextAttrChanged);
            KWOptionsPreference.setListener(this.mboundView1, mboundView1selectedValueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView17, mboundView17checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView20, mboundView20checkedAttrChanged);
            KWOptionsPreference.setListener(this.mboundView22, mboundView22selectedValueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView24, mboundView24checkedAttrChanged);
            KWOptionsPreference.setListener(this.mboundView26, mboundView26selectedValueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView28, mboundView28checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView34, mboundView34checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView36, mboundView36checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView40, mboundView40checkedAttrChanged);
            AppSelectPreference.setListener(this.mboundView41, mboundView41appEntryAttrChanged);
            KWSwitchPreference.setListener(this.mboundView45, mboundView45checkedAttrChanged);
            KWOptionsPreference.setListener(this.mboundView46, mboundView46selectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.mboundView48, mboundView48valueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView52, mboundView52checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView54, mboundView54checkedAttrChanged);
            KWOptionsPreference.setListener(this.mboundView60, mboundView60selectedValueAttrChanged);
            KWEditTextPreference.setListener(this.sysInfoLabel, sysInfoLabeltextAttrChanged);
            KWEditTextPreference.setListener(this.tbNavImageLabel, tbNavImageLabeltextAttrChanged);
            KWEditTextPreference.setListener(this.tbNavImageUrl, tbNavImageUrltextAttrChanged);
            KWEditTextPreference.setListener(this.toolbarJavascriptImage, toolbarJavascriptImagetextAttrChanged);
            KWEditTextPreference.setListener(this.toolbarJavascriptLabel, toolbarJavascriptLabeltextAttrChanged);
            KWEditTextPreference.setListener(this.toolbarJavascriptScript, toolbarJavascriptScripttextAttrChanged);
            KWEditTextPreference.setListener(this.wifiImageConnected, wifiImageConnectedtextAttrChanged);
            KWEditTextPreference.setListener(this.wifiImageDisconnected, wifiImageDisconnectedtextAttrChanged);
            KWEditTextPreference.setListener(this.wifiLabelConnected, wifiLabelConnectedtextAttrChanged);
            KWEditTextPreference.setListener(this.wifiLabelDisconnected, wifiLabelDisconnectedtextAttrChanged);
        }
        // imageUrl (bit 0x8) fills all six image fields that share it.
        if ((dirtyFlags & 0x20000009L) != 0) {
            KWEditTextPreference.setText(this.appImage, buttonImageUrl);
            KWEditTextPreference.setText(this.indImageUrlNotLoading, buttonImageUrl);
            KWEditTextPreference.setText(this.linkImage, buttonImageUrl);
            KWEditTextPreference.setText(this.tbNavImageUrl, buttonImageUrl);
            KWEditTextPreference.setText(this.toolbarJavascriptImage, buttonImageUrl);
            KWEditTextPreference.setText(this.wifiImageConnected, buttonImageUrl);
        }
        // A type change updates section visibility and both state headings in one block; each
        // heading goes through TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x20000005L) != 0) {
            this.buttonAppLink.setVisibility(appLinkVisibility);
            this.buttonIndicator.setVisibility(indicatorVisibility);
            this.buttonKiocall.setVisibility(kiocallVisibility);
            this.buttonKiotouch.setVisibility(kiotouchVisibility);
            this.buttonNavigation.setVisibility(navigationVisibility);
            this.buttonSystemInfo.setVisibility(systemInfoVisibility);
            this.buttonUrlLink.setVisibility(urlLinkVisibility);
            this.buttonWifi.setVisibility(wifiVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, loadingStateText);
            TextViewBindingAdapter.setText(this.mboundView7, notLoadingStateText);
            this.toolbarJavascript.setVisibility(javascriptVisibility);
        }
        // showLabelText2 (bit 0x100) checks both switches that share it.
        if ((dirtyFlags & 0x20000101L) != 0) {
            KWSwitchPreference.setChecked(this.buttonLoadingShow, buttonShowLabelText2);
            KWSwitchPreference.setChecked(this.mboundView24, buttonShowLabelText2);
        }
        // showLabelText (bit 0x20) checks all eight switches that share it, whichever section is
        // visible.
        if ((dirtyFlags & 0x20000021L) != 0) {
            KWSwitchPreference.setChecked(this.buttonNotLoadingShow, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView17, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView20, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView28, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView34, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView40, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView45, buttonShowLabelText);
            KWSwitchPreference.setChecked(this.mboundView5, buttonShowLabelText);
        }
        // imageUrl2 (bit 0x40) feeds the indicator loading image and the wifi disconnected image.
        if ((dirtyFlags & 0x20000041L) != 0) {
            KWEditTextPreference.setText(this.indImageUrlLoading, buttonImageUrl2);
            KWEditTextPreference.setText(this.wifiImageDisconnected, buttonImageUrl2);
        }
        // labelText2 (bit 0x80) feeds the indicator loading label and the wifi disconnected label.
        if ((dirtyFlags & 0x20000081L) != 0) {
            KWEditTextPreference.setText(this.indLabelLoading, buttonLabelText2);
            KWEditTextPreference.setText(this.wifiLabelDisconnected, buttonLabelText2);
        }
        // The summary is written whenever the target or its type changed, even when the text did
        // not, because a type change alters the hint.
        if (summaryFlags != 0) {
            KWEditTextPreference.setSummary(this.kiocallCallTarget, callTargetSummary);
        }
        // The field's text uses mask 0x20010001, so a type change alone updates the summary but
        // not the text.
        if ((dirtyFlags & 0x20010001L) != 0) {
            KWEditTextPreference.setText(this.kiocallCallTarget, callTargetText);
        }
        // Each of the three call image fields has its own bit: end call 0x80000, offline 0x100000
        // and place call 0x40000.
        if ((dirtyFlags & 0x20080001L) != 0) {
            KWEditTextPreference.setText(this.kiocallEndcallImage, buttonEndCallImageUrl);
        }
        if ((dirtyFlags & 0x20100001L) != 0) {
            KWEditTextPreference.setText(this.kiocallOfflineImage, buttonOfflineImageUrl);
        }
        if ((dirtyFlags & 0x20040001L) != 0) {
            KWEditTextPreference.setText(this.kiocallPlacecallImage, buttonPlaceCallImageUrl);
        }
        // Compact mode (bit 0x400000) sets mboundView54's checked state and passes notCompactMode
        // as the dependency state of the five kta text fields and the width unit selector.
        if ((dirtyFlags & 0x20400001L) != 0) {
            KWPreference.setDependency(this.ktForegroundColor, notCompactMode);
            KWPreference.setDependency(this.ktInSessionMessage, notCompactMode);
            KWPreference.setDependency(this.ktInstruction, notCompactMode);
            KWPreference.setDependency(this.ktPostSessionMessage, notCompactMode);
            KWPreference.setDependency(this.ktWidth, notCompactMode);
            KWSwitchPreference.setChecked(this.mboundView54, buttonKtaCompactMode);
            KWPreference.setDependency(this.mboundView60, notCompactMode);
        }
        // Each kta text refreshes on its own bit: foreground color 0x4000000, in-session message
        // 0x1000000, instructions 0x800000 and post-session message 0x2000000.
        if ((dirtyFlags & 0x24000001L) != 0) {
            KWEditTextPreference.setText(this.ktForegroundColor, buttonKtaFourgroundColor);
        }
        if ((dirtyFlags & 0x21000001L) != 0) {
            KWEditTextPreference.setText(this.ktInSessionMessage, buttonKtaInSessionMessage);
        }
        if ((dirtyFlags & 0x20800001L) != 0) {
            KWEditTextPreference.setText(this.ktInstruction, buttonKtaInstructions);
        }
        if ((dirtyFlags & 0x22000001L) != 0) {
            KWEditTextPreference.setText(this.ktPostSessionMessage, buttonKtaPostSessionMessage);
        }
        // ktWidth is written as an int through setTextInt, the reverse of getTextInt in its
        // listener.
        if ((dirtyFlags & 0x28000001L) != 0) {
            KWEditTextPreference.setTextInt(this.ktWidth, buttonKtaWidth);
        }
        if ((dirtyFlags & 0x20001001L) != 0) {
            KWEditTextPreference.setText(this.linkUrl, buttonLinkUrl);
        }
        // The side, connected-action and disconnected-action selectors each take the int read from
        // the model, or 0 when the model is null.
        if ((dirtyFlags & 0x20000003L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView1, buttonSide);
        }
        if ((dirtyFlags & 0x20000201L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView22, buttonConnectedAction);
        }
        if ((dirtyFlags & 0x20000401L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView26, buttonDisconnectedAction);
        }
        if ((dirtyFlags & 0x20002001L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView36, buttonUseFavicon);
        }
        if ((dirtyFlags & 0x20004001L) != 0) {
            AppSelectPreference.setAppEntry(this.mboundView41, buttonAppName);
        }
        // The type selector and the queue-call visibility share the target-type mask, so a GROUP
        // type shows mboundView52 and any other type hides it. For example, changing the type from
        // GROUP to KIOSK sets 0x8000, queueCallVisibility becomes 8 and the switch is gone.
        if ((dirtyFlags & 0x20008001L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView46, buttonCallTargetType);
            this.mboundView52.setVisibility(queueCallVisibility);
        }
        // Ring timeout refreshes on bit 0x20000, with 0 when the model is null.
        if ((dirtyFlags & 0x20020001L) != 0) {
            KWNumberPickerPreference.setValue(this.mboundView48, buttonRingTimeout);
        }
        // The queue-call state is written even while its switch is hidden.
        if ((dirtyFlags & 0x20200001L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView52, buttonQueueCall);
        }
        // The width unit refreshes on bit 0x10000000.
        if ((dirtyFlags & 0x30000001L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView60, buttonKtaWidthUnit);
        }
        // The script text (bit 0x800) goes to the javascript section's script field.
        if ((dirtyFlags & 0x20000801L) != 0) {
            KWEditTextPreference.setText(this.toolbarJavascriptScript, buttonScript);
        }
    }
}
