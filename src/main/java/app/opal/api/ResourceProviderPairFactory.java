/*
 * Dagger factory whose get builds a new FeedbackClient from the current user credentials and app
 * config.
 */
package app.opal.api;

import javax.inject.Provider;

import app.contracts.UserCredentials;
import app.di7.AppConfig;
import dagger.internal.Factory;

/**
 * Factory that creates a FeedbackClient.
 */
public final class ResourceProviderPairFactory implements Factory<FeedbackClient> {
    public final Provider<UserCredentials> resourcesProvider;
    public final Provider<AppConfig> contextProvider;

    public ResourceProviderPairFactory(Provider<UserCredentials> resourcesProvider,
                                       Provider<AppConfig> contextProvider) {
        this.resourcesProvider = resourcesProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final FeedbackClient get() {
        // Both providers are queried on every call, so no FeedbackClient is reused; the
        // credentials come first and the config second.
        return new FeedbackClient(resourcesProvider.get(), contextProvider.get());
    }
}
