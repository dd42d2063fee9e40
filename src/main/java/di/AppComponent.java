/*
 * Wires the application's object graph by hand. The constructor keeps the modules it is given and
 * turns each binding into a provider, most wrapped by single so the object is built on the first
 * get and reused after that. The field initialisers near the end add more bindings the same way.
 * Bindings reach each other only through get calls inside these lambdas, so apart from the
 * provider wrappers and the resource provider factory, nothing is built until first requested.
 * Accessor methods, often several per binding, return those shared instances, a few methods build
 * a new object on every call from shared parts, and the inject methods copy shared instances into
 * fields of the application, a receiver and a service.
 */
package di;

import account.store.AppPreferences;
import android.content.SharedPreferences;
import app.di7.ContextHolder;
import app.format.CryptoUtil;
import app.launcher.BeepStabilityMarker;
import app.launcher.EncryptedPreferencesProvider;
import app.lifecycle.ActivityLifecycleSubjects;
import app.navigation.BalanceTransferScheduler;
import app.remoteconfig3.BalanceTransferStore;
import app.rootcheck.RootAndPlayServicesGuard;
import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.data.managers.LowBalanceNotificationsManager;
import au.com.calvelix.travel.application.presentation.common.receivers.NotificationAlarmReceiver;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.ActiveTripNotificationService;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder;
import app.coroutines.CoroutineDispatcherProvider;
import app.coroutines.DefaultDispatcherProvider;
import app.format.AppContext;
import app.rating.RatingTriggerManager;
import au.com.calvelix.travel.application.data.managers.SignInFlowStore;
import au.com.calvelix.travel.application.domain.appstate.AppStateManager;
import app.widget.AppWidgetIdSource;
import app.permissions.TrackingDisclosureRepository;
import app.async.RecaptchaManager;
import app.mapping.BlockedStateMapper;
import app.mapping.CardStatusPredicate;
import app.mapping.CardTypeMapper;
import app.mapping.DateParser;
import app.mapping.LorvaRioListMapper;
import app.mapping.LorvaRioMapper;
import app.mapping.PaymentAccountMapper;
import app.mapping.TransactionHistoryMapper;
import app.network.interceptor.AccessTokenInterceptor;
import app.network.interceptor.AuthCardTokenInterceptor;
import app.opal.api.EtsAuthService;
import app.opal.api.ProviderQuadFactory;
import app.security.SslContextFactory;
import app.security.TrustManagerProvider;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.data.vellevan.VelleVanLocalClient;
import api.NotificationApi;
import app.marker.ApiServiceFactory;
import app.remoteconfig3.NotificationRepository;
import au.com.calvelix.travel.application.data.managers.DisruptionManager;
import android.content.Context;
import androidx.work.WorkerFactory;
import app.analytics3.FeedbackFlow;
import app.analytics3.FirebaseServices;
import app.analytics3.GeocoderAddressLookup;
import app.analytics3.GoogleAnalyticsLogger;
import app.analytics3.NewRelicErrorReporter;
import app.contracts.AddressLookup;
import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.contracts.ExceptionLogger;
import app.contracts.LocationDataSource;
import app.datetime.TimeFormatter;
import app.di7.AppConfig;
import app.di7.AppModule;
import app.di7.AppComponentProviderFactory;
import app.di7.ComponentHolder2;
import app.di7.FeedbackModule;
import app.di8.StabilityMarkerB;
import app.di8.StabilityMarkerD;
import app.location3.LocationTracker;
import app.navigation.AndroidResourceProvider;
import app.navigation.ApiLevelSupport;
import app.ui.FeatureFlags;
import app.database3.OpalTravelDbHelper;
import app.geofence.GeofenceRegistrar;
import app.geofence.SavedGeofenceDao;
import app.location3.GeofenceManager;
import app.mapping.GeofenceListMapper;
import app.mapping.GeofenceMapper;
import app.tracking.journey.TripTracker;
import app.ui.NfcController;
import app.workers.InjectingWorkerFactory;
import au.com.calvelix.travel.application.data.managers.RemoteConfigStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import contextmodule.ContextModule;
import contract.ContractModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import launcher.LauncherStabilityMarker;
import marker.BusSearchNavigatorModule;
import modules.ContentDescriptionSemantics;
import repository.RemoteConfig;

/**
 * The application graph. App builds it once in onCreate from its modules; every screen, worker and
 * subcomponent reads its dependencies from here. Each binding is built on first use and then shared
 * (DoubleCheck), so all callers of one accessor get the same instance.
 */
public final class AppComponent {
    /**
     * appModule and applicationModule hold the same module object, stored under two names.
     */
    public final AppModule appModule;
    public final AppModule applicationModule;
    public final NavigationModule navigationModule;
    public final ContextModule contextModule;
    public final StabilityMarkerB presentationModule;
    public final ContentDescriptionSemantics handlerModule;
    public final StabilityMarkerD floatingNavigationModule;
    public final BusSearchNavigatorModule busSearchNavigatorModule;
    public final FeedbackModule feedbackModule;
    public final ContractModule contractModule;
    public final LauncherStabilityMarker launcherStateModule;
    /**
     * Lets lambdas name final fields that are assigned later. Java rejects reading a blank final
     * field by simple name inside a lambda written before its assignment, while a read through
     * selfRef compiles and happens only when the lambda runs.
     */
    public final AppComponent selfRef = this;

