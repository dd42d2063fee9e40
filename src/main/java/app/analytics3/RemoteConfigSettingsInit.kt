/*
 * Invoked with a settings builder, it sets the minimum fetch interval to
 * services.sessionStartTime, which is one hour in seconds.
 */
package app.analytics3

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigSettingsInit(private val services: FirebaseServices) : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(services.sessionStartTime)
    }
}
