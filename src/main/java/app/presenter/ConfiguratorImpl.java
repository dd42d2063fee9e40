/*
 * Builds the card transactions presenter from the app component. It gets the profile repository,
 * derives the config from it, and combines both into a RouteSearchSource. It then assigns the
 * fragment a new presenter built from the stored view, that source and the analytics component.
 */
package app.presenter;

import app.billing.RouteSearchSource;
import app.contracts.AnalyticsComponent;
import di.AppComponent;
import app.launcher.ConfigProviders;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import dagger.internal.Preconditions;

public final class ConfiguratorImpl implements Configurator {
    public final CardTransactionsPresenter.CardTransactionsView cardTransactionsView;
    public final AppComponent host;
    public ConfiguratorImpl(AppComponent host, CardTransactionsPresenter.CardTransactionsView cardTransactionsView) {
        this.cardTransactionsView = cardTransactionsView;
        this.host = host;
    }
    @Override
    public final void configure(CardTransactionsFragment f) {
        AuthRepository profile = host.getProfileRepository();
        // The config is derived from the profile repository, so the profile must be fetched first.
        LorvaRioRepository config = ConfigProviders.provideConfig(profile,host);

        RouteSearchSource repository = new RouteSearchSource(profile,config);
        AnalyticsComponent analytics = host.getAnalyticsComponent();
        // Throws NullPointerException if the component returns no analytics component; the
        // fragment's presenter is then left unchanged.
        Preconditions.checkNotNull(analytics);
        // Each configure call builds a new source and presenter and replaces any presenter already
        // on the fragment.
        f.presenter = new CardTransactionsPresenter(cardTransactionsView,repository,analytics);
    }
}
