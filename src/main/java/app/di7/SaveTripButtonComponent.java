/*
 * Builds the presenter for a save-trip button each time inject is called. It combines a new save
 * use case with the inputs stored at build time and a prompt presenter. The use case is made from
 * the component's trip repository, location service, executor wrapper, remote config and
 * preferences.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButtonListener;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter;

import app.analytics3.PromptPresenter;
import app.ui.AppComponents;
import app.domain.LocationService;
import app.navigation.AndroidResourceProvider;
import app.savetrip.button.ButtonStateSet;
import trip.query.SaveTripQuery;
import app.newtrip.tasks.TripPlanner;
import app.newtrip.tasks.TripRepositoryFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the save-trip inputs captured at build time and the parent departure board injector. That
 * injector's activity module supplies the prompts.
 */
public final class SaveTripButtonComponent implements SaveTripButtonListener {
	public final AppComponent appComponent;
	public final GalreTorInjector galreTorInjector;
	public final SaveTripPresenter.SaveTripView saveTripView;
	public final AppComponents saveTripSettings;
	public final ButtonStateSet saveTripArgs;
	public final Function0<SaveTripQuery> queryProvider;
	/**
	 * Passed unchanged to the presenter as its two-flag save-state callback.
	 */
	public final Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged;

	public SaveTripButtonComponent(AppComponent appComponent, GalreTorInjector galreTorInjector,
			SaveTripButton saveTripButton, ButtonStateSet saveTripArgs, AppComponents saveTripSettings,
			Function0 queryProvider, Function2 onSaveStateChanged) {
		this.appComponent = appComponent;
		this.galreTorInjector = galreTorInjector;
		// Stored under the view interface; inject casts it back, and the cast always succeeds
		// because the constructor only accepts a SaveTripButton.
		saveTripView = saveTripButton;
		this.saveTripSettings = saveTripSettings;
		this.saveTripArgs = saveTripArgs;
		this.queryProvider = queryProvider;
		this.onSaveStateChanged = onSaveStateChanged;
	}

	@Override
	public final void inject(SaveTripButton saveTripButton) {
		AppComponent appComponent = this.appComponent;
		TripPlanner tripPlanner = appComponent.getTripRepository();
		LocationService locationService = appComponent.getLocationService();
		// A new use case is built on every inject call, so two buttons never share one.
		TripRepositoryFacade saveTripUseCase = new TripRepositoryFacade(tripPlanner, locationService,
				appComponent.getExecutorServiceWrapper(), appComponent.getRemoteConfig(), appComponent.getAppPreferences());
		// Prompts go through the departure board injector's activity module, so they show on that
		// activity.
		PromptPresenter navigator = new PromptPresenter(galreTorInjector.activityModule.activity);
		// Resources come from getResourceProvider, a different getter from the one the board
		// injectors call.
		AndroidResourceProvider resourceProvider = appComponent.getResourceProvider();
		ButtonStateSet saveTripArgs = this.saveTripArgs;
		// The presenter drives the button stored at build time, and the argument of inject only
		// receives the presenter, so injecting a different button leaves that button's presenter
		// driving the stored one.
		SaveTripButton view = (SaveTripButton) saveTripView;
		AppComponents saveTripSettings = this.saveTripSettings;
		Function0<SaveTripQuery> queryProvider = this.queryProvider;
		Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged = this.onSaveStateChanged;
		saveTripButton.presenter = new SaveTripPresenter(view, saveTripUseCase, saveTripSettings, navigator,
				resourceProvider, saveTripArgs, queryProvider, onSaveStateChanged);
	}
}
