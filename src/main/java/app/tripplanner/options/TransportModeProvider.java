package app.tripplanner.options;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransportModeProvider implements Factory {
    public final ViewSurfaceHolder holder;

    public TransportModeProvider(ViewSurfaceHolder viewSurfaceHolder) {
        this.holder = viewSurfaceHolder;
    }

    @Override
    public final Object get() {
        // Returns the holder's existing View surface, not a new one, after passing it through
        // checkNotNullFromProvides.
        TripPlannerPublicTransportOptionsPresenter.View viewSurface = this.holder.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
