/*
 * Adapts AnalyticsComponent.onTripDeselected to a plain (GalriNiaState.Origin2) -> Unit function
 * so it can be passed as a callback.
 */
package app.notification.selectcard

import app.contracts.AnalyticsComponent
import app.galrinia.flow.GalriNiaState

/**
 * Forwards the given origin to [AnalyticsComponent.onTripDeselected].
 */
class TripDeselectionPresenterRef(private val receiver: AnalyticsComponent): (GalriNiaState.Origin2) -> Unit {

    override fun invoke(p1: GalriNiaState.Origin2) {
        receiver.onTripDeselected(p1)
    }
}
