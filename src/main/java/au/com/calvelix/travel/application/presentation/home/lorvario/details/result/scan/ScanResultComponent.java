/*
 * Builds an OpalAccountService from the getters and provider helpers of an application-level
 * AppComponent, and holds a memoized ActivityHolder provider made from an activity module and the
 * activity context. The constructor sets up the holder provider once. Every createViewComponent
 * call then assembles a fresh service graph from the component.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan;

import app.di8.ActivityComponents;
import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.callbacks.lorvario.ActivityModule;
import app.callbacks.lorvario.ActivityHolderProvider;
import app.contracts.AppServices;
import di.AppComponent;
import app.activity.di.ActivityHolder;
import app.di.ActivityProvider;
import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;
import app.navigation.BalanceTransferScheduler;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ScanResultComponent {

    public final AppComponent appComponent;

    /**
     * DoubleCheck creates the ActivityHolder lazily on the first get and returns that cached
     * instance on every later get.
     */
    public final javax.inject.Provider<ActivityHolder> holderProvider;

    public ScanResultComponent(ActivityModule activityHolderModule, ActivityComponents activityContext, ScanResultStabilityMarker stabilityMarker, AppComponent appComponent) {
        this.appComponent = appComponent;
        ActivityProvider activityProvider = new ActivityProvider(activityContext, 1);
        this.holderProvider = DoubleCheck.provider(new ActivityHolderProvider(activityHolderModule, activityProvider));
    }

    /**
     * Returns a new service on every call. Callers that need one shared instance must keep the
     * result themselves.
     */
    public final OpalAccountService createViewComponent() {
        AppComponent component = this.appComponent;
        AuthRepository profileRepository = component.getProfileRepository();
        // Derived from the profile repository fetched on the line above, so the order of these two
        // steps matters.
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Throws NullPointerException at once when the component has no preferences, before
        // anything else is built.
        Preconditions.checkNotNull(preferences);
        AppServices services = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(services, component);
        // The config holder combines the app services with session preferences derived from those
        // same services.
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(services, sessionPreferences);
        return new OpalAccountService(profileRepository, cardRepository, scheduler, preferences, configHolder);
    }
}
