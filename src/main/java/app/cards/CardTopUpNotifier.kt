/*
 * Turns each emitted card into a top-up notification, acting as an Rx consumer that runs from the
 * messaging service. The service supplies the strings, channel id, text and analytics, plus a
 * notification surface that also receives the silent flag and the id. Tapping the notification
 * opens that card's top-up screen above the main screen, through a pending intent keyed by the end
 * of the serial number.
 */
package app.cards

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.data.services.AppFirebaseMessagingService
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity
import toolbar.BaseActivity
import io.reactivex.rxjava3.functions.Consumer

class CardTopUpNotifier<T>(private val service: AppFirebaseMessagingService) : Consumer<T>
where T : LorvaRio {

    override fun accept(value: T) {
        val card = value as LorvaRio
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(service.getString(R.string.card_top_up_notifier_big_content_title))
        bigTextStyle.bigText(service.getNotificationText(card))
        val notificationBuilder = NotificationCompat.Builder(service, service.notificationSurface.getChannelId())
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setColor(ContextCompat.getColor(service, R.color.card_top_up_notification))
        service.notificationSurface.setSilent(true)
        val serialNumber = card.serialNumber
        val intent = Intent(service, MainActivity::class.java)
        intent.putExtra("EXTRA_SELECT_CARD_SERIAL_NUMBER", serialNumber)
        val topUpIntent = TopUpActivity.createIntent(service, serialNumber)
        // Records the main screen as the top-up screen's parent component.
        topUpIntent.putExtra(BaseActivity.EXTRA_PARENT_COMPONENT, intent.component)
        // From Android 12 a mutability flag is required; UPDATE_CURRENT replaces the extras of an
        // existing matching pending intent.
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        // The back stack is the main screen with its declared parents, then the top-up screen on
        // top.
        val taskStackBuilder = TaskStackBuilder.create(service)
            .addNextIntentWithParentStack(intent)
            .addNextIntent(topUpIntent)
        // The last eight characters of the serial number serve as the request code
        val requestCode = Integer.parseInt(serialNumber.substring(serialNumber.length - 8, serialNumber.length))
        // A serial shorter than eight characters, or one whose tail is not an integer, makes this
        // throw before anything is posted.
        val pendingIntent = taskStackBuilder
            .getPendingIntent(requestCode, pendingIntentFlags)
        val style = notificationBuilder.setContentIntent(pendingIntent)
            .setContentTitle(service.getString(R.string.card_top_up_notifier_big_content_title))
            .setContentText(service.getNotificationText(card))
            .setSmallIcon(R.drawable.card_top_up_notifier_small_icon)
            .setStyle(bigTextStyle)
        service.analyticsComponent.logNotificationShown()
        // Truncating to Int keeps the low 32 bits of the time; shifting left by 16 moves its low
        // 16 bits to the top half, with zeros below.
        val notificationTypeId = (System.currentTimeMillis()
            .toInt() shl 16)
        service.notificationSurface.setNotificationId(notificationTypeId)
        // Without the notification permission nothing is posted, though the builder and id are
        // already set up.
        if (ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat.from(service).notify(notificationTypeId, style.build())
        }
    }
}
