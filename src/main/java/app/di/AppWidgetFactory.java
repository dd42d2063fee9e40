/*
 * Dagger factory chosen by an integer id: id 0 returns the application from an AppComponent, and
 * any other id builds an AppWidgetIdSource.
 */
package app.di;

import android.app.Application;

import app.di6.AppComponent;
import app.widget.AppWidgetIdSource;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppWidgetFactory implements Factory {

    public final int id;
    public final Object dependency;

    public AppWidgetFactory(Object dependency, int id) {
        this.id = id;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                return ((AppComponent) this.dependency).getApplication();
            default:
                // The provider is asked again on each call, so every get makes a new
                // AppWidgetIdSource.
                return new AppWidgetIdSource((Application) ((Provider) this.dependency).get());
        }
    }
}
