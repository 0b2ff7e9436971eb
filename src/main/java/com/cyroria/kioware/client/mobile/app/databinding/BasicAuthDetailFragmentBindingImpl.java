/*
 * Implements the basic-auth detail binding as a two-way link between a BasicAuthEntry and five
 * preference views: text fields for host, realm, user name and password, and a switch for
 * allowDownloads. Entry changes set one dirty bit per property in mDirtyFlags and request a
 * rebind. executeBindings then re-reads and pushes only the properties whose masks match, and
 * installs five InverseBindingListener handlers on a full invalidation. Each handler reads the
 * edited view value and passes it to the matching setter of the entry when one is bound.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class BasicAuthDetailFragmentBindingImpl extends BasicAuthDetailFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final KWSwitchPreference mboundView5;
  // Inverse Binding Event Handlers
  private InverseBindingListener hosttextAttrChanged = new InverseBindingListener() {
    // Copies the host text from the view into the entry. With no entry bound, the edit is not
    // stored.
    @Override
    public void onChange() {
      // Inverse of entry.getHost()
      //         is entry.setHost((java.lang.String) callbackArg_0)
      String entryHost = KWEditTextPreference.getText(host);
      // entry != null
      boolean entryJavaLangObjectNull = false;
      BasicAuthEntry entry = mEntry;

      entryJavaLangObjectNull = (entry) != (null);
      if (entryJavaLangObjectNull) {




        entry.setHost(((java.lang.String) entryHost));
      }
    }
  };
  /**
   * Same pattern for the switch: its checked state goes to setAllowDownloads only when an entry is
   * bound.
   */
  private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of entry.getAllowDownloads()
      //         is entry.setAllowDownloads((boolean) callbackArg_0)
      boolean entryAllowDownloads = KWSwitchPreference.getChecked(mboundView5);
      // entry != null
      boolean entryJavaLangObjectNull = false;
      BasicAuthEntry entry = mEntry;

      entryJavaLangObjectNull = (entry) != (null);
      if (entryJavaLangObjectNull) {




        entry.setAllowDownloads(((boolean) entryAllowDownloads));
      }
    }
  };
  /**
   * Sends password text back through setPassword under the same null check.
   */
  private InverseBindingListener passwordtextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of entry.getPassword()
      //         is entry.setPassword((java.lang.String) callbackArg_0)
      String entryPassword = KWEditTextPreference.getText(password);
      // entry != null
      boolean entryJavaLangObjectNull = false;
      BasicAuthEntry entry = mEntry;

      entryJavaLangObjectNull = (entry) != (null);
      if (entryJavaLangObjectNull) {




        entry.setPassword(((java.lang.String) entryPassword));
      }
    }
  };
  /**
   * Sends realm text back through setRealm, or drops it when no entry is bound.
   */
  private InverseBindingListener realmtextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of entry.getRealm()
      //         is entry.setRealm((java.lang.String) callbackArg_0)
      String entryRealm = KWEditTextPreference.getText(realm);
      // entry != null
      boolean entryJavaLangObjectNull = false;
      BasicAuthEntry entry = mEntry;

      entryJavaLangObjectNull = (entry) != (null);
      if (entryJavaLangObjectNull) {




        entry.setRealm(((java.lang.String) entryRealm));
      }
    }
  };
  /**
   * Sends user-name text back through setUserName, or drops it when no entry is bound.
   */
  private InverseBindingListener userNametextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of entry.getUserName()
      //         is entry.setUserName((java.lang.String) callbackArg_0)
      String entryUserName = KWEditTextPreference.getText(userName);
      // entry != null
      boolean entryJavaLangObjectNull = false;
      BasicAuthEntry entry = mEntry;

      entryJavaLangObjectNull = (entry) != (null);
      if (entryJavaLangObjectNull) {




        entry.setUserName(((java.lang.String) entryUserName));
      }
    }
  };

  /**
   * Bits: 0x1 means the entry was replaced or all its properties changed, 0x2 host, 0x4 realm, 0x8
   * userName, 0x10 password, 0x20 allowDownloads, and 0x40 full invalidation. The start value of
   * -1L keeps every bit set until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  public BasicAuthDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six tagged views are mapped: 0 is the ScrollView, 1 host, 2 realm, 3 userName, 4 password,
    // and 5 the switch.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BasicAuthDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass order (host, password, realm, scrollView, userName),
    // which is why the indices run 1, 4, 2, 0, 3.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
        , (android.widget.ScrollView) bindings[0]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
        );
    this.host.setTag(null);
    // The switch has no public field and is reachable only through mboundView5.
    this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
    this.mboundView5.setTag(null);
    this.password.setTag(null);
    this.realm.setTag(null);
    this.scrollView.setTag(null);
    this.userName.setTag(null);
    setRootTag(root);
    // Triggers the first full bind, which fills all five views and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 lies inside every per-property mask, so replacing the flags with it causes every
      // property to be re-read.
      mDirtyFlags = 0x40L;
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
    // Only BR.entry is accepted. Any other id returns false with no change.
    if (BR.entry == variableId) {
      setEntry((BasicAuthEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEntry(@Nullable BasicAuthEntry Entry) {
    // Moves observer slot 0 to the new entry, so its property notifications reach onFieldChange
    // and the old entry's no longer do.
    updateRegistration(0, Entry);
    this.mEntry = Entry;
    synchronized(this) {
      // Bit 0x1 alone refreshes every view, because each per-property mask includes it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.entry);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeEntry((BasicAuthEntry) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEntry(BasicAuthEntry Entry, int fieldId) {
    // Each recognised property id sets its own bit and returns true. Unknown ids return false and
    // leave the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.host) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.realm) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.userName) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.password) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.allowDownloads) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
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
      // Zeroing the flags inside the lock means a change that arrives mid-bind sets bits for a
      // later pass instead of being lost.
      mDirtyFlags = 0;
    }
    BasicAuthEntry entry = mEntry;
    java.lang.String entryUserName = null;
    boolean entryAllowDownloads = false;
    java.lang.String entryPassword = null;
    java.lang.String entryHost = null;
    boolean entryJavaLangObjectNull = false;
    java.lang.String entryRealm = null;

    // 0x7f covers all seven bits, and inside it each getter runs only when its own mask matches.
    // For example, a realm notification sets 0x4: 0x4 & 0x45 is nonzero, while the host (0x43),
    // user name (0x49), password (0x51) and switch (0x61) masks give zero, so only the realm is
    // re-read and set.
    if ((dirtyFlags & 0X7fL) != 0) {


      // When entry is null the getters are skipped, so the views receive null text and an
      // unchecked switch, which blanks the form.
      entryJavaLangObjectNull = (entry) != (null);
      if ((dirtyFlags & 0X49L) != 0) {

        if (entryJavaLangObjectNull) {

          entryUserName = entry.getUserName();
        }
      }
      if ((dirtyFlags & 0X43L) != 0) {

        if (entryJavaLangObjectNull) {

          entryHost = entry.getHost();
        }
      }
      if ((dirtyFlags & 0X45L) != 0) {

        if (entryJavaLangObjectNull) {

          entryRealm = entry.getRealm();
        }
      }
      if ((dirtyFlags & 0X61L) != 0) {

        if (entryJavaLangObjectNull) {

          entryAllowDownloads = entry.getAllowDownloads();
        }
      }
      if ((dirtyFlags & 0X51L) != 0) {

        if (entryJavaLangObjectNull) {

          entryPassword = entry.getPassword();
        }
      }
    }
    if ((dirtyFlags & 0X43L) != 0) {
      KWEditTextPreference.setText(this.host, entryHost);
    }
    // Listeners are attached only when 0x40 is set, so an ordinary property change never attaches
    // them again.
    if ((dirtyFlags & 0X40L) != 0) {

      KWEditTextPreference.setListener(this.host, hosttextAttrChanged);
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
      KWEditTextPreference.setListener(this.password, passwordtextAttrChanged);
      KWEditTextPreference.setListener(this.realm, realmtextAttrChanged);
      KWEditTextPreference.setListener(this.userName, userNametextAttrChanged);
    }
    if ((dirtyFlags & 0X61L) != 0) {
      // Receives false when no entry is bound, because entryAllowDownloads keeps its default
      // value.
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, entryAllowDownloads);
    }
    if ((dirtyFlags & 0X51L) != 0) {
      KWEditTextPreference.setText(this.password, entryPassword);
    }
    if ((dirtyFlags & 0X45L) != 0) {
      KWEditTextPreference.setText(this.realm, entryRealm);
    }
    if ((dirtyFlags & 0X49L) != 0) {
      KWEditTextPreference.setText(this.userName, entryUserName);
    }
  }
}
