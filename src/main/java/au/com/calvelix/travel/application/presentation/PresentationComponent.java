package au.com.calvelix.travel.application.presentation;

import android.os.AsyncTask;

import account.AccountStore;
import account.AccountUseCase;

import au.com.calvelix.travel.application.domain.appstate.AppStateSource;
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase;
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase;

import balance.BalanceUseCase;

import banner.BannerRepository;

import component.AppSettingsModule;
import component.MainComponent;
import component.OpalCardRepositoryModule;
import component.SubcomponentFactory;

import executor.ExecutorServiceWrapper;

import content.ContentRepository;

import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import contracts.CrashReporter;

import cpc.CpcRepository;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import di.AppComponent;

import app.di8.ActivityModule;
import app.di8.ServiceProvider;
import app.di8.SurfaceFactory;

import app.newtrip.injection.TripPlannerProvider;
import app.newtrip.injection.TripPlannerTripProvider;

import app.navigation.AndroidResourceProvider;
import platform.BackgroundRunner;
import platform.CpcConfiguration;
import platform.Navigator;
import platform.PermissionHelper;

import providers.ProviderFactory;

import provision.DialogHelperProvider;

import rating.RatingStore;
import rating.RatingUseCase;

import repository.RemoteConfig;

import screen.ScreenTracker;

import session.SessionManager;

import smartdata.SmartNotificationStore;

import app.remoteconfig3.AppPreferences;
import storage.AppSettings;
import storage.CacheStore;
import storage.HistoryStore;
import storage.MessageStore;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import storage.TripStore;
import storage.UserStore;

import survey.SurveyLauncher;

import text.TextProvider;

import time.TimeSource;

import toolbar.BaseActivity;

import app.tracking.journey.TripTracker;

import trips.TripHistoryStore;

import usecase.BannerUseCase;
import usecase.CardUseCase;
import usecase.CardUseCaseFactory;
import app.billing.RouteSearchSource;
import usecase.SettingsReader;
import usecase.SettingsUseCase;
import usecase.SettingsUseCaseFactory;
import usecase.UserUseCase;

import view.DialogHelper;
import view.KeyboardController;
import view.ShareHelper;
import view.Surface;

import app.widget.AppWidgetRepository;

import java.util.concurrent.Executor;
import dagger.internal.DoubleCheck;
import app.billing.ApplicationConfigUseCaseFactory;
import app.config.RemoteConfigHolder;
import appsurface.AppDispatcherSurface;
import appsurface.AppNavigationSurface;
import appsurface.AppRateAppSurface;
import usecase.OpalCardUseCaseFactory;

/**
 * Activity-scoped component. The constructor builds the providers once, and each inject call
 * builds the home screen's objects from the app component.
 */
public final class PresentationComponent implements MainComponent
{
    /**
     * A reference to this instance, handed to each SubcomponentFactory so subcomponents resolve
     * through this component.
     */
    public final PresentationComponent componentImpl = this;
    public final ActivityModule activityModule;
    public final AppComponent appComponent;
    public final MainActivityHolder mainActivityHolder;
    public final Provider<HomePresenter.HomeView> homeViewProvider;
    public final Provider<TabNavigator> tabNavigatorProvider;

    /**
     * Only providers are created here and none of their get methods runs, so the holder may still
     * be without its activity at this point.
     */
    public PresentationComponent(final ActivityModule activityModule, final MainActivityHolder mainActivityHolder, final AppComponent appComponent) {
        this.activityModule = activityModule;
        this.appComponent = appComponent;
        this.mainActivityHolder = mainActivityHolder;
        // Built once and kept in a field, so every inject call and the tab navigator factory share
        // this one provider instance.
        homeViewProvider = DoubleCheck.provider(new MainActivityProvider(mainActivityHolder));
        ProviderFactory baseActivityProvider = new ProviderFactory(mainActivityHolder, 1);
        TripPlannerTripProvider dialogPresenterProvider = new TripPlannerTripProvider(activityModule, 1);
        ServicesProvider androidResourcesProvider = new ServicesProvider(appComponent);
        TripPlannerProvider navigatorProvider = new TripPlannerProvider(activityModule, 1);
        DialogHelperProvider dialogHelperProvider = new DialogHelperProvider(activityModule, 1);
        SettingsProvider appPreferencesProvider = new SettingsProvider(appComponent);
        AccountProvider lorvaRioRepositoryProvider = new AccountProvider(appComponent);
        ConfigProvider cpcConfigurationProvider = new ConfigProvider(appComponent);
        DatabaseProvider appSettingsProvider = new DatabaseProvider(appComponent);
        ServiceHandleProvider appServicesProvider = new ServiceHandleProvider(appComponent);
        SettingsUseCaseFactory settingsUseCaseFactory = new SettingsUseCaseFactory(appServicesProvider, appSettingsProvider);
        CardUseCaseFactory cardUseCaseFactory = new CardUseCaseFactory(appPreferencesProvider, lorvaRioRepositoryProvider,
                cpcConfigurationProvider, appSettingsProvider, settingsUseCaseFactory);
        SurfaceFactory surfaceFactory = new SurfaceFactory(activityModule, androidResourcesProvider, navigatorProvider,
                dialogHelperProvider, cardUseCaseFactory);
        ServiceProvider serviceProvider = new ServiceProvider(activityModule);
        AppStateProvider appStateProvider = new AppStateProvider(appComponent);
        // The factory pulls the home view from homeViewProvider, so the holder must have its
        // activity before this provider's get runs.
        tabNavigatorProvider = DoubleCheck.provider(new PresenterFactory(baseActivityProvider, homeViewProvider, dialogPresenterProvider,
                surfaceFactory, serviceProvider, appStateProvider));
    }

