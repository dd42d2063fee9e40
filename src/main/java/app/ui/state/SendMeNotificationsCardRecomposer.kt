/*
 * Holds every argument of one SendMeNotificationsCard call and replays them when invoked with a
 * composer. Each invoke redraws the card with the stored values and the stored change flags.
 */
package app.ui.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import au.com.calvelix.travel.application.domain.models.DayOfWeek

/**
 * Recomposes the [SendMeNotificationsCard] with the arguments it was first called with.
 */
internal class SendMeNotificationsCardRecomposer(
    private val subscriptions: List<DayOfWeek>,
    private val onSubscriptionChange: (DayOfWeek) -> Unit,
    private val summaryText: String,
    private val subtitle: String,
    private val detailText: String,
    private val onSendMeClick: () -> Unit,
    private val onDeliveryClick: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming `changed` value is ignored. Only the flags captured at construction are used.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // ORing in 1 sets the lowest bit of the stored flags before they go through
        // updateChangedFlags. For example, stored flags 0b110 become 0b111.
        val updateDefault = changedFlags or 1
        // The same stored lists and callbacks are passed on every invoke, so any newer data the
        // caller holds is not picked up here.
        SendMeNotificationsCard(
            subscriptions = subscriptions,
            onSubscriptionChange = onSubscriptionChange,
            summaryText = summaryText,
            subtitle = subtitle,
            detailText = detailText,
            onSendMeClick = onSendMeClick,
            onDeliveryClick = onDeliveryClick,
            composer = composer,
            changed = updateChangedFlags(updateDefault)
        )
    }
}
