/*
 * Dagger subcomponent for the trip details screen: it gives a TripDetailsMapFragment a
 * TripSummaryPresenter and a TrackingButton a TrackingPresenter. The constructor turns one
 * MapSurfaceState into providers. DoubleCheck caches the summary view, trip, tracking controller
 * and fare category, so both inject methods share them. Other dependencies are fetched from the
 * AppComponent, the ActivityComponents module and the FragmentHolder on every call, many of them
 * null-checked, and plain objects are built anew for each injection.
 */
package app.schedule.items;

import app.cards.ScheduledAction;
import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.core.view.NotificationsPermissionHelper;
import app.datetime.TimeFormatter;
import app.di.ConfigSource;
import di.AppComponent;
import app.di7.AppConfig;
import app.di8.ActivityComponents;
import app.di8.SurfaceFactory;
import app.di8.ExecutorProvider;
import app.di8.FragmentHolder;
import app.di8.LocationPermissionManager;
import app.domain.LocationService;
import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;
import app.location3.LocationTracker;
import app.evrinia.EvriNiaChecker;
import app.evrinia.EvriNiaUseCase;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.navigation.BalanceTransferScheduler;
import app.navigation.FragmentTaskDispatcher;
import app.notification.ActivityHolder;
import app.notification.DependencyFactory;
import app.notification.LocationTrackingController;
import app.ui.FeatureFlags;
import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;
import app.tracking.journey.GeofenceRepository;
import app.tracking.journey.TripTracker;
import app.tripdetails.map.MapInteractionListener;
import app.newtrip.tasks.TripPlanner;
import app.tripsearch.TripSearchUseCase;
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory;
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingButton;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummaryBuilder;
import toolbar.BaseActivity;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.LocationPresenter;
import app.analytics3.PermissionHandler;
import app.analytics3.PromptPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.cards.DelayedTaskScheduler;
import dagger.internal.Preconditions;

public final class TripPlannerComponentImpl implements TripPlannerSubcomponent {

    /**
     * Source of app-wide dependencies; both inject methods fetch repositories, configs and
     * resources from it on each call rather than caching them here.
     */
    public final AppComponent appComponent;
    /**
     * Activity-level module whose fields supply the activity, permission handler, location
     * presenter and notification helper; ConfigSource and SurfaceFactory also receive it.
     */
    public final ActivityComponents module;
    /**
     * Passed to ExecutorProvider.create, which makes a new FragmentTaskDispatcher for each
     * injection.
     */
    public final FragmentHolder networkModule;
    public final Provider<TripSummaryPresenter.TripSummaryView> summaryProvider;
    public final Provider<Trip> tripProvider;
    public final SessionProvider sessionProvider;
    /**
     * Not wrapped in DoubleCheck, so every get re-reads the listener field of the state object.
     */
    public final Factory<MapInteractionListener> mapListenerProvider;
    /**
     * Cached, so both presenters receive the same LocationTrackingController.
     */
    public final Provider<LocationTrackingController> trackingProvider;
    public final Provider<FareCategory> fareCategoryProvider;

    public TripPlannerComponentImpl(ActivityComponents module, FragmentHolder networkModule, MapSurfaceState state, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.module = module;
        this.networkModule = networkModule;
        // With DoubleCheck, the first get reads the state field and every later get returns that
        // same object, so changes to MapSurfaceState after that read are not seen.
        this.summaryProvider = DoubleCheck.provider(new PresenterProvider(state));
        this.tripProvider = DoubleCheck.provider(new TripProvider(state));
        // Not cached; each get asks the component for the settings repository again.
        this.sessionProvider = new SessionProvider(appComponent);
        this.mapListenerProvider = new TripDetailsProvider(state);
        // Depends on mapListenerProvider and sessionProvider, so both must be assigned before this
        // line.
        this.trackingProvider = (Provider) DoubleCheck.provider(new DependencyFactory(this.mapListenerProvider, this.sessionProvider));
        this.fareCategoryProvider = DoubleCheck.provider(new FareCategoryProvider(state));
    }

