package au.com.calvelix.travel.application.presentation.stopsearch;

import stopsearchinjection.RouteFactory;
import stopsearchinjection.SearchFactory;
import stopsearchinjection.StopFactory;
import stopsearchinjection.StopSearchSubcomponent;

import di.AppComponent;

import app.di8.ActivityComponents;
import app.di8.SerialExecutorProvider;

public final class StopSearchComponent implements StopSearchSubcomponent {
    public final StopSearchPresenter.StopSearchViewSurface factory;

    public final AppComponent parentComponent;
    public final StopSearchComponent selfComponent;

    public final ActivityComponents dependencies;

    public final StopSearchState state;

    public StopSearchComponent(ActivityComponents activityComponents, AppComponent appComponent,
                        StopSearchState stopSearchState, StopSearchPresenter.StopSearchViewSurface stopSearchViewSurface) {
        // selfComponent is always this. Every factory below receives this same component.
        this.selfComponent = this;
        this.factory = stopSearchViewSurface;
        this.state = stopSearchState;
        this.dependencies = activityComponents;
        this.parentComponent = appComponent;
    }

    @Override
    public final RouteFactory createRouteFactory() {
        return new RouteFactory(this.selfComponent);
    }

    @Override
    public final StopFactory createStopFactory() {
        return new StopFactory(this.selfComponent);
    }

    /**
     * Each inject creates a new presenter with the view surface and state fixed at construction.
     * The executor comes from SerialExecutorProvider.create on every call.
     */
    @Override
    public final void inject(StopSearchActivity activity) {
        activity.presenter = new StopSearchPresenter(
                this.factory,
                this.state,
                SerialExecutorProvider.create(this.dependencies)
        );
    }

    @Override
    public final SearchFactory createSearchFactory() {
        return new SearchFactory(this.selfComponent);
    }
}
