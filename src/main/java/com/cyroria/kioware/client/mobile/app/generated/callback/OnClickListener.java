/*
 * Adapts Android view clicks to a shared Listener, passing along the source id fixed at
 * construction so one listener can tell many views apart.
 */
package com.cyroria.kioware.client.mobile.app.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View view) {
        // A null listener given at construction fails here, on the first click.
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId ,android.view.View callbackArg_0);
    }
}
