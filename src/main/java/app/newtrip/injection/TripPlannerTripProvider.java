/*
 * Dagger Factory that switches on providerId. Id 0 reads stateHolder from a TripPlannerUiParams
 * module, and any other id builds a PromptPresenter for the activity of an ActivityComponents
 * module. SaveTripButtonInjector also calls the static create method directly.
 */
package app.newtrip.injection;

import app.di8.ActivityComponents;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerUiParams;
import app.analytics3.PromptPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripPlannerTripProvider implements Factory
{
    public final int providerId;
    public final Object module;

    public TripPlannerTripProvider(Object module, int providerId)
    {
        super();
        this.providerId = providerId;
        this.module = module;
    }

    public static PromptPresenter create(ActivityComponents module)
    {
        return new PromptPresenter(module.activity);
    }

    @Override
    public final Object get()
    {
        int providerId = this.providerId;
        switch (providerId)
        {
            case 0: {
                Object object = this.module;
                object = ((TripPlannerUiParams) object).stateHolder;
                // Throws NullPointerException when stateHolder is null, so get never hands out
                // null for id 0.
                Preconditions.checkNotNullFromProvides(object);
                return object;
            }
            default: {
                Object object = this.module;
                return create((ActivityComponents) object);
            }
        }
    }
}
