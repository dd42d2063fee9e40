/*
 * Stores the fetched subscription suggestions in the presenter's state and routes on from there.
 * An empty list logs a no-eligible event and opens NotificationsEmptyActivity. A non-empty list
 * logs an eligible-trips event and opens NotificationsSelectTripsActivity for a result.
 */
package app.notification.selectcard

import android.content.Intent
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.empty.NotificationsEmptyActivity
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioPresenter
import au.com.calvelix.travel.application.presentation.notification.selecttrip.NotificationsSelectTripsActivity

class SuggestionsResultHandler(private val owner: NotificationsSelectLorvaRioPresenter): (List<NotificationSubscriptionDetails>) -> Unit {

    override fun invoke(suggestions: List<NotificationSubscriptionDetails>) {
        owner.apply {
            val s = state
            // The list is saved before the branch, so state holds it even when it is empty.
            s.suggestions = suggestions
            val router = router
            val a = analytics
            if (suggestions.isEmpty()) {
                // dispatchByOrigin gets two analytics references and picks one; the origin check
                // is inside that method.
                dispatchByOrigin(a::logSetupProcessingNoEligible, a::logSetupProcessingNoNewEligible)
                router.activity.startActivity(Intent(router.activity, NotificationsEmptyActivity::class.java))
            } else {
                dispatchByOrigin(a::logSetupProcessingEligibleTrips, a::logSetupProcessingEligibleTripsAddNew)
                // Request code 40 marks this launch when the result comes back to the router's
                // activity.
                router.activity.startActivityForResult(Intent(router.activity, NotificationsSelectTripsActivity::class.java), 40)
            }
        }
    }
}
