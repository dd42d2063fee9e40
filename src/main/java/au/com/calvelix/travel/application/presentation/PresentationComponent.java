/*
 * Wires the main activity's dependencies from an activity module, a holder of the main activity
 * and the app-wide AppComponent. The constructor sets up the shared providers once: the home view
 * and the TabNavigator are each wrapped in DoubleCheck, so every get() after the first returns the
 * same instance for the life of this component. inject(MainActivity) then reads app-wide services,
 * null-checks them, builds the use cases and the HomePresenter, and writes them into the
 * activity's fields. The nested provider classes each turn one AppComponent getter into a
 * Provider.
 */
package au.com.calvelix.travel.application.presentation;

import au.com.calvelix.travel.application.domain.appstate.AppStateSource;
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase;
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase;

import component.MainComponent;
import component.SubcomponentFactory;

import app.analytics3.ErrorPresenter;
import app.analytics3.LorroviaSurvey;
import app.analytics3.PromptPresenter;
import app.banner2.BannerPresenter;
import app.billing.RateAppHolder;
import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.lantero.signin.LanteRoRepository;
import app.navigation4.NavigationMenu;
import app.widget.pin.PinWidgetPromptManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import di.AppComponent;

import app.di8.ActivityModule;
import app.di8.ComponentProvider;
import app.di8.ServiceProvider;

import app.newtrip.injection.TripPlannerTripProvider;

import app.navigation.AndroidResourceProvider;

import repository.RemoteConfig;
import app.remoteconfig3.AppPreferences;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import toolbar.BaseActivity;

import dagger.internal.DoubleCheck;
import app.billing.ApplicationConfigUseCaseFactory;
import app.config.RemoteConfigHolder;
import appcomponent.AppCampaignComponent;
import appsurface.AppDispatcherSurface;
import appsurface.AppNavigationSurface;
import appsurface.AppRateAppSurface;
import newtrip.NewTripUseCaseFactory;
import usecase.OpalCardUseCaseFactory;

public final class PresentationComponent implements MainComponent
{
    /**
     * Self-reference passed to every SubcomponentFactory, so each subcomponent is bound to this
     * same component instance.
     */
    public final PresentationComponent componentImpl = this;
    public final ActivityModule activityModule;
    public final AppComponent appComponent;
    public final MainActivityHolder mainActivityHolder;
    /**
     * Cached in the constructor; both inject and the TabNavigator factory read it, so they share
     * one home view instance.
     */
    public final Provider<HomePresenter.HomeView> homeViewProvider;
    /**
     * Cached as well, so the TabNavigator is built once, on the first get(), not during
     * construction.
     */
    public final Provider<TabNavigator> tabNavigatorProvider;

    public PresentationComponent(final ActivityModule activityModule, final MainActivityHolder mainActivityHolder, final AppComponent appComponent) {
        this.activityModule = activityModule;
        this.appComponent = appComponent;
        this.mainActivityHolder = mainActivityHolder;
        // DoubleCheck keeps the first result, so the holder's activity field is read once; a later
        // change to that field is not seen through this provider.
        homeViewProvider = DoubleCheck.provider(new MainActivityProvider(mainActivityHolder));
        // Reads the module's activity field on each call instead of capturing its current value.
        javax.inject.Provider<BaseActivity> baseActivityProvider = () -> activityModule.activity;
        TripPlannerTripProvider dialogPresenterProvider = new TripPlannerTripProvider(activityModule, 1);
        // Each get() builds a new ComponentProvider before asking it for an ErrorPresenter.
        javax.inject.Provider<ErrorPresenter> errorPresenterProvider = () -> new ComponentProvider(activityModule, appComponent).errorPresenter();
        ServiceProvider serviceProvider = new ServiceProvider(activityModule);
        AppStateProvider appStateProvider = new AppStateProvider(appComponent);
        // Nothing is built here yet; PresenterFactory only stores the six providers and calls them
        // when the TabNavigator is first requested.
        tabNavigatorProvider = DoubleCheck.provider(new PresenterFactory(baseActivityProvider, homeViewProvider, dialogPresenterProvider,
                errorPresenterProvider, serviceProvider, appStateProvider));
    }

    @Override
    public final SubcomponentFactory subcomponentFactory() {
        // Each call returns a new factory, all bound to this component.
        return new SubcomponentFactory(componentImpl);
    }

