/*
 * RxJava function that turns an incoming number into a limited trip fetch through the view model's
 * use case factory.
 */
package factory;

import app.newtrip.tasks.TripRepositoryFacade;

public final class ConfigMapper<T, R> implements io.reactivex.rxjava3.functions.Function {
    public final TripSearchViewModel config;

    public ConfigMapper(TripSearchViewModel tripSearchViewModel) {
        config = tripSearchViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Non-numbers throw ClassCastException; fractions truncate, so 2.9 gives a limit of 2.
        int limit = ((Number) obj).intValue();
        return TripRepositoryFacade.fetchTripsLimited(config.newTripUseCaseFactory, limit);
    }
}
