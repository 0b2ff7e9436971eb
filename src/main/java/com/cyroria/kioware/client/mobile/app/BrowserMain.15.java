package com.cyroria.kioware.client.mobile.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringEscapeUtils;

// This part of BrowserMain holds the exit tutorial dialog and the keyboard wedge input handling.
// It uses these members declared elsewhere in the class:
//   static DeviceSettings getDeviceSettings(BrowserMain main)
//   static Handler getHndlrTimers(BrowserMain main)
//   static KWCSettings getKWCSettings(BrowserMain main)
//   public Rect getTouchArea()
//   public void setUserPresent(boolean present)
//   static Window getWindow2(ExitTutorial tutorial)
//   static void callUpdateLayout(ExitTutorial tutorial)
//   private void cleanup()
//   private void resetExitScreen(int mode)
public class BrowserMain extends LockedActivity {

	private static final String UNKNOWN_DEVICE_NAME = "Unknown";

	private class ExitTutorial implements DialogInterface.OnShowListener, View.OnClickListener,
			DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
		private int _exitMode = 0;
		private boolean _exitTL = false;
		private boolean _exitTR = false;
		private boolean _exitBR = false;
		private long _exitTS = 0;
		private int _attempts = 0;
		private int _prevLeftTouchArea;
		private Dialog mDialog;
		private Window mWindow;

		private FrameLayout vwExitutorial;
		private View vwTopTBCover, vwBottomBRCover;
		private View vwCenterInfo;
		private View vwCenterInfoBtn1, vwCenterInfoBtn2;
		private View vwTop_Left, vwTop_Right, vwBottom_Right, vwBottom_Left;

		/**
		 * Marks the user present every second while the dialog is up, so the session does not time
		 * out during the tutorial.
		 */
		final Runnable mKeepSessionAlive = new Runnable() {
			@Override
			public void run() {
				setUserPresent(true);
				getHndlrTimers(BrowserMain.this).postDelayed(this, 1000);
			}
		};

		private final Runnable mUpdateLayout = new Runnable() {
			@Override
			public void run() {
				callUpdateLayout(ExitTutorial.this);
				getHndlrTimers(BrowserMain.this).postDelayed(this, 250);
			}
		};