    public final Provider<android.content.Context> contextProvider;
    public final Provider<AndroidResourceProvider> androidResourceProviderProvider;
    public final Provider<AppServices> appServicesProvider;
    public final Provider<AnalyticsComponent> analyticsComponentProvider;
    public final Provider<ExceptionLogger> exceptionLoggerProvider;
    public final Provider<AddressLookup> addressLookupProvider;
    public final Provider<LocationDataSource> locationDataSourceProvider;
    public final Provider<FeatureFlags> featureFlagsProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<TimeFormatter> timeFormatterProvider;
    public final Provider<LocationTracker> locationTrackerProvider;
    public final Provider<NfcController> nfcControllerProvider;
    public final Provider<WorkerFactory> workerFactoryProvider;
    /**
     * providerFactory, appConfigFactory, remoteConfigFactory, analyticsProvider,
     * resourcesProvider, tripSearchApiProvider, analyticsTrackerProvider, tripPlannerFactory and
     * galreTorRepositoryFactory are assigned the very provider objects of other fields. Each
     * therefore yields the same instance as its source.
     */
    public final Provider<TimeFormatter> providerFactory;
    public final Provider<AppConfig> appConfigFactory;
    /**
     * Assigned a plain lambda, not a single wrapper, yet every get returns the one shared
     * AndroidResourceProvider, because the lambda delegates to androidResourceProviderProvider.
     */
    public final Provider<app.ui.ResourceProvider> resourcesSurfaceProvider;
    public final Provider<RemoteConfig> remoteConfigFactory;
    public final Provider<AppStateManager> appStateManagerProvider;
    public final Provider<RatingTriggerManager> criteriaObserverProvider;
    public final Provider<SignInFlowStore> signInFlowStoreProvider;
    public final Provider<AppContext> appContextProvider;
    public final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;
    public final Provider<AppWidgetIdSource> appWidgetRepositoryProvider;
    public final Provider<TrackingDisclosureRepository> trackingDisclosureRepositoryProvider;
    public final Provider<RecaptchaManager> recaptchaManagerProvider;
    public final Provider<AnalyticsComponent> analyticsProvider;
    public final Provider<AndroidResourceProvider> resourcesProvider;
    /**
     * Not a Provider: it is the one object besides the wrappers that the constructor builds
     * eagerly, from the app module.
     */
    public final AppComponentProviderFactory resourceProviderFactory;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<AppPreferences> localPropertiesProvider;
    public final Provider<BalanceTransferStore> balanceTransferStoreProvider;
    public final Provider<BalanceTransferScheduler> balanceTransferSchedulerProvider;
    public final Provider<ActivityLifecycleSubjects> activityLifecycleSubjectsProvider;
    public final Provider<RootAndPlayServicesGuard> rootAndPlayServicesGuardProvider;
    public final Provider<ContextHolder> contextHolderProvider;
    public final Provider<NotificationApi> notificationApiProvider;
    public final Provider<NotificationRepository> notificationRepositoryProvider;
    public final Provider<LorvaRioRepository> lorvaRioRepositoryProvider;
    public final Provider<CryptoUtil> cryptoUtilProvider;
    public final Provider<SslContextFactory> sslContextFactoryProvider;
    public final Provider<TrustManagerProvider> trustManagerProviderProvider;
    public final Provider<EtsAuthService> etsAuthServiceProvider;
    /**
     * This field and the next hold two clients of the same class; they differ only in the token
     * interceptor newOpalApiClient gives them.
     */
    public final Provider<app.opal.api.LorvaRioRepository> opalApiClientProvider;
    public final Provider<app.opal.api.LorvaRioRepository> opalCardApiClientProvider;
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<OpalTravelDbHelper> opalTravelDbHelperProvider;
    public final Provider<GeofenceRegistrar> geofenceRegistrarProvider;
    public final Provider<GeofenceManager> geofenceManagerProvider;
    public final Provider<TripTracker> tripTrackerProvider;
    public final Provider<repositories.ApplicationConfigStore> applicationConfigStoreProvider;
    /**
     * One thread pool for the whole graph, reached directly or through
     * executorServiceWrapperProvider, which wraps this same pool.
     */
    public final Provider<java.util.concurrent.ExecutorService> executorServiceProvider;
    public final Provider<executor.ExecutorServiceWrapper> executorServiceWrapperProvider;
    public final Provider<app.location.SavedLocationDao> savedLocationDaoProvider;
    public final Provider<app.savedsearch.RouteSearchService> routeSearchServiceProvider;
    public final Provider<recentsearch.db.RecentSearchRepositoryImpl> recentSearchRepositoryProvider;
    public final Provider<app.newtrip.tasks.TripPlanner> tripPlannerProvider;
    public final Provider<app.remoteconfig3.KeyValueStore> keyValueStoreProvider;
    public final Provider<app.evrinia.EvriNiaChecker> evriNiaCheckerProvider;
    public final Provider<app.factory.DallaLixInfoApiClient> dallaLixInfoApiClientProvider;
    public final Provider<au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository> lanteRoClientProvider;
    public final Provider<app.cpc.repository.CpcRepository> cpcRepositoryProvider;
    public final Provider<app.registration2.RegistrationState> registrationStateProvider;
    public final Provider<app.bussearch.TripSearchApi> busRouteRepositoryProvider;
    public final Provider<app.bussearch.TripSearchApi> tripSearchApiProvider;
    public final Provider<repository.DepartureBoardRepository> galreTorRepositoryProvider;
    public final Provider<AnalyticsComponent> analyticsTrackerProvider;
    public final Provider<repository.DepartureBoardRepository> galreTorRepositoryFactory;
    public final Provider<app.newtrip.tasks.TripPlanner> tripPlannerFactory;

