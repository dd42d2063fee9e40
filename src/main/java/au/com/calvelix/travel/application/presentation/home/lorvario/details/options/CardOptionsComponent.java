/*
 * Creates an OpalAccountService from the getters and provider helpers of an AppComponent, and
 * keeps a memoized provider of the options view surface taken from a ViewSurfaceHolder. The view
 * provider is built once, in the constructor. Each createViewComponent call builds a new service.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options;

import app.di8.ActivityComponents;
import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.contracts.AppServices;
import di.AppComponent;
import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;
import app.navigation.BalanceTransferScheduler;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CardOptionsComponent {

    public final AppComponent appComponent;

    /**
     * DoubleCheck makes the first get create the view surface and every later get return that same
     * instance.
     */
    public final javax.inject.Provider<OptionsPresenter.OptionsViewSurface> viewProvider;

    public CardOptionsComponent(ActivityComponents activityContext, ViewSurfaceHolder holder, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.viewProvider = DoubleCheck.provider(new CardOptionsProviderFactory(holder));
    }

    /**
     * Nothing is cached here, so two calls produce two separate service instances.
     */
    public final OpalAccountService createViewComponent() {
        AppComponent component = this.appComponent;
        AuthRepository profileRepository = component.getProfileRepository();
        // Built from the profile repository obtained just above, so that call must come first.
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Throws NullPointerException immediately if the component supplies no preferences.
        Preconditions.checkNotNull(preferences);
        AppServices services = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(services, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(services, sessionPreferences);
        return new OpalAccountService(profileRepository, cardRepository, scheduler, preferences, configHolder);
    }
}
