/*
 * As an RxJava Function3, it takes one trip result, one status and one reward list per call and
 * returns them as a Triple in that order. Only the trips and the status are transformed; the
 * rewards pass through as given.
 */
package usecase

import app.datetime.TimeFormatter
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTravelRewardByDevice
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.buildHistoryItems
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional

/**
 * Joins a registered account's trips (as list rows, every token's), its account status (null when
 * unknown) and its weekly travel rewards.
 */
class RegisteredTransactionsZipper(
    private val dateUtils: TimeFormatter,
    private val resourcesSurface: ResourceProvider
) : Function3<CpcTrip.Registered, Optional<CpcAccountStatus>, List<CpcTravelRewardByDevice>,
    Triple<List<CpcRegisteredTransactionsHistoryData>, CpcAccountStatus?, List<CpcTravelRewardByDevice>>> {
    /**
     * Rows come from buildHistoryItems, called with the formatter, the resources and null as its
     * third argument. Optional.empty() becomes null, so a missing status yields Triple(rows, null,
     * rewards).
     */
    override fun apply(
        trips: CpcTrip.Registered,
        status: Optional<CpcAccountStatus>,
        rewards: List<CpcTravelRewardByDevice>
    ): Triple<List<CpcRegisteredTransactionsHistoryData>, CpcAccountStatus?, List<CpcTravelRewardByDevice>> =
        Triple(trips.trips.buildHistoryItems(dateUtils, resourcesSurface, null), status.orElse(null), rewards)
}
