/*
 * Presenter for the retailer screen. On create it either starts location updates or requests
 * fine-location permission with code 501, and a grant for that code refreshes the retailers. GPS
 * being switched on or off also refreshes them. bindRetailer fills the view from one
 * RetailerLocation, deciding for each part separately whether to show or hide it. Service and
 * payment type codes are turned into localized labels. Each resume logs a screen view under the
 * retailers title.
 */
package au.com.calvelix.travel.application.presentation.help.retailers;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.R;

import app.analytics3.PromptPresenter;
import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.LocationProvider;
import app.contracts.PermissionChecker;
import app.di7.AppConfig;
import app.di8.LocationPermissionManager;
import app.format.CardFormatKt;
import app.location2.LocationProvidersReceiver;
import app.evrinia.EvriNiaChecker;
import app.navigation.AppNavigator;
import app.location3.LocationTracker;
import app.navigation.MapsLauncher;
import app.ui.CardView2;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.domain.models.RetailerLocation;

import com.mapbox.mapboxsdk.style.sources.VectorSource;

import javax.inject.Inject;

import mvp.BasePresenter;

/**
 * Passed as the callback to requestPermissions, and it receives location provider change events as
 * a listener.
 */
public final class RetailerPresenter extends BasePresenter implements PermissionChecker.PermissionCallback,
        LocationProvidersReceiver.ProviderChangeListener {

    public final View view;
    public final AppConfig context;
    public final AnalyticsComponent notifier;
    public final ResourceProvider strings;
    public final LocationTracker locationService;
    public final MapsLauncher locationFinder;
    public final LocationProvider mapStyles;
    public final LocationProvidersReceiver mapLoader;
    public final PermissionChecker permissions;
    public final CardView2 distanceFormatter;
    public final DialogPresenter connectivity;
    public final EvriNiaChecker permissionChecker;
    public final LocationPermissionManager locationPermissionManager;

    /**
     * AppNavigator is stored in a CardView2 field and PromptPresenter in a DialogPresenter field,
     * so each must be assignable to its field's type.
     */
    @Inject public RetailerPresenter(View view, AppConfig context, AnalyticsComponent notifier, ResourceProvider strings,
            LocationTracker locationService, MapsLauncher locationFinder, PermissionChecker permissions,
            LocationProvider mapStyles, LocationProvidersReceiver mapLoader, AppNavigator recentTripFactory,
            PromptPresenter connectivity, EvriNiaChecker permissionChecker,
            LocationPermissionManager locationPermissionManager) {
        this.view = view;
        this.context = context;
        this.notifier = notifier;
        this.strings = strings;
        this.locationService = locationService;
        this.locationFinder = locationFinder;
        this.permissions = permissions;
        this.mapStyles = mapStyles;
        this.mapLoader = mapLoader;
        this.distanceFormatter = recentTripFactory;
        this.connectivity = connectivity;
        this.permissionChecker = permissionChecker;
        this.locationPermissionManager = locationPermissionManager;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // When shouldShowEvriNia returns true, updates start without asking for permission;
        // otherwise the request below is made.
        if (permissionChecker.shouldShowEvriNia()) {
            view.startLocationUpdates();
        } else {
            // 501 is the request code for the location permission
            permissions.requestPermissions(501, this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override public void onResume() {
        notifier.logScreenView(strings.getString(R.string.title_retailers, new Object[0]));
    }

    /**
     * Only a fine-location grant carrying request code 501 refreshes; any other permission or code
     * is ignored.
     */
    @Override public void onPermissionGranted(int requestCode, String permission) {
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            if (requestCode == 501) {
                view.refreshRetailers();
            }
        }
    }

    /**
     * A denial changes nothing on screen.
     */
    @Override public void onPermissionDenied(int requestCode, String permission) {
    }

    /**
     * Both location provider changes refresh, so turning GPS on or off reloads the retailers.
     */
    @Override public void onGpsEnabled() {
        view.refreshRetailers();
    }

    @Override public void onGpsDisabled() {
        view.refreshRetailers();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing or blank-free empty field hides
     * that part of the view.
     */
    public void bindRetailer(RetailerLocation retailer) {
        String name = retailer.retailerName;
        if (TextUtils.isEmpty(name)) {
            view.hideName();
        } else {
            view.showName(name);
        }

        String address = retailer.getAddress();
        if (TextUtils.isEmpty(address)) {
            view.hideAddress();
        } else {
            view.showAddress(address);
        }

        Number latitude = retailer.latitude;
        Number longitude = retailer.longitude;
        // The marker needs both coordinates; if either is null the location part is hidden.
        if (latitude != null && longitude != null) {
            String title = strings.getString(R.string.retailer_marker_title);
            view.showMapMarker(title, latitude.doubleValue(), longitude.doubleValue());
        } else {
            view.hideLocation();
        }

        String phone = retailer.phoneNumber;
        if (TextUtils.isEmpty(phone)) {
            view.hidePhone();
        } else {
            // The first argument uses the number as stored, trimmed; the third removes all whitespace
            // before spaceBeforeDigits, for example "02 9999 9999" becomes "0299999999" first.
            view.showPhone(phone.trim(),
                    phone, strings.getString(R.string.general_dial_number,
                            CardFormatKt.spaceBeforeDigits(phone.replaceAll("\\s", ""))));
        }

        String type = retailer.serviceType;
        if (TextUtils.isEmpty(type)) {
            view.hideType();
        } else {
            // Matching is exact and case-sensitive. For example, "Top up only" becomes the
            // localized top-up-only label, while "top up only" or any other unknown value shows
            // the type row with an empty label instead of hiding it.
            switch (type) {
                case "Top up and single":
                    type = strings.getString(R.string.service_type_top_up_buy_single);
                    break;
                case "Top up only":
                    type = strings.getString(R.string.service_type_top_up_only);
                    break;
                case "Retailer":
                    type = strings.getString(R.string.service_type_retailer);
                    break;
                default:
                    type = "";
                    break;
            }
            view.showType(type);
        }

        String channel = retailer.paymentType;
        // Null, "" and "Both" hide the payment row. For example, "Card" shows its label and "Cash"
        // shows the row with an empty label.
        if (TextUtils.isEmpty(channel) || "Both".equals(channel)) {
            view.hideChannel();
        } else {
            // only card payments have a label, every other value shows an empty one
            switch (channel) {
                case "Card":
                    channel = strings.getString(R.string.payment_type_card);
                    break;
                case "Both":
                default:
                    channel = "";
                    break;
            }
            view.showChannel(channel);
        }
    }

    /**
     * Each retailer field has a show/hide pair. showPhone receives the trimmed number, the raw
     * number, and the formatted dial text.
     */
    public interface View {

        void showName(String name);

        void hideName();

        void showAddress(String address);

        void hideAddress();

        void showPhone(String trim, String phone, String dialNumber);

        void hidePhone();

        void showType(String type);

        void hideType();

        void showChannel(String channel);

        void hideChannel();

        void startLocationUpdates();

        void hideLocation();

        void showMapStyle(VectorSource style);

        void hideMap();

        void showMapMarker(String title, double latitude, double longitude);

        void refreshRetailers();

        /** The retailers website is about to open (RetailersRunnable). */
        void onOpenRetailersWebsite();
    }

}
