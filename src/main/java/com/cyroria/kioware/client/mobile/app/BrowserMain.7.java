package com.cyroria.kioware.client.mobile.app;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.webkit.WebView;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMVListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIO;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIOChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3288GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.JR3399GPIOController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.NumatoGPIOBoardController;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxChangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxShutdownListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarWithinRangeListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc.RapidDoc;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This is the main activity class that does a lot of the core behavior
 * of the client. It helps in creating controllers for custom devices like
 * Notbox, Chromecast, EMV and GPIO.
 */
public class BrowserMain extends LockedActivity {

    private KWCSettings mKWCSettings;
    public KWBrowserController mainBrowserController;
    public final Handler MainThreadMarshaller = new Handler();

    private KWChromecast mKWChromecast = null;
    private ProxSonarDevice mProxSonarDevice = null;
    private NumatoGPIOBoardController mNumatoCon = null;
    private ArduinoGPIOBoardController mArduinoCon = null;
    private RapidDoc mRapidDoc = null;
    private Notbox mNotbox = null;
    private TellaLixCardEase mTellaLixCardEase = null;
    private EMV mEMV = null;
    private JR3399GPIOController mJR3399GPIOCon = null;
    private JR3288GPIOController mJR3288GPIOCon = null;

    private final AtomicReference<Integer> mCurrScreenSleep;
    private PowerManager.WakeLock mWakeLock;
    private final AtomicBoolean screenState;

    /**
     * Marks if this class wants to ignore user input. ProxSonar sets this back to false.
     */
    public final AtomicBoolean ignoreUserInput;

    /**
     * Lists for GPIO inputs change listeners.
     */
    private ArrayList<GPIOChangeListener> mNumatoChangeListeners;
    private ArrayList<GPIOChangeListener> mArduinoChangeListeners;
    private ArrayList<GPIOChangeListener> mJR3399GPIOChangeListeners;
    private ArrayList<GPIOChangeListener> mJR3288GPIOChangeListeners;

    /**
     * Interval and Runnable that keep feeding the notbox watchdog to prevent
     * it from shutdown triggers.
     */
    private int notboxInterval;
    private ArrayList<NotboxChangeListener> mNotboxChangeListeners;

    private Runnable feedNotbox;

