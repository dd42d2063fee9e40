/*
 * As an RxJava BiFunction, it pairs one trip result with one status per call. The trips go through
 * the history mapper, and the status Optional is unwrapped.
 */
package usecase

import app.cpc.history.CpcTransactionsHistoryMapper
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional

/** Joins an unregistered card's trips (as list rows) with its account status (null when unknown). */
class UnregisteredTransactionsZipper(private val mapper: CpcTransactionsHistoryMapper) :
    BiFunction<CpcTrip.Unregistered, Optional<CpcAccountStatus>, Pair<List<CpcTransactionsHistoryData>, CpcAccountStatus?>> {
    /**
     * orElse(null) turns an empty Optional into null, so a missing status gives Pair(rows, null).
     */
    override fun apply(
        trip: CpcTrip.Unregistered,
        status: Optional<CpcAccountStatus>
    ): Pair<List<CpcTransactionsHistoryData>, CpcAccountStatus?> =
        Pair(mapper.apply(trip.trips), status.orElse(null))
}
