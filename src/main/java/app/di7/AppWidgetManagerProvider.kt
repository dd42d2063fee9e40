/*
 * Factory for AppWidgetIdSource whose delegate is another Dagger Factory rather than a plain javax
 * Provider; each get() queries it again.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.widget.AppWidgetIdSource

/**
 * Returns the wrapped AppWidgetIdSource after passing it to Preconditions.checkNotNullFromProvides.
 */
class AppWidgetManagerProvider(val module: AlertDialogRenderer, val provider: Factory<AppWidgetIdSource>) : Factory<AppWidgetIdSource> {
    override fun get(): AppWidgetIdSource {
        val appWidgetManager = provider.get()
        // Throws on a null delegate result.
        Preconditions.checkNotNullFromProvides(appWidgetManager)
        return appWidgetManager
    }
}
