/*
 * Detects a page that stops running JavaScript. The injected script calls KioWatchdog.feed every
 * 500 ms, and feed records the time. A poll every second compares the time since the last feed
 * with the entry's timeouts and either reloads the browser or restarts the activity. State changes
 * run on one background thread shared by every instance, while reload and restart are posted to
 * the main thread. setEntry must be queued before start, because the poll reads the entry.
 */
package com.cyroria.kioware.client.mobile.app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry;

import java.util.Date;

public class JSWatchdog {
  private static final HandlerThread bgThread = new HandlerThread("jsWatchdogThread");
  private static final Handler backgroundHandler;
  private static final Handler mainHandler;
  static {
    bgThread.start();
    backgroundHandler = new Handler(bgThread.getLooper());
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Clearing any earlier interval first keeps repeated injections from stacking timers.
   */
  public static final String INJECT_SCRIPT =
          "if(window.KioInj.kwWatchdogInterval){clearInterval(window.KioInj.kwWatchdogInterval);}"+
          "window.KioInj.kwWatchdogInterval=setInterval(function(){try{KioWatchdog.feed();}catch(e){}},500);";
  public static final String CLEAR_SCRIPT =
          "if(window.KioInj.kwWatchdogInterval){clearInterval(window.KioInj.kwWatchdogInterval);}";

  private JsWatchdogEntry entry = null;
  private long lastFeedTime;

  private boolean barked;
  private boolean bit;
  private boolean started;

  private final KWBrowser kwb;
  private final BrowserMain activity;

  public JSWatchdog(final BrowserMain activity, KWBrowser kwb) {
    this.kwb = kwb;
    this.started = false;
    this.barked = false;
    this.bit = false;
    this.activity = activity;
  }

  public boolean isStarted() {
    return this.started;
  }

  private Runnable poll = new Runnable() {
    @Override
    public void run() {
      long curTime = new Date().getTime();

      // The restart check comes first, so once both limits are passed only a restart happens. With
      // reload at 10 s and restart at 30 s, 12 s of silence reloads once and 31 s restarts once. A
      // timeout of 0 disables that action.
      if ((entry.getRestartTimeout() > 0) && (!bit) && ((curTime - lastFeedTime) > entry.getRestartTimeout() * 1000)) {
        bite();
      } else if ((entry.getReloadTimeout() > 0) && (!barked) && ((curTime - lastFeedTime) > entry.getReloadTimeout() * 1000)) {
        bark();
      }
      backgroundHandler.postDelayed(this, 1000);
    }
  };

  /**
   * The flag is set through the background queue, so it lands before the next poll. This prevents
   * repeated reloads until the next feed.
   */
  private void bark() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        barked = true;
      }
    });

    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Utils.LogWarn("JS Watchdog Barked: " + kwb.getUrl());
        kwb.reload();
      }
    });
  }

  private void bite() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        bit = true;
      }
    });

    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Utils.LogWarn("JS Watchdog Bit: " + kwb.getUrl());
        activity.restart();
      }
    });
  }

  public void feed() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        lastFeedTime = new Date().getTime();
        barked = false;
        bit = false;
      }
    });
  }

  public void setEntry(final JsWatchdogEntry entry) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        JSWatchdog.this.entry = entry;
      }
    });
  }

  public void start() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        if (started) return;
        lastFeedTime = new Date().getTime();
        backgroundHandler.post(poll);
        started = true;
        barked = false;
        bit = false;
      }
    });
  }

  public void stop() {
    // Clears every queued task on the shared handler. This stops the poll and also drops any feed
    // or setEntry still waiting.
    backgroundHandler.removeCallbacksAndMessages(null);
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        started = false;
      }
    });
  }
}
