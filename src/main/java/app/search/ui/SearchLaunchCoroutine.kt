/*
 * Starts two coroutines on the view model's dispatcher. One reacts to each change of the search
 * text: it restarts the stop search and the config-driven fetch, then either clears the nearby
 * results for short input or feeds the text into a debounced RxJava pipeline that ends in
 * LocationsConsumer. The other combines the loading, past, favorite and nearby flows and writes
 * the merged item list back into placeholderState. The two sides share state through
 * placeholderState and the subscription fields on the view model.
 */
package app.search.ui

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import handlers.SearchConfigErrorConsumer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import opal.trip.events.LocationChosenEvent
import opal.trip.events.LocationPickedEvent
import opal.trip.events.LocationSelectedEvent
import opal.trip.events.TripPointEvent

internal class SearchLaunchCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: LocationSearchViewModel,
) {
    /**
     * Both launches use the given scope, so cancelling that scope stops both collectors. They run
     * independently, and neither waits for the other.
     */
    operator fun invoke() {
        scope.launch(viewModel.dispatcher) { QueryFlowCollect(viewModel).collectQuery() }
        scope.launch(viewModel.dispatcher) { ResultsCollect(viewModel).collectResults() }
    }

    internal class QueryFlowCollect(
        private val viewModel: LocationSearchViewModel,
    ) {

        internal class QueryCollector(
            private val viewModel: LocationSearchViewModel,
        ) : FlowCollector<String> {
            /**
             * Each emission replaces earlier work. The previous stop search and pending config
             * subscription are disposed before the new ones are stored, so only the latest text
             * keeps live requests.
             */
            override suspend fun emit(value: String) {
                val filterString = value
                // Queries shorter than 3 characters are not searched
                val query = with(viewModel) {
                    // For example, "" is Empty, "ab" is TooShort and "abc" is Searchable.
                    when {
                        filterString.isEmpty() -> SearchQuery(SearchQuery.Query.Empty.EMPTY)
                        filterString.length < 3 -> SearchQuery(
                            SearchQuery.Query.TooShort(filterString)
                        )
                        else -> SearchQuery(SearchQuery.Query.Searchable(filterString))
                    }
                }
                // 8 hides the views
                with(viewModel.placeholderState) {
                    padding.value = 8
                    spacing.value = 8
                }
                viewModel.stopSubscription?.dispose()
                // searchLocations receives the raw text even when it is empty or too short. The
                // classification only affects the nearby branch below.
                viewModel.stopSubscription = viewModel.searchLocations(filterString)
                viewModel.pendingSubscription?.dispose()
                viewModel.pendingSubscription =
                    viewModel.searchConfigFactory.observeConfigRefresh().subscribe(
                        SearchSubscriber(viewModel, filterString),
                        SearchConfigErrorConsumer(viewModel)
                    )
                when (val searchQuery = query.query) {
                    is SearchQuery.Query.Empty,
                    is SearchQuery.Query.TooShort,
                    -> {
                        val isCurrentLocationTripPoint = viewModel.tripPoint?.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation
                        val noDelay = searchQuery is SearchQuery.Query.Empty && !isCurrentLocationTripPoint
                        // This flag is true only for an empty query when the trip point is not the
                        // current location. ResultsCollect passes it on as hasCurrentLocation, so
                        // it decides whether a current-location item heads the list. For example,
                        // empty text with any other trip point gives true, while "ab" gives false.
                        viewModel.placeholderState.loading.value = noDelay
                        // Dropping the nearby pipeline forces the next searchable query to build a
                        // fresh one. Clearing results removes stale nearby entries from the
                        // combined list.
                        viewModel.nearbySubscription?.dispose()
                        viewModel.nearbySubscription = null
                        viewModel.placeholderState.results.value = emptyList()
                    }
                    is SearchQuery.Query.Searchable -> {
                        // The pipeline is built once and reused while it lives. Later searchable
                        // texts only reach it through onNext below.
                        if (viewModel.nearbySubscription == null) {
                            // Texts typed within timeoutMillis of each other collapse to the last
                            // one, and a text equal to the previous one is dropped. switchMap
                            // abandons an older search when a newer text arrives.
                            viewModel.nearbySubscription = viewModel.queryRelay
                                .debounce(viewModel.timeoutMillis, TimeUnit.MILLISECONDS)
                                .distinctUntilChanged()
                                .switchMap(LocationSearchFunction(viewModel))
                                .subscribe(LocationsConsumer(viewModel), ErrorConsumer(viewModel))
                        }
                        viewModel.queryRelay.onNext(searchQuery.text)
                    }
                }
            }
        }

        /**
         * collect suspends until the search text flow completes or this coroutine is cancelled.
         */
        suspend fun collectQuery() {
            with(viewModel.placeholderState) {
                placeholder.searchText.collect(QueryCollector(viewModel))
            }
        }
    }

    internal class ResultsCollect(private val viewModel: LocationSearchViewModel) {

        /**
         * Target for the combine in collectResults. The combine block writes its state directly,
         * so its Unit outputs are discarded.
         */
        object UnitSink : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                // drop
            }
        }

        internal class ResultsCombiner(private val viewModel: LocationSearchViewModel) {
            /**
             * Builds the recent item list in a fixed order: an optional current-location marker,
             * then past, favorite and nearby entries. Past and favorite entries first go through
             * nonEmptyLocations and excludeCheckedLocation. Favorites are then passed through
             * excludeLocations against past items, and nearby entries against both past and
             * favorite items.
             */
            suspend operator fun invoke(
                hasCurrentLocation: Boolean,
                pastLocations: List<OpalLocation>,
                favoriteLocations: List<OpalLocation>,
                nearbyLocations: List<OpalLocation>,
            ) {
                val recentItems = mutableListOf<Any>()
                val pastLocationItems = viewModel.excludeCheckedLocation(
                    LocationSearchViewModel.nonEmptyLocations(pastLocations)
                )
                val favoriteItems = LocationSearchViewModel.excludeLocations(
                    viewModel.excludeCheckedLocation(
                        LocationSearchViewModel.nonEmptyLocations(favoriteLocations)
                    ),
                    pastLocationItems,
                )

                if (hasCurrentLocation) {
                    recentItems.add(
                        TripPointEvent(
                            TripPoint(TripPoint.TripPointLocation.CurrentLocation())
                        )
                    )
                }
                recentItems.addAll(pastLocationItems.map { LocationPickedEvent(it) })
                recentItems.addAll(favoriteItems.map { LocationChosenEvent(it) })
                recentItems.addAll(
                    LocationSearchViewModel.excludeLocations(
                        LocationSearchViewModel.excludeLocations(nearbyLocations, pastLocationItems),
                        favoriteItems,
                    ).map {
                        LocationSelectedEvent(it)
                    })
                with(viewModel.placeholderState) {
                    this.recentItems.value = recentItems
                    // 8 hides the list when there is nothing to show, 0 shows it
                    spacing.value = if (recentItems.isEmpty()) 8 else 0
                }
            }
        }


        /**
         * combine emits only after each of the four flows has produced a value. After that it
         * emits again whenever any one of them changes, pairing the change with the latest values
         * of the others.
         */
        suspend fun collectResults() {
            with(viewModel.placeholderState) {
                val combiner = ResultsCombiner(viewModel)
                combine(
                    loading,
                    pastLocations,
                    favorites,
                    results,
                ) { hasCurrentLocation, past, favorite, nearby ->
                    combiner(hasCurrentLocation, past, favorite.filterIsInstance<OpalLocation>(), nearby.filterIsInstance<OpalLocation>())
                }.collect(UnitSink)
            }
        }
    }
}
