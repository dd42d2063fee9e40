/*
 * Builds the dependencies of HomeFragment. The constructor connects small provider objects, each
 * reading one service from appComponent on every get(), into two view-model factory chains that
 * share the same navigator, use-case and analytics providers. inject() then builds a HomePresenter
 * from appComponent services, the held fragment and the activity. It assigns the presenter, an
 * analytics component, an AppNavigator and a ViewModelFactory keyed by view-model class to the
 * fragment. Most appComponent results go through Dagger's Preconditions, which throw
 * NullPointerException on null, so a missing service fails during inject() rather than later.
 */
package home

import recentsearch.usecase.RecentSearchUseCase as BalanceRepository
import app.contracts.AnalyticsComponent
import app.galretor.internal.GalreTorNavigator as GalreTorFlow
import app.galretor.internal.ModuleProvider as GalreTorFlowFactory
import di.AppComponent
import app.di8.ActivityComponents
import app.di8.FragmentProvider as BaseFragmentProvider
import app.di8.FragmentHolder
import app.home.recenttrips.SearchViewModel
import app.home.recenttrips.ViewModelFactory as SearchViewModelFactory
import app.coroutines.CoroutineDispatcherProvider as LegacyService
import app.domain.LocationService
import app.di.ActivityProvider
import factory.TripSearchViewModel
import factory.ConfigFactory as TripSearchViewModelFactory
import app.remoteconfig3.AppPreferences
import repository.RemoteConfig
import app.newtrip.tasks.TripPlanner
import app.newtrip.tasks.PlannerViewModelFactory as TripPlannerUseCaseFactory
import app.billing.RemoteConfigStreamsFactory as UseCaseFactory
import app.viewmodel.ViewModelFactory
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import app.base.BaseFragment
import android.os.AsyncTask
import app.analytics3.PromptPresenter
import app.banner2.BannerPresenter
import app.billing.AppConfigRepositories
import app.billing.RemoteConfigHolder
import app.billing.RouteSearchSource
import app.lantero.signin.LanteRoRepository
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import home.ViewSurfaceHolder as HomeViewModule
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Preconditions

