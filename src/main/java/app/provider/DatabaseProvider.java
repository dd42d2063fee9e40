/*
 * Dagger factory that returns the RemoteConfig exposed by the AppComponent, failing fast if the
 * component yields null.
 */
package app.provider;

import repository.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import di.AppComponent;

public final class DatabaseProvider implements Factory {
    public final AppComponent component;

    public DatabaseProvider(final AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        final RemoteConfig a = component.remoteConfig();
        // Throws NullPointerException when the component returns null instead of passing null on
        // to dependents.
        Preconditions.checkNotNull(a);
        return a;
    }
}
