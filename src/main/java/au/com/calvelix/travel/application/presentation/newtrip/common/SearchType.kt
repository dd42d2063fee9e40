/*
 * Describes the kind of search the trip planner runs: a non-bus search, or a bus search by stop or
 * by route, where a route search may carry a chosen route; every kind is parcelable.
 */
package au.com.calvelix.travel.application.presentation.newtrip.common

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import kotlinx.parcelize.Parcelize

sealed class SearchType : Parcelable {

    // ----------------------------------------------------------------------
    // Public - Types
    // ----------------------------------------------------------------------
    @Parcelize
    object NonBus : SearchType()
    sealed class BusSearchType : SearchType() {
        @Parcelize
        class Route(val busRoute: BusRoute? = null) : BusSearchType()
        @Parcelize
        object Stop : BusSearchType()
    }
}