    //This method sets up the Arduino IOBoard change listener.
    private void setArduinoGPIOChangeListener() {
        try {
            // An exception from one action skips all later actions and also the open call, since
            // the whole setup shares one try block.
            for (final GPIOAutoAction autoAction : mKWCSettings.getArduinoActions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        // Device callbacks are posted to the handler created with this activity,
                        // so the browser is only touched on the thread that built this object.
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates and type 1 runs a script; any other type
                                    // does nothing for the Arduino board.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else if (autoAction.getType() == 1) {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mArduinoCon.addChangeListener(listener);
                // Each listener is also kept in a list so it can be found again after being handed
                // to the controller.
                mArduinoChangeListeners.add(listener);
            }

            // The board is registered under its type flag before open, because the open callback
            // looks it up again by that flag rather than using mArduinoCon.
            JavaScriptGPIOBoard.setCurrentGPIO(mArduinoCon, JavaScriptGPIOBoard.GPIOType.ARDUINO.flag);
            JavaScriptArduinoGPIO.setArduinoGPIO(mArduinoCon);

            mArduinoCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open Arduino GPIO board.");
                    } else {
                        // The cast relies on the Arduino flag always holding an
                        // ArduinoGPIOBoardController, as registered above.
                        ArduinoGPIOBoardController currentGPIO = (ArduinoGPIOBoardController) JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.ARDUINO.flag);
                        // Configured pin directions and states are pushed only once, guarded by a
                        // flag, so reopening the board does not reset pins changed at runtime.
                        if (!isArduinoGPIOInitialized(BrowserMain.this)) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getArduinoIOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getArduinoPinStates());
                            BrowserMain.setArduinoGPIOInitialized(BrowserMain.this, true);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the numato GPIO board change listener.
    private void setNumatoGPIOChangeListener() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getNumatoActions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates; every other type, not just 1, runs the
                                    // configured script.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mNumatoCon.addChangeListener(listener);
                mNumatoChangeListeners.add(listener);
            }

            JavaScriptGPIOBoard.setCurrentGPIO(mNumatoCon, JavaScriptGPIOBoard.GPIOType.NUMATO.flag);

            mNumatoCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open Numato GPIO board.");
                    } else {
                        // The cast relies on the Numato flag holding the NumatoGPIOBoardController
                        // registered above.
                        NumatoGPIOBoardController currentGPIO = (NumatoGPIOBoardController) JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.NUMATO.flag);
                        // Pin directions and states from settings are applied only once, so a
                        // reopen keeps runtime changes.
                        if (!isNumatoGPIOInitialized(BrowserMain.this)) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getNumatoIOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getNumatoPinStates());
                            BrowserMain.setNumatoGPIOInitialized(BrowserMain.this, true);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the proximity sensor within range listener.
    private void setProxSonarWithinRangeListener() {
        mProxSonarDevice.open(new USBOpenListener() {
            @Override
            public void onOpen(boolean opened) {
                // The connected flag mirrors the open result, so it is false whenever the sensor
                // failed to open.
                getProxSonarConnected(BrowserMain.this).set(opened);
                if (!opened) {
                    // If the sensor cannot open, nothing would ever clear ignoreUserInput, so it
                    // is cleared here to keep the screen usable.
                    if (ignoreUserInput.get()) {
                        ignoreUserInput.set(false);
                    }
                    Utils.LogErr("Failed to open ProxSonar.");
                } else {
                    try {
                        getProxSonarDevice(BrowserMain.this).setWithinRangeListener(new ProxSonarWithinRangeListener() {

                            @Override
                            public void onWithinRange(boolean isWithinRange) {
                                MainThreadMarshaller.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Coming within range always ends input blocking and marks
                                        // the user present.
                                        if (isWithinRange) {
                                            ignoreUserInput.set(false);
                                            setUserPresent(true);
                                        } else {
                                            // Leaving range clears presence only when the presence
                                            // state is 3; in any other state it is left alone.
                                            if (getCurrentPresenceState(BrowserMain.this) == 3) {
                                                setUserPresent(false);
                                            }
                                        }
                                    }
                                });
                            }
                        }, getKWCSettings(BrowserMain.this).getProxSonarSensitivity());
                    } catch (Exception ex) {
                        Utils.LogErr(ex);
                    }
                }
            }
        });
    }

    //This method sets up the screen sleep state.
    private void setScreenSleep(Integer val) {
        // In safe mode the wake lock is never touched, so the stored sleep mode stays at its
        // previous value.
        if (isSafeMode()) {
            return;
        }

        // Locks on the reference holder so two callers cannot each build a wake lock and leave one
        // of them held.
        synchronized (mCurrScreenSleep) {
            Integer currentVal = mCurrScreenSleep.get();
            // The new mode is stored before the early return, so a repeated call with the same
            // mode still records it and changes nothing else.
            mCurrScreenSleep.set(val);

            if (currentVal != null && currentVal == val) {
                return;
            }
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            // The old lock is kept aside and released only after the new one is handled, so there
            // is no moment with no lock held while switching modes.
            PowerManager.WakeLock tempWakelock = mWakeLock;
            // Mode 0 holds only the CPU awake; modes 1 and 2 keep the screen on and turn it on
            // when acquired. Any other value leaves mWakeLock as it was, so the previous lock
            // object is configured again below.
            switch (val) {
                case 0:
                    mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KioWareClientMobile:KW_Wake_Lock");
                    break;
                case 1:
                    mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobile:KW_Wake_Lock");
                    break;
                case 2:
                    mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KioWareClientMobile:KW_Wake_Lock");
                    break;
            }

            // Not reference counted, so a single release frees the lock no matter how many times
            // it was acquired.
            mWakeLock.setReferenceCounted(false);

            // The first argument is true only on the very first call when the mode is 2, for
            // example null followed by 2; a later switch from 1 to 2 passes false. User presence
            // and screen state decide whether the lock is acquired or released.
            handleWakeLockAcquireRelease(currentVal == null && val == 2, getUserPresent(), screenState.get());

            // Releasing the replaced lock last; when the mode did not change, the method returned
            // before this point, so the current lock is never released here.
            if (tempWakelock != null && tempWakelock.isHeld()) {
                tempWakelock.release();
            }
        }
    }

    //This method sets up the CardEase payment device.
    private void setUpCardEase() {
        // Only registers the device for page scripts; nothing is opened here.
        JavaScriptKWCardEase.setCardEase(mTellaLixCardEase);
    }

    //This method sets up the Chromecast.
    private void setUpChromecast() {
        // When Chromecast is disabled the controller is never registered for page scripts.
        if (!mKWCSettings.getChromecastEnabled()) {
            return;
        }

        JavaScriptKWChromecast.setCurrentChromecast(mKWChromecast);

        try {
            ArrayList<Chromecast> chromecasts = mKWCSettings.getChromecastList();
            if (chromecasts.size() > 0) {
                final String[] ids = new String[chromecasts.size()];

                // Copies at most the first ten ids; the array is sized to the full list.
                for (int i = 0; i < chromecasts.size() && i < 10; i++) {
                    ids[i] = chromecasts.get(i).getId();
                }

                String passedId = mKWCSettings.getChromecastAppID();
                //Get a valid app id or use the default
                final String finalPassedId = passedId == null
                        ? getString(AppResources.string.chromecast_app_id)
                        : passedId;

                final String ns = mKWCSettings.getChromecastNamespace();

                // Listening starts only when at least one device is configured; an empty list
                // leaves the cast controller registered but idle.
                JavaScriptKWChromecast.getCurrentChromecast().startListening(finalPassedId, ns, ids);
            }
        } catch (Exception ex) {
            Utils.LogDefault(ex);
        }
    }

    private void setUpEMV() {
        // Registered first so the listener can be attached through the same shared lookup.
        JavaScriptEMV.setCurrentEMV(mEMV);
        try {
            JavaScriptEMV.getCurrentEMV().setListener(new EMVListener() {
                @Override
                public void onConnected(final boolean connected) {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            // The boolean is concatenated into the script as the literal true or
                            // false, and the call is wrapped so a missing or failing page handler
                            // is ignored.
                            runEvaluateJSInBrowsers(BrowserMain.this, "try{if(typeof window.onKioEMVDeviceConnected=='function'){" +
                                    "window.onKioEMVDeviceConnected(" + connected + ");" +
                                    "}}catch(err){}");
                        }
                    });
                }

                @Override
                public void onInitialized(final boolean initialized) {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            runEvaluateJSInBrowsers(BrowserMain.this, "try{if(typeof window.onKioEMVInitialized=='function'){" +
                                    "window.onKioEMVInitialized(" + initialized + ");" +
                                    "}}catch(err){}");
                        }
                    });
                }

                @Override
                public void onTransactionComplete(final String jsonObj) {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            // jsonObj is inserted as raw script text, so it must already be a
                            // valid JavaScript expression such as a JSON object.
                            runEvaluateJSInBrowsers(BrowserMain.this, "try{if(typeof window.onKioEMVTransactionComplete=='function'){" +
                                    String.format("window.onKioEMVTransactionComplete(%s);", jsonObj) +
                                    "}}catch(err){}");

                            // A completed transaction ends the pending chip timeout.
                            stopGoChipTimeout();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the JR3288 GPIO board.
    private void setUpJR3288GPIO() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getJR3288Actions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates; any other type runs the configured script.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mJR3288GPIOCon.addChangeListener(listener);
                mJR3288GPIOChangeListeners.add(listener);
            }

            JavaScriptGPIOBoard.setCurrentGPIO(mJR3288GPIOCon, JavaScriptGPIOBoard.GPIOType.JR3288.flag);

            mJR3288GPIOCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open JR3288 GPIO board.");
                    } else {
                        GPIO currentGPIO = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3288.flag);
                        // Applied once only; the initialized flag stops a reopen from overwriting
                        // pin states.
                        if (!isJr3288GPIOInitialized(BrowserMain.this)) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getJR3288IOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getJR3288PinStates());
                            BrowserMain.setJr3288GPIOInitialized(BrowserMain.this, true);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    //This method sets up the JR3399 GPIO board.
    private void setUpJR3399GPIO() {
        try {
            for (final GPIOAutoAction autoAction : mKWCSettings.getJR3399Actions()) {
                final GPIOChangeListener listener = new GPIOChangeListener() {
                    @Override
                    public int getPin() {
                        return autoAction.getPin();
                    }

                    @Override
                    public int getType() {
                        return autoAction.getTrigType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public int getDigTrig() {
                        return autoAction.getDigTrig();
                    }

                    @Override
                    public double getAnalogMin() {
                        return autoAction.getAnalogMin();
                    }

                    @Override
                    public double getAnalogMax() {
                        return autoAction.getAnalogMax();
                    }

                    @Override
                    public void onChange(long timestamp) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                if (currBrowser != null) {
                                    // Type 0 navigates; any other type runs the configured script.
                                    if (autoAction.getType() == 0) {
                                        currBrowser.doSafeNavigate(autoAction.getNavUrl());
                                    } else {
                                        currBrowser.evaluateJavascript(autoAction.getScript(), null);
                                    }
                                }
                            }
                        });
                    }
                };
                mJR3399GPIOCon.addChangeListener(listener);
                mJR3399GPIOChangeListeners.add(listener);
            }

            JavaScriptGPIOBoard.setCurrentGPIO(mJR3399GPIOCon, JavaScriptGPIOBoard.GPIOType.JR3399.flag);

            mJR3399GPIOCon.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean opened) {
                    if (!opened) {
                        Utils.LogErr("Failed to open JR3399 GPIO board.");
                    } else {
                        GPIO currentGPIO = JavaScriptGPIOBoard.getCurrentGPIO(JavaScriptGPIOBoard.GPIOType.JR3399.flag);
                        // Applied once only; the initialized flag stops a reopen from overwriting
                        // pin states.
                        if (!isJr3399GPIOInitialized(BrowserMain.this)) {
                            currentGPIO.setPortIOStates(getKWCSettings(BrowserMain.this).getJR3399IOStates());
                            currentGPIO.setPortStates(getKWCSettings(BrowserMain.this).getJR3399PinStates());
                            BrowserMain.setJr3399GPIOInitialized(BrowserMain.this, true);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * Initialize the notbox controller and add the automation configuration to it.
     */
    private void setUpNotbox() {
        try {
            // Relay delays are set per relay number, 1 and 2.
            mNotbox.setUrl(mKWCSettings.getNotboxUrl());
            mNotbox.setRelayDelay(1, mKWCSettings.getNotboxRelay1Delay());
            mNotbox.setRelayDelay(2, mKWCSettings.getNotboxRelay2Delay());
            mNotbox.setPingTimeout(mKWCSettings.getNotboxPingTimeout());
            mNotbox.setPingStart(mKWCSettings.getNotboxPingStart());
            mNotbox.setFailMax(mKWCSettings.getNotboxMaxFailures());

            // Each action becomes a listener with its threshold type, debounce time and value
            // range.
            for (final NotboxAutoAction autoAction : mKWCSettings.getNotboxAutoActions()) {
                final NotboxChangeListener listener = new NotboxChangeListener() {
                    @Override
                    public int getThresType() {
                        return autoAction.getThresType();
                    }

                    @Override
                    public long getDbcMs() {
                        return autoAction.getDbcMs();
                    }

                    @Override
                    public double getMinValue() {
                        return autoAction.getMinValue();
                    }

                    @Override
                    public double getMaxValue() {
                        return autoAction.getMaxValue();
                    }

                    @Override
                    public void onChange(double val) {
                        MainThreadMarshaller.post(new Runnable() {
                            @Override
                            public void run() {
                                // 0: navigate, 1: run script, 2: shut down
                                switch (autoAction.getType()) {
                                    case 0:
                                        KWBrowser currBrowser = mainBrowserController.getTopKWBrowser();
                                        if (currBrowser != null) {
                                            currBrowser.doSafeNavigate(autoAction.getUrl());
                                        }
                                        break;
                                    case 1:
                                        // Held as a WebView because only script evaluation is
                                        // needed here.
                                        WebView currentBrowser = mainBrowserController.getTopKWBrowser();
                                        if (currentBrowser != null) {
                                            currentBrowser.evaluateJavascript(autoAction.getScript(), null);
                                        }
                                        break;
                                    // Type 2 exits the app the same way the notbox shutdown signal
                                    // does.
                                    case 2:
                                        startExit(false, true, null);
                                        break;
                                }
                            }
                        });
                    }
                };

                mNotboxChangeListeners.add(listener);
                mNotbox.addChangeListener(listener);
            }

            // A shutdown request from the notbox is posted to the handler thread before the app
            // exits.
            mNotbox.setShutdownListener(new NotboxShutdownListener() {
                @Override
                public void doShutdown() {
                    MainThreadMarshaller.post(new Runnable() {
                        @Override
                        public void run() {
                            startExit(false, true, null);
                        }
                    });
                }
            });

            // The watchdog interval is stored before the first feed is posted.
            notboxInterval = mKWCSettings.getNotboxWatchdogInterval();
            // Starts feeding the watchdog; this is skipped if any earlier step in this block
            // threw.
            MainThreadMarshaller.post(feedNotbox);

            // Exposed to page scripts only after configuration succeeds.
            JavaScriptNotbox.setNotbox(mNotbox);
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * Setup the rapid doc device with the specified max and min battery values and volume.
     */
    private void setUpRapidDoc() {
        JavaScriptRapidDoc.setRapidDoc(mRapidDoc);
        // Settings hold whole percentages; 20 becomes 0.2.
        JavaScriptRapidDoc.getRapidDoc().setMinPercent(mKWCSettings.getRapidDocMinBattery() / 100.0d);
        JavaScriptRapidDoc.getRapidDoc().setMaxPercent(mKWCSettings.getRapidDocMaxBattery() / 100.0d);
        // Volume is scaled the same way, so 75 becomes 0.75.
        JavaScriptRapidDoc.getRapidDoc().setVolume(mKWCSettings.getRapidDocVolume() / 100.0d);
    }
}
