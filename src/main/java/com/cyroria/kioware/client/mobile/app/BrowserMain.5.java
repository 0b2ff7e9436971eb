package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.cyroria.kioware.client.mobile.app.KioCall.KioCallSupport;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCode;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ElevatedPermissionCheck;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.dialog.SplashDialog;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice.BTDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3288GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3399GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class BrowserMain extends LockedActivity {
   public KWBrowserController mainBrowserController;
   public ArrayList<KWBrowserController> kwbrowsercontrollerslist = new ArrayList<>();
   private KWCSettings mKWCSettings;
   private IUserPresenceDevice mUserPresenceDevice;
   private DownloadManagerDialog dmd;
   private int systemBarHiddenVal = 1;
   private MagTekuDynamo mMagTekuDynamo;
   private ACSACR122U mACSACR122U;
   private BTDevice mBTDevice;

   private KWChromecast mKWChromecast;
   private ArduinoGPIOBoardController mArduinoCon;
   private boolean returnToCt;
   private int spacerDownTouched;
   private PowerManager.WakeLock mWakeLock;
   private RelativeLayout fullscreen_overlay;

   // Toolbar array
   public ArrayList<KWBrowser> kwtoolbarslist = new ArrayList<>();
   private AtomicBoolean receiverScanRegistered;
   private BroadcastReceiver receiverScan;
   private final AtomicInteger receiverRefCount;

   private AtomicBoolean receiverNetworkRegistered;
   private BroadcastReceiver receiverNetwork;


   private HashMap<String, Bitmap> faviconCache;
   private int faviconUpdateInterval;
   private boolean loaded;
   private final AtomicReference<String> startPageOverride;
   private final Runnable runnableHideKeyboard;
   private AtomicBoolean mProxSonarConnected;
   int downloadShowCounter;
   private final LooperThread mBackgroundThread;
   private ElevatedPermissionCheck mAuditPermissionsCheck;
   
   private void hideSystemUI() {
      if (!mKWCSettings.getRootHideSystemBar())
         return;

      // The bar is marked hidden (0) only when hiding succeeded. Otherwise the earlier value is
      // kept.
      if (Utils.tryHideSystemUI(true)) {
         systemBarHiddenVal = 0;
      }
   }
   
   private int getScreenSleep() {
      // Safe mode always reports mode 0, whatever is stored.
      if (isSafeMode())
         return 0;
      int screenSleep;
      
      synchronized (mCurrScreenSleep) {
         Integer currScreenSleep = mCurrScreenSleep.get();
         // On first use the configured sleep mode is read and stored, so later calls return the
         // stored value even if the settings change.
         if (currScreenSleep == null) {
            currScreenSleep = mKWCSettings.getScreenSleepMode();
            setScreenSleep(currScreenSleep);
         }
         screenSleep = currScreenSleep;
      }
      
      return screenSleep;
   }
   
   private int getFaviconUpdateInterval() {
      // -2 means not yet read. After the first call the value is cached, and a missing or
      // unreadable file stores -1, so the file is read at most once.
      if (faviconUpdateInterval != -2)
         return faviconUpdateInterval;
      File statDir = new File(Utils.getStorageDir(), "UserData");
      File faviconUpdateFile = new File(statDir, "faviconUpdateInterval.txt");
      if (!faviconUpdateFile.exists()) {
         return faviconUpdateInterval = -1;
      }
      try {
         // If the file holds no leading integer, Scanner throws an unchecked exception, which the
         // IOException handler does not catch.
         return faviconUpdateInterval = new Scanner(faviconUpdateFile).nextInt();
      } catch (IOException e) {
         return faviconUpdateInterval = -1;
      }
   }
   
   private String getDownloadFailReasonString(int reason) {
      String failReason;
      switch (reason) {
         case 2: {
            failReason = "No network.";
            break;
         }
         case 1001: {
            failReason = "File error.";
            break;
         }
         case 1000: {
            failReason = "Unknown error.";
            break;
         }
         case 1002: {
            failReason = "Unhandled HTTP code.";
            break;
         }
         case 1009: {
            failReason = "File already exists.";
            break;
         }
         case 1004: {
            failReason = "HTTP data error.";
            break;
         }
         case 1007: {
            failReason = "Device not found.";
            break;
         }
         case 1005: {
            failReason = "Too many redirects.";
            break;
         }
         case 3: {
            failReason = "No wifi";
            break;
         }
         case 1008: {
            failReason = "Cannot resume.";
            break;
         }
         case 1006: {
            failReason = "Insufficient space.";
            break;
         }
         // Unmapped codes keep their number in the text, for example 404 gives "Unknown error
         // (404).".
         default: {
            failReason = "Unknown error (";
            failReason += String.valueOf(reason);
            failReason += ").";
         }
      }
      return failReason;
   }
   
   private int getUserPresenceDeviceMode() {
      int userPresenceDeviceMode = 0;
      if (mUserPresenceDevice != null && mUserPresenceDevice.isEnabled()) {
         userPresenceDeviceMode = 2;
      }
      // The checks run in order and later ones override earlier ones. An inactivity timer above
      // zero yields 1 even when a presence device is active, and a connected sonar of type 3
      // outranks a generic enabled device (2).
      if (mKWCSettings.getUserPresenceType() == 3 &&
            mProxSonarConnected.get()) {
         userPresenceDeviceMode = 3;
      }
      if (mKWCSettings.getDefaultInactivityTimerMs() > 0) {
         userPresenceDeviceMode = 1;
      }
      return userPresenceDeviceMode;
   } 
   
   private PendingIntent getLicenseAlarmIntent() {
      Intent intent = new Intent("com.cyroria.kioware.client.mobile.app.ACTION_LICENSE_CHECK");
      // The package is set so that only this app receives the broadcast. Request code 0 with the
      // same action means repeated calls match the same PendingIntent.
      intent.setPackage(KioWareApplication.getAppContext().getPackageName());

      return PendingIntent.getBroadcast(this, 0, intent, UtilsBase.PendingIntent_ImmutableFlag);
   }

   private String[] getSessionEndKillPackages() {
      String[] sessionEndKillPackages;
      
      // The list is built once under the lock and cached. Concurrent callers all get the same
      // array, and later changes to the file or settings are ignored until the reference is
      // cleared.
      synchronized (mSessionEndKillPkgs) {
         sessionEndKillPackages = mSessionEndKillPkgs.get();
         if (sessionEndKillPackages != null)
            return sessionEndKillPackages;
         File statDir = Utils.getStorageDir();
         // When there is no storage directory, an empty array comes back and nothing is cached, so
         // a later call tries again.
         if (statDir == null || !statDir.exists())
            return new String[0];
         
         List<String> esep = new ArrayList<>();
         
            File userData = new File(statDir, "UserData");
            File endSessionFile = new File(userData, "SessionEndKillPkgs.json");
            boolean badEndSes = true;
            if (endSessionFile.exists() && endSessionFile.isFile())
               try (FileReader fr = new FileReader(endSessionFile)) {
                  try (BufferedReader br = new BufferedReader(fr)) {
                        esep = Utils.getNewGson()
                           .fromJson(br, new TypeToken<ArrayList<String>>(){}.getType());
                        badEndSes = false;
                  } catch (Throwable err) {
                     Utils.LogWarn("Failed to load 'SessionEndKillPkgs.json'.", err);
                  }
               } catch (Throwable e) {
                  Utils.LogWarn("Failed to load 'SessionEndKillPkgs.json'.", e);
               }
            else
               Utils.LogDebug("Failed to load 'SessionEndKillPkgs.json'; file does not exist.");
            // A read or parse failure falls back to an empty list, so the single-app target below
            // can still be added.
            if (badEndSes)
                  esep = new ArrayList<>();
         
         if (mKWCSettings.getSingleAppModeEnabled() &&
             mKWCSettings.getKillAppAtSessionEnd() &&
             mKWCSettings.getSingleAppModeApp() != null &&
             mKWCSettings.getSingleAppModeApp().length() > 0) {
            // Only the part before the first '/' is kept, so a value such as "pkg/Activity" adds
            // just "pkg". The contains check keeps duplicates out.
            String targetApp = mKWCSettings.getSingleAppModeApp().split("/")[0];
            if (!esep.contains(targetApp))
               esep.add(targetApp);
         }
         
         mSessionEndKillPkgs.set(sessionEndKillPackages = esep.toArray(new String[0]));
      }
      
      return sessionEndKillPackages;
   }
   
   private String getStringFromSharedPreferences(String prefString) {
      Context context = KioWareApplication.getAppContext();

      return SharedPreferencesProvider.getDefaultSharedPreferences(context).getString(prefString, "");
   }
   
   private void initWifiButton(KWBrowser browser) {
      WifiManager wifiManager = (WifiManager) KioWareApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);

      ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

      // A level of -1 is sent when Wi-Fi is not connected. The 0 to 4 level from
      // calculateSignalLevel is sent only while connected. Script errors are swallowed, and the
      // call does nothing if the page defines no setWifiLevel.
      browser.evaluateJavascript("try{if(typeof window.setWifiLevel=='function'){window.setWifiLevel(" + ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) ? level : -1) + ");}}catch(err){}", null);
   }
   
   public static String getScanResultSecurity(ScanResult scanResult) {
      final String cap = scanResult.capabilities;
      final String[] securityModes = {"WEP", "WPA", "WPA2", "WPA-EAP", "IEEE8021X"};
      // The modes are checked from last to first, so the longest and most specific name wins.
      // "WPA2-PSK" matches WPA2 before WPA, and "WPA-EAP" matches WPA-EAP before WPA.
      for (int i = securityModes.length - 1; i >= 0; i--) {
         if (cap.contains(securityModes[i])) {
            return securityModes[i];
         }
      }
      
      // A capabilities string that names none of the listed modes counts as an open network.
      return "Open";
   }

   private void showOutOfServiceLayout() {
      setAllTabBarsVisible(false);
      doLayout(true);
      fullscreen_overlay.setVisibility(View.VISIBLE);
      File kioWareStatDir = Utils.getStorageDir();
      File oosFile = new File(kioWareStatDir + "/UserData/OutOfService.html");

      // With no top browser the overlay is shown but nothing is loaded. A user-supplied
      // OutOfService.html takes the place of the bundled page.
      if (mainBrowserController.getTopKWBrowser() != null) {
         if (oosFile.exists())
            mainBrowserController.getTopKWBrowser().doSafeNavigate(oosFile.getAbsolutePath());
         else
            mainBrowserController.getTopKWBrowser().doSafeNavigate("file:///android_asset/out_of_service.html");
      }
   }

   private void restoreFromOutOfService() {
      fullscreen_overlay.setVisibility(View.GONE);
      doLayout(false);
         // Destroy all main tabs
      mainBrowserController.removeAllTabs();
      // Recreate all main tabs
      createStartTabs();
      initStartTabs(); // Init any start tabs to show in the tab bar if necessary
      navigateStartTabs(); // Navigate the start tabs to their provided urls

      // Every controller except the last has its tabs rebuilt. The last one only gets its tab bar
      // override cleared and its bar shown again, like all the others.
      for (int i = 0; i < kwbrowsercontrollerslist.size(); i++) {
         KWBrowserController currentController = kwbrowsercontrollerslist.get(i);
         if (i < kwbrowsercontrollerslist.size() - 1) {
            // Destroy all tabs
            currentController.removeAllTabs();
            // Recreate all tabs
            createStartTabs(currentController);
            initStartTabs(currentController); // Init any start tabs to show in the tab bar if necessary
            navigateStartTabs(currentController); // Navigate the start tabs to their provided urls
         }
         // nullify override and set visible
         currentController.tabBarOverride.set(null);
         currentController.setTabBarVisible(true);
      }
      
      // Recreate and navigate the toolbars
      for (KWBrowser child : kwtoolbarslist) {
         child.create();
         // A docked element with an empty URL shows the bundled toolbar page.
         if (child.getDockedElement().getUrl().equals(""))
            child.doSafeNavigate("file:///android_asset/toolbar/toolbar.html");
         else
            child.doSafeNavigate(child.getDockedElement().getUrl());
         initWifiButton(child);
      }
      // The main start tabs are navigated a second time, after the toolbars are rebuilt.
      navigateStartTabs();
   }
   
   private void loadFaviconCache() {
      // The flag is set before the directory is read, so a missing directory or a failed load is
      // never retried.
      if (loaded)
         return;
      loaded = true;
      File statDir = Utils.getStorageDir();
      File directory = new File(statDir, "/UserData/Favicons");
      if (!directory.exists())
         return;     
      File[] files = directory.listFiles();
      for (int i = 0; i < files.length; i++) {
         String urlMD5 = files[i].getName();
         // The file extension is stripped and the rest is URL-decoded to form the cache key. A
         // name with no '.' makes substring throw before the try block.
         urlMD5 = urlMD5.substring(0,urlMD5.lastIndexOf('.'));
         try {
            Bitmap bmp = BitmapFactory.decodeFile(files[i].toString());
            faviconCache.put(URLDecoder.decode(urlMD5, "UTF-8"), bmp);
         } catch (Exception e) {
            Utils.LogErr("Error loading favicons", e);
         }
      }
   }
   
   private void hideSessionEndAlert() {
      if (sessionEndAlert != null) {
         try {
            sessionEndAlert.dismiss();
         } catch (IllegalArgumentException e) {
            // ignore
         }
      }
   }
   
   private synchronized void handleWakeLockAcquireRelease(
         boolean forceAcquireWakeLock, boolean timeoutAcquireWakeLock,
         boolean timeoutReleaseWakeLock) {
      if (mWakeLock == null)
         return; // sanity check
      // A null value means no decision, so the lock keeps its current state.
      Boolean shouldHoldWakeLock = null;
      
      if (forceAcquireWakeLock)
         shouldHoldWakeLock = true;

      // Mode 0 changes the lock only when a sleep-ended session or an inactivity timer is
      // configured, and then follows timeoutAcquireWakeLock. Modes 1 and 2 always hold the lock,
      // and this overrides a false request. Any other value leaves the earlier decision alone.
      switch (getScreenSleep()) {
         case 0:
            if (mKWCSettings.getEndSessionOnSleep() ||
                mKWCSettings.getDefaultInactivityTimerMs() > 0) {
               shouldHoldWakeLock = timeoutAcquireWakeLock;
            }
            break;
         case 1:
         case 2:
            shouldHoldWakeLock = true;
            break;
      }
      
      // The lock is released only when it is held, so release is never called on a lock that is
      // not held.
      if (shouldHoldWakeLock != null &&
          mWakeLock != null) {
         if (shouldHoldWakeLock) {
            mWakeLock.acquire();
         } else if (mWakeLock.isHeld()) {
            mWakeLock.release();
         }
      }
   }

   private void hideDownloadDecrement() {
      // The dialog hides only when the counter reaches exactly zero. An extra decrement drives the
      // counter negative, and after that the dialog never hides.
      --downloadShowCounter;
      if (downloadShowCounter == 0) {
         dmd.hide();
      }
   }

   private void hideSplashScreen() {
      synchronized (mSplashScreen) {
         if (isSafeMode() ||
             getQuickBootMode() == QuickBootMode.NO_SPLASH_OR_XML_LOAD)
            return;
         // This is a reference count. The splash closes and the overlay alpha is cleared only when
         // the last holder releases it. Safe mode and the no-splash quick boot return before the
         // decrement, so their calls never change the count.
         if ((--mSplashScreenRefCount) == 0) {
            if (mSplashScreen.isShowing())
               mSplashScreen.dismiss();
            
            try {
               getOverlayService().setAlpha(0.0f);
            } catch (Exception e) {
               Utils.LogErr(e);
            }
         }
      }
   }

   private boolean isKeyBlocked(KeyEvent keyEvent) {
      if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
         return false;
      if (mKWCSettings.getBlockAllKeys())
         return true;
      int scanCode = keyEvent.getScanCode();
      int metaState = keyEvent.getMetaState();

      for (KeyCombination kc : mKWCSettings.getBlockedKeys()) {
         if (KeyCode.getScanCode(kc.getKeyCode()) != scanCode)
            continue;
         int compareMask;
         // Only these modifier states take part in the comparison
         if (kc.getKeyCode() > 9 &&
               kc.getKeyCode() < 36)
            compareMask = KeyEvent.META_CAPS_LOCK_ON | KeyEvent.META_CTRL_ON
                  | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON;
         else if (kc.getKeyCode() > 88)
            compareMask = KeyEvent.META_NUM_LOCK_ON | KeyEvent.META_CTRL_ON
                  | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON;
         else
            compareMask = KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON | KeyEvent.META_SHIFT_ON;
         // The stored meta mask has to equal the masked state exactly. A combination that wants
         // Ctrl alone does not match when Ctrl and Shift are both held.
         if (kc.getMetaMask() != (metaState & compareMask))
            continue;
         return true;
      }
      return false;
   }

   private boolean onDockedElementTouch(View host, MotionEvent event) {
      // The counter is clamped at zero before counting, so an UP or CANCEL without a matching DOWN
      // cannot leave it negative for the next gesture.
      if (spacerDownTouched < 0)
         spacerDownTouched = 0;
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         spacerDownTouched++;
      }

      if (event.getActionMasked() == MotionEvent.ACTION_UP
            || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
         spacerDownTouched--;
      }
      // Returning true consumes every touch on the docked element, so none of them reach views
      // underneath.
      return true;
   }

   private void initStartTabs() {
      for (KWBrowserController.KWBrowserTabView view : mainBrowserController
            .getBrowsers()) {
         view.setCanClose(false);
         mainBrowserController.initTab(view.kwb);
      }
   }

   private void navigateStartTabs() {
      KWCSettings settings = getMainAppSettings();
      List<KWBrowserController.KWBrowserTabView> controllers = mainBrowserController
            .getBrowsers();
      ArrayList<AdditionalStartPage> startpages = new ArrayList<>(
            settings.getAdditionalStartPages());
      // With no additional start pages, only the first tab is set up, and it goes to the override
      // URL or, if there is none, the start page.
      if (startpages.size() == 0) {
         controllers.get(0).setCanClose(settings.getAllowStartPageClose());
         controllers.get(0).kwb.setHome(settings.getStartPageUrlNonEmpty());
         controllers.get(0).kwb.doSafeNavigate(getStartPageOverride());
         return;
      }
      AdditionalStartPage asp = new AdditionalStartPage();
      asp.setUrl(settings.getStartPageUrlNonEmpty());
      asp.setAllowUserClose(settings.getAllowStartPageClose());
      // The main start page goes either first or last. That same end position is then navigated to
      // the override instead of its home URL.
      if (settings.getStartPageFirst()) {
         startpages.add(0, asp);
      } else {
         startpages.add(asp);
      }
      // Each tab is paired with the start page at the same index, so this assumes there are at
      // least as many start pages as tabs.
      for (int i = 0; i < controllers.size(); i++) {
         controllers.get(i).setCanClose(startpages.get(i).getAllowUserClose());
         controllers.get(i).kwb.setHome(startpages.get(i).getUrl());
         String url = controllers.get(i).kwb.getHome();
         if ((i == 0 && settings.getStartPageFirst())
               || (i == controllers.size() - 1 && !settings.getStartPageFirst())) {
            url = getStartPageOverride();
         }
         controllers.get(i).kwb.doSafeNavigate(url);
      }
   }

   private String getStartPageOverride() {
      String url = startPageOverride.get();
      // A null or empty override falls back to the non-empty start page URL.
      if (url == null || url.length() == 0)
         url = mKWCSettings.getStartPageUrlNonEmpty();
      return url;
   }
   
   private synchronized long getLastAccessiblityEventTime() {
      try {
         return getWatchdogService().getLastAccessiblityEventTime();
      } catch (Throwable err) {
         return 0;
      }
   }

   private final AtomicReference<Integer> mCurrScreenSleep;
   private int mSplashScreenRefCount;
   private AtomicInteger receiverExternalRefCount;
   private AtomicInteger loadSettingsCompleteRefCount;
   private AtomicReference<String[]> mSessionEndKillPkgs;
   private SplashDialog mSplashScreen;
   private KioCallSupport mKioCall;
   private TellaLixCardEase mTellaLixCardEase;
   private final Object mCardEaseDeviceLock = new Object();
   private EMV mEMV;
   private JR3399GPIOController mJR3399GPIOCon;
   private JR3288GPIOController mJR3288GPIOCon;
   private AlertDialog sessionEndAlert;
}