		private void updateLayout() {
			Rect l = getTouchArea();
			FrameLayout.LayoutParams x;
			int s = initializeExitTouchArea();
			int sc;

			_prevLeftTouchArea = l.left;
			Rect top_left = new Rect(l.left, l.top, l.left + s, l.top + s);
			Rect top_right = new Rect(l.right - s, l.top, l.right, l.top + s);
			Rect bottom_right = new Rect(l.right - s, l.bottom - s, top_right.right, l.bottom);
			Rect bottom_left = new Rect(l.left, l.bottom - s, l.left + s, l.bottom);

			x = (FrameLayout.LayoutParams) vwTopTBCover.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = 0;
			x.leftMargin = 0;
			x.width = ViewGroup.LayoutParams.MATCH_PARENT;
			x.height = top_left.top;
			vwTopTBCover.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwBottomBRCover.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = top_left.top;
			x.leftMargin = 0;
			x.width = ViewGroup.LayoutParams.MATCH_PARENT;
			x.height = vwExitutorial.getMeasuredHeight() - top_left.top;
			vwBottomBRCover.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwCenterInfo.getLayoutParams();
			// The center panel is a square at 90% of the shorter side of the lower cover; for a
			// 1000 by 600 cover sc = 540.
			sc =
					(int) Math
							.ceil(0.9
									* (vwBottomBRCover.getMeasuredHeight() > vwBottomBRCover
											.getMeasuredWidth() ? vwBottomBRCover.getMeasuredWidth()
											: vwBottomBRCover.getMeasuredHeight()));
			x.topMargin = top_left.top / 2;
			x.width = sc;
			x.height = sc;
			vwCenterInfo.setLayoutParams(x);


			x = (FrameLayout.LayoutParams) vwCenterInfoBtn1.getLayoutParams();
			// The button sizes and offsets scale from a 515-unit design square; for sc = 515 a
			// button is 169 by 54 with offsets -136 and -121, and for sc = 1030 every value
			// doubles.
			x.width = (int) Math.round((sc / 515.0) * 169.0);
			x.height = (int) Math.round((sc / 515.0) * 54.0);
			x.bottomMargin = (int) Math.round((sc / 515.0) * -136.0 - top_left.top / 2);
			x.leftMargin = (int) Math.round((sc / 515.0) * -121.0);
			vwCenterInfoBtn1.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwCenterInfoBtn2.getLayoutParams();
			x.width = (int) Math.round((sc / 515.0) * 169.0);
			x.height = (int) Math.round((sc / 515.0) * 54.0);
			x.bottomMargin = (int) Math.round((sc / 515.0) * -136.0 - top_left.top / 2);
			x.rightMargin = (int) Math.round((sc / 515.0) * -121.0);
			vwCenterInfoBtn2.setLayoutParams(x);

			if (Utils.isDebugMode()) {
				ColorDrawable defDrawable;
				if (_exitMode == 3) {
					defDrawable = new ColorDrawable(0xC0000000);
				} else {
					defDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
				}
				vwCenterInfoBtn1.setBackgroundDrawable(defDrawable);
				vwCenterInfoBtn2.setBackgroundDrawable(defDrawable);
			}

			x = (FrameLayout.LayoutParams) vwTop_Left.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = top_left.top;
			x.leftMargin = top_left.left;
			x.width = top_left.width();
			x.height = top_left.height();
			vwTop_Left.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwTop_Right.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = top_right.top;
			x.leftMargin = top_right.left;
			x.width = top_right.width();
			x.height = top_right.height();
			vwTop_Right.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwBottom_Right.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = bottom_right.top;
			x.leftMargin = bottom_right.left;
			x.width = bottom_right.width();
			x.height = bottom_right.height();
			vwBottom_Right.setLayoutParams(x);

			x = (FrameLayout.LayoutParams) vwBottom_Left.getLayoutParams();
			x.gravity = Gravity.LEFT | Gravity.TOP;
			x.topMargin = bottom_left.top;
			x.leftMargin = bottom_left.left;
			x.width = bottom_left.width();
			x.height = bottom_left.height();
			vwBottom_Left.setLayoutParams(x);

			// Runs every 250 ms, so the exit screen is reset about 8 seconds after the last tap.
			if (SystemClock.elapsedRealtime() - _exitTS >= 8000) {
				resetExitScreen(2);
			}
		}

		public void onCancel(DialogInterface dialog) {
			cleanup();
		}

