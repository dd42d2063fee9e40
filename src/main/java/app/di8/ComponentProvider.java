/*
 * Builds screen-level objects by hand from app-wide services pulled from AppComponent and
 * activity-bound pieces from ActivityComponents, whose activity field backs the announcer, prompt
 * presenter and task dispatcher. Nothing is cached, so each method call creates its objects anew,
 * and topUpPayment runs the whole errorPresenter build again to get its error presenter.
 * Dependencies passed through Preconditions.checkNotNull throw NullPointerException when missing.
 * In paymentRepository the anonymous adapters read the card repository and remote config lazily,
 * on every call, rather than at build time.
 */
package app.di8;

import android.os.AsyncTask;

import app.billing.TopUpRepository;
import app.storage.CardPreferences;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import java.math.BigDecimal;

import app.billing.OpalAccountService;
import app.billing.BillingManager;
import billing.CardUseCases;
import app.billing.FirebaseConfigHolder;
import di.AppComponent;
import app.contracts.AppServices;
import app.contracts.BookingEventTracker;
import app.contracts.ExceptionLogger;
import dagger.internal.Preconditions;
import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;
import app.presentation.listeners.TopUpDependencies;
import app.presentation.listeners.TopUpPayment;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.navigation.BalanceTransferScheduler;
import app.newtrip.injection.TripPlannerProvider;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import repositories.CardRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import app.remoteconfig3.PaymentGateway;
import toolbar.BaseActivity;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.PromptPresenter;

public final class ComponentProvider {
    /**
     * Set once in the constructor; the methods read only these two fields and keep no other state.
     */
    public final AppComponent appComponent;
    public final ActivityComponents activityComponents;

    public ComponentProvider(ActivityComponents activityComponents, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.activityComponents = activityComponents;
    }

    /**
     * Gathers the OpalAccountService's dependencies first so the return line can build it inline,
     * then combines it with the module, resources, navigator and an announcer bound to the current
     * activity.
     */
    public final ErrorPresenter errorPresenter() {
        AppComponent appComponent = this.appComponent;
        AndroidResourceProvider androidResourceProvider = appComponent.getAndroidResourceProvider();
        ActivityComponents module = this.activityComponents;
        AppNavigator appNavigator = TripPlannerProvider.create(module);
        BaseActivity baseActivity = module.activity;
        AccessibilityAnnouncer accessibilityAnnouncer = new AccessibilityAnnouncer(baseActivity);
        AuthRepository profileRepository = appComponent.getProfileRepository();
        // The same profileRepository instance feeds both the config and the OpalAccountService below,
        // so both work against one repository.
        LorvaRioRepository provideConfig = ConfigProviders.provideConfig(profileRepository, appComponent);
        BalanceTransferScheduler balanceTransferScheduler = appComponent.getBalanceTransferScheduler();
        AppPreferences appPreferences = appComponent.getAppPreferences();
        // Throws NullPointerException when the app component has no preferences, before the
        // OpalAccountService is constructed.
        Preconditions.checkNotNull(appPreferences);
        AppServices appServices = appComponent.getAppServices();
        // appServices feeds both this session lookup and the FirebaseConfigHolder below, so the
        // holder gets the services and the session derived from them.
        AppPreferences provideSession = SessionProviders.provideSession(appServices, appComponent);
        return SurfaceFactory.provideErrorPresenter(module, androidResourceProvider, appNavigator, accessibilityAnnouncer, new OpalAccountService(profileRepository, provideConfig, balanceTransferScheduler, appPreferences, new FirebaseConfigHolder(appServices, provideSession)));
    }

