/*
 * Turns a map feature for a top-up retailer into a read-only model. The constructor copies the
 * point coordinates and named string properties once, and the getters return them unchanged.
 * getFullAddress joins the street, suburb and postcode into one display line. The two static
 * helpers map the payment-type and service-type codes from the nested annotation constants to
 * localised labels from the given ResourceProvider.
 */
package au.com.calvelix.travel.application.domain.models;

import app.ui.ResourceProvider;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import au.com.calvelix.travel.R;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retailer, where to top-up an Opal card.
 */
public class Retailer {

    private final Number latitude;
    private final Number longitude;
    private final String paymentType;
    private final String phoneNumber;
    private final String postcode;
    private final String retailerName;
    private final String serviceType;
    private final String streetAddress;
    private final String suburb;

    /**
     * Ctor
     *
     * @param feature map feature.
     */
    public Retailer(Feature feature) {
        // The cast needs the feature's geometry to be a Point. Any other geometry type throws
        // ClassCastException, and a null geometry fails on the next line.
        final Point point = (Point) feature.geometry();

        latitude = point.latitude();
        longitude = point.longitude();

        // Each field comes from a fixed property key of the feature. These keys must match the
        // property names in the map data, or the fields will not hold the expected values.
        paymentType = feature.getStringProperty("payment_type");
        phoneNumber = feature.getStringProperty("phone_no");
        postcode = feature.getStringProperty("postcode");
        retailerName = feature.getStringProperty("retailer_name");
        serviceType = feature.getStringProperty("service_type");
        streetAddress = feature.getStringProperty("street_address");
        suburb = feature.getStringProperty("suburb");
    }

    /**
     * @param resources   instance.
     * @param paymentType type.
     * @return payment type display string.
     */
    public static String getPaymentTypeDisplayString(ResourceProvider resources, String paymentType) {
        // A null paymentType throws NullPointerException, because Java cannot switch on a null
        // String. Only CARD produces a label; BOTH and any unknown code return an empty string.
        switch (paymentType) {
            case PaymentType.BOTH:
                return "";
            case PaymentType.CARD:
                return resources.getString(R.string.mapLocationRetailerPaymentTypeCard);
            default:
                return "";
        }
    }

    /**
     * @param resources   instance.
     * @param serviceType type.
     * @return service type display string.
     */
    public static String getServiceTypeDisplayString(ResourceProvider resources, String serviceType) {
        // Each of the three ServiceType codes maps to its own label. Matching is exact and
        // case-sensitive, so "top up only" falls to the default empty string. As with payment
        // type, a null code throws NullPointerException.
        switch (serviceType) {
            case ServiceType.RETAILER:
                return resources.getString(R.string.mapLocationRetailerServiceTypeRetailerOnly);
            case ServiceType.TOP_UP_AND_SINGLE:
                return resources.getString(R.string.mapLocationRetailerServiceTypeTopUpAndSingleTrip);
            case ServiceType.TOP_UP_ONLY:
                return resources.getString(R.string.mapLocationRetailerServiceTypeTopUpOnly);
            default:
                return "";
        }
    }

    /**
     * @return full address.
     */
    public String getFullAddress() {
        // Each separator is added based on the text built so far, not on whether the next part
        // exists. For example, street "S", suburb "B" and postcode "2000" give "S, B 2000". An
        // empty street with suburb "B" and postcode "2000" gives "B 2000", and all three empty
        // give "".
        final StringBuilder fullAddress = new StringBuilder();

        if (!TextUtils.isEmpty(streetAddress)) {
            fullAddress.append(streetAddress);
        }

        if (fullAddress.length() > 0) {
            fullAddress.append(", ");
        }

        if (!TextUtils.isEmpty(suburb)) {
            fullAddress.append(suburb);
        }

        if (fullAddress.length() > 0) {
            fullAddress.append(" ");
        }

        if (!TextUtils.isEmpty(postcode)) {
            fullAddress.append(postcode);
        }

        return fullAddress.toString();
    }

    /**
     * @return latitude
     */
    public Number getLatitude() {
        return latitude;
    }

    /**
     * @return longitude
     */
    public Number getLongitude() {
        return longitude;
    }

    /**
     * @return payment type accepted (see {@link PaymentType}). Optional.
     */
    @Nullable
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * @return retailer's phone number. Optional.
     */
    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @return retailer's name. Optional.
     */
    @Nullable
    public String getRetailerName() {
        return retailerName;
    }

    /**
     * @return retailer's services (see {@link ServiceType}). Optional.
     */
    @Nullable
    public String getServiceType() {
        return serviceType;
    }

    // Payment type.
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {PaymentType.CARD,
            PaymentType.BOTH})
    public @interface PaymentType {
        // These are the exact strings compared in getPaymentTypeDisplayString. SOURCE retention
        // means @StringDef is checked only by lint, never at runtime.
        String CARD = "Card";
        String BOTH = "Both";
    }

    // Service type.
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {ServiceType.RETAILER,
            ServiceType.TOP_UP_ONLY,
            ServiceType.TOP_UP_AND_SINGLE})
    public @interface ServiceType {
        String RETAILER = "Retailer";
        String TOP_UP_ONLY = "Top up only";
        String TOP_UP_AND_SINGLE = "Top up and single";
    }
}
