package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.StringRes;

import au.com.calvelix.travel.R;
import com.google.common.collect.ImmutableSet;

public final class ServiceTypeResources {

    /**
     * Service types that can be displayed.
     */
    public final static ImmutableSet<String> SERVICE_TYPES = ImmutableSet.of("Train", "Regional Train", "Bus", "Ferry", "Light Rail", "On Demand", new String[]{"Metro"});

    /**
     * Returns the string resource Id that represents the service type label to be displayed.
     *
     * @param serviceType the string value of the service type
     * @return the string resource id or 0 if not valid or supported
     */
    @StringRes
    public static final int getServiceTypeLabelRes(String serviceType) {
        int res;
        // A null serviceType throws NullPointerException at this switch, and unmatched strings
        // give 0. "Opal App" and "Opal Service" have labels here but are not in SERVICE_TYPES.
        switch (serviceType) {
            case "Train":
                res = R.string.global_service_type_trains;
                break;
            case "Regional Train":
                res = R.string.global_service_type_regional_trains;
                break;
            case "Bus":
                res = R.string.global_service_type_buses;
                break;
            case "Ferry":
                res = R.string.global_service_type_ferries;
                break;
            case "Light Rail":
                res = R.string.global_service_type_lightrail;
                break;
            case "On Demand":
                res = R.string.global_service_type_ondemand;
                break;
            case "Metro":
                res = R.string.global_service_type_metro;
                break;
            case "Opal App":
                res = R.string.global_service_type_opalapp;
                break;
            case "Opal Service":
                res = R.string.service_type_resources_res;
                break;
            default:
                res = 0;
        }
        return res;
    }
}