    @Override
    public final void inject(TripDetailsMapFragment fragment) {
        AppComponent component = this.appComponent;
        // Assigned before any null check runs, so if a check below throws, resourcesSurface is
        // already set while presenter stays unassigned.
        fragment.resourcesSurface = component.getResourceProvider();
        new TimeFormatter(component.provideContext());
        // The trip here comes from a cached provider and is the same object that injectTracking
        // hands to TrackingPresenter.
        TripSummaryPresenter.TripSummaryView view = this.summaryProvider.get();
        Trip trip = this.tripProvider.get();
        // Two TimeFormatter instances are used: this one for TripSummaryBuilder, and the next one
        // for the presenter itself.
        TimeFormatter summaryFormatter = new TimeFormatter(component.provideContext());
        AndroidResourceProvider summaryResources = component.getResourceProvider();
        TripSummaryBuilder summaryBuilder = new TripSummaryBuilder(summaryResources, summaryFormatter);
        TimeFormatter timeFormatter = new TimeFormatter(component.provideContext());
        LocationTrackingController trackingController = this.trackingProvider.get();
        MapInteractionListener mapListener = this.mapListenerProvider.get();
        AndroidResourceProvider resources = component.getResourceProvider();
        // Here the announcer comes from ConfigSource via the activity module, while injectTracking
        // constructs AccessibilityAnnouncer directly from the activity.
        AccessibilityAnnouncer announcer = ConfigSource.provideAccessibilityAnnouncer(this.module);
        LocationService journeyRepository = component.getLocationService();
        // Preconditions.checkNotNull throws NullPointerException on null, which ends the injection
        // before the presenter is created.
        Preconditions.checkNotNull(journeyRepository);
        RemoteConfig remoteConfig = component.getRemoteConfig();
        Preconditions.checkNotNull(remoteConfig);
        TripPlanner tripRepository = component.getTripRepository();
        Preconditions.checkNotNull(tripRepository);
        AppConfig scheduler = component.getAppConfig();
        Preconditions.checkNotNull(scheduler);
        // TripSearchUseCase gets its own AppConfig lookup, and the presenter gets a second one
        // below; RemoteConfig is fetched twice the same way.
        TripSearchUseCase searchUseCase = new TripSearchUseCase(journeyRepository, remoteConfig, tripRepository, scheduler);
        AnalyticsComponent analytics = component.getAnalytics();
        Preconditions.checkNotNull(analytics);
        FragmentTaskDispatcher dispatcher = ExecutorProvider.create(this.networkModule);
        ScheduledAction scheduledAction = new DelayedTaskScheduler();
        Preconditions.checkNotNull(scheduledAction);
        AppConfig presenterScheduler = component.getAppConfig();
        Preconditions.checkNotNull(presenterScheduler);
        RemoteConfig presenterConfig = component.getRemoteConfig();
        Preconditions.checkNotNull(presenterConfig);
        // Arguments are positional, so their order must match the TripSummaryPresenter
        // constructor; the field is set only after every lookup above succeeded.
        fragment.presenter = new TripSummaryPresenter(view, trip, summaryBuilder, timeFormatter,
                trackingController, mapListener, resources, announcer, searchUseCase, analytics, dispatcher,
                scheduledAction, presenterScheduler, presenterConfig);
    }

