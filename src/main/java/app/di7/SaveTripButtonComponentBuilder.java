/*
 * Collects the inputs of one save-trip button and turns them into a SaveTripButtonComponent. The
 * caller sets the view through injectButton and the other four inputs through the public fields,
 * then calls build, which rejects any input still null. Each component built keeps the parent
 * board injector.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButtonListener;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter;

import app.ui.AppComponents;
import app.savetrip.button.ButtonStateSet;
import trip.query.SaveTripQuery;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveTripButtonComponentBuilder implements SaveTripButtonListener.SaveTripMarker {
	/**
	 * Typed as the view interface, but it must hold a SaveTripButton because build casts it.
	 */
	public SaveTripPresenter.SaveTripView saveTripView;
	public ButtonStateSet saveTripArgs;
	public AppComponents saveTripSettings;
	public Function0<SaveTripQuery> queryProvider;
	public Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged;
	public final AppComponent appComponent;
	public final GalreTorInjector galreTorInjector;

	public SaveTripButtonComponentBuilder(AppComponent appComponent, GalreTorStateModule stateModule,
			GalreTorInjector galreTorInjector) {
		this.appComponent = appComponent;
		this.galreTorInjector = galreTorInjector;
	}

	public final SaveTripButtonListener build() {
		// Each check throws IllegalStateException naming the missing type, so a build with any
		// unset input fails before a component exists.
		Preconditions.checkBuilderRequirement(this.saveTripView, SaveTripPresenter.SaveTripView.class);
		Preconditions.checkBuilderRequirement(this.saveTripArgs, ButtonStateSet.class);
		Preconditions.checkBuilderRequirement(this.saveTripSettings, AppComponents.class);
		Preconditions.checkBuilderRequirement(this.queryProvider, Function0.class);
		Preconditions.checkBuilderRequirement(this.onSaveStateChanged, Function2.class);
		SaveTripPresenter.SaveTripView saveTripView = this.saveTripView;
		ButtonStateSet saveTripArgs = this.saveTripArgs;
		AppComponents saveTripSettings = this.saveTripSettings;
		Function0<SaveTripQuery> queryProvider = this.queryProvider;
		Function2<? super Boolean, ? super Boolean, Unit> onSaveStateChanged = this.onSaveStateChanged;
		GalreTorInjector galreTorInjector = this.galreTorInjector;
		// Throws ClassCastException if the field was set directly to some other SaveTripView
		// implementation.
		SaveTripButton button = (SaveTripButton) saveTripView;
		AppComponent appComponent = this.appComponent;
		// Fields are not cleared, so build can run again and returns a new component with the same
		// inputs each time.
		return new SaveTripButtonComponent(appComponent, galreTorInjector, button, saveTripArgs,
				saveTripSettings, queryProvider, onSaveStateChanged);
	}

	public final SaveTripButtonListener.SaveTripMarker injectButton(SaveTripButton saveTripButton) {
		// Fails with NullPointerException on a null button instead of storing it.
		saveTripButton.getClass();
		this.saveTripView = saveTripButton;
		// Returns the builder itself, so the call can chain into the remaining setup and build.
		return this;
	}
}
