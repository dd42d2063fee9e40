package app.provider;

import app.remoteconfig3.RemoteConfig;

import Lb.Factory;
import Lb.Preconditions;

import app.di7.AppComponent;

/**
 * Supplies the component's RemoteConfig on each get(); this class caches nothing.
 */
public final class DatabaseProvider implements Factory {
    public final AppComponent component;

    public DatabaseProvider(final AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        final RemoteConfig a = component.remoteConfig();
        Preconditions.c(a);
        return a;
    }
}
