/*
 * Wires seven providers into a LanteRoRepository constructor and pulls one value from each on
 * every get(). Arguments are passed by position and must match the constructor's order: CPC
 * repository, data formatter, remote config, event observer, analytics, LorvaRio repository, auth
 * repository.
 */
package app.lantero.signin;

import app.contracts.AnalyticsComponent;
import app.contracts.CpcDataFormatter;
import app.cpc.repository.CpcRepository;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.EventObserver;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * get() builds a new LanteRoRepository on every call, so instances are never shared between
 * callers.
 */
public final class PresenterFactory implements Factory {
    /**
     * Despite its name, dateProvider supplies the CpcRepository, which is the first constructor
     * argument.
     */
    public final Provider<CpcRepository> dateProvider;
    public final Provider<CpcDataFormatter> clockProvider;
    public final Provider<RemoteConfig> formatterProvider;
    public final Provider<EventObserver> settingsProvider;
    public final Provider<AnalyticsComponent> ticketProvider;
    public final Provider<LorvaRioRepository> priceProvider;
    public final Provider<AuthRepository> fareProvider;

    /**
     * The parameters are raw Factory types assigned to typed Provider fields without a check, so a
     * factory that yields the wrong type fails only inside get(). Go by each field's declared
     * type, not its name.
     */
    public PresenterFactory(Factory dateProvider, Factory clockProvider, Factory formatterProvider, Factory settingsProvider, Factory ticketProvider, Factory priceProvider, Factory fareProvider) {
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
