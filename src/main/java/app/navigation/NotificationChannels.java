package app.navigation;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static NotificationChannel createChannel(String id, String name) {
        // Notifications on this channel can appear as heads-up.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
