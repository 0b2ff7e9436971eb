/*
 * Keeps the eleven views of a wattbox auto-action detail screen and one WattboxAutoAction model in
 * sync in both directions. setAutoAction and the model's property notifications set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values and visibilities into the views, with the type and threshold-type
 * values deciding which fields are shown. In the other direction, inverse listeners attached on a
 * full rebind read each view's value and write it into whichever model is current at that moment.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public class WattboxAutoActionDetailFragmentBindingW840dpImpl extends WattboxAutoActionDetailFragmentBinding {

    /**
     * Both null: the layout has no included layouts and no views mapped by id alone, so
     * mapBindings fills the array from the bound views only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * One inverse listener per editable view; each is created once in the constructor and attached
     * to its view in executeBindings when bit 512 is set.
     */
    private InverseBindingListener dbcMsvalueAttrChanged;
    private InverseBindingListener dbcMs2valueAttrChanged;
    private InverseBindingListener maxValuetextAttrChanged;
    private InverseBindingListener maxValue2textAttrChanged;
    private InverseBindingListener minValuetextAttrChanged;
    private InverseBindingListener scripttextAttrChanged;
    private InverseBindingListener thresTypeselectedValueAttrChanged;
    private InverseBindingListener triggerTypeselectedValueAttrChanged;
    private InverseBindingListener typeselectedValueAttrChanged;
    private InverseBindingListener urltextAttrChanged;
    /**
     * Pending-update bits, guarded by synchronized(this): 1 means the model was replaced or all
     * its properties changed, 2 trigType, 4 thresType, 8 minValue, 16 maxValue, 32 dbcMs, 64 type,
     * 128 url, 256 script, and 512 a full rebind that also attaches the listeners. Each view
     * update in executeBindings tests its property bit plus 1 and 512, for example 545 = 512 + 32
     * + 1 for the dbcMs pickers.
     */
    private long mDirtyFlags;

    public WattboxAutoActionDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of the layout's 11 bound views, indexed by position, which
        // the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private WattboxAutoActionDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only one observable, the model, is tracked, under local
        // field id 0. A cast throws ClassCastException if the view at that index is not the
        // expected widget type.
        super(bindingComponent, root, 1, (KWNumberPickerPreference)bindings[4], (KWNumberPickerPreference)bindings[7], (KWEditTextPreference)bindings[3], (KWEditTextPreference)bindings[6], (KWEditTextPreference)bindings[2], (KWEditTextPreference)bindings[10], (ScrollView)bindings[0], (KWOptionsPreference)bindings[5], (KWOptionsPreference)bindings[1], (KWOptionsPreference)bindings[8], (KWEditTextPreference)bindings[9]);
        // Each listener reads its view at call time and copies the value into mAutoAction, doing
        // nothing while no model is set.
        this.dbcMsvalueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                long valueLong = KWNumberPickerPreference.getValueLong(dbcMs);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setDbcMs(valueLong);
                }
            }
        };
        // Writes the same dbcMs property as the first picker, so both pickers edit one value and
        // executeBindings sets both from it.
        this.dbcMs2valueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                long valueLong = KWNumberPickerPreference.getValueLong(dbcMs2);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setDbcMs(valueLong);
                }
            }
        };
        this.maxValuetextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                double textDouble = KWEditTextPreference.getTextDouble(maxValue);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setMaxValue(textDouble);
                }
            }
        };
        // Writes the same maxValue property as the first field, so both text fields edit one
        // number.
        this.maxValue2textAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                double textDouble = KWEditTextPreference.getTextDouble(maxValue2);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setMaxValue(textDouble);
                }
            }
        };
        this.minValuetextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                double textDouble = KWEditTextPreference.getTextDouble(minValue);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setMinValue(textDouble);
                }
            }
        };
        this.scripttextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = KWEditTextPreference.getText(script);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setScript(text);
                }
            }
        };
        this.thresTypeselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int selectedValue = KWOptionsPreference.getSelectedValue(thresType);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setThresType(selectedValue);
                }
            }
        };
        this.triggerTypeselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int selectedValue = KWOptionsPreference.getSelectedValue(triggerType);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setTrigType(selectedValue);
                }
            }
        };
        this.typeselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int selectedValue = KWOptionsPreference.getSelectedValue(type);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setType(selectedValue);
                }
            }
        };
        this.urltextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = KWEditTextPreference.getText(url);
                WattboxAutoAction autoAction = mAutoAction;
                if(autoAction != null) {
                    autoAction.setUrl(text);
                }
            }
        };
        // Overwritten right after by invalidateAll, which sets only the full-rebind bit 512.
        this.mDirtyFlags = -1L;
        // Resets each bound view's tag to null; setRootTag then ties the root view to this
        // binding.
        this.dbcMs.setTag(null);
        this.dbcMs2.setTag(null);
        this.maxValue.setTag(null);
        this.maxValue2.setTag(null);
        this.minValue.setTag(null);
        this.script.setTag(null);
        this.scrollView.setTag(null);
        this.thresType.setTag(null);
        this.triggerType.setTag(null);
        this.type.setTag(null);
        this.url.setTag(null);
        this.setRootTag(root);
        // Schedules the first bind, which fills every view and attaches all the listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs into the flags: bit 512 is in every mask executeBindings
            // tests, so one full pass rewrites all views anyway.
            this.mDirtyFlags = 512L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, which resets the flags to zero.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than autoAction, telling the caller this layout
        // does not use it.
        boolean handled = true;
        if(BR.autoAction == variableId) {
            this.setAutoAction((WattboxAutoAction)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setAutoAction(WattboxAutoAction autoAction) {
        // Registers the new model as observable field 0 so its property notifications reach
        // onFieldChange; the registration on the previous model is replaced.
        this.updateRegistration(0, autoAction);
        this.mAutoAction = autoAction;
        synchronized(this) {
            // Bit 1 is in every mask, so replacing the model rereads all its properties but,
            // unlike 512, does not reattach the listeners; they read mAutoAction at call time and
            // so write into the new model.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.autoAction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered, so any other id is reported as unhandled
        // and no rebind is requested.
        switch(localFieldId) {
            case 0:
                return this.onChangeAutoAction((WattboxAutoAction)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps each property id to its own bit so the next executeBindings touches only the views that
     * depend on it; returning true makes the base class request a rebind. For example a trigType
     * notification sets bit 2, only mask 515 = 512 + 2 + 1 matches, and only triggerType's
     * selection is rewritten. Unknown property ids return false and schedule nothing.
     */
    private boolean onChangeAutoAction(WattboxAutoAction autoAction, int fieldId) {
        boolean handled = true;
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else if(fieldId == BR.trigType) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
        } else if(fieldId == BR.thresType) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
        } else if(fieldId == BR.minValue) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
        } else if(fieldId == BR.maxValue) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }
        } else if(fieldId == BR.dbcMs) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }
        } else if(fieldId == BR.type) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }
        } else if(fieldId == BR.url) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }
        } else if(fieldId == BR.script) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change that arrives while views are
            // being set adds new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once; with a null model every value below falls back to 0, 0.0 or null, and those
        // defaults are written into the views.
        WattboxAutoAction autoAction = this.mAutoAction;
        long dbcMsValue;
        int trigTypeValue;
        double maxValueNumber;
        String urlText;
        int typeValue;
        int urlVisibility;
        int scriptVisibility;
        int thresTypeValue;
        boolean thresTypeIsZero;
        boolean thresTypeIsTwo;
        int maxValueVisibility;
        int dbcMsVisibility;
        int dbcMs2Visibility;
        double minValueNumber;
        String scriptText;
        // 1023 covers bits 1 through 512; when none is set every write block below is skipped too,
        // since each tests a narrower mask inside 1023.
        if((dirtyFlags & 1023L) != 0L) {
            // Each property is read only when its own bit, bit 1 or bit 512 is set; the write
            // block below tests the same mask, so a default chosen here is never written over a
            // value from a non-null model.
            if((dirtyFlags & 545L) != 0L && autoAction != null) {
                dbcMsValue = autoAction.getDbcMs();
            } else {
                dbcMsValue = 0L;
            }

            if((dirtyFlags & 515L) != 0L && autoAction != null) {
                trigTypeValue = autoAction.getTrigType();
            } else {
                trigTypeValue = 0;
            }

            if((dirtyFlags & 529L) != 0L && autoAction != null) {
                maxValueNumber = autoAction.getMaxValue();
            } else {
                maxValueNumber = 0.0D;
            }

            if((dirtyFlags & 641L) != 0L && autoAction != null) {
                urlText = autoAction.getUrl();
            } else {
                urlText = null;
            }

            if((dirtyFlags & 577L) != 0L) {
                if(autoAction != null) {
                    typeValue = autoAction.getType();
                } else {
                    typeValue = 0;
                }

                // Type 0 shows url, type 1 shows script, and any other value hides both; 0 and 8
                // are View.VISIBLE and View.GONE. A null model counts as type 0, so url shows and
                // script hides.
                boolean showUrl = typeValue == 0;
                boolean showScript = typeValue == 1;
                if((dirtyFlags & 577L) != 0L) {
                    if(showUrl) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }

                if((dirtyFlags & 577L) != 0L) {
                    if(showScript) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                urlVisibility = showUrl ? 0 : 8;
                scriptVisibility = showScript ? 0 : 8;
            } else {
                typeValue = 0;
                urlVisibility = 0;
                scriptVisibility = 0;
            }

            if((dirtyFlags & 517L) != 0L) {
                if(autoAction != null) {
                    thresTypeValue = autoAction.getThresType();
                } else {
                    thresTypeValue = 0;
                }

                // Threshold type drives five fields: 1 shows maxValue; 2 shows dbcMs and maxValue2
                // and hides dbcMs2; anything but 2 shows dbcMs2. For example thresType 0 shows
                // only dbcMs2 here and minValue below, while 1 shows maxValue and dbcMs2.
                boolean thresTypeIsOne = thresTypeValue == 1;
                thresTypeIsTwo = thresTypeValue == 2;
                thresTypeIsZero = thresTypeValue == 0;
                boolean thresTypeNotTwo = thresTypeValue != 2;
                if((dirtyFlags & 517L) != 0L) {
                    if(thresTypeIsOne) {
                        dirtyFlags |= 8388608L;
                    } else {
                        dirtyFlags |= 4194304L;
                    }
                }

                if((dirtyFlags & 517L) != 0L) {
                    if(thresTypeIsTwo) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                if((dirtyFlags & 517L) != 0L) {
                    if(thresTypeIsZero) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }

                if((dirtyFlags & 517L) != 0L) {
                    if(thresTypeNotTwo) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }

                maxValueVisibility = thresTypeIsOne ? 0 : 8;
                dbcMsVisibility = thresTypeIsTwo ? 0 : 8;
                dbcMs2Visibility = thresTypeNotTwo ? 0 : 8;
            } else {
                // These defaults stand only when mask 517 is clear, and then none of the
                // visibility blocks below runs.
                dbcMs2Visibility = 0;
                thresTypeValue = 0;
                maxValueVisibility = 0;
                dbcMsVisibility = 0;
                thresTypeIsTwo = false;
                thresTypeIsZero = false;
            }

            if((dirtyFlags & 521L) != 0L && autoAction != null) {
                minValueNumber = autoAction.getMinValue();
            } else {
                minValueNumber = 0.0D;
            }

            if((dirtyFlags & 769L) != 0L && autoAction != null) {
                scriptText = autoAction.getScript();
            } else {
                scriptText = null;
            }
        } else {
            dbcMsValue = 0L;
            scriptText = null;
            urlText = null;
            maxValueNumber = 0.0D;
            minValueNumber = 0.0D;
            dbcMs2Visibility = 0;
            typeValue = 0;
            thresTypeValue = 0;
            maxValueVisibility = 0;
            dbcMsVisibility = 0;
            thresTypeIsTwo = false;
            thresTypeIsZero = false;
            trigTypeValue = 0;
            urlVisibility = 0;
            scriptVisibility = 0;
        }

        int minValueVisibility;
        if((dirtyFlags & 517L) != 0L) {
            // The minimum is shown for threshold types 0 and 2
            boolean showMinValue = thresTypeIsTwo || thresTypeIsZero;
            if((dirtyFlags & 517L) != 0L) {
                if(showMinValue) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            // For thresType 1 this yields 8, hiding the minimum.
            minValueVisibility = showMinValue ? 0 : 8;
        } else {
            minValueVisibility = 0;
        }

        if((dirtyFlags & 517L) != 0L) {
            this.dbcMs.setVisibility(dbcMsVisibility);
            this.dbcMs2.setVisibility(dbcMs2Visibility);
            this.maxValue.setVisibility(maxValueVisibility);
            // maxValue2 follows dbcMs rather than maxValue, so it is visible only for thresType 2.
            this.maxValue2.setVisibility(dbcMsVisibility);
            this.minValue.setVisibility(minValueVisibility);
            KWOptionsPreference.setSelectedValue(this.thresType, thresTypeValue);
        }

        if((dirtyFlags & 545L) != 0L) {
            // Both pickers always show the same dbcMs value.
            KWNumberPickerPreference.setValue(this.dbcMs, dbcMsValue);
            KWNumberPickerPreference.setValue(this.dbcMs2, dbcMsValue);
        }

        // Listeners are attached only on a full rebind
        if((dirtyFlags & 512L) != 0L) {
            KWNumberPickerPreference.setListener(this.dbcMs, this.dbcMsvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.dbcMs2, this.dbcMs2valueAttrChanged);
            KWEditTextPreference.setListener(this.maxValue, this.maxValuetextAttrChanged);
            KWEditTextPreference.setListener(this.maxValue2, this.maxValue2textAttrChanged);
            KWEditTextPreference.setListener(this.minValue, this.minValuetextAttrChanged);
            KWEditTextPreference.setListener(this.script, this.scripttextAttrChanged);
            KWOptionsPreference.setListener(this.thresType, this.thresTypeselectedValueAttrChanged);
            KWOptionsPreference.setListener(this.triggerType, this.triggerTypeselectedValueAttrChanged);
            KWOptionsPreference.setListener(this.type, this.typeselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.url, this.urltextAttrChanged);
        }

        if((dirtyFlags & 529L) != 0L) {
            // maxValue and maxValue2 show the same number; the 0.0 default reaches them only when
            // the model is null.
            KWEditTextPreference.setTextDouble(this.maxValue, maxValueNumber);
            KWEditTextPreference.setTextDouble(this.maxValue2, maxValueNumber);
        }

        if((dirtyFlags & 521L) != 0L) {
            KWEditTextPreference.setTextDouble(this.minValue, minValueNumber);
        }

        if((dirtyFlags & 577L) != 0L) {
            this.script.setVisibility(scriptVisibility);
            // The type selector is set in the same pass that shows or hides url and script, so the
            // visible field matches the selection.
            KWOptionsPreference.setSelectedValue(this.type, typeValue);
            this.url.setVisibility(urlVisibility);
        }

        if((dirtyFlags & 769L) != 0L) {
            // With a null model this writes null text into the script field.
            KWEditTextPreference.setText(this.script, scriptText);
        }

        if((dirtyFlags & 515L) != 0L) {
            KWOptionsPreference.setSelectedValue(this.triggerType, trigTypeValue);
        }

        if((dirtyFlags & 641L) != 0L) {
            // With a null model this writes null text into the url field.
            KWEditTextPreference.setText(this.url, urlText);
        }

    }
}
