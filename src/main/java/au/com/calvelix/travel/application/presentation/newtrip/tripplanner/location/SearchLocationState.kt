/*
 * Holds a location search's parcelable state: the current query (empty by default), whether the
 * origin endpoint is being chosen, and the opposite endpoint if one exists.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location

import android.os.Parcelable

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery

import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchLocationState(
    val currentQuery: SearchQuery = SearchQuery(SearchQuery.Query.Empty.EMPTY),
    val isOrigin: Boolean = false,
    val otherEndpoint: TripPoint? = null
) : Parcelable
