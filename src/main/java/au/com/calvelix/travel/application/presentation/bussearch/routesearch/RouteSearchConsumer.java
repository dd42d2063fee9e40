/*
 * An RxJava Consumer that ignores the value it receives and, on every call, passes the EmptyState
 * singleton to the stored RouteSearchPresenter's applyState.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch;

import io.reactivex.rxjava3.functions.Consumer;

public final class RouteSearchConsumer<T> implements Consumer {
    public final RouteSearchPresenter target;

    @Override
    public final void accept(Object it) {
        this.target.applyState(RouteSearchPresenter.RouteSearchState.EmptyState.INSTANCE);
    }

    public RouteSearchConsumer(RouteSearchPresenter target) {
        this.target = target;
    }
}