    /**
     * appModule.app is read inside the lambdas at their first get, not here. Because of that, the
     * order of assignments below only decides which fields a lambda may name directly; it does not
     * decide what is built first.
     */
    public AppComponent(AppModule appModule, NavigationModule navigationModule, ContextModule contextModule,
            StabilityMarkerB presentationModule, ContentDescriptionSemantics handlerModule,
            StabilityMarkerD floatingNavigationModule, BusSearchNavigatorModule busSearchNavigatorModule,
            FeedbackModule feedbackModule, ContractModule contractModule,
            LauncherStabilityMarker launcherStateModule) {
        this.appModule = appModule;
        this.applicationModule = appModule;
        this.navigationModule = navigationModule;
        this.contextModule = contextModule;
        this.presentationModule = presentationModule;
        this.handlerModule = handlerModule;
        this.floatingNavigationModule = floatingNavigationModule;
        this.busSearchNavigatorModule = busSearchNavigatorModule;
        this.feedbackModule = feedbackModule;
        this.contractModule = contractModule;
        this.launcherStateModule = launcherStateModule;
        // The application object from the module serves as the Context for this binding and is
        // passed directly to many constructors below.
        this.contextProvider = single(() -> appModule.app);
        this.androidResourceProviderProvider = single(() -> new AndroidResourceProvider(appModule.app));
        this.appServicesProvider = single(() -> new FirebaseServices());
        // Shows how bindings chain: the first analytics get builds the resource provider and the
        // app services if they do not exist yet, and every later caller reuses all three.
        this.analyticsComponentProvider = single(() -> new GoogleAnalyticsLogger(androidResourceProviderProvider.get(), appModule.app, appServicesProvider.get()));
        this.exceptionLoggerProvider = single(() -> new NewRelicErrorReporter());
        this.addressLookupProvider = single(() -> new GeocoderAddressLookup(appModule.app));
        this.locationDataSourceProvider = single(() -> new FeedbackFlow(androidResourceProviderProvider.get()));
        this.featureFlagsProvider = single(() -> new ApiLevelSupport());
        // One Gson with default settings, shared by the remote config, the preferences, the
        // balance store, the local client and several repositories.
        this.gsonProvider = single(() -> new GsonBuilder().create());
        this.remoteConfigProvider = single(() -> new RemoteConfigStore(gsonProvider.get(), appServicesProvider.get()));
        this.appConfigProvider = single(() -> new AppConfig(appModule.app));
        // The single TimeFormatter; providerFactory and the static helpers tripSearchApi,
        // timeFormatter and provideAppLauncher all return this same instance.
        this.timeFormatterProvider = single(() -> new TimeFormatter(appModule.app));
        this.locationTrackerProvider = single(() -> new LocationTracker(appModule.app));
        this.nfcControllerProvider = single(() -> new NfcController(appModule.app));
        // The worker factory receives a holder wrapping this component rather than individual
        // dependencies.
        this.workerFactoryProvider = single(() -> new InjectingWorkerFactory(new ComponentHolder2(this)));
        // EncryptedPreferencesProvider receives the context provider, not the context. Its get
        // runs once, on the first get of this binding, and the SharedPreferences it returns is
        // shared from then on.
        this.sharedPreferencesProvider = single(() -> new EncryptedPreferencesProvider(new BeepStabilityMarker(), contextProvider).get());
        this.localPropertiesProvider = single(() -> {
            // The preferences take the shared SharedPreferences and Gson but their own new
            // CryptoUtil, not the instance held by cryptoUtilProvider.
            AppPreferences preferences = new AppPreferences(sharedPreferencesProvider.get(), gsonProvider.get(), new CryptoUtil());
            // The config store itself needs these preferences, so it cannot be built before them.
            // The loader reaches it through selfRef only when called, after the preferences exist,
            // which keeps the two from requiring each other at construction.
            preferences.setConfigLoader(() -> selfRef.applicationConfigStoreProvider.get());
            return preferences;
        });
        // The balance store is built over the shared preferences and Gson, and the scheduler on
        // the next line is built over this store.
        this.balanceTransferStoreProvider = single(() -> new LowBalanceNotificationsManager(localPropertiesProvider.get(), gsonProvider.get()));
        this.balanceTransferSchedulerProvider = single(() -> new BalanceTransferScheduler(appModule.app, androidResourceProviderProvider.get(), balanceTransferStoreProvider.get()));
        this.activityLifecycleSubjectsProvider = single(() -> new ActivityLifecycleSubjects());
        this.rootAndPlayServicesGuardProvider = single(() -> new RootAndPlayServicesGuard(activityLifecycleSubjectsProvider.get()));
        this.contextHolderProvider = single(() -> new ContextHolder(appModule.app));
        this.providerFactory = timeFormatterProvider;
        this.appConfigFactory = appConfigProvider;
        this.resourcesSurfaceProvider = () -> androidResourceProviderProvider.get();
        this.remoteConfigFactory = remoteConfigProvider;
        // Built here, eagerly, from the module; it is held as a plain object, not behind a
        // provider.
        this.resourceProviderFactory = new AppComponentProviderFactory(appModule);
        this.analyticsProvider = analyticsComponentProvider;
        this.resourcesProvider = androidResourceProviderProvider;
        this.trackingDisclosureRepositoryProvider = single(() -> new TrackingDisclosureRepository(localPropertiesProvider.get()));
        this.recaptchaManagerProvider = single(() -> new RecaptchaManager(appModule.app, appConfigProvider.get()));
        this.opalTravelDbHelperProvider = single(() -> new OpalTravelDbHelper(appModule.app, localPropertiesProvider.get()));
        // The registrar gets fresh mappers and a fresh SavedGeofenceDao over the shared database
        // helper. Since the binding is single, they are built once.
        this.geofenceRegistrarProvider = single(() -> new GeofenceRegistrar(appModule.app, new GeofenceListMapper(new GeofenceMapper()),
                new SavedGeofenceDao(opalTravelDbHelperProvider.get()), featureFlagsProvider.get()));
        // Chain of single bindings: the trip tracker wraps the geofence manager, which wraps the
        // registrar, so each exists once however many callers ask.
        this.geofenceManagerProvider = single(() -> new GeofenceManager(geofenceRegistrarProvider.get()));
        this.tripTrackerProvider = single(() -> new TripTracker(geofenceManagerProvider.get()));
        this.appWidgetRepositoryProvider = single(() -> new AppWidgetIdSource(appModule.app));
        this.appStateManagerProvider = single(() -> new AppStateManager());
        this.criteriaObserverProvider = single(() -> new RatingTriggerManager(localPropertiesProvider.get(), remoteConfigProvider.get(), appStateManagerProvider.get()));
        this.signInFlowStoreProvider = single(() -> new SignInFlowStore(localPropertiesProvider.get()));
        this.appContextProvider = single(() -> new AppContext(appModule.app));
        this.dispatcherProviderProvider = single(() -> new DefaultDispatcherProvider());
        this.cryptoUtilProvider = single(() -> new CryptoUtil());
        this.sslContextFactoryProvider = single(() -> new SslContextFactory(cryptoUtilProvider.get(), appModule.app));
        this.trustManagerProviderProvider = single(() -> new TrustManagerProvider(cryptoUtilProvider.get(), appModule.app));
        // The factory receives providers, not instances. When it calls get, each still resolves to
        // this component's shared object.
        this.etsAuthServiceProvider = single(() -> new ProviderQuadFactory(appConfigProvider, sslContextFactoryProvider, trustManagerProviderProvider, exceptionLoggerProvider).get());
        // Both API clients come from newOpalApiClient with the same shared parts. Only the
        // interceptor differs: AccessTokenInterceptor here, AuthCardTokenInterceptor on the next
        // line.
        this.opalApiClientProvider = single(() -> newOpalApiClient(new AccessTokenInterceptor(etsAuthServiceProvider.get(), localPropertiesProvider.get(), exceptionLoggerProvider.get())));
        this.opalCardApiClientProvider = single(() -> newOpalApiClient(new AuthCardTokenInterceptor(etsAuthServiceProvider.get(), localPropertiesProvider.get(), exceptionLoggerProvider.get())));
        // The forgotten username and password calls go out with the app's own (client credentials) token.
        this.authRepositoryProvider = single(() -> new AuthRepository(localPropertiesProvider.get(), etsAuthServiceProvider.get(), opalApiClientProvider.get(),
                newOpalApiClient(new app.network.interceptor.ClientCredentialsInterceptor(etsAuthServiceProvider.get(), localPropertiesProvider.get(), exceptionLoggerProvider.get())), cryptoUtilProvider.get()));
        // The repository holds both shared clients plus a new VelleVanLocalClient over the same
        // SharedPreferences that back the preferences.
        this.lorvaRioRepositoryProvider = single(() -> new LorvaRioRepository(localPropertiesProvider.get(), opalApiClientProvider.get(), opalCardApiClientProvider.get(), etsAuthServiceProvider.get(), authRepositoryProvider.get(), new VelleVanLocalClient(sharedPreferencesProvider.get(), gsonProvider.get())));
        // The cast runs on the first get; a factory result of another type would fail there with
        // ClassCastException.
        this.notificationApiProvider = single(() -> (NotificationApi) new ApiServiceFactory(new app.marker.StabilityMarker(), appConfigProvider).get());
        this.notificationRepositoryProvider = single(() -> new DisruptionManager(notificationApiProvider.get(), localPropertiesProvider.get(), appModule.app));
        // Built with fresh mappers over the remote config and the preferences, each of which is
        // built first if it does not exist yet.
        this.applicationConfigStoreProvider = single(() -> new au.com.calvelix.travel.application.data.managers.ApplicationConfigStoreImpl(
                remoteConfigProvider.get(), localPropertiesProvider.get(),
                new app.mapping.GlobalMessageMapper(new app.mapping.MessageActionMapper(), new app.mapping.GeolocationMapper()),
                new app.mapping.VersionUpdateMapper(), new app.mapping.SymptomMapper(), new app.mapping.ServiceFeedbackMapper(),
                new app.mapping.ServiceConfigMapper(), new app.mapping.ApplicationConfigMapper()));
        // A cached pool creates threads as tasks arrive and reuses idle ones. It is built once and
        // shared.
        this.executorServiceProvider = single(() -> java.util.concurrent.Executors.newCachedThreadPool());
        this.executorServiceWrapperProvider = single(() -> new executor.ExecutorServiceWrapper(executorServiceProvider.get()));
        this.savedLocationDaoProvider = single(() -> new app.location.SavedLocationDao(opalTravelDbHelperProvider.get()));
        // Route search and the recent-search DAO both take the shared saved-location DAO, so they
        // read saved locations through one object.
        this.routeSearchServiceProvider = single(() -> new app.savedsearch.RouteSearchService(
                new app.savedsearch.SavedSearchDao(opalTravelDbHelperProvider.get(), savedLocationDaoProvider.get())));
        this.recentSearchRepositoryProvider = single(() -> new recentsearch.db.RecentSearchRepositoryImpl(
                new recentsearch.db.RecentSearchDao(opalTravelDbHelperProvider.get(), savedLocationDaoProvider.get()),
                routeSearchServiceProvider.get(), remoteConfigProvider.get()));
        // The TripPlanner binding is backed by SavedTripRepository. It gets a new
        // SavedLocationRepository over the shared DAO, and the shared route search and
        // recent-search repository.
        this.tripPlannerProvider = single(() -> new app.savedtrip.SavedTripRepository(
                new app.location.SavedLocationRepository(savedLocationDaoProvider.get()), routeSearchServiceProvider.get(),
                localPropertiesProvider.get(), recentSearchRepositoryProvider.get()));
        this.keyValueStoreProvider = single(() -> new au.com.calvelix.travel.application.data.managers.PreferenceStore(localPropertiesProvider.get()));
        this.evriNiaCheckerProvider = single(() -> new app.evrinia.EvriNiaChecker(trackingDisclosureRepositoryProvider.get()));
        this.dallaLixInfoApiClientProvider = single(() -> new app.factory.DallaLixInfoApiClient(appConfigProvider.get()));
        // The repository takes nine collaborators; every one except the new AuthErrorMapper is a
        // shared instance.
        this.lanteRoClientProvider = single(() -> new au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository(
                appModule.app, gsonProvider.get(), appConfigProvider.get(), timeFormatterProvider.get(), signInFlowStoreProvider.get(),
                new auth.di.AuthErrorMapper(gsonProvider.get()), dallaLixInfoApiClientProvider.get(), executorServiceWrapperProvider.get(),
                analyticsComponentProvider.get()));
        // The CpcRepository binding is backed by LansaRiaRepositoryImpl, which takes a new
        // EtsApiProvider and otherwise shared instances, including the repository built just
        // above.
        this.cpcRepositoryProvider = single(() -> new app.lansaria.LansaRiaRepositoryImpl(new app.opal.api.EtsApiProvider(appConfigProvider.get()),
                dallaLixInfoApiClientProvider.get(), lanteRoClientProvider.get(), signInFlowStoreProvider.get(), appConfigProvider.get(),
                timeFormatterProvider.get(), localPropertiesProvider.get(), gsonProvider.get()));
        this.registrationStateProvider = single(() -> new app.registration2.RegistrationState());
        this.busRouteRepositoryProvider = single(() -> new app.dallalix.DallaLixBusSearchRepository(dallaLixInfoApiClientProvider.get()));
        // The bus route and trip search fields share one provider, so both yield the same
        // DallaLixBusSearchRepository.
        this.tripSearchApiProvider = busRouteRepositoryProvider;
        this.analyticsTrackerProvider = analyticsComponentProvider;
        this.tripPlannerFactory = tripPlannerProvider;
        // galreTorRepositoryFactory below is set to this provider, so both names yield one
        // repository.
        this.galreTorRepositoryProvider = single(() -> new galretor.repository.GalreTorRepositoryImpl(dallaLixInfoApiClientProvider.get(), notificationApiProvider.get()));
        this.galreTorRepositoryFactory = galreTorRepositoryProvider;
    }