		@Override
		public void onClick(View v) {
			long l = SystemClock.elapsedRealtime();

			if (_exitMode == 2) {
				BrowserMain.getDeviceSettings(BrowserMain.this).setExitTutorialComplete(true);
				mDialog.dismiss();
				return;
			} else if (_exitMode == 3) {
				if (v.getId() == R.id.center_info_button_1) {
					resetExitScreen(3);
				} else if (v.getId() == R.id.center_info_button_2) {
					startExit();
				}
				return;
			}

			int i;
			if (v.getId() == R.id.top_left) {
				if (_exitMode == 1) {
					vwTop_Left.setBackgroundResource(R.drawable.button_fingerprint_1);
				} else {
					vwTop_Left.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				_exitTL = true;
				_exitTR = false;
				_exitBR = false;
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				i = 0;
			} else if (v.getId() == R.id.top_right && _exitTL && l - _exitTS < 8000) {
				if (_exitMode == 1) {
					vwTop_Right.setBackgroundResource(R.drawable.button_fingerprint_2);
				} else {
					vwTop_Right.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				_exitTR = true;
				_exitBR = false;
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				i = 0;
			} else if (v.getId() == R.id.bottom_right && _exitTR && l - _exitTS < 8000) {
				if (_exitMode == 1) {
					vwBottom_Right.setBackgroundResource(R.drawable.button_fingerprint_3);
				} else {
					vwBottom_Right.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				_exitBR = true;
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				i = 0;
			} else if (v.getId() == R.id.bottom_left && _exitBR && l - _exitTS < 8000) {
				if (_exitMode == 1) {
					vwBottom_Left.setBackgroundResource(R.drawable.button_fingerprint_4);
				} else {
					vwBottom_Left.setBackgroundDrawable(new ColorDrawable(0x0));
				}
				com.cyroria.kioware.client.mobile.app.support.Utils.chirp();
				// A completed sequence moves to the next mode; in mode 2 any tap marks the
				// tutorial complete and closes it.
				_exitMode++;
				_attempts = 0;
				i = 2;
			} else if ((++_attempts) >= 3) {
				_exitMode = 3;
				_attempts = 0;
				i = 2;
			} else
				i = 2;
			_exitTS = l;
			resetExitScreen(i);
		}

		public void onDismiss(DialogInterface dialog) {
			cleanup();
		}

		@Override
		public void onShow(DialogInterface dialog) {
			vwExitutorial = (FrameLayout) mDialog.findViewById(R.id.exitutorial);
			vwTopTBCover = vwExitutorial.findViewById(R.id.top_tb_cover);
			vwBottomBRCover = vwExitutorial.findViewById(R.id.bottom_br_cover);
			vwCenterInfo = vwExitutorial.findViewById(R.id.center_info);
			vwCenterInfoBtn1 = vwExitutorial.findViewById(R.id.center_info_button_1);
			vwCenterInfoBtn2 = vwExitutorial.findViewById(R.id.center_info_button_2);
			vwTop_Left = vwExitutorial.findViewById(R.id.top_left);
			vwTop_Right = vwExitutorial.findViewById(R.id.top_right);
			vwBottom_Right = vwExitutorial.findViewById(R.id.bottom_right);
			vwBottom_Left = vwExitutorial.findViewById(R.id.bottom_left);

			vwTop_Left.setOnClickListener(this);
			vwTop_Right.setOnClickListener(this);
			vwBottom_Right.setOnClickListener(this);
			vwBottom_Left.setOnClickListener(this);

			_prevLeftTouchArea = getTouchArea().left;

			vwExitutorial.setOnClickListener(this);
			vwTopTBCover.setOnClickListener(this);
			vwBottomBRCover.setOnClickListener(this);
			vwCenterInfo.setOnClickListener(this);
			vwCenterInfoBtn1.setOnClickListener(this);
			vwCenterInfoBtn2.setOnClickListener(this);

			getHndlrTimers(BrowserMain.this).post(mUpdateLayout);
			getHndlrTimers(BrowserMain.this).post(mKeepSessionAlive);

			boolean bImmersiveModeEnabled = getKWCSettings(BrowserMain.this).getImmersiveModeEnabled();

			if (!bImmersiveModeEnabled) {
				return;
			}

			// The field lookup throws where sticky immersive mode is missing, so the flags below
			// are set only where it exists.
			try {
				// throws where the platform has no sticky immersive mode
				View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
				mWindow
						.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

				mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(
						new View.OnSystemUiVisibilityChangeListener() {
							@Override
							public void onSystemUiVisibilityChange(int arg0) {

								// The flags are set again on every system UI change so the
								// navigation bar is hidden again after it appears.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										int uiFlags =
												View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
														| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

										getWindow2(ExitTutorial.this).getDecorView()
												.setSystemUiVisibility(uiFlags);
									}
								});
							}
						});
			} catch (Exception ex) {
				Utils.LogErr(ex);
			}
		}

		public void showExitTutorial() {

			File exitFile = new File(Utils.getStorageDir(), "forceexittutorial.txt");

			/*
			 * not shown in single app mode, nor once completed unless forceexittutorial.txt exists
			 */
			if (getKWCSettings(BrowserMain.this).getSingleAppModeEnabled()
					|| (!exitFile.exists() && getDeviceSettings(BrowserMain.this)
							.getExitTutorialComplete())) {
				return;
			}

			/* create */
			mDialog = new Dialog(BrowserMain.this, R.style.KWTheme_Holo);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Only debug builds can close the dialog with back; otherwise it ends only through the
			// tap sequence.
			mDialog.setCancelable(Utils.isDebugMode() ? true : false);

			mWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.gravity = Gravity.CENTER;
			int flags =
					lp.flags
							& ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			lp.flags = flags;
			mWindow.setAttributes(lp);
			mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			File geFile3 = new File(Utils.getStorageDir(), "notfullscreen.txt");
			// notfullscreen.txt in the storage directory keeps the status bar visible over the
			// dialog.
			if (!geFile3.exists()) {
				mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			mWindow.setBackgroundDrawable(new ColorDrawable(0x0));
			mDialog.setContentView(R.layout.exitutorial);
			mDialog.setOnShowListener(this);
			mDialog.setOnCancelListener(this);
			mDialog.setOnDismissListener(this);

			/* show it */
			mDialog.show();
		}
	}

	public class KWWedge {

