/*
 * Holds the recent-trips state and keeps the search config loaded. On creation it subscribes once
 * to the config stream. It then subscribes again each time the observed recent searches emit,
 * sending results to a ViewModelEventConsumer and errors to ErrorLogger. State starts as
 * RecentTripsEmpty. RecentSearchesLoader writes it through mutableState, and consumers read the
 * read-only state.
 */
package app.home.recenttrips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contracts.AnalyticsComponent
import app.coroutines.CoroutineDispatcherProvider
import app.billing.RemoteConfigStreams as SearchConfigUseCaseFactory
import home.GalreTorNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import recentsearch.usecase.RecentSearchUseCase as RecentSearchManager
import app.home.recenttrips.RecentTripsState.RecentTripsEmpty
import factory.ErrorLogger
import javax.inject.Inject

class SearchViewModel @Inject constructor(
    val dispatcherProvider: CoroutineDispatcherProvider,
    val searchConfigUseCaseFactory: SearchConfigUseCaseFactory,
    val recentSearchManager: RecentSearchManager,
    val homeRouter: GalreTorNavigator,
    val analyticsComponent: AnalyticsComponent,
) : ViewModel() {

    /** The navigator and analytics the recent-trips carousel uses (the constructor's homeRouter and analyticsComponent). */
    val router: GalreTorNavigator get() = homeRouter
    val analytics: AnalyticsComponent get() = analyticsComponent

    /**
     * This is internal so that writers in the same module, such as RecentSearchesLoader, can set
     * the value directly.
     */
    internal val mutableState = MutableStateFlow<RecentTripsState>(RecentTripsEmpty)
    /**
     * Collectors get a read-only view of mutableState, so they cannot change the value.
     */
    internal val state: StateFlow<RecentTripsState> = mutableState.asStateFlow()

    init {

        // Reload the search config every time the recent searches emit
        viewModelScope.launch {
            // The collect suspends inside viewModelScope, so reloading on each emission only
            // continues while the view model is alive.
            recentSearchManager.observeSearches().collect {
                searchConfigUseCaseFactory
                    .loadConfig()
                    .subscribe(
                        ViewModelEventConsumer<Int>(this@SearchViewModel),
                        ErrorLogger
                    )
            }
        }

        // This initial load does not wait for observeSearches to emit, so the config is requested
        // right after construction.
        searchConfigUseCaseFactory
            .loadConfig()
            .subscribe(
                ViewModelEventConsumer<Int>(this),
                ErrorLogger
            )
    }

}