    /**
     * context(), getContext() and provideContext() all return the application held by the context
     * provider.
     */
    public android.content.Context context() {
        return contextProvider.get();
    }

    public android.content.Context getContext() {
        return contextProvider.get();
    }

    public android.content.Context provideContext() {
        return contextProvider.get();
    }

    /**
     * This accessor and the next seven all return the one shared AndroidResourceProvider; they
     * differ only in name.
     */
    public AndroidResourceProvider androidResourceProvider() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider getAndroidResourceProvider() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider resourceProvider() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider getResourceProvider() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider provideResourceProvider() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider resourcesSurface() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider resources() {
        return androidResourceProviderProvider.get();
    }

    public AndroidResourceProvider getAndroidResources() {
        return androidResourceProviderProvider.get();
    }

    public AppServices appServices() {
        return appServicesProvider.get();
    }

    /**
     * Builds a new controller on every call, over the shared app services.
     */
    public au.com.calvelix.travel.widget.galretor.GalreTorWidgetController galreTorWidgetController() {
        return new au.com.calvelix.travel.widget.galretor.GalreTorWidgetController(appServices());
    }

    public AppServices getAppServices() {
        return appServicesProvider.get();
    }

    /**
     * This accessor and the next six, plus analyticsLogger further down, return the same analytics
     * component.
     */
    public AnalyticsComponent analyticsComponent() {
        return analyticsComponentProvider.get();
    }

    public AnalyticsComponent getAnalyticsComponent() {
        return analyticsComponentProvider.get();
    }

    public AnalyticsComponent analytics() {
        return analyticsComponentProvider.get();
    }

    public AnalyticsComponent getAnalytics() {
        return analyticsComponentProvider.get();
    }

    public AnalyticsComponent provideAnalyticsComponent() {
        return analyticsComponentProvider.get();
    }

    public AnalyticsComponent analyticsTracker() {
        return analyticsComponentProvider.get();
    }

    public AnalyticsComponent analyticsManager() {
        return analyticsComponentProvider.get();
    }

    public ExceptionLogger exceptionLogger() {
        return exceptionLoggerProvider.get();
    }

