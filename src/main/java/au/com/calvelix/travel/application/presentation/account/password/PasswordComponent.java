package au.com.calvelix.travel.application.presentation.account.password;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;

import di.AppComponent;

import app.di8.ActivityComponents;

import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;

import app.navigation.BalanceTransferScheduler;

import app.remoteconfig3.AppPreferences;
import app.remoteconfig3.AuthRepository;
import app.remoteconfig3.LorvaRioRepository;

import app.contracts.AppServices;

/**
 * Builds the change-password dependencies from the app component.
 */
public final class PasswordComponent {
    public final Lb.e<ChangePasswordPresenter.ChangePasswordView> presenterProvider;

    public final AppComponent appComponent;

    public PasswordComponent(ActivityComponents activityComponents, PasswordModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        // The view provider is built once here and reused for the life of this component.
        this.presenterProvider = Lb.a_2.a(new PasswordPresenterProvider(module));
    }

    /**
     * Each call builds a new account service. Preferences come from two places: the app
     * preferences go in directly, and a second set from SessionProviders feeds the config holder.
     */
    public final OpalAccountService createDependencies() {
        AppComponent component = appComponent;
        AuthRepository profileRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        Lb.d_2.c(preferences);
        AppServices appServices = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(appServices, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionPreferences);
        return new OpalAccountService(profileRepository, cardRepository, scheduler, preferences, configHolder);
    }
}
