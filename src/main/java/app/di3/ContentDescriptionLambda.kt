/*
 * Builds the spoken description for one inbox notification and writes it to the semantics
 * receiver's content description. The description is a comma-joined string that depends on the
 * item's subtype. A broadcast item gives its title, the detailed relative age of lastModified and
 * the first two sentences of its body. A subscription item puts its mode label and a from–to trip
 * phrase first, then the same age, title and body parts.
 */
package app.di3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.relativetime.RelativeTime
import app.ui.ResourceProvider
import app.util.firstTwoSentences
import au.com.calvelix.travel.application.domain.models.accessibilityResId
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

internal class ContentDescriptionLambda(
    val item: NotificationInboxItem,
    val resources: ResourceProvider
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.contentDescription =
            when(item) {
                is NotificationInboxItem.BroadcastNotification -> {
                    "${item.title}, ${RelativeTime
                        .formatAgoDetailed(item.lastModified, resources)}, ${
                        item.body.firstTwoSentences(
                        )
                    }"
                }
                is NotificationInboxItem.SubscriptionNotification -> {
                    // The mode label and the trip phrase both come from string resources through
                    // the same provider that formats the relative age.
                    val modeText = resources.getString(item.mode.accessibilityResId)
                    val tripText = resources.getString(
                        R.string.notification_trip_description_format,
                        item.fromStopName,
                            item.toStopName
                    )
                    "$modeText, $tripText, ${RelativeTime
                        .formatAgoDetailed(item.lastModified, resources)}, ${item.title}, ${
                        item.body.firstTwoSentences(
                        )
                    }"
                }
            }
    }
}