    public ExceptionLogger errorReporter() {
        return exceptionLoggerProvider.get();
    }

    public AddressLookup addressLookup() {
        return addressLookupProvider.get();
    }

    /**
     * Returns the address lookup, which is the GeocoderAddressLookup built over the application.
     */
    public AddressLookup getPredictionRepository() {
        return addressLookupProvider.get();
    }

    public LocationDataSource locationDataSource() {
        return locationDataSourceProvider.get();
    }

    public LocationDataSource getLocationDataSource() {
        return locationDataSourceProvider.get();
    }

    /**
     * Returns the location data source binding, which is a FeedbackFlow built over the resource
     * provider.
     */
    public LocationDataSource feedbackNavigator() {
        return locationDataSourceProvider.get();
    }

    public FeatureFlags featureFlags() {
        return featureFlagsProvider.get();
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlagsProvider.get();
    }

    /**
     * This accessor, the five after it and searchConfigRepository all return the same
     * RemoteConfigStore.
     */
    public RemoteConfig remoteConfig() {
        return remoteConfigProvider.get();
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfigProvider.get();
    }

    public RemoteConfig remoteConfigRepository() {
        return remoteConfigProvider.get();
    }

    public RemoteConfig featureConfigRepository() {
        return remoteConfigProvider.get();
    }

    public RemoteConfig configuration() {
        return remoteConfigProvider.get();
    }

    public RemoteConfig remoteConfigManager() {
        return remoteConfigProvider.get();
    }

    public AppConfig appConfig() {
        return appConfigProvider.get();
    }

    public AppConfig getAppConfig() {
        return appConfigProvider.get();
    }

    public TimeFormatter timeFormatter() {
        return timeFormatterProvider.get();
    }

    /**
     * Returns the LocationTracker built over the application, under a settings name;
     * getSettingsRepository returns the same instance.
     */
    public LocationTracker settingsRepository() {
        return locationTrackerProvider.get();
    }

    public LocationTracker getSettingsRepository() {
        return locationTrackerProvider.get();
    }

    public NfcController getNfcController() {
        return nfcControllerProvider.get();
    }

    /**
     * Built lazily by getCardEventRegistry rather than through single, and guarded by that
     * method's lock.
     */
    private app.cardevents.CardEventRegistry cardEventRegistry;

    /**
     * synchronized makes concurrent first calls build only one registry. That registry wraps the
     * shared card repository, which is built first if needed.
     */
    public synchronized app.cardevents.CardEventRegistry getCardEventRegistry() {
        if (cardEventRegistry == null) {
            cardEventRegistry = new app.cardevents.CardEventRegistry(lorvaRioRepositoryProvider.get());
        }
        return cardEventRegistry;
    }

    public WorkerFactory workerFactory() {
        return workerFactoryProvider.get();
    }

    public AppPreferences getLocalProperties() {
        return localPropertiesProvider.get();
    }

    public AppPreferences appPreferences() {
        return localPropertiesProvider.get();
    }

    public AppPreferences getAppPreferences() {
        return localPropertiesProvider.get();
    }

    public BalanceTransferScheduler balanceTransferScheduler() {
        return balanceTransferSchedulerProvider.get();
    }

    public BalanceTransferScheduler getBalanceTransferScheduler() {
        return balanceTransferSchedulerProvider.get();
    }

    /**
     * The encrypted SharedPreferences that also back AppPreferences and the local client in the
     * card repository.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferencesProvider.get();
    }

    public RatingTriggerManager criteriaObserver() {
        return criteriaObserverProvider.get();
    }

    /**
     * The SignInFlowStore returned here is the same one eventPublisher and eventGateway return as
     * an EventObserver.
     */
    public SignInFlowStore eventObserver() {
        return signInFlowStoreProvider.get();
    }

    public SignInFlowStore getEventObserver() {
        return signInFlowStoreProvider.get();
    }

    public AppContext getAppContext() {
        return appContextProvider.get();
    }

    public CoroutineDispatcherProvider dispatcherProvider() {
        return dispatcherProviderProvider.get();
    }

    public AppStateManager getAppStateSource() {
        return appStateManagerProvider.get();
    }

    public AppWidgetIdSource getAppWidgetRepository() {
        return appWidgetRepositoryProvider.get();
    }

    /**
     * evriNiaRepository and passStateRepository both return the one TrackingDisclosureRepository,
     * which also backs EvriNiaChecker.
     */
    public TrackingDisclosureRepository evriNiaRepository() {
        return trackingDisclosureRepositoryProvider.get();
    }

    public TrackingDisclosureRepository passStateRepository() {
        return trackingDisclosureRepositoryProvider.get();
    }

    /**
     * deviceInfoProvider and networkClient both return the one RecaptchaManager.
     */
    public RecaptchaManager deviceInfoProvider() {
        return recaptchaManagerProvider.get();
    }

    public RecaptchaManager networkClient() {
        return recaptchaManagerProvider.get();
    }

    /**
     * Returns the module's application directly, with no provider in between.
     */
    public android.app.Application getApplication() {
        return appModule.app;
    }

    /**
     * This accessor and its aliases, including serviceClient, accountService and
     * opalAccountRepository further down, all return one AuthRepository.
     */
    public AuthRepository authRepository() {
        return authRepositoryProvider.get();
    }

    public AuthRepository getAuthRepository() {
        return authRepositoryProvider.get();
    }

    public AuthRepository profileRepository() {
        return authRepositoryProvider.get();
    }

    public AuthRepository getProfileRepository() {
        return authRepositoryProvider.get();
    }

    /**
     * Every LorvaRioRepository accessor, including accountCache and sessionRepository below,
     * returns one shared instance.
     */
    public LorvaRioRepository lorvaRioRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public LorvaRioRepository getLorvaRioRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public LorvaRioRepository accountRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public LorvaRioRepository getAccountRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public LorvaRioRepository cardRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public LorvaRioRepository getCardRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public LorvaRioRepository cardSettingsRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public NotificationRepository notificationRepository() {
        return notificationRepositoryProvider.get();
    }

    public NotificationRepository getNotificationRepository() {
        return notificationRepositoryProvider.get();
    }

    /** An Opal API client whose calls carry the tokens of the given interceptor. */
    private app.opal.api.LorvaRioRepository newOpalApiClient(app.network.interceptor.TokenInterceptor interceptor) {
        // Each call builds a new client with new mappers, around shared config, SSL context, trust
        // manager, exception logger and analytics. Only the two client bindings and the
        // authRepository binding call it. The authRepository binding's client-credentials client
        // is held by that repository alone.
        return new app.opal.api.LorvaRioRepository(appConfigProvider.get(), interceptor, sslContextFactoryProvider.get(),
                trustManagerProviderProvider.get(),
                new LorvaRioListMapper(new CardTypeMapper(), new DateParser(), new BlockedStateMapper(), new CardStatusPredicate()),
                new LorvaRioMapper(new CardTypeMapper(), new DateParser(), new BlockedStateMapper(), new CardStatusPredicate()),
                new TransactionHistoryMapper(), new PaymentAccountMapper(exceptionLoggerProvider.get()),
                analyticsComponentProvider.get());
    }

