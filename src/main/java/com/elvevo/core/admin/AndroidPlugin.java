/*
 * Base for Android plugins that keeps the Context given at construction. isInternetAvailable
 * queries the context passed as its parameter, not the stored one, and returns true only when an
 * active network exists and reports itself connected.
 */
package com.elvevo.core.admin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;

public abstract class AndroidPlugin extends Plugin {

    protected final Context context;

    protected AndroidPlugin(Context context){
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
