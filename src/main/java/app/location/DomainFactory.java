/*
 * Dagger factory that builds a new SavedLocationRepository on each get call, using a
 * SavedLocationDao fetched from the injected provider every time.
 */
package app.location;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomainFactory implements Factory {
    public final Provider<SavedLocationDao> provider;

    public DomainFactory(Provider<SavedLocationDao> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        SavedLocationDao presenter = this.provider.get();
        return new SavedLocationRepository(presenter);
    }
}
