/*
 * Slots are untyped Objects so one class serves both shapes; the constructor used decides what
 * each slot holds, and readers such as ServiceAreaFactory cast accordingly.
 */
package locationpicker;

import android.content.Context;

import java.util.Set;

import locationdi.GeocoderProvider;
import locationdi.LocationPickerModule;

// Holds four values: either telemetry settings or the providers a view model is built from.
public final class TelemetryComponents {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TelemetryComponents(Context context, Set set) {
        this.first = context;
        // In this constructor the middle two slots are fixed strings; only the first and fourth
        // come from the caller.
        second = "com.mapbox.android.telemetry";
        third = "8.1.0-okhttp3";
        this.fourth = set;
    }

    public TelemetryComponents(LocationPickerModule.OnDemandRepositoryProvider first, GeocoderProvider second,
                               LocationPickerModule.MarketingUseCaseProvider third, LocationPickerModule.EventTrackerProvider fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
