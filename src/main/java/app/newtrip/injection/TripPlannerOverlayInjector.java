/*
 * Contract for injecting dependencies into a TripPlannerOverlayActivity;
 * TripPlannerActivityInjector implements it.
 */
package app.newtrip.injection;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity;

import org.jetbrains.annotations.NotNull;

public interface TripPlannerOverlayInjector
{
    void injectOverlay(@NotNull TripPlannerOverlayActivity activity);
}
