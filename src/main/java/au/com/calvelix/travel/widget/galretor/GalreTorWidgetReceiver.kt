/*
 * Ties the widget's lifecycle broadcasts to background scheduling. When the first instance is
 * added, onEnabled schedules the repeating update alarm and notifies the app's widget controller.
 * When the last instance is removed, onDisabled cancels WorkManager work tagged "GalreTorWidget"
 * and cancels the auto-update alarm by rebuilding a matching PendingIntent. onReceive first lets
 * the Glance base class dispatch the broadcast. It then cancels work tagged with a deleted
 * widget's GlanceId, or, for the auto-update action, runs onUpdate for every placed instance. The
 * other overrides only call super and log.
 */
package au.com.calvelix.travel.widget.galretor

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.WorkManager
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.widget.refresh.WidgetAutoUpdateHandler
import galretor.GalreTorWidget
import logging.Logger2
import app.widget.update.WidgetAlarmScheduler

class GalreTorWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * A new GalreTorWidget is built on each access of this property.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = GalreTorWidget()

    companion object {

        // Cancels only work that was enqueued under exactly this tag. Any exception is logged
        // rather than rethrown, so a failed cancellation cannot crash the broadcast that called
        // it.
        fun cancelWorkByTag(context: Context, workTag: String) {
            Logger2.log(">> Calling widgetWorkerCleanup $workTag")

            try {
                Logger2.log(">> start cancelling the worker - $workTag >>>")
                val workManager = WorkManager.getInstance(context)
                workManager.cancelAllWorkByTag(workTag)
                Logger2.log(">> successfully cancelled the worker - $workTag >>>")

            } catch (ex: java.lang.Exception) {
                Logger2.error(ex, "Error occurred while cancelling the departure board worker!!")
            }

        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        Logger2.log(">> Calling Widget onEnabled Method>>>")

        Logger2.log(">> Calling WidgetNotification scheduleWidgetUpdate Method>>>")
        WidgetAlarmScheduler.scheduleWidgetUpdate(context)

        // This cast throws if the application object is not App, so the receiver depends on App
        // being the manifest's application class.
        val app = context.applicationContext as App
        app.appComponent.galreTorWidgetController().onWidgetEnabled()
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        Logger2.log(">> Calling Widget onDisabled Method>>>")

        cancelWorkByTag(context, "GalreTorWidget")

        Logger2.log(">> Calling WidgetNotification clearWidgetUpdate Method>>>")
        // Cancel the repeating auto-update alarm
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // AlarmManager.cancel removes only alarms whose PendingIntent matches in request code and
        // in intent target and action. These values must therefore stay identical to the ones used
        // when the alarm was scheduled, or the alarm keeps firing.
        val intent = Intent(context, WidgetAutoUpdateHandler::class.java)
            .setAction("au.com.calvelix.travel.galretor.AUTO_UPDATE")
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            191001,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Logger2.log(">> Calling Widget onDeleted Method >>")
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        Logger2.log(">> Calling Widget onRestored Method>>>")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Logger2.log(">> Calling Widget Update Method>>>")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class handles the standard widget actions and routes them to onUpdate,
        // onDeleted, onEnabled and onDisabled before the custom handling below runs.
        super.onReceive(context, intent)
        Logger2.log(">> On Widget onReceive Method action = ${intent.action}>>>")
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                try {
                    // getGlanceIdBy can throw for an intent without a valid widget id, which is
                    // why this block catches and logs. A null result skips cancellation.
                    val glanceId =
                        GlanceAppWidgetManager(context).getGlanceIdBy(intent)
                    Logger2.log(">> Calling Widget onReceive ACTION_APPWIDGET_DELETED ${glanceId}>>>")

                    glanceId?.let {
                        val workTag = "glanceId-${glanceId}"
                        cancelWorkByTag(context, workTag)
                    }
                } catch (ex: Exception) {
                    Logger2.error(ex, "Invalid Widget ID")
                }
            }

            "au.com.calvelix.travel.galretor.AUTO_UPDATE" -> {
                // Collects the ids of every placed instance of this provider and passes them to
                // onUpdate. With none placed, the array is empty.
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = appWidgetManager.getAppWidgetIds(
                    ComponentName(context.packageName, GalreTorWidgetReceiver::class.java.name)
                )
                onUpdate(context, appWidgetManager, ids)
            }
        }
    }
}
