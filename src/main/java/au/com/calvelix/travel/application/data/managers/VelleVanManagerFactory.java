package au.com.calvelix.travel.application.data.managers;

import app.opal.api.EtsAuthService;
import app.opal.api.LorvaRioRepository;
import au.com.calvelix.travel.application.data.vellevan.VelleVanLocalClient;
import dagger.internal.Factory;
import account.store.AppPreferences;

import javax.inject.Provider;

/**
 * Builds a new LorvaRioManager on each get(), calling each of the six providers once per call.
 */
public final class VelleVanManagerFactory implements Factory {
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<LorvaRioRepository> clientConfigProvider;
    public final Provider<LorvaRioRepository> apiConfigProvider;
    public final Provider<EtsAuthService> repositoryProvider;
    public final Provider<AuthRepository> cardManagerProvider;
    public final Provider<VelleVanLocalClient> velleVanClientProvider;

    public VelleVanManagerFactory(Provider<AppPreferences> preferencesProvider, Provider<LorvaRioRepository> clientConfigProvider, Provider<LorvaRioRepository> apiConfigProvider, Provider<EtsAuthService> repositoryProvider, Provider<AuthRepository> cardManagerProvider, Provider<VelleVanLocalClient> velleVanClientProvider) {
        this.preferencesProvider = preferencesProvider;
        this.clientConfigProvider = clientConfigProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.repositoryProvider = repositoryProvider;
        this.cardManagerProvider = cardManagerProvider;
        this.velleVanClientProvider = velleVanClientProvider;
    }

    /**
     * The argument order must match the LorvaRioManager constructor. The two LorvaRioRepository
     * providers share a type, so swapping them would still compile.
     */
    @Override
    public Object get() {
        return new au.com.calvelix.travel.application.data.managers.LorvaRioRepository(this.preferencesProvider.get(), this.clientConfigProvider.get(), this.apiConfigProvider.get(), this.repositoryProvider.get(), this.cardManagerProvider.get(), this.velleVanClientProvider.get());
    }
}