    public repositories.ApplicationConfigStore applicationConfigStore() {
        return applicationConfigStoreProvider.get();
    }

    public TimeFormatter getTimeFormatter() {
        return timeFormatterProvider.get();
    }

    public TripTracker tripTracker() {
        return tripTrackerProvider.get();
    }

    /**
     * Returns the GeofenceManager typed as a GeofenceRepository, the same instance the trip
     * tracker wraps.
     */
    public app.tracking.journey.GeofenceRepository geofenceRepository() {
        return geofenceManagerProvider.get();
    }

    public ExceptionLogger provideExceptionLogger() {
        return exceptionLoggerProvider.get();
    }

    public java.util.concurrent.ExecutorService executorService() {
        return executorServiceProvider.get();
    }

    public executor.ExecutorServiceWrapper executorServiceWrapper() {
        return executorServiceWrapperProvider.get();
    }

    /** Same as clockProvider(), under the getter name callers use. */
    public app.galrinia.work.ClockProvider getClockProvider() {
        return clockProviderProvider.get();
    }

    public executor.ExecutorServiceWrapper getExecutorServiceWrapper() {
        return executorServiceWrapperProvider.get();
    }

    /** The recent trip searches over the saved-search store; a new use case per call. */
    public recentsearch.usecase.RecentSearchUseCase recentSearchUseCase() {
        // The use case wraps the shared trip planner, so every use case reads and writes the same
        // saved-trip store.
        return new recentsearch.usecase.RecentSearchUseCase(tripPlanner());
    }

    public app.newtrip.tasks.TripPlanner tripPlanner() {
        return tripPlannerProvider.get();
    }

    /** The saved-trip store under the name most callers use. */
    public app.newtrip.tasks.TripPlanner tripRepository() {
        return tripPlannerProvider.get();
    }

    public app.newtrip.tasks.TripPlanner getTripRepository() {
        return tripPlannerProvider.get();
    }

    public recentsearch.usecase.RecentSearchRepository getRecentSearchRepository() {
        return recentSearchRepositoryProvider.get();
    }

    public app.remoteconfig3.KeyValueStore keyValueStore() {
        return keyValueStoreProvider.get();
    }

    public app.remoteconfig3.KeyValueStore provideKeyValueStore() {
        return keyValueStoreProvider.get();
    }

    public app.evrinia.EvriNiaChecker evriNiaChecker() {
        return evriNiaCheckerProvider.get();
    }

    /**
     * notificationSurface, deviceInfo, deviceSettings, storageSurface and deviceSurface all return
     * the one BalanceTransferScheduler as a BalanceTransferNotifier.
     */
    public app.ui.BalanceTransferNotifier notificationSurface() {
        return balanceTransferSchedulerProvider.get();
    }

    public BalanceTransferScheduler transferScheduler() {
        return balanceTransferSchedulerProvider.get();
    }

    public repositories.ApplicationConfigStore applicationConfigRepository() {
        return applicationConfigStoreProvider.get();
    }

    public app.cpc.repository.CpcRepository cpcRepository() {
        return cpcRepositoryProvider.get();
    }

    public app.cpc.repository.CpcRepository getCpcRepository() {
        return cpcRepositoryProvider.get();
    }

    public app.remoteconfig3.EventObserver eventPublisher() {
        return signInFlowStoreProvider.get();
    }

    public app.remoteconfig3.EventObserver eventGateway() {
        return signInFlowStoreProvider.get();
    }

    /** One registration in progress at a time; its screens share this state. */
    public app.registration2.RegistrationState registrationState() {
        return registrationStateProvider.get();
    }

    public app.registration2.RegistrationState getRegistrationState() {
        return registrationStateProvider.get();
    }

    /** The date formatter the bus search dependencies take after their two repositories. */
    public static TimeFormatter tripSearchApi(AppComponent component) {
        // Static, taking the component explicitly; tripSearchApi, timeFormatter and
        // provideAppLauncher return the same formatter as the instance accessors.
        return component.timeFormatterProvider.get();
    }

    public static TimeFormatter timeFormatter(AppComponent component) {
        return component.timeFormatterProvider.get();
    }

    /** The date formatter the notification view model takes as its timeFormatter. */
    public static TimeFormatter provideAppLauncher(AppComponent component) {
        return component.timeFormatterProvider.get();
    }

    /**
     * messageProvider and navigator both return the shared resource provider as a
     * ResourceProvider, through the delegating lambda.
     */
    public app.ui.ResourceProvider messageProvider() {
        return resourcesSurfaceProvider.get();
    }

    public AnalyticsComponent analyticsLogger() {
        return analyticsComponentProvider.get();
    }

    public AuthRepository serviceClient() {
        return authRepositoryProvider.get();
    }

    /** The balance notifier the account service takes after the account and card clients. */
    public app.ui.BalanceTransferNotifier deviceInfo() {
        return balanceTransferSchedulerProvider.get();
    }

    /** The Firebase services the account service's config holder is built from. */
    public AppServices eventTracker() {
        return appServicesProvider.get();
    }

    public AuthRepository accountService() {
        return authRepositoryProvider.get();
    }

    public LorvaRioRepository accountCache() {
        return lorvaRioRepositoryProvider.get();
    }

    public app.ui.BalanceTransferNotifier deviceSettings() {
        return balanceTransferSchedulerProvider.get();
    }

    public AuthRepository opalAccountRepository() {
        return authRepositoryProvider.get();
    }

    /** A new account interactor (profile, closure, feedback) over the app's repositories. */
    public app.tasks.OpalAccountInteractor opalAccountInteractor() {
        // Every argument comes from this component's accessors. Apart from stringSupplier(), which
        // builds a new reporter, the interactor shares its collaborators with the rest of the app.
        return new app.tasks.OpalAccountInteractor(authRepository(), cpcRepository(), feedbackRepository(), appPreferences(), stringSupplier(), remoteConfig(), dispatcherProvider());
    }

    /** A new account service over the app's repositories, as the screens build it by hand. */
    public app.billing.OpalAccountService opalAccountService() {
        // authRepository() is called twice and returns the one shared repository both times. The
        // FirebaseConfigHolder is new on each call.
        return new app.billing.OpalAccountService(authRepository(), app.launcher.ConfigProviders.provideConfig(authRepository(), this), balanceTransferScheduler(), appPreferences(), new app.billing.FirebaseConfigHolder(appServices(), app.launcher.SessionProviders.provideSession(appServices(), this)));
    }

    public app.ui.BalanceTransferNotifier storageSurface() {
        return balanceTransferSchedulerProvider.get();
    }

