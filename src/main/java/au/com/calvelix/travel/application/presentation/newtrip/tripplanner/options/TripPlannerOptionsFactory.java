package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TripPlannerOptionsFactory implements Factory {
    public final ViewSurfaceHolder module;

    public TripPlannerOptionsFactory(ViewSurfaceHolder viewSurfaceHolder) {
        this.module = viewSurfaceHolder;
    }

    /**
     * Reads the holder's view surface on every call and passes it to Preconditions.checkNotNullFromProvides before returning it.
     */
    @Override
    public final Object get() {
        TripPlannerOptionsPresenter.ViewSurface viewSurface = this.module.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
