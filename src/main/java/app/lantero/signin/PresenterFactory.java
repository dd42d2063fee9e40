package app.lantero.signin;

import app.contracts.AnalyticsComponent;
import app.contracts.CpcDataFormatter;
import app.cpc.CpcRepository;
import app.remoteconfig3.AuthRepository;
import app.remoteconfig3.EventObserver;
import app.remoteconfig3.LorvaRioRepository;
import app.remoteconfig3.RemoteConfig;

import javax.inject.Provider;

/**
 * get() builds a new LanteRoRepository on every call, so instances are never shared between
 * callers.
 */
public final class PresenterFactory implements Lb.e {
    public final Provider<CpcRepository> dateProvider;
    public final Provider<CpcDataFormatter> clockProvider;
    public final Provider<RemoteConfig> formatterProvider;
    public final Provider<EventObserver> settingsProvider;
    public final Provider<AnalyticsComponent> ticketProvider;
    public final Provider<LorvaRioRepository> priceProvider;
    public final Provider<AuthRepository> fareProvider;

    public PresenterFactory(Lb.e dateProvider, Lb.e clockProvider, Lb.e formatterProvider, Lb.e settingsProvider, Lb.e ticketProvider, Lb.e priceProvider, Lb.e fareProvider) {
        this.dateProvider = dateProvider;
        this.clockProvider = clockProvider;
        this.formatterProvider = formatterProvider;
        this.settingsProvider = settingsProvider;
        this.ticketProvider = ticketProvider;
        this.priceProvider = priceProvider;
        this.fareProvider = fareProvider;
    }

    @Override
    public final Object get() {
        // Arguments are passed in the repository constructor's parameter order. When reordering or
        // adding one, go by each field's declared type, not its name.
        LanteRoRepository repository = new LanteRoRepository(
            this.dateProvider.get(),
            this.clockProvider.get(),
            this.formatterProvider.get(),
            this.settingsProvider.get(),
            this.ticketProvider.get(),
            this.priceProvider.get(),
            this.fareProvider.get());
        return repository;
    }
}
