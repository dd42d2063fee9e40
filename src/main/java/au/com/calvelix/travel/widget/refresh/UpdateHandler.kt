/*
 * Reschedules the widget update alarm after the app package is replaced, and logs any failure
 * instead of letting it escape the receiver.
 */
package au.com.calvelix.travel.widget.refresh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.AppLogger
import app.widget.update.WidgetAlarmScheduler

class UpdateHandler: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Because && binds tighter than ||, MY_PACKAGE_REPLACED alone qualifies, while
            // PACKAGE_REPLACED also needs its data to name this package; null data throws into the
            // catch.
            if (intent.action.equals("android.intent.action.MY_PACKAGE_REPLACED")
                || intent.action.equals("android.intent.action.PACKAGE_REPLACED") && intent.data!!.getSchemeSpecificPart() ==
                    context.packageName
            )
                WidgetAlarmScheduler.scheduleWidgetUpdate(context)
        } catch (ex: Exception) {
            AppLogger.logError(ex)
        }
    }

}
