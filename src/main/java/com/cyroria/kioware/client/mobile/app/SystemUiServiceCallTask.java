/*
 * Queues one fixed shell command on the shared root shell from Utils.RootShell and reports
 * completion through the shared waitObject monitor. In synchronous mode (async false), the
 * completion callback stores the command's exit code in returnValue and then notifies one thread
 * waiting on waitObject. In async mode, completion only reaches the base handler.
 */
package com.cyroria.kioware.client.mobile.app;

import com.stericson.RootShell.execution.Command;

import java.util.concurrent.atomic.AtomicInteger;

class SystemUiServiceCallTask implements Runnable { 
    final Object waitObject;
    final boolean async;
    final AtomicInteger returnValue;
    SystemUiServiceCallTask(Object waitObject, boolean async, AtomicInteger returnValue) {
      this.waitObject = waitObject;
      this.async = async;
      this.returnValue = returnValue;
    }
    @Override
    public void run() {
      try {
        final Command c = new Command(0,
            new String[]{"LD_LIBRARY_PATH=/vendor/lib:/system/lib service call activity 42 s16 com.android.systemui"}) {
          @Override
          public void commandCompleted(int id, int exitCode) {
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
       // If building or queuing the command throws, a waiting thread is still woken, but
       // returnValue keeps whatever value it had.
       synchronized (waitObject) {
        waitObject.notify();
       }
      }
    }
  }
