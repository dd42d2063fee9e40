/*
 * Builds the DirectPayApi client on first request from a remote-config base URL with 60-second
 * timeouts, then returns that same instance on every call.
 */
package app.opal.api

import api.DirectPayApi
import app.api.ServiceFactory
import app.di7.AppConfig
import javax.inject.Inject

/**
 * Separate service for retrieving [DirectPayApi] service.
 */
class EtsApiProvider
@Inject
constructor(
        private val appConfig: AppConfig
) {

    // Lazy, so remote config is read only when getService is first called.
    private val etsApi by lazy {
        val baseUrl = appConfig.remoteConfig.getString("Public Cubic URL", "https://login.transit.example/")
        ServiceFactory
                .createService(
                        baseUrl = baseUrl,
                        serviceClass = DirectPayApi::class.java,
                        timeout = 60,
                        timeoutLongRunningRequest = 60
                )
    }

    fun getService(): DirectPayApi {
        return etsApi
    }

}
