/*
 * Moves listener events onto the Handler's thread. handle posts each event wrapped in a UIUpdater;
 * when it runs, non-null events go to the base class's handling.
 */
package com.elvevo.core.admin;

import android.os.Handler;

import com.elvevo.core.common.contracts.CoreAPIListener;

class AndroidListener extends AdminListenerBase {

    class UIUpdater implements Runnable {
        Event event;
        UIUpdater(Event event){ this.event = event; }

        @Override
        public void run() {
            updateResultsInUi(event);
        }
    }

    /**
     * The no-argument Handler binds to the creating thread's looper, so the listener must be built
     * on a thread that has one.
     */
    private final Handler mHandler = new Handler();

    AndroidListener(CoreAPIListener apiListener) {
        super(apiListener);
    }

    AndroidListener() {
    }

    private void updateResultsInUi(Event event) {
        if(event != null){
            super.handle(event);
        }
    }

    @Override
    void handle(Event event) {
        mHandler.post(new UIUpdater(event));
    }
}
