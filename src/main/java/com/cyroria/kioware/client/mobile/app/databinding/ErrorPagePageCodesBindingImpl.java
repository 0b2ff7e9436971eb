/*
 * Synchronizes the error codes text field with the bound ErrorPagePageEntry in both directions.
 * setPage and change notifications from the observed page set bits in mDirtyFlags and request a
 * rebind. executeBindings then writes the page's error codes into the field. On a full rebind it
 * also installs the inverse listener, which writes edited text back into the page. mDirtyFlags is
 * only touched under the instance lock.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.ErrorPagePageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class ErrorPagePageCodesBindingImpl extends ErrorPagePageCodesBinding {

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
      ErrorPagePageEntry page = mPage;
      boolean pageJavaLangObjectNull;



      pageJavaLangObjectNull = (page) != (null);
      if (pageJavaLangObjectNull) {




                page.setErrorCodes(callbackArg_0);
      }
    }
  };
  // dirty flags: 0x1L page, 0x2L page.errorCodes, 0x4L full rebind
  private long mDirtyFlags = -1L;

  public ErrorPagePageCodesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }
  private ErrorPagePageCodesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (KWEditTextPreference) bindings[0]);
    // The field's tag was only needed by mapBindings, so it is cleared. The root is then tagged
    // and a full rebind is queued.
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
    // Accepts only the page id; any other id returns false.
    if (BR.page == variableId) {
      setPage((ErrorPagePageEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPage(@Nullable ErrorPagePageEntry page) {
    // Slot 0 now observes the new page, and the previous page is no longer observed there. Its
    // changes come back through onFieldChange with localFieldId 0.
    updateRegistration(0, page);
    this.mPage = page;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.page);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePage((ErrorPagePageEntry) object, fieldId);
    }
    return false;
  }
  /**
   * A true result makes the base class schedule a rebind. For example, an errorCodes notification
   * sets 0x2, while unrelated property ids return false.
   */
  private boolean onChangePage(ErrorPagePageEntry Page, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags in one locked step keeps any change made during this pass
      // for the next pass.
      mDirtyFlags = 0;
    }
    String pageErrorCodes = null;
    ErrorPagePageEntry page = mPage;

    if ((dirtyFlags & 0x7L) != 0) {



                // read page != null ? page.errorCodes : null
                pageErrorCodes = ((page) != (null)) ? page.getErrorCodes() : null;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      KWEditTextPreference.setText(this.errorCodes, pageErrorCodes);
    }
    // The listener is installed only on a full rebind, so a 0x1 or 0x2 pass leaves it unchanged.
    if ((dirtyFlags & 0x4L) != 0) {

      KWEditTextPreference.setListener(this.errorCodes, errorCodestextAttrChanged);
    }
  }
}
