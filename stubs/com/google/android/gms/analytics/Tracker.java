// Stand-in for Google Analytics (play-services-analytics is not served): logs the hits it is given.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;
    private String appVersion;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void send(Map<String, String> params) {
        Log.d("Analytics", appVersion + " " + screenName + " " + params);
    }
}
