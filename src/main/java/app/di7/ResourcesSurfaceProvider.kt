/*
 * Builds a new GoogleAnalyticsLogger on each get() from a ResourceProvider, a Context and
 * AppServices.
 */
package app.di7

import dagger.internal.Factory
import android.content.Context
import javax.inject.Provider
import app.ui.ResourceProvider
import app.contracts.AppServices
import app.analytics3.GoogleAnalyticsLogger

class ResourcesSurfaceProvider(
    val module: AppModule,
    val resourcesSurfaceProvider: Provider<ResourceProvider>,
    val contextProvider: Provider<Context>,
    val firebaseComponentProvider: Provider<AppServices>,
) : Factory<GoogleAnalyticsLogger> {

    override fun get(): GoogleAnalyticsLogger {
        // The providers are read in constructor-argument order on every call; none of the values
        // gets a null check here.
        val resourcesSurface = resourcesSurfaceProvider.get()
        val context = contextProvider.get()
        val firebaseComponent = firebaseComponentProvider.get()
        return GoogleAnalyticsLogger(resourcesSurface, context, firebaseComponent)
    }
}
