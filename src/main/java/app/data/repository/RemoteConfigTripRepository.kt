/*
 * Reads a JSON string from the remote config component on each getApi call, parses it with Gson
 * into LansaRiaRemoteConfig, and maps its on-demand service section into a TripConfig.
 */
package app.data.repository

import app.remote.RemoteApiHolder
import app.remoteconfig4.RemoteConfigComponent
import com.google.gson.Gson
import app.transport.remote.LansaRiaRemoteConfig
import app.ondemand.TripConfig

class RemoteConfigTripRepository(
    private val gson: Gson,
    private val firebaseRemoteConfigComponent: RemoteConfigComponent
) : RemoteApiHolder {

    override fun getApi(): TripConfig {
        val jsonString = firebaseRemoteConfigComponent.getString()
        val lansaRiaRemoteConfig = gson.fromJson(
            jsonString,
            LansaRiaRemoteConfig::class.java
        )
        // Any level of the chain may be absent; then polling time and URLs stay null and operators
        // becomes an empty list.
        val odtc = lansaRiaRemoteConfig?.services?.odtcService
        return TripConfig(
            pollingTime = odtc?.pollingTimeInSecs,
            loginUrl = odtc?.loginUrl,
            signupUrl = odtc?.signupUrl,
            operators = odtc?.operators?.map { it.toDomain() }.orEmpty()
        )
    }
}