    public RemoteConfig searchConfigRepository() {
        return remoteConfigProvider.get();
    }

    public LorvaRioRepository sessionRepository() {
        return lorvaRioRepositoryProvider.get();
    }

    public app.ui.BalanceTransferNotifier deviceSurface() {
        return balanceTransferSchedulerProvider.get();
    }

    public app.ui.ResourceProvider navigator() {
        return resourcesSurfaceProvider.get();
    }

    /** The Firebase services the launcher's account service builds its config holder from. */
    public AppServices splashPreferences() {
        return appServicesProvider.get();
    }

    /** Fills App's injected fields. */
    public void injectApp(App app) {
        // Must run before App reads any of these fields. Every value is the shared instance, so
        // App holds the same objects other callers get.
        app.notificationSurface = balanceTransferSchedulerProvider.get();
        app.resourceSurface = androidResourceProviderProvider.get();
        app.localProperties = localPropertiesProvider.get();
        app.activityStateRepository = activityLifecycleSubjectsProvider.get();
        app.activityCheckRepository = rootAndPlayServicesGuardProvider.get();
        app.featureFlagStore = featureFlagsProvider.get();
        app.remoteConfigRepository = remoteConfigProvider.get();
        app.leakCanaryInitializer = contextHolderProvider.get();
        app.tripTrackingUseCaseFactory = tripTrackerProvider.get();
        app.applicationConfigRepository = applicationConfigStoreProvider.get();
    }

    /**
     * The receiver gets both the scheduler and the balance store the scheduler was built over, so
     * the two work on the same store.
     */
    public void inject(NotificationAlarmReceiver receiver) {
        receiver.notificationScheduler = balanceTransferSchedulerProvider.get();
        receiver.balanceTransferStore = balanceTransferStoreProvider.get();
    }

    /**
     * The service gets the shared scheduler and the FeatureFlags binding, which is an
     * ApiLevelSupport.
     */
    public void inject(ActiveTripNotificationService service) {
        service.notificationSurface = balanceTransferSchedulerProvider.get();
        service.systemSurface = featureFlagsProvider.get();
    }

    /** Each call starts a new builder; App seeds its state and keeps the component it builds. */
    public SubcomponentBuilder<GalreTorStateHolder> galreTorComponentBuilder() {
        return new SubcomponentBuilder<>(this);
    }

    /**
     * Like the other builders here, each call returns a new builder over this component; the type
     * argument is its only difference.
     */
    public SubcomponentBuilder<CpcRequestReimbursementStateHolder> reimbursementComponentBuilder() {
        return new SubcomponentBuilder<>(this);
    }

    public SubcomponentBuilder<Object> busSearchComponentBuilder() {
        return new SubcomponentBuilder<>(this);
    }

    public SubcomponentBuilder<Object> tripSearchComponentBuilder() {
        return new SubcomponentBuilder<>(this);
    }

    public SubcomponentBuilder<Object> notificationComponentBuilder() {
        return new SubcomponentBuilder<>(this);
    }

    public SubcomponentBuilder<Object> tripTrackingComponentBuilder() {
        return new SubcomponentBuilder<>(this);
    }

    /*
     * Bindings of the main screen's presenter graph. Field initialisers run before the constructor
     * body, so they reach the constructor-built providers only lazily, through selfRef.
     */
    public final Provider<app.notification.subscription.SessionRetryHandler> sessionRetryHandlerProvider = single(() ->
            new app.notification.subscription.SessionRetryHandler(
                    new app.notification.subscription.RefreshTokenHandler(
                            new app.notification.subscription.TokenProxy(selfRef.localPropertiesProvider.get()),
                            selfRef.etsAuthServiceProvider.get(), selfRef.analyticsComponentProvider.get()),
                    new app.notification.subscription.ReSignInHandler(
                            new app.notification.subscription.TokenProxy(selfRef.localPropertiesProvider.get()),
                            new app.notification.subscription.SubscriptionDependencies(selfRef.localPropertiesProvider.get(),
                                    new app.notification.subscription.Decryptor()),
                            selfRef.etsAuthServiceProvider.get())));
    /**
     * The ClockProvider binding is backed by GalriNiaRepository. It shares the single session
     * retry handler with the list search binding below.
     */
    public final Provider<app.galrinia.work.ClockProvider> clockProviderProvider = single(() ->
            new app.galrinia.GalriNiaRepository(selfRef.localPropertiesProvider.get(), selfRef.dallaLixInfoApiClientProvider.get(),
                    selfRef.sessionRetryHandlerProvider.get()));
    /**
     * One client over the shared notification API. The sync manager and the notification inbox
     * source both use this same client.
     */
    public final Provider<app.opal.api.NotificationRepository> notificationApiClientProvider = single(() ->
            new app.opal.api.NotificationRepository(selfRef.notificationApiProvider.get(), selfRef.localPropertiesProvider.get()));
    /**
     * The SyncManager binding is backed by NextThereMigrationRepository, built from the
     * notification repository, the client above, the preferences and the exception logger.
     */
    public final Provider<app.remoteconfig3.SyncManager> syncManagerProvider = single(() ->
            new au.com.calvelix.travel.application.data.managers.NextThereMigrationRepository(selfRef.notificationRepositoryProvider.get(),
                    selfRef.notificationApiClientProvider.get(), selfRef.localPropertiesProvider.get(), selfRef.exceptionLoggerProvider.get()));
    public final Provider<app.core.mapping.ListSearch> listSearchProvider = single(() ->
            new app.notification.subscription.SubscriptionRepository(selfRef.localPropertiesProvider.get(),
                    selfRef.dallaLixInfoApiClientProvider.get(), selfRef.sessionRetryHandlerProvider.get()));
    public final Provider<app.remoteconfig3.NotificationInboxSource> notificationInboxSourceProvider = single(() ->
            new au.com.calvelix.travel.application.data.managers.NotificationInboxRepositoryImpl(selfRef.notificationApiClientProvider.get()));
    public final Provider<app.contracts.CpcDataFormatter> cpcDataFormatterProvider = single(() ->
            new app.analytics3.CpcPayloadEncryptor(selfRef.appConfigProvider.get(), selfRef.gsonProvider.get(),
                    new app.functional.JweKeyManager(new app.crypto.RsaKeyFactory(null))));
    /**
     * Built from shared instances plus a new NewTripPresenter over the shared config store.
     */
    public final Provider<app.appstate.GlobalMessageService> globalMessageServiceProvider = single(() ->
            new app.appstate.GlobalMessageService(selfRef.remoteConfigProvider.get(), selfRef.appStateManagerProvider.get(),
                    selfRef.locationTrackerProvider.get(), new billing.NewTripPresenter(selfRef.applicationConfigStoreProvider.get())));
    public final Provider<app.widget.pin.PinWidgetTrigger> pinWidgetTriggerProvider = single(() ->
            new app.widget.pin.PinWidgetPromptManager(selfRef.localPropertiesProvider.get(), selfRef.remoteConfigProvider.get(),
                    selfRef.appWidgetRepositoryProvider.get()));
    public final Provider<boarding.Controllable> changeBoardingRepositoryProvider = single(() ->
            new app.discovery.TravelDiscoveryStore(selfRef.localPropertiesProvider.get()));
    public final Provider<app.contracts.BookingEventTracker> bookingEventTrackerProvider = single(() ->
            new app.analytics3.PurchaseAnalytics(selfRef.appServicesProvider.get()));
    /**
     * The PresenterContract binding is backed by AlertsRepository over remote config, the info
     * client, resources and app state.
     */
    public final Provider<app.di2.PresenterContract> alertsRepositoryProvider = single(() ->
            new app.di2.AlertsRepository(selfRef.remoteConfigProvider.get(), selfRef.dallaLixInfoApiClientProvider.get(),
                    selfRef.androidResourceProviderProvider.get(), selfRef.appStateManagerProvider.get()));

