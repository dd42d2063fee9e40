package app.di7;

import di.AppComponent;

import android.content.Intent;
import android.os.AsyncTask;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking.BookingBannerPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking.BookingBannerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.DepartureSummaryPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryAlertView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.SummaryAlertPresenter;

import java.util.concurrent.Executor;

import app.activity.ActivityExecutorFactory;
import app.di8.ActivityModule;
import app.activity.LocationPermissionHandler;
import app.activitybindings.BookingLauncherFactory;
import app.activityproviders.ActivityModuleProvider;
import app.alerts.AlertFactory;
import app.analytics.Analytics;
import app.ui.FeatureFlags;
import app.galretor.DepartureDetailsPresenter;
import app.galretor.ServiceDetailsComponent;
import app.departuredetails.DepartureDetailsLoader;
import app.departures.GalreTorRepository;
import app.disclosure.EvriNiaInteractor;
import app.evrinia.EvriNiaUseCase;
import app.formatting.TimeLabelFormatter;
import app.domain.LocationService;
import app.navigation.ActivityDialogLauncher;
import app.navigation.ActivityExecutor;
import app.navigation.AndroidResourceProvider;
import app.navigation.DisplayFormatter;
import app.preferences.Settings;
import app.providers.ActivityBoundFactory;
import app.providers.ResourceMappingFactory;
import app.scheduling.SchedulerProvider;
import app.contracts.DialogPresenter;
import app.screen.IntentLauncher;
import app.screen.PermissionRequester;
import app.screen.ScreenNavigator;
import app.servicedetailsmap.MapLabelFormatter;
import app.servicedetailsmap.ServiceDetailsMapPresenter;
import app.servicedetails.map.ServiceDetailsMapView;
import app.servicemap.ServiceRouteLoader;
import app.servicemap.ServiceRouteLoaderFactory;
import app.servicestops.StopListRepository;
import app.servicestops.StopListRepositoryFactory;
import app.servicestops.StopListSourceFactory;
import app.storage.UserStore;
import app.location3.LocationTracker;
import app.newtrip.tasks.TripPlanner;
import app.tripsummary.TripSummaryUseCase;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import toolbar.BaseActivity;

/**
 * Wires the service details screen. The route loader and the stop list repository are memoised per
 * injector, so the map view and the activity presenter share one instance of each. Everything else
 * is rebuilt on every inject call.
 */
public final class ServiceDetailsInjector implements ServiceDetailsComponent {
	public final AppComponent appComponent;
	public final GalreTorStateModule stateModule;
	public final ActivityModule activityModule;
	public final String serviceId;
	public final ServiceDetailsPresenter.View view;
	public final ActivityModuleProvider activityModuleProvider;
	public final Provider<ServiceRouteLoader> routeLoaderProvider;
	public final Provider<StopListRepository> stopListProvider;

	public ServiceDetailsInjector(AppComponent appComponent, GalreTorStateModule stateModule,
			ActivityModule activityModule, ServiceDetailsPresenter.View view, String serviceId) {
		this.appComponent = appComponent;
		this.stateModule = stateModule;
		this.activityModule = activityModule;
		this.serviceId = serviceId;
		this.view = view;
		// Order matters here. The route loader provider must exist before the mapping provider
		// wraps it, and the mapping provider must exist before the stop list provider that depends
		// on it.
		activityModuleProvider = new ActivityModuleProvider(activityModule, 1);
		// DoubleCheck creates the loader on the first get() and returns that same instance
		// afterwards.
		routeLoaderProvider = DoubleCheck.provider(new ServiceRouteLoaderFactory(activityModuleProvider));
		AppComponentProviderFactory mappingResourceFactory = appComponent.resourceProviderFactory;
		Provider mappingProvider = DoubleCheck.provider(new ResourceMappingFactory<>(routeLoaderProvider, mappingResourceFactory));
		ActivityModuleProvider moduleProvider = activityModuleProvider;
		StopListSourceFactory stopListSourceFactory = new StopListSourceFactory(moduleProvider);
		ActivityBoundFactory activityBoundFactory = new ActivityBoundFactory(moduleProvider, 0);
		// The stop list repository resolves state through the module's factory, so it sees the
		// same holder as the presenters built below.
		InstanceFactory stateFactory = stateModule.stateFactory;
		AppComponentProviderFactory stopListResourceFactory = appComponent.resourceProviderFactory;
		stopListProvider = DoubleCheck.provider(new StopListRepositoryFactory(mappingProvider, stopListSourceFactory,
				activityBoundFactory, stateFactory, stopListResourceFactory));
	}

