/*
 * Looks up addresses for a free-text query with the platform Geocoder in an English, Australian
 * locale, limited to a fixed latitude/longitude rectangle and at most 20 results.
 */
package app.analytics3;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import app.contracts.AddressLookup;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Uses a {@link android.location.Geocoder} to look up locations within a fixed bounding box.
 */
public final class GeocoderAddressLookup implements AddressLookup {

    public final Geocoder geocoder;
    /**
     * The south-west and north-east corners, in degrees, become the lower-left and upper-right
     * bounds of the search box.
     */
    public final LatLng southWest = new LatLng(-37.351553, 140.800151);
    public final LatLng northEast = new LatLng(-28.051326, 153.676127);

    @Inject
    public GeocoderAddressLookup(Context context) {
        geocoder = new Geocoder(context, new Locale("en", "au"));
    }

    @Override
    public List<Address> findAddresses(String query) throws Exception {
        // getFromLocationName can throw IOException when the geocoding service is unavailable; the
        // throws clause passes that to the caller.
        return geocoder.getFromLocationName(query, 20,
                                            southWest.latitude, southWest.longitude,
                                            northEast.latitude, northEast.longitude);
    }
}
