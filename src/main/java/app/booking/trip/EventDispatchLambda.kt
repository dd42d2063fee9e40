/*
 * Turns a one-argument delegate into a no-argument callback that reads its argument from source
 * only when invoked, so a state-backed trip is taken at call time rather than at construction. The
 * runtime type of source must match the branch that arity selects, or the cast throws
 * ClassCastException.
 */
package app.booking.trip

import androidx.compose.runtime.MutableState
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO

internal class EventDispatchLambda(
    val delegate: Function1<Any?, Unit>,
    private val source: Any,
    private val arity: Int
): Function0<Unit> {

    // Selector 0 forwards the held trip; any other value forwards the notification id
    override fun invoke() {

        if (arity == 0) {
            val trip = (source as MutableState<TripsDTO>).value
            delegate.invoke(trip)
        } else {
            val item = source as NotificationInboxItem
            val id = when (item) {
                is NotificationInboxItem.BroadcastNotification -> item.id
                is NotificationInboxItem.SubscriptionNotification -> item.id
            }
            delegate.invoke(id)
        }
    }
}
