/*
 * Payload for a content update state change. The new state is fixed at construction, while Cancel
 * starts at the given value and a listener can change it through setCancel. toString renders both
 * as Gson JSON, writing State as the enum constant's name.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.Gson;

public class ContentUpdateStateChangedEventArgs {

    private ContentUpdateStatus.ContentUpdateStates State;
    private boolean Cancel;
    public ContentUpdateStateChangedEventArgs(ContentUpdateStatus.ContentUpdateStates newState, boolean cancel)
    {
        State = newState;
        Cancel = cancel;
    }

    public ContentUpdateStatus.ContentUpdateStates getState()
    {
        return State;
    }

    public boolean isCancel()
    {
        return Cancel;
    }

    public void setCancel(boolean cancel)
    {
        Cancel = cancel;
    }

    @Override
    public String toString()
    {
        return new Gson().toJson(this);
    }
}
