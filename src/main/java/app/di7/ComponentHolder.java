/*
 * Holds the application component in one final field for any code that is handed this holder.
 */
package app.di7;

import di.AppComponent;

public final class ComponentHolder {
	public final AppComponent appComponent;

	public ComponentHolder(AppComponent appComponent) {
		this.appComponent = appComponent;
	}
}
