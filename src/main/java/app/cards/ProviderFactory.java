/*
 * Dagger factory that supplies one of two dependencies, chosen by kind. Kind 0 builds a new
 * DelayedTaskScheduler on every call and ignores source. Any other kind returns the activity held
 * by source.
 */
package app.cards;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.ActivityHolder;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory {
    /**
     * Only 0 is matched explicitly, so every other value, negatives included, takes the default
     * branch.
     */
    public final int kind;
    /**
     * Read only in the default branch, so it may be any object when kind is 0.
     */
    public final Object source;

    public ProviderFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // kind selects which dependency this provider supplies
        switch (kind) {
            case 0: {
                return new DelayedTaskScheduler();
            }
            default: {
                // Throws ClassCastException if source is not an ActivityHolder.
                TripDetailsActivity activity = ((ActivityHolder) source).activity;
                // Throws NullPointerException if the activity field is null, so get never returns
                // null here.
                Preconditions.checkNotNullFromProvides(activity);
                return activity;
            }
        }
    }
}
