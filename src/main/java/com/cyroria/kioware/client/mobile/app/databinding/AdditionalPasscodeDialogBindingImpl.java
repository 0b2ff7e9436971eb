/*
 * Keeps the additional passcode dialog's views and an AdditionalPasscode model in sync in both
 * directions. setPasscode registers the model in observable slot 0, so its property changes arrive
 * through onFieldChange and onChangePasscode, which each set one bit of mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, then pushes only the affected values
 * to the passcode text, the exit-action spinner, the script field and the URL field. Four inverse
 * listeners, attached on a full refresh, write user edits back to the model. Bit 0x20, set by
 * invalidateAll, is part of every mask.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class AdditionalPasscodeDialogBindingImpl extends AdditionalPasscodeDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // confirm_passcode has no binding expression, so it is found by id and placed in slot 5; slots
    // 0 to 4 are the tagged views.
    sViewsWithIds.put(R.id.confirm_passcode, 5);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Passcode text box, bound two-way to passcode.passcode.
   */
  @NonNull
  private final EditText mboundView1;

  /**
   * Spinner whose selected index is bound two-way to passcode.exitAction.
   */
  @NonNull
  private final IndexedSpinner mboundView2;

  // Inverse Binding Event Handlers
  private InverseBindingListener autoActionScripttextAttrChanged =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          // Inverse of mPasscode.getScript()
          String script = KWEditTextPreference.getText(autoActionScript);
          // Inverse of mPasscode
          AdditionalPasscode passcode = mPasscode;
          // passcode != null
          if (passcode != null) {
            // This runs only while a model is set; with none, the edit stays in the view and is
            // not stored anywhere.
            passcode.setScript(script);
          }
        }
      };

  private InverseBindingListener mboundView1androidTextAttrChanged =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          // Inverse of mPasscode.getPasscode()
          String passcode = TextViewBindingAdapter.getTextString(mboundView1);
          // Inverse of mPasscode
          AdditionalPasscode passcodeProperty = mPasscode;
          // passcodeProperty != null
          if (passcodeProperty != null) {
            passcodeProperty.setPasscode(passcode);
          }
        }
      };

  private InverseBindingListener mboundView2selectedIndexAttrChanged =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          // Inverse of mPasscode.getExitAction()
          int action = IndexedSpinner.getSelectedIndex(mboundView2);
          // Inverse of mPasscode
          AdditionalPasscode passcode = mPasscode;
          // passcode != null
          if (passcode != null) {
            // The spinner index is stored unchanged as the exit action. If the model then reports
            // BR.exitAction, onChangePasscode sets 0x4, and the next pass chooses which of the
            // script and URL fields to show.
            passcode.setExitAction(action);
          }
        }
      };

  private InverseBindingListener redirectUrltextAttrChanged =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          // Inverse of mPasscode.getUrl()
          String url = KWEditTextPreference.getText(redirectUrl);
          // Inverse of mPasscode
          AdditionalPasscode passcode = mPasscode;
          // passcode != null
          if (passcode != null) {
            passcode.setUrl(url);
          }
        }
      };

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public AdditionalPasscodeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: root 0, passcode text 1, spinner 2, redirect URL 3, script field 4 and the
    // id-mapped confirm field 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AdditionalPasscodeDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field gives the passcode model slot 0; each cast index must match the slot
    // mapBindings assigned to that view.
    super(bindingComponent, root, 1, (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
        );
    // Binding tags are cleared on each mapped view and the root is tagged for this binding, before
    // invalidateAll schedules the first pass.
    this.autoActionScript.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner) bindings[2];
    this.mboundView2.setTag(null);
    this.redirectUrl.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 alone is enough. Every mask in executeBindings includes it, so all values are re-read
      // and the listeners are attached.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.passcode == variableId) {
      setPasscode((AdditionalPasscode) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPasscode(@Nullable AdditionalPasscode Passcode) {
    // Replaces whatever object was observed in slot 0 with the new model, so its property changes
    // reach onChangePasscode; null leaves the slot unobserved.
    updateRegistration(0, Passcode);
    this.mPasscode = Passcode;
    synchronized(this) {
      // 0x1 marks the whole model as changed; every value mask in executeBindings includes this
      // bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.passcode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePasscode((AdditionalPasscode) object, fieldId);
    }
    return false;
  }

  private boolean onChangePasscode(AdditionalPasscode Passcode, int fieldId) {
    // Each observed property maps to its own bit: _all 0x1, passcode 0x2, exitAction 0x4, url 0x8,
    // script 0x10. Any other id returns false, so no rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.passcode) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.exitAction) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.url) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.script) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so changes arriving during this pass set
      // fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String passcodeGetUrl = null;
    String passcodeGetScript = null;
    String passcodeGetPasscode = null;
    int androidXmlVisibilityGoneViewVisible = 0;
    int androidXmlVisibilityVisibleViewGone = 0;
    int passcodeExitAction = 0;
    AdditionalPasscode passcode = mPasscode;
    boolean androidXmlVisibilityVisibleViewGonePasscodeExitActionInt5 = false;
    boolean androidXmlVisibilityGoneViewVisiblePasscodeExitActionInt6 = false;

    // 0x3f covers bits 0x1 to 0x20, so any recorded change reaches the reads below.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x29 is url 0x8 plus model 0x1 plus refresh 0x20. The other masks are built the same way:
      // 0x31 for script, 0x23 for passcode and 0x25 for exitAction.
      if (((dirtyFlags & 0x29L) != 0)) {
        // read passcode.url
        passcodeGetUrl = ((passcode != null) ? passcode.getUrl() : null);
      }
      if (((dirtyFlags & 0x31L) != 0)) {
        // read passcode.script
        passcodeGetScript = ((passcode != null) ? passcode.getScript() : null);
      }
      if (((dirtyFlags & 0x23L) != 0)) {
        // read passcode.passcode
        passcodeGetPasscode = ((passcode != null) ? passcode.getPasscode() : null);
      }
      // With a null model, exitAction reads as 0, so neither comparison holds and both the script
      // and URL fields are hidden.
      if (((dirtyFlags & 0x25L) != 0)) {

        // read passcode.exitAction
        passcodeExitAction = ((passcode != null) ? passcode.getExitAction() : 0);
        // read passcode.exitAction == 6
        androidXmlVisibilityGoneViewVisiblePasscodeExitActionInt6 = (passcodeExitAction) == (6);
        // read passcode.exitAction == 5
        androidXmlVisibilityVisibleViewGonePasscodeExitActionInt5 = (passcodeExitAction) == (5);
        if ((dirtyFlags & 0x25L) != 0) {
          if (androidXmlVisibilityGoneViewVisiblePasscodeExitActionInt6) {
            dirtyFlags |= 0x200L;
          }
          else {
            dirtyFlags |= 0x100L;
          }
        }
        if ((dirtyFlags & 0x25L) != 0) {
          if (androidXmlVisibilityVisibleViewGonePasscodeExitActionInt5) {
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }
        // the script field is shown only for exit action 6, the redirect URL only for exit action 5
        androidXmlVisibilityGoneViewVisible = androidXmlVisibilityGoneViewVisiblePasscodeExitActionInt6 ? android.view.View.VISIBLE : android.view.View.GONE;
        androidXmlVisibilityVisibleViewGone = androidXmlVisibilityVisibleViewGonePasscodeExitActionInt5 ? android.view.View.VISIBLE : android.view.View.GONE;
      }
    }
    if ((dirtyFlags & 0x25L) != 0) {

      // Visibility and the spinner index are updated together because both depend only on
      // exitAction.
      this.autoActionScript.setVisibility(androidXmlVisibilityGoneViewVisible);
      IndexedSpinner.setSelectedIndex(this.mboundView2, passcodeExitAction);
      this.redirectUrl.setVisibility(androidXmlVisibilityVisibleViewGone);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      KWEditTextPreference.setText(this.autoActionScript, passcodeGetScript);
    }
    // Listeners are attached only when the refresh bit is set, such as on the first pass that the
    // constructor triggers.
    if ((dirtyFlags & 0x20L) != 0) {

      KWEditTextPreference.setListener(this.autoActionScript, autoActionScripttextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
      IndexedSpinner.setListener(this.mboundView2, mboundView2selectedIndexAttrChanged);
      KWEditTextPreference.setListener(this.redirectUrl, redirectUrltextAttrChanged);
    }
    // The passcode text is refreshed when the whole model or its passcode property changed, or on
    // a full refresh.
    if ((dirtyFlags & 0x23L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, passcodeGetPasscode);
    }
    // The URL field is refreshed on url, model or full-refresh changes; with no model it receives
    // null.
    if ((dirtyFlags & 0x29L) != 0) {

      KWEditTextPreference.setText(this.redirectUrl, passcodeGetUrl);
    }
  }
}
