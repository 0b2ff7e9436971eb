package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import java.util.ArrayList;
import java.util.List;

public class BrowserMain extends LockedActivity {

	public final Handler MainThreadMarshaller = new Handler();

	private RelativeLayout view_browsers;

	private ArrayList<DockedUIElement> dockedElementList = new ArrayList<DockedUIElement>();
	private boolean isInAttractMode;

	public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();

	private KWCSettings mKWCSettings;

	private final List<Dialog> mManagedDialogs;

	private void alert(int msg_resid, int title_resid, boolean force) {

		alert(getString(msg_resid), getString(title_resid), force);

	}

	public void showBrightnessDialog() {
		// Writing system settings needs modify-settings access; without it no dialog is shown.
		if (!Utils.hasModifySettingsAccess(this))
			return;

		int brightness = 100;
		try {
			// The stored system brightness runs 0 to 255; it is scaled to 0 to 100 for the seek
			// bar, e.g. 128 becomes 50. If the setting is missing the bar starts at 100.
			brightness = (int) Math.round((double) Settings.System.getInt(
					getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS)
					* 100. / 255.);
		} catch (Settings.SettingNotFoundException e) {
			Utils.LogWarn(e);
		}

		SeekBar bb = new SeekBar(this);
		bb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bb.setMax(100);
		bb.setProgress(brightness);

		bb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Maps 0 to 100 back onto 0 to 255, e.g. 50 becomes 128 after rounding.
				int lvl = (int) Math.round(progress * 255 / 100.);
				// Manual mode is set first so the written level is not overridden by automatic
				// brightness.
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, lvl);
			}
		});
		AlertDialog.Builder bd = new AlertDialog.Builder(this);
		bd.setTitle(AppResources.string.brightness_button_title);
		bd.setView(bb);
		bd.setPositiveButton(android.R.string.ok, null);
		bd.show();
	}

	public void showBrowsers() {
		view_browsers.setVisibility(View.VISIBLE);
	}

	private void doLayout(Boolean aMode){
		
		Rect r = new Rect();
		findViewById(AppResources.id.view_main).getWindowVisibleDisplayFrame(r);
		final int MainHeight = r.bottom - r.top;
		final int MainWidth = r.right - r.left;
		// controlla se la variabile di attractMode è stata chiamata oppure no
		// nel caso in cui sia !null allora il suo valore è forzato al valore di aMode
		if(aMode != null){
		this.isInAttractMode = aMode;
		}
		
		// free area left for the main browser: (BL_X, TL_Y) - (BR_X, BR_Y)
		int TL_Y = 0, BL_X = 0, BR_X = MainWidth, BR_Y = MainHeight;
		// cursors of the rows and columns filled along each side
		int TopRow_X = 0, TopRow_Y = 0;
		int RightCol_X = MainWidth, RightCol_Y = 0;
		int BottomRow_X = 0, BottomRow_Y = MainHeight;
		int LeftCol_X = 0, LeftCol_Y = 0;

		// Starting at the list size skips the loop, so in attract mode or single-app mode the main
		// browser gets the whole visible frame (margins all zero).
		int iCur = 0;
		if (this.isInAttractMode || mKWCSettings.getSingleAppModeEnabled()) {
			// in attract mode or single-app mode the docked elements are not laid out
			iCur = dockedElementList.size();
		}

		// The last entry of dockedElementList is never laid out here; its child slot is given the
		// leftover area for the main browser after the loop, so children of view_browsers must be
		// in the same order as dockedElementList with the main browser's layout last.
		while (iCur < (dockedElementList.size() - 1)) {

			DockedUIElement CurElem = dockedElementList.get(iCur);
			// The position index also picks the dimension entry: 0 top, 1 right, 2 bottom, 3 left,
			// so getDimensionsList must hold at least position+1 entries.
			UIElementDimension dime = (UIElementDimension) CurElem.getDimensionsList().get(CurElem.getPosition());
			int Larghezza = dime.getWidth();
			int Altezza = dime.getHeight();

			int width, Height;

			// unit 0 means a percentage of the visible area, otherwise dip
			if (dime.getWidthUnit() == 0) {
				// Example: width 25 with unit 0 on a 1080 px wide frame gives 270 px; the cast
				// truncates toward zero.
				width = (int) ((double) Larghezza / (double) 100.0 * (double) MainWidth);
			} else {
				// Any non-zero unit is read as dip and scaled by the display density, e.g. 48 dip
				// at density 2.0 gives 96 px.
				width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Larghezza, getResources().getDisplayMetrics());
			}

			if (dime.getHeightUnit() == 0) {
				Height = (int) ((double) Altezza / (double) 100.0 * (double) MainHeight);
			} else {
				Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Altezza, getResources().getDisplayMetrics());
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			switch (CurElem.getPosition()) {

			case 0: // top

				// An element that would pass the current right edge of the free area wraps back to
				// the top-left corner of the free area, so it can overlap elements already placed.
				if ((TopRow_X + width) > BR_X) {
					TopRow_Y = TL_Y;
					TopRow_X = BL_X;
				}

				lp.topMargin = TopRow_Y;
				lp.leftMargin = TopRow_X;

				if (dime.getWidthAutofill()) {
					lp.rightMargin = MainWidth - BR_X;
					width = MainWidth - lp.leftMargin - lp.rightMargin;
				} else {
					lp.rightMargin = MainWidth - (lp.leftMargin + width);
				}
				// Size is set through margins with MATCH_PARENT, so a negative right margin can
				// arise when width exceeds the room left.
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.bottomMargin = MainHeight - BR_Y;
					lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					Height = MainHeight - lp.topMargin - lp.bottomMargin;
				} else {
					lp.height = Height;
				}

				// The free area's top edge only grows; left and right column cursors are pushed
				// below it so side elements start under the top row.
				TL_Y = Math.max(TL_Y, Height + TopRow_Y);
				LeftCol_Y = Math.max(TL_Y, LeftCol_Y);
				RightCol_Y = Math.max(TL_Y, RightCol_Y);
				TopRow_X += width;

				break;

			case 3: // left

				// Columns wrap back to the top of the free area when the next element would pass
				// its bottom edge.
				if ((LeftCol_Y + Height) > BR_Y) {
					LeftCol_Y = TL_Y;
					LeftCol_X = BL_X;
				}

				lp.topMargin = LeftCol_Y;
				lp.leftMargin = LeftCol_X;

				if (dime.getWidthAutofill()) {
					lp.rightMargin = MainWidth - BR_X;
					width = MainWidth - lp.rightMargin - lp.leftMargin;
				} else {
					lp.rightMargin = MainWidth - width - lp.leftMargin;
				}
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.bottomMargin = MainHeight - BR_Y;
					Height = MainHeight - lp.bottomMargin - lp.topMargin;
				} else {
					lp.height = Height;
				}

				// The free area's left edge only grows, and the top and bottom row cursors are
				// pushed right of it.
				BL_X = Math.max(BL_X, width + LeftCol_X);
				TopRow_X = Math.max(BL_X, TopRow_X);
				BottomRow_X = Math.max(BL_X, BottomRow_X);
				LeftCol_Y += Height;

				break;

			case 1: // right

				if ((RightCol_Y + Height) > BR_Y) {
					RightCol_Y = TL_Y;
					RightCol_X = BR_X;
				}

				lp.topMargin = RightCol_Y;
				// Right elements are anchored from the right edge: RightCol_X is the current right
				// edge of the column.
				lp.rightMargin = MainWidth - RightCol_X;

				if (dime.getWidthAutofill()) {
					lp.leftMargin = BL_X;
					width = MainWidth - lp.leftMargin - lp.rightMargin;
				} else {
					lp.leftMargin = MainWidth - width - lp.rightMargin;
				}
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.bottomMargin = MainHeight - BR_Y;
					Height = MainHeight - lp.topMargin - lp.bottomMargin;
				} else {
					lp.bottomMargin = MainHeight - (lp.topMargin + Height);
				}
				lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;

				// Example: on a 1080 px frame with a 200 px right element, BR_X becomes 880,
				// narrowing the main browser.
				BR_X = Math.min(BR_X, RightCol_X - width);
				RightCol_Y += Height;

				break;

			case 2: // bottom

				if ((BottomRow_X + width) > BR_X) {
					BottomRow_X = BL_X;
					BottomRow_Y = BR_Y;
				}

				lp.leftMargin = BottomRow_X;
				// Bottom elements are anchored from the bottom: BottomRow_Y is the current bottom
				// edge of the row.
				lp.bottomMargin = MainHeight - BottomRow_Y;

				if (dime.getWidthAutofill()) {
					lp.rightMargin = MainWidth - BR_X;
					width = MainWidth - lp.leftMargin - lp.rightMargin;
				} else {
					lp.rightMargin = MainWidth - (lp.leftMargin + width);
				}
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (dime.getHeightAutofill()) {
					lp.topMargin = TL_Y;
					Height = MainHeight - TL_Y - lp.bottomMargin;
				} else {
					lp.topMargin = MainHeight - (lp.bottomMargin + Height);
				}
				lp.height = Height;

				// The free area's bottom edge only shrinks as bottom rows stack upward.
				BR_Y = Math.min(BR_Y, BottomRow_Y - Height);
				BottomRow_X += width;

				break;
			}
			
			view_browsers.getChildAt(iCur).setLayoutParams(lp);

			iCur++;
		}

		if (mainBrowserController == null) return;
                       		
		mainOriginalLP = (RelativeLayout.LayoutParams)mainBrowserController.getBrowserLayout().getLayoutParams();

		RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainOriginalLP = flp;
		// The main browser fills what is left: (BL_X, TL_Y) to (BR_X, BR_Y) expressed as margins.
		flp.topMargin = TL_Y;
		flp.leftMargin = BL_X;
		flp.bottomMargin = MainHeight - BR_Y;
		flp.rightMargin = MainWidth - BR_X;
		
		// Same index as the last docked element, which the loop skips: the children of
		// view_browsers line up one to one with dockedElementList.
		view_browsers.getChildAt(dockedElementList.size()-1).setLayoutParams(flp);
		
	}

	private void doSafeNavigateOnAllTopBrowsers(String aUrl) {
		for (KWBrowserController kbc : kwbrowsercontrollerslist) {
			if (kbc.getTopKWBrowser() != null)
				kbc.getTopKWBrowser().doSafeNavigate(aUrl);
		}
	}

	private void initStartTabs(KWBrowserController mkbc) {
		for(KWBrowserController.KWBrowserTabView kbtw : mkbc.getBrowsers()){
			kbtw.setCanClose(false);
			mkbc.initTab(kbtw.kwb);
		}
	}

	private KWBrowser createStartTabs(KWBrowserController mkbc) {
		return mkbc.addTab(false, false, null, true);
	}

	private void navigateStartTabs(KWBrowserController mkbc) {
		// Only the first tab becomes closable and is navigated to the home URL; initStartTabs had
		// marked every tab non-closable.
		KWBrowserController.KWBrowserTabView btv = mkbc.getBrowsers().get(0);
		btv.setCanClose(true);
		
		// An empty URL and a non-empty one both yield the setting's value unchanged.
		String url = (mkbc.getSetting().getUrl().equals("") ? "" : mkbc.getSetting().getUrl());
		btv.kwb.setHome(url);
		btv.kwb.doSafeNavigate(url);
	}
	
	public KWBrowserController mainBrowserController;

	private RelativeLayout.LayoutParams mainOriginalLP;
	
	/**
	 * Timed
	 */

	private Runnable goChipTimeout;
	private Runnable keepAlive;

	public void startGoChipTimeout() {
		// The timeout setting is in seconds; Handler delays take milliseconds.
		MainThreadMarshaller.postDelayed(goChipTimeout, mKWCSettings.getGoChipTimeout() * 1000);
		MainThreadMarshaller.post(keepAlive);
	}

	private Runnable feedNotbox;

	public void stopFeedingNotbox() {
		MainThreadMarshaller.removeCallbacks(feedNotbox);
	}

	public void stopGoChipTimeout() {
		MainThreadMarshaller.removeCallbacks(goChipTimeout);
		MainThreadMarshaller.removeCallbacks(keepAlive);
	}

	/**
	 * Commons
	 */

	void smartRestart() {
		MainThreadMarshaller.post(new Runnable() {
			@Override
			public void run() {
				// With an inactivity timer and a user present, the restart waits for the session
				// to end instead of interrupting the user.
				if (getKwcSettings(BrowserMain.this).getDefaultInactivityTimerMs() > 0 && getUserPresent()) {
					setRestartOnSessionEnd(BrowserMain.this, true);
				}
				else
					restart();
			}
		});
	}

	@Override
	protected boolean shutdownDevice(boolean restart) {
		if (restart)
			return SuperUtils.reboot("KioWare reboot", mKWCSettings);
		return SuperUtils.shutdown();
	}
	public void timeLimitedSessionHandler(){

    	int sessionMS = mKWCSettings.getSessionTimeLimitMs();
    	
        // Ending the session only marks the user absent; the session end handling follows from
        // that.
        Runnable stopRun = new Runnable() {
			@Override
			public void run() {
				setUserPresent(false);
			}
		};
		
		// A limit of zero or less means no session time limit.
		if(sessionMS > 0)
			MainThreadMarshaller.postDelayed(stopRun, sessionMS);
	}
	public void tryHideKeyboard() {
		tryHideKeyboard(true);
	}
	public void tryHideKeyboard(boolean delayed) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) BrowserMain.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getMainView(BrowserMain.this).getWindowToken(), 0);

			}
		};
		// Posting defers hiding until after pending work on the main thread, such as a view
		// gaining focus.
		if (delayed)
			MainThreadMarshaller.post(r);
		else
			r.run();
	}

	private void alert(final String msg, boolean force) {
		alert(msg, "KioWare", force);
	}

	private void alert(final String msg, final String title, boolean force) {
		// Alerts are shown only while a user is present unless forced.
		if (force || getUserPresent()) {
			synchronized(mManagedDialogs) {
				AlertDialog.Builder bld = new AlertDialog.Builder(this);
				bld.setCancelable(true);
				bld.setMessage(msg);
				bld.setTitle(title);
				bld.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Acknowledging an alert counts as user activity.
								setUserPresent(true);

							}
						});

						synchronized(getManagedDialogs(BrowserMain.this)) {
							dialog.dismiss();
							getManagedDialogs(BrowserMain.this).remove(dialog);
						}
					}
				});
				bld.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						synchronized(getManagedDialogs(BrowserMain.this)) {
							dialog.dismiss();
							getManagedDialogs(BrowserMain.this).remove(dialog);
						}
					}
				});
				bld.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						synchronized(getManagedDialogs(BrowserMain.this)) {
							getManagedDialogs(BrowserMain.this).remove(dialog);
						}
					}
				});
				bld.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Key events on the dialog go through the activity's key handling so it
						// still applies while an alert is open.
						return BrowserMain.this.onKey(event);
					}
				});

				final AlertDialog ad = bld.create();
				// The dialog is tracked before it is shown so that any of the dismiss paths can
				// remove it from the list.
				mManagedDialogs.add(ad);
				runOnUiThreadAndWait(new Runnable() {

					@Override
					public void run() {
						ad.show();
					}
				});
			}
		}
	}


	private class ExitTutorial implements DialogInterface.OnShowListener,
			View.OnClickListener,
			DialogInterface.OnCancelListener,
			DialogInterface.OnDismissListener {

		private Dialog mDialog;
		private Window mWindow;

		private FrameLayout vwExitutorial;

		private View vwTopTBCover;
		private View vwBottomBRCover;

		private View vwTop_Left;
		private View vwTop_Right;
		private View vwBottom_Right;
		private View vwBottom_Left;

		private View vwCenterInfo;
		private View vwCenterInfoBtn1;
		private View vwCenterInfoBtn2;

		private int _exitMode = 00;
		private boolean _exitTL = false;
		private boolean _exitTR = false;
		private boolean _exitBR = false;

		private long _exitTS = 0;
		private int _prevLeftTouchArea;
		private int _attempts = 0;

		/**
		 * Reposts itself every second, keeping the session alive until cleanup removes it.
		 */
		final Runnable mKeepSessionAlive = new Runnable() {
			@Override
			public void run() {
				setUserPresent(true);
				getHndlrTimers(BrowserMain.this).postDelayed(this, 1000);
			}
		};

		private void resetExitScreen(int Step) {

			// Steps above 2 also reset the tutorial to its first text.
			if (Step > 2) {
				_exitMode = 0;
			}

			switch (_exitMode) {
				case 0:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_1);
				break;
				case 1:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_2);
				break;
				case 2:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_3);
				break;
				case 3:
					vwCenterInfo.setBackgroundResource(AppResources.drawable.corner_tutorial_text_4);
				break;
			}

			// Any step above 0 clears the corner progress; above 1 also redraws the corner views,
			// with fingerprint hints only in mode 0.
			if (Step > 0) {
				_exitTL = _exitTR = _exitBR = false;
			}

			if (Step > 1) {
				if (_exitMode == 0) {
					vwTop_Left.setBackgroundResource(AppResources.drawable.button_fingerprint_1);
					vwTop_Right.setBackgroundResource(AppResources.drawable.button_fingerprint_2);
					vwBottom_Right.setBackgroundResource(AppResources.drawable.button_fingerprint_3);
					vwBottom_Left.setBackgroundResource(AppResources.drawable.button_fingerprint_4);
				} else {
					vwTop_Left.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					vwTop_Right.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					vwBottom_Right.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					vwBottom_Left.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
			}

		}

		/**
		 * Reposts itself every 250 ms until cleanup removes it.
		 */
		private final Runnable mUpdateLayout = new Runnable() {
			@Override
			public void run() {
				updateLayout();
				getHndlrTimers(BrowserMain.this).postDelayed(this, 250);
			}
		};

		private void cleanup() {
			// The repeating runnables are removed before the views are cleared, so none runs
			// against null views.
			getHndlrTimers(BrowserMain.this).removeCallbacks(mUpdateLayout);
			getHndlrTimers(BrowserMain.this).removeCallbacks(mKeepSessionAlive);

			mDialog = null;
			mWindow = null;
			vwExitutorial = null;

			vwTopTBCover = null;
			vwBottomBRCover = null;

			vwTop_Left = vwTop_Right = vwBottom_Right = vwBottom_Left = null;

			_exitTL = _exitTR = _exitBR = false;
			_exitTS = 0;
			_exitMode = 0;
		}

	}



}
