/*
 * Bindable hot key model: a key combination from the base class plus an action code, a script and
 * a URL. Each setter notifies data binding only when its value actually changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class HotKey extends KeyCombination {

    /*
      Getters
     */

    public int getKeyAction() {
        return (keyAction);
    }

    public String getScript() {
        return (script);
    }

    public  String getUrl()
    { return(url); }

    @Override
    public HotKey	copy() {
        // Builds a separate object: the three own fields are copied directly, and the key code and
        // meta mask go through the inherited accessors.
        HotKey hotKey = new HotKey();

        hotKey.keyAction = this.keyAction;
        hotKey.script = this.script;
        hotKey.url = this.url;
        hotKey.setKeyCode(getKeyCode());
        hotKey.setMetaMask(getMetaMask());

        return(hotKey);
    }

    /*
      Setters
     */

    public void setKeyAction(int keyAction) {
        if (keyAction == this.keyAction)
            return;

        this.keyAction = keyAction;
        notifyPropertyChanged(BR.keyAction);
    }

    public void setScript(String script) {
        // The argument's equals is called, so the script and URL setters need a non-null value;
        // null throws NullPointerException.
        if (script.equals(this.script))
            return;

        this.script = script;
        notifyPropertyChanged(BR.script);
    }

    public void setUrl(String url) {
        if (url.equals(this.url))
            return;

        this.url = url;
        notifyPropertyChanged(BR.url);
    }

/*
  Private
 */

    // keyAction
    private int keyAction = 0;

    // script
    private String script = "";

    // url
    private String url = "";
}
