/*
 * Exposes the buildHistoryItems extension on trip lists as a static method for Java callers,
 * forwarding every argument unchanged.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model

import app.datetime.TimeFormatter
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.cpc.OpalRegisteredCpcTrip

/** Static-style entry to the history item builder of CpcTransactionsHistoryMapper.kt. */
object CpcTransactionsHistoryMapper {
    @JvmStatic
    fun buildHistoryItems(
        trips: List<OpalRegisteredCpcTrip>,
        dateUtils: TimeFormatter,
        resourcesSurface: ResourceProvider,
        tokenFilters: ArrayList<Int>?
    ): ArrayList<CpcRegisteredTransactionsHistoryData> = trips.buildHistoryItems(dateUtils, resourcesSurface, tokenFilters)
}
