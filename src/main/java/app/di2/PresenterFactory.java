/*
 * Dagger factory that builds an AlertsRepository from four injected providers. It holds one
 * provider each for RemoteConfig, DallaLixInfoApiClient, ResourceProvider and AppStateSource.
 * get() reads them in that order and hands the values to the constructor in the same order. The
 * result is typed Object because Factory is used raw.
 */
package app.di2;

import dagger.internal.Factory;

import app.factory.DallaLixInfoApiClient;

import repository.RemoteConfig;

import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.domain.appstate.AppStateSource;

import javax.inject.Provider;

public final class PresenterFactory implements Factory {
    public final Provider<RemoteConfig> repositoryProvider;
    public final Provider<DallaLixInfoApiClient> navigatorProvider;
    public final Provider<ResourceProvider> resourcesProvider;
    public final Provider<AppStateSource> appStateProvider;

    public PresenterFactory(Provider<RemoteConfig> repositoryProvider, Provider<DallaLixInfoApiClient> navigatorProvider, Provider<ResourceProvider> resourcesProvider, Provider<AppStateSource> appStateProvider) {
        this.repositoryProvider = repositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.resourcesProvider = resourcesProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public final Object get() {
        // Each call constructs a new AlertsRepository; whether its dependencies are shared between
        // calls depends on how each provider is scoped.
        RemoteConfig remoteConfig = repositoryProvider.get();
        DallaLixInfoApiClient dallaLixInfoApiClient = navigatorProvider.get();
        ResourceProvider resourceProvider = resourcesProvider.get();
        AppStateSource appStateSource = appStateProvider.get();
        return new AlertsRepository(remoteConfig, dallaLixInfoApiClient, resourceProvider, appStateSource);
    }
}
