/*
 * Dagger factory that creates a NotificationRepository from a NotificationApi and AppPreferences,
 * both taken fresh from their providers on every get.
 */
package app.opal.api;

import javax.inject.Provider;

import account.store.AppPreferences;
import api.NotificationApi;
import dagger.internal.Factory;

/**
 * Factory that creates a NotificationRepository.
 */
public final class ServiceProviderPairFactory implements Factory<NotificationRepository> {
    public final Provider<NotificationApi> repositoryProvider;
    public final Provider<AppPreferences> clientProvider;

    public ServiceProviderPairFactory(Provider<NotificationApi> repositoryProvider,
                                      Provider<AppPreferences> clientProvider) {
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final NotificationRepository get() {
        // Arguments follow the constructor order, API first and preferences second. Nothing is
        // cached, so each get returns a distinct repository.
        return new NotificationRepository(repositoryProvider.get(), clientProvider.get());
    }
}
