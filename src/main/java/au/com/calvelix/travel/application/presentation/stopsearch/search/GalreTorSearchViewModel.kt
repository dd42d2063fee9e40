/*
 * Drives a stop search screen from the text in `uiState`. Each change of that text is classified,
 * clears any shown error, restarts the location lookup in `searchLocations`, and sends searchable
 * text through a debounced relay to the stop interactor. A second collector combines saved
 * locations, suggestions and search results into one list with no repeats. Rx subscriptions are
 * held in fields and replaced as the text changes, and `onCleared` disposes them, while the
 * coroutines end with `viewModelScope`.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.search

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.modeDescriptionResId
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery.Query
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import com.jakewharton.rxrelay3.PublishRelay
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.domain.galretor.GalreTorInteractor
import app.coroutines.CoroutineDispatcherProvider
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.newtrip.tasks.TripRepositoryFacade
import app.lantero.signin.LanteRoRepository
import recentsearch.usecase.SearchRecentLocations
import app.ui.ResourceProvider
import app.billing.RemoteConfigStreams
import opal.trip.events.LocationChosenEvent
import opal.trip.events.LocationPickedEvent
import opal.trip.events.LocationSelectedEvent
import search.ui.LocationItem as SearchItem
import app.di.factories.GalreTorSearchState
import app.cyrarix.toOpalLocation
import java.util.concurrent.TimeUnit

/**
 * ViewModel responsible for storing and retrieving the data of the departure
 * board stop search.
 */
