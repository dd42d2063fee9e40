package app.contracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import s9.h;

import org.jetbrains.annotations.NotNull;

public interface AppServices {

    @NotNull
    FirebaseAnalytics getAnalytics();

    @NotNull
    FirebaseMessaging getMessaging();

    @NotNull
    h getRemoteConfig();

    /**
     * A plain long, unlike the object-returning getters above.
     */
    long getSessionStartTime();
}
