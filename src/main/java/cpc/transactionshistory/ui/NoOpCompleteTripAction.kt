/*
 * Does nothing with a completed trip; the companion exposes one shared instance as a static Java
 * field.
 */
package cpc.transactionshistory.ui

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData.CompleteTrip

class NoOpCompleteTripAction : (CompleteTrip) -> Unit {

    override fun invoke(completeTrip: CompleteTrip) {
    }

    companion object {

        @JvmField
        val instance = NoOpCompleteTripAction()
    }
}
