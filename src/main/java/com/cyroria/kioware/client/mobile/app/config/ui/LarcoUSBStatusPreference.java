/*
 * Shows the user-presence state reported by a keyboard-mat device as a status icon and a summary
 * line inside a preference row. The device is started and stopped by onFragmentStart and
 * onFragmentStop. Key events are passed on through dispatchKeyEvent, and presence callbacks arrive
 * through onUserPresenceChanged. Each callback maps to a grey, green or red icon held in an atomic
 * field. The summary text and the icon view are refreshed only when that icon changes. The
 * preference can never be persisted or selected.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceListener;
import com.cyroria.kioware.client.mobile.app.devices.LarcoKeyboardMat;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class LarcoUSBStatusPreference extends Preference implements IUserPresenceListener {

	private final int RED_ICON = R.drawable.aud_notsogood;
	private final int GREEN_ICON = R.drawable.aud_ok;
	private final int GREY_ICON = R.drawable.aud_disabled;

	private LarcoKeyboardMat mLarcoMat;
	/**
	 * Holds the drawable id of the current status. It is grey until a presence callback arrives,
	 * and the same id chooses the summary text.
	 */
	private AtomicInteger mCurrentIcon = new AtomicInteger(GREY_ICON);
	private Context mContext;
	private ImageView mSensStatusImg;

	public LarcoUSBStatusPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLarcoMat = new LarcoKeyboardMat();
		super.setPersistent(false);
		super.setSelectable(false);
		
		updateSummary();
	}

	private void updateStatus(int icon) {
		// getAndSet both stores the new icon and reports the previous one in a single step. A
		// repeated status, such as two "present" callbacks in a row, therefore causes no redraw.
		if (mCurrentIcon.getAndSet(icon) != icon) {
			updateSummary();
			// The image view exists only after onCreateView, so updates made before that rely on
			// onCreateView reading mCurrentIcon.
			if (mSensStatusImg != null)
				mSensStatusImg.setImageResource(icon);
		}
	}

	private void updateSummary() {
		String statusText;
		// Green means present and red means not present. Grey, or any other value, shows the
		// unknown status.
		switch (mCurrentIcon.get()) {
		case RED_ICON:
			statusText = mContext.getResources().getString(R.string.ct_user_presence_status_notpresent);
			break;
			
		case GREEN_ICON:
			statusText = mContext.getResources().getString(R.string.ct_user_presence_status_present);
			break;
					
		default:
			statusText = mContext.getResources().getString(R.string.ct_user_presence_status_unknown);
			break;		
		}
		
		String summaryTxt = mContext.getResources().getString(R.string.ct_user_presence_larcousb_status_summary);
		
		// The "{0}" placeholder in the summary template is replaced with the status text.
		summaryTxt = summaryTxt.replace("{0}", statusText);
		
		setSummary(summaryTxt);
		
	}

	/**
	 * Passes key events to the mat only while it is enabled. The return value tells the caller
	 * whether the mat consumed the event.
	 */
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (!mLarcoMat.isEnabled())
			return false;
		return mLarcoMat.processKeyEvent(keyEvent);
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout v = (LinearLayout) super.onCreateView(parent);
		LinearLayout widgetFrame = (LinearLayout) v.findViewById(android.R.id.widget_frame);
		widgetFrame.setVisibility(View.VISIBLE);
		// The right padding is 8 dp below API 14 and 5 dp otherwise. At density 2.0 these become
		// 16 px and 10 px.
		widgetFrame.setPadding(widgetFrame.getPaddingLeft(), widgetFrame.getPaddingTop(),
				(int) (getContext().getResources().getDisplayMetrics().density * (Build.VERSION.SDK_INT < 14 ? 8 : 5)),
				widgetFrame.getPaddingBottom());

		mSensStatusImg = new ImageView(mContext);
		mSensStatusImg.setImageResource(mCurrentIcon.get());
		widgetFrame.addView(mSensStatusImg);
		updateSummary();

		return v;
	}

	/**
	 * Resets to grey before registering and initializing the device, so any status left over from
	 * a previous start is cleared. Locking on the mat keeps a start and a stop from interleaving.
	 */
	public void onFragmentStart() {
		synchronized (mLarcoMat) {
			updateStatus(GREY_ICON);
			mLarcoMat.addUserPresenceListener(this);
			mLarcoMat.init(KioWareApplication.getAppContext(), null);
		}
	}

	public void onFragmentStop() {
		synchronized (mLarcoMat) {
			// The device is destroyed before the icon is reset, so the status ends as unknown.
			mLarcoMat.destroy();
			updateStatus(GREY_ICON);
		}
	}

	@Override
	public void onUserPresenceChanged(IUserPresenceDevice device, boolean userPresent) {
		updateStatus(userPresent ? GREEN_ICON : RED_ICON);
	}

	/**
	 * Whatever value is passed, both setters force false, which keeps the row non-persistent and
	 * non-selectable.
	 */
	@Override
	public void setPersistent(boolean persistent) {
		super.setPersistent(false);
	}

	@Override
	public void setSelectable(boolean selectable) {
		super.setSelectable(false);
	}
}
