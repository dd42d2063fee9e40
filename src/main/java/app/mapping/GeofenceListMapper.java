/*
 * Builds a list of Geofence objects from location fixes by applying the injected GeofenceMapper to
 * each fix, keeping input order.
 */
package app.mapping;

import app.trip.tracking.LocationFix;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import com.google.common.base.Function;
import timber.log.Timber;

public final class GeofenceListMapper implements Function<List<LocationFix>, List<Geofence>> {
    public final GeofenceMapper geofenceMapper;

    @Inject
    public GeofenceListMapper(GeofenceMapper geofenceMapper) {
        this.geofenceMapper = geofenceMapper;
    }

    @Override
    @Nullable
    public List<Geofence> apply(@Nullable List<LocationFix> locationFixes) {
        // Null input is logged as an error and returns null; an empty list gives an empty result.
        if (locationFixes == null) {
            Timber.e(new IllegalStateException());
            return null;
        }

        final List<Geofence> result = new ArrayList<>();
        // A null element becomes a null entry, because GeofenceMapper returns null for a null fix.
        for (LocationFix fix : locationFixes) {
            result.add(geofenceMapper.apply(fix));
        }
        return result;
    }
}
