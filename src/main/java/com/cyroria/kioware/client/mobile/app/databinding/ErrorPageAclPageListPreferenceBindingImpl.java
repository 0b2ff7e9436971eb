/*
 * Keeps the ACL page list view and the bound AclDomainEntry in step in both directions. Setting
 * the domain, or a change reported by the observed domain, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later copies the domain's entries into the view. On a full rebind it
 * also attaches the inverse listener, which copies the view's list back into the domain.
 * mDirtyFlags is only read or changed under the instance lock.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ErrorPageAclPageListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;

import java.util.ArrayList;

public class ErrorPageAclPageListPreferenceBindingImpl extends ErrorPageAclPageListPreferenceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // Inverse Binding Event Handlers
  private InverseBindingListener errorPageAclPageListlistAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWListPreference.getList(errorPageAclPageList)
      //         is KWListPreference.setList(errorPageAclPageList, callbackArg_0)
      ArrayList callbackArg_0 = KWListPreference.getList(errorPageAclPageList);
      AclDomainEntry domain = mDomain;
      boolean domainJavaLangObjectNull;



      domainJavaLangObjectNull = (domain) != (null);
      if (domainJavaLangObjectNull) {




                domain.setEntries(callbackArg_0);
      }
    }
  };
  // dirty flags: 0x1L domain, 0x2L domain.entries, 0x4L full rebind
  private long mDirtyFlags = -1L;

  public ErrorPageAclPageListPreferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects one view, which the private constructor reads from index 0 as the
    // preference.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }
  private ErrorPageAclPageListPreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ErrorPageAclPageListPreference) bindings[0]);
    // mapBindings has already found the view through its tag, so the tag is cleared. The binding
    // is then tied to the root and a first full rebind is queued.
    this.errorPageAclPageList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x4 alone triggers every step in executeBindings and
        // older bits add nothing.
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
    // Returns false for any id other than domain, so the caller can tell the variable does not
    // belong to this layout.
    if (BR.domain == variableId) {
      setDomain((AclDomainEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDomain(@Nullable AclDomainEntry domain) {
    // Slot 0 now observes the new domain, and the previous domain is no longer observed there.
    // onFieldChange routes slot 0 back to onChangeDomain.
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
        return onChangeDomain((AclDomainEntry) object, fieldId);
    }
    return false;
  }
  /**
   * Returning true makes the base class schedule a rebind. Property ids other than the whole
   * object or entries return false and leave the view as it is.
   */
  private boolean onChangeDomain(AclDomainEntry Domain, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.entries) {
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
      // Snapshots and clears under one lock, so a change that arrives while bindings run sets
      // fresh bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ArrayList domainEntries = null;
    AclDomainEntry domain = mDomain;

    // Any of the three bits refreshes the list. For example, a reported entries change (0x2)
    // pushes a new list, and a null domain pushes null.
    if ((dirtyFlags & 0x7L) != 0) {



                // read domain != null ? domain.entries : null
                domainEntries = ((domain) != (null)) ? domain.getEntries() : null;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      KWListPreference.setList(this.errorPageAclPageList, domainEntries);
    }
    // The listener is attached only on a full rebind, such as the first one after construction, so
    // a 0x1 or 0x2 pass leaves it in place.
    if ((dirtyFlags & 0x4L) != 0) {

      KWListPreference.setListener(this.errorPageAclPageList, errorPageAclPageListlistAttrChanged);
    }
  }
}
