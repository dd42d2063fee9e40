package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripComponent;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter;

import app.config.SaveTripSettings;
import app.savetrip.SaveTripArgs;
import trip.query.SaveTripQuery;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Collects the inputs for one save-trip component. Only the view has a setter here; the other four
 * public fields must be assigned directly before build().
 */
public final class SaveTripButtonComponentBuilder implements SaveTripComponent.SaveTripMarker {
	public SaveTripPresenter.SaveTripView saveTripView;
	public SaveTripArgs saveTripArgs;
	public SaveTripSettings saveTripSettings;
	public Function0<SaveTripQuery> queryProvider;
	public Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged;
	public final AppComponent appComponent;
	public final GalreTorInjector galreTorInjector;

	public SaveTripButtonComponentBuilder(AppComponent appComponent, GalreTorStateModule stateModule,
			GalreTorInjector galreTorInjector) {
		this.appComponent = appComponent;
		this.galreTorInjector = galreTorInjector;
	}

	/**
	 * Throws if any of the five inputs is still null, before anything is constructed.
	 */
	public final SaveTripComponent build() {
		Preconditions.checkBuilderRequirement(this.saveTripView, SaveTripPresenter.SaveTripView.class);
		Preconditions.checkBuilderRequirement(this.saveTripArgs, SaveTripArgs.class);
		Preconditions.checkBuilderRequirement(this.saveTripSettings, SaveTripSettings.class);
		Preconditions.checkBuilderRequirement(this.queryProvider, Function0.class);
		Preconditions.checkBuilderRequirement(this.onSaveStateChanged, Function2.class);
		SaveTripPresenter.SaveTripView saveTripView = this.saveTripView;
		SaveTripArgs saveTripArgs = this.saveTripArgs;
		SaveTripSettings saveTripSettings = this.saveTripSettings;
		Function0<SaveTripQuery> queryProvider = this.queryProvider;
		Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged = this.onSaveStateChanged;
		GalreTorInjector galreTorInjector = this.galreTorInjector;
		// saveTripView must be a SaveTripButton, or this cast fails.
		SaveTripButton button = (SaveTripButton) saveTripView;
		AppComponent appComponent = this.appComponent;
		return new SaveTripButtonComponent(appComponent, galreTorInjector, button, saveTripArgs,
				saveTripSettings, queryProvider, onSaveStateChanged);
	}

	/**
	 * getClass() throws a NullPointerException on a null button, so null is rejected before it is
	 * stored. Returns this for chaining.
	 */
	public final SaveTripComponent.SaveTripMarker injectButton(SaveTripButton saveTripButton) {
		saveTripButton.getClass();
		this.saveTripView = saveTripButton;
		return this;
	}
}
