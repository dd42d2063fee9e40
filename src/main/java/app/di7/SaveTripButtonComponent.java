package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripComponent;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter;

import app.activitybindings.ScreenNavigatorFactory;
import app.clock.Clock;
import app.config.SaveTripSettings;
import app.domain.LocationService;
import app.navigation.AndroidResourceProvider;
import app.savetrip.SaveTripArgs;
import trip.query.SaveTripQuery;
import app.screen.ScreenNavigator;
import app.storage.SessionStore;
import app.storage.UserStore;
import app.trips.SaveTripUseCase;
import app.newtrip.tasks.TripPlanner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the save-trip inputs captured at build time and the parent departure board injector. That
 * injector's activity module supplies navigation.
 */
public final class SaveTripButtonComponent implements SaveTripComponent {
	public final AppComponent appComponent;
	public final GalreTorInjector galreTorInjector;
	public final SaveTripPresenter.SaveTripView saveTripView;
	public final SaveTripSettings saveTripSettings;
	public final SaveTripArgs saveTripArgs;
	public final Function0<SaveTripQuery> queryProvider;
	public final Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged;

	public SaveTripButtonComponent(AppComponent appComponent, GalreTorInjector galreTorInjector,
			SaveTripButton saveTripButton, SaveTripArgs saveTripArgs, SaveTripSettings saveTripSettings,
			Function0 queryProvider, Function2 onSaveStateChanged) {
		this.appComponent = appComponent;
		this.galreTorInjector = galreTorInjector;
		saveTripView = saveTripButton;
		this.saveTripSettings = saveTripSettings;
		this.saveTripArgs = saveTripArgs;
		this.queryProvider = queryProvider;
		this.onSaveStateChanged = onSaveStateChanged;
	}

	/**
	 * Builds a new use case and presenter on every call, replacing any presenter already on the
	 * button. The presenter is stored on the argument, but its view is the button captured at
	 * build time.
	 */
	@Override
	public final void saveTrip(SaveTripButton saveTripButton) {
		AppComponent appComponent = this.appComponent;
		TripPlanner tripPlanner = appComponent.tripPlannerProvider.get();
		LocationService locationService = appComponent.locationServiceProvider.get();
		ApplicationModule applicationModule = appComponent.applicationModule;
		Clock clock = ClockFactory.create(applicationModule);
		UserStore userStore = appComponent.userStoreProvider.get();
		SessionStore sessionStore = appComponent.sessionStoreProvider.get();
		SaveTripUseCase saveTripUseCase = new SaveTripUseCase(tripPlanner, locationService, clock, userStore, sessionStore);
		// Navigation goes through the departure board injector's activity module, so screens open
		// from that activity.
		ScreenNavigator navigator = ScreenNavigatorFactory.provide(galreTorInjector.activityModule);
		App app = applicationModule.app;
		AndroidResourceProvider resourceProvider = new AndroidResourceProvider(app);
		SaveTripArgs saveTripArgs = this.saveTripArgs;
		SaveTripButton view = (SaveTripButton) saveTripView;
		SaveTripSettings saveTripSettings = this.saveTripSettings;
		Function0<SaveTripQuery> queryProvider = this.queryProvider;
		Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged = this.onSaveStateChanged;
		saveTripButton.presenter = new SaveTripPresenter(view, saveTripUseCase, saveTripSettings, navigator,
				resourceProvider, saveTripArgs, queryProvider, onSaveStateChanged);
	}
}
