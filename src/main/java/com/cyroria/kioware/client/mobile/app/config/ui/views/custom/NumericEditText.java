/*
 * A number-only text field that keeps its integer in an ObservableInt, which two-way data binding
 * reads and writes through the static adapters. Setting the value rewrites the text through a
 * callback added in init. Losing focus goes the other way: the text is parsed, clamped to the
 * optional bounds and stored back, and then the focus event is passed on to any listener set from
 * outside.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.R;

public class NumericEditText extends AppCompatEditText {

    /**
     * -1 means there is no bound on that side, so a real bound of -1 can't be expressed. Both
     * sides start unbounded unless the XML sets them.
     */
    private int minValue = -1;
    private int maxValue = -1;
    /**
     * Holds the number for the field. Text typed by the user reaches it only when focus is lost,
     * not on each keystroke.
     */
    private ObservableInt value = new ObservableInt(0);
    private View.OnFocusChangeListener onFocusChangeListener;

    public NumericEditText(Context context) {
        super(context);
        init();
    }

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.NumericEditText, 0, 0);
        try {
            minValue = a.getInt(R.styleable.NumericEditText_minValue, -1);
            maxValue = a.getInt(R.styleable.NumericEditText_maxValue, -1);
            value.set(a.getInt(R.styleable.NumericEditText_value, 0));
        } finally {
            // Recycled in finally, so the attribute array is returned even if a lookup throws.
            a.recycle();
        }
        init();
    }

    @InverseBindingAdapter(attribute = "value", event = "valueAttrChanged")
    public static int getValue(NumericEditText view) {
        return view.value.get();
    }

    @BindingAdapter("value")
    public static void setValue(NumericEditText view, int value) {
        view.value.set(value);
    }

    @BindingAdapter(value = "valueAttrChanged")
    public static void setListener(
            NumericEditText view, InverseBindingListener listener
    ) {
        // Each call adds one more callback and none is ever removed. Any change to value, whether
        // from setValue or from losing focus, makes binding read the new number back through
        // getValue.
        view.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    /**
     * Runs after the XML attributes are read, so the attribute value is set before the
     * text-syncing callback exists; the callback is fired once so the text shows that value.
     */
    private void init() {
        // Calls super directly because this class's own setInputType override ignores every type.
        super.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Goes to super because the public override only stores a listener to be chained.
        super.setOnFocusChangeListener(onFocusChange);
        value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setText(Integer.toString(value.get()));
            }
        });
        value.notifyChange();
    }

    // The internal focus listener is always installed; external listeners are chained from it.
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    // The input type stays fixed to numbers.
    @Override
    public void setInputType(int type) {
    }

    /**
     * Field initializers run before the constructor body, so this is already non-null when init
     * installs it.
     */
    private View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Fallback for text that doesn't parse, such as empty text, non-digits or a number
                // beyond the int range: the minimum, or 0 when there is none.
                int val = minValue == -1 ? 0 : minValue;
                try {
                    val = Integer.parseInt(getText().toString());
                } catch (NumberFormatException e) {
                }
                // With min 1 and max 100, the text "250" becomes 100 and the text "0" becomes 1. A
                // bound of -1 skips its check.
                if (val < minValue && minValue != -1) {
                    val = minValue;
                }
                if (val > maxValue && maxValue != -1) {
                    val = maxValue;
                }
                // ObservableInt notifies only when the number actually changes, and then the text
                // callback rewrites the field.
                value.set(val);
                String newText = Integer.toString(val);
                // Handles an unchanged value. If value was 7 and the text reads "007", no
                // notification fires, so the text is set to "7" here and the cursor moved to its
                // end.
                if (!newText.equals(getText().toString())) {
                    setText(newText);
                    setSelection(getText().length());
                }
            }
            // The outside listener runs after the text is normalised, so it already sees the
            // clamped value.
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v,
                                                    hasFocus
                );
            }
        }
    };
}
