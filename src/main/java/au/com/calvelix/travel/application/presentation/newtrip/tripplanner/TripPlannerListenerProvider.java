/*
 * Provider that returns the TripPlannerView in a TripPlannerUiParams' viewSurface field, read on
 * each get call. When the field is null, it throws a NullPointerException through Dagger's
 * provides check.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TripPlannerListenerProvider implements Provider {
    public final TripPlannerUiParams uiParams;

    public TripPlannerListenerProvider(TripPlannerUiParams uiParams) {
        this.uiParams = uiParams;
    }

    @Override
    public final Object get() {
        TripPlannerPresenter.TripPlannerView tripPlannerView = uiParams.viewSurface;
        Preconditions.checkNotNullFromProvides(tripPlannerView);
        return tripPlannerView;
    }
}
