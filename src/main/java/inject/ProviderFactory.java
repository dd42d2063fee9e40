package inject;

import dagger.internal.Factory;

/**
 * A hand-written provider of one dependency, usable wherever a Dagger factory is expected.
 */
public interface ProviderFactory<T> extends Factory<T> {
}