    public app.galrinia.work.ClockProvider clockProvider() {
        return clockProviderProvider.get();
    }

    public app.remoteconfig3.SyncManager syncManager() {
        return syncManagerProvider.get();
    }

    public app.core.mapping.ListSearch listSearch() {
        return listSearchProvider.get();
    }

    public app.remoteconfig3.NotificationInboxSource notificationInboxSource() {
        return notificationInboxSourceProvider.get();
    }

    public app.contracts.CpcDataFormatter cpcDataFormatter() {
        return cpcDataFormatterProvider.get();
    }

    public app.contracts.CpcDataFormatter getCpcDataFormatter() {
        return cpcDataFormatterProvider.get();
    }

    public app.appstate.GlobalMessageService globalMessageService() {
        return globalMessageServiceProvider.get();
    }

    public app.widget.pin.PinWidgetTrigger pinWidgetTrigger() {
        return pinWidgetTriggerProvider.get();
    }

    public app.di2.PresenterContract alertsRepository() {
        return alertsRepositoryProvider.get();
    }

    public app.contracts.BookingEventTracker getBookingEventTracker() {
        return bookingEventTrackerProvider.get();
    }

    public boarding.Controllable changeBoardingRepository() {
        return changeBoardingRepositoryProvider.get();
    }

    /**
     * The UserCredentials binding is backed by ConnectionStatus over the application context. The
     * feedback client and every reporter from stringSupplier build on this one instance.
     */
    public final Provider<app.contracts.UserCredentials> userCredentialsProvider = single(() ->
            new app.connectivity.ConnectionStatus(selfRef.contextProvider.get()));
    public final Provider<app.opal.api.FeedbackClient> feedbackClientProvider = single(() ->
            new app.opal.api.FeedbackClient(selfRef.userCredentialsProvider.get(), selfRef.appConfigProvider.get()));
    /**
     * The feedback repository gets a new TripRepositoryImpl; since the binding is single, that
     * happens once.
     */
    public final Provider<app.remoteconfig3.FeedbackRepository> feedbackRepositoryProvider = single(() ->
            new au.com.calvelix.travel.application.data.managers.FeedbackRepositoryImpl(new app.database.TripRepositoryImpl(),
                    selfRef.feedbackClientProvider.get(), selfRef.resourcesSurfaceProvider.get(), selfRef.localPropertiesProvider.get(),
                    selfRef.dallaLixInfoApiClientProvider.get()));
    /**
     * Built once with the no-argument constructor of SettingsStore.
     */
    public final Provider<O.SettingsStore> settingsStoreProvider = single(O.SettingsStore::new);
    /**
     * Builds its own SavedLocationDao over the shared database helper rather than using
     * savedLocationDaoProvider, so the location service holds a separate DAO instance.
     */
    public final Provider<app.domain.LocationService> locationServiceProvider = single(() ->
            new app.di4.TripPlannerRepository(selfRef.dallaLixInfoApiClientProvider.get(),
                    new app.location.SavedLocationRepository(new app.location.SavedLocationDao(selfRef.opalTravelDbHelperProvider.get())),
                    selfRef.settingsStoreProvider.get(), new app.features.api.FeaturesApiProvider(selfRef.appConfigProvider.get())));
    /**
     * Uses app.database3.SavedLocationDao, a different class from the app.location DAO used
     * elsewhere, over the same database helper.
     */
    public final Provider<app.remoteconfig3.TripPlacementStore> tripPlacementStoreProvider = single(() ->
            new au.com.calvelix.travel.application.data.managers.TripPlacementStoreImpl(
                    new app.database3.SavedLocationDao(selfRef.opalTravelDbHelperProvider.get()), selfRef.localPropertiesProvider.get()));
    /**
     * The payment binding holds both shared API clients and the shared AuthRepository, plus a new
     * BPointPaymentService configured from the application.
     */
    public final Provider<app.remoteconfig3.PaymentGateway> paymentGatewayProvider = single(() ->
            new au.com.calvelix.travel.application.data.managers.PaymentManager(selfRef.opalApiClientProvider.get(),
                    selfRef.opalCardApiClientProvider.get(),
                    new app.opal.api.BPointPaymentService(new app.api.ConfigHolder(new app.api.AppConfig(selfRef.getApplication()))),
                    selfRef.authRepositoryProvider.get()));

    public app.contracts.UserCredentials sessionManager() {
        return userCredentialsProvider.get();
    }

    public app.remoteconfig3.FeedbackRepository feedbackRepository() {
        return feedbackRepositoryProvider.get();
    }

    public app.remoteconfig3.StringSupplier stringSupplier() {
        // A new reporter on each call, always over the one shared UserCredentials instance.
        return new au.com.calvelix.travel.application.data.managers.DeviceInfoReporter(userCredentialsProvider.get());
    }

    public O.SettingsStore getSettingsStore() {
        return settingsStoreProvider.get();
    }

    public app.domain.LocationService locationService() {
        return locationServiceProvider.get();
    }

    public app.domain.LocationService getLocationService() {
        return locationServiceProvider.get();
    }

    public app.remoteconfig3.TripPlacementStore tripPlacementStore() {
        return tripPlacementStoreProvider.get();
    }

    public app.remoteconfig3.PaymentGateway paymentGateway() {
        return paymentGatewayProvider.get();
    }

    public app.remoteconfig3.PaymentGateway getPaymentGateway() {
        return paymentGatewayProvider.get();
    }

    /** Wraps a binding so that it is built once, on first use, and shared after that. */
    private static <T> Provider<T> single(Provider<T> binding) {
        // DoubleCheck builds the value under a lock after a second check, so concurrent first
        // calls still produce one instance. If the lambda throws, nothing is cached, and the next
        // get tries again.
        return DoubleCheck.provider(binding);
    }
}
