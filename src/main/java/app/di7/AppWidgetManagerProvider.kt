package app.di7

import Lb.d_2
import Lb.e
import app.widget.AppWidgetIdSource

/**
 * Returns the wrapped AppWidgetIdSource after passing it to d_2.d.
 */
class AppWidgetManagerProvider(val module: AlertDialogRenderer, val provider: e<AppWidgetIdSource>) : e<AppWidgetIdSource> {
    override fun get(): AppWidgetIdSource {
        val appWidgetManager = provider.get()
        d_2.d(appWidgetManager)
        return appWidgetManager
    }
}
