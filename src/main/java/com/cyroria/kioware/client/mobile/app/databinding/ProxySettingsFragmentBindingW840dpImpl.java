/*
 * Binds the same proxy settings views as the other implementation, with the same two-way flow
 * between views and model. Model changes set bits in mDirtyFlags and request a rebind.
 * executeBindings consumes those bits to decide which of the three properties to read from the
 * model and write to the views. Each inverse listener copies a view's value back into the model
 * that is attached at that moment. All reads and writes of the dirty bits are synchronized on the
 * instance.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class ProxySettingsFragmentBindingW840dpImpl extends ProxySettingsFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * This is the switch at binding index 1, kept for the listener and for executeBindings because
   * it has no public field.
   */
  @NonNull
  private final KWSwitchPreference mboundView1;

  /**
   * Writes the switch's checked state into the model. While no model is attached, the change is
   * discarded.
   */
  private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.proxyEnabled
      //         is KWCSettings.setProxyEnabled((boolean) callbackArg_0)
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
      // KWCSettings != null
      boolean androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull = false;
      // KWCSettings
      KWCSettings kwcsettings = mKwcsettings;

      androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull) {
        kwcsettings.setProxyEnabled(((boolean) (callbackArg_0)));
      }
    }
  };
  /**
   * Pushes the edited host text into the model whenever a model is attached.
   */
  private InverseBindingListener proxyHosttextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.proxyHost
      //         is KWCSettings.setProxyHost((java.lang.String) callbackArg_0)
      String callbackArg_0 = KWEditTextPreference.getText(proxyHost);
      // KWCSettings
      KWCSettings kwcsettings = mKwcsettings;
      // KWCSettings != null
      boolean androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull = false;

      androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull) {
        kwcsettings.setProxyHost(((java.lang.String) (callbackArg_0)));
      }
    }
  };
  /**
   * Pushes the picker's port value into the model. While the model is null, the value is
   * discarded.
   */
  private InverseBindingListener proxyPortvalueAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.proxyPort
      //         is KWCSettings.setProxyPort((int) callbackArg_0)
      int callbackArg_0 = KWNumberPickerPreference.getValue(proxyPort);
      // KWCSettings != null
      boolean androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull = false;
      // KWCSettings
      KWCSettings kwcsettings = mKwcsettings;

      androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (androidxDatabindingViewDataBindingKwcsettingsJavaLangObjectNull) {
        kwcsettings.setProxyPort(((int) (callbackArg_0)));
      }
    }
  };

  /**
   * Bit meanings: 0x1 is a replaced model or an all-properties change, 0x2 is proxyEnabled, 0x4 is
   * proxyHost, 0x8 is proxyPort, and 0x10 is a full rebind that also sets the listeners. The
   * starting value only lasts until invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ProxySettingsFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Finds four tagged views. Index 0 is the scroll view root, 1 is the switch, 2 is the host
    // field and 3 is the port picker.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ProxySettingsFragmentBindingW840dpImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field slot is reserved, for observing the model.
    super(bindingComponent, root, 1
        , (KWEditTextPreference) bindings[2]
        , (KWNumberPickerPreference) bindings[3]
        , (ScrollView) bindings[0]
        );
    this.mboundView1 = (KWSwitchPreference) bindings[1];
    // Removes the lookup tags now that each view is held directly.
    this.mboundView1.setTag(null);
    this.proxyHost.setTag(null);
    this.proxyPort.setTag(null);
    this.scrollView.setTag(null);
    // Lets a later bind on this root find this existing binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites all pending bits with 0x10. This is enough, because every property mask
        // contains 0x10.
        mDirtyFlags = 0x10L;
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
    // Any variable id other than kwcsettings is rejected by returning false.
    if (BR.kwcsettings == variableId) {
      setKwcsettings((KWCSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
    updateRegistration(0, Kwcsettings);
    this.mKwcsettings = Kwcsettings;
    synchronized(this) {
      // Bit 0x1 falls in all three property masks but not in the listener mask, so swapping the
      // model refreshes the values and keeps the existing listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeKwcsettings((KWCSettings) object, fieldId);
    }
    return false;
  }
  /**
   * A true result triggers a rebind. An unrecognised property id returns false, and nothing is
   * redrawn.
   */
  private boolean onChangeKwcsettings(KWCSettings object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.proxyEnabled) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.proxyHost) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.proxyPort) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and reset under the lock, so anything that changes during this pass is
      // handled by the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // KWCSettings.proxyPort
    int kwcsettingsProxyPort = 0;
    // KWCSettings.proxyHost
    String kwcsettingsProxyHost = null;
    // KWCSettings.proxyEnabled
    boolean kwcsettingsProxyEnabled = false;
    // KWCSettings
    KWCSettings kwcsettings = mKwcsettings;

    // The mask 0x13 combines the model bit, the proxyEnabled bit and the full-rebind bit. For
    // example, invalidateAll leaves 0x10, and 0x10 & 0x13 is nonzero, so the switch state is read.
    if ((dirtyFlags & 0x13L) != 0) {

        // A null model leaves the locals at false, null and 0, and those values are written to the
        // views.
        if (kwcsettings != null) {
          // read KWCSettings.proxyEnabled
          kwcsettingsProxyEnabled = kwcsettings.getProxyEnabled();
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        if (kwcsettings != null) {
          // read KWCSettings.proxyPort
          kwcsettingsProxyPort = kwcsettings.getProxyPort();
        }
    }
    if ((dirtyFlags & 0x15L) != 0) {

        if (kwcsettings != null) {
          // read KWCSettings.proxyHost
          kwcsettingsProxyHost = kwcsettings.getProxyHost();
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

      KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsProxyEnabled);
      // Both dependent preferences are given the same switch state each time the switch is
      // updated.
      KWPreference.setDependency(this.proxyHost, kwcsettingsProxyEnabled);
      KWPreference.setDependency(this.proxyPort, kwcsettingsProxyEnabled);
    }
    // The listeners are set only when 0x10 is present, which happens on construction and on
    // invalidateAll.
    if ((dirtyFlags & 0x10L) != 0) {

      KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
      KWEditTextPreference.setListener(this.proxyHost, (androidx.databinding.InverseBindingListener)proxyHosttextAttrChanged);
      KWNumberPickerPreference.setListener(this.proxyPort, (androidx.databinding.InverseBindingListener)proxyPortvalueAttrChanged);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      // Runs for mask 0x15. For example, a proxyHost notification sets 0x4, which updates the text
      // only.
      KWEditTextPreference.setText(this.proxyHost, kwcsettingsProxyHost);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // Runs for mask 0x19. For example, a proxyPort notification sets 0x8, which updates the
      // picker only.
      KWNumberPickerPreference.setValue(this.proxyPort, kwcsettingsProxyPort);
    }
  }
}
