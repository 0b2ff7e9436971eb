/*
 * Offers a dialog listing a fixed set of common MIME type strings. Tapping a row stores that
 * string in mimeType, notifies any change listener and closes the dialog. Callers read the choice
 * through getMimeType, which returns null until a row has been tapped. init turns persistence off,
 * so the choice is never written to shared preferences and lives only in this object.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyroria.kioware.client.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCommonMimeTypePreference extends DialogPreference implements IMimeTypeSelector {

	/**
	 * Holds the last tapped type. It is null until the first tap and keeps its value when the
	 * dialog is opened again.
	 */
	String mimeType=null;
	
	private Context mContext;
	private ListView lv;

	public SelectCommonMimeTypePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public SelectCommonMimeTypePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}

	/**
	 * Both constructors route here. With setPersistent(false), the framework neither saves nor
	 * restores a value for this preference.
	 */
	private void init(Context context, AttributeSet attrs) {
		setPersistent(false);
		mContext=context;
	}

	public String getMimeType() {
		return mimeType;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		
		// The wrapper adds 6 pixels of padding around the list on every side.
		LinearLayout vlinear = new LinearLayout(mContext);
		vlinear.setOrientation(LinearLayout.VERTICAL);
		vlinear.setPadding(6,6,6,6);
		
		lv = new ListView(getContext());
		   lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		   // Row positions map straight onto this list, so the order of the add calls is the
		   // display order and the index read in onItemClick.
		   final List<String> list = new ArrayList<String>();
		   list.add("application/font-woff");
		   list.add("application/gzip");
		   list.add("application/javascript");
		   list.add("application/json");
		   list.add("application/octet-stream");
		   list.add("application/ogg");
		   list.add("application/pdf");
		   list.add("application/xml");
		   list.add("application/x-zip-compressed");
		   list.add("application/zip");
		   list.add("audio/mp4");
		   list.add("audio/mpeg");
		   list.add("audio/ogg");
		   list.add("audio/opus");
		   list.add("audio/webm");
		   list.add("image/gif");
		   list.add("image/jpeg");
		   list.add("image/pjpeg");
		   list.add("image/png");
		   list.add("image/svg+xml");
		   list.add("text/css");
		   list.add("text/csv");
		   list.add("text/html");
		   list.add("text/javascript");
		   list.add("text/plain");
		   list.add("text/xml");
		   list.add("video/mp4");
		   list.add("video/mpeg");
		   list.add("video/ogg");
		   list.add("video/quicktime");
		   list.add("video/webm");
		   list.add("video/x-flv");
		   
		   // Each row is inflated from row_select_mime_type, and the string is placed in its
		   // row_select_mime_type_label view.
		   final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,R.layout.row_select_mime_type,R.id.row_select_mime_type_label,list);
		   lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped position; for example, position 0 gives
				// "application/font-woff".
				String selection = list.get(arg2);
				mimeType=selection;
				// The listener receives RESULT_OK as the new value, not the chosen type, so it
				// must call getMimeType. The return value is ignored, so mimeType stays set even
				// if the listener rejects the change.
				callChangeListener(Activity.RESULT_OK);
				SelectCommonMimeTypePreference.this.getDialog().dismiss();
			}
			   
		   });
		   
		   lv.setAdapter(adapter);
		   vlinear.addView(lv);
		   builder.setView(vlinear);
		
		// The positive button gets null text, so the only way to choose is tapping a row; cancel
		// closes the dialog without touching mimeType.
		builder.setPositiveButton(null, this);
		builder.setNegativeButton(android.R.string.cancel, this);

	}
}
