/*
 * Creates GalreTorSearchViewModel instances for stop search. Eleven constructor arguments come
 * from the SearchDependencies providers, and the last two come from the parameters of create.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.search;

import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState;

import searchinjection.SearchDependencies;

public final class SearchViewModelFactory implements GalreTorSearchViewModel.AssistedFactory {
    /**
     * Supplies the eleven providers. Whether a given provider returns a shared or a fresh object
     * depends on how the component bound it.
     */
    public final SearchDependencies component;

    public SearchViewModelFactory(SearchDependencies stopSearchComponent) {
        this.component = stopSearchComponent;
    }

    /**
     * get() is called on every provider each time create runs. Only debounceMillis and stopSearchState vary per
     * call. The argument order must match the view model's constructor.
     */
    @Override
    public final GalreTorSearchViewModel create(long debounceMillis, StopSearchState stopSearchState) {
        // For example, create(300, state) yields a view model whose last two constructor arguments
        // are 300 and that state. A null state is passed through unchecked.
        return new GalreTorSearchViewModel(
                this.component.sessionProvider.get(),
                this.component.ticketProvider.get(),
                this.component.cacheProvider.get(),
                this.component.settingsProvider.get(),
                this.component.preferencesProvider.get(),
                this.component.networkProvider.get(),
                this.component.profileProvider.get(),
                this.component.stopProvider.get(),
                this.component.locationProvider.get(),
                this.component.geoProvider.get(),
                this.component.notificationProvider.get(),
                debounceMillis,
                stopSearchState
        );
    }
}
