/*
 * Gives access to the app's Firebase Analytics, Messaging and Remote Config instances and a
 * session start time as a long; getConfig simply returns getRemoteConfig.
 */
package app.contracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.jetbrains.annotations.NotNull;

public interface AppServices {

    @NotNull
    FirebaseAnalytics getAnalytics();

    @NotNull
    FirebaseMessaging getMessaging();

    @NotNull
    FirebaseRemoteConfig getRemoteConfig();

    long getSessionStartTime();

    /** The remote config, as getRemoteConfig. */
    @NotNull
    default FirebaseRemoteConfig getConfig() {
        return getRemoteConfig();
    }
}
