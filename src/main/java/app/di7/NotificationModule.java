/*
 * Pairs the notification state with the application component, both fixed at construction, and
 * exposes itself through a self field.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.notification.NotificationState;

public final class NotificationModule {
	public final NotificationModule self = this;
	public final AppComponent appComponent;
	public final NotificationState state;

	public NotificationModule(AppComponent appComponent, NotificationState state) {
		this.appComponent = appComponent;
		this.state = state;
	}
}
