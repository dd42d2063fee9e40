package app.notification;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.ActiveTripNotificationService;

import app.ui.ResourceProvider;

import uc.a_2;

public final class ServiceNotificationAction implements a_2 {
    /**
     * The separator is appended after every string, so the result always ends with one.
     */
    public static void appendFormatted(ResourceProvider resourceProvider,
                                       int resId, Object[] args, StringBuilder result, String separator) {
        result.append(resourceProvider.getString(resId, args));
        result.append(separator);
    }

    @Override
    public void run() {
        int flags = ActiveTripNotificationService.NO_FLAGS;
    }
}