    /**
     * Combines a BillingManager over the gateway and account repository, a TopUpDependencies
     * bundle of UI helpers, the scheduler, the booking tracker and a dispatcher for the activity.
     */
    public final TopUpPayment topUpPayment() {
        AppComponent appComponent = this.appComponent;
        PaymentGateway paymentGateway = appComponent.getPaymentGateway();
        Preconditions.checkNotNull(paymentGateway);
        LorvaRioRepository accountRepository = appComponent.getAccountRepository();
        Preconditions.checkNotNull(accountRepository);
        BillingManager billingManager = new BillingManager(paymentGateway, accountRepository);
        ActivityComponents module = this.activityComponents;
        AppNavigator appNavigator = TripPlannerProvider.create(module);
        BaseActivity baseActivity = module.activity;
        PromptPresenter promptPresenter = new PromptPresenter(baseActivity);
        // Every lookup errorPresenter makes runs again on each topUpPayment call.
        ErrorPresenter errorPresenter = errorPresenter();
        AndroidResourceProvider androidResourceProvider = appComponent.getAndroidResourceProvider();
        // The exception logger travels into TopUpDependencies under the local name
        // sessionRepository and is null-checked like the gateway and repository above.
        ExceptionLogger sessionRepository = appComponent.exceptionLogger();
        Preconditions.checkNotNull(sessionRepository);
        TopUpDependencies topUpDependencies = new TopUpDependencies(appNavigator, promptPresenter, errorPresenter, androidResourceProvider, sessionRepository);
        BalanceTransferScheduler balanceTransferScheduler = appComponent.getBalanceTransferScheduler();
        BookingEventTracker bookingEventTracker = appComponent.getBookingEventTracker();
        Preconditions.checkNotNull(bookingEventTracker);
        // AsyncTask.SERIAL_EXECUTOR runs the tasks it receives one at a time, in submission order.
        return new TopUpPayment(billingManager, topUpDependencies, balanceTransferScheduler, bookingEventTracker, new ActivityTaskDispatcher(baseActivity, AsyncTask.SERIAL_EXECUTOR));
    }

    /**
     * The same profile repository feeds both the config lookup and CardUseCases; the payment
     * gateway must be non-null.
     */
    public final CardUseCases cardBillingHolder() {
        AppComponent appComponent = this.appComponent;
        AuthRepository profileRepository = appComponent.getProfileRepository();
        CardRepository provideConfig = ConfigProviders.provideConfig(profileRepository, appComponent);
        PaymentGateway paymentGateway = appComponent.getPaymentGateway();
        Preconditions.checkNotNull(paymentGateway);
        return new CardUseCases(profileRepository, provideConfig, paymentGateway);
    }

    /**
     * The top-up confirmation's data. The default card is the linked card the card repository
     * keeps in its preferences, the stored balance per card type is the repository's minimum
     * balance for that type (as CardOverviewService reads it), and the auto top-up setting is the
     * remote config switch "auto_top_up_enabled".
     */
    public final TopUpRepository paymentRepository() {
        AppComponent appComponent = this.appComponent;
        // Null-checked once here; both CardPreferences methods then read through this captured
        // reference on each call.
        final LorvaRioRepository cardRepository = appComponent.getAccountRepository();
        Preconditions.checkNotNull(cardRepository);
        final AppServices appServices = appComponent.getAppServices();
        CardPreferences cardPreferences = new CardPreferences() {
            @Override
            public String getDefaultCardNumber() {
                // Read on every call, so a linked card changed after this object is built is still
                // seen.
                return cardRepository.getPreferences().getLinkedCardSerialNumber();
            }

            @Override
            public BigDecimal getBalance(LorvaRio.CardType cardType) {
                return cardRepository.getCardFare(cardType);
            }
        };
        TopUpRepository.ElmeLinSettings elmeLinSettings = new TopUpRepository.ElmeLinSettings() {
            @Override
            public boolean isEnabled() {
                // Looked up in remote config on each isEnabled call, not cached, so a refreshed
                // config changes the answer without a rebuild.
                return appServices.getRemoteConfig().getBoolean("auto_top_up_enabled");
            }
        };
        return new TopUpRepository(cardPreferences, elmeLinSettings);
    }
}
