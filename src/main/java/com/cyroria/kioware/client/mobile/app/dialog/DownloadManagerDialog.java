/*
 * A dialog that cannot be cancelled and holds a vertical, padded list of caller-supplied views,
 * centred in a RelativeLayout. Callers add, remove or clear rows through the methods here, and the
 * dialog only closes from code.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class DownloadManagerDialog extends Dialog {
	Context context;
	private LinearLayout layout;
	
	public DownloadManagerDialog(Context context) {
		super(context);
		this.context = context;
		RelativeLayout top_level = new RelativeLayout(context);

	    layout = new LinearLayout(context);
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // -1 is RelativeLayout.TRUE, which turns the centring rule on.
	    params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	    layout.setPadding(20, 0, 20, 0);
	    layout.setLayoutParams(params);
	  	layout.setOrientation(LinearLayout.VERTICAL);
	  	
		top_level.addView(layout);
		this.setContentView(top_level);
		// The back key and outside touches do not close this dialog, so code must dismiss it.
		this.setCancelable(false);
		this.setTitle(AppResources.string.bm_downloads);
	}


	/**
	 * Views go into the inner vertical layout, not the dialog's root, so they keep its padding and
	 * centring.
	 */
	public void addView(View v) {
		layout.addView(v);
	}
	
	public void clearViews() {
		layout.removeAllViews();
	}

	public void removeView(View resultView) {
		layout.removeView(resultView);
	}
}
