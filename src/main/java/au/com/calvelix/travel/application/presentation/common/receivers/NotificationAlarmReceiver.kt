/*
 * Turns broadcasts into balance transfer reminders. Boot-type actions only call cancelAll on the
 * injected notifier. The "ACTION_BT_NOTIFICATION" action, when it carries its byte-array extra, is
 * rebuilt into a BalanceTransferNotification. It is posted as a high-priority notification that
 * opens MainActivity with the target card preselected, and its requestCode is then passed to the
 * store. Both injected fields are filled by appComponent.inject at the start of onReceive, so
 * nothing may read them before that call.
 */
package au.com.calvelix.travel.application.presentation.common.receivers

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification
import au.com.calvelix.travel.application.presentation.MainActivity
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import javax.inject.Inject
import app.remoteconfig3.BalanceTransferStore
import app.ui.BalanceTransferNotifier

/**
 * A broadcast receiver which shows notifications and listens for boot events
 */
@Instrumented
class NotificationAlarmReceiver : BroadcastReceiver() {
    /**
     * lateinit and only set by the inject call in onReceive; it supplies cancelAll for boot events
     * and the channel id used when building the notification.
     */
    @Inject
    lateinit var notificationScheduler: BalanceTransferNotifier

    /**
     * Receives setTransferCount with the shown notification's requestCode once the notification
     * has been posted.
     */
    @Inject
    lateinit var balanceTransferStore: BalanceTransferStore

    /**
     * Handles incoming events on this receiver.  Sets the next notification time if
     * the event was a boot event and shows the notification if this is a
     * notification intent
     * @param context the context the receiver is running in
     * @param intent the event information
     */
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as App).appComponent.inject(this)
        LogInstrumentation.d(TAG, "onReceive action= " + intent.action)
        // Any other action, or the notification action without its extra, falls through and does
        // nothing beyond the log line.
        when (intent.action) {
            // The standard boot action and two quick-boot action strings share one branch.
            Intent.ACTION_BOOT_COMPLETED,
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON" -> {
                notificationScheduler.cancelAll()
                LogInstrumentation.d(TAG, "Rescheduling Notifications")
            }
            "ACTION_BT_NOTIFICATION" -> if (intent.hasExtra("EXTRA_BT_NOTIFICATION")) {
                // The extra holds a marshalled Parcel, and the whole array is unmarshalled from
                // offset 0.
                val notificationBytes = intent.getByteArrayExtra("EXTRA_BT_NOTIFICATION")!!
                val parcel = Parcel.obtain()
                parcel.unmarshall(notificationBytes, 0, notificationBytes.size)
                // unmarshall leaves the read position at the end of the data, so it must be
                // rewound to 0 or createFromParcel would start reading past the data.
                parcel.setDataPosition(0)
                val notification = BalanceTransferNotification.CREATOR.createFromParcel(parcel)
                // The parcel goes back to the pool only after CREATOR has read everything it
                // needs, so it must not be used after this line.
                parcel.recycle()
                //Display the notification on the system UI
                val requestCode = notification.requestCode
                // The stack holds only MainActivity, so tapping the notification starts that
                // activity with the card serial extra.
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(
                    Intent(context, MainActivity::class.java).apply {
                        // Set the preferred card in the notification
                        putExtra(
                            "EXTRA_SELECT_CARD_SERIAL_NUMBER",
                            notification.toCardSerialNumber
                        )
                    }
                )
                // requestCode serves as both the PendingIntent request code and the notification
                // id. A second notification with the same code replaces the first, and
                // FLAG_UPDATE_CURRENT swaps in the new serial-number extra.
                val resultPendingIntent = stackBuilder.getPendingIntent(
                    requestCode,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // From Android 12 (S) a PendingIntent must declare its mutability, so
                        // FLAG_MUTABLE is added only on those versions.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )

                val content = notification.description
                val title = notification.title

                // The channel id comes from the notifier. BigTextStyle lets the full description
                // show when the notification is expanded, the ticker carries the accessibility
                // text, and auto-cancel removes the notification once it is tapped.
                val mBuilder = NotificationCompat.Builder(context, notificationScheduler.channelName)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, R.color.toolbarTextColour))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker(notification.accessibilityText)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setCategory("reminder")

                val notifyMgr =
                    NotificationManagerCompat.from(context)
                // Using requestCode as the id means that posting the same code again updates the
                // existing notification instead of adding another.
                notifyMgr.notify(requestCode, mBuilder.build())
                // Right after posting, the requestCode is handed to the store's setTransferCount.
                LogInstrumentation.d(TAG, "Displaying Notification")

                // clear the stored notification now that it is shown
                balanceTransferStore.setTransferCount(requestCode)
                LogInstrumentation.d(TAG, "Clearing Notification")
            }
        }
    }

    companion object {
        private const val TAG = "NotificationAlarmReceiver"
    }
}