class HomeFragmentInjector(
    activity: ActivityComponents,
    homeViewModule: HomeViewModule,
    fragment: FragmentHolder,
    homeModule: HomeModule,
    appComponent: AppComponent,
) : HomeScreenComponent {

    val appComponent: AppComponent = appComponent
    val fragment: FragmentHolder = fragment
    val homeViewModule: HomeViewModule = homeViewModule
    val activity: ActivityComponents = activity
    val homeModule: HomeModule = homeModule
    /**
     * Reads homeViewModule.viewSurface on each get(), so inject() uses whatever view surface is
     * held when it runs, not the one present at construction.
     */
    val homeViewProvider: Factory<HomePresenter.HomeView> = Factory { homeViewModule.viewSurface }
    val galreTorViewModelProvider: GalreTorViewModelProvider
    val overlayViewModelProvider: OverlayViewModelProvider

    init {
        // The nested providers only store appComponent, and each lookup happens inside get(),
        // every time it is called.
        val legacyServiceProvider = LegacyServiceProvider(appComponent)
        val cardsRepositoryProvider = CardsRepositoryProvider(appComponent)
        // CardsRepositoryProvider yields appComponent.remoteConfig(). This one instance feeds both
        // the search chain and the trip-planner chain.
        val useCaseFactory = UseCaseFactory(cardsRepositoryProvider, 0)
        val balanceRepositoryProvider = BalanceRepositoryProvider(appComponent)
        val baseFragmentProvider = BaseFragmentProvider(fragment)
        val activityProvider = ActivityProvider(activity, 1)
        val galreTorFlowFactory = GalreTorFlowFactory(activityProvider, 0)
        // navigatorFactory is also given to the trip-search factory below, so both view-model
        // chains share this provider object.
        val navigatorFactory = GalreTorNavigatorFactory(baseFragmentProvider, galreTorFlowFactory)
        // AccountProvider supplies appComponent.analyticsComponent(). It is shared by both
        // view-model chains.
        val accountProvider = AccountProvider(appComponent)
        val searchViewModelFactory = SearchViewModelFactory(
            legacyServiceProvider,
            useCaseFactory,
            balanceRepositoryProvider,
            navigatorFactory,
            accountProvider,
        )
        galreTorViewModelProvider = GalreTorViewModelProvider(homeModule, searchViewModelFactory)
        val configProvider = ConfigProvider(appComponent)
        // FeatureFlagsProvider supplies locationService() and UserSessionProvider supplies
        // executorServiceWrapper(), as their get() methods show.
        val featureFlagsProvider = FeatureFlagsProvider(appComponent)
        val userSessionProvider = UserSessionProvider(appComponent)
        val appConfigRepositoryProvider = AppConfigRepositoryProvider(appComponent)
        val tripPlannerUseCaseFactory = TripPlannerUseCaseFactory(
            configProvider,
            featureFlagsProvider,
            userSessionProvider,
            cardsRepositoryProvider,
            appConfigRepositoryProvider,
        )
        // useCaseFactory, navigatorFactory and accountProvider are the same instances passed to
        // SearchViewModelFactory above.
        val tripSearchViewModelFactory = TripSearchViewModelFactory(
            navigatorFactory,
            tripPlannerUseCaseFactory,
            useCaseFactory,
            accountProvider,
        )
        // Both view-model providers must be assigned before inject() runs, because inject() puts
        // them into the ViewModelFactory map.
        overlayViewModelProvider = OverlayViewModelProvider(homeModule, tripSearchViewModelFactory)
    }

    /**
     * Each call builds a new HomePresenter and its collaborators. The fragment's fields are then
     * set in the order presenter, analyticsComponent, overlayHelper, viewModelFactory.
     */
    override fun inject(homeFragment: HomeFragment) {
        val view = homeViewProvider.get()
        val component = appComponent
        val systemServices = component.resourcesSurface()
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time, in submission order, and
        // is shared across the process.
        val fragmentServices = FragmentTaskDispatcher(fragment.mFragment, AsyncTask.SERIAL_EXECUTOR)
        val authRepository = component.authRepository()
        val lorvaRioRepository = component.lorvaRioRepository()
        // These two repositories are used without null checks, unlike most later lookups.
        val cardsUseCase = RouteSearchSource(authRepository, lorvaRioRepository)
        // The account service is built by appComponent over its own repositories.
        val homeCardsUseCase = component.opalAccountService()
        val analyticsComponent = component.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
        val userProfile = component.nfcController
        Preconditions.checkNotNull(userProfile)
        // lorvaRioRepository() is called here and again below, and each call goes to appComponent
        // separately.
        val cardsRepository = component.lorvaRioRepository()
        Preconditions.checkNotNull(cardsRepository)
        // The selected card is read once, at injection time, and mode is fixed at 0.
        val carouselState = CarouselState(selectedCardId = cardsRepository.getSelectedCard(), mode = 0)
        // The cast throws ClassCastException if the held fragment is not a BaseFragment.
        val baseFragment = fragment.mFragment as BaseFragment
        Preconditions.checkNotNullFromProvides(baseFragment)
        val activityComponents = activity
        val baseActivity = activityComponents.activity
        Preconditions.checkNotNullFromProvides(baseActivity)
        // This is a separate navigator with its own GalreTorFlow; the view models get theirs
        // from navigatorFactory instead.
        val navigator = GalreTorNavigator(baseFragment, GalreTorFlow(baseActivity))
        val promoPreferences = component.appPreferences()
        Preconditions.checkNotNull(promoPreferences)
        // remoteConfig() is fetched three times, for the promo, config and data-loader objects,
        // and each result is checked on its own.
        val promoRemoteConfig = component.remoteConfig()
        Preconditions.checkNotNull(promoRemoteConfig)
        val promoUseCase = AppConfigRepositories(promoPreferences, promoRemoteConfig)
        val configRemoteConfig = component.remoteConfig()
        Preconditions.checkNotNull(configRemoteConfig)
        val configUseCase = RemoteConfigHolder(configRemoteConfig)
        val hostActivity = activityComponents.activity
        // The presenter gets this AppNavigator, and the fragment gets a second, separate instance
        // further down.
        val overlayHelper = AppNavigator(hostActivity)
        val dataRemoteConfig = component.remoteConfig()
        Preconditions.checkNotNull(dataRemoteConfig)
        val dataAnalyticsComponent = component.analyticsComponent()
        Preconditions.checkNotNull(dataAnalyticsComponent)
        val dataCardsRepository = component.lorvaRioRepository()
        Preconditions.checkNotNull(dataCardsRepository)
        val dataAuthRepository = component.authRepository()
        Preconditions.checkNotNull(dataAuthRepository)
        // The cpc repository, the formatter and the event publisher are passed straight through
        // without null checks.
        val homeDataLoader = LanteRoRepository(
            component.cpcRepository(),
            component.cpcDataFormatter(),
            dataRemoteConfig,
            component.eventPublisher(),
            dataAnalyticsComponent,
            dataCardsRepository,
            dataAuthRepository,
        )
        val notificationCenter = component.alertsRepository()
        Preconditions.checkNotNull(notificationCenter)
        val permissionChecker = PromptPresenter(hostActivity)
        val appSession = component.appConfig()
        Preconditions.checkNotNull(appSession)
        val shareHelper = BannerPresenter(hostActivity)
        // Arguments are positional, so their order must match HomePresenter's constructor.
        // Swapping two arguments of the same type would still compile.
        homeFragment.presenter = HomePresenter(
            view,
            systemServices,
            fragmentServices,
            cardsUseCase,
            homeCardsUseCase,
            analyticsComponent,
            userProfile,
            carouselState,
            navigator,
            promoUseCase,
            configUseCase,
            overlayHelper,
            homeDataLoader,
            notificationCenter,
            permissionChecker,
            appSession,
            shareHelper,
        )
        val fragmentAnalyticsComponent = component.analyticsComponent()
        Preconditions.checkNotNull(fragmentAnalyticsComponent)
        homeFragment.analyticsComponent = fragmentAnalyticsComponent
        // This is a new AppNavigator, separate from the one held by the presenter.
        homeFragment.overlayHelper = AppNavigator(hostActivity)
        // ImmutableMap.of throws IllegalArgumentException on duplicate keys, so each view-model
        // class may appear only once.
        val viewModels = ImmutableMap.of(
            SearchViewModel::class.java,
            galreTorViewModelProvider,
            TripSearchViewModel::class.java,
            overlayViewModelProvider,
        )
        homeFragment.viewModelFactory = ViewModelFactory(viewModels)
    }

    /**
     * Like most nested providers, this one checks the appComponent result and throws
     * NullPointerException on null instead of returning it.
     */
    class LegacyServiceProvider(appComponent: AppComponent) : Factory<LegacyService> {
        val appComponent: AppComponent = appComponent
        override fun get(): LegacyService {
            val service = appComponent.dispatcherProvider()
            Preconditions.checkNotNull(service)
            return service
        }
    }

    class ConfigProvider(appComponent: AppComponent) : Factory<TripPlanner> {
        val appComponent: AppComponent = appComponent
        override fun get(): TripPlanner {
            val config = appComponent.tripPlanner()
            Preconditions.checkNotNull(config)
            return config
        }
    }

    class BalanceRepositoryProvider(appComponent: AppComponent) : Factory<BalanceRepository> {
        val appComponent: AppComponent = appComponent
        override fun get(): BalanceRepository {
            val repository = appComponent.recentSearchUseCase()
            Preconditions.checkNotNull(repository)
            return repository
        }
    }

    class CardsRepositoryProvider(appComponent: AppComponent) : Factory<RemoteConfig> {
        val appComponent: AppComponent = appComponent
        override fun get(): RemoteConfig {
            val cards = appComponent.remoteConfig()
            Preconditions.checkNotNull(cards)
            return cards
        }
    }

    class FeatureFlagsProvider(appComponent: AppComponent) : Factory<LocationService> {
        val appComponent: AppComponent = appComponent
        override fun get(): LocationService {
            val flags = appComponent.locationService()
            Preconditions.checkNotNull(flags)
            return flags
        }
    }

    class AccountProvider(appComponent: AppComponent) : Factory<AnalyticsComponent> {
        val appComponent: AppComponent = appComponent
        override fun get(): AnalyticsComponent {
            val auth = appComponent.analyticsComponent()
            Preconditions.checkNotNull(auth)
            return auth
        }
    }

    /**
     * Unlike the other providers, this returns the executor wrapper typed as Any and does no null
     * check.
     */
    class UserSessionProvider(appComponent: AppComponent) : Factory<Any> {
        val appComponent: AppComponent = appComponent
        override fun get(): Any {
            return appComponent.executorServiceWrapper()
        }
    }

    class AppConfigRepositoryProvider(appComponent: AppComponent) : Factory<AppPreferences> {
        val appComponent: AppComponent = appComponent
        override fun get(): AppPreferences {
            val preferences = appComponent.appPreferences()
            Preconditions.checkNotNull(preferences)
            return preferences
        }
    }

}
