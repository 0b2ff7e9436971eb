/*
 * Supplies toolbar button icons, each held per state and loaded lazily on first use. A state's
 * drawable comes from a PNG named for it in the "Toolbar" folder under Utils.getStorageDir() when
 * external media is mounted and the file exists. Failing that it uses an app's launcher icon when
 * the state names a component, and otherwise a bundled resource. Static items are registered in
 * mValues under integer type keys, and getCustomButtonDrawable consults that map or builds icons
 * from button settings. clearCaches drops all loaded drawables and the cached title so the next
 * access reloads them. getDefaultTitle reads the first line of title.txt from the same folder.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class ToolbarSkinItems { 
 public	static final ToolbarSkinItems Back = new ToolbarSkinItems("back_e.png", "back_d.png", R.drawable.back, R.drawable.back_disabled); 
 public	static final ToolbarSkinItems Forward = new ToolbarSkinItems("forward_e.png", "forward_d.png", R.drawable.forward, R.drawable.forward_disabled); 
 public	static final ToolbarSkinItems Home = new ToolbarSkinItems("home.png", "home.png", R.drawable.home, R.drawable.home);
 public static final ToolbarSkinItems Refresh = new ToolbarSkinItems("refresh.png", "refresh.png", R.drawable.refresh,R.drawable.refresh);
 public static final ToolbarSkinItems Logoff = new ToolbarSkinItems("logoff.png", "logoff.png", R.drawable.logout,R.drawable.logout);
 public static final ToolbarSkinItems Console = new ToolbarSkinItems("jsconsole.png","jsconsole.png", R.drawable.jsconsole,R.drawable.jsconsole);
 /**
  * Logo is not final because the static block below picks its bundled fallback at class load.
  * Static initializers run in textual order, so Logo is assigned before the mValues block
  * registers it.
  */
 public static ToolbarSkinItems Logo;
 static {
  if (SystemAppUtils.DEFAULT.isAvailable())
   Logo = new ToolbarSkinItems("logo.png", "logo.png", R.drawable.launcher_kwos,R.drawable.launcher_kwos);
  else
   Logo = new ToolbarSkinItems("logo.png", "logo.png", R.drawable.launcher,
     R.drawable.launcher);
 }
 public static final ToolbarSkinItems Brightness = new ToolbarSkinItems("brightness.png","brightness.png", R.drawable.brightness,R.drawable.brightness);
 public static final ToolbarSkinItems Logcat = new ToolbarSkinItems("logcat.png", "logcat.png",R.drawable.logcat,R.drawable.logcat);
 public static final ToolbarSkinItems Link = new ToolbarSkinItems("link.png","link.png", R.drawable.link,R.drawable.link);
 /**
  * Image names are empty, so these three states always resolve from bundled resources and never
  * from the skin folder. KIOCALL_OFFCALL shares key 0 with ENABLED, so getDrawable() returns the
  * place-call icon.
  */
 public static final ToolbarSkinItems KioCall = new ToolbarSkinItems(new StateEntry(States.KIOCALL_OFFCALL, "",R.drawable.placecall), new StateEntry(States.KIOCALL_ONCALL, "",R.drawable.endcall), new StateEntry(States.KIOCALL_OFFLINE, "",R.drawable.nocall));
 /**
  * The empty image names here, on SystemTime and on WiFi mean these always use their bundled
  * resource.
  */
 public static final ToolbarSkinItems DisplayLogo = new ToolbarSkinItems("","",R.drawable.ic_displaylogo,R.drawable.ic_displaylogo);
 public static final ToolbarSkinItems AddressBar = new ToolbarSkinItems("enableaddressbar.png", "enableaddressbar.png", R.drawable.enableaddressbar, R.drawable.enableaddressbar);
 public static final ToolbarSkinItems SystemTime = new ToolbarSkinItems("", "", R.drawable.ic_systemtime, R.drawable.ic_systemtime);
 public static final ToolbarSkinItems WiFi = new ToolbarSkinItems("", "", R.drawable.wifi, R.drawable.wifi);
 public static final ToolbarSkinItems BatteryIndicator = new ToolbarSkinItems("battery.png","battery.png", R.drawable.battery, R.drawable.battery);   
  
    
 /**
  * Registry from button type id to item, read and written under its own monitor. Keys 0 to 14 are
  * the built-in buttons and android.R.id.home maps to Logo. getCustomButtonDrawable can add or
  * overwrite entries at runtime for app buttons.
  */
 private static final HashMap<Integer, ToolbarSkinItems> mValues = new HashMap<Integer, ToolbarSkinItems>(15); 
 
 static { 
 	mValues.put(0,Back); 
 	mValues.put(1,Forward); 
 	mValues.put(2,Home); 
 	mValues.put(3,Refresh); 
 	mValues.put(4,Logoff); 
 	mValues.put(5,Console); 
 	mValues.put(6,Brightness); 
  mValues.put(7, Logcat); 
 	mValues.put(8,Link); 
 	mValues.put(9, KioCall); 
 	mValues.put(10, DisplayLogo); 
 	mValues.put(11,AddressBar); 
 	mValues.put(12,SystemTime); 
 	mValues.put(13,BatteryIndicator); 
 	mValues.put(14,WiFi);
 	mValues.put(android.R.id.home,Logo);
 } 
    
    /**
     * The KioCall constants reuse the values 0 and 1 of ENABLED and DISABLED, so both sets index
     * the same per-item map keys.
     */
    public static class States {
      public static final int ENABLED = 0;
      public static final int DISABLED = 1;
      public static final int KIOCALL_OFFCALL = 0;
      public static final int KIOCALL_ONCALL = 1;
      public static final int KIOCALL_OFFLINE = 2;
    }
    
    /**
     * A state image is described either by imageRes or by imageComponentName, with the other left
     * 0 or null. The drawable field is the lazily loaded cache, and null means not yet loaded.
     */
    private static class StateEntry {
      public int state;
      public String imageName;
      public int imageRes;
      public ComponentName imageComponentName;
      public Drawable drawable;
      public StateEntry(int state, String imageName, int imageRes) {
        this.state = state;
        this.imageName = imageName;
        this.imageRes = imageRes;
        this.imageComponentName = null;
      }
      public StateEntry(int state, String imageName, ComponentName imageComponentName) {
        this.state = state;
        this.imageName = imageName;
        this.imageComponentName = imageComponentName;
        this.imageRes = 0;
      }
    }
    private final HashMap<Integer, StateEntry> mStates;
    /**
     * Becomes true once a load ran while media was mounted, and only clearCaches resets it. A
     * cache built while media was unmounted is therefore rebuilt once media becomes mounted.
     */
    private boolean cachedMediaMounted;
    
    private ToolbarSkinItems(String enabledImgName, String disabledImgName, int enabledFallbackImgRes, int disabledFallbackImgRes) {
      mStates = new HashMap<Integer, StateEntry>(2);
      mStates.put(States.ENABLED, new StateEntry(States.ENABLED, enabledImgName, enabledFallbackImgRes));
      mStates.put(States.DISABLED, new StateEntry(States.DISABLED, disabledImgName, disabledFallbackImgRes));
    }
    /**
     * Null entries are skipped, and a later entry with the same state replaces an earlier one.
     */
    private ToolbarSkinItems(StateEntry... states) {
      mStates = new HashMap<Integer, StateEntry>((states == null) ? 0 : states.length);
      if (states == null) return;
      for (StateEntry e : states) {
        if (e == null) continue;
        mStates.put(e.state, e);
      }
      clearStateCaches();
    }
    /**
     * The existing drawables are kept only when every state is loaded and the cache was either
     * built with media mounted or media is still unmounted. Example: icons loaded with no media
     * leave cachedMediaMounted false; after media mounts, the condition fails and every state
     * reloads from the skin folder.
     */
    private void checkCache() {
      synchronized (this) {
        final boolean mediaMounted = isMediaMounted();
        if (cachedMediaMounted || !mediaMounted) {
          // Reload only when some state has no drawable yet
          boolean reload = false;
          for (StateEntry e : mStates.values()) {
            if ((e.drawable == null)) {
              // A single missing drawable clears all states, so the whole set is resolved again
              // together.
              clearStateCaches();
              reload = true;
              break;
            }
          }
          if (!reload) return;
        }
        
        File localSkin = null;
        if (mediaMounted) {
          cachedMediaMounted = mediaMounted;
          final File storageDir = Utils.getStorageDir();
          // Only the storage directory is created here. The Toolbar folder must already exist for
          // skin files to be used.
          if (storageDir.exists() || storageDir.mkdirs()) {
            final File skinsFolder = new File(storageDir, "Toolbar");
            if (skinsFolder.exists())
              localSkin = skinsFolder;
          }
        }
        for (StateEntry e : mStates.values()) {
          // A skin file is considered only when a skin folder was found and the state has a
          // non-empty image name.
          final File f = ((localSkin == null) || (e.imageName == null) || (e.imageName.length() < 1)) ? null : new File(localSkin, e.imageName);
          if ((f == null) || !f.exists() || !f.isFile()) {
            // The app icon is tried first. imageRes is used when there is no component name or
            // getAppIconDrawable returned null, which happens only without a PackageManager.
            if ((e.imageComponentName == null) || null == (e.drawable = getAppIconDrawable(e.imageComponentName)))
              e.drawable = KioWareApplication.getAppContext().getResources().getDrawable(e.imageRes);
          } else {
            e.drawable = new BitmapDrawable(f.getPath());
          }
        }
      }
    }
    private void clearStateCaches() {
      synchronized (this) {
        for (StateEntry e : mStates.values())
          e.drawable = null;
      }
    }
    /**
     * Also forces getDefaultTitle to reread title.txt. Locks are taken as mValues then item, the
     * same order getCustomButtonDrawable uses when it calls getDrawable under the mValues lock.
     */
    static void clearCaches() {
      cacheDefaultTitle = null;
      synchronized (mValues) {
        for (ToolbarSkinItems item : mValues.values()) {
          synchronized (item) {
            item.clearStateCaches();
            item.cachedMediaMounted = false;
          }
        }
      }
    }
   
     /**
      * Resolves the explicit component as an activity and loads its icon. Load errors are
      * swallowed and a missing result becomes the system default app icon, so null is returned
      * only when there is no PackageManager.
      */
     public static Drawable getAppIconDrawable(ComponentName componentName) {
      PackageManager pm = KioWareApplication.getAppContext().getPackageManager();
      if (pm == null) return null;
      
      Intent i = new Intent();
      i.setComponent(componentName);
      ResolveInfo resolve = pm.resolveActivity(i, 0);
      
      Drawable d = null;
      if (resolve != null)
        try {
          d = resolve.loadIcon(pm);
        } catch (Throwable ex) { }
      if (d == null)
        d = KioWareApplication.getAppContext().getResources().getDrawable(android.R.drawable.sym_def_app_icon);
      return d;  
    }
    
   /**
    * Any exception while querying storage state is logged and treated as not mounted.
    */
   public static boolean isMediaMounted() {
       try {
           return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
       } catch (Exception e) {
           Utils.LogErr(e);
           return false;
       }
   }
    
   
    
    public Drawable getDrawable() {
      return getDrawable(States.ENABLED);
    }
    /**
     * Builds the skin-folder path whether or not the file exists or media is mounted, e.g. Back in
     * state ENABLED gives <storage dir>/Toolbar/back_e.png. It returns null when the state's image
     * name is empty.
     */
    public String getIconUrl(int state) {
      checkCache();
      final StateEntry e = mStates.get(state);
      final File storageDir = Utils.getStorageDir();
      final File localSkin = new File(storageDir, "Toolbar");
      final File f = ((localSkin == null) || (e.imageName == null) || (e.imageName.length() < 1)) ? null : new File(localSkin, e.imageName);
      if (f == null) return null;
      return f.getAbsolutePath();
    }
    /**
     * Returns null for a state this item has no entry for, e.g. state 2 on a two-state item.
     */
    public Drawable getDrawable(int state) {
      checkCache();
      final StateEntry e = mStates.get(state);
      if (e == null) return null;
      return e.drawable;
    }
    
    
    /**
     * Null means not yet read or unavailable, so a missing folder or file is checked again on
     * every call. An empty string is a cached result.
     */
    private static String cacheDefaultTitle = null;
    public static String getDefaultTitle() {
      if (null != cacheDefaultTitle) return cacheDefaultTitle;
      
      cacheDefaultTitle = null;
      if (ToolbarSkinItems.isMediaMounted()) {
        final File storageDir = Utils.getStorageDir();
        if (storageDir.exists() || storageDir.mkdirs()) {
          final File skinsFolder = new File(storageDir, "Toolbar");
          if (skinsFolder.exists()) {
            final File titleFile = new File(skinsFolder, "title.txt");
            if (titleFile.exists()) {
              try {
                final BufferedReader in = new BufferedReader(new FileReader(titleFile));
                cacheDefaultTitle = in.readLine();
                in.close();
                // readLine gives null for an empty file; storing an empty string caches that
                // result instead of rereading on each call.
                if (cacheDefaultTitle == null) {
                  cacheDefaultTitle = "";
                }
              } catch (FileNotFoundException e) { 
                Utils.LogDefault(e);
                cacheDefaultTitle = null; 
              } catch (IOException e) {
                Utils.LogDefault(e);
                cacheDefaultTitle = null;
              }
            }
          }
        }
      }
        
      return cacheDefaultTitle;
    }
    
 
	/**
	 * Without override, a type registered in mValues is served from its skin item. Otherwise the
	 * icon follows btn's type: a non-empty custom image path from the settings is loaded with
	 * Drawable.createFromPath, else a bundled vector resource is used. The whole lookup holds the
	 * mValues lock.
	 */
	public static Drawable getCustomButtonDrawable(int type, int state,
			LegacySettings.ToolbarButton btn, boolean override) {
		synchronized (ToolbarSkinItems.mValues) {
			if (!override) {
				ToolbarSkinItems item = mValues.get(type);
				if (item != null) {
					return item.getDrawable(state);
				} 
			}
			String custImgPath;
			String[] appName;
			ToolbarSkinItems item;

			// btn must be non-null here, because this switch is reached whenever override is true
			// or the type isn't registered.
			switch (btn.getType()) {

			case BACK_BUTTON:
				custImgPath = btn.getIndBtn().getNotLoadingImgURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_back, null);
				}
			case FORWARD_BUTTON:
				custImgPath = btn.getIndBtn().getNotLoadingImgURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_forward, null);
				}
			case REFRESH_BUTTON:
				custImgPath = btn.getIndBtn().getNotLoadingImgURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_refresh, null);
				}
			case LOGOUT_BUTTON:
				custImgPath = btn.getNavBtn().getImageURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_logout, null);
				}
			case HOME_BUTTON:
				custImgPath = btn.getNavBtn().getImageURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_home, null);
				}
			case URL_LINK_BUTTON:
				return VectorDrawableCompat.create(KioWareApplication
						.getAppContext().getResources(),
						R.drawable.ct_toolbar_customlink, null);
			// Without a custom image, the app setting is expected as "package/class". Exactly two
			// parts become a ComponentName whose launcher icon is used for both states, and any
			// other shape falls back to the link resource.
			case APP_BUTTON:
				custImgPath = btn.getAppBtn().getCustomImgName();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					appName = btn.getAppBtn().getApp().split("/");
					if (appName != null && appName.length == 2) {
						item = new ToolbarSkinItems(new StateEntry(
								States.ENABLED, "", new ComponentName(
										appName[0], appName[1])),
								new StateEntry(States.DISABLED, "",
										new ComponentName(appName[0],
												appName[1])));
						// The new item overwrites whatever was registered under this type. Later
						// calls without override reuse it instead of rebuilding it.
						mValues.put(type, item);
					} else {
						item = new ToolbarSkinItems(new StateEntry(
								States.ENABLED, "", R.drawable.link),
								new StateEntry(States.DISABLED, "",
										R.drawable.link));
						mValues.put(type, item);
					}
					return item.getDrawable(state);
				}
			case KIOCALL_BUTTON:
				custImgPath = btn.getKioCallBtn().getPlaceCallImg();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_phone, null);
				}
			case JS_CONSOLE_BUTTON:
				custImgPath = btn.getNavBtn().getImageURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_jsconsole, null);
				}
			case LOGCAT_VIEWER_BUTTON:
				custImgPath = btn.getNavBtn().getImageURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_logcat, null);
				}
			case BRIGHTNESS:
				custImgPath = btn.getNavBtn().getImageURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_brightness, null);
				}
			case SYSTEM_TIME:
				return VectorDrawableCompat.create(KioWareApplication
						.getAppContext().getResources(),
						R.drawable.ct_toolbar_systemtime, null);
			// WiFi and the address bar go through their skin items, so the address bar can be
			// skinned by enableaddressbar.png while WiFi always uses its resource.
			case WIFI:
				return WiFi.getDrawable();
			case BATTERY_INDICATOR:
				return VectorDrawableCompat.create(KioWareApplication
						.getAppContext().getResources(),
						R.drawable.ct_toolbar_battery, null);
			case ADDRESS_BAR:
				return AddressBar.getDrawable();
			case BUSY_INDICATOR:
				custImgPath = btn.getIndBtn().getNotLoadingImgURL();
				if (!custImgPath.equals("")) {
					return Drawable.createFromPath(custImgPath);
				} else {
					return VectorDrawableCompat.create(KioWareApplication
							.getAppContext().getResources(),
							R.drawable.ct_toolbar_kw_logo, null);
				}
			default:
				break;
			}
		}
		// Button types not handled above get Link's enabled icon, loaded after the lock is
		// released.
		return Link.getDrawable();
	}
}
