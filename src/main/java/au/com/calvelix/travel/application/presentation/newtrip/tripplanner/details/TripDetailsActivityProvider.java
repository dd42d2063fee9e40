/*
 * Provider that returns the TripDetailsActivity in an ActivityHolder's activity field, read on
 * each get call. When the field is null, it throws a NullPointerException through Dagger's
 * provides check.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TripDetailsActivityProvider implements Provider {

    public final ActivityHolder holder;

    public TripDetailsActivityProvider(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        TripDetailsActivity bookingOverviewCallback = holder.activity;
        Preconditions.checkNotNullFromProvides(bookingOverviewCallback);
        return bookingOverviewCallback;
    }
}
