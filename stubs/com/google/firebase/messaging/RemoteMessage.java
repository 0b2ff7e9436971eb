// Stand-in for a Firebase Cloud Messaging message: its data bundle, handed back as an intent.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Intent toIntent() {
        return new Intent().putExtras(bundle);
    }
}
