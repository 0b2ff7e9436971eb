/*
 * Binds a JsWatchdogEntry model to a dialog layout both ways: a URL EditText, a regex CheckBox,
 * two NumericEditText timeouts and three captions. setEntry and the entry's property-change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits, calls only the getters whose masks they hit, and pushes the values into the views. The
 * 0x20 bit, set by invalidateAll, also installs the captions and the four inverse listeners, which
 * copy user edits back into whichever entry is current.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class JsWatchdogDialogBindingImpl extends JsWatchdogDialogBinding  {

    /**
     * No included layouts and no extra id-only views, so mapBindings collects only the tagged
     * views counted in the constructor.
     */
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
    private final android.widget.LinearLayout mboundView0;
    /**
     * These views are private to this class because only the two NumericEditText fields are
     * exposed through the superclass.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.CheckBox mboundView7;

    /**
     * 8 is the number of bound views mapBindings collects into the array; indices 4 and 6 become
     * reloadTimeout and restartTimeout in the superclass, and the rest are kept here.
     */
    public JsWatchdogDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private JsWatchdogDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives a single observable slot, slot 0, which setEntry uses for
        // the entry.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag mapBindings used to find this view, so it is not left on the view
        // after binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.reloadTimeout.setTag(null);
        this.restartTimeout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. Without it the captions, listeners and initial values
        // would not be applied until the first setEntry.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them. Bit 0x20 lies inside every mask in
                // executeBindings, so this single bit refreshes all views and reinstalls the
                // listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means at least one dirty bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.entry returns false and changes nothing.
        boolean variableSet = true;
        // 130: the "entry" variable id
        if (BR.entry == variableId) {
            setEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry Entry) {
        // Moves observation slot 0 to the new entry, so its property changes arrive in
        // onFieldChange with localFieldId 0. Passing null removes observation.
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 0x1 is included in each per-view mask (0x23, 0x25, 0x29, 0x31), so a new entry
            // refreshes all four bound values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntry(com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry Entry, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed; it is treated like a new entry, so every
            // view is refreshed.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // entry.url
            case 476: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // entry.reloadTimeout
            case 369: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // entry.restartTimeout
            case 379: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // entry.isRegex
            case 184: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // Returning false for an unrecognised property means no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults go into the views when entry is null: unchecked, 0, null text and 0.
        boolean entryIsRegex = false;
        int entryRestartTimeout = 0;
        java.lang.String stringViewTextStringViewUrlAutoActionUrl = null;
        int entryReloadTimeout = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry entry = mEntry;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the entry, isRegex and invalidate bits. For example, if only the url
            // changed, dirtyFlags is 0x2: 0x2 & 0x31 is 0, so getIsRegex is skipped, while 0x2 &
            // 0x23 is non-zero, so the url is read.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (entry != null) {
                        // read entry.isRegex
                        entryIsRegex = entry.getIsRegex();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (entry != null) {
                        // read entry.restartTimeout
                        entryRestartTimeout = entry.getRestartTimeout();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (entry != null) {
                        // read entry.url
                        stringViewTextStringViewUrlAutoActionUrl = entry.getUrl();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    if (entry != null) {
                        // read entry.reloadTimeout
                        entryReloadTimeout = entry.getReloadTimeout();
                    }
            }
        }
        // This runs only on an invalidateAll pass. Each caption is a string resource followed by
        // ":", and the listeners are attached once here rather than on every change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (((this.mboundView1.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.auto_action_url))) + (":")));
            // The before, on and after callbacks are null; only the inverse listener is attached,
            // so each text change writes the url back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, (((this.mboundView3.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.reload_timeout))) + (":")));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, (((this.mboundView5.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.restart_kioware_timeout))) + (":")));
            // No plain checked-change listener is set; only the inverse listener that writes
            // isRegex back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText.setListener(this.reloadTimeout, reloadTimeoutvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText.setListener(this.restartTimeout, restartTimeoutvalueAttrChanged);
        }
        // 0x23 covers the entry, url and invalidate bits, so the EditText text is replaced only
        // when one of these changed.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringViewTextStringViewUrlAutoActionUrl);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, entryIsRegex);
        }
        // 0x25 covers the entry, reloadTimeout and invalidate bits.
        if ((dirtyFlags & 0x25L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText.setValue(this.reloadTimeout, entryReloadTimeout);
        }
        // 0x29 covers the entry, restartTimeout and invalidate bits.
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText.setValue(this.restartTimeout, entryRestartTimeout);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the EditText as a String. If no entry is set, the typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of entry.url
            //         is entry.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // entry.setUrl((java.lang.String) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;



            // The entry is read once into a local, so the null check and setUrl act on the same
            // object even if mEntry is replaced concurrently.
            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the CheckBox state into entry.isRegex. The value is ignored while mEntry is null.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entry.isRegex
            //         is entry.setIsRegex((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView7.isChecked();
            // localize variables for thread safety
            // entry.setIsRegex((boolean) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setIsRegex(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the reload NumericEditText value into entry.reloadTimeout, using the value that
     * NumericEditText.getValue returns.
     */
    private androidx.databinding.InverseBindingListener reloadTimeoutvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entry.reloadTimeout
            //         is entry.setReloadTimeout((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText.getValue(reloadTimeout);
            // localize variables for thread safety
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry entry = mEntry;
            // entry.setReloadTimeout((int) callbackArg_0)
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                // The cast to int is a no-op because getValue already returns an int here.
                entry.setReloadTimeout(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the restart NumericEditText value into entry.restartTimeout. As with the other
     * listeners, nothing is written while mEntry is null.
     */
    private androidx.databinding.InverseBindingListener restartTimeoutvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entry.restartTimeout
            //         is entry.setRestartTimeout((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText.getValue(restartTimeout);
            // localize variables for thread safety
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry entry = mEntry;
            // entry.setRestartTimeout((int) callbackArg_0)
            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setRestartTimeout(((int) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): entry.url
        flag 2 (0x4L): entry.reloadTimeout
        flag 3 (0x8L): entry.restartTimeout
        flag 4 (0x10L): entry.isRegex
        flag 5 (0x20L): null
    flag mapping end*/
}
