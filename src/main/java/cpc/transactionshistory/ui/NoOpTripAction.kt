/*
 * Ignores each Trip it receives; its shared instance is the adapter's default overflow action.
 */
package cpc.transactionshistory.ui

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.Trip

class NoOpTripAction : (Trip) -> Unit {

    override fun invoke(trip: Trip) {
    }

    companion object {

        @JvmField
        val instance = NoOpTripAction()
    }
}
