package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public class ServerConnectionFragmentBindingW840dpImpl extends ServerConnectionFragmentBinding  {

    /**
     * Null means this binding has no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // 7 is the slot in the bindings array that this view fills when the layout's views are
        // mapped.
        sViewsWithIds.put(R.id.test_server_comm, 7);
    }
    // views
    private final KWSwitchPreferenceHolder.Unused unusedPlaceholder = null;
}
