/*
 * Dagger Factory whose get result depends on providerId. Id 0 treats module as TripPlannerUiParams
 * and returns its enabled value. Any other id treats module as ActivityComponents and returns a
 * new AppNavigator for its activity.
 */
package app.newtrip.injection;

import app.di8.ActivityComponents;
import app.navigation.AppNavigator;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerUiParams;
import dagger.internal.Factory;

public final class TripPlannerProvider implements Factory
{
    /**
     * Picks the branch in get. The module has to be of the type that branch casts to, or get
     * throws ClassCastException.
     */
    public final int providerId;
    public final Object module;

    public TripPlannerProvider(Object module, int providerId)
    {
        super();
        this.providerId = providerId;
        this.module = module;
    }

    public static AppNavigator create(ActivityComponents module)
    {
        return new AppNavigator(module.activity);
    }

    @Override
    public final Object get()
    {
        int providerId = this.providerId;
        switch (providerId)
        {
            case 0: {
                Object object = this.module;
                object = ((TripPlannerUiParams) object).enabled;
                return object;
            }
            default: {
                Object object = this.module;
                return create((ActivityComponents) object);
            }
        }
    }
}
