/*
 * Wires the card detail screen by memoizing the card detail view provider and assembling the
 * account use case from services the AppComponent exposes. createUseCases builds a new
 * FirebaseConfigHolder and a new use case on every call, so callers that need one shared instance
 * must keep the result themselves; only viewProvider is shared across calls.
 */
package app.carddetail;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;

import app.di8.ActivityComponents;
import app.di8.FragmentHolder;

import app.contracts.AppServices;

import di.AppComponent;

import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;

import app.navigation.BalanceTransferScheduler;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import app.remoteconfig3.AppPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseFactory {
    public final AppComponent component;
    public final javax.inject.Provider<CardDetailPresenter.CardDetailView> viewProvider;

    public UseCaseFactory(ResourceViewHolder viewHolder, ActivityComponents activityComponents, FragmentHolder fragmentHolder, AppComponent component) {
        this.component = component;
        // DoubleCheck makes viewProvider return the same view for every get(), asking the holder
        // at most once.
        viewProvider = DoubleCheck.provider(new TripClientFactory(viewHolder));
    }

    /**
     * Order matters only where one value feeds another: the auth repository goes both into
     * provideConfig and into the use case, and the app services must exist before the session
     * preferences derived from them.
     */
    public final OpalAccountService createUseCases() {
        final AppComponent component = this.component;
        AuthRepository authRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(authRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Fails fast with NullPointerException when the component yields no preferences, before
        // FirebaseConfigHolder or the use case is constructed.
        Preconditions.checkNotNull(preferences);
        AppServices services = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(services, component);
        FirebaseConfigHolder firebaseConfigHolder = new FirebaseConfigHolder(services,
                sessionPreferences);
        OpalAccountService useCase = new OpalAccountService(authRepository, cardRepository, scheduler,
                preferences, firebaseConfigHolder);
        return useCase;
    }
}
