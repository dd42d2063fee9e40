/*
 * Provider that returns the TripPlannerView in a TripPlannerViewSurface's view field. The field is
 * read on each get call rather than at construction. When it is null, get throws a
 * NullPointerException through Dagger's provides check.
 */
package au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TripPlannerCallbackProvider implements Provider {

    public final TripPlannerViewSurface viewSurface;

    public TripPlannerCallbackProvider(final TripPlannerViewSurface viewSurface) {
        this.viewSurface = viewSurface;
    }

    @Override
    public final Object get() {
        TripPlannerPresenter.TripPlannerView view = viewSurface.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
