/*
 * Models a location search state with one subtype, which carries the chosen trip point.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public abstract class LocationSearchState {
    @StabilityInferred(parameters = 1)
    public static final class SelectedTripPoint extends LocationSearchState {
        /**
         * The point may be null, so readers must handle a selection without a point.
         */
        @Nullable
        public final TripPoint tripPoint;

        public SelectedTripPoint(@Nullable TripPoint tripPoint) {
            this.tripPoint = tripPoint;
        }
    }
}
