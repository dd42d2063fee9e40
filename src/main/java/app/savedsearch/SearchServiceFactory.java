/*
 * Dagger factory chosen by an integer id: id 0 builds a new RouteSearchService from the
 * SavedSearchDao a Provider supplies, and any other id takes the service from an AppComponent's
 * provider.
 */
package app.savedsearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di.AppComponent;
import app.savedsearch.RouteSearchService;
import javax.inject.Provider;

public final class SearchServiceFactory implements Factory {

    public final int id;
    public final Object dependency;

    public SearchServiceFactory(Object dependency, int id) {
        this.id = id;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                return new RouteSearchService((SavedSearchDao) ((Provider) this.dependency).get());
            default: {
                RouteSearchService service = ((AppComponent) this.dependency).routeSearchServiceProvider.get();
                // Throws NullPointerException if the component's provider yields null, so this
                // branch never returns a null service.
                Preconditions.checkNotNull(service);
                return service;
            }
        }
    }
}
