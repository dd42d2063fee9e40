/*
 * Builds a CardLinkPresenter by hand for a CardLinkFragment and stores it in the fragment's
 * presenter field. The constructor keeps the app-wide AppComponent, two modules and a cached
 * view-surface provider. inject then pulls repositories, config and analytics from the host and
 * composes them into GetAllCardsUseCase, OpalAccountService, LanteRoRepository, RateAppHolder and
 * BannerPresenter. It passes all of them into one presenter constructor. Many host values go
 * through Preconditions.checkNotNull, so a missing binding throws during inject instead of later
 * inside the presenter.
 */
package app.cardlink;

import app.di8.ActivityComponents;
import app.di8.ExecutorProvider;
import app.di8.FragmentHolder;

import app.banner2.BannerPresenter;

import toolbar.BaseActivity;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.billing.RateAppHolder;

import opal.cards.loading.GetAllCardsUseCase;

import di.AppComponent;

import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.contracts.CpcDataFormatter;

import app.cpc.repository.CpcRepository;

import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;

import app.navigation.AndroidResourceProvider;
import app.navigation.BalanceTransferScheduler;
import app.navigation.FragmentTaskDispatcher;

import app.newtrip.injection.TripPlannerTripProvider;

import app.lantero.signin.LanteRoRepository;

import app.analytics3.PromptPresenter;

import app.rating.CriteriaObserver;

import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.EventObserver;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentInjector implements Injector {
    /**
     * Source of the repositories, schedulers, config and analytics objects fetched in inject.
     */
    public final AppComponent host;
    public final ActivityComponents appModule;
    public final FragmentHolder activityModule;
    public final javax.inject.Provider<CardLinkPresenter.CardLinkView> dependenciesProvider;

    public ComponentInjector(ActivityComponents appModule, FragmentHolder activityModule, ViewSurfaceWrapper dependencies, AppComponent host) {
        this.host = host;
        this.appModule = appModule;
        this.activityModule = activityModule;
        // DoubleCheck memoizes the DependenciesProvider, so the view surface is read from the
        // wrapper once, on the first inject, and later calls on this injector reuse it.
        this.dependenciesProvider = DoubleCheck.provider(new DependenciesProvider(dependencies));
    }

    /**
     * Each call constructs fresh copies of the services created with new below, so fragments
     * injected by the same injector do not share them; only the view surface is shared.
     */
    @Override
    public final void inject(CardLinkFragment injectee) {
        AppComponent host = this.host;

        AndroidResourceProvider resourceProvider = host.resourceProvider();
        AnalyticsComponent analytics = host.analytics();
        // checkNotNull throws a NullPointerException when the host returns null, which stops
        // injection before any presenter exists.
        Preconditions.checkNotNull(analytics);

        ActivityComponents appModule = this.appModule;
        // These two come from the modules passed to the constructor, not from the host.
        PromptPresenter analyticsTracker = TripPlannerTripProvider.create(appModule);
        FragmentTaskDispatcher dispatcher = ExecutorProvider.create(activityModule);

        LorvaRioRepository lorvaRioRepository = host.lorvaRioRepository();
        Preconditions.checkNotNull(lorvaRioRepository);
        AuthRepository authRepository = host.authRepository();
        Preconditions.checkNotNull(authRepository);
        CpcRepository cpcRepository = host.cpcRepository();
        Preconditions.checkNotNull(cpcRepository);
        AndroidResourceProvider cardsResourceProvider = host.resourceProvider();
        // The use case gets its own resourceProvider() call rather than reusing the value fetched
        // for the presenter.
        GetAllCardsUseCase getAllCardsUseCase = new GetAllCardsUseCase(lorvaRioRepository, authRepository, cpcRepository, cardsResourceProvider);

        AuthRepository accountAuthRepository = host.authRepository();
        // The account card repository comes from ConfigProviders, not from
        // host.lorvaRioRepository().
        LorvaRioRepository accountCardRepository = ConfigProviders.provideConfig(accountAuthRepository, host);
        BalanceTransferScheduler balanceTransferScheduler = host.balanceTransferScheduler();
        RemoteConfig remoteConfig = host.remoteConfig();
        Preconditions.checkNotNull(remoteConfig);
        AppServices appServices = host.appServices();
        // The session config from SessionProviders feeds only FirebaseConfigHolder.
        // OpalAccountService receives host.appPreferences() directly.
        AppPreferences sessionConfig = SessionProviders.provideSession(appServices, host);
        // Built first because OpalAccountService takes it as its last constructor argument.
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionConfig);
        OpalAccountService opalAccountService = new OpalAccountService(accountAuthRepository, accountCardRepository, balanceTransferScheduler, host.appPreferences(), configHolder);

        CpcRepository connectCpcRepository = host.cpcRepository();
        Preconditions.checkNotNull(connectCpcRepository);
        CpcDataFormatter cpcDataFormatter = host.cpcDataFormatter();
        Preconditions.checkNotNull(cpcDataFormatter);
        EventObserver eventObserver = host.eventObserver();
        Preconditions.checkNotNull(eventObserver);
        AppPreferences appPreferences = host.appPreferences();
        Preconditions.checkNotNull(appPreferences);
        AnalyticsComponent connectAnalytics = host.analytics();
        Preconditions.checkNotNull(connectAnalytics);
        LorvaRioRepository connectCardRepository = host.lorvaRioRepository();
        Preconditions.checkNotNull(connectCardRepository);
        AuthRepository connectAuthRepository = host.authRepository();
        Preconditions.checkNotNull(connectAuthRepository);
        // Each of these dependencies is fetched from the host again and null-checked; only
        // remoteConfig is reused from the account section above.
        LanteRoRepository lanteRoRepository = new LanteRoRepository(connectCpcRepository, cpcDataFormatter, remoteConfig, eventObserver, connectAnalytics, connectCardRepository, connectAuthRepository);

        CriteriaObserver criteriaObserver = host.criteriaObserver();
        Preconditions.checkNotNull(criteriaObserver);
        RateAppHolder rateAppHolder = new RateAppHolder(criteriaObserver);

        // The first get runs DependenciesProvider.get, which throws if the wrapper has no view;
        // later calls return that same view.
        CardLinkPresenter.CardLinkView viewSurface = dependenciesProvider.get();
        BaseActivity activity = appModule.activity;
        // The banner is bound to the activity held by appModule.
        BannerPresenter bannerPresenter = new BannerPresenter(activity);

        // Ten positional arguments; their order must match the CardLinkPresenter constructor.
        CardLinkPresenter presenter = new CardLinkPresenter(resourceProvider, analytics, analyticsTracker, dispatcher, getAllCardsUseCase, opalAccountService, lanteRoRepository, rateAppHolder, viewSurface, bannerPresenter);

        // Direct field assignment: the fragment's presenter is set only once inject gets this far,
        // and stays unchanged if any check above throws.
        injectee.presenter = presenter;
    }
}
