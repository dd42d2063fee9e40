/*
 * Builds an OpalAccountService from dependencies taken from the AppComponent, wiring a config
 * repository and session preferences in through provider helpers. Construction also wraps a
 * CardStateProvider in DoubleCheck, so the carousel view is fetched from the holder at most once.
 */
package app.ixvalix;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.contracts.AppServices;
import di.AppComponent;
import app.di8.ActivityComponents;
import app.di8.FragmentHolder;
import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;
import app.navigation.BalanceTransferScheduler;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModelFactory {
	public final AppComponent component;
	/**
	 * DoubleCheck caches the first value returned, so later get calls return that same view even
	 * if the holder changes afterwards.
	 */
	public final javax.inject.Provider<IxvaLixPresenter.CarouselView> stateProvider;

	public ScreenModelFactory(final ActivityComponents activityComponents, final FragmentHolder fragmentHolder, final ViewSurfaceHolder surfaceHolder, final AppComponent component) {
		this.component = component;
		this.stateProvider = DoubleCheck.provider(new CardStateProvider(surfaceHolder));
	}

	/**
	 * Each call creates new OpalAccountService and FirebaseConfigHolder instances.
	 */
	public final OpalAccountService buildScreenModel() {
		final AppComponent component = this.component;
		final AuthRepository cardRepository = component.getProfileRepository();
		// The config helper is given both the fetched repository and the component.
		final LorvaRioRepository config = ConfigProviders.provideConfig(cardRepository, component);
		final BalanceTransferScheduler authService = component.getBalanceTransferScheduler();
        final AppPreferences session = component.getAppPreferences();
		// Throws NullPointerException if the component returns null preferences, before anything
		// further is built.
		Preconditions.checkNotNull(session);
		final AppServices provideSession = component.getAppServices();
		// These preferences come from the session helper, and they are a separate value from the
		// session passed directly to the service below.
		final AppPreferences prefs = SessionProviders.provideSession(provideSession, component);
		final FirebaseConfigHolder redeemCredentials = new FirebaseConfigHolder(provideSession, prefs);

		return new OpalAccountService(cardRepository, config, authService, session, redeemCredentials);
	}

}
