/*
 * Wires the card-reorder screen by hand, with no generated graph. bindActivity builds a
 * ReorderOpalCardsPresenter from a serial task dispatcher, an error presenter backed by an
 * OpalAccountService, the card list view and a RouteSearchSource, then stores it on the activity.
 * bindRecyclerView builds the recyclerview package's own presenter from the resource provider and
 * a second RouteSearchSource, then stores it on the list. presenterProvider memoizes the view;
 * apart from that view, each call constructs fresh service objects from appComponent, so repeated
 * binds do not share them.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.billing.RouteSearchSource;

import di.AppComponent;

import app.di8.ActivityComponents;
import app.di8.SerialExecutorProvider;
import app.di8.SurfaceFactory;

import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;

import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.navigation.BalanceTransferScheduler;

import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import app.contracts.AppServices;

import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsRecyclerView;

import synovio.ReorderCardsListener;

import toolbar.BaseActivity;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReorderOpalCardsInjector implements ReorderCardsListener {
    public final ActivityComponents reorderModule;
    /**
     * Yields the card list view. DoubleCheck caches the first get() result, so every later get()
     * returns that same view.
     */
    public final dagger.internal.Provider<ReorderOpalCardsPresenter.CardListView> presenterProvider;
    public final AppComponent appComponent;

    /**
     * reorderCardsModule is not kept as a field; it is reached only through the provider built
     * below.
     */
    public ReorderOpalCardsInjector(ActivityComponents reorderModule, ViewSurfaceHolder reorderCardsModule, AppComponent appComponent) {
        this.reorderModule = reorderModule;
        this.appComponent = appComponent;
        this.presenterProvider =
                DoubleCheck.provider(new ReorderPresenterProvider(reorderCardsModule));
    }

    @Override
    public final void bindActivity(ReorderOpalCardsActivity activity) {
        ActivityComponents module = reorderModule;
        ActivityTaskDispatcher dispatcher = SerialExecutorProvider.create(module);
        AppComponent component = appComponent;
        AndroidResourceProvider resourceProvider = component.getResourceProvider();
        BaseActivity baseActivity = module.activity;
        AppNavigator navigator = new AppNavigator(baseActivity);
        AccessibilityAnnouncer announcer = new AccessibilityAnnouncer(baseActivity);
        AuthRepository profileRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
        AppPreferences preferences = component.getAppPreferences();
        // Throws NullPointerException here if the component has no preferences, before any service
        // is constructed.
        Preconditions.checkNotNull(preferences);
        AppServices appServices = component.getAppServices();
        AppPreferences sessionPreferences = SessionProviders.provideSession(appServices, component);
        FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionPreferences);
        // The account service backs only the error presenter; the screen presenter reaches data
        // through the RouteSearchSource instead.
        OpalAccountService accountService = new OpalAccountService(profileRepository, cardRepository, scheduler, preferences, configHolder);
        ErrorPresenter errorPresenter = SurfaceFactory.provideErrorPresenter(module, resourceProvider, navigator, announcer, accountService);
        ReorderOpalCardsPresenter.CardListView view = presenterProvider.get();
        // The profile repository and config are fetched again for the RouteSearchSource rather
        // than reusing the ones handed to the account service.
        AuthRepository repository = component.getProfileRepository();
        LorvaRioRepository lorvaRioRepository = ConfigProviders.provideConfig(repository,
                component);
        RouteSearchSource routeSearchSource = new RouteSearchSource(repository, lorvaRioRepository);
        ReorderOpalCardsPresenter presenter = new ReorderOpalCardsPresenter(dispatcher, errorPresenter, view, routeSearchSource);
        // Until this assignment the activity's presenter field holds whatever it had before, so
        // the activity must be bound before it uses the presenter.
        activity.presenter = (presenter);
    }

    @Override
    public final void bindRecyclerView(ReorderOpalCardsRecyclerView recyclerView) {
        AppComponent component = appComponent;
        AndroidResourceProvider resourceProvider = component.getResourceProvider();
        AuthRepository profileRepository = component.getProfileRepository();
        LorvaRioRepository cardRepository = ConfigProviders.provideConfig(profileRepository, component);
        RouteSearchSource routeSearchSource = new RouteSearchSource(profileRepository, cardRepository);
        // Fully qualified because this package also has a ReorderOpalCardsPresenter. The list gets
        // the recyclerview one, which takes no dispatcher or error presenter.
        au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsPresenter presenter = new au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsPresenter(resourceProvider, routeSearchSource);
        recyclerView.presenter = (presenter);
    }
}
