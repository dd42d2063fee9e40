package app.api;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that creates a {@link ConfigHolder} from the provided {@link AppConfig}.
 */
public final class ClientFactory implements Factory {
    /**
     * App configuration
     */
    public final Provider<AppConfig> provider;

    public ClientFactory(Factory provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each call builds a new ConfigHolder from the current provider value; nothing is cached.
        return new ConfigHolder(provider.get());
    }
}
