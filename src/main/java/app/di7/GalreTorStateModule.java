/*
 * Keeps the departure board's state holder, which the board's injectors pass to their presenters,
 * plus an instance factory over that same holder that rejects a null state.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder;

import dagger.internal.InstanceFactory;

public final class GalreTorStateModule {
	public final GalreTorStateModule self = this;
	public final AppComponent appComponent;
	public final GalreTorStateHolder state;
	public final InstanceFactory stateFactory;

	public GalreTorStateModule(AppComponent appComponent, GalreTorStateHolder state) {
		this.appComponent = appComponent;
		this.state = state;
		stateFactory = (InstanceFactory) InstanceFactory.create(state);
	}
}
