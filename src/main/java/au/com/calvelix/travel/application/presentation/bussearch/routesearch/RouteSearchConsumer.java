package au.com.calvelix.travel.application.presentation.bussearch.routesearch;

import uc.d_2;

public final class RouteSearchConsumer<T> implements d_2 {
    public final RouteSearchPresenter target;

    @Override
    public final void accept(Object it) {
        // The emitted value is ignored; every emission resets the route search screen to its empty
        // state.
        this.target.applyState(RouteSearchPresenter.RouteSearchState.EmptyState.instance);
    }

    public RouteSearchConsumer(RouteSearchPresenter target) {
        this.target = target;
    }
}
