package app.di7;

import di.AppComponent;

import trackingstate.TripTrackingState;

/**
 * Pairs the app component with one settings holder, both fixed at construction.
 */
public final class SettingsModule {
	public final SettingsModule self = this;
	public final AppComponent appComponent;
	public final TripTrackingState settingsHolder;
	/** State shared by the smart notification (GalriNia) screens; dropped with this module when the flow ends. */
	public final app.galrinia.flow.GalriNiaState state = new app.galrinia.flow.GalriNiaState();

	public SettingsModule(AppComponent appComponent, TripTrackingState settingsHolder) {
		this.appComponent = appComponent;
		this.settingsHolder = settingsHolder;
	}
}
