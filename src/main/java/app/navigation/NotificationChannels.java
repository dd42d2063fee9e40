package app.navigation;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel createChannel(String id, String name) {
        // 4 is IMPORTANCE_HIGH, so notifications on this channel can appear as heads-up.
        return new NotificationChannel(id, name, 4);
    }
}
