package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options;

import Lb.d_2;
import Lb.e;

public final class TripPlannerOptionsFactory implements e {
    public final ViewSurfaceHolder module;

    public TripPlannerOptionsFactory(ViewSurfaceHolder viewSurfaceHolder) {
        this.module = viewSurfaceHolder;
    }

    /**
     * Reads the holder's view surface on every call and passes it to d_2.d before returning it.
     */
    @Override
    public final Object get() {
        TripPlannerOptionsPresenter.ViewSurface viewSurface = this.module.viewSurface;
        d_2.d(viewSurface);
        return viewSurface;
    }
}
