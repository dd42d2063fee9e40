/*
 * Wires the service details screen for the single service named by serviceId. Each inject method
 * builds a presenter from the application component, the board's state module and this activity's
 * module, and assigns it to the view. The activity presenter also gets the service id, which its
 * auto refresh strategy receives too, plus map, location and permission helpers bound to the
 * activity. Both summary views get their own navigator, each on a new Intent, over the shared
 * board state holder.
 */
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

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;
import app.cards.DelayedTaskScheduler;
import app.dalvotia.MapMarkerController;
import app.dalvotia.MarkerPopOverViewFactory;
import app.di8.ActivityModule;
import app.di8.LocationPermissionManager;
import app.galretor.ServiceDetailsComponent;
import app.landedor.results.ResourcesProvider;
import app.location3.LocationTracker;
import app.map.MapMarkerHandler;
import app.map.MarkerOptionsFactory;
import app.map.camera.MapCameraController;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.newtrip.injection.TripPlannerProvider;
import app.tripsearch.TripSearchUseCase;
import app.ui.realtime.RealTimeInfoFactory;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryPresenter;
import departure.timer.GalreTorInteractor;
import galretor.AutoRefreshStrategy;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import dagger.internal.Preconditions;
import toolbar.BaseActivity;

public final class ServiceDetailsInjector implements ServiceDetailsComponent {
	public final AppComponent appComponent;
	public final GalreTorStateModule stateModule;
	public final ActivityModule activityModule;
	/**
	 * Passed unchanged to both the activity presenter and its auto refresh strategy.
	 */
	public final String serviceId;
	/**
	 * The screen view that the activity presenter receives.
	 */
	public final ServiceDetailsPresenter.ServiceDetailsView view;

	public ServiceDetailsInjector(AppComponent appComponent, GalreTorStateModule stateModule,
			ActivityModule activityModule, ServiceDetailsPresenter.ServiceDetailsView view, String serviceId) {
		this.appComponent = appComponent;
		this.stateModule = stateModule;
		this.activityModule = activityModule;
		this.serviceId = serviceId;
		this.view = view;
	}

	@Override
	public final void injectRefreshView(GalreTorResultsRefreshView galreTorRefreshView) {
		// Built like the board's refresh view, from the main-thread scheduler and resources only.
		galreTorRefreshView.presenter = new GalreTorResultsRefreshPresenter(AndroidSchedulers.mainThread(),
				appComponent.getAndroidResourceProvider());
	}

	/**
	 * The navigator comes from the activity module, so the banner launches bookings from this
	 * activity.
	 */
	@Override
	public final void injectBookingBanner(BookingBannerView bookingBannerView) {
		bookingBannerView.presenter = new BookingBannerPresenter(TripPlannerProvider.create(activityModule));
	}

	/**
	 * All lookups run before the first field is assigned, so a failing check leaves the activity
	 * untouched.
	 */
	@Override
	public final void injectActivity(ServiceDetailsActivity serviceDetailsActivity) {
		GalreTorStateHolder state = stateModule.state;
		AppComponent appComponent = this.appComponent;
		ActivityModule activityModule = this.activityModule;
		BaseActivity baseActivity = activityModule.activity;
		// Throws if the activity module holds no activity; every activity-bound helper below needs
		// it.
		Preconditions.checkNotNullFromProvides(baseActivity);
		AndroidResourceProvider resources = appComponent.getAndroidResourceProvider();
		// Built from the repository, a new delayed scheduler and the time formatter. The same
		// instance feeds the refresh strategy and the presenter, so both act on one interactor.
		GalreTorInteractor interactor = new GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(),
				new DelayedTaskScheduler(), appComponent.getTimeFormatter());
		// One camera controller is shared by the marker handler and the presenter.
		MapCameraController cameraController = new MapCameraController(baseActivity);
		// Takes the activity module's prompt and service components, its own prompt presenter and
		// app navigator on this activity, and the component's feature flags.
		LocationPermissionManager permissionManager = new LocationPermissionManager(activityModule.promptsComponent,
				activityModule.servicesComponent, new PromptPresenter(baseActivity), new AppNavigator(baseActivity),
				appComponent.featureFlags());
		// Markers read the shared board state and resources; the handler and both factories are
		// bound to this activity.
		MapMarkerController markerController = new MapMarkerController(new MapMarkerHandler<>(cameraController, resources),
				new MarkerPopOverViewFactory(baseActivity), new MarkerOptionsFactory(baseActivity), state, resources);
		// Wrapped around the process-wide serial executor, so this screen's background work runs
		// one task at a time alongside other serial tasks.
		ActivityTaskDispatcher dispatcher = new ActivityTaskDispatcher(baseActivity, AsyncTask.SERIAL_EXECUTOR);
		// The location tracker is fetched from the component's provider on each injection.
		serviceDetailsActivity.presenter = new ServiceDetailsPresenter(state, new AutoRefreshStrategy(interactor, state, serviceId),
				serviceId, cameraController, new AccessibilityAnnouncer(baseActivity), view,
				appComponent.locationTrackerProvider.get(), permissionManager, interactor, dispatcher,
				appComponent.getAnalytics(), appComponent.evriNiaChecker(), markerController);
		// The time formatter is assigned to the activity directly and is also wrapped, with
		// resources, in the real-time info factory.
		serviceDetailsActivity.dateUtils = appComponent.getTimeFormatter();
		serviceDetailsActivity.realTimeInfoFactory = new RealTimeInfoFactory(appComponent.getTimeFormatter(), resources);
		serviceDetailsActivity.resourcesSurface = resources;
	}

	@Override
	public final void injectSummaryView(ServiceDetailsSummaryView serviceDetailsSummaryView) {
		BaseActivity baseActivity = activityModule.activity;
		// Throws on a missing activity before the navigator or the use case is built.
		Preconditions.checkNotNullFromProvides(baseActivity);
		AppComponent appComponent = this.appComponent;
		AndroidResourceProvider resourceProvider = appComponent.getAndroidResourceProvider();
		GalreTorNavigator navigator = new GalreTorNavigator(baseActivity, new Intent(), stateModule.state);
		// Each summary view gets a new trip search use case, built from the location service,
		// remote config, trip planner and app config.
		TripSearchUseCase tripSearchUseCase = new TripSearchUseCase(appComponent.locationService(), appComponent.getRemoteConfig(),
				appComponent.tripPlanner(), appComponent.appConfig());
		// The resource provider goes in both as is and wrapped in ResourcesProvider; the
		// dispatcher is new and runs on the serial executor.
		serviceDetailsSummaryView.presenter = new DepartureSummaryPresenter(
				new ActivityTaskDispatcher(baseActivity, AsyncTask.SERIAL_EXECUTOR), resourceProvider,
				new ResourcesProvider(resourceProvider), navigator, tripSearchUseCase);
		// Assigned after the presenter, so the view and its presenter hold the same resource
		// object.
		serviceDetailsSummaryView.resourcesSurface = resourceProvider;
	}

	@Override
	public final void injectSummaryAlertView(ServiceDetailsSummaryAlertView serviceDetailsSummaryAlertView) {
		BaseActivity baseActivity = activityModule.activity;
		// Same activity check as the summary view; this presenter needs only a navigator and
		// resources.
		Preconditions.checkNotNullFromProvides(baseActivity);
		GalreTorNavigator navigator = new GalreTorNavigator(baseActivity, new Intent(), stateModule.state);
		serviceDetailsSummaryAlertView.presenter = new ServiceDetailsSummaryPresenter(navigator,
				appComponent.getAndroidResourceProvider());
	}
}
