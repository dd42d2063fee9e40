/*
 * Builds an OpalAccountService from getters and provider helpers on an AppComponent, and keeps a
 * memoized provider for the reset-password navigator supplied through an AddCardProviderHolder.
 * The navigator provider is set up once, in the constructor. Each createViewComponent call
 * constructs a new service.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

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

public final class AddCardViewModelComponent {

    public final AppComponent appComponent;

    /**
     * DoubleCheck caches the navigator after the first get, so every later lookup returns that
     * same object.
     */
    public final javax.inject.Provider<ResetPasswordFragment.ResetPasswordNavigator> navigatorProvider;

    public AddCardViewModelComponent(ActivityComponents activityContext, AddCardProviderHolder holder, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.navigatorProvider = DoubleCheck.provider(new AddCardProviderFactoryImpl(holder));
    }

    public final OpalAccountService createViewComponent() {
        AppComponent component = this.appComponent;
        AuthRepository profileRepository = component.getProfileRepository();
        // Needs the profile repository fetched on the line above, so these two steps must stay in
        // this order.
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Throws NullPointerException at once if the component has no preferences, before the
        // service is assembled.
        Preconditions.checkNotNull(preferences);
        AppServices services = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(services, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(services, sessionPreferences);
        return new OpalAccountService(profileRepository, cardRepository, scheduler, preferences, configHolder);
    }
}
