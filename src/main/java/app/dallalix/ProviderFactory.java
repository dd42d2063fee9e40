package app.dallalix;

import api.InfoApiClient;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a {@link BusSearchRepository} from the provided client.
 */

public final class ProviderFactory implements Factory {

    public final Provider<InfoApiClient> apiClient;

    public ProviderFactory(Provider<InfoApiClient> apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Object get(){
        // Each call fetches the client from the provider and builds a new repository.
        return new BusSearchRepository(apiClient.get());
    }

}
