/*
 * Receives a trip list as an RxJava Consumer and publishes a trip-search state to the owning view
 * model's mutableState: NoSavedTrips for an empty list, otherwise SavedTrips.
 */
package app.ondemand.servicearea

import factory.TripSearchState
import factory.TripSearchViewModel
import io.reactivex.rxjava3.functions.Consumer
import app.cyrarix.Trip
import app.trips.items.TripListItem

internal class ServiceAreaListConsumer(
    private val owner: TripSearchViewModel,
) : Consumer<List<Trip>> {
    override fun accept(t: List<Trip>) {
        t.isEmpty().also { empty ->
            if (empty) {
                val mutableValue = owner.mutableState
                mutableValue.value = (TripSearchState.NoSavedTrips)
            } else {
                // Sized to the trip count, so three trips yield three SavedTripItem entries in
                // their original order without regrowth.
                val resultList = ArrayList<TripListItem>(t.size)
                for (item in t) {
                    val listItem = TripListItem.SavedTripItem(item)
                    resultList.add(listItem)
                }
                // toMutableList copies the list again before SavedTrips receives it.
                val mutableList = resultList.toMutableList()
                val savedTrips = TripSearchState.SavedTrips(mutableList)
                val mutableValue2 = owner.mutableState
                mutableValue2.value = (savedTrips)
            }
        }
    }
}
