/*
 * Holds a board state holder that callers assign after construction, next to the application
 * component; the state stays null until it is set.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder;

public final class GalreTorNavigatorHolder {
	public GalreTorStateHolder state;
	public final AppComponent appComponent;

	public GalreTorNavigatorHolder(AppComponent appComponent) {
		this.appComponent = appComponent;
	}
}
