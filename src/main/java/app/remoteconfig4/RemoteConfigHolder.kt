/*
 * Wraps the shared Firebase Remote Config instance. Construction registers in-app defaults and a
 * one-hour fetch throttle, and getString then reads the transport_connect parameter.
 */
package app.remoteconfig4

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

class RemoteConfigHolder : RemoteConfigComponent {
    val remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // TimeUnit turns 1 hour into 3600 seconds, so fetches closer together than that reuse
        // cached values.
        settingsBuilder.setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(1L))
        val configSettings = settingsBuilder.build()

        val defaults: Map<String, Any> =
            mapOf(STRING_REFRESH_INTERVAL to 5, STRING_FIREBASE_PERF_DISABLE to false)

        // Both setters return Tasks that are not awaited, so init can finish before they apply.
        remoteConfig.setDefaultsAsync(defaults)

        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    override fun getString(): String = remoteConfig.getString(STRING_TRANSPORT_CONNECT)

    companion object {
        private val STRING_TRANSPORT_CONNECT = "transport_connect"
        private val STRING_REFRESH_INTERVAL = "departure_board_widget_refresh_interval"
        private val STRING_FIREBASE_PERF_DISABLE = "firebase_perf_disable"
        private val STRING_FIREBASE = "firebase"
    }
}
