package compat;

import android.app.NotificationChannel;

/**
 * Creates the notification channels of the app's foreground services.
 */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
