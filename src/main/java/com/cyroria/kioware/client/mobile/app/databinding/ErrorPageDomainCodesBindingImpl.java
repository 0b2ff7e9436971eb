/*
 * Synchronizes the error codes text field with the bound ErrorPageDomainEntry in both directions.
 * setDomain and change notifications from the observed domain mark bits in mDirtyFlags and request
 * a rebind. executeBindings then writes the domain's error codes string into the field. On a full
 * rebind it also installs the inverse listener, which writes edited text back into the domain. All
 * access to mDirtyFlags happens under the instance lock.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPageDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class ErrorPageDomainCodesBindingImpl extends ErrorPageDomainCodesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // Inverse Binding Event Handlers
  private InverseBindingListener errorCodestextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWEditTextPreference.getText(errorCodes)
      //         is KWEditTextPreference.setText(errorCodes, (java.lang.String) callbackArg_0)
      String callbackArg_0 = KWEditTextPreference.getText(errorCodes);
      ErrorPageDomainEntry domain = mDomain;
      boolean domainJavaLangObjectNull;



      domainJavaLangObjectNull = (domain) != (null);
      if (domainJavaLangObjectNull) {




                domain.setErrorCodes(callbackArg_0);
      }
    }
  };
  // dirty flags: 0x1L domain, 0x2L domain.errorCodes, 0x4L full rebind
  private long mDirtyFlags = -1L;

  public ErrorPageDomainCodesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }
  private ErrorPageDomainCodesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (KWEditTextPreference) bindings[0]);
    // mapBindings has found the field through its tag, so the tag is cleared before the root is
    // tagged and a full rebind is queued.
    this.errorCodes.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Only the domain id is accepted; any other id returns false and nothing is stored.
    if (BR.domain == variableId) {
      setDomain((ErrorPageDomainEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDomain(@Nullable ErrorPageDomainEntry domain) {
    // Moves the observer in slot 0 to the new domain, so later changes in it reach onFieldChange
    // with localFieldId 0.
    updateRegistration(0, domain);
    this.mDomain = domain;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.domain);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDomain((ErrorPageDomainEntry) object, fieldId);
    }
    return false;
  }
  /**
   * A true result lets the base class schedule a rebind. A notification for errorCodes sets 0x2,
   * while other property ids return false and change nothing.
   */
  private boolean onChangeDomain(ErrorPageDomainEntry Domain, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.errorCodes) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together under the lock means changes made during this pass are kept
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String domainErrorCodes = null;
    ErrorPageDomainEntry domain = mDomain;

    if ((dirtyFlags & 0x7L) != 0) {



                // read domain != null ? domain.errorCodes : null
                domainErrorCodes = ((domain) != (null)) ? domain.getErrorCodes() : null;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      KWEditTextPreference.setText(this.errorCodes, domainErrorCodes);
    }
    // Only a full rebind installs the listener, so a plain domain change (0x1) or errorCodes
    // change (0x2) leaves the existing one in place.
    if ((dirtyFlags & 0x4L) != 0) {

      KWEditTextPreference.setListener(this.errorCodes, errorCodestextAttrChanged);
    }
  }
}
