package app.di7;

import app.settings.SettingsHolder;

/**
 * Pairs the app component with one settings holder, both fixed at construction.
 */
public final class SettingsModule {
	public final SettingsModule self = this;
	public final AppComponent appComponent;
	public final SettingsHolder settingsHolder;

	public SettingsModule(AppComponent appComponent, SettingsHolder settingsHolder) {
		this.appComponent = appComponent;
		this.settingsHolder = settingsHolder;
	}
}
