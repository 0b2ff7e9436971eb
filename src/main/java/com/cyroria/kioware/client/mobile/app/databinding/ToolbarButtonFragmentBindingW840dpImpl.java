/*
 * Keeps a ToolbarButton model and a wide-screen settings form for it in step, in both directions.
 * executeBindings copies the model's values into the form's preference widgets and shows only the
 * section whose category matches the button's type. One InverseBindingListener per editable widget
 * copies that widget's value back through a model setter. The shared mDirtyFlags bitmask links the
 * two sides: setButton and onChangeButton set bits under the instance lock, the data-binding
 * runtime later runs executeBindings, and that method takes and clears the bits and updates only
 * the widgets whose masks match. The constructor must end with invalidateAll so that the first
 * pass fills every widget and attaches every listener.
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
 * Extends the base binding, which holds the form's named widgets and the mButton field; this
 * subclass adds the unnamed widgets, the listeners and the update logic. Several widgets in
 * different category sections edit the same model property. For example, eight text fields all
 * write labelText, so a value typed into one of them appears in the others only after a rebind
 * re-reads the model.
 */
public class ToolbarButtonFragmentBindingW840dpImpl extends ToolbarButtonFragmentBinding  {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null and binds only the
     * views declared in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views that carry an id but no binding expression, so
     * mapBindings can place them in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The button_type selector goes into slot 61, the last of the 62 slots, and reaches the
        // base class as its KWOptionsPreference constructor argument.
        sViewsWithIds.put(AppResources.id.button_type, 61);
    }
    // views
    private final KWOptionsPreference mboundView1;
    /**
     * Caption above the loading-state fields. executeBindings writes either the disabled-state
     * string or the loading-state string into it, depending on whether the indicator type equals
     * 7.
     */
    private final TextView mboundView11;
    /**
     * The switches mboundView17, 20, 28, 34, 40, 45 and 5, together with buttonNotLoadingShow, all
     * mirror showLabelText. Each one has its own listener that writes the same property back.
     */
    private final KWSwitchPreference mboundView17;
    private final KWSwitchPreference mboundView20;
    /**
     * Option lists for connectedAction (mboundView22) and disconnectedAction (mboundView26), read
     * and written as int option values.
     */
    private final KWOptionsPreference mboundView22;
    /**
     * The second switch for showLabelText2, paired with buttonLoadingShow; each has its own
     * write-back listener.
     */
    private final KWSwitchPreference mboundView24;
    private final KWOptionsPreference mboundView26;
    private final KWSwitchPreference mboundView28;
    private final KWSwitchPreference mboundView34;
    /**
     * Switch for useFavicon; it is the only widget that writes this property.
     */
    private final KWSwitchPreference mboundView36;
    private final KWSwitchPreference mboundView40;
    /**
     * App picker bound to appName, exchanged as a String entry through AppSelectPreference's
     * static accessors.
     */
    private final AppSelectPreference mboundView41;
    private final KWSwitchPreference mboundView45;
    /**
     * Selects callTargetType. The selected value also decides the queue switch visibility and
     * which hint the call target field shows as its summary when it is empty.
     */
    private final KWOptionsPreference mboundView46;
    /**
     * Number picker for ringTimeout, exchanged as an int through KWNumberPickerPreference.getValue
     * and setValue.
     */
    private final KWNumberPickerPreference mboundView48;
    private final KWSwitchPreference mboundView5;
    /**
     * Switch for queueCall. It is shown only while callTargetType equals KioCallTargetType.GROUP,
     * and its checked state comes from a separate mask.
     */
    private final KWSwitchPreference mboundView52;
    /**
     * Compact-mode switch bound to ktaCompactMode. The negation of that value is passed to
     * setDependency on the five detailed kiotouch text fields and on the width-unit list.
     */
    private final KWSwitchPreference mboundView54;
    /**
     * Option list for ktaWidthUnit. It is one of the six widgets whose dependency follows the
     * non-compact flag.
     */
    private final KWOptionsPreference mboundView60;
    /**
     * Caption above the not-loading fields. It shows the enabled-state string when the indicator
     * type equals 7, and the not-loading-state string otherwise.
     */
    private final TextView mboundView7;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private InverseBindingListener IndLabelNotLoadingtextAttrChanged = new InverseBindingListener() {
        // Pattern shared by every listener below. The runtime calls onChange when the widget
        // reports an edit. The value is read through the widget class's static getter and written
        // to the model through the matching setter. mButton is copied into a local once, so the
        // null check and the setter act on the same object even if setButton runs meanwhile. This
        // listener is one of eight that write labelText.
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(IndLabelNotLoading);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            // With no button bound, the edit is stored nowhere except in the widget itself, and no
            // model change follows.
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * imageUrl is also written by indImageUrlNotLoading, linkImage, tbNavImageUrl,
     * toolbarJavascriptImage and wifiImageConnected, so whichever of these six fields fired last
     * sets the model value.
     */
    private InverseBindingListener appImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            //         is button.setImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(appImage);
            // localize variables for thread safety
            // button.setImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, placed in the app-link section whose container is
     * buttonAppLink.
     */
    private InverseBindingListener appLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(appLabel);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Shares showLabelText2 with mboundView24. Either switch can set it, and both are refreshed
     * from the model under mask 0x20000101.
     */
    private InverseBindingListener buttonLoadingShowcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText2
            //         is button.setShowLabelText2((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(buttonLoadingShow);
            // localize variables for thread safety
            // button.setShowLabelText2((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText2((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText2(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight switches writing showLabelText. A rebind under mask 0x20000021 sets all eight
     * from the model value.
     */
    private InverseBindingListener buttonNotLoadingShowcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(buttonNotLoadingShow);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Shares imageUrl2 with wifiImageDisconnected. Both are refreshed from the model under mask
     * 0x20000041.
     */
    private InverseBindingListener indImageUrlLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl2
            //         is button.setImageUrl2((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(indImageUrlLoading);
            // localize variables for thread safety
            // button.setImageUrl2((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl2((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl2(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes imageUrl from the indicator section's not-loading image field, one of six fields
     * sharing that property.
     */
    private InverseBindingListener indImageUrlNotLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            //         is button.setImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(indImageUrlNotLoading);
            // localize variables for thread safety
            // button.setImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Shares labelText2 with wifiLabelDisconnected. Both are refreshed under mask 0x20000081.
     */
    private InverseBindingListener indLabelLoadingtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText2
            //         is button.setLabelText2((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(indLabelLoading);
            // localize variables for thread safety
            // button.setLabelText2((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText2((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText2(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The model value of callTarget returns to this field as text under mask 0x20010001. Its
     * summary, which also depends on callTargetType, is recomputed under mask 0x20018001.
     */
    private InverseBindingListener kiocallCallTargettextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.callTarget
            //         is button.setCallTarget((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallCallTarget);
            // localize variables for thread safety
            // button.setCallTarget((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setCallTarget((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setCallTarget(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of endCallImageUrl. The value returns to this field only when 0x80000, 0x1 or
     * 0x20000000 is dirty in executeBindings.
     */
    private InverseBindingListener kiocallEndcallImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.endCallImageUrl
            //         is button.setEndCallImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallEndcallImage);
            // localize variables for thread safety
            // button.setEndCallImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setEndCallImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setEndCallImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, in the call section shown when the category equals 6.
     */
    private InverseBindingListener kiocallLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallLabel);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of offlineImageUrl. It is refreshed from the model under mask 0x20100001.
     */
    private InverseBindingListener kiocallOfflineImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.offlineImageUrl
            //         is button.setOfflineImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallOfflineImage);
            // localize variables for thread safety
            // button.setOfflineImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setOfflineImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setOfflineImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of placeCallImageUrl. It is refreshed from the model under mask 0x20040001.
     */
    private InverseBindingListener kiocallPlacecallImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.placeCallImageUrl
            //         is button.setPlaceCallImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(kiocallPlacecallImage);
            // localize variables for thread safety
            // button.setPlaceCallImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setPlaceCallImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setPlaceCallImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The foreground color is kept as the raw String from the field, with no parsing here. It
     * returns to the field under mask 0x24000001.
     */
    private InverseBindingListener ktForegroundColortextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaFourgroundColor
            //         is button.setKtaFourgroundColor((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(ktForegroundColor);
            // localize variables for thread safety
            // button.setKtaFourgroundColor((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaFourgroundColor((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaFourgroundColor(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ktaInSessionMessage. It is refreshed under mask 0x21000001.
     */
    private InverseBindingListener ktInSessionMessagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaInSessionMessage
            //         is button.setKtaInSessionMessage((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(ktInSessionMessage);
            // localize variables for thread safety
            // button.setKtaInSessionMessage((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaInSessionMessage((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaInSessionMessage(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ktaInstructions. It is refreshed under mask 0x20800001.
     */
    private InverseBindingListener ktInstructiontextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaInstructions
            //         is button.setKtaInstructions((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(ktInstruction);
            // localize variables for thread safety
            // button.setKtaInstructions((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaInstructions((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaInstructions(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ktaPostSessionMessage. It is refreshed under mask 0x22000001.
     */
    private InverseBindingListener ktPostSessionMessagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaPostSessionMessage
            //         is button.setKtaPostSessionMessage((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(ktPostSessionMessage);
            // localize variables for thread safety
            // button.setKtaPostSessionMessage((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaPostSessionMessage((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaPostSessionMessage(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ktaWidth. The model holds an int while the widget holds text, so both
     * directions go through the int accessors of KWEditTextPreference.
     */
    private InverseBindingListener ktWidthtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaWidth
            //         is button.setKtaWidth((int) callbackArg_0)
            int callbackArg_0 = 0;
            // getTextInt supplies the int that replaces the initial 0. Its result for text that is
            // not a number is decided inside KWEditTextPreference.
            callbackArg_0 = KWEditTextPreference.getTextInt(ktWidth);
            // localize variables for thread safety
            // button.setKtaWidth((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaWidth((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaWidth(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * One of six imageUrl writers, in the URL-link section shown when the category equals 4.
     */
    private InverseBindingListener linkImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            //         is button.setImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(linkImage);
            // localize variables for thread safety
            // button.setImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, in the URL-link section.
     */
    private InverseBindingListener linkLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(linkLabel);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of linkUrl. It is refreshed under mask 0x20001001.
     */
    private InverseBindingListener linkUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.linkUrl
            //         is button.setLinkUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(linkUrl);
            // localize variables for thread safety
            // button.setLinkUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLinkUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLinkUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes side from the first option list. This is the only property whose own bit, 0x2, is the
     * lowest property bit after the whole-object bit.
     */
    private InverseBindingListener mboundView1selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.side
            //         is button.setSide((int) callbackArg_0)
            int callbackArg_0 = 0;
            // getSelectedValue returns the int value of the chosen option, and setSide stores it
            // as is. executeBindings feeds it back through setSelectedValue under mask 0x20000003.
            callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView1);
            // localize variables for thread safety
            // button.setSide((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setSide((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setSide(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView17checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView17);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView20checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView20);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of connectedAction, exchanged as an option int. It is refreshed under mask
     * 0x20000201.
     */
    private InverseBindingListener mboundView22selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.connectedAction
            //         is button.setConnectedAction((int) callbackArg_0)
            int callbackArg_0 = 0;
            callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView22);
            // localize variables for thread safety
            // button.setConnectedAction((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setConnectedAction((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setConnectedAction(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * The partner of buttonLoadingShow for showLabelText2.
     */
    private InverseBindingListener mboundView24checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText2
            //         is button.setShowLabelText2((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView24);
            // localize variables for thread safety
            // button.setShowLabelText2((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText2((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText2(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of disconnectedAction. It is refreshed under mask 0x20000401.
     */
    private InverseBindingListener mboundView26selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.disconnectedAction
            //         is button.setDisconnectedAction((int) callbackArg_0)
            int callbackArg_0 = 0;
            callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView26);
            // localize variables for thread safety
            // button.setDisconnectedAction((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setDisconnectedAction((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setDisconnectedAction(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView28checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView28);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView34checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView34);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of useFavicon. It is refreshed under mask 0x20002001.
     */
    private InverseBindingListener mboundView36checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.useFavicon
            //         is button.setUseFavicon((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView36);
            // localize variables for thread safety
            // button.setUseFavicon((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setUseFavicon((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setUseFavicon(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView40checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView40);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of appName. The picker's entry String is stored unchanged, and it returns
     * through setAppEntry under mask 0x20004001.
     */
    private InverseBindingListener mboundView41appEntryAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.appName
            //         is button.setAppName((java.lang.String) callbackArg_0)
            String callbackArg_0 = AppSelectPreference.getAppEntry(mboundView41);
            // localize variables for thread safety
            // button.setAppName((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setAppName((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setAppName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView45checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView45);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Changing the target type here affects more than the option list. On the next rebind it can
     * show or hide the queue switch and change the empty-target hint.
     */
    private InverseBindingListener mboundView46selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.callTargetType
            //         is button.setCallTargetType((int) callbackArg_0)
            int callbackArg_0 = 0;
            // The selected option's int is stored as callTargetType and later compared against
            // KioCallTargetType.USER, KIOSK and GROUP.
            callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView46);
            // localize variables for thread safety
            // button.setCallTargetType((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setCallTargetType((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setCallTargetType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ringTimeout. It is refreshed under mask 0x20020001.
     */
    private InverseBindingListener mboundView48valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ringTimeout
            //         is button.setRingTimeout((int) callbackArg_0)
            int callbackArg_0 = 0;
            // The picker's current int is stored unchanged as ringTimeout.
            callbackArg_0 = KWNumberPickerPreference.getValue(mboundView48);
            // localize variables for thread safety
            // button.setRingTimeout((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setRingTimeout((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setRingTimeout(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * One of eight showLabelText writers.
     */
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.showLabelText
            //         is button.setShowLabelText((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            // button.setShowLabelText((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setShowLabelText((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setShowLabelText(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of queueCall. The switch it reads is visible only for group targets.
     */
    private InverseBindingListener mboundView52checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.queueCall
            //         is button.setQueueCall((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView52);
            // localize variables for thread safety
            // button.setQueueCall((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setQueueCall((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setQueueCall(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ktaCompactMode. A rebind under mask 0x20400001 then updates the dependency of
     * the detailed kiotouch widgets.
     */
    private InverseBindingListener mboundView54checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaCompactMode
            //         is button.setKtaCompactMode((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView54);
            // localize variables for thread safety
            // button.setKtaCompactMode((boolean) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaCompactMode((boolean) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaCompactMode(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of ktaWidthUnit. It is refreshed under mask 0x30000001.
     */
    private InverseBindingListener mboundView60selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.ktaWidthUnit
            //         is button.setKtaWidthUnit((int) callbackArg_0)
            int callbackArg_0 = 0;
            callbackArg_0 = KWOptionsPreference.getSelectedValue(mboundView60);
            // localize variables for thread safety
            // button.setKtaWidthUnit((int) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setKtaWidthUnit((int) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setKtaWidthUnit(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, in the system-info section shown when the category
     * equals 2.
     */
    private InverseBindingListener sysInfoLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(sysInfoLabel);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, in the navigation section shown when the category equals
     * 0.
     */
    private InverseBindingListener tbNavImageLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(tbNavImageLabel);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of six imageUrl writers, in the navigation section.
     */
    private InverseBindingListener tbNavImageUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            //         is button.setImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(tbNavImageUrl);
            // localize variables for thread safety
            // button.setImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of six imageUrl writers, in the script section shown when the category equals 9.
     */
    private InverseBindingListener toolbarJavascriptImagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            //         is button.setImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(toolbarJavascriptImage);
            // localize variables for thread safety
            // button.setImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, in the script section.
     */
    private InverseBindingListener toolbarJavascriptLabeltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(toolbarJavascriptLabel);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sole writer of script. The field's whole text is stored as the script String, and it is
     * refreshed under mask 0x20000801.
     */
    private InverseBindingListener toolbarJavascriptScripttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.script
            //         is button.setScript((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(toolbarJavascriptScript);
            // localize variables for thread safety
            // button.setScript((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setScript((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setScript(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of six imageUrl writers, in the wifi section shown when the category equals 3.
     */
    private InverseBindingListener wifiImageConnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl
            //         is button.setImageUrl((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(wifiImageConnected);
            // localize variables for thread safety
            // button.setImageUrl((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The wifi section's second image field, sharing imageUrl2 with indImageUrlLoading.
     */
    private InverseBindingListener wifiImageDisconnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.imageUrl2
            //         is button.setImageUrl2((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(wifiImageDisconnected);
            // localize variables for thread safety
            // button.setImageUrl2((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setImageUrl2((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setImageUrl2(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * One of the eight labelText writers, in the wifi section.
     */
    private InverseBindingListener wifiLabelConnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText
            //         is button.setLabelText((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(wifiLabelConnected);
            // localize variables for thread safety
            // button.setLabelText((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The wifi section's second label field, sharing labelText2 with indLabelLoading.
     */
    private InverseBindingListener wifiLabelDisconnectedtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of button.labelText2
            //         is button.setLabelText2((java.lang.String) callbackArg_0)
            String callbackArg_0 = KWEditTextPreference.getText(wifiLabelDisconnected);
            // localize variables for thread safety
            // button.setLabelText2((java.lang.String) callbackArg_0)
            ToolbarButton button = mButton;
            // button.setLabelText2((java.lang.String) callbackArg_0)
            boolean buttonJavaLangObjectNull = false;
            // button != null
            buttonJavaLangObjectNull = (button) != (null);
            if (buttonJavaLangObjectNull) {
                button.setLabelText2(((String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the inflated view tree and fills a 62-slot array. It places tagged views
     * at their binding index and the button_type view at index 61 from sViewsWithIds, then hands
     * the array to the private constructor.
     */
    public ToolbarButtonFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the named widgets to the base class in the order its constructor declares them; the
     * leading 1 is the number of observable local fields, matching the single local field id 0
     * used for the button. A view of the wrong class in any slot fails its cast here.
     */
    private ToolbarButtonFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tag on each view that mapBindings used to locate it, so the views no longer
        // carry those tag values.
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
        // Views bound by expressions but not named in the base class are kept in this subclass's
        // own final fields. They are taken from the same array slots that mapBindings filled.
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
        // Attaches this binding to the root view, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Must come after every field above is assigned. It sets the full-invalidation bit and
        // requests a rebind, so the first executeBindings fills every widget and attaches every
        // inverse listener.
        invalidateAll();
    }

    /**
     * Bit 0x20000000 is part of every mask tested in executeBindings, and it alone gates listener
     * attachment. Setting only this bit therefore refreshes the whole form.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This replaces the initial -1 and any pending
                // per-property bits, which the full-invalidation bit already covers.
                mDirtyFlags = 0x20000000L;
        }
        // Requested outside the lock; the runtime later calls executeBindings, which reads the
        // bits under the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including only the 0x20000000 left by invalidateAll, means
            // executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the button variable exists in this layout. Any other id returns false without
        // effect, so the caller can tell the variable was not accepted. A value that is not a
        // ToolbarButton fails the cast.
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
        // Moves the change listener from the previously bound button to this one under local field
        // id 0, so the new object's property changes arrive in onFieldChange case 0. A null button
        // leaves nothing registered.
        updateRegistration(0, Button);
        this.mButton = Button;
        synchronized(this) {
            // Bit 0x1 is in every per-property mask, so a new button causes all of its values to
            // be re-read. The listeners are not attached again, because each one reads mButton
            // when it fires.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object that its button variable changed; the widget
        // refresh is the separate rebind that follows.
        notifyPropertyChanged(BR.button);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The runtime calls this with the local field id that was given to updateRegistration.
        // Only id 0 exists; any other id returns false, and no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeButton((ToolbarButton) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a changed model property into its dirty bit. The properties use bits 0x2 through
     * 0x10000000, one each, in the order below, and 0x1 stands for the whole object. Returning
     * true tells the runtime to schedule executeBindings, while an unlisted id returns false. For
     * example, a change to side sets 0x2, so only the blocks masked with 0x20000003 then run,
     * which re-read side and reselect mboundView1.
     */
    private boolean onChangeButton(ToolbarButton Button, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            // BR._all means any property may have changed, so it sets the same bit that binding a
            // new object sets.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // side
        else if (fieldId == BR.side) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // type
        else if (fieldId == BR.type) {
            // The type bit feeds the category tests. A change here re-evaluates every section's
            // visibility and both state captions.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // imageUrl
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // labelText
        else if (fieldId == BR.labelText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // showLabelText
        else if (fieldId == BR.showLabelText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // imageUrl2
        else if (fieldId == BR.imageUrl2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // labelText2
        else if (fieldId == BR.labelText2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // showLabelText2
        else if (fieldId == BR.showLabelText2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // connectedAction
        else if (fieldId == BR.connectedAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // disconnectedAction
        else if (fieldId == BR.disconnectedAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // script
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // linkUrl
        else if (fieldId == BR.linkUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // useFavicon
        else if (fieldId == BR.useFavicon) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // appName
        else if (fieldId == BR.appName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // callTargetType
        else if (fieldId == BR.callTargetType) {
            synchronized(this) {
                    // The callTargetType bit also belongs to the summary mask 0x20018001. A type
                    // change alone can therefore switch the empty-target hint and the queue switch
                    // visibility.
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // callTarget
        else if (fieldId == BR.callTarget) {
            synchronized(this) {
                    // The callTarget bit belongs to both the summary mask 0x20018001 and the text
                    // mask 0x20010001.
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // ringTimeout
        else if (fieldId == BR.ringTimeout) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // placeCallImageUrl
        else if (fieldId == BR.placeCallImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // endCallImageUrl
        else if (fieldId == BR.endCallImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // offlineImageUrl
        else if (fieldId == BR.offlineImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // queueCall
        else if (fieldId == BR.queueCall) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // ktaCompactMode
        else if (fieldId == BR.ktaCompactMode) {
            synchronized(this) {
                    // This bit is in mask 0x20400001, which updates the compact switch and the
                    // dependency of the six detailed kiotouch widgets together.
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // ktaInstructions
        else if (fieldId == BR.ktaInstructions) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // ktaInSessionMessage
        else if (fieldId == BR.ktaInSessionMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // ktaPostSessionMessage
        else if (fieldId == BR.ktaPostSessionMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // ktaFourgroundColor
        else if (fieldId == BR.ktaFourgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // ktaWidth
        else if (fieldId == BR.ktaWidth) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // ktaWidthUnit
        else if (fieldId == BR.ktaWidthUnit) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // A property outside this list marks nothing, so no widget is refreshed for it.
        return false;
    }

    /**
     * Pushes model values into widgets for the bits that were dirty. Each property's mask combines
     * 0x20000000, 0x1 and its own bit, so a value is read and written only when that property, the
     * whole object or everything changed. Values start at their type defaults, so with a null
     * button each affected widget receives null, 0 or false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them in one locked step. A change that arrives
            // while the views are being updated sets new bits and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every getter below reads this local copy, so a setButton call during the pass does not
        // mix two objects.
        ToolbarButton button = mButton;
        String labelText = null;
        int ktaWidth = 0;
        int callTargetType = 0;
        String ktaInstructions = null;
        int connectedAction = 0;
        String imageUrl = null;
        String placeCallImageUrl = null;
        boolean queueCall = false;
        String labelText2 = null;
        String ktaInSessionMessage = null;
        int side = 0;
        String imageUrl2 = null;
        String offlineImageUrl = null;
        String callTarget = null;
        boolean callTargetNotEmpty = false;
        String endCallImageUrl = null;
        boolean showLabelText = false;
        boolean ktaCompactMode = false;
        boolean ktaNotCompactMode = false;
        String linkUrl = null;
        String ktaPostSessionMessage = null;
        boolean useFavicon = false;
        String script = null;
        int ktaWidthUnit = 0;
        int ringTimeout = 0;
        boolean showLabelText2 = false;
        String loadingStateText = null;
        String notLoadingStateText = null;
        int kiotouchVisibility = 0;
        int navigationVisibility = 0;
        int indicatorVisibility = 0;
        int kiocallVisibility = 0;
        int appLinkVisibility = 0;
        int systemInfoVisibility = 0;
        int urlLinkVisibility = 0;
        int wifiVisibility = 0;
        int javascriptVisibility = 0;
        String appName = null;
        int disconnectedAction = 0;
        String ktaFourgroundColor = null;

        // 0x3fffffff covers all thirty bits that setButton, onChangeButton and invalidateAll can
        // set. Every later test depends on these bits or on branch bits set inside this block.
        if ((dirtyFlags & 0x3fffffffL) != 0) {
            // 0x20000011 combines full invalidation, the whole object and the labelText bit 0x10.
            // The value read here goes to all eight label fields.
            if ((dirtyFlags & 0x20000011L) != 0) {
                if (button != null) {
                    // read button.labelText
                    labelText = button.getLabelText();
                }
            }
            // 0x28000001 adds the ktaWidth bit 0x8000000; the int is written back to the width
            // field through setTextInt.
            if ((dirtyFlags & 0x28000001L) != 0) {
                if (button != null) {
                    // read button.ktaWidth
                    ktaWidth = button.getKtaWidth();
                }
            }
            // 0x8000 is the callTargetType bit. The value feeds mboundView46, the group test for
            // the queue switch, and the hint chain further down.
            if ((dirtyFlags & 0x20008001L) != 0) {
                if (button != null) {
                    // read button.callTargetType
                    callTargetType = button.getCallTargetType();
                }
            }
            if ((dirtyFlags & 0x20800001L) != 0) {
                if (button != null) {
                    // read button.ktaInstructions
                    ktaInstructions = button.getKtaInstructions();
                }
            }
            if ((dirtyFlags & 0x20000201L) != 0) {
                if (button != null) {
                    // read button.connectedAction
                    connectedAction = button.getConnectedAction();
                }
            }
            // imageUrl is read once here and written to all six image fields that share it.
            if ((dirtyFlags & 0x20000009L) != 0) {
                if (button != null) {
                    // read button.imageUrl
                    imageUrl = button.getImageUrl();
                }
            }
            if ((dirtyFlags & 0x20040001L) != 0) {
                if (button != null) {
                    // read button.placeCallImageUrl
                    placeCallImageUrl = button.getPlaceCallImageUrl();
                }
            }
            if ((dirtyFlags & 0x20200001L) != 0) {
                if (button != null) {
                    // read button.queueCall
                    queueCall = button.getQueueCall();
                }
            }
            if ((dirtyFlags & 0x20000081L) != 0) {
                if (button != null) {
                    // read button.labelText2
                    labelText2 = button.getLabelText2();
                }
            }
            if ((dirtyFlags & 0x21000001L) != 0) {
                if (button != null) {
                    // read button.ktaInSessionMessage
                    ktaInSessionMessage = button.getKtaInSessionMessage();
                }
            }
            // 0x20000003 adds the side bit 0x2, so a change to side touches only mboundView1.
            if ((dirtyFlags & 0x20000003L) != 0) {
                if (button != null) {
                    // read button.side
                    side = button.getSide();
                }
            }
            if ((dirtyFlags & 0x20000041L) != 0) {
                if (button != null) {
                    // read button.imageUrl2
                    imageUrl2 = button.getImageUrl2();
                }
            }
            if ((dirtyFlags & 0x20100001L) != 0) {
                if (button != null) {
                    // read button.offlineImageUrl
                    offlineImageUrl = button.getOfflineImageUrl();
                }
            }
            // This mask combines callTarget (0x10000) and callTargetType (0x8000), because the
            // summary under the call target depends on both.
            if ((dirtyFlags & 0x20018001L) != 0) {
                if (button != null) {
                    // read button.callTarget
                    callTarget = button.getCallTarget();
                }
                // Stays false for a null target, so null counts as not empty and the summary
                // becomes the target itself; only the empty string takes the hint path.
                boolean callTargetEmpty = false;
                if (callTarget != null) {
                    callTargetEmpty = callTarget.equals("");
                }
                callTargetNotEmpty = !callTargetEmpty;
                // Branch bits above bit 29 live only in this local copy and steer later blocks:
                // 0x200000000000000 marks a non-empty target, and 0x100000000000000 marks an empty
                // one that needs a type-specific hint.
                if ((dirtyFlags & 0x20018001L) != 0) {
                    if (callTargetNotEmpty) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x20080001L) != 0) {
                if (button != null) {
                    // read button.endCallImageUrl
                    endCallImageUrl = button.getEndCallImageUrl();
                }
            }
            if ((dirtyFlags & 0x20000021L) != 0) {
                if (button != null) {
                    // read button.showLabelText
                    showLabelText = button.getShowLabelText();
                }
            }
            if ((dirtyFlags & 0x20400001L) != 0) {
                if (button != null) {
                    // read button.ktaCompactMode
                    ktaCompactMode = button.getKtaCompactMode();
                }
                // the detailed kiotouch options are only enabled outside compact mode
                ktaNotCompactMode = !ktaCompactMode;
            }
            if ((dirtyFlags & 0x20001001L) != 0) {
                if (button != null) {
                    // read button.linkUrl
                    linkUrl = button.getLinkUrl();
                }
            }
            if ((dirtyFlags & 0x22000001L) != 0) {
                if (button != null) {
                    // read button.ktaPostSessionMessage
                    ktaPostSessionMessage = button.getKtaPostSessionMessage();
                }
            }
            if ((dirtyFlags & 0x20002001L) != 0) {
                if (button != null) {
                    // read button.useFavicon
                    useFavicon = button.getUseFavicon();
                }
            }
            if ((dirtyFlags & 0x20000801L) != 0) {
                if (button != null) {
                    // read button.script
                    script = button.getScript();
                }
            }
            // 0x30000001 adds the ktaWidthUnit bit 0x10000000, the highest property bit.
            if ((dirtyFlags & 0x30000001L) != 0) {
                if (button != null) {
                    // read button.ktaWidthUnit
                    ktaWidthUnit = button.getKtaWidthUnit();
                }
            }
            if ((dirtyFlags & 0x20020001L) != 0) {
                if (button != null) {
                    // read button.ringTimeout
                    ringTimeout = button.getRingTimeout();
                }
            }
            if ((dirtyFlags & 0x20000101L) != 0) {
                if (button != null) {
                    // read button.showLabelText2
                    showLabelText2 = button.getShowLabelText2();
                }
            }
            // ToolbarButtonType maps the raw type to a category and an indicator type, and the
            // category alone decides which section is visible. For example, a category of 6 sets
            // only kiocallCategory, so kiocallVisibility becomes 0 (View.VISIBLE) and the other
            // eight sections get 8 (View.GONE). A category matching none of the tested values,
            // such as 7, hides every section.
            if ((dirtyFlags & 0x20000005L) != 0) {
                // With no button bound, type stays 0 and that 0 is passed to both
                // ToolbarButtonType lookups.
                int type = 0;
                if (button != null) {
                    // read button.type
                    type = button.getType();
                }
                int toolbarIndicatorType = ToolbarButtonType.getToolbarIndicatorType(type);
                int category = ToolbarButtonType.getCategory(type);
                // An indicator type of 7 switches both captions, from the loading and not-loading
                // strings to the disabled and enabled strings.
                boolean enabledStateIndicator = toolbarIndicatorType == 7;
                boolean systemInfoCategory = category == 2;
                boolean indicatorCategory = category == 1;
                boolean appLinkCategory = category == 5;
                boolean kiocallCategory = category == 6;
                boolean kiotouchCategory = category == 8;
                boolean wifiCategory = category == 3;
                boolean navigationCategory = category == 0;
                boolean javascriptCategory = category == 9;
                boolean urlLinkCategory = category == 4;
                // Each of these ten ORs records the outcome of one test as a bit pair in the local
                // flags only; none of them reaches mDirtyFlags.
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= enabledStateIndicator ? 0x8020000000000L : 0x4010000000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= systemInfoCategory ? 0x20000000000000L : 0x10000000000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= indicatorCategory ? 0x800000000L : 0x400000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= appLinkCategory ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= kiocallCategory ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= kiotouchCategory ? 0x2000000000000000L : 0x1000000000000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= wifiCategory ? 0x80000000000L : 0x40000000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= navigationCategory ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= javascriptCategory ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x20000005L) != 0) {
                    dirtyFlags |= urlLinkCategory ? 0x2000000000000L : 0x1000000000000L;
                }
                // Each caption is resolved through its own TextView's resources whenever the type
                // mask is dirty, and both are applied together with the section visibilities.
                if (enabledStateIndicator) {
                    loadingStateText = mboundView11.getResources().getString(AppResources.string.docked_toolbar_disabled_state);
                }
                else {
                    loadingStateText = mboundView11.getResources().getString(AppResources.string.docked_toolbar_loading_State);
                }
                notLoadingStateText = mboundView7.getResources()
                        .getString(enabledStateIndicator ? AppResources.string.docked_toolbar_enabled_state
                        : AppResources.string.docked_toolbar_not_loading_state);
                // only the section of the button's category is shown
                kiotouchVisibility = kiotouchCategory ? 0 : 8;
                navigationVisibility = navigationCategory ? 0 : 8;
                indicatorVisibility = indicatorCategory ? 0 : 8;
                kiocallVisibility = kiocallCategory ? 0 : 8;
                appLinkVisibility = appLinkCategory ? 0 : 8;
                systemInfoVisibility = systemInfoCategory ? 0 : 8;
                urlLinkVisibility = urlLinkCategory ? 0 : 8;
                wifiVisibility = wifiCategory ? 0 : 8;
                javascriptVisibility = javascriptCategory ? 0 : 8;
            }
            if ((dirtyFlags & 0x20004001L) != 0) {
                if (button != null) {
                    // read button.appName
                    appName = button.getAppName();
                }
            }
            // disconnectedAction uses bit 0x400, right after connectedAction's 0x200, and goes to
            // mboundView26.
            if ((dirtyFlags & 0x20000401L) != 0) {
                if (button != null) {
                    // read button.disconnectedAction
                    disconnectedAction = button.getDisconnectedAction();
                }
            }
            if ((dirtyFlags & 0x24000001L) != 0) {
                if (button != null) {
                    // read button.ktaFourgroundColor
                    ktaFourgroundColor = button.getKtaFourgroundColor();
                }
            }
        }

        // The visibility keeps its default 0 unless the call-target-type mask is dirty, and it is
        // applied only under that same mask.
        int queueCallVisibility = 0;
        boolean callTargetTypeGroup = false;
        // Uses the callTargetType read earlier under this same mask. Only a GROUP type makes the
        // queue switch visible.
        if ((dirtyFlags & 0x20008001L) != 0) {
            // read button.callTargetType == KioCallTargetType.GROUP
            callTargetTypeGroup = callTargetType == KioCallTargetType.GROUP;
            if ((dirtyFlags & 0x20008001L) != 0) {
                dirtyFlags |= callTargetTypeGroup ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (callTargetTypeGroup) {
                        dirtyFlags |= 0x80000000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000000L;
                }
            }
            // queueing is only offered for group targets
            queueCallVisibility = callTargetTypeGroup ? 0 : 8;
        }
        // Start of the hint chain for an empty call target, entered only through bit
        // 0x100000000000000. The type is tested against USER, then KIOSK, then GROUP. Each test
        // runs only when the one before it failed, and the first match picks the hint string.
        int userTargetType = 0;
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            userTargetType = KioCallTargetType.USER;
        }
        boolean callTargetTypeUser = false;
        if ((dirtyFlags & 0x300000000000000L) != 0) {
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                // The earlier read of callTargetType is masked with 0x20008001. When only
                // callTarget (0x10000) changed, that read did not run and the local is still 0, so
                // the type is read again before comparing.
                callTargetType = button != null ? button.getCallTargetType() : callTargetType;
                // read button.callTargetType == KioCallTargetType.USER
                callTargetTypeUser = callTargetType == userTargetType;
                // 0x200000000000 marks a user target. 0x100000000000 marks a non-user one, which
                // goes on to the kiosk test.
                if ((dirtyFlags & 0x100000000000000L) != 0) {
                    if (callTargetTypeUser) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
            }
            // For a non-empty target the text is read again, so callTargetText below holds the
            // model's string.
            if ((dirtyFlags & 0x200000000000000L) != 0 && button != null) {
                callTarget = button.getCallTarget();
            }
        }
        boolean callTargetTypeKiosk = false;
        // Reached only for an empty target that is not a user target. The bound button is
        // registered again under local field id 0, the same id that setButton uses, and then its
        // type is compared with KIOSK.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            int kioskTargetType = KioCallTargetType.KIOSK;
            updateRegistration(0, button);
            callTargetType = button != null ? button.getCallTargetType() : callTargetType;
            // read button.callTargetType == KioCallTargetType.KIOSK
            callTargetTypeKiosk = callTargetType == kioskTargetType;
            // 0x800000000000000 marks a kiosk target, and 0x400000000000000 sends the check on to
            // the group test.
            if ((dirtyFlags & 0x100000000000L) != 0) {
                if (callTargetTypeKiosk) {
                        dirtyFlags |= 0x800000000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000000L;
                }
            }
        }
        // Group test for an empty target that is neither user nor kiosk. 0x80000000000000 marks a
        // group target, and 0x40000000000000 marks a target matching none of the three types.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            callTargetTypeGroup = callTargetType == KioCallTargetType.GROUP;
            if ((dirtyFlags & 0x20008001L) != 0) {
                dirtyFlags |= callTargetTypeGroup ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (callTargetTypeGroup) {
                        dirtyFlags |= 0x80000000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000000L;
                }
            }
        }
        // callTargetText is both the field's text and, when the target is non-empty, its summary.
        // When no type matched, it is read from the button again.
        String callTargetText = callTarget;
        if ((dirtyFlags & 0x40000000000000L) != 0 && button != null) {
            callTargetText = button.getCallTarget();
        }
        // an empty call target shows a hint for the selected target type as its summary
        String callTargetHint = null;
        // For a group target the hint is the group string. For none of the three types it falls
        // back to the target text itself.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            if (callTargetTypeGroup) {
                callTargetHint = kiocallCallTarget.getResources().getString(AppResources.string.ct_tb_kiocall_group_hint);
            }
            else {
                callTargetHint = callTargetText;
            }
        }
        // Replaces the hint only for a kiosk target. When this path was not taken, the hint is
        // reset to null; that reset cannot undo a group hint, because the group test only runs
        // after this path.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (callTargetTypeKiosk) {
                callTargetHint = kiocallCallTarget.getResources().getString(AppResources.string.ct_tb_kiocall_kiosk_hint);
            }
        }
        else {
            callTargetHint = null;
        }
        // The user hint is applied last. The user, kiosk and group outcomes exclude each other, so
        // at most one hint string survives; when the empty-target path was not taken at all, the
        // hint ends up null.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if (callTargetTypeUser) {
                callTargetHint = kiocallCallTarget.getResources().getString(AppResources.string.ct_tb_kiocall_user_hint);
            }
        }
        else {
            callTargetHint = null;
        }
        String callTargetSummary = null;
        if ((dirtyFlags & 0x20018001L) != 0) {
            // Example: an empty target whose callTargetType equals KioCallTargetType.GROUP fails
            // the user and kiosk tests and passes the group test, so its summary is the group
            // hint. A non-empty target shows its own text, and the hint stays null.
            callTargetSummary = callTargetNotEmpty ? callTargetText : callTargetHint;
        }
        // The same labelText goes to eight fields across the sections; only the field inside the
        // visible section is seen.
        if ((dirtyFlags & 0x20000011L) != 0) {
            KWEditTextPreference.setText(this.IndLabelNotLoading, labelText);
            KWEditTextPreference.setText(this.appLabel, labelText);
            KWEditTextPreference.setText(this.kiocallLabel, labelText);
            KWEditTextPreference.setText(this.linkLabel, labelText);
            KWEditTextPreference.setText(this.sysInfoLabel, labelText);
            KWEditTextPreference.setText(this.tbNavImageLabel, labelText);
            KWEditTextPreference.setText(this.toolbarJavascriptLabel, labelText);
            KWEditTextPreference.setText(this.wifiLabelConnected, labelText);
        }
        // Listeners are attached only on full invalidation, which the constructor triggers.
        // Rebinding a new button leaves them in place, because each one reads mButton when it
        // fires.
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
        // The same imageUrl goes to all six image fields that write it back.
        if ((dirtyFlags & 0x20000009L) != 0) {
            KWEditTextPreference.setText(this.appImage, imageUrl);
            KWEditTextPreference.setText(this.indImageUrlNotLoading, imageUrl);
            KWEditTextPreference.setText(this.linkImage, imageUrl);
            KWEditTextPreference.setText(this.tbNavImageUrl, imageUrl);
            KWEditTextPreference.setText(this.toolbarJavascriptImage, imageUrl);
            KWEditTextPreference.setText(this.wifiImageConnected, imageUrl);
        }
        // Section containers, the script section and both captions change together whenever the
        // type mask is dirty. Exactly one section is visible when the category is one of the
        // tested values.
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
        // showLabelText2 drives the two switches that write it back.
        if ((dirtyFlags & 0x20000101L) != 0) {
            KWSwitchPreference.setChecked(this.buttonLoadingShow, showLabelText2);
            KWSwitchPreference.setChecked(this.mboundView24, showLabelText2);
        }
        // showLabelText drives all eight switches that write it back.
        if ((dirtyFlags & 0x20000021L) != 0) {
            KWSwitchPreference.setChecked(this.buttonNotLoadingShow, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView17, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView20, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView28, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView34, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView40, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView45, showLabelText);
            KWSwitchPreference.setChecked(this.mboundView5, showLabelText);
        }
        // imageUrl2 goes to the indicator's loading image field and the wifi section's second
        // image field.
        if ((dirtyFlags & 0x20000041L) != 0) {
            KWEditTextPreference.setText(this.indImageUrlLoading, imageUrl2);
            KWEditTextPreference.setText(this.wifiImageDisconnected, imageUrl2);
        }
        // labelText2 goes to the indicator's loading label and the wifi section's second label.
        if ((dirtyFlags & 0x20000081L) != 0) {
            KWEditTextPreference.setText(this.indLabelLoading, labelText2);
            KWEditTextPreference.setText(this.wifiLabelDisconnected, labelText2);
        }
        // The summary uses the combined mask, so a type change alone updates the hint. The text
        // below uses 0x20010001 and is left unchanged when only the type changed.
        if ((dirtyFlags & 0x20018001L) != 0) {
            KWEditTextPreference.setSummary(this.kiocallCallTarget, callTargetSummary);
        }
        if ((dirtyFlags & 0x20010001L) != 0) {
            KWEditTextPreference.setText(this.kiocallCallTarget, callTargetText);
        }
        if ((dirtyFlags & 0x20080001L) != 0) {
            KWEditTextPreference.setText(this.kiocallEndcallImage, endCallImageUrl);
        }
        if ((dirtyFlags & 0x20100001L) != 0) {
            KWEditTextPreference.setText(this.kiocallOfflineImage, offlineImageUrl);
        }
        if ((dirtyFlags & 0x20040001L) != 0) {
            KWEditTextPreference.setText(this.kiocallPlacecallImage, placeCallImageUrl);
        }
        // Compact mode passes its negation to setDependency on the five text fields and the
        // width-unit list, and its own value to the switch.
        if ((dirtyFlags & 0x20400001L) != 0) {
            KWPreference.setDependency(this.ktForegroundColor, ktaNotCompactMode);
            KWPreference.setDependency(this.ktInSessionMessage, ktaNotCompactMode);
            KWPreference.setDependency(this.ktInstruction, ktaNotCompactMode);
            KWPreference.setDependency(this.ktPostSessionMessage, ktaNotCompactMode);
            KWPreference.setDependency(this.ktWidth, ktaNotCompactMode);
            KWSwitchPreference.setChecked(this.mboundView54, ktaCompactMode);
            KWPreference.setDependency(this.mboundView60, ktaNotCompactMode);
        }
        if ((dirtyFlags & 0x24000001L) != 0) {
            KWEditTextPreference.setText(this.ktForegroundColor, ktaFourgroundColor);
        }
        if ((dirtyFlags & 0x21000001L) != 0) {
            KWEditTextPreference.setText(this.ktInSessionMessage, ktaInSessionMessage);
        }
        if ((dirtyFlags & 0x20800001L) != 0) {
            KWEditTextPreference.setText(this.ktInstruction, ktaInstructions);
        }
        if ((dirtyFlags & 0x22000001L) != 0) {
            KWEditTextPreference.setText(this.ktPostSessionMessage, ktaPostSessionMessage);
        }
        // The width goes back as an int through setTextInt, the counterpart of the getTextInt used
        // by its listener.
        if ((dirtyFlags & 0x28000001L) != 0) {
            KWEditTextPreference.setTextInt(this.ktWidth, ktaWidth);
        }
        if ((dirtyFlags & 0x20001001L) != 0) {
            KWEditTextPreference.setText(this.linkUrl, linkUrl);
        }
        // Reselects the side option from the model's int; this is the only widget refreshed for
        // bit 0x2.
        if ((dirtyFlags & 0x20000003L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView1, side);
        }
        if ((dirtyFlags & 0x20000201L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView22, connectedAction);
        }
        if ((dirtyFlags & 0x20000401L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView26, disconnectedAction);
        }
        if ((dirtyFlags & 0x20002001L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView36, useFavicon);
        }
        if ((dirtyFlags & 0x20004001L) != 0) {
            AppSelectPreference.setAppEntry(this.mboundView41, appName);
        }
        // callTargetType selects the option and decides whether the queue switch is shown. The
        // switch's checked state is set separately below, under its own mask.
        if ((dirtyFlags & 0x20008001L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView46, callTargetType);
            this.mboundView52.setVisibility(queueCallVisibility);
        }
        if ((dirtyFlags & 0x20020001L) != 0) {
            KWNumberPickerPreference.setValue(this.mboundView48, ringTimeout);
        }
        // Only the queueCall bit, the whole object or full invalidation refreshes the checked
        // state; a type change alone only changes its visibility.
        if ((dirtyFlags & 0x20200001L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView52, queueCall);
        }
        // Reselects the width unit from the model's int under the mask that holds the highest
        // property bit, 0x10000000.
        if ((dirtyFlags & 0x30000001L) != 0) {
            KWOptionsPreference.setSelectedValue(this.mboundView60, ktaWidthUnit);
        }
        // The script text is refreshed only for its own bit 0x800, the whole object or full
        // invalidation.
        if ((dirtyFlags & 0x20000801L) != 0) {
            KWEditTextPreference.setText(this.toolbarJavascriptScript, script);
        }
    }

}
