/*
 * Static helper that appends a formatted string resource plus a separator to a builder; run only
 * reads a notification flag into a local.
 */
package app.notification;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.ActiveTripNotificationService;

import app.ui.ResourceProvider;

import io.reactivex.rxjava3.functions.Action;

public final class ServiceNotificationAction implements Action {
    public static void appendFormatted(ResourceProvider resourceProvider,
                                       int resId, Object[] args, StringBuilder result, String separator) {
        // Example: two calls with separator ", " leave "A, B, " with a trailing separator.
        result.append(resourceProvider.getString(resId, args));
        result.append(separator);
    }

    @Override
    public void run() {
        int flags = ActiveTripNotificationService.NO_FLAGS;
    }
}
