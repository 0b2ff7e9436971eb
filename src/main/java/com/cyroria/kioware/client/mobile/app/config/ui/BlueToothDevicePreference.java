/*
 * Lets the user pick one paired Bluetooth device and keeps that device's address as a persisted
 * string, showing the address and device name in the preference title. The current address lives
 * in initialValue and its name in currentName. The radio-button listeners, the dialog callbacks
 * and updateTitle all read and write these two fields. The dialog framework calls
 * onCreateDialogView, which fills the buttons array, before onBindDialogView, which reads that
 * array to check the current device and saves the value and name. onDialogClosed puts those saved
 * values back when the dialog is cancelled, while a positive click persists the address and
 * refreshes the title.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

import java.util.Set;

public class BlueToothDevicePreference extends DialogPreference
{
	private Context mContext;
	private String mTitle;
	private boolean mShowValInTitle;
	/**
	 * initialValue is the selected device address, including a choice not yet confirmed;
	 * currentName is that device's name, or null until a lookup finds one.
	 */
	String initialValue, currentName;

	/**
	 * One button per bonded device, each tagged with { address, name }; it is empty when there is
	 * no adapter.
	 */
	private RadioButton[] buttons;
	/**
	 * Value and name as they were when the dialog opened, used to undo selections on cancel.
	 */
	private String mSavedValue, mSavedName;


	/**
	 * Namespaces for reading XML attributes; appns is used for the custom showValueInTitle
	 * attribute.
	 */
	private static final String androidns = "http://schemas.android.com/apk/res/android";
	private static final String appns = "http://schemas.android.com/apk/res/com.cyroria.kioware.client.mobile.app";

	public BlueToothDevicePreference( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init( context, attrs );
	}


	public BlueToothDevicePreference( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		init( context, attrs );
	}

	/**
	 * Each attribute read has its own fallback, so one failing read does not stop the rest;
	 * showValueInTitle defaults to true when absent and is false only if reading it throws.
	 */
	private void init( Context context, AttributeSet attrs )
	{
		setPersistent( true );
		mContext = context;

		try
		{
			initialValue = attrs.getAttributeValue( androidns, "defaultValue" );
		}
		catch( Exception ex )
		{
			initialValue = "";
		}

		try
		{
			// A literal title is used as written; with no title attribute mTitle is null.
			int titleRes = attrs.getAttributeResourceValue( androidns, "title", 0 );
			mTitle = titleRes != 0 ? context.getString( titleRes ) : attrs.getAttributeValue( androidns, "title" );
		}
		catch( Exception ex )
		{
			mTitle = null;
		}

		try
		{
			mShowValInTitle = attrs.getAttributeBooleanValue( appns, "showValueInTitle", true );
		}
		catch( Exception ex )
		{
			mShowValInTitle = false;
		}

		updateTitle();
	}

	/**
	 * With showing enabled and a non-empty address this gives "Title : <address> (Name)", or
	 * "Title : <address>" when no name is known; otherwise the plain title.
	 */
	private void updateTitle()
	{
		String title = mTitle;

		if( mShowValInTitle && initialValue != null && initialValue.length() > 0 )
		{
			title += " : " + initialValue;
			title += ( currentName == null ? "" : " (" + currentName + ")" );
		}

		setTitle( title );
	}


	/**
	 * Returns the in-dialog selection too, because the radio listeners write initialValue before
	 * OK is pressed.
	 */
	public String getValue()
	{
		return initialValue;
	}

	/**
	 * Sets the value and title directly, then scans bonded devices for an address equal to value
	 * to fill currentName; with no match or no adapter, currentName keeps its previous content.
	 */
	public void init( String value, String text, boolean title )
	{
		this.initialValue = value;
		this.mTitle       = text;
		this.mShowValInTitle = title;

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if( mBluetoothAdapter != null )
		{
			mBluetoothAdapter.getBondedDevices();
			Set<BluetoothDevice> pairedDevices =  mBluetoothAdapter.getBondedDevices();
			BluetoothDevice[] devices = new BluetoothDevice[pairedDevices.size()];
			pairedDevices.toArray( devices );

			for( int i = 0; i < devices.length; i++ )
			{
				if( devices[i].getAddress().equals( this.initialValue ) )
				{
					currentName = devices[i].getName();
					break;
				}
			}
		}

		updateTitle();
	}

	/**
	 * null becomes "" so the equals check below cannot throw; the matching button is checked and
	 * currentName is refreshed from its tag.
	 */
	@Override
	protected void onBindDialogView( View view )
	{
		super.onBindDialogView( view );
		mSavedValue = initialValue;
		mSavedName  = currentName;

		if( initialValue == null )
		{
			initialValue = "";
		}

		for( int i = 0; i < buttons.length; i++ )
		{
			String value = ((String[]) buttons[i].getTag())[0];
			if( initialValue.equals( value ) )
			{
				buttons[i].setSelected(true);
				buttons[i].setChecked(true);
				currentName = ((String[]) buttons[i].getTag())[1];
				break;
			}
		}
	}


	@Override
	public void onClick( DialogInterface dialog, int which)
	{
		super.onClick(dialog, which);
		if( which == DialogInterface.BUTTON_POSITIVE )
		{
			// The change listener may veto, in which case nothing is persisted.
			if( callChangeListener( initialValue ) )
			{
				if( shouldPersist() )
				{
					persistString( initialValue );
				}
			}

			updateTitle();
		}
	}

	/**
	 * Any non-positive close, including back or cancel, restores the snapshot and so discards
	 * radio clicks made in the dialog.
	 */
	@Override
	protected void onDialogClosed( boolean positiveResult )
	{
		super.onDialogClosed( positiveResult );
		if( !positiveResult )
		{
			initialValue = mSavedValue;
			currentName  = mSavedName;
		}
	}

	/**
	 * Builds a padded vertical layout holding a scroll view of radio buttons for the bonded
	 * devices; the buttons are not linked by the group's own check tracking, because each click
	 * writes the fields directly.
	 */
	@Override
	protected View onCreateDialogView()
	{
		LinearLayout.LayoutParams params;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6,6,6,8);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		ScrollView rbScrollView = new ScrollView(mContext);
		rbScrollView.setLayoutParams(params);
		rbScrollView.setPadding( 0, 15, 0, 15 );

		RadioGroup radioGroup = new RadioGroup(mContext);
		radioGroup.setLayoutParams(params);

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if( mBluetoothAdapter != null )
		{
			mBluetoothAdapter.getBondedDevices();
			Set<BluetoothDevice> pairedDevices =  mBluetoothAdapter.getBondedDevices();
			BluetoothDevice[] devices = new BluetoothDevice[pairedDevices.size()];
			pairedDevices.toArray( devices );
			buttons = new RadioButton[devices.length];

			for( int i = 0; i < devices.length; i++ )
			{
				String devName = devices[i].getName();
				String devVal  = devices[i].getAddress();

				RadioButton rb = new RadioButton(mContext);
				rb.setPadding( 5, 15, 5, 15 );
				rb.setText( devVal + " (" + devName + ")" );

				// Tag holds { address, name }
				rb.setTag( new String[] {devVal, devName} );

				rb.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Selection is applied to the fields right away; Cancel restores the
						// earlier value in onDialogClosed.
						initialValue = ((String[]) view.getTag())[0];
						currentName  = ((String[]) view.getTag())[1];
					}
				});

				radioGroup.addView(rb);
				buttons[i] = rb;
			}

			// The group still gets a text notice when nothing is paired, so the dialog is not
			// blank.
			if( buttons.length == 0 )
			{
				TextView tv = new TextView(mContext);
				tv.setText( R.string.pref_blue_tooth_device_no_devices );
				radioGroup.addView(tv);
			}

			rbScrollView.addView(radioGroup);
		}
		else
		{
			TextView tv = new TextView(mContext);
			tv.setText( R.string.pref_blue_tooth_device_not_supported );
			rbScrollView.addView(tv);
			// An empty array keeps the onBindDialogView loop from failing when Bluetooth is
			// missing.
			buttons = new RadioButton[0];
		}

		layout.addView(rbScrollView);

		return layout;
	}


	@Override
	protected Object onGetDefaultValue( TypedArray a, int index )
	{
		return a.getString( index );
	}


	/**
	 * A null default becomes "" before use as the persisted-string fallback. Without an adapter,
	 * currentName is set to the not-supported text so the title shows it in place of a device
	 * name.
	 */
	@Override
	protected void onSetInitialValue( boolean restorePersistedValue, Object defaultValue )
	{
		if( defaultValue == null )
		{
			defaultValue = "";
		}

		if( restorePersistedValue )
		{
			initialValue = this.getPersistedString((String) defaultValue);
		}
		else
		{
			initialValue = (String) defaultValue;
		}

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if( mBluetoothAdapter != null )
		{
			mBluetoothAdapter.getBondedDevices();
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			BluetoothDevice[] devices = new BluetoothDevice[pairedDevices.size()];
			pairedDevices.toArray( devices );

			for( int i = 0; i < devices.length; i++ )
			{
				if( initialValue != null && initialValue.equals( devices[i].getAddress() ) )
				{
					currentName = devices[i].getName();
					break;
				}
			}

			updateTitle();
		}
		else
		{
			currentName = getContext().getString( R.string.pref_blue_tooth_device_not_supported );
			updateTitle();
		}
	}


	@Override
	public void setDefaultValue(Object defaultValue)
	{
		super.setDefaultValue(defaultValue);
		initialValue = (String) defaultValue;
	}
}
