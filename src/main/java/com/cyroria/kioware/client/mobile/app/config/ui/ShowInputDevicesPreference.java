/*
 * Shows a read-only dialog listing the names of the input devices the system currently reports,
 * one quoted line per device id. The view is rebuilt each time the dialog opens, so the list
 * reflects devices present at that moment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowInputDevicesPreference extends DialogPreference {

	Context mContext;
	
	public ShowInputDevicesPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public ShowInputDevicesPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
	}

	@Override
	protected View onCreateDialogView() {
		
			
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6,6,6,6);
		
		int[] ids = InputDevice.getDeviceIds();
		for(int i=0;i<ids.length;i++)
		{
			String name="Unknown";
			
			InputDevice dev = InputDevice.getDevice(ids[i]);
			// A device that getDevice returns as null, or one with a null or empty name, is shown
			// as "Unknown".
			if(dev!=null && dev.getName()!=null && dev.getName().length()>0) name=dev.getName();
			TextView info = new TextView(mContext);
			// The quotes make leading or trailing spaces in a name visible.
			info.setText("\""+name+"\"");
			info.setPadding(6,3,6,3);
			layout.addView(info);
			
			
		}
		return layout;
	}

}
