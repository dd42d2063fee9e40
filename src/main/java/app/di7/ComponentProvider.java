/*
 * Carries the application component, set once at construction, to whatever code receives this
 * provider.
 */
package app.di7;

import di.AppComponent;

public final class ComponentProvider {
	public final AppComponent appComponent;

	public ComponentProvider(AppComponent appComponent) {
		this.appComponent = appComponent;
	}
}
