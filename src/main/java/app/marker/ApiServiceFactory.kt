/*
 * Each get() call reads the AppConfig from primary and takes the base URL from the remote-config
 * key "NextThere URL". It then asks ServiceFactory for a NotificationApi with both timeouts at 30
 * and one HmacSigningInterceptor built from that same config. Nothing is cached, so every call
 * creates a new service.
 */
package app.marker

import api.NotificationApi
import app.api.ServiceFactory
import app.di7.AppConfig
import app.network.interceptor.HmacSigningInterceptor
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Builds the NotificationApi binding from the app config.
 */
class ApiServiceFactory : Factory<Any> {
      val primary: Provider<*>
      /**
       * Holds the module, typed Any, and is cast back to StabilityMarker when it is used.
       */
      val secondary: Any

      /**
       * primary yields the AppConfig.
       */
      constructor(secondary: StabilityMarker, primary: Provider<AppConfig>) {
        this.secondary = secondary
        this.primary = primary
      }

      override fun `get`(): Any {
        return run {
            val appConfig: AppConfig = primary.get() as AppConfig
            (secondary as StabilityMarker).javaClass
            // The second argument is the string handed to getString alongside the key.
            val endpointUrl: String = appConfig.remoteConfig.getString("NextThere URL", "https://api.transit.example/")
            val service: NotificationApi = ServiceFactory.createService(
              baseUrl = endpointUrl,
              serviceClass = NotificationApi::class.java,
              timeout = 30,
              timeoutLongRunningRequest = 30,
              false,
              interceptors = listOf(
                HmacSigningInterceptor(appConfig)
              )
            )
            // Dagger's provides-null check throws if createService returned null, so a null never
            // reaches the graph.
            Preconditions.checkNotNullFromProvides(service)
            service
        }
      }
    }