class GalreTorSearchViewModel(
    val analyticsComponent: AnalyticsComponent,
    val searchConfigUseCaseFactory: RemoteConfigStreams,
    val recentSearchUseCaseFactory: SearchRecentLocations,
    private val galreTorStopUseCaseFactory: GalreTorInteractor,
    private val cpcUseCaseFactory: LanteRoRepository,
    val errorsComponent: ErrorReporter,
    private val promptsComponent: DialogPresenter,
    val resourcesSurface: ResourceProvider,
    val accessibilityComponent: AccessibilityHelper,
    newTripUseCaseFactory: TripRepositoryFacade,
    val dispatcher: CoroutineDispatcherProvider,
    private val debounceMillis: Long,
    val stopSearchState: StopSearchState
) : ViewModel() {

    /**
     * Takes only the two per-screen values, so whatever implements it must supply every other
     * constructor argument.
     */
    interface AssistedFactory {
        fun create(debounceMillis: Long, stopSearchState: StopSearchState): GalreTorSearchViewModel
    }

    companion object {
        fun factory(
            assistedFactory: AssistedFactory,
            debounceMillis: Long,
            stopSearchState: StopSearchState
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // This returns the same view model whatever `modelClass` asks for, so callers must
            // request `GalreTorSearchViewModel`.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(debounceMillis, stopSearchState) as T
            }
        }
    }

    /**
     * The running `searchLocations` subscription. It is replaced on every text change and again
     * whenever `loadConfig` emits, so only the latest one writes `savedLocations`.
     */
    private var searchSubscription: Disposable? = null
    /**
     * Non-null only while a debounce pipeline exists. Setting it back to null makes the next
     * searchable text build a new pipeline.
     */
    var debouncedSubscription: Disposable? = null
    /**
     * Subscription to `loadConfig`, replaced on each text change.
     */
    private var queryResultsSubscription: Disposable? = null
    /**
     * Assigned once in `init` and disposed only in `onCleared`.
     */
    private val newTripSubscription: Disposable

    /**
     * A flow to hold and emit the search state (the selected stop).
     */
    val queryState: MutableStateFlow<SearchState?> = MutableStateFlow(null)
    /**
     * Read-only view of `queryState`, so collectors cannot change it.
     */
    val queryFlow: StateFlow<SearchState?> = queryState.asStateFlow()

    /**
     * Emits queries to be searched once the input settles.
     */
    private val queryRelay = PublishRelay.create<String>()

    /**
     * UI state of the stop search.
     */
    val uiState: GalreTorSearchState = GalreTorSearchState(
        placeholderText = resourcesSurface.getString(
            R.string.hint_search_departures,
            resourcesSurface.getString(stopSearchState.transportModes.modeDescriptionResId())
        )
    )

    /**
     * If it is still active, `onCleared` cancels it.
     */
    var searchJob: Job? = null

    /**
     * The parent coroutine starts two child collectors that never finish by themselves. They stop
     * only when `viewModelScope` is cancelled as the view model is cleared.
     */
    init {
        viewModelScope.launch(dispatcher.io()) {
            launch(dispatcher.io()) {
                // The whole block runs once for each emitted text, in order, because `collect`
                // handles one value at a time.
                uiState.placeholder.searchText.collect { inputText ->
                    // Classify the user-entered query.
                    val query = when {
                        // For example, "" becomes Empty, "ab" becomes TooShort and "abc" becomes
                        // Searchable.
                        inputText.isEmpty() -> {
                            SearchQuery(Query.Empty.EMPTY)
                        }
                        inputText.length < 3 -> {
                            SearchQuery(Query.TooShort(inputText))
                        }
                        else -> {
                            SearchQuery(Query.Searchable(inputText))
                        }
                    }

                    // A new keystroke hides any earlier failure panel and spinner before the new
                    // lookups start.
                    with(uiState) {
                        errorVisibility.value = View.GONE
                        spinnerVisibility.value = View.GONE
                    }

                    // The previous lookup is disposed first, so results for older text cannot
                    // overwrite those for the current text.
                    searchSubscription?.let { previousSearchQuery ->
                        previousSearchQuery.dispose()
                    }
                    searchSubscription = searchLocations(
                        query = inputText
                    )

                    queryResultsSubscription?.let { previousObservable ->
                        previousObservable.dispose()
                    }

                    // Each config emission restarts the lookup for this same `inputText`. Config
                    // errors are only reported.
                    queryResultsSubscription = searchConfigUseCaseFactory.loadConfig()
                        .subscribe(
                            {
                                searchSubscription?.dispose()
                                searchSubscription = searchLocations(
                                    query = inputText
                                )
                            },
                            {
                                errorsComponent.reportError(it, null)
                            }
                        )

                    // Evaluate the user-entered text.
                    when (query.query) {
                        is Query.Empty, is Query.TooShort -> {
                            // Disposing the pipeline drops any query still waiting in the
                            // debounce. Because the pipeline is rebuilt later,
                            // `distinctUntilChanged` starts fresh, so returning to the same text
                            // searches again.
                            debouncedSubscription?.dispose()
                            debouncedSubscription = null
                            with(uiState) {
                                searchResults.value = emptyList()
                            }
                        }
                        is Query.Searchable -> {
                            // Only one pipeline is built. Later searchable keystrokes just push
                            // text into the relay. With `debounceMillis` = 300, typing "abc" then
                            // "abcd" 100 ms apart sends only "abcd", 300 ms after the last key. A
                            // settled text equal to the previous settled one is skipped.
                            if (debouncedSubscription == null) {
                                debouncedSubscription = queryRelay
                                    .debounce(debounceMillis, TimeUnit.MILLISECONDS)
                                    .distinctUntilChanged()
                                    .map { query ->
                                        galreTorStopUseCaseFactory.searchForStopsOrPlaces(query, stopSearchState.transportModes)
                                    }
                                    .subscribe(
                                        {
                                            with(uiState) {
                                                searchResults.value = it
                                            }
                                        },
                                        {
                                            errorsComponent.reportError(it, null)
                                        }
                                    )
                            }
                            // The text is pushed after the pipeline exists, because a
                            // `PublishRelay` does not replay values to later subscribers and the
                            // first query would otherwise be lost.
                            queryRelay.accept(query.query.text)
                        }
                    }
                }
            }
            launch(dispatcher.io()) {
                // `combine` emits once all three flows have a value and then on every change to
                // any of them. Saved items come first, then recent ones, then results. Each later
                // group drops items already in an earlier group, so for saved [A], recent [A,B]
                // and results [B,C] the list is Picked(A), Chosen(B), Selected(C). Search results
                // skip `filterNamed` and `excludeSelected`.
                combine(
                    uiState.savedLocations,
                    uiState.suggestions,
                    uiState.searchResults
                ) { savedLocations, recentLocations, resultLocations ->
                    val saved = savedLocations.filterNamed().excludeSelected()
                    val recentsearches = recentLocations.filterNamed().excludeSelected().excludeListed(saved)
                    val searchresults = resultLocations.excludeListed(saved).excludeListed(recentsearches)
                    val listOfAllSuggestions = ArrayList<SearchItem>()
                    listOfAllSuggestions.addAll(saved.map { loc -> LocationPickedEvent(loc) })
                    listOfAllSuggestions.addAll(recentsearches.map { loc -> LocationChosenEvent(loc) })
                    listOfAllSuggestions.addAll(searchresults.map { loc -> LocationSelectedEvent(loc) })
                    uiState.searchSuggestions.value = listOfAllSuggestions
                    // The clear button shows only when the merged list has at least one item.
                    uiState.clearButtonVisibility.value = if (listOfAllSuggestions.isEmpty()) View.GONE else View.VISIBLE
                }.collect { }
            }
        }
        // Every trip emission calls `onNewTripLoad`. The error handler is empty, so a failure ends
        // this subscription silently.
        newTripSubscription = newTripUseCaseFactory.loadTrips()
            .subscribe(
                {
                    cpcUseCaseFactory.onNewTripLoad()
                },
                {
                }
            )
    }

    /**
     * Searches the locations matching the query and stores them in the UI state.
     *
     * @return A disposable containing the querying logic associated with the
     *         query.
     */
    fun searchLocations(query: String) =
        searchConfigUseCaseFactory.observeConfigRefresh()
            .flatMapSingle {
                // Each config refresh starts a new lookup. `flatMapSingle` merges them, so
                // overlapping lookups can finish in any order. Results go to `savedLocations`,
                // which the combine treats as the saved group.
                recentSearchUseCaseFactory.searchForAvailableLocations(query)
            }
            .subscribe(
                { locations ->
                    with(uiState) {
                        savedLocations.value = locations
                    }
                },
                { exception ->
                    with(uiState) {
                        // The message is formatted with the query text. An error ends this
                        // subscription, so nothing retries until the text changes or `loadConfig`
                        // emits.
                        errorMessage.value = resourcesSurface.getString(
                            R.string.locations_error,
                            query
                        )
                        errorVisibility.value = View.VISIBLE
                        spinnerVisibility.value = View.GONE
                        clearButtonVisibility.value = View.GONE
                    }
                    // The extra prompt appears only when `accessibilityComponent` reports that it
                    // is enabled.
                    if (accessibilityComponent.isEnabled()) {
                        promptsComponent.showMessage(
                            resourcesSurface.getString(
                                R.string.search_location_accessible_error
                            )
                        )
                    }
                    // The exception is reported after the panel is shown, with null as the second
                    // argument.
                    errorsComponent.reportError(exception, null)
                }
            )

    // Removes the location matching the other stop of the search state.
    private fun List<OpalLocation>.excludeSelected() =
        filter { location ->
            location.locationId != stopSearchState.otherStop?.toOpalLocation()?.locationId
        }

    /**
     * Keeps only locations whose `locationId` is not empty.
     */
    private fun List<OpalLocation>.filterNamed() =
        filter { location ->
            location.locationId.isNotEmpty()
        }

    /**
     * Membership uses `OpalLocation` equality and a linear scan of `other` for each item.
     */
    private fun List<OpalLocation>.excludeListed(other: List<OpalLocation>) = filter { location ->
        location !in other
    }

    /**
     * Shows the error panel with this message, hiding the spinner and the list.
     *
     * @param text The message the error panel shows.
     */
    fun showErrorMessage(text: String) {
        // Sets the same panel state as the failure branch of `searchLocations`, but without the
        // accessibility prompt or an error report.
        with(uiState) {
            spinnerVisibility.value = View.GONE
            errorVisibility.value = View.VISIBLE
            errorMessage.value = text
            clearButtonVisibility.value = View.GONE
        }
    }

    /**
     * The Rx subscriptions are not tied to `viewModelScope`, so they are disposed here. Null-safe
     * calls cover subscriptions that were never created.
     */
    override fun onCleared() {
        super.onCleared()
        debouncedSubscription?.dispose()
        searchSubscription?.dispose()
        newTripSubscription.dispose()
        queryResultsSubscription?.dispose()
        if (searchJob?.isActive == true) {
            searchJob!!.cancel()
        }
    }
}
