package au.com.calvelix.travel.application.presentation.help.feedback.details;

import app.contracts.AddressLookup;
import app.contracts.AppServices;
import app.remoteconfig3.AppPreferences;
import app.remoteconfig3.AuthRepository;
import app.remoteconfig3.FeedbackRepository;
import app.remoteconfig3.StringSupplier;
import di.AppComponent;
import app.di8.ActivityComponents;
import viewmodels.FeedbackViewModel;

/**
 * Builds the feedback view model from dependencies taken from the app component.
 */
public final class DetailsFactory {
    public final AppComponent appComponent;

    public final Lb.e<FeedbackDetailsPresenter.FeedbackDetailsView> detailsProvider;

    public DetailsFactory(ActivityComponents activityComponents, DetailsHolder detailsHolder, AppComponent appComponent) {
        this.appComponent = appComponent;
        // The details view provider is wrapped once here and kept for this factory's lifetime.
        this.detailsProvider = Lb.a_2.a(new DetailsProvider(detailsHolder));
    }

    /**
     * Each call builds a new FeedbackViewModel. Every dependency passes through Lb.d_2.c before
     * use, and the arguments follow the constructor's order.
     */
    public final FeedbackViewModel createViewModel() {
        AppComponent appComponent = this.appComponent;
        FeedbackRepository feedbackRepository = appComponent.getFeedbackRepository();
        Lb.d_2.c(feedbackRepository);
        AddressLookup addressLookup = appComponent.getPredictionRepository();
        Lb.d_2.c(addressLookup);
        AppPreferences appPreferences = appComponent.getAppPreferences();
        Lb.d_2.c(appPreferences);
        StringSupplier resourceProvider = appComponent.getStringSupplier();
        Lb.d_2.c(resourceProvider);
        AuthRepository profileRepository = appComponent.getProfileRepository();
        Lb.d_2.c(profileRepository);
        AppServices errorHandler = appComponent.getAppServices();
        Lb.d_2.c(errorHandler);
        return new FeedbackViewModel(feedbackRepository, addressLookup, appPreferences, resourceProvider, profileRepository, errorHandler);
    }
}
