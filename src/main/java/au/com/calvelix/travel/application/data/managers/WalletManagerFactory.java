/*
 * Dagger factory that wires preferences, an EtsAuthService, two LorvaRioRepository instances and a
 * CryptoUtil into AuthRepository. LorvaRioRepository here is the imported app.opal.api type,
 * because a single-type import hides the same-named class in this package.
 */
package au.com.calvelix.travel.application.data.managers;

import app.opal.api.EtsAuthService;
import app.opal.api.LorvaRioRepository;
import dagger.internal.Factory;
import app.format.CryptoUtil;
import account.store.AppPreferences;

import javax.inject.Provider;

/**
 * Builds a new AuthRepository on each get(). The two LorvaRioRepository providers share a type, so
 * the compiler does not check their order.
 */
public final class WalletManagerFactory implements Factory {
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<EtsAuthService> cardProvider;
    public final Provider<LorvaRioRepository> gatewayProvider;
    public final Provider<LorvaRioRepository> clientProvider;
    public final Provider<CryptoUtil> keystoreProvider;

    /**
     * Each parameter is stored under its own name, so the order given here is the order get()
     * uses.
     */
    public WalletManagerFactory(Provider<AppPreferences> preferencesProvider, Provider<EtsAuthService> cardProvider, Provider<LorvaRioRepository> gatewayProvider, Provider<LorvaRioRepository> clientProvider, Provider<CryptoUtil> keystoreProvider) {
        this.preferencesProvider = preferencesProvider;
        this.cardProvider = cardProvider;
        this.gatewayProvider = gatewayProvider;
        this.clientProvider = clientProvider;
        this.keystoreProvider = keystoreProvider;
    }

    @Override
    public Object get() {
        // Each provider is called once per get(), and an exception from any one of them stops the
        // build.
        return new AuthRepository(this.preferencesProvider.get(), this.cardProvider.get(), this.gatewayProvider.get(), this.clientProvider.get(), this.keystoreProvider.get());
    }

}
