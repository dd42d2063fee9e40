/*
 * Builds a spoken description of a notification inbox item and stores it as the semantics content
 * description. A broadcast reads as the relative time and then the title, while a subscription
 * reads as its mode label, route, time and title. The "sent from" string is added only when the
 * item's actualSendCount is above 1.
 */
package notification.details

import app.relativetime.formatAgoDetailed
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ContentDescriptionLambda(private val item: NotificationInboxItem, private val resourcesSurface: ResourceProvider) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        val sentFrom = resourcesSurface.getString(R.string.inbox_message_from)

        val contentDescription = when(item) {
            is NotificationInboxItem.BroadcastNotification -> {
                // content starts with a space: a count of 1 gives " <time>, <title>", and a count
                // of 2 gives "<from>,  <time>, <title>" with two spaces after the comma.
                val content = " " + item.lastModified.formatAgoDetailed(resourcesSurface) + ", " + item.title
                if (item.actualSendCount > 1) "$sentFrom, $content" else content
            }
            is NotificationInboxItem.SubscriptionNotification -> {
                if (item.actualSendCount > 1) {
                    // This gives mode, route, from text, time and title, with no space after the
                    // mode or after the from text.
                    String.format("%s,%s, %s,%s, %s", resourcesSurface.getString(item.mode.accessibilityResId), resourcesSurface.getString(R.string.subscription_route, item.fromStopName, item.toStopName),
                        sentFrom, item.lastModified.formatAgoDetailed(resourcesSurface), item.title)
                } else {
                    // This gives mode, route, time and title, with no space after the mode.
                    String.format("%s,%s, %s, %s", resourcesSurface.getString(item.mode.accessibilityResId), resourcesSurface.getString(R.string.subscription_route, item.fromStopName, item.toStopName),
                        item.lastModified.formatAgoDetailed(resourcesSurface), item.title)
                }
            }
        }
        contentDescription?.let {
            p1.contentDescription = it
        }
    }
}
