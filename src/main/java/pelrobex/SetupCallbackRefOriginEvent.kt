/*
 * Passes each origin to receiver.logSetupTripSelectionDisplayed and returns Unit, so it fits any
 * (Origin2) -> Unit callback.
 */
package pelrobex

import app.galrinia.flow.GalriNiaState
import app.contracts.AnalyticsComponent

class SetupCallbackRefOriginEvent(val receiver: AnalyticsComponent) : Function1<GalriNiaState.Origin2, Unit> {

    override fun invoke(origin: GalriNiaState.Origin2): Unit = receiver.logSetupTripSelectionDisplayed(origin)
}
