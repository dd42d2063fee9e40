/*
 * Immutable location result holding an optional coordinate, a status and an attempt count.
 * toString shows only the coordinate, printing "null" when it is absent.
 */
package app.trip.tracking;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.lansaria.core.platform.domain.model.GeoCoordinate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
    parameters = 0
)
public final class LocationFix {

    @Nullable
    public final GeoCoordinate location;
    public final int status;
    public final int maxAgeMillis;
    public final int attempts;

    @Override
    @NotNull
    public final String toString() {
        return String.valueOf(location);
    }

    public LocationFix(@Nullable GeoCoordinate location, int status, int attempts) {
        this.location = location;
        this.status = status;
        // Every instance gets the same 3,600,000 ms limit, because the constructor takes no value
        // for it.
        this.maxAgeMillis = 60 * 60 * 1000; // 1 hour
        this.attempts = attempts;
    }
}
