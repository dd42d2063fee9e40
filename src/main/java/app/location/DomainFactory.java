package app.location;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomainFactory implements Factory {
    public final Provider<NewTripPresenter> provider;

    public DomainFactory(Provider<NewTripPresenter> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        NewTripPresenter presenter = this.provider.get();
        return new SavedLocationRepository(presenter);
    }
}
