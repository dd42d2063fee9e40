/*
 * Converts a global message geolocation response into a GlobalMessageGeolocation, or returns null
 * when there is no response.
 */
package app.mapping;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.data.api.reponses.GlobalMessageGeolocationResponse;
import au.com.calvelix.travel.application.domain.models.GlobalMessageGeolocation;

import javax.inject.Inject;
import com.google.common.base.Function;

@StabilityInferred(parameters = 1)
public final class GeolocationMapper implements Function<GlobalMessageGeolocationResponse, GlobalMessageGeolocation> {

    @Inject
    public GeolocationMapper() {
        // Constructor is required for Dagger
    }

    @Override
    public GlobalMessageGeolocation apply(GlobalMessageGeolocationResponse globalMessageGeolocationResponse) {
        // Arguments go longitude, latitude, radius; if the first two share a numeric type a swap
        // still compiles, so keep this order matched to the model constructor.
        return globalMessageGeolocationResponse != null ?
                new GlobalMessageGeolocation(
                        globalMessageGeolocationResponse.getLongitude(),
                        globalMessageGeolocationResponse.getLatitude(),
                        globalMessageGeolocationResponse.getRadius()
                ) : null;
    }
}