    @Override
    public final SubcomponentFactory subcomponentFactory() {
        // Each call returns a new factory bound to this component.
        return new SubcomponentFactory(componentImpl);
    }

    // Builds the home presenter and fills the activity's injected fields.
    @Override
    public final void inject(MainActivity activity) {
        // The activity must already be in mainActivityHolder, or this get throws a
        // NullPointerException.
        HomePresenter.HomeView homeView = homeViewProvider.get();
        ActivityModule module = activityModule;
        // Apart from what the app component and the two stored providers return, everything below
        // is created anew on each call. A second inject gives the activity a new presenter and a
        // new set of collaborators.
        Navigator navigator = TripPlannerProvider.create(module);
        BaseActivity baseActivity = module.activity;
        KeyboardController keyboardController = new KeyboardController(baseActivity);
        AppComponent app = appComponent;
        AndroidResourceProvider surfaceResources = app.getAndroidResources();
        Navigator surfaceNavigator = new Navigator(baseActivity);
        DialogHelper dialogHelper = new DialogHelper(baseActivity);
        AppPreferences cardPreferences = app.getAppPreferences();
        // This card repository is built through OpalCardRepositoryModule from the preferences. The
        // smart notification, balance and notification use cases below take
        // app.getLorvaRioRepository() directly instead.
        LorvaRioRepository cardRepository = OpalCardRepositoryModule.provide(cardPreferences, app);
        CpcConfiguration cpcConfiguration = app.getCpcConfiguration();
        AppSettings cardSettings = app.getAppSettings();
        // Dagger's component check throws a NullPointerException if the app component returned
        // null. The same check guards each component getter below.
        Preconditions.checkNotNullFromComponent(cardSettings);
        AppServices settingsServices = app.getAppServices();
        // The settings for SettingsUseCase come from AppSettingsModule over the services, not from
        // getAppSettings.
        AppSettings servicesSettings = AppSettingsModule.provide(settingsServices, app);
        SettingsUseCase settingsUseCase = new SettingsUseCase(settingsServices, servicesSettings);
        Surface surface = SurfaceFactory.create(module, surfaceResources, surfaceNavigator, dialogHelper,
                new CardUseCase(cardPreferences, cardRepository, cpcConfiguration, cardSettings, settingsUseCase));
        AndroidResourceProvider resources = app.getAndroidResources();
        AnalyticsComponent analytics = app.getAnalytics();
        Preconditions.checkNotNullFromComponent(analytics);
        AppSettings readerSettings = app.getAppSettings();
        Preconditions.checkNotNullFromComponent(readerSettings);
        SettingsReader settingsReader = new SettingsReader(readerSettings);
        // SERIAL_EXECUTOR is shared across the process and runs one task at a time in submission
        // order. Work from this runner therefore queues behind any other serial AsyncTask work.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        BackgroundRunner backgroundRunner = new BackgroundRunner(baseActivity, executor);
        AppPreferences routePreferences = app.getAppPreferences();
        LorvaRioRepository routeCardRepository = OpalCardRepositoryModule.provide(routePreferences, app);
        RouteSearchSource routeSearchSource = new RouteSearchSource(routePreferences, routeCardRepository);
        UserStore userStore = app.getUserStore();
        Preconditions.checkNotNullFromComponent(userStore);
        UserUseCase userUseCase = new UserUseCase(userStore);
        RatingStore ratingStore = app.getRatingStore();
        Preconditions.checkNotNullFromComponent(ratingStore);
        RatingUseCase ratingUseCase = new RatingUseCase(ratingStore);
        // Goes through the stored provider, so each call gets a TabNavigator built by
        // PresenterFactory.
        TabNavigator tabNavigator = tabNavigatorProvider.get();
        TimeSource.Default timeSource = TimeSource.Default.INSTANCE;
        // Checked as a provided value rather than a component value. The same singleton is used on
        // every call.
        Preconditions.checkNotNullFromProvides(timeSource);
        ShareHelper shareHelper = new ShareHelper(baseActivity);
        SmartNotificationStore smartNotificationStore = app.getSmartNotificationStore();
        Preconditions.checkNotNullFromComponent(smartNotificationStore);
        LorvaRioRepository smartCardRepository = app.getLorvaRioRepository();
        Preconditions.checkNotNullFromComponent(smartCardRepository);
        AppPreferences smartPreferences = app.getAppPreferences();
        Preconditions.checkNotNullFromComponent(smartPreferences);
        TripStore smartTripStore = app.getTripStore();
        Preconditions.checkNotNullFromComponent(smartTripStore);
        UserStore smartUserStore = app.getUserStore();
        Preconditions.checkNotNullFromComponent(smartUserStore);
        TextProvider smartTextProvider = new TextProvider(app.getTextSource());
        // The executor, the text source, both resource lookups and the CPC configuration are used
        // without a null check. A null from those getters reaches the use cases unchanged.
        ExecutorServiceWrapper smartExecutor = app.getExecutorServiceWrapper();
        SmartNotificationUseCase smartNotificationUseCase = new SmartNotificationUseCase(smartNotificationStore,
                smartCardRepository, smartPreferences, smartTripStore, smartUserStore, smartTextProvider, smartExecutor);
        ContentRepository contentRepository = app.getContentRepository();
        Preconditions.checkNotNullFromComponent(contentRepository);
        AccountStore accountStore = app.getAccountStore();
        Preconditions.checkNotNullFromComponent(accountStore);
        SessionManager sessionManager = app.getSessionManager();
        Preconditions.checkNotNullFromComponent(sessionManager);
        ExecutorServiceWrapper accountExecutor = app.getExecutorServiceWrapper();
        UserStore accountUserStore = app.getUserStore();
        Preconditions.checkNotNullFromComponent(accountUserStore);
        AppSettings accountSettings = app.getAppSettings();
        Preconditions.checkNotNullFromComponent(accountSettings);
        AccountUseCase accountUseCase = new AccountUseCase(accountStore, sessionManager, accountExecutor, accountUserStore, accountSettings);
        CpcRepository cpcRepository = app.getCpcRepository();
        Preconditions.checkNotNullFromComponent(cpcRepository);
        CrashReporter crashReporter = app.getCrashReporter();
        Preconditions.checkNotNullFromComponent(crashReporter);
        UserStore balanceUserStore = app.getUserStore();
        Preconditions.checkNotNullFromComponent(balanceUserStore);
        CacheStore cacheStore = app.getCacheStore();
        Preconditions.checkNotNullFromComponent(cacheStore);
        AnalyticsComponent balanceAnalytics = app.getAnalytics();
        Preconditions.checkNotNullFromComponent(balanceAnalytics);
        LorvaRioRepository balanceCardRepository = app.getLorvaRioRepository();
        Preconditions.checkNotNullFromComponent(balanceCardRepository);
        AppPreferences balancePreferences = app.getAppPreferences();
        Preconditions.checkNotNullFromComponent(balancePreferences);
        BalanceUseCase balanceUseCase = new BalanceUseCase(cpcRepository, crashReporter, balanceUserStore, cacheStore,
                balanceAnalytics, balanceCardRepository, balancePreferences);
        LorvaRioRepository notificationCardRepository = app.getLorvaRioRepository();
        Preconditions.checkNotNullFromComponent(notificationCardRepository);
        AppPreferences notificationPreferences = app.getAppPreferences();
        Preconditions.checkNotNullFromComponent(notificationPreferences);
        UserStore notificationUserStore = app.getUserStore();
        Preconditions.checkNotNullFromComponent(notificationUserStore);
        TripStore notificationTripStore = app.getTripStore();
        Preconditions.checkNotNullFromComponent(notificationTripStore);
        MessageStore messageStore = app.getMessageStore();
        Preconditions.checkNotNullFromComponent(messageStore);
        TripHistoryStore tripHistoryStore = app.getTripHistoryStore();
        Preconditions.checkNotNullFromComponent(tripHistoryStore);
        HistoryStore historyStore = app.getHistoryStore();
        Preconditions.checkNotNullFromComponent(historyStore);
        TextProvider notificationTextProvider = new TextProvider(app.getTextSource());
        ExecutorServiceWrapper notificationExecutor = app.getExecutorServiceWrapper();
        NotificationsUseCase notificationsUseCase = new NotificationsUseCase(notificationCardRepository,
                notificationPreferences, notificationUserStore, notificationTripStore, messageStore, tripHistoryStore,
                historyStore, notificationTextProvider, notificationExecutor);
        BannerRepository bannerRepository = app.getBannerRepository();
        Preconditions.checkNotNullFromComponent(bannerRepository);
        BannerUseCase bannerUseCase = new BannerUseCase(bannerRepository);
        TripTracker tripTracker = new TripTracker(baseActivity);
        PermissionHelper permissionHelper = new PermissionHelper(baseActivity);
        AppServices presenterServices = app.getAppServices();
        Preconditions.checkNotNullFromComponent(presenterServices);
        RemoteConfig remoteConfig = app.getRemoteConfig();
        Preconditions.checkNotNullFromComponent(remoteConfig);
        AppWidgetRepository widgetRepository = app.getAppWidgetRepository();
        Preconditions.checkNotNullFromComponent(widgetRepository);
        // The presenter is assigned before the remaining fields. If a check below throws, the
        // activity keeps a presenter but gets no analytics, screen tracker or survey launcher.
        activity.presenter = new HomePresenter(homeView, new AppNavigationSurface(baseActivity), keyboardController,
                surface, resources, analytics, new ApplicationConfigUseCaseFactory(app.getAppPreferences()),
                new AppDispatcherSurface(), new OpalCardUseCaseFactory(app.getLorvaRioRepository()),
                new RemoteConfigHolder(remoteConfig), app.tripTracker(),
                tabNavigator, timeSource, shareHelper, smartNotificationUseCase, contentRepository, accountUseCase,
                balanceUseCase, notificationsUseCase, bannerUseCase, tripTracker, new AppRateAppSurface(baseActivity),
                presenterServices, remoteConfig, widgetRepository);
        AnalyticsComponent activityAnalytics = app.getAnalytics();
        Preconditions.checkNotNullFromComponent(activityAnalytics);
        activity.analytics = activityAnalytics;
        // Taken from the activity module, not the app component, hence the provides-style check.
        ScreenTracker screenTracker = module.screenTracker;
        Preconditions.checkNotNullFromProvides(screenTracker);
        activity.screenTracker = screenTracker;
        SurveyLauncher surveyLauncher = app.getSurveyLauncher();
        Preconditions.checkNotNullFromComponent(surveyLauncher);
        activity.surveyLauncher = surveyLauncher;
    }

