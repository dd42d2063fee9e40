/*
 * Holds the password screen's view provider and builds its OpalAccountService on demand.
 * presenterProvider memoizes the view from PasswordModule through DoubleCheck. createDependencies
 * assembles the service from the profile repository, the card config derived from it, the balance
 * transfer scheduler, app preferences, and a FirebaseConfigHolder built from session preferences.
 */
package au.com.calvelix.travel.application.presentation.account.password;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;

import di.AppComponent;

import app.di8.ActivityComponents;

import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;

import app.navigation.BalanceTransferScheduler;

import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import app.contracts.AppServices;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordComponent {
    public final dagger.internal.Provider<ChangePasswordPresenter.ChangePasswordView> presenterProvider;

    public final AppComponent appComponent;

    public PasswordComponent(ActivityComponents activityComponents, PasswordModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.presenterProvider = DoubleCheck.provider(new PasswordPresenterProvider(module));
    }

    /**
     * Returns a new instance on every call, so two callers get separate services.
     */
    public final OpalAccountService createDependencies() {
        AppComponent component = appComponent;
        AuthRepository profileRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Throws NullPointerException if the component supplies no preferences, before anything
        // else is built.
        Preconditions.checkNotNull(preferences);
        AppServices appServices = component.getAppServices();
        // Session preferences feed only the config holder; the service itself receives the plain
        // app preferences.
        AppPreferences sessionPreferences = SessionProviders.provideSession(appServices, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionPreferences);
        return new OpalAccountService(profileRepository, cardRepository, scheduler, preferences, configHolder);
    }
}
