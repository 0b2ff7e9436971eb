package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

/** Host set-up: the application context and the data store authority that the app's start gives. */
public class ServerTestApp extends KioWareApplication {
    @Override
    public void onCreate() {
        KWDatabaseProvider.AUTHORITY = "com.cyroria.kioware.client.mobile.app.KWDatabaseProvider";
        super.onCreate();
    }
}
