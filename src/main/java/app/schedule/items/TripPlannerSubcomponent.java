/*
 * Injection contract for the trip details screen, with one method that fills a map fragment and
 * another that fills a tracking button.
 */
package app.schedule.items;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingButton;

import org.jetbrains.annotations.NotNull;

public interface TripPlannerSubcomponent {

    public void inject(@NotNull TripDetailsMapFragment fragment);

    public void injectTracking(@NotNull TrackingButton button);
}
