/*
 * Declares the injection entry points for the trip planner's header widgets and the planner
 * fragment. It also declares a factory for SaveTripComponentBuilder, which produces the save-trip
 * button listener.
 */
package app.newtrip.injection;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingButton;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerHeaderView;

import org.jetbrains.annotations.NotNull;

public interface HeaderInjector
{
    /**
     * Returns a builder whose build method yields a SaveTripButtonListener; the values build
     * checks for are listed in SaveTripComponentBuilder.
     */
    @NotNull
    SaveTripComponentBuilder builder();

    void injectDepartingButton(@NotNull DepartingButton button);

    void injectDepartingTimePicker(@NotNull DepartingTimePicker picker);

    void injectHeaderView(@NotNull TripPlannerHeaderView headerView);

    void injectTripPlanner(@NotNull TripPlannerFragment fragment);
}
