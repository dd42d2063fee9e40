/*
 * Builds the OpalAccountService for the personal details screen; only the app component passed to
 * the constructor is stored. createInteractor reads the profile repository and derives the card
 * config from it, takes the balance transfer scheduler and app preferences, and wraps the app
 * services and session preferences in a FirebaseConfigHolder.
 */
package au.com.calvelix.travel.application.presentation.account.personaldetails;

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
import dagger.internal.Preconditions;

public final class PersonalDetailsDependencies {
    public final AppComponent appComponent;

    public PersonalDetailsDependencies(ActivityComponents module, PersonalDetailsHost host, AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Constructs a new service on each call. PersonalDetailsActivity calls it twice, so its
     * presenter and its error presenter each hold a separate service.
     */
    public final OpalAccountService createInteractor() {
        AppComponent component = appComponent;
        AuthRepository profileRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Throws NullPointerException here if the component supplies no preferences.
        Preconditions.checkNotNull(preferences);
        AppServices appServices = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(appServices, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionPreferences);
        return new OpalAccountService(profileRepository, cardRepository, scheduler, preferences,
                configHolder);
    }
}
