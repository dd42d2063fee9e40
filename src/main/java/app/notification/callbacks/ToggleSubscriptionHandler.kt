/*
 * Switches one subscription on or off and saves the whole list. The new state is written into the
 * presenter's id-keyed map, every stored subscription is rebuilt with its active flag from that
 * map, and the rebuilt list goes through a sync use case. Success calls
 * refreshSubscriptions(false); a failure goes to SubscriptionUpdateErrorHandler with the
 * subscription and the requested state.
 */
package app.notification.callbacks

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter
import au.com.calvelix.travel.application.presentation.notification.preference.SubscriptionUpdateErrorHandler

class ToggleSubscriptionHandler(
    private val presenter: NotificationPreferencePresenter
) : (NotificationSubscriptionDetails, Boolean) -> Unit {
    override fun invoke(sub: NotificationSubscriptionDetails, active: Boolean) {
        val selected = presenter.subscriptions.first { it.id == sub.id }
        // A toggle that matches the stored state does nothing, so repeated events send no request.
        if (active != selected.isActive) {
            presenter.bannerComponent.removeBanner {}
            sub.id?.let { presenter.subscriptionsByName[it] = active }

            // An id missing from the map, or a null id, counts as active. With a map of {1=false},
            // subscription 1 goes out inactive and subscription 2 goes out active.
            val activeSubscriptions = presenter.subscriptions.map { subscription ->
                val isActive = subscription.id?.let { presenter.subscriptionsByName[it] } ?: true
                NotificationSubscriptionDetails(
                    transportMode = subscription.transportMode,
                    origin = subscription.origin,
                    destination = subscription.destination,
                    startTime = subscription.startTime,
                    endTime = subscription.endTime,
                    daysOfWeek = subscription.daysOfWeek,
                    messageTypes = subscription.messageTypes,
                    id = subscription.id,
                    lastUpdated = subscription.lastUpdated,
                    isActive = isActive,
                    efaProductId = subscription.efaProductId
                )
            }

            // Clears earlier work held by the presenter before this save is started and added.
            presenter.disposables.clear()
            val saveSubUC = presenter.notificationUseCaseFactory.syncSubscriptions(
                emptyList(),
                activeSubscriptions,
                emptyList()
            )
            val completable = presenter.dispatcherSurface.createView(saveSubUC)
            val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(
                SubscriptionUpdateErrorHandler(presenter, sub, active),
                io.reactivex.rxjava3.functions.Action { presenter.refreshSubscriptions(false) }
            )
            completable.subscribe(observer)
            presenter.disposables.add(observer)
        }
    }
}
