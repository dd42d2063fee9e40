/*
 * Schedules a repeating alarm that broadcasts an auto-update intent to the widget refresh
 * receiver.
 */
package app.widget.update

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import logging.AppLogger
import au.com.calvelix.travel.widget.refresh.WidgetAutoUpdateHandler
import java.time.Duration
import java.util.Calendar

class WidgetAlarmScheduler {

    companion object {
        /**
         * The repeat interval is 60 seconds, passed to AlarmManager as 60000 ms.
         */
        @JvmField
        val UPDATE_INTERVAL : Duration = Duration.ofSeconds(60)

        @JvmStatic
        fun scheduleWidgetUpdate(context : Context) {
            val widgetManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The intent names its receiver class explicitly and carries the auto-update action
            // string.
            val intent = Intent(context, WidgetAutoUpdateHandler::class.java).also { it.action = "au.com.calvelix.travel.galretor.AUTO_UPDATE" }
            // FLAG_CANCEL_CURRENT replaces any pending intent already created with this request
            // code and intent, so calling this again replaces the earlier alarm rather than adding
            // a second one.
            val operation = PendingIntent.getBroadcast(context,
                191001, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)!!

            val

                    calendar : Calendar? = Calendar.getInstance()
            calendar?.setTimeInMillis(System.currentTimeMillis())
            // RTC does not wake the device. The first trigger is the current time, and repeats
            // follow UPDATE_INTERVAL, which the system may deliver inexactly.
            widgetManager.setRepeating(
                AlarmManager.RTC,
                System.currentTimeMillis(),
                UPDATE_INTERVAL.toMillis(),
                operation
            )

            AppLogger.log(">> scheduleWidgetUpdate Alarm")
        }
    }

}
