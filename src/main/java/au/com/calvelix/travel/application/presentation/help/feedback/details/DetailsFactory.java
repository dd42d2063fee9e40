/*
 * Builds the feedback details dependencies from the application component. The details view is
 * wrapped in a DoubleCheck provider, so the holder's view is read and null-checked once and then
 * cached. createViewModel, by contrast, fetches six repositories and services on every call and
 * returns a new FeedbackViewModel each time.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details;

import app.contracts.AddressLookup;
import app.contracts.AppServices;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.FeedbackRepository;
import app.remoteconfig3.StringSupplier;
import di.AppComponent;
import app.di8.ActivityComponents;
import viewmodels.FeedbackViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsFactory {
    public final AppComponent appComponent;

    public final Factory<FeedbackDetailsPresenter.FeedbackDetailsView> detailsProvider;

    public DetailsFactory(ActivityComponents activityComponents, DetailsHolder detailsHolder, AppComponent appComponent) {
        this.appComponent = appComponent;
        // DoubleCheck memoises DetailsProvider, so repeated get calls return the same view without
        // reading the holder again.
        this.detailsProvider = DoubleCheck.provider(new DetailsProvider(detailsHolder));
    }

    public final FeedbackViewModel createViewModel() {
        AppComponent appComponent = this.appComponent;
        FeedbackRepository feedbackRepository = appComponent.getFeedbackRepository();
        // Each Preconditions.checkNotNull throws a NullPointerException as soon as the component
        // returns null, so a missing binding fails here instead of inside the view model.
        Preconditions.checkNotNull(feedbackRepository);
        AddressLookup addressLookup = appComponent.getPredictionRepository();
        Preconditions.checkNotNull(addressLookup);
        AppPreferences appPreferences = appComponent.getAppPreferences();
        Preconditions.checkNotNull(appPreferences);
        StringSupplier resourceProvider = appComponent.getStringSupplier();
        Preconditions.checkNotNull(resourceProvider);
        AuthRepository profileRepository = appComponent.getProfileRepository();
        Preconditions.checkNotNull(profileRepository);
        AppServices errorHandler = appComponent.getAppServices();
        Preconditions.checkNotNull(errorHandler);
        // The six values are passed in the order the FeedbackViewModel constructor declares them.
        return new FeedbackViewModel(feedbackRepository, addressLookup, appPreferences, resourceProvider, profileRepository, errorHandler);
    }
}
