/*
 * RxJava function that maps each incoming number to a stop search on the view model's interactor,
 * using the query captured at construction and the view model's stop-search state as read when
 * apply() runs. The stop already chosen for the other end, if any, becomes a location to exclude,
 * and the transport modes come from the same state.
 */
package app.di.factories;

import app.domain.galretor.GalreTorInteractor;
import app.cyrarix.GalreTorStopMapperKt;

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop;
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState;
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class StopSearchFilter<T, R> implements io.reactivex.rxjava3.functions.Function {
    public final GalreTorSearchViewModel viewModel;
    public final String query;

    public StopSearchFilter(GalreTorSearchViewModel galreTorSearchViewModel, String query) {
        this.viewModel = galreTorSearchViewModel;
        this.query = query;
    }

    @Override
    public final Object apply(Object obj) {
        // Any Number is accepted and truncated by intValue(), e.g. 2.7 becomes 2.
        int intValue = ((Number) obj).intValue();
        GalreTorSearchViewModel viewModel = this.viewModel;
        GalreTorInteractor interactor = viewModel.galreTorStopUseCaseFactory;
        StopSearchState stopSearchState = viewModel.stopSearchState;
        GalreTorStop otherStop = stopSearchState.otherStop;
        Set excludeLocations = null;
        if (otherStop != null) {
            excludeLocations = SetsKt.setOf(GalreTorStopMapperKt.toLocation(otherStop));
        }
        // Falls back to an empty set, so searchStops never receives null for the exclusions.
        if (excludeLocations == null) {
            excludeLocations = SetsKt.emptySet();
        }
        // e() is called on the interactor's result, and its return value is what the stream emits.
        return interactor.searchStops(intValue, excludeLocations, stopSearchState.transportModes, this.query).e();
    }
}
