/*
 * Passes each origin to receiver.logSetupProcessingNoNewEligible; it is dispatchByState's second
 * argument for an empty suggestions list.
 */
package pelrobex

import app.galrinia.flow.GalriNiaState
import app.contracts.AnalyticsComponent

class SetupCallbackRefNoNewEligibleTrips(val receiver: AnalyticsComponent) : Function1<GalriNiaState.Origin2, Unit> {

    override fun invoke(origin: GalriNiaState.Origin2): Unit = receiver.logSetupProcessingNoNewEligible(origin)
}
