/*
 * Dagger factory whose get builds a new DallaLixBusSearchRepository on each call, passing in the
 * client taken from the provider at that moment.
 */
package app.dallalix;

import app.factory.DallaLixInfoApiClient;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a {@link DallaLixBusSearchRepository} from the provided client.
 */

public final class ProviderFactory implements Factory {

    public final Provider<DallaLixInfoApiClient> apiClient;

    public ProviderFactory(Provider<DallaLixInfoApiClient> apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Object get(){
        return new DallaLixBusSearchRepository(apiClient.get());
    }

}
