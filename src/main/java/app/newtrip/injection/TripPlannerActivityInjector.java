/*
 * Implements TripPlannerOverlayInjector by keeping one ActivityComponents module for its whole
 * lifetime and using it to build the presenter for each overlay activity passed in.
 */
package app.newtrip.injection;

import app.di8.ActivityComponents;
import app.di8.ServiceProvider;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity;

public final class TripPlannerActivityInjector implements TripPlannerOverlayInjector
{
    /**
     * Shared by every injectOverlay call and never replaced after construction.
     */
    public final ActivityComponents module;

    public TripPlannerActivityInjector(ActivityComponents module)
    {
        super();
        this.module = module;
    }

    @Override
    public final void injectOverlay(TripPlannerOverlayActivity overlay)
    {
        // Each call creates a new ToolbarResumeObserver from ServiceProvider.create(module) and
        // sets it as the overlay's presenter.
        ToolbarResumeObserver observer = new ToolbarResumeObserver(ServiceProvider.create(this.module));
        overlay.presenter = observer;
    }
}
