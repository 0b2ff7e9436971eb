/*
 * Copies three observable values into the preference row and writes the switch's state back. Each
 * setter registers its observable in a numbered slot (0 summary, 1 checked, 2 title), sets one
 * dirty bit and requests a rebind. onFieldChange sets the same bit when the observable itself
 * reports a change. executeBindings takes and clears the dirty bits under a lock, reads only the
 * values whose bits are set, and updates the title text, the summary text and its visibility, and
 * the switch. The 0x8 bit that invalidateAll sets refreshes all three values and also installs the
 * inverse listener, so a user toggle flows back into mChecked.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;

public class PreferenceBindingImpl extends PreferenceBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Views that have an id but no binding expression get slots 5–10 of the bindings array; slots
   * 0–4 belong to the tagged views that expressions update.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.id.icon, 5);
    sViewsWithIds.put(AppResources.id.edit_button, 6);
    sViewsWithIds.put(AppResources.id.add_button, 7);
    sViewsWithIds.put(AppResources.id.right_arrow, 8);
    sViewsWithIds.put(AppResources.id.text_button, 9);
    sViewsWithIds.put(AppResources.id.progress_bar, 10);
  }
  // views
  private final TextView mboundView1;
  /**
   * Receives the summary text and its visibility; mboundView1 above receives the title.
   */
  private final TextView mboundView2;
  // listeners
  private InverseBindingListener prefSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
    // Fires when the switch changes and copies isChecked into the current mChecked; with no
    // ObservableBoolean set, the toggle is not stored anywhere.
    @Override
    public void onChange() {
      // Writes the switch state back into mChecked
      boolean callbackArg_0 = prefSwitch.isChecked();
      // localize variables for thread safety
      // mChecked != null
      boolean dataGetCheckedJavaLangObjectNull = false;
      androidx.databinding.ObservableBoolean data = mChecked;

      dataGetCheckedJavaLangObjectNull = (data) != (null);
      if (dataGetCheckedJavaLangObjectNull) {

        data.set(((boolean) (callbackArg_0)));
      }
    }
  };

  public PreferenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
    // mapBindings walks the view tree and fills an 11-slot array, which the private constructor
    // unpacks by index.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
  }
  private PreferenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Here 3 is the observable slot count; the indexes pick views from the array, e.g. slot 7
    // becomes addButton and slot 0, the root, becomes thisPref.
    super(bindingComponent, roots[0]
      , 3
      , (ImageView) bindings[7]
      , (ImageView) bindings[6]
      , (ImageView) bindings[5]
      , (LinearLayout) bindings[4]
      , (SwitchCompat) bindings[3]
      , (ProgressBar) bindings[10]
      , (ImageView) bindings[8]
      , (Button) bindings[9]
      , (LinearLayout) bindings[0]
      );
    // Clears the tags that mapBindings used to find these views.
    this.listItems.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.prefSwitch.setTag(null);
    this.thisPref.setTag(null);
    // Marks the roots with this binding so that later lookups on the view find it.
    setRootTag(roots);
    // Schedules the first full bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is set, yet every value check in executeBindings includes it: summary uses mask
        // 0x9, checked 0xa, title 0xc, and e.g. 0x8 & 0x9 = 0x8 ≠ 0, so a full invalidation
        // refreshes all three.
        mDirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    // Returns false for any id other than summary, checked or title; for a known id, a value of
    // the wrong type throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.summary == variableId) {
      setSummary((androidx.databinding.ObservableField) variable);
    }
    else if (BR.checked == variableId) {
      setChecked((androidx.databinding.ObservableBoolean) variable);
    }
    else if (BR.title == variableId) {
      setTitle((androidx.databinding.ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSummary(androidx.databinding.ObservableField Summary) {
    // Moves slot 0's listener from the previous summary observable to the new one, so later
    // changes arrive through onFieldChange.
    updateRegistration(0, Summary);
    this.mSummary = Summary;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.summary);
    super.requestRebind();
  }
  @Override
  public void setChecked(androidx.databinding.ObservableBoolean Checked) {
    updateRegistration(1, Checked);
    this.mChecked = Checked;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.checked);
    super.requestRebind();
  }
  @Override
  public void setTitle(androidx.databinding.ObservableField Title) {
    updateRegistration(2, Title);
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration; an unknown slot returns false and
    // marks nothing dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeSummary((androidx.databinding.ObservableField) object, fieldId);
      case 1 :
        return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSummary(androidx.databinding.ObservableField Summary, int fieldId) {
    // Only BR._all counts as a change here; any other fieldId returns false and leaves the bits
    // untouched.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeChecked(androidx.databinding.ObservableBoolean Checked, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(androidx.databinding.ObservableField Title, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the bits under the lock means a change that arrives during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField summary = mSummary;
    androidx.databinding.ObservableBoolean checked = mChecked;
    androidx.databinding.ObservableField title = mTitle;

    boolean javaLangStringIsEmptySummaryGetJavaLangObjectNullInt0 = false;
    java.lang.String summaryGetJavaLangObjectNull1 = null;
    int visibilityPrefJavaLangStringIsEmptySummaryGetJavaLangObjectNullViewVISIBLEViewGONE = 0;
    boolean isCheckedChecked = false;
    java.lang.String titleGetJavaLangObjectNull3 = null;

    // Runs when summary changed (0x1) or after a full invalidation (0x8).
    if ((dirtyFlags & 0x9L) != 0) {

        if (summary != null) {
          // read summary.get()
          summaryGetJavaLangObjectNull1 = (java.lang.String) summary.get();
        }

        // summary has at least one character
        javaLangStringIsEmptySummaryGetJavaLangObjectNullInt0 = ((summaryGetJavaLangObjectNull1) != null ? summaryGetJavaLangObjectNull1.length() : 0) > 0;
      // Records in the local copy which branch was taken: 0x20 for a non-empty summary, 0x10 for
      // an empty one.
      if((dirtyFlags & 0x9L) != 0) {
        if(javaLangStringIsEmptySummaryGetJavaLangObjectNullInt0) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

        // summary text is shown only when it is not empty
        visibilityPrefJavaLangStringIsEmptySummaryGetJavaLangObjectNullViewVISIBLEViewGONE = ((javaLangStringIsEmptySummaryGetJavaLangObjectNullInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // A null checked observable leaves isCheckedChecked false, so the switch is shown off.
    if ((dirtyFlags & 0xaL) != 0) {

        if (checked != null) {
          // read checked.get()
          isCheckedChecked = checked.get();
        }
    }
    // A null title observable leaves the text value null.
    if ((dirtyFlags & 0xcL) != 0) {

        if (title != null) {
          // read title.get()
          titleGetJavaLangObjectNull3 = (java.lang.String) title.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, titleGetJavaLangObjectNull3);
    }
    if ((dirtyFlags & 0x9L) != 0) {

      // Example: summary "" has length 0, giving GONE; a null observable or a null value also
      // gives length 0 and GONE, while "On" gives VISIBLE.
      this.mboundView2.setVisibility(visibilityPrefJavaLangStringIsEmptySummaryGetJavaLangObjectNullViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.mboundView2, summaryGetJavaLangObjectNull1);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      CompoundButtonBindingAdapter.setChecked(this.prefSwitch, isCheckedChecked);
    }
    // The listener is installed only when 0x8 is set, i.e. on a full invalidation, with no plain
    // OnCheckedChangeListener alongside it.
    if ((dirtyFlags & 0x8L) != 0) {

      CompoundButtonBindingAdapter.setListeners(this.prefSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, prefSwitchandroidCheckedAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): summary
      flag 1 (0x2L): checked
      flag 2 (0x4L): title
      flag 3 (0x8L): androidx.databinding.inverseBindingListener.attribute.androidx.appcompat.widget.SwitchCompat.checked
      flag 4 (0x10L): summary empty, View.GONE
      flag 5 (0x20L): summary not empty, View.VISIBLE
    flag mapping end*/
}