		Object wedgeLock = new Object();
		SparseArray<KeyBoardWedge> mWedges = new SparseArray<KeyBoardWedge>();
		Map<String, List<Integer>> cachedDeviceNames = new HashMap<String, List<Integer>>();

		/**
		 * Returns null for a name never seen by the key listener, and an empty list for a known
		 * device with no finished codes; reading the codes also resets each device's status.
		 */
		public List<String> getCodesByName(String deviceName) {
			synchronized (wedgeLock) {
				List<Integer> ids = cachedDeviceNames.get(deviceName);
				if (ids != null) {
					List<String> keyCodes = new ArrayList<String>();

					for (int i = 0; i < ids.size(); i++) {
						keyCodes.addAll(mWedges.get(ids.get(i)).getAndClearCodes());
					}

					return keyCodes;
				} else {
					return null;
				}
			}
		}

		/**
		 * 
		 * @return 0 - ok 1 - buffer cleared
		 */
		public int getStatus(String deviceName) {
			synchronized (wedgeLock) {
				int status = 0;

				List<Integer> ids = cachedDeviceNames.get(deviceName);
				if (ids != null) {
					int tmpStat;
					for (int i = 0; i < ids.size(); i++) {
						tmpStat = mWedges.get(ids.get(i)).getStatus();
						if (tmpStat > status) {
							status = tmpStat;
						}
					}
				}

				return status;
			}
		}

		/**
		 * True if any device under the name has a finished code or partial input not yet ended.
		 */
		public boolean hasBuffer(String deviceName) {
			synchronized (wedgeLock) {
				List<Integer> ids = cachedDeviceNames.get(deviceName);
				if (ids != null) {
					for (int i = 0; i < ids.size(); i++) {
						if (mWedges.get(ids.get(i)).hasBuffer()) {
							return true;
						}
					}
				} else {
					return false;
				}
			}
			return false;
		}

