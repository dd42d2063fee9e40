/*
 * Builds the trip planner screen's dependency graph by hand and assigns it to the fragment and its
 * header views. The constructor wraps three uiParams-based providers in DoubleCheck, so each
 * returns one cached instance for this component's lifetime. It also prepares the two view model
 * factories. injectTripPlanner gathers objects from appComponent, activityModule and
 * fragmentModule, builds TripPlannerPresenter2 and passes it into TripPlannerPresenter as its
 * search delegate, then registers a class-keyed ViewModelFactory. Many app-level values are read
 * with !!, so a missing one throws NullPointerException partway through injection.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import android.os.AsyncTask
import app.contracts.AnalyticsComponent
import app.datetime.TimeFormatter
import di.AppComponent
import app.di8.ActivityComponents
import app.di8.ConfigProvider
import app.di8.ExecutorProvider
import app.di8.FragmentHolder
import app.di8.LocationPermissionManager
import app.di8.NotificationsDisclosureViewModelFactory
import app.di8.ServiceProvider
import app.di8.StabilityMarkerE
import app.billing.ApplicationConfigFactory
import app.billing.RemoteConfigHolder
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import app.newtrip.injection.HeaderInjector
import app.newtrip.injection.SaveTripComponentBuilder
import app.newtrip.injection.TripPlannerProvider
import app.newtrip.injection.TripPlannerStateHolder
import app.newtrip.injection.TripPlannerTripProvider
import app.notification.DependencyFactory
import app.tripplanner.fares.TripSummaryViewModel
import app.tripsearch.TripSearchUseCase
import app.evrinia.EvriNiaChecker
import app.viewmodel.ViewModelFactory
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureViewModel
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingButton
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerDateOptions
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerHeaderPresenter
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerHeaderView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerTimePresenter
import notifications.disclosure.ui.DisclosureDependencies
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import recentsearch.usecase.SearchRecentLocations
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Provider

class TripPlannerComponent(
        val activityModule: ActivityComponents,
        uiParams: TripPlannerUiParams,
        val fragmentModule: FragmentHolder,
        val viewModelsModule: StabilityMarkerE,
        val appComponent: AppComponent,
) : HeaderInjector
{
    // Lets builder() hand this component to SaveTripComponentBuilder.
    val self = this

    // injectTripPlanner calls get() twice, for viewSurface and navigationHelper, and DoubleCheck
    // makes both calls return the same object.
    val viewSurfaceProvider: Provider<TripPlannerPresenter.TripPlannerView> =
            DoubleCheck.provider(TripPlannerListenerProvider(uiParams)) as Provider<TripPlannerPresenter.TripPlannerView>
    // Cached the same way; its value reaches TripPlannerPresenter as notificationsEnabled.
    val notificationsEnabledProvider: Provider<Boolean> =
            DoubleCheck.provider(TripPlannerProvider(uiParams, 0)) as Provider<Boolean>
    // Cached, so both presenters built in injectTripPlanner share one state holder.
    val stateHolderProvider: Provider<TripPlannerStateHolder> =
            DoubleCheck.provider(TripPlannerTripProvider(uiParams, 0)) as Provider<TripPlannerStateHolder>
    // Registered under NotificationsDisclosureViewModel in injectTripPlanner. ResultProvider
    // defers reading analytics until the factory asks for it.
    val viewModelFactory = NotificationsDisclosureViewModelFactory(
            viewModelsModule,
            DisclosureDependencies(
                    ResultProvider(appComponent),
                    ConfigProvider(activityModule)
            )
    )
    // The trip summary module holds no state; the factory only needs it to pick the view model.
    internal val sessionTracker = DependencyFactory(app.modules.TripSummaryModule())

    // Each call returns a new builder, all backed by this same component.
    override fun builder(): SaveTripComponentBuilder {
        return SaveTripComponentBuilder(self)
    }

    // Each call creates a new TimeFormatter, so no two callers share one.
    fun createFormatter(): TimeFormatter {
        return TimeFormatter(appComponent.provideContext())
    }

    override fun injectTripPlanner(fragment: TripPlannerFragment) {
        val viewSurface = viewSurfaceProvider.get()
        val toolbarResumeObserver = ServiceProvider.create(activityModule)

        // locationPricer and tripLoader come from separate createTripLoader calls, so the two
        // presenters hold different TripSearchUseCase instances.
        val locationPricer = createTripLoader()
        // If analyticsComponent is null this throws before fragment.presenter is assigned, leaving
        // the fragment without a presenter.
        val analytics = appComponent.analyticsComponent!!
        val settingsRepository = appComponent.settingsRepository!!
        val notificationsEnabled = notificationsEnabledProvider.get()
        val executor = ExecutorProvider.create(fragmentModule)
        val remoteConfig = RemoteConfigHolder(
                appComponent.remoteConfig!!,
        )
        // PromptPresenter is built three times in this method; each consumer gets its own
        // instance.
        val promptPresenter = PromptPresenter(activityModule.activity)

        val navigationHelper = viewSurfaceProvider.get()
        val resourceProvider = appComponent.resourceProvider
        val announcer = AccessibilityAnnouncer(activityModule.activity)
        val cardRepository = appComponent.sessionManager()
        val promptsComponent = activityModule.promptsComponent!!
        // With AsyncTask.SERIAL_EXECUTOR, tasks sent through this dispatcher run one at a time in
        // submission order.
        val hostDispatcher = FragmentTaskDispatcher(
                fragmentModule.mFragment,
                AsyncTask.SERIAL_EXECUTOR
        )
        val tripLoader = createTripLoader()
        val timeFormatter = createFormatter()
        val analyticsForTripPlanner = appComponent.analyticsComponent!!
        val settingsRepositoryForTripPlanner = appComponent.settingsRepository!!
        // Also reads servicesComponent and featureFlags with !!, so either being null aborts
        // injection.
        val locationPermissionManagerForTripPlanner = LocationPermissionManager(
            promptsComponent,
            activityModule.servicesComponent!!,
            PromptPresenter(activityModule.activity),
            AppNavigator(activityModule.activity),
            appComponent.featureFlags!!,
        )
        val evriNiaChecker = EvriNiaChecker(
            appComponent.passStateRepository()
        )
        val searchRecentLocationsForTripPlanner = SearchRecentLocations(
                appComponent.recentSearchRepository!!
        )
        // Same cached instance that is passed again as the last argument to TripPlannerPresenter.
        val hostTripPlannerStateHolder = stateHolderProvider.get()

        // Built first because TripPlannerPresenter takes it as a constructor argument.
        val searchDelegate = TripPlannerPresenter2(
                navigationHelper,
                resourceProvider,
                announcer,
                cardRepository,
                promptsComponent,
                hostDispatcher,
                tripLoader,
                timeFormatter,
                analyticsForTripPlanner,
                settingsRepositoryForTripPlanner,
                locationPermissionManagerForTripPlanner,
                evriNiaChecker,
                searchRecentLocationsForTripPlanner,
                hostTripPlannerStateHolder,
                PromptPresenter(activityModule.activity)
        )

        fragment.presenter = TripPlannerPresenter(
                viewSurface,
                toolbarResumeObserver,
                locationPricer,
                analytics,
                settingsRepository,
                notificationsEnabled,
                executor,
                remoteConfig,
                promptPresenter,
                searchDelegate,
                stateHolderProvider.get(),
        )

        // Guava's ImmutableMap.of rejects duplicate keys and null values. Here the two classes are
        // distinct and both factories are fields set at construction.
        fragment.viewModelFactory = ViewModelFactory(
                ImmutableMap.of(
                        NotificationsDisclosureViewModel::class.java,
                        viewModelFactory,
                        TripSummaryViewModel::class.java,
                        sessionTracker
                )
        )
    }

    // Each header view gets a fresh presenter and a fresh executor from fragmentModule.
    override fun injectHeaderView(view: TripPlannerHeaderView) {
        view.presenter = TripPlannerHeaderPresenter(
            appComponent.resourceProvider,
            ExecutorProvider.create(fragmentModule)
        )
    }

    override fun injectDepartingButton(view: DepartingButton) {
        view.presenter = TripPlannerTimePresenter(
                appComponent.resourceProvider,
                createFormatter()
        )
    }

    // The presenter and dateUtils receive two separate TimeFormatter instances.
    override fun injectDepartingTimePicker(view: DepartingTimePicker) {
        view.presenter = TripPlannerDateOptions(
            ApplicationConfigFactory(
                appComponent.appPreferences!!
            ),
            appComponent.resourceProvider,
            createFormatter()
        )
        view.dateUtils = createFormatter()
    }

    // Builds a new use case on every call. A null remoteConfig, tripRepository or appConfig throws
    // here.
    fun createTripLoader(): TripSearchUseCase {
        return TripSearchUseCase(
                appComponent.locationService(),
                appComponent.remoteConfig!!,
                appComponent.tripRepository!!,
                appComponent.appConfig!!,
        )
    }

    // Reads analyticsComponent on every get() rather than once, so a null value only fails when a
    // disclosure view model is created.
    class ResultProvider(
            val appComponent: AppComponent
    ) : Factory<AnalyticsComponent> {
        override fun get(): AnalyticsComponent {
            return appComponent.analyticsComponent!!
        }
    }
}