    // Builds the home presenter and fills the activity's injected fields.
    @Override
    public final void inject(MainActivity activity) {
        // The same cached instance the TabNavigator receives, taken from the holder rather than
        // from the activity argument.
        HomePresenter.HomeView homeView = homeViewProvider.get();
        ActivityModule module = activityModule;
        BaseActivity baseActivity = module.activity;
        AppComponent app = appComponent;
        // Prompt and error presenters are obtained here directly, through their own calls, not
        // through the providers that feed the TabNavigator.
        PromptPresenter prompts = TripPlannerTripProvider.create(module);
        ErrorPresenter errors = new ComponentProvider(module, app).errorPresenter();
        AndroidResourceProvider resources = app.getAndroidResourceProvider();
        AnalyticsComponent analytics = app.getAnalytics();
        // Each checkNotNullFromComponent throws if the getter returned null; since the activity's
        // fields are written only at the end, a failure here leaves all of them unassigned.
        Preconditions.checkNotNullFromComponent(analytics);
        RemoteConfig remoteConfig = app.getRemoteConfig();
        Preconditions.checkNotNullFromComponent(remoteConfig);
        LorvaRioRepository lorvaRioRepository = app.getLorvaRioRepository();
        Preconditions.checkNotNullFromComponent(lorvaRioRepository);
        AuthRepository authRepository = app.getAuthRepository();
        Preconditions.checkNotNullFromComponent(authRepository);
        // Goes through the stored provider, so each call gets the one TabNavigator built by
        // PresenterFactory.
        TabNavigator tabNavigator = tabNavigatorProvider.get();
        // The use cases are built anew on every inject call and share the repositories and remote
        // config read above.
        SmartNotificationUseCase smartNotificationUseCase = new SmartNotificationUseCase(app.clockProvider(),
                lorvaRioRepository, authRepository, app.getNotificationRepository(), remoteConfig, app.getTimeFormatter(),
                app.getExecutorServiceWrapper());
        LanteRoRepository cpcUseCaseFactory = new LanteRoRepository(app.cpcRepository(), app.cpcDataFormatter(), remoteConfig,
                app.eventPublisher(), analytics, lorvaRioRepository, authRepository);
        NotificationsUseCase notificationsUseCase = new NotificationsUseCase(lorvaRioRepository, authRepository, remoteConfig,
                app.getNotificationRepository(), app.syncManager(), app.listSearch(), app.notificationInboxSource(),
                app.getTimeFormatter(), app.getExecutorServiceWrapper());
        AppServices appServices = app.getAppServices();
        Preconditions.checkNotNullFromComponent(appServices);
        // The menu is fixed to NavigationMenu.GalreTorMenu.DEFAULT; the other arguments come from
        // the locals above or are built inline around the activity and AppComponent services.
        activity.presenter = new HomePresenter(homeView, new AppNavigationSurface(baseActivity), prompts, errors,
                resources, analytics, new ApplicationConfigUseCaseFactory(app.getAppPreferences()),
                new AppDispatcherSurface(), new OpalCardUseCaseFactory(lorvaRioRepository),
                new RemoteConfigHolder(remoteConfig), app.tripTracker(),
                tabNavigator, NavigationMenu.GalreTorMenu.DEFAULT, new AppCampaignComponent(new LorroviaSurvey(baseActivity)),
                smartNotificationUseCase, app.globalMessageService(), new NewTripUseCaseFactory(app.tripPlanner()),
                cpcUseCaseFactory, notificationsUseCase, new RateAppHolder(app.criteriaObserver()), new BannerPresenter(baseActivity),
                new AppRateAppSurface(baseActivity), appServices, app.pinWidgetTrigger(), app.alertsRepository());
        // The field writes come last, after every dependency has been built and checked.
        activity.injectedComponent = analytics;
        // The module's helper must be non-null; checkNotNullFromProvides throws otherwise.
        activity.notificationsPermissionComponent = Preconditions.checkNotNullFromProvides(module.notificationsPermissionHelper);
        activity.appWidgetRepository = Preconditions.checkNotNullFromComponent(app.getAppWidgetRepository());
    }

    /**
     * Unlike the other nested providers, get() returns the value without a null check, and it
     * calls getAndroidResources rather than the getAndroidResourceProvider used in inject.
     */
    public static final class ServicesProvider implements Provider<AndroidResourceProvider> {
        public final AppComponent component;

        public ServicesProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AndroidResourceProvider get() {
            return component.getAndroidResources();
        }
    }

    /**
     * Passed to PresenterFactory; each get() asks AppComponent again and throws on a null app
     * state source.
     */
    public static final class AppStateProvider implements Provider<AppStateSource> {
        public final AppComponent component;

        public AppStateProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppStateSource get() {
            return Preconditions.checkNotNullFromComponent(component.getAppStateSource());
        }
    }

    /**
     * Each get() asks AppComponent again, caches nothing, and throws on null.
     */
    public static final class SettingsProvider implements Provider<AppPreferences> {
        public final AppComponent component;

        public SettingsProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppPreferences get() {
            return Preconditions.checkNotNullFromComponent(component.getAppPreferences());
        }
    }

    /**
     * Same pattern: a fresh lookup per get(), with a throw on null.
     */
    public static final class AccountProvider implements Provider<LorvaRioRepository> {
        public final AppComponent component;

        public AccountProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final LorvaRioRepository get() {
            return Preconditions.checkNotNullFromComponent(component.getLorvaRioRepository());
        }
    }

    /**
     * Same pattern for AppServices: a fresh lookup per get(), with a throw on null.
     */
    public static final class ServiceHandleProvider implements Provider<AppServices> {
        public final AppComponent component;

        public ServiceHandleProvider(final AppComponent appComponent) {
            this.component = appComponent;
        }

        @Override
        public final AppServices get() {
            return Preconditions.checkNotNullFromComponent(component.getAppServices());
        }
    }
}
