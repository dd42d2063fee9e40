/*
 * Dagger factory that builds a new AccountClosureViewModel on each get() call from eight injected
 * providers. The constructor takes concrete factory types and stores them as typed providers,
 * using raw-type casts where a factory's declared type does not match the field. get() resolves
 * every provider in constructor order and passes the results positionally, so the n-th field feeds
 * the n-th view model parameter.
 */
package accountclosure;

import accessibility.AccessibilityHelperFactory;

import app.billing.OpalAccountService;
import app.billing.SettingsStoreFactory;
import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.di7.AppConfig;
import app.tasks.OpalAccountInteractor;
import app.tasks.RepositoryFactory;
import app.ui.AppComponents;
import app.ui.CardView2;
import app.ui.ResourceProvider;

import cardviews.CardViewFactory;

import components.AppComponentsFactory;

import resources.ResourceProviderFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class TermsViewModelFactory implements Factory {
    /**
     * Field names do not describe their types (this one yields a CardView2), so match fields to
     * constructor parameters by type and position.
     */
    public final Provider<CardView2> analyticsProvider;
    public final Provider<ResourceProvider> configProvider;
    public final Provider<AnalyticsComponent> sessionProvider;
    public final Provider<AccessibilityHelper> tokenProvider;
    public final Provider<OpalAccountInteractor> authProvider;
    public final Provider<OpalAccountService> settingsProvider;
    public final Provider<AppConfig> ticketProvider;
    public final Provider<AppComponents> connectivityProvider;

    public TermsViewModelFactory(CardViewFactory provider,
                       ResourceProviderFactory provider2,
                       AnalyticsComponentFactory provider3,
                       AccessibilityHelperFactory provider4,
                       RepositoryFactory provider5,
                       SettingsStoreFactory provider6,
                       NonNullProvider provider7,
                       AppComponentsFactory provider8) {
        this.analyticsProvider = provider;
        this.configProvider = provider2;
        this.sessionProvider = provider3;
        this.tokenProvider = provider4;
        // The cast through raw Provider is unchecked, so a mismatched element type would only show
        // up as a ClassCastException at the matching cast in get().
        this.authProvider = (Provider<OpalAccountInteractor>) (Provider) provider5;
        this.settingsProvider = (Provider<OpalAccountService>) (Provider) provider6;
        this.ticketProvider = provider7;
        this.connectivityProvider = (Provider<AppComponents>) (Provider) provider8;
    }

    @Override
    public final Object get() {
        // Each call pulls values from all eight providers, so whether instances are shared between
        // view models depends on how each provider is scoped.
        return new AccountClosureViewModel((CardView2) this.analyticsProvider.get(), (ResourceProvider) this.configProvider.get(), (AnalyticsComponent) this.sessionProvider.get(), (AccessibilityHelper) this.tokenProvider.get(), (OpalAccountInteractor) this.authProvider.get(), (OpalAccountService) this.settingsProvider.get(), (AppConfig) this.ticketProvider.get(), (AppComponents) this.connectivityProvider.get());
    }
}
