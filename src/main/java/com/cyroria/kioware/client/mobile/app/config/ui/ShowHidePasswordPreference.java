package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;

/**
 * Preference to store & retrieve a password. 
 * The password is always retrieved as a string. 
 * 
 * When a Dialog is open, a toggle button allows 
 * for the password to be shown in plaintext or 
 * not
 * 
 * The Dialog's EditText and CheckBox are created
 * from scratch instead of referencing the existing Resource XMLs. 
 */
public class ShowHidePasswordPreference extends DialogPreference {   
	
    /**
     * Constructors only delegate; the value arrives later through onSetInitialValue or
     * setDefaultValue.
     */
    public ShowHidePasswordPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShowHidePasswordPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowHidePasswordPreference(Context context) {
        this(context, null);
    }

    
    private String initialValue;
    private LinearLayout dialogView;
    
    /**
     * @param value an Object to convert into a String
     * @return String value, or the current initial value when value is null
     */
    private String fromObject(Object value) {
        // A null default keeps the current value rather than clearing it.
        if(value == null) {
            return initialValue;
        } else {
            return value.toString();
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        // Each bind refills the field from the committed value and starts masked, so an edit left
        // by cancelling never carries over.
        super.onBindDialogView(view);
        ((EditText) dialogView.findViewWithTag("password")).setText(initialValue);
        ((CheckBox) dialogView.findViewWithTag("showHide")).setChecked(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            String value = ((EditText)dialogView.findViewWithTag("password")).getText().toString();
            // A new value is kept only when the listener accepts it and the preference persists;
            // otherwise the dialog closes with the old value.
            if (callChangeListener(value) && shouldPersist()) {
                // causes property change to notify listeners
                // commits new value to SharedPreferences when there is an Editor instance
                initialValue = value;
                persistString(value);
            }
        break;
        }      
    }

    @Override
    protected View onCreateDialogView() {   
        // 20 dp converted to pixels, e.g. 40 px at density 2.0.
        int dims = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());   
        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setPadding(dims, dims, dims, dims);
        
        EditText passwordText = new EditText(getContext());
        passwordText.setSingleLine();
        passwordText.setSelectAllOnFocus(true);
        // The password variation masks input from the start, matching the unchecked box.
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordText.setTag("password");
        dialogView.addView(passwordText);
        
        // The box is tied to the field only through the "password" tag, so both tags must stay
        // unique within dialogView.
        CheckBox box = new CheckBox(getContext());
        box.setChecked(false);
        box.setOnCheckedChangeListener(showHidePassword);
        box.setText(R.string.show_password);
        box.setTag("showHide");
        dialogView.addView(box);
        
        return dialogView;   
    }  
     
    /**
     * Handle a press on the checkbox
     * We do this so that we can hide and show the text as
     * plaintext or as a dots, depending on the check 
     * state of the checkbox
     */
    private CompoundButton.OnCheckedChangeListener showHidePassword = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
        {
            //Correctly set or clear the TransformationMethod depending on the hide button state
            TransformationMethod method = (isChecked)
                    ? null //show
                    : new PasswordTransformationMethod();
            
            ((EditText)dialogView.findViewWithTag("password")).setTransformationMethod(method);
        }
    };

    
    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index) {
        // The XML default is read as a string, even when written as a number.
        return ta.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // A stored string wins; the converted default is used only when nothing is stored.
            initialValue = getPersistedString(fromObject(defaultValue));
        } else {
            initialValue = fromObject(defaultValue);
        }        
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        initialValue = fromObject(defaultValue);
    }

}
