/*
 * Builds a ProfileBillingPresenter for each ProfileBillingActivity from a cached view surface and
 * a trip provider made from the activity components.
 */
package au.com.calvelix.travel.application.presentation.profilebilling;

import dagger.internal.Factory;

import app.di8.ActivityComponents;

import profilebillinginjection.ProfileBillingActivityInjector;

import app.newtrip.injection.TripPlannerTripProvider;
import dagger.internal.DoubleCheck;

public final class ProfileBillingInjector implements ProfileBillingActivityInjector {
    public final ActivityComponents dependencies;
    public final javax.inject.Provider<ProfileBillingPresenter.ViewSurface> viewSurfaceProvider;

    public ProfileBillingInjector(ActivityComponents activityComponents, ViewSurfaceHolder viewSurfaceHolder) {
        this.dependencies = activityComponents;
        // DoubleCheck.provider caches the first result. The holder's surface is read and
        // null-checked once, and that same surface is reused by every later inject.
        this.viewSurfaceProvider = DoubleCheck.provider(
                new ProfileBillingStateFactory(viewSurfaceHolder)
        );
    }

    @Override
    public final void inject(ProfileBillingActivity activity) {
        // A new trip provider is created from the dependencies on every call.
        activity.presenter = new ProfileBillingPresenter(
                this.viewSurfaceProvider.get(),
                TripPlannerTripProvider.create(this.dependencies)
        );
    }
}
