/*
 * Extends the regex entry dialog with a second text field for error codes, whose text is kept in
 * errCodes and returned by getErrCodes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;

public class ErrRegexACLAddPreference extends RegexACLAddPreference
{
	private EditText mEditErrCodes;
	private String errCodes;
	
	public ErrRegexACLAddPreference(Context context) 
	{
		super(context);
	}

	public ErrRegexACLAddPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public ErrRegexACLAddPreference(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected LinearLayout getDialogView() 
	{
		LinearLayout layout = super.getDialogView();
		
		mEditErrCodes = new EditText(getContext());
		mEditErrCodes.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditErrCodes.setSingleLine(true);
		mEditErrCodes.setSelectAllOnFocus(true);
		mEditErrCodes.setHint(R.string.error_codes_hint);
        // Index 1 places the field right after the first child of the parent's layout.
        layout.addView(mEditErrCodes, 1);
        
		return layout;
	}
	
    public String getErrCodes() 
    {
        return errCodes;
    }
    
    @Override
    protected void init(Context context, AttributeSet attrs) 
    {
    	super.init(context, attrs);
    	// Starts empty and only an OK press replaces it, so a cancelled dialog keeps the previous
    	// codes.
    	errCodes = "";
    }
    
    @Override
    public void onClick(DialogInterface dialog, int button) 
    {
    	if (button == DialogInterface.BUTTON_POSITIVE)
    		errCodes = mEditErrCodes.getText().toString();
    	super.onClick(dialog, button);
    }
}
