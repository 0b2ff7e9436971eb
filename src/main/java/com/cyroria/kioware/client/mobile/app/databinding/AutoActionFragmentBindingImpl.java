/*
 * Implements the auto_action_fragment binding as a two-way link between a KWCSettings model and a
 * BrowserAutoActionPreference view. setKwcsettings and model property notifications set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and pushes the model's browser auto-action list into the view. In the other direction, an
 * InverseBindingListener on the view copies the view's list back into the model.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAutoActionPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;

import java.util.ArrayList;

public class AutoActionFragmentBindingImpl extends AutoActionFragmentBinding {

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
  private final BrowserAutoActionPreference mboundView1;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView1listAttrChanged = new InverseBindingListener() {
    // Runs when the preference reports a list change. It reads the list from the view and stores
    // it with setBrowserAutoActions only if a settings object is bound; with none bound, the edit
    // is not stored anywhere.
    @Override
    public void onChange() {
      // Inverse of kwcsettings.getBrowserAutoActions()
      //         is kwcsettings.setBrowserAutoActions((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction>) callbackArg_0)
      ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction> kwcsettingsBrowserAutoActions = KWListPreference.getList(mboundView1);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        // If this setter notifies browserAutoActions, onChangeKwcsettings sets 0x2, and the next
        // pass pushes the same list back into the view.
        kwcsettings.setBrowserAutoActions(((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction>) kwcsettingsBrowserAutoActions));
      }
    }
  };

  /**
   * Dirty bits: 0x1 means the settings object was replaced or all its properties changed, 0x2
   * means browserAutoActions changed, and 0x4 means a full invalidation that also installs the
   * listener. The start value of -1L marks everything pending until the constructor's
   * invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;
  public AutoActionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The layout has two tagged views: index 0 is the root ScrollView and index 1 is the
    // preference. There are no includes and no id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private AutoActionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, and setKwcsettings registers the settings
    // object in that slot.
    super(bindingComponent, root, 1
        , (android.widget.ScrollView) bindings[0]
        );
    this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAutoActionPreference) bindings[1];
    this.mboundView1.setTag(null);
    this.scrollView.setTag(null);
    // setRootTag marks the root with this binding after the mapped views have had their tags
    // cleared.
    setRootTag(root);
    // Schedules the first full bind, so the view gets its initial list and its listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing. Dropping the earlier bits loses nothing, because 0x4 lies inside
      // the 0x7 mask and the list is re-read anyway.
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
    // Only the kwcsettings id is recognised. Any other id returns false and changes nothing, and a
    // value of the wrong type fails the cast.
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
    // Moves observer slot 0 to the new object, so property changes from the previous settings no
    // longer reach onFieldChange.
    updateRegistration(0, Kwcsettings);
    this.mKwcsettings = Kwcsettings;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding itself, then schedules executeBindings.
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, matching the registration made in setKwcsettings.
    switch (localFieldId) {
      case 0 :
        return onChangeKwcsettings((KWCSettings) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
    // Returns true only for the property ids this layout uses, which tells the library that a
    // rebind is needed. Any other property change is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.browserAutoActions) {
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
      // Taking the snapshot and clearing it under the lock means a change that arrives during the
      // bind sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    KWCSettings kwcsettings = mKwcsettings;
    java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction> kwcsettingsBrowserAutoActions = null;
    boolean kwcsettingsJavaLangObjectNull = false;

    // Any of the three bits causes a re-read of the list. With no settings bound, the view is
    // given null.
    if ((dirtyFlags & 0X7L) != 0) {


      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {

        kwcsettingsBrowserAutoActions = kwcsettings.getBrowserAutoActions();
      }
    }
    if ((dirtyFlags & 0X7L) != 0) {
      KWListPreference.setList(this.mboundView1, kwcsettingsBrowserAutoActions);
    }
    // The listener is attached only on a full invalidation, once after construction or after a
    // later invalidateAll. A plain 0x2 change updates the list but skips this step.
    if ((dirtyFlags & 0x4L) != 0) {

      KWListPreference.setListener(this.mboundView1, mboundView1listAttrChanged);
    }
  }
}
