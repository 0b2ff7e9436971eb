// Stand-in for Firebase Installations: a random installation token, made once per process and renewed on request; the push service (FcmStandIn) learns which app holds it.
package com.google.firebase.installations;

import com.cyroria.standin.FcmStandIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();
    private String token;

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = UUID.randomUUID().toString();
            FcmStandIn.install(token, FirebaseApp.getInstance().getApplicationContext());
        }
        final String t = token;
        return Tasks.forResult(new InstallationTokenResult() {
            @Override
            public String getToken() {
                return t;
            }
        });
    }
}
