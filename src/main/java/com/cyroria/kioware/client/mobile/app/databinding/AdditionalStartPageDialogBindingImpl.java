/*
 * Keeps the additional start page dialog's URL box and allow-close checkbox in sync, in both
 * directions, with an AdditionalStartPage model. setStartPage observes the model in slot 0, and
 * onChangeStartPage turns its property changes into bits of mDirtyFlags. executeBindings snapshots
 * and clears those bits, then updates only the views whose masks match. Two inverse listeners,
 * attached on a full refresh (bit 0x8), copy the checkbox state and the URL text back into the
 * model.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;

public class AdditionalStartPageDialogBindingImpl extends AdditionalStartPageDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null: all three views carry binding tags, so mapBindings finds them
        // without an id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener allowUserClosechecked =
      new InverseBindingListener() {
      @Override
      public void onChange() {
        // Reads the box state after it toggles and copies it into the model; with no model set,
        // the state stays only in the view.
        boolean allowUserCloseAllowUserClosegetAllowUserClose = allowUserClose.isChecked();
        AdditionalStartPage startPage = mStartPage;
        if (startPage != null) {
          startPage.setAllowUserClose(allowUserCloseAllowUserClosegetAllowUserClose);
        }
      }
    };
    private InverseBindingListener mboundView1androidTextAttrChanged =
      new InverseBindingListener() {
      @Override
      public void onChange() {
        java.lang.String mboundView1getText = TextViewBindingAdapter.getTextString(mboundView1);
        AdditionalStartPage startPage = mStartPage;
        if (startPage != null) {
          // Each text change writes the whole current string back as the URL.
          startPage.setUrl(mboundView1getText);
        }
      }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public AdditionalStartPageDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root layout 0, URL box 1 and checkbox 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdditionalStartPageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field reserves observable slot 0 for the start-page model.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[2]
            );
        this.allowUserClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the scheduled first pass can touch
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. Both value masks include it, and on its own it
                // attaches the listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.startPage == variableId) {
            setStartPage((AdditionalStartPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStartPage(@Nullable AdditionalStartPage StartPage) {
        // Replaces the object observed in slot 0, so property changes from the new model reach
        // onChangeStartPage; null leaves nothing observed.
        updateRegistration(0, StartPage);
        this.mStartPage = StartPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the startPage variable changed, then schedules a
        // pass for the 0x1 bit just set.
        notifyPropertyChanged(BR.startPage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStartPage((AdditionalStartPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStartPage(AdditionalStartPage StartPage, int fieldId) {
        // Bits: whole object 0x1, url 0x2, allowUserClose 0x4. Any other property id returns false
        // and nothing is rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.allowUserClose) {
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
    synchronized(this) {
        // Copying and clearing under the lock lets changes that arrive mid-pass queue another
        // pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // startPage.allowUserClose()
        boolean startPageAllowUserClose = false;
        // startPage.url()
        java.lang.String startPageUrl = null;
        // startPage
        AdditionalStartPage startPage = mStartPage;

        // 0xf covers all four bits, so any recorded change reaches the reads below.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is url 0x2 plus model 0x1 plus refresh 0x8. With a null model, startPageUrl
                // stays null and the box is given null text.
                if (((dirtyFlags & 0xbL) != 0) && startPage != null) {
                    // read startPage.url()
                    startPageUrl = startPage.getUrl();
                }
                // 0xd is allowUserClose 0x4 with 0x1 and 0x8. A null model leaves the value false,
                // so the box is unchecked.
                if (((dirtyFlags & 0xdL) != 0) && startPage != null) {
                    // read startPage.allowUserClose()
                    startPageAllowUserClose = startPage.getAllowUserClose();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.allowUserClose, startPageAllowUserClose);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Passing null as the first listener sets no plain checked-change callback, only the
            // inverse one that writes into the model.
            CompoundButtonBindingAdapter.setListeners(this.allowUserClose, null, allowUserClosechecked);
            // The three nulls skip the before, on and after text callbacks; only the inverse
            // listener is installed.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, startPageUrl);
        }
    }
    /* flag mapping
        flag 0 (0x1L): startPage
        flag 1 (0x2L): url
        flag 2 (0x4L): allowUserClose
        flag 3 (0x8L): null
    flag mapping end*/
}
