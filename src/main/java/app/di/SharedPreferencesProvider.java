/*
 * Dagger factory that returns whatever AppComponent.getSharedPreferences supplies on each get
 * call, with no caching or null check of its own.
 */
package app.di;

import app.di6.AppComponent;
import dagger.internal.Factory;

public final class SharedPreferencesProvider implements Factory {

    public final AppComponent component;

    public SharedPreferencesProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.getSharedPreferences();
    }
}
