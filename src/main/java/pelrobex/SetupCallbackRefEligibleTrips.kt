/*
 * Passes each origin to receiver.logSetupProcessingEligibleTrips; SuggestionsReceivedLambda hands
 * it to dispatchByState when suggestions exist.
 */
package pelrobex

import app.galrinia.flow.GalriNiaState
import app.contracts.AnalyticsComponent

class SetupCallbackRefEligibleTrips(val receiver: AnalyticsComponent) : Function1<GalriNiaState.Origin2, Unit> {

    override fun invoke(origin: GalriNiaState.Origin2): Unit = receiver.logSetupProcessingEligibleTrips(origin)
}
