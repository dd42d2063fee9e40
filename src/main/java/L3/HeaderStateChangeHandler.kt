/*
 * Reacts to a header state change from two flags, recording analytics and then closing the header
 * or launching a search.
 */
package L3

import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter

internal class HeaderStateChangeHandler(
    private val header: GalreTorHeaderPresenter,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isBack: Boolean, startSearching: Boolean) {
        // Branches are checked in order, so startSearching wins: (back, start) tracks a search and
        // closes; (not back, start) only closes; (back, not start) tracks and relaunches;
        // (neither) tracks a dismiss.
        when {
            startSearching -> {
                val tag = header.getState().transportModes.analyticsTag()
                if (isBack) {
                    header.analytics.trackSearchEvent(tag)
                }
                header.closeAction(isBack)
            }
            isBack -> {
                header.analytics.trackSearchEvent(
                    header.getState().transportModes.analyticsTag(),
                )
                // Stop searches are not relaunched, and nothing launches when launcher is null.
                if (header.getState().searchType != SearchType.BusSearchType.Stop) {
                    header.launcher?.launchSearch(header.getState())
                }
            }
            else -> {
                header.analytics.trackDismissEvent(
                    header.getState().transportModes.analyticsTag(),
                )
            }
        }
    }
}
