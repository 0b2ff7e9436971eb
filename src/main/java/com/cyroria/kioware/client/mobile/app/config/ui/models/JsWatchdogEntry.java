/*
 * Describes one watchdog rule: a URL text, matched either as a substring or as a case-insensitive
 * regular expression, plus reload and restart timeouts. Setters fire data-binding notifications
 * only on real changes. equals compares the four stored values. copy, and clone through it,
 * produce a new entry with those values and no compiled pattern.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsWatchdogEntry extends KWObservable {
    public boolean checkURL(String url) {
        if (!isRegex)
            return(url.contains(this.url));
        // The pattern is compiled on the first regex check and reused by later calls on this
        // entry.
        if (urlPattern == null)
            urlPattern = Pattern.compile(this.url, Pattern.CASE_INSENSITIVE);
        Matcher matcher = urlPattern.matcher(url);
        // find matches anywhere in the URL, so a rule that must match the whole address needs its
        // own ^ and $ anchors.
        return(matcher.find());
    }

    @Override
    protected Object	clone() {
        // Delegates to copy instead of super.clone, so no Cloneable support is needed and the
        // cached pattern is not carried over.
        return(this.copy());
    }

    /*
      Getters
     */



    // isRegex
    public boolean getIsRegex() { return(this.isRegex); }

    // reloadTimeout
    public int getReloadTimeout() {
        return reloadTimeout;
    }

    // restartTimeout
    public int getRestartTimeout() {
      return restartTimeout;
    }

    // url
    public String getUrl() {
      return url;
    }

    /*
      Setters
     */

    // isRegex
    public void setIsRegex(boolean isRegex) {
        if (isRegex == this.isRegex)
            return;

        this.isRegex = isRegex;
        notifyPropertyChanged(BR.isRegex);
    }

    // reloadTimeout
    public void setReloadTimeout(int reloadTimeout) {
        if (reloadTimeout == this.reloadTimeout)
            return;

        this.reloadTimeout = reloadTimeout;
        notifyPropertyChanged(BR.reloadTimeout);
    }

    // restartTimeout
    public void setRestartTimeout(int restartTimeout) {
        if (restartTimeout == this.restartTimeout)
            return;

        this.restartTimeout = restartTimeout;
        notifyPropertyChanged(BR.restartTimeout);
    }
    // url
    public void setUrl(String url) {
        if (url.equals(this.url))
            return;

        this.url = url;
        notifyPropertyChanged(BR.url);
    }

    // Compare
    @Override
    public boolean	equals(Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof JsWatchdogEntry))
            return(false);
        JsWatchdogEntry entry = (JsWatchdogEntry)obj;

        if (!entry.url.equals(this.url))
            return(false);
        if (entry.reloadTimeout != this.reloadTimeout)
            return(false);
        if (entry.restartTimeout != this.restartTimeout)
            return(false);
        if (entry.isRegex != this.isRegex)
            return(false);
        return(true);
    }

    public JsWatchdogEntry	copy() {
        // urlPattern is left null, so the copy compiles its own pattern the first time it checks a
        // URL in regex mode.
        JsWatchdogEntry entry = new JsWatchdogEntry();

        entry.url = this.url;
        entry.reloadTimeout = this.reloadTimeout;
        entry.restartTimeout = this.restartTimeout;
        entry.isRegex = this.isRegex;
        return(entry);
    }

/*
  Private
 */

    // reloadTimeout
    private int reloadTimeout = 10;

    // restartTimeout
    private int restartTimeout = 20;

    // url
    private String url = "";

    // isRegex
    private boolean isRegex = false;

    /**
     * A derived cache built from url, kept out of the JSON and rebuilt on demand.
     */
    @GsonIgnore
    private Pattern urlPattern;
}
