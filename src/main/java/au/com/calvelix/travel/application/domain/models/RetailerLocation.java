/*
 * Reads a retailer's coordinates and descriptive properties from a GeoJSON Feature once, at
 * construction. On request it joins street, suburb and postcode into one display address.
 */
package au.com.calvelix.travel.application.domain.models;

import android.text.TextUtils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;

/**
 * A retailer location read from a GeoJSON feature.
 */
public final class RetailerLocation {
    public final Double latitude;
    public final Double longitude;
    public final String paymentType;
    public final String phoneNumber;
    public final String postcode;
    public final String retailerName;
    public final String serviceType;
    public final String streetAddress;
    public final String suburb;

    public RetailerLocation(Feature feature) {
        // The cast expects the feature geometry to be a Point; any other geometry type throws
        // ClassCastException here.
        Point point = (Point) feature.geometry();
        this.latitude = point.latitude();
        this.longitude = point.longitude();
        // Each field copies one string property of the feature, keyed by a snake_case property
        // name.
        this.paymentType = feature.getStringProperty("payment_type");
        this.phoneNumber = feature.getStringProperty("phone_no");
        this.postcode = feature.getStringProperty("postcode");
        this.retailerName = feature.getStringProperty("retailer_name");
        this.serviceType = feature.getStringProperty("service_type");
        this.streetAddress = feature.getStringProperty("street_address");
        this.suburb = feature.getStringProperty("suburb");
    }

    /**
     * Creates a displayable street address string, representing the retailer address
     *
     * @return the string representing the displayable address
     */
    public final String getAddress() {
        // Each non-empty part is appended, and a separator is added whenever the builder already
        // holds text. Street "1 Main St", suburb "Ryde" and postcode "2112" give "1 Main St, Ryde
        // 2112". An empty street gives "Ryde 2112", and all three empty give an empty string.
        final StringBuilder addressBuilder = new StringBuilder();
        final String street = streetAddress;
        if (!TextUtils.isEmpty(street)) {
            addressBuilder.append(street);
        }
        if (addressBuilder.length() > 0) {
            addressBuilder.append(", ");
        }
        final String suburb = this.suburb;
        if (!TextUtils.isEmpty(suburb)) {
            addressBuilder.append(suburb);
        }
        if (addressBuilder.length() > 0) {
            addressBuilder.append(" ");
        }
        final String postcode = this.postcode;
        if (!TextUtils.isEmpty(postcode)) {
            addressBuilder.append(postcode);
        }
        return addressBuilder.toString();
    }

}
