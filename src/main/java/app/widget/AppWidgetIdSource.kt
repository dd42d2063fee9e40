package app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import au.com.calvelix.travel.widget.galretor.GalreTorWidgetReceiver
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppWidgetIdSource @Inject constructor(private val application: Application) : AppWidgetRepository {
    override fun getWidgetIds(): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(application)
        // Only widgets bound to GalreTorWidgetReceiver are counted. An empty array means
        // none are placed.
        val componentName = ComponentName(application, GalreTorWidgetReceiver::class.java)
        return appWidgetManager.getAppWidgetIds(componentName)
    }
}
