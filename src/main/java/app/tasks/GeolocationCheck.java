/*
 * Decides whether a global message applies to the device's position and returns it in a
 * GlobalMessageState with a boolean. A message without geolocation always gets true. A located
 * message gets true only when the device lies within its radius.
 */
package app.tasks;

import android.location.Location;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.domain.models.GlobalMessage;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class GeolocationCheck implements Callable {
    @Nullable
    public final GlobalMessage message;
    @Nullable
    public final Location location;

    public GeolocationCheck(@Nullable GlobalMessage message, @Nullable Location location) {
        this.message = message;
        this.location = location;
    }

    @Override
    public final Object call() {
        GlobalMessageState state;
        GlobalMessage msg = this.message;
        if (msg == null) {
            // With no message, the state holds a null message and false.
            state = new GlobalMessageState((GlobalMessage) null, false);
        } else if (msg.getGlobalMessageGeolocation() == null) {
            state = new GlobalMessageState(msg, true);
        } else {
            Location loc = this.location;
            // A message tied to a location gets false when the device location is unknown.
            if (loc == null) {
                state = new GlobalMessageState(msg, false);
            } else {
                Location targetLoc = new Location("gps");
                Double latitude = msg.getGlobalMessageGeolocation().getLatitude();
                // Missing coordinates default to 0.0 and a missing radius defaults to 0, so only a
                // distance of exactly zero then counts as inside.
                targetLoc.setLatitude(latitude != null ? latitude.doubleValue() : 0.0);
                Double longitude = msg.getGlobalMessageGeolocation().getLongitude();
                targetLoc.setLongitude(longitude != null ? longitude.doubleValue() : 0.0);
                float dist = loc.distanceTo(targetLoc);
                Float radius = msg.getGlobalMessageGeolocation().getRadius();
                // For example, radius 500 with distance 320 gives true, while distance 600 gives
                // false.
                boolean inside = dist <= (radius != null ? radius.floatValue() : 0.0f);
                state = new GlobalMessageState(msg, inside ? true : false);
            }
        }
        return state;
    }
}