	@Override
	public final void injectRefreshView(GalreTorResultsRefreshView galreTorRefreshView) {
		AppComponent appComponent;
		galreTorRefreshView.presenter = new GalreTorResultsRefreshPresenter(AppComponent.schedulerProvider(appComponent = this.appComponent),
				AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule));
	}

	/**
	 * The booking launcher comes from the activity module, so the banner launches bookings from
	 * this activity.
	 */
	@Override
	public final void injectBookingBanner(BookingBannerView bookingBannerView) {
		bookingBannerView.presenter = new BookingBannerPresenter(BookingLauncherFactory.provide(activityModule));
	}

	/**
	 * Both get() calls return the memoised instances also used by injectActivity.
	 */
	@Override
	public final void injectMapView(ServiceDetailsMapView serviceDetailsMapView) {
		StopListRepository stopList = stopListProvider.get();
		ServiceRouteLoader routeLoader = routeLoaderProvider.get();
		AppComponent appComponent = this.appComponent;
		AndroidResourceProvider resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		// Fails fast when the application module is missing
		appComponent.applicationModule.getClass();
		DisplayFormatter displayFormatter = new DisplayFormatter();
		MapLabelFormatter labelFormatter = new MapLabelFormatter(resourceProvider, displayFormatter);
		serviceDetailsMapView.presenter = new ServiceDetailsMapPresenter(stopList, routeLoader, labelFormatter);
	}

	/**
	 * All checks and lookups run before the first field is assigned. If the permission requester
	 * or dialog presenter check throws, the activity is left untouched.
	 */
	@Override
	public final void injectActivity(ServiceDetailsActivity serviceDetailsActivity) {
		GalreTorStateHolder state = stateModule.state;
		AppComponent appComponent = this.appComponent;
		GalreTorRepository detailsRepository = appComponent.galreTorRepositoryProvider.get();
		Settings detailsSettings = appComponent.settingsProvider.get();
		SchedulerProvider detailsLoaderSchedulers = AppComponent.schedulerProvider(appComponent);
		// This loader goes into the departure details presenter. A second, separate loader is
		// built below for refreshing.
		DepartureDetailsLoader detailsLoader = new DepartureDetailsLoader(detailsRepository, detailsSettings, detailsLoaderSchedulers);
		SchedulerProvider detailsSchedulers = AppComponent.schedulerProvider(appComponent);
		ActivityModule activityModule = this.activityModule;
		ActivityExecutor activityExecutor = ActivityExecutorFactory.provide(activityModule);
		AppConfig appConfig = appComponent.appConfigProvider.get();
		// The same service id reaches both the details presenter and the service details
		// presenter.
		String detailsServiceId = serviceId;
		DepartureDetailsPresenter departureDetailsPresenter = new DepartureDetailsPresenter(state, detailsLoader,
				detailsSchedulers, activityExecutor, appConfig, detailsServiceId);
		ServiceRouteLoader routeLoader = routeLoaderProvider.get();
		BaseActivity baseActivity = activityModule.activity;
		IntentLauncher intentLauncher = new IntentLauncher(baseActivity);
		LocationTracker locationTracker = appComponent.locationTrackerProvider.get();
		PermissionRequester permissionRequester = activityModule.permissionRequester;
		Preconditions.checkNotNullFromProvides(permissionRequester);
		DialogPresenter dialogPresenter = activityModule.dialogPresenter;
		Preconditions.checkNotNullFromProvides(dialogPresenter);
		ScreenNavigator navigator = new ScreenNavigator(baseActivity);
		ActivityDialogLauncher dialogLauncher = new ActivityDialogLauncher(baseActivity);
		FeatureFlags featureFlags = appComponent.featureFlagsProvider.get();
		LocationPermissionHandler permissionHandler = new LocationPermissionHandler(permissionRequester,
				dialogPresenter, navigator, dialogLauncher, featureFlags);
		GalreTorRepository refreshRepository = appComponent.galreTorRepositoryProvider.get();
		Settings refreshSettings = appComponent.settingsProvider.get();
		SchedulerProvider refreshSchedulers = AppComponent.schedulerProvider(appComponent);
		DepartureDetailsLoader refreshLoader = new DepartureDetailsLoader(refreshRepository, refreshSettings, refreshSchedulers);
		// Wrapped around the process-wide serial executor, so this screen's refresh work runs one
		// task at a time alongside other serial tasks.
		Executor executor = AsyncTask.SERIAL_EXECUTOR;
		ActivityExecutor serialExecutor = new ActivityExecutor(baseActivity, executor);
		Analytics analytics = appComponent.analyticsProvider.get();
		EvriNiaUseCase disclosureUseCase = appComponent.evriNiaUseCaseProvider.get();
		EvriNiaInteractor disclosureInteractor = new EvriNiaInteractor(disclosureUseCase);
		StopListRepository stopList = stopListProvider.get();
		String presenterServiceId = serviceId;
		ServiceDetailsPresenter.View view = this.view;
		serviceDetailsActivity.presenter = new ServiceDetailsPresenter(state, departureDetailsPresenter,
				presenterServiceId, routeLoader, intentLauncher, view, locationTracker, permissionHandler,
				refreshLoader, serialExecutor, analytics, disclosureInteractor, stopList);
		serviceDetailsActivity.viewModel = AppComponent.schedulerProvider(appComponent);
		SchedulerProvider alertSchedulers = AppComponent.schedulerProvider(appComponent);
		ApplicationModule applicationModule = appComponent.applicationModule;
		AndroidResourceProvider alertResources = AppComponentProviderFactory.createAppComponentProvider(applicationModule);
		serviceDetailsActivity.resourcesSurface = new AlertFactory(alertSchedulers, alertResources);
		App app = applicationModule.app;
		serviceDetailsActivity.binding = new AndroidResourceProvider(app);
	}

	/**
	 * Builds its navigator directly and throws if the activity module has no activity. The new
	 * Intent keeps this navigator's extras separate from every other navigator.
	 */
	@Override
	public final void injectSummaryView(ServiceDetailsSummaryView serviceDetailsSummaryView) {
		ActivityModule activityModule = this.activityModule;
		ActivityExecutor activityExecutor = ActivityExecutorFactory.provide(activityModule);
		AppComponent appComponent = this.appComponent;
		AndroidResourceProvider resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		ApplicationModule applicationModule = appComponent.applicationModule;
		AndroidResourceProvider labelResources = AppComponentProviderFactory.createAppComponentProvider(applicationModule);
		TimeLabelFormatter timeLabelFormatter = new TimeLabelFormatter(labelResources);
		BaseActivity baseActivity = activityModule.activity;
		Preconditions.checkNotNullFromProvides(baseActivity);
		Intent intent = new Intent();
		GalreTorStateHolder state = stateModule.state;
		GalreTorNavigator navigator = new GalreTorNavigator(baseActivity, intent, state);
		LocationService locationService = appComponent.locationServiceProvider.get();
		UserStore userStore = appComponent.userStoreProvider.get();
		TripPlanner tripPlanner = appComponent.tripPlannerProvider.get();
		AppConfig appConfig = appComponent.appConfigProvider.get();
		TripSummaryUseCase tripSummaryUseCase = new TripSummaryUseCase(locationService, userStore, tripPlanner, appConfig);
		serviceDetailsSummaryView.presenter = new DepartureSummaryPresenter(activityExecutor, resourceProvider,
				timeLabelFormatter, navigator, tripSummaryUseCase);
		App app = applicationModule.app;
		serviceDetailsSummaryView.resourcesSurface = new AndroidResourceProvider(app);
	}

	/**
	 * Uses the same navigator construction as the summary view, with its own Intent. Throws if
	 * there is no activity.
	 */
	@Override
	public final void injectSummaryAlertView(ServiceDetailsSummaryAlertView serviceDetailsSummaryAlertView) {
		BaseActivity baseActivity = activityModule.activity;
		Preconditions.checkNotNullFromProvides(baseActivity);
		Intent intent = new Intent();
		GalreTorStateHolder state = stateModule.state;
		GalreTorNavigator navigator = new GalreTorNavigator(baseActivity, intent, state);
		AndroidResourceProvider resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		serviceDetailsSummaryAlertView.presenter = new SummaryAlertPresenter(navigator, resourceProvider);
	}
}
