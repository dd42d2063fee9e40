/*
 * Dagger factory that returns the AppPreferences exposed by the AppComponent, failing fast if the
 * component yields null.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import di.AppComponent;
import app.remoteconfig3.AppPreferences;

public final class ComponentProvider implements Factory {
    public final AppComponent component;

    public ComponentProvider(final AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        final AppPreferences a = component.appPreferences();
        // Throws NullPointerException when the component returns null, so callers never receive a
        // null preferences object.
        Preconditions.checkNotNull(a);
        return a;
    }
}
