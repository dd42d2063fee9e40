package app.marker

import api.NotificationApi
import app.api.ServiceFactory
import app.di7.AppConfig
import app.network.interceptor.HmacSigningInterceptor
import app.opal.api.OpalService
import app.repository.Repository
import app.source.DataSource
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * One class serves two bindings. Which one get() builds is fixed by the constructor used.
 */
class ApiServiceFactory : Factory<Any> {
      // Selects which of the two bindings get() provides.
      val kind: Int
      val primary: Provider<*>
      val secondary: Any

      /**
       * Kind 1: primary must yield a DataSource and secondary an OpalService. A mismatch throws
       * ClassCastException in get().
       */
      constructor(primary: Provider<*>, secondary: Provider<*>) {
        kind = 1
        this.primary = primary
        this.secondary = secondary
      }

      /**
       * Kind 0: the parameter order is the reverse of kind 1. Here primary yields the AppConfig.
       */
      constructor(secondary: StabilityMarker, primary: Provider<AppConfig>) {
        kind = 0
        this.secondary = secondary
        this.primary = primary
      }

      override fun `get`(): Any {
        return when (kind) {
          0 -> {
            val appConfig: AppConfig = primary.get() as AppConfig
            (secondary as StabilityMarker).javaClass
            // The built-in default is used when remote config has no value for this key.
            val endpointUrl: String = appConfig.remoteConfig.getString("NextThere URL", "https://api.transit.example/")
            // Connect and read timeouts are both 30 seconds. Requests are signed by an interceptor
            // built from the same AppConfig.
            val service: NotificationApi = ServiceFactory.createService(
              baseUrl = endpointUrl,
              serviceClass = NotificationApi::class.java,
              connectTimeoutSeconds = 30,
              readTimeoutSeconds = 30,
              false,
              interceptors = listOf(
                HmacSigningInterceptor(appConfig)
              )
            )
            Preconditions.checkNotNullFromProvides(service)
            service
          }
          else -> {
            val dataSource: DataSource = primary.get() as DataSource
            val service: OpalService = (secondary as Provider<*>).get() as OpalService
            Repository(dataSource, service)
          }
        }
      }
    }
