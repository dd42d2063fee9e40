/*
 * Dagger factory that builds a new PaymentManager on each get() from two LorvaRioRepository
 * providers, a BPointPaymentService provider and an AuthRepository provider. LorvaRioRepository
 * here is the imported app.opal.api type, because the single-type import hides the same-named
 * class in this package.
 */
package au.com.calvelix.travel.application.data.managers;

import app.opal.api.BPointPaymentService;
import app.opal.api.LorvaRioRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptManagerFactory implements Factory {
    public final Provider<LorvaRioRepository> gatewayProvider;
    public final Provider<LorvaRioRepository> clientProvider;
    public final Provider<BPointPaymentService> reorderProvider;
    public final Provider<AuthRepository> cardManagerProvider;

    /**
     * The gateway provider is stored first and the client provider second, and get() keeps that
     * order.
     */
    public ReceiptManagerFactory(Provider<LorvaRioRepository> gatewayProvider, Provider<LorvaRioRepository> clientProvider, Provider<BPointPaymentService> reorderProvider, Provider<AuthRepository> cardManagerProvider) {
        this.gatewayProvider = gatewayProvider;
        this.clientProvider = clientProvider;
        this.reorderProvider = reorderProvider;
        this.cardManagerProvider = cardManagerProvider;
    }

    /**
     * The gateway and client providers share the LorvaRioRepository type, so the compiler cannot
     * catch a swap against the PaymentManager constructor.
     */
    @Override
    public Object get() {
        return new PaymentManager(this.gatewayProvider.get(), this.clientProvider.get(), this.reorderProvider.get(), this.cardManagerProvider.get());
    }
}