    /**
     * Asks the app component again on each get and returns its value without a null check.
     */
    public static final class ServicesProvider implements Provider<AndroidResourceProvider> {
        public final AppComponent component;

        public ServicesProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AndroidResourceProvider get() {
            return component.getAndroidResources();
        }
    }

    /**
     * Checked on every get, so a null app-state source fails when a TabNavigator is built.
     */
    public static final class AppStateProvider implements Provider<AppStateSource> {
        public final AppComponent component;

        public AppStateProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppStateSource get() {
            return Preconditions.checkNotNullFromComponent(component.getAppStateSource());
        }
    }

    /**
     * Checked on every get; a null from the app component throws a NullPointerException.
     */
    public static final class SettingsProvider implements Provider<AppPreferences> {
        public final AppComponent component;

        public SettingsProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppPreferences get() {
            return Preconditions.checkNotNullFromComponent(component.getAppPreferences());
        }
    }

    /**
     * Checked on every get; a null from the app component throws a NullPointerException.
     */
    public static final class AccountProvider implements Provider<LorvaRioRepository> {
        public final AppComponent component;

        public AccountProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final LorvaRioRepository get() {
            return Preconditions.checkNotNullFromComponent(component.getLorvaRioRepository());
        }
    }

    /**
     * Unlike the checked providers here, this returns the component's value without a null check.
     */
    public static final class ConfigProvider implements Provider<CpcConfiguration> {
        public final AppComponent component;

        public ConfigProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final CpcConfiguration get() {
            return component.getCpcConfiguration();
        }
    }

    /**
     * Checked on every get; a null from the app component throws a NullPointerException.
     */
    public static final class DatabaseProvider implements Provider<AppSettings> {
        public final AppComponent component;

        public DatabaseProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppSettings get() {
            return Preconditions.checkNotNullFromComponent(component.getAppSettings());
        }
    }

    /**
     * Checked on every get; a null from the app component throws a NullPointerException.
     */
    public static final class ServiceHandleProvider implements Provider<AppServices> {
        public final AppComponent component;

        public ServiceHandleProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppServices get() {
            return Preconditions.checkNotNullFromComponent(component.getAppServices());
        }
    }
}
