/*
 * Binds the star printer list preference two ways to the starPrinterList of a KWCSettings object.
 * setKwcsettings registers the object as observed field 0, sets its dirty bit and asks for a
 * rebind. Property changes arrive through onFieldChange, and executeBindings copies the list into
 * the view. The inverse listener, attached only during a full rebind, pulls the list out of the
 * view and writes it into the settings bound at that moment.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.StarPrinterListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.StarPrinterSearchPreference;

import java.util.ArrayList;

public class StarPrinterFragmentBindingW840dpImpl extends StarPrinterFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The available_printers view is located by id and placed in slot 2; nothing is bound to
        // it.
        sViewsWithIds.put(AppResources.id.available_printers, 2);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener starPrinterslistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // localize variables for thread safety
            // KWListPreference.getList(starPrinters)
            ArrayList starPrintersList = null;
            // starPrinters
            StarPrinterListPreference starPrinters = StarPrinterFragmentBindingW840dpImpl.this.starPrinters;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;

            starPrintersList = KWListPreference.getList(starPrinters);
            if (kwcsettings != null) {
                kwcsettings.setStarPrinterList(starPrintersList);
            }
        }
    };
    // dirty flags: 0x1 kwcsettings, 0x2 kwcsettings.starPrinterList, 0x4 full rebind
    private long mDirtyFlags = -1;
    public StarPrinterFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarPrinterFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (StarPrinterSearchPreference) bindings[2]
            , (ScrollView) bindings[0]
            , (StarPrinterListPreference) bindings[1]
            );
        // Only the scroll view and the list view have their tags cleared; the id-located search
        // view is untouched.
        this.scrollView.setTag(null);
        this.starPrinters.setTag(null);
        setRootTag(root);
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * True means the base class should schedule a rebind, and only the whole-object and
     * starPrinterList ids produce it; all other property ids return false.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.starPrinterList) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false without side effects; a matching id with the wrong value type
        // fails on the cast.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Observation switches to the new object first, so later changes on it are delivered to
        // onChangeKwcsettings.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock means bits set during the view update are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.getStarPrinterList()
        ArrayList kwcsettingsStarPrinterList = null;

        // Every bit falls inside 0x7, so any change re-reads the list. For example, a whole-object
        // change (0x1) gives 0x1 & 0x7 = 0x1, so the list is refreshed, and 0x1 & 0x4 = 0, so the
        // listener stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.getStarPrinterList()
                    kwcsettingsStarPrinterList = kwcsettings.getStarPrinterList();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null settings object leaves kwcsettingsStarPrinterList null, and that null is what
            // the view receives.
            KWListPreference.setList(this.starPrinters, kwcsettingsStarPrinterList);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            KWListPreference.setListener(this.starPrinters, starPrinterslistAttrChanged);
        }
    }
}