    @Override
    public final void injectTracking(TrackingButton button) {
        // Trip, fare category and tracking controller are cached per component, so the button
        // shares them with the map fragment's presenter.
        Trip trip = this.tripProvider.get();
        FareCategory category = this.fareCategoryProvider.get();
        LocationTrackingController trackingController = this.trackingProvider.get();
        ActivityComponents activityModule = this.module;
        // checkNotNullFromProvides throws if the activity module left this field null, which stops
        // the injection before button.presenter is assigned.
        PermissionHandler permissionHandler = activityModule.servicesComponent;
        Preconditions.checkNotNullFromProvides(permissionHandler);
        LocationPresenter locationPresenter = activityModule.promptsComponent;
        Preconditions.checkNotNullFromProvides(locationPresenter);
        BaseActivity activity = activityModule.activity;
        // This prompt presenter and navigator serve the permission manager only; the presenter and
        // the error presenter get separate instances built further down.
        PromptPresenter permissionPrompt = new PromptPresenter(activity);
        AppNavigator permissionNavigator = new AppNavigator(activity);
        AppComponent component = this.appComponent;
        FeatureFlags permissionRepository = component.getFeatureFlags();
        Preconditions.checkNotNull(permissionRepository);
        LocationPermissionManager permissionManager = new LocationPermissionManager(locationPresenter,
                permissionHandler, permissionPrompt, permissionNavigator, permissionRepository);
        Preconditions.checkNotNullFromProvides(activity);
        ActivityHolder activityHolder = new ActivityHolder(activity);
        FragmentTaskDispatcher dispatcher = ExecutorProvider.create(this.networkModule);
        GeofenceRepository geofenceRepository = component.geofenceRepository();
        Preconditions.checkNotNull(geofenceRepository);
        // TripTracker and EvriNiaChecker are new per call, and each wraps a repository fetched
        // from the component.
        TripTracker tripTracker = new TripTracker(geofenceRepository);
        EvriNiaUseCase disclosureUseCase = component.evriNiaRepository();
        Preconditions.checkNotNull(disclosureUseCase);
        EvriNiaChecker disclosureChecker = new EvriNiaChecker(disclosureUseCase);
        AndroidResourceProvider resources = component.getResourceProvider();
        PromptPresenter promptPresenter = new PromptPresenter(activity);
        AccessibilityAnnouncer announcer = new AccessibilityAnnouncer(activity);
        AnalyticsComponent analytics = component.getAnalytics();
        Preconditions.checkNotNull(analytics);
        AndroidResourceProvider errorResources = component.getResourceProvider();
        AppNavigator navigator = new AppNavigator(activity);
        AccessibilityAnnouncer errorAnnouncer = new AccessibilityAnnouncer(activity);
        // The profile repository is only null-checked inside provideConfig; the repository
        // returned there is the component's account repository.
        AuthRepository authRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(authRepository, component);
        BalanceTransferScheduler transferScheduler = component.getBalanceTransferScheduler();
        // AppPreferences is fetched twice: once directly for OpalAccountService and once through
        // SessionProviders for FirebaseConfigHolder.
        AppPreferences preferences = component.getAppPreferences();
        Preconditions.checkNotNull(preferences);
        AppServices services = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(services, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(services, sessionPreferences);
        // SurfaceFactory builds the error presenter from the activity module, its own resources,
        // navigator and announcer, and an OpalAccountService that combines the account, card,
        // transfer, preferences and config dependencies.
        ErrorPresenter errorPresenter = SurfaceFactory.provideErrorPresenter(activityModule, errorResources,
                navigator, errorAnnouncer, new OpalAccountService(authRepository, cardRepository,
                        transferScheduler, preferences, configHolder));
        NotificationsPermissionHelper notificationsHelper = activityModule.dialogComponent;
        Preconditions.checkNotNullFromProvides(notificationsHelper);
        // Assigned last, so the button receives a presenter only after all fourteen dependencies
        // were built.
        button.presenter = new TrackingPresenter(trip, category, trackingController, permissionManager,
                activityHolder, dispatcher, tripTracker, disclosureChecker, resources, promptPresenter,
                announcer, analytics, errorPresenter, notificationsHelper);
    }

    /**
     * Unscoped factory: each get asks the component for its settings repository again and throws
     * NullPointerException if it is null. It is one of the two inputs of the cached tracking
     * controller.
     */
    public static final class SessionProvider implements Factory {

        public final AppComponent component;

        public SessionProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocationTracker value = this.component.getSettingsRepository();
            Preconditions.checkNotNull(value);
            return value;
        }
    }
}
