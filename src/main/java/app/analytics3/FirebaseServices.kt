/*
 * Hands out the shared Firebase remote config, analytics and messaging objects, plus a fixed
 * interval used when remote config settings are built.
 */
package app.analytics3

import app.analytics2.AnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.contracts.AppServices
import java.util.concurrent.TimeUnit

class FirebaseServices : AppServices {
    override fun getRemoteConfig(): com.google.firebase.remoteconfig.FirebaseRemoteConfig {
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    }

    override fun getAnalytics(): FirebaseAnalytics = AnalyticsProvider.getAnalytics()

    /**
     * Returns 3600 seconds, which RemoteConfigSettingsInit uses as the minimum fetch interval.
     */
    override fun getSessionStartTime(): Long = TimeUnit.HOURS.toSeconds(1)

    override fun getMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }
}
