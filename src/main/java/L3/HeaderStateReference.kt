/*
 * Rebuilds the presenter's search parameters on each get call; the result may be null.
 */
package L3

import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter
import trip.query.SaveTripQuery

internal class HeaderStateReference(
    private val header: GalreTorHeaderPresenter,
) {
    fun get(): SaveTripQuery? = header.buildSearchParams()
}
