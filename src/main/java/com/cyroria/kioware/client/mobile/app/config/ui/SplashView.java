/*
 * Shows a splash layout with version and status text, and swaps in custom logo and background PNGs
 * from the app storage directory only when their MD5 matches a stored hash. doCustomSplashImages
 * runs in two phases. If the marker file ssoue.dat exists, it deletes it, hashes whichever of the
 * four PNGs are present, writes the name-to-hash map as JSON through Internal.CCEP32 into
 * ssoe.dat. It then reads ssoe.dat back through Internal.CCDP32 and applies each image whose
 * current hash still matches. A file changed after the last marker is therefore ignored until a
 * new marker appears.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.internal.Internal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SplashView extends RelativeLayout {

	/**
	 * Writes only in debug mode, with the class name as prefix.
	 */
	private static void debugLog(String msg) {
		if (!Utils.isDebugMode()) return;
		Utils.LogDebug("SplashView: " + msg);
	}

	/**
	 * Only ever replaces images the caller has already set, never clears them; a throwable in the
	 * first phase logs and returns before any image is applied.
	 */
	@SuppressWarnings("deprecation")
	public static void doCustomSplashImages(Context context, ImageView logo, ImageView background) {

		try {
			final File splash_ssoue_file = new File(Utils.getStorageDir(), "ssoue.dat");

			// The splash hashes are regenerated only while the 'ssoue.dat' marker exists; the marker is consumed here.
			if (splash_ssoue_file.exists() && splash_ssoue_file.isFile()) {
				// The marker is deleted before hashing, so even a failure further on does not
				// repeat this phase on the next call.
				splash_ssoue_file.delete();

				// Keys are the file names without ".png"; a missing file leaves its key out, and
				// an absent key later means that image keeps its default.
				final Map<String, String> map = new HashMap<String, String>(4);

				final File storageLogo = new File(Utils.getStorageDir(), "splash_logo.png");
				if (storageLogo.exists() && storageLogo.isFile()) {

					// Timing feeds only the debug log: (t2 - t1) / 1000000. turns nanoseconds into
					// milliseconds, e.g. 2500000 ns is logged as 2.5 ms.
					long t1 = System.nanoTime();
					final String md5s_l = Utils.MD5(storageLogo);
					long t2 = System.nanoTime();

					map.put("splash_logo", md5s_l);

					debugLog("'splash_logo' - " + md5s_l + " (" + Double.toString((t2 - t1) / 1000000.) + " ms)");
				}

				final File storageBackground = new File(Utils.getStorageDir(), "splash_background.png");
				if (storageBackground.exists() && storageBackground.isFile()) {

					long t1 = System.nanoTime();
					final String md5s_b = Utils.MD5(storageBackground);
					long t2 = System.nanoTime();

					map.put("splash_background", md5s_b);

					debugLog("'splash_background' - " + md5s_b + " (" + Double.toString((t2 - t1) / 1000000.) + " ms)");
				}

				final File storageBackgroundPortrait = new File(Utils.getStorageDir(), "splash_background_portrait.png");
				if (storageBackgroundPortrait.exists() && storageBackgroundPortrait.isFile()) {

					long t1 = System.nanoTime();
					final String md5s = Utils.MD5(storageBackgroundPortrait);
					long t2 = System.nanoTime();

					map.put("splash_background_portrait", md5s);

					debugLog("'splash_background_portrait' - " + md5s + " (" + Double.toString((t2 - t1) / 1000000.) + " ms)");
				}

				final File storageBackgroundLandscape = new File(Utils.getStorageDir(), "splash_background_landscape.png");
				if (storageBackgroundLandscape.exists() && storageBackgroundLandscape.isFile()) {

					long t1 = System.nanoTime();
					final String md5s = Utils.MD5(storageBackgroundLandscape);
					long t2 = System.nanoTime();

					map.put("splash_background_landscape", md5s);

					debugLog("'splash_background_landscape' - " + md5s + " (" + Double.toString((t2 - t1) / 1000000.) + " ms)");
				}

				// The map is written as JSON, e.g. one entry per present file under keys such as
				// "splash_logo", and the UTF-8 bytes go through Internal.CCEP32 with 1 and 16
				// before storing.
				final Gson gson = Utils.getNewGson(false, false);
				final String current_md5s = gson.toJson(map);

				final byte[] bytes;
				try {
					// UTF-8 is always supported on Java, but the checked exception must be
					// handled; if it happened, the method would return without reading any record.
					bytes = Internal.CCEP32(current_md5s.getBytes("utf-8"), 1, 16);
				} catch (UnsupportedEncodingException ex) {
					Utils.LogErr("SplashView: Error while writing splash details.", ex);
					return;
				}

				final File splash_ssoe_file = new File(Utils.getStorageDir(), "ssoe.dat");
				if (splash_ssoe_file.exists() && splash_ssoe_file.isFile()) {
					splash_ssoe_file.delete();
				}

				BufferedOutputStream bos = null;
				try {
					// If writing fails, the stream is closed and the method still goes on to the
					// reading phase with whatever ssoe.dat then holds.
					bos = new BufferedOutputStream(new FileOutputStream(splash_ssoe_file));
					bos.write(bytes);
					bos.flush();
					bos.close();
				}
				catch (IOException ex) {

					if (bos != null) {
						try { bos.close(); }
						catch (IOException e1) {}
					}
				}
			}

		} catch (Throwable t) {
			Utils.LogErr("SplashView: Error while loading splash images.", t);
			return;
		}

		// Runs on every call, marker or not, so each display checks the files against the last
		// stored hashes.
		try {
			final File splash_serialization_file = new File(Utils.getStorageDir(), "ssoe.dat");

			if (splash_serialization_file.exists() && splash_serialization_file.isFile()) {

				BufferedInputStream bis = null;
				try {
					bis = new BufferedInputStream(new FileInputStream(splash_serialization_file));

					// The buffer is sized to the whole file, which is then passed through
					// Internal.CCDP32 and parsed as UTF-8 JSON into a string map.
					final byte[] bytes = new byte[(int) splash_serialization_file.length()];
					bis.read(bytes);
					bis.close();

					final String current_md5s = new String(Internal.CCDP32(bytes), "utf-8");

					final Gson gson = Utils.getNewGson();
					final HashMap<String, String> map = gson.fromJson(current_md5s,
							new TypeToken<HashMap<String, String>>() {}.getType());

					// An empty or null record means no custom image is applied.
					if (map == null || map.isEmpty()) return;

					// An image is applied only if its key is recorded, the file exists and its MD5
					// equals the stored value, ignoring case.
					if (map.containsKey("splash_logo") && map.get("splash_logo") != null) {
						final File file = new File(Utils.getStorageDir(), "splash_logo.png");

						if (file.exists() && file.isFile()) {
							final String new_hash = Utils.MD5(file);

							if (new_hash.equalsIgnoreCase(map.get("splash_logo"))) {

								debugLog("'splash_logo' - " + new_hash + " -> " + map.get("splash_logo"));
								logo.setImageURI(Uri.fromFile(file));
							}
						}
					}

					// oid stays 0 if detection fails, which skips both orientation-specific
					// backgrounds and falls through to the generic one.
					int oid = 0;
					try {
						final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
						// Rotation 0 and 180 count as portrait, 90 and 270 as landscape; this is
						// used only when the configuration gives no orientation.
						switch (wm.getDefaultDisplay().getRotation()) {

							case Surface.ROTATION_0:
								oid = Configuration.ORIENTATION_PORTRAIT;
								break;
							case Surface.ROTATION_90:
								oid = Configuration.ORIENTATION_LANDSCAPE;
								break;
							case Surface.ROTATION_180:
								oid = Configuration.ORIENTATION_PORTRAIT;
								break;
							case Surface.ROTATION_270:
								oid = Configuration.ORIENTATION_LANDSCAPE;
								break;
						}
						// A portrait or landscape configuration overrides the rotation guess; e.g.
						// rotation 90 with a portrait configuration gives portrait.
						final int cfgOrientation = context.getResources().getConfiguration().orientation;
						if (cfgOrientation == Configuration.ORIENTATION_PORTRAIT || cfgOrientation == Configuration.ORIENTATION_LANDSCAPE) {
							oid = cfgOrientation;
						}

						debugLog("Orientation detected: " + Integer.toString(oid));

					} catch (Throwable t) {
						Utils.LogErr("SplashView: Error while detecting orientation.", t);
						oid = 0;
					}

					// Once a landscape hash is recorded, that file alone decides: a missing or
					// mismatching file returns without trying splash_background.png.
					if (oid == Configuration.ORIENTATION_LANDSCAPE && map.containsKey("splash_background_landscape") && map.get("splash_background_landscape") != null) {
						final File file = new File(Utils.getStorageDir(), "splash_background_landscape.png");

						if (file.exists() && file.isFile()) {
							final String new_hash = Utils.MD5(file);

							if (new_hash.equalsIgnoreCase(map.get("splash_background_landscape"))) {

								debugLog("'splash_background_landscape' - " + new_hash + " -> " + map.get("splash_background_landscape"));
								background.setImageURI(Uri.fromFile(file));
								return;
							}
						}
						return;
					}

					// The same rule holds for portrait: a recorded but unmatched portrait hash
					// keeps the default background.
					if (oid == Configuration.ORIENTATION_PORTRAIT && map.containsKey("splash_background_portrait") && map.get("splash_background_portrait") != null) {
						final File file = new File(Utils.getStorageDir(), "splash_background_portrait.png");

						if (file.exists() && file.isFile()) {
							final String new_hash = Utils.MD5(file);

							if (new_hash.equalsIgnoreCase(map.get("splash_background_portrait"))) {

								debugLog("'splash_background_portrait' - " + new_hash + " -> " + map.get("splash_background_portrait"));
								background.setImageURI(Uri.fromFile(file));
								return;
							}
						}
						return;
					}

					// Reached when the orientation is unknown or no hash was recorded for the
					// current orientation.
					if (map.containsKey("splash_background") && map.get("splash_background") != null) {
						final File file = new File(Utils.getStorageDir(), "splash_background.png");

						if (file.exists() && file.isFile()) {
							final String new_hash = Utils.MD5(file);

							if (new_hash.equalsIgnoreCase(map.get("splash_background"))) {

								debugLog("'splash_background' - " + new_hash + " -> " + map.get("splash_background"));
								background.setImageURI(Uri.fromFile(file));
							}
						}
					}

				} catch (IOException e) {

					// A read error closes the stream and is logged; other throwables go to the
					// outer catch, and the defaults stay in place.
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException ex) {}
					}

					Utils.LogErr("SplashView: Error while loading splash details.", e);
				}
			}
		} catch (Throwable t) {
			Utils.LogErr("SplashView: Error while loading splash images.", t);
		}
	}

	/**
	 * Every constructor inflates the layout and runs the file check, so creating a SplashView
	 * reads storage files on the calling thread.
	 */
	public SplashView(Context context) {
		super(context);
		this.init(context);
	}

	/**
	 * Built-in drawables are set before doCustomSplashImages so that custom files can override
	 * them; the version label uses the exit_version id inside splash_view.
	 */
	private void init(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(AppResources.layout.splash_view, this);

		final TextView verTextView = (TextView) findViewById(AppResources.id.exit_version);
		final String verName = "Version: " + Utils.getVersionName();
		verTextView.setText(verName);

		final ImageView logo = (ImageView) findViewById(AppResources.id.splash_logo);
		final ImageView background = (ImageView) findViewById(AppResources.id.splash_background);

		if (SystemAppUtils.DEFAULT.isAvailable()) {
			logo.setImageResource(AppResources.drawable.logo_kwos);
			background.setImageResource(AppResources.drawable.splash_background_kwos);
		}

		doCustomSplashImages(context, logo, background);
	}

	/**
	 * Finds the status TextView on each call; resID is used as a string resource.
	 */
	public void setStatus(int resID) {
		((TextView) this.findViewById(AppResources.id.splashpage_status)).setText(resID);
	}

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init(context);
	}
}
