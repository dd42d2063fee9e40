/*
 * Dagger factory that builds its value by passing the component's app services, and the component
 * itself, to SessionProviders.provideSession.
 */
package app.provider;

import dagger.internal.Factory;

import di.AppComponent;

public final class SessionProvider implements Factory {
    public final AppComponent component;

    public SessionProvider(final AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // The result is returned as is, with no null check.
        return app.launcher.SessionProviders.provideSession(component.appServices(), component);
    }
}
