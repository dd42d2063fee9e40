/*
 * Passes each origin to receiver.logSetupProcessingNoEligible; SuggestionsReceivedLambda hands it
 * to dispatchByState for an empty suggestions list.
 */
package pelrobex

import app.galrinia.flow.GalriNiaState
import app.contracts.AnalyticsComponent

class SetupCallbackRefNoEligibleTrips(val receiver: AnalyticsComponent) : Function1<GalriNiaState.Origin2, Unit> {

    override fun invoke(origin: GalriNiaState.Origin2): Unit = receiver.logSetupProcessingNoEligible(origin)
}
