/*
 * Queues a fixed root shell command that starts the system UI service, then asks the app's
 * WallpaperService to run a task once the command completes. In synchronous mode (async false),
 * the exit code is written to returnValue and one thread waiting on waitObject is notified. If the
 * command can't be built or queued, the waiter is notified without a value being set.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Intent;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.stericson.RootShell.execution.Command;

import java.util.concurrent.atomic.AtomicInteger;

class SystemUiStartServiceTask implements Runnable { 
    final Object waitObject;
    final boolean async;
    final AtomicInteger returnValue;
    SystemUiStartServiceTask(Object waitObject, boolean async, AtomicInteger returnValue) {
      this.waitObject = waitObject;
      this.async = async;
      this.returnValue = returnValue;
    }
    @Override
    public void run() {

      try {
        final Command c = new Command(0,
            new String[]{"LD_LIBRARY_PATH=/vendor/lib:/system/lib am startservice -n com.android.systemui/.SystemUIService"}) {
          @Override
          public void commandCompleted(int id, int exitCode) {
            // The wallpaper request is issued before the waiter is woken, so a synchronous caller
            // resumes only after the request was sent. Any failure here is swallowed, so
            // notification still happens.
            try {
              final Intent startIntent = new Intent(KioWareApplication.getAppContext(), WallpaperService.class);
              startIntent.putExtra("com.cyroria.kioware.client.mobile.app.EXTRA_WALLPAPER_TASK", 2);
              KioWareApplication.getAppContext().startService(startIntent);
            } catch(Throwable ex) {}
            synchronized (waitObject) {
              if (!async) {
                returnValue.set(getExitCode());
                waitObject.notify();
              }
            }
            super.commandCompleted(id, exitCode);
          }
        };
        Utils.RootShell.getRootShell().add(c);
      } catch (Exception e) {
       synchronized (waitObject) {
        waitObject.notify();
       }
      }
    }
  }
