package home

import app.android.OverlayHelper
import app.balance.BalanceRepository
import app.contracts.AnalyticsComponent
import app.galretor.internal.GalreTorFlow
import app.galretor.internal.GalreTorFlowFactory
import di.AppComponent
import app.di8.ActivityComponents
import app.di8.BaseFragmentProvider
import app.di8.FragmentHolder
import app.di8.FragmentModule
import app.factories.AppPreferencesModule
import app.factories.CardsRepositoryModule
import app.home.data.HomeDataLoader
import app.home.recenttrips.SearchViewModel
import app.home.recenttrips.SearchViewModelFactory
import app.legacy.LegacyService
import app.domain.LocationService
import app.modules.ActivityProvider
import factory.TripSearchViewModel
import app.newtrip.tasks.TripSearchViewModelFactory
import app.permissions.PermissionChecker
import app.remoteconfig3.AppPreferences
import repository.RemoteConfig
import app.share.ShareHelper
import app.newtrip.tasks.TripPlanner
import app.tripplanner.TripPlannerUseCaseFactory
import app.usecases.CardsUseCase
import app.usecases.ConfigUseCase
import app.usecases.HomeCardsUseCase
import app.usecases.PreferencesUseCase
import app.usecases.PromoUseCase
import app.usecases.UseCaseFactory
import app.viewmodel.ViewModelFactory
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import app.base.BaseFragment
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Wires the home screen by hand. Shared providers are built once in init, and inject builds fresh
 * objects on every call, reading appComponent each time.
 */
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
     * Built once and reused by every inject call.
     */
    val homeViewProvider: Factory<HomePresenter.View> = DoubleCheck.provider(ProvidesHomeViewFactory(homeViewModule))
    val galreTorViewModelProvider: GalreTorViewModelProvider
    val overlayViewModelProvider: OverlayViewModelProvider

    /**
     * Both view-model providers share navigatorFactory, useCaseFactory, accountProvider and
     * cardsRepositoryProvider, so changing one of these affects the search and trip-planner models
     * alike.
     */
    init {
        val legacyServiceProvider = LegacyServiceProvider(appComponent)
        val cardsRepositoryProvider = CardsRepositoryProvider(appComponent)
        val useCaseFactory = UseCaseFactory(cardsRepositoryProvider, 0)
        val balanceRepositoryProvider = BalanceRepositoryProvider(appComponent)
        val baseFragmentProvider = BaseFragmentProvider(fragment)
        val activityProvider = ActivityProvider(activity, 1)
        val galreTorFlowFactory = GalreTorFlowFactory(activityProvider, 0)
        val navigatorFactory = GalreTorNavigatorFactory(baseFragmentProvider, galreTorFlowFactory)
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
        val tripSearchViewModelFactory = TripSearchViewModelFactory(
            navigatorFactory,
            tripPlannerUseCaseFactory,
            useCaseFactory,
            accountProvider,
        )
        overlayViewModelProvider = OverlayViewModelProvider(homeModule, tripSearchViewModelFactory)
    }

    /**
     * Several dependencies are looked up more than once per call; authRepository,
     * analyticsComponent and remoteConfig are each fetched three times. Whether these are the same
     * instance depends on appComponent.
     */
    override fun inject(homeFragment: HomeFragment) {
        val view = homeViewProvider.get()
        val component = appComponent
        val systemServices = component.systemServices()
        val fragmentServices = FragmentModule.provideFragmentServices(fragment)
        val authRepository = component.authRepository()
        // cardsUseCase and homeCardsUseCase each get a repository built from their own
        // authRepository lookup.
        val lorvaRioRepository = CardsRepositoryModule.provideCardsRepository(authRepository, component)
        val cardsUseCase = CardsUseCase(authRepository, lorvaRioRepository)
        val homeAuthRepository = component.authRepository()
        val homeCardRepository = CardsRepositoryModule.provideCardsRepository(homeAuthRepository, component)
        val deviceServices = component.deviceServices()
        val appPreferences = component.appPreferences()
        // Every value from appComponent here passes through Lb.d_2.c before use; only the
        // BaseFragment and activity go through Lb.d_2.d instead.
        Preconditions.checkNotNull(appPreferences)
        val analyticsTracker = component.analyticsTracker()
        // Preferences built with the analytics tracker feed PreferencesUseCase, while
        // HomeCardsUseCase also gets the plain appPreferences.
        val trackedPreferences = AppPreferencesModule.provideAppPreferences(analyticsTracker, component)
        val preferencesUseCase = PreferencesUseCase(analyticsTracker, trackedPreferences)
        val homeCardsUseCase = HomeCardsUseCase(
            homeAuthRepository,
            homeCardRepository,
            deviceServices,
            appPreferences,
            preferencesUseCase,
        )
        val analyticsComponent = component.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
        val userProfile = component.userProfile()
        Preconditions.checkNotNull(userProfile)
        val cardsRepository = component.lorvaRioRepository()
        Preconditions.checkNotNull(cardsRepository)
        // The carousel starts at the card selected when inject runs; the selection is not read
        // again here.
        val carouselState = CarouselState(cardsRepository.selectedCardId(), 0)
        // Throws ClassCastException if the held fragment is not a BaseFragment.
        val baseFragment = fragment.fragment as BaseFragment
        Preconditions.checkNotNullFromProvides(baseFragment)
        val activityComponents = activity
        val baseActivity = activityComponents.activity
        Preconditions.checkNotNullFromProvides(baseActivity)
        // This is a separate navigator with its own GalreTorFlow; the view models get theirs
        // from navigatorFactory instead.
        val navigator = GalreTorNavigator(baseFragment, GalreTorFlow(baseActivity))
        val promoPreferences = component.appPreferences()
        Preconditions.checkNotNull(promoPreferences)
        val promoRemoteConfig = component.remoteConfig()
        Preconditions.checkNotNull(promoRemoteConfig)
        val promoUseCase = PromoUseCase(promoPreferences, promoRemoteConfig)
        val configRemoteConfig = component.remoteConfig()
        Preconditions.checkNotNull(configRemoteConfig)
        val configUseCase = ConfigUseCase(configRemoteConfig)
        val hostActivity = activityComponents.activity
        // The presenter and the fragment each receive their own OverlayHelper on the same
        // activity.
        val overlayHelper = OverlayHelper(hostActivity)
        val networkMonitor = component.networkMonitor()
        Preconditions.checkNotNull(networkMonitor)
        val analyticsSettings = component.analyticsSettings()
        Preconditions.checkNotNull(analyticsSettings)
        val dataRemoteConfig = component.remoteConfig()
        Preconditions.checkNotNull(dataRemoteConfig)
        val settingsRepository = component.settingsRepository()
        Preconditions.checkNotNull(settingsRepository)
        val dataAnalyticsComponent = component.analyticsComponent()
        Preconditions.checkNotNull(dataAnalyticsComponent)
        val dataCardsRepository = component.lorvaRioRepository()
        Preconditions.checkNotNull(dataCardsRepository)
        val dataAuthRepository = component.authRepository()
        Preconditions.checkNotNull(dataAuthRepository)
        val homeDataLoader = HomeDataLoader(
            networkMonitor,
            analyticsSettings,
            dataRemoteConfig,
            settingsRepository,
            dataAnalyticsComponent,
            dataCardsRepository,
            dataAuthRepository,
        )
        val notificationCenter = component.notificationCenter()
        Preconditions.checkNotNull(notificationCenter)
        val permissionChecker = PermissionChecker(hostActivity)
        val appSession = component.appSession()
        Preconditions.checkNotNull(appSession)
        val shareHelper = ShareHelper(hostActivity)
        // Each inject call replaces any presenter already set on the fragment.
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
        homeFragment.overlayHelper = OverlayHelper(hostActivity)
        // Arguments alternate class then provider, pairing SearchViewModel and TripSearchViewModel
        // with their providers.
        val viewModels = ImmutableMap.of(
            SearchViewModel::class.java,
            galreTorViewModelProvider,
            TripSearchViewModel::class.java,
            overlayViewModelProvider,
        )
        homeFragment.viewModelFactory = ViewModelFactory(viewModels)
    }

    /**
     * Looks the service up on every get rather than caching it.
     */
    class LegacyServiceProvider(appComponent: AppComponent) : Factory<LegacyService> {
        val appComponent: AppComponent = appComponent
        override fun get(): LegacyService {
            val service = appComponent.legacyService()
            Preconditions.checkNotNull(service)
            return service
        }
    }

    /**
     * Despite the name, this yields appComponent.tripPlanner().
     */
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
            val repository = appComponent.balanceRepository()
            Preconditions.checkNotNull(repository)
            return repository
        }
    }

    /**
     * Despite the name, this yields remoteConfig, which both UseCaseFactory and
     * TripPlannerUseCaseFactory receive.
     */
    class CardsRepositoryProvider(appComponent: AppComponent) : Factory<RemoteConfig> {
        val appComponent: AppComponent = appComponent
        override fun get(): RemoteConfig {
            val cards = appComponent.remoteConfig()
            Preconditions.checkNotNull(cards)
            return cards
        }
    }

    /**
     * Despite the name, this yields locationService.
     */
    class FeatureFlagsProvider(appComponent: AppComponent) : Factory<LocationService> {
        val appComponent: AppComponent = appComponent
        override fun get(): LocationService {
            val flags = appComponent.locationService()
            Preconditions.checkNotNull(flags)
            return flags
        }
    }

    /**
     * Despite the name, this yields analyticsComponent for both view-model factories.
     */
    class AccountProvider(appComponent: AppComponent) : Factory<AnalyticsComponent> {
        val appComponent: AppComponent = appComponent
        override fun get(): AnalyticsComponent {
            val auth = appComponent.analyticsComponent()
            Preconditions.checkNotNull(auth)
            return auth
        }
    }

    /**
     * Typed as Any and, unlike the other providers, returns userSession without Lb.d_2.c.
     */
    class UserSessionProvider(appComponent: AppComponent) : Factory<Any> {
        val appComponent: AppComponent = appComponent
        override fun get(): Any {
            return appComponent.userSession()
        }
    }

    /**
     * Yields appPreferences for TripPlannerUseCaseFactory.
     */
    class AppConfigRepositoryProvider(appComponent: AppComponent) : Factory<AppPreferences> {
        val appComponent: AppComponent = appComponent
        override fun get(): AppPreferences {
            val preferences = appComponent.appPreferences()
            Preconditions.checkNotNull(preferences)
            return preferences
        }
    }

}
