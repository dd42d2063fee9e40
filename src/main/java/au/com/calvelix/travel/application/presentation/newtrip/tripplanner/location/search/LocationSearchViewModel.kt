/*
 * Backs a location search screen. The constructor builds a placeholder field state from one of two
 * strings, launches a search coroutine on the injected dispatcher and subscribes to the trip
 * stream. Each of these keeps a handle: newTripSubscription, activeJob and the nullable Disposable
 * fields. onCleared releases all of them. searchLocations reruns a query whenever the config
 * stream emits. The companion functions filter lists of OpalLocation for the search results.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search

import searchresult.SearchResultConsumer
import io.reactivex.rxjava3.subjects.PublishSubject
import searchrequest.SearchRequest
import app.billing.RemoteConfigStreams
import app.billing.TripUseCaseFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.tripsearch.TripSearchUseCase
import recentsearch.usecase.SearchRecentLocations
import app.ui.ResourceProvider
import app.newtrip.tasks.TripRepositoryFacade
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.ui.SearchFieldState
import app.search.ui.SearchLaunchCoroutine
import app.search.ui.SearchErrorHandler
import app.search.ui.TripPlannerLocationObserver
import app.search.ui.LogErrorConsumer
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.contracts.DialogPresenter
import app.contracts.AccessibilityHelper
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.disposables.Disposable

public final class LocationSearchViewModel public constructor(
    public val analytics: AnalyticsComponent,
    public val searchConfigFactory: RemoteConfigStreams,
    public val recentSearchFactory: SearchRecentLocations,
    public val tripUseCaseFactory: TripUseCaseFactory,
    public val errors: ErrorReporter,
    public val promptsComponent: DialogPresenter,
    public val resources: ResourceProvider,
    public val accessibility: AccessibilityHelper,
    public val tripPlannerUseCaseFactory: TripSearchUseCase,
    newTripUseCaseFactory: TripRepositoryFacade,
    public val dispatcher: CoroutineDispatcher,
    tripPoint: TripPoint?,
    useAltText: Boolean,
) : ViewModel() {

    // subscriptions
    public var stopSubscription: Disposable? = null
    /**
     * Nullable handles: onCleared disposes each one only if it has been assigned.
     */
    public var nearbySubscription: Disposable? = null
    public var pendingSubscription: Disposable? = null
    /**
     * Cancelled in onCleared, but only while it is still active.
     */
    public var activeJob: Job? = null

    public val timeoutMillis: Long = 600L
    public val tripPoint: TripPoint? = tripPoint
    public val searchResults: MutableLiveData<LocationSearchState> = MutableLiveData<LocationSearchState>()
    /**
     * As a PublishSubject it replays nothing, so only query strings sent after a subscriber
     * attaches reach it.
     */
    public val queryRelay: PublishSubject<String> = io.reactivex.rxjava3.subjects.PublishSubject.create<String>()
    /**
     * A single instance is built in init and later mutated in place by searchQueryChanged; it is
     * never replaced.
     */
    public val placeholderState: SearchFieldState

    public val newTripSubscription: Disposable

    init {
        val initialState = SearchFieldState(
            resources.getString(
                if (useAltText) R.string.location_search_placeholder_text_2 else R.string.location_search_placeholder_text
            )
        )
        placeholderState = initialState

        // Passes both the coroutine scope and this ViewModel, so the work is bound to
        // viewModelScope and is cancelled with it when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) { SearchLaunchCoroutine(this, this@LocationSearchViewModel)() }

        val tripObservable = newTripUseCaseFactory.loadTrips()
        // Errors from the trip stream go to LogErrorConsumer rather than to the location observer.
        val callbacks = tripObservable.subscribe(
            TripPlannerLocationObserver<Any>(this),
            LogErrorConsumer
        )
        newTripSubscription = callbacks
    }

    public fun excludeCheckedLocation(
        locations: ArrayList<OpalLocation>,
    ): ArrayList<OpalLocation> {
        val filtered = ArrayList<OpalLocation>()
        for (loc in locations) {
            // Compares by locationId only. If tripPoint or any link in the chain is null, the
            // right side is null, so every location with a non-null id passes. For example, if the
            // checked id is A, ids [A, B] give [B].
            val matchedLocation = loc.locationId != tripPoint?.tripPointLocation?.checkedOpalLocation?.locationId
            if (matchedLocation) {
                filtered.add(loc)
            }
        }
        return filtered
    }

    public fun searchLocations(query: String): Disposable {
        val configObservable = searchConfigFactory.observeConfigRefresh()
        val searchRequestMapper = SearchRequest(this, query)

        // switchMapSingle drops the pending request each time the config stream emits again, so
        // only the request built from the latest config delivers results to SearchResultConsumer.
        val flatMap = configObservable.switchMapSingle(searchRequestMapper)
        // The caller owns the returned Disposable and must dispose it to stop further searches for
        // this query.
        return flatMap.subscribe(
            SearchResultConsumer(this),
            SearchErrorHandler(this, query)
        )
    }

    public fun searchQueryChanged(query: String) {
        val field = placeholderState

        // Mutates the existing field values in place, so anything observing placeholderState's
        // fields sees each of these four writes.
        field.minLength.value = 8
        field.padding.value = 0

        field.query.value = query
        field.spacing.value = 8
    }

    public override fun onCleared() {
        super.onCleared()
        nearbySubscription?.let { it.dispose() }
        stopSubscription?.let { it.dispose() }
        // Unlike the nullable handles, this one is set in init and is always disposed.
        newTripSubscription.let { newTripSubscription.dispose() }
        pendingSubscription?.let { it.dispose() }
        activeJob?.let {
            if (it.isActive) {
                it.cancel(null)
            }
        }
    }

    companion object {
        @JvmStatic
        public fun excludeLocations(
            locations: List<OpalLocation>,
            existing: ArrayList<OpalLocation>,
        ): ArrayList<OpalLocation> {
            val result = ArrayList<OpalLocation>()
            for (location in locations) {
                // Uses equals via contains, which costs one scan of existing per location.
                // Duplicates in locations that are absent from existing are all kept.
                if (!existing.contains(location)) {
                    result.add(location)
                }
            }
            return result
        }

        @JvmStatic
        public fun nonEmptyLocations(
            locations: List<OpalLocation>,
        ): ArrayList<OpalLocation> {
            val result = ArrayList<OpalLocation>()
            for (loc in locations) {
                // Drops entries whose locationId is an empty string; the order of the rest is
                // kept.
                val isNonEmpty = loc.locationId.length > 0
                if (isNonEmpty) {
                    result.add(loc)
                }
            }
            return result
        }

        @JvmStatic
        public fun tripPointLocations(vm: LocationSearchViewModel): Set<OpalLocation> {
            return vm.tripPoint?.let {
                val get = it.tripPointLocation
                // Only a StopLocation contributes. The return inside let exits the whole function
                // with a one-element set, and any other location type, or a null tripPoint, yields
                // an empty set.
                if (get is TripPoint.TripPointLocation.StopLocation) {
                    val opalLocation = get.opalLocation
                    return setOf(opalLocation)
                } else {
                    emptySet()
                }
            } ?: emptyList<OpalLocation>().toSet()
        }
    }
}