		View.OnKeyListener key = new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				synchronized (wedgeLock) {
					int id = arg2.getDeviceId();

					List<KeyboardWedge> list = getKWCSettings(BrowserMain.this).getKeyboardWedgeList();

					// Events with a negative device id come from no physical device and are left
					// to normal handling.
					if (id <= -1) {
						return false;
					} else if (list == null || list.size() == 0) {
						return false;
					} else {
						InputDevice dev = arg2.getDevice();

						if (dev == null) {
							return false;
						}

						String devName = dev.getName();
						if (devName == null) {
							devName = UNKNOWN_DEVICE_NAME;
						}

						// Only the first configured entry whose device name matches handles the
						// key, and a handled key is consumed so it never reaches the view.
						for (KeyboardWedge e : list) {
							if (devName.equals(e.getDeviceName())) {
								// One wedge is kept per device id and keeps the first matching
								// entry it was built with, even if the settings list changes
								// later.
								KeyBoardWedge w = mWedges.get(id);

								if (w == null) {
									w = new KeyBoardWedge(e);
									mWedges.put(id, w);
								}

								List<Integer> name = cachedDeviceNames.get(devName);
								if (name == null) {
									name = new ArrayList<Integer>();
									cachedDeviceNames.put(devName, name);
								}
								if (!name.contains(dev.getId())) {
									name.add(dev.getId());
								}

								// The device id is also filed under the alias, so getCodesByName,
								// getStatus and hasBuffer answer for either the device name or the
								// alias.
								if (!devName.equals(e.getAlias())) {
									name = cachedDeviceNames.get(e.getAlias());
									if (name == null) {
										name = new ArrayList<Integer>();
										cachedDeviceNames.put(e.getAlias(), name);
									}
									if (!name.contains(dev.getId())) {
										name.add(dev.getId());
									}
								}

								w.onKey(arg2);
								return true;
							}
						}

						return false;
					}
				}
			}

		};

		/**
		 * A KeyBoardWedge for each device
		 */
		class KeyBoardWedge {
			public static final int STATUS_OK = 0;
			public static final int STATUS_BUFFER_CLEARED = 1;

			List<String> codes = new ArrayList<String>();
			private KeyListener tkl = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
			private Editable et = Editable.Factory.getInstance().newEditable("");
			private boolean started = false;
			private long lastEventTime = 0;
			private int temp_status = 0;
			private int status = 0;

			private KeyboardWedge mEntry;

			public KeyBoardWedge(KeyboardWedge e) {
				mEntry = e;
			}

			public synchronized List<String> getAndClearCodes() {
				List<String> tmp = codes;
				codes = new ArrayList<String>();

				status = 0;

				return tmp;
			}

			public synchronized int getStatus() {
				return status;
			}

			public synchronized boolean hasBuffer() {
				if (codes.size() > 0) {
					return true;
				} else if (et == null) {
					return false;
				} else if (et.toString().length() > 0) {
					return true;
				} else {
					return false;
				}
			}

			public synchronized void onKey(KeyEvent ev) {
				boolean end_sentinel_found = false;
				boolean start_sentinel_found = false;

				long eventTime = ev.getEventTime();

				// check for timeout
				if ((eventTime - lastEventTime) > mEntry.getTimeout()) {
					// A timeout of zero or less turns the timeout off, so a partial scan is kept
					// however long the gap between keys.
					if (mEntry.getTimeout() > 0) {
						if (et.toString().length() > 0) {
							temp_status = KeyBoardWedge.STATUS_BUFFER_CLEARED;
						}

						resetBuffer();
					}
				}

				lastEventTime = eventTime;

				int stringlen = et.length();
				if (ev.getAction() == KeyEvent.ACTION_DOWN) {
					tkl.onKeyDown(null, et, ev.getKeyCode(), ev);

					// Ctrl+M (scan code 50) gives a carriage return
					if (ev.isCtrlPressed() && ev.getScanCode() == 50) {
						et.append("\r");
					}

					// Ctrl+J (scan code 36) gives a line feed
					if (ev.isCtrlPressed() && ev.getScanCode() == 36) {
						et.append("\n");
					}
				} else if (ev.getAction() == KeyEvent.ACTION_UP) {
					tkl.onKeyUp(null, et, ev.getKeyCode(), ev);
				} else {
					tkl.onKeyOther(null, et, ev);
				}

				// no change
				if (stringlen == et.length()) {
					return;
				}

				String start =
						StringEscapeUtils.unescapeJava(mEntry.getStartSentinel());
				String end = StringEscapeUtils.unescapeJava(mEntry.getEndSentinel());

				boolean has_start = false;

				if (start != null && start.length() > 0) {
					has_start = true;
				}

				if (has_start) {
					// A start sentinel counts only as the newest typed character and only its
					// first character is compared, so a multi-character start sentinel is matched
					// by its first character alone.
					if (et.length() > 0 && start.charAt(0) == et.charAt(et.length() - 1)) {
						start_sentinel_found = true;
					}
				}

				if (end != null && et.length() > 0 && end.length() > 0) {
					// The end sentinel may sit anywhere in the buffer, and the whole buffer, end
					// sentinel included, becomes the code.
					if (et.toString().contains(end)) {
						end_sentinel_found = true;
					}
				}

				// no start sentinel means we can safely start collecting
				if (!has_start) {
					started = true;
				}

				// a new start sentinel resets the buffer, wherever we are in collecting
				if (start_sentinel_found) {
					// Taken before the reset because the length includes the sentinel character
					// just typed; a length of 1 means the buffer held nothing else, so only a
					// longer buffer reports a cleared status.
					int tmp_length = et.toString().length();

					resetBuffer();
					started = true;
					if (start != null && start.length() > 0) {
						if (tmp_length > 1) {
							temp_status = KeyBoardWedge.STATUS_BUFFER_CLEARED;
						}
					} else {
						if (tmp_length > 0) {
							temp_status = KeyBoardWedge.STATUS_BUFFER_CLEARED;
						}
					}
				}

				if (end_sentinel_found && started) {
					String tmp = et.toString();

					if (start != null && start.length() > 0) {
						// The reset dropped the start sentinel from the buffer, so its first
						// character is put back in front of the delivered code.
						tmp = start.charAt(0) + tmp;
					}

					codes.add(tmp);
					// The cleared status is held in temp_status until a full code is delivered,
					// then published with it; getAndClearCodes sets it back to 0.
					status = temp_status;
					temp_status = STATUS_OK;

					resetBuffer();
				}
			}

			public synchronized void resetBuffer() {
				// A new listener is made with the new buffer so no meta-key state from the dropped
				// scan carries over.
				tkl = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);
				et = Editable.Factory.getInstance().newEditable("");
				started = false;
			}
		}
	}
}
