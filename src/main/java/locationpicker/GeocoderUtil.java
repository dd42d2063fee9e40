package locationpicker;

import android.location.Geocoder;
import android.location.Geocoder.GeocodeListener;

public final class GeocoderUtil {
    // Asks for at most one address at the given position; the result goes to the listener.
    public static void requestAddress(Geocoder geocoder, double latitude, double longitude, GeocodeListener listener) {
        // This listener overload needs API 33, and the result arrives asynchronously.
        geocoder.getFromLocation(latitude, longitude, 1, listener);
    }
}
