/*
 * Mutable payload with one Pause flag, which stays false until setPause changes it; toString
 * returns Gson JSON of that flag.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.Gson;

public class ContentUpdatePollPreApplyEventArgs {

    boolean Pause;

    public ContentUpdatePollPreApplyEventArgs()
    {
        Pause = false;
    }

    public boolean isPaused()
    {
        return Pause;
    }

    public void setPause(boolean val)
    {
        Pause = val;
    }

    @Override
    public String toString()
    {
        return new Gson().toJson(this);
    }
}
