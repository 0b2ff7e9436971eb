/*
 * Keeps the alias and connectionPath text preferences in two-way sync with a StarPrinter model.
 * setPrinter, or setVariable with BR.printer, registers the printer as observed field 0, sets a
 * dirty bit and requests a rebind. Property changes on that printer come back through
 * onFieldChange and set finer bits. executeBindings takes and clears the bits under the lock and
 * pushes only the affected values into the views. The two inverse listeners, attached on a full
 * rebind, copy edited text back into whichever printer is current at that moment.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class StarPrinterDetailFragmentBindingW840dpImpl extends StarPrinterDetailFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener aliastextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the edited text back into printer.alias
            String textValue = KWEditTextPreference.getText(alias);
            // localize variables for thread safety
            StarPrinter printer = mPrinter;
            if (printer != null) {
                printer.setAlias(textValue);
            }
        }
    };
    private InverseBindingListener connectionPathtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the edited text back into printer.connectionPath
            String textValue = KWEditTextPreference.getText(connectionPath);
            // localize variables for thread safety
            StarPrinter printer = mPrinter;
            if (printer != null) {
                printer.setConnectionPath(textValue);
            }
        }
    };
    // dirty flags: 0x1 printer, 0x2 printer.alias, 0x4 printer.connectionPath, 0x8 full rebind
    private long mDirtyFlags = -1;
    public StarPrinterDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // Three view slots are filled from the root: 0 the scroll view, 1 alias, 2 connectionPath.
        // No view is looked up by id, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarPrinterDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (KWEditTextPreference) bindings[1]
            , (KWEditTextPreference) bindings[2]
            , (ScrollView) bindings[0]
            );
        this.alias.setTag(null);
        this.connectionPath.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings sets both texts and attaches both inverse listeners.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrinter((StarPrinter) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for the three ids it maps to a bit, which tells the base class to schedule
     * a rebind; other printer properties are ignored.
     */
    private boolean onChangePrinter(StarPrinter Printer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.alias) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.connectionPath) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing; a matching id with a non-StarPrinter
        // value fails on the cast.
        if (BR.printer == variableId) {
            setPrinter((StarPrinter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrinter(StarPrinter Printer) {
        // Moves observation from the old printer to the new one, so that later property changes
        // reach onChangePrinter.
        updateRegistration(0, Printer);
        this.mPrinter = Printer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.printer);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags set by other threads while the views update start a fresh round instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // printer.getAlias()
        String printerAlias = null;
        // printer
        StarPrinter printer = mPrinter;
        // printer.getConnectionPath()
        String printerConnectionPath = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is the printer, connectionPath and full-rebind bits combined. For example,
                // an alias-only change sets 0x2, and 0x2 & 0xd is 0, so connectionPath is neither
                // read nor rewritten.
                if ((dirtyFlags & 0xdL) != 0 && printer != null) {
                    // read printer.getConnectionPath()
                    printerConnectionPath = printer.getConnectionPath();
                }
                // 0xb is the printer, alias and full-rebind bits, so a connectionPath-only change
                // (0x4) skips the alias.
                if ((dirtyFlags & 0xbL) != 0 && printer != null) {
                    // read printer.getAlias()
                    printerAlias = printer.getAlias();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null printer, printerAlias is still null here and the view receives null
            // text.
            KWEditTextPreference.setText(this.alias, printerAlias);
        }
        // Listeners are attached only on a full rebind, not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {
            KWEditTextPreference.setListener(this.alias, aliastextAttrChanged);
            KWEditTextPreference.setListener(this.connectionPath, connectionPathtextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            KWEditTextPreference.setText(this.connectionPath, printerConnectionPath);
        }
    }
}
