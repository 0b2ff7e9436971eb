/*
 * Keeps a StarPrinter's alias and connectionPath in step with two editable preference views.
 * Printer changes set bits in mDirtyFlags through onChangePrinter. executeBindings reads only the
 * properties whose bits are set and writes them into the views. Text the user enters flows back
 * through the two inverse listeners into the current printer, and those listeners are attached
 * once, on the full-refresh pass that the constructor starts.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class StarPrinterDetailFragmentBindingImpl extends StarPrinterDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener aliastextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = KWEditTextPreference.getText(alias);
            StarPrinter printer = mPrinter;
            if (printer != null) {
                printer.setAlias(text);
            }
        }
    };
    /**
     * Same flow for the connection path view and setConnectionPath.
     */
    private InverseBindingListener connectionPathtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = KWEditTextPreference.getText(connectionPath);
            StarPrinter printer = mPrinter;
            if (printer != null) {
                printer.setConnectionPath(text);
            }
        }
    };

    public StarPrinterDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 bound views: index 0 is the ScrollView root, index 1 is alias and
        // index 2 is connectionPath.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarPrinterDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.alias.setTag(null);
        this.connectionPath.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with bit 0x8 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask executeBindings tests, so this bit alone causes both texts
                // to be set and both listeners to be attached.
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
        // Any id other than BR.printer returns false and leaves the binding unchanged.
        if (BR.printer == variableId) {
            setPrinter((com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrinter(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter Printer) {
        // Observes the new printer as local field 0. Bit 0x1 is in both refresh masks, so
        // switching printers, or clearing to null, rewrites both texts, with null when no printer
        // is set.
        updateRegistration(0, Printer);
        this.mPrinter = Printer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.printer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrinter((com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrinter(com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter PrinterObj, int fieldId) {
        // Returning true asks the base class to rebind. A property other than alias or
        // connectionPath returns false and sets no bit.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps changes that arrive during this pass for
        // a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String printerConnectionPath = null;
        java.lang.String printerAlias = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter printer = mPrinter;

        // Example: only alias changed, so dirtyFlags = 0x2. 0xd & 0x2 is 0, so connectionPath is
        // not read and its view is skipped. 0xb & 0x2 is nonzero, so getAlias is called and its
        // value is written to the alias view.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (printer != null) {
                    // read printer.connectionPath
                    printerConnectionPath = printer.getConnectionPath();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (printer != null) {
                    // read printer.alias
                    printerAlias = printer.getAlias();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.alias, printerAlias);
        }
        // Listeners are attached only on the full-refresh pass, so later passes reuse the same
        // listener objects.
        if ((dirtyFlags & 0x8L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.alias, aliastextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.connectionPath, connectionPathtextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.connectionPath, printerConnectionPath);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): printer
        flag 1 (0x2L): printer.alias
        flag 2 (0x4L): printer.connectionPath
        flag 3 (0x8L): null
    flag mapping end*/
}
