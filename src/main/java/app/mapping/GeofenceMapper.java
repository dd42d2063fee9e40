/*
 * Turns one location fix into a circular geofence that triggers on entry.
 */
package app.mapping;

import au.com.lansaria.core.platform.domain.model.GeoCoordinate;

import app.trip.tracking.LocationFix;

import com.google.android.gms.location.Geofence;

import javax.annotation.Nullable;
import javax.inject.Inject;
import com.google.common.base.Function;
import timber.log.Timber;

public final class GeofenceMapper implements Function<LocationFix, Geofence> {
    @Inject
    public GeofenceMapper() {}

    @Override
    @Nullable
    public Geofence apply(@Nullable LocationFix fix) {
        if (fix == null) {
            Timber.e(new IllegalStateException());
            return null;
        }

        // fix.location must be non-null; String.valueOf would still give "null", but getLatitude()
        // then throws.
        GeoCoordinate location = fix.location;
        // The request id is the location's string form, so fixes whose coordinates print
        // identically share an id; expiry comes from maxAgeMillis.
        return new Geofence.Builder()
                .setRequestId(String.valueOf(location))
                .setCircularRegion(location.getLatitude(), location.getLongitude(), fix.status)
                .setExpirationDuration(fix.maxAgeMillis)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build();
    }
}
