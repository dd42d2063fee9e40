package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Factory
import app.di8.ActivityComponents
import activitymodule.DispatcherFactory
import app.di8.LocationPermissionManager
import androidsurface.AndroidPermissionSurface
import app.navigation.AndroidResourceProvider
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import camera.MapCameraControllerProvider
import channel.NotificationChannelFactory
import di.AppComponent
import app.evrinia.EvriNiaChecker
import interaction.MapInteractionFactory
import listener.MapInteractionListenerProvider
import app.map.MapModuleProvider
import map.ProviderFactory
import app.analytics3.PromptPresenter
import app.tracking.journey.TripTracker
import tripmap.MapSurfaceProvider
import tripmap.TripDetailsComponent
import app.tripdetails.map.TripDetailsMapPresenter
import app.tripdetails.map.TripDetailsMapView
import tripmap.TripLineHandlerProvider
import app.tripsearch.TripSearchUseCase

/**
 * Holds providers created once per injector and shared by injectActivity and injectDetails; the
 * map-side providers are used only by injectDetails.
 */
public class TripDetailsInjector(
  appComponents: ActivityComponents,
  activityHolder: ActivityHolder,
  val appComponent: AppComponent,
) : TripDetailsComponent {
  val presenterProvider = DoubleCheck.provider(TripDetailsActivityProvider(activityHolder))
  val viewProvider = DoubleCheck.provider(MapInteractionListenerProvider(activityHolder, 1))
  val activityModule = appComponents
  val mapInteractionProvider =
    MapInteractionFactory(activityModule, 1)


  val resourcesProvider =
    DoubleCheck.provider(
      MapCameraControllerProvider(
        mapContainerFactory = mapInteractionProvider
      )
    )
  /**
   * One instance shared by ProviderFactory and TripLineHandlerProvider.
   */
  val resourcesSupplier = ResourcesProvider(appComponent = appComponent)
  val routesProvider = DoubleCheck.provider(
    TripDetailsPresenterProvider(
      markerController = DoubleCheck.provider(
        ProviderFactory(resourcesProvider, resourcesSupplier)
      ),
      tripDetailsInteractionHandler = MapSurfaceProvider(
        mapInteractionsFactory = mapInteractionProvider
      ),
      mapModuleProvider = MapModuleProvider(mapInteractionProvider, 0),
    ),
  )
  val markerProvider = DoubleCheck.provider(
    TripLineHandlerProvider(resourcesSupplier, 0)
  )

  /**
   * Builds a new TripDetailsPresenter and all its per-screen dependencies on every call; only the
   * injector-level providers are kept between calls.
   */
  override fun injectActivity(activity: TripDetailsActivity) {
    // Both are resolved and checked, but their values are not used.
    Preconditions.checkNotNull(appComponent.repository())
    Preconditions.checkNotNull(appComponent.remoteConfigRepository())

    val viewSurface = presenterProvider.get()
    val mapInteractionListener = viewProvider.get()
    val geofenceRepository = appComponent.geofenceRepository()
    Preconditions.checkNotNull(geofenceRepository)
    // Trip tracking is built directly on the geofence repository rather than taken from
    // appComponent.
    val tripTracker = TripTracker(geofenceRepository = geofenceRepository)
    val locationTracker = appComponent.getSettingsRepository()
    Preconditions.checkNotNull(locationTracker)
    val resourcesSurface = appComponent.androidResourceProvider()
    val onDemandBookingRepository = appComponent.onDemandBookingRepository()
    Preconditions.checkNotNull(onDemandBookingRepository)
    // Fetched again here and again for notifications below; each use makes its own lookup on
    // appComponent.
    val remoteConfig = appComponent.remoteConfigRepository()
    Preconditions.checkNotNull(remoteConfig)
    val tripRepository = appComponent.getTripRepository()
    Preconditions.checkNotNull(tripRepository)
    val featureConfig = appComponent.featureConfig()
    Preconditions.checkNotNull(featureConfig)
    // Combines the booking, remote config, trip and feature sources and is passed to the presenter
    // as tripPlannerUseCaseFactory.
    val tripSearchUseCase = TripSearchUseCase(
      onDemandBookingRepository = onDemandBookingRepository,
      remoteConfig = remoteConfig,
      tripRepository = tripRepository,
      featureConfig = featureConfig,
    )
    val mapCameraController = resourcesProvider.get()
    val module = activityModule
    val dispatcherSurface = DispatcherFactory.create(module)
    val host = module.host
    // promptsComponent and locationPrompts are separate PromptPresenter instances on the same
    // host; the first goes to the presenter, the second only to the permission manager.
    val promptsComponent = PromptPresenter(host)
    val permissionPrompter = module.permissionPrompter
    Preconditions.checkNotNullFromProvides(permissionPrompter)
    val permissionResultHandler = module.permissionResultHandler
    Preconditions.checkNotNullFromProvides(permissionResultHandler)
    val locationPrompts = PromptPresenter(host)
    val permissionSurface = AndroidPermissionSurface(host)
    val permissionStatusProvider = appComponent.permissionStatusProvider()
    Preconditions.checkNotNull(permissionStatusProvider)
    // Arguments are positional, so their order must match the LocationPermissionManager
    // constructor.
    val locationPermissionManager = LocationPermissionManager(
      permissionPrompter,
      permissionResultHandler,
      locationPrompts,
      permissionSurface,
      permissionStatusProvider,
    )
    val evriNiaRepository = appComponent.evriNiaRepository()
    Preconditions.checkNotNull(evriNiaRepository)
    val evriNiaChecker = EvriNiaChecker(evriNiaRepository)
    val notificationRepository = appComponent.notificationRepository()
    Preconditions.checkNotNull(notificationRepository)
    val notificationSettingsRepository = appComponent.notificationSettingsRepository()
    Preconditions.checkNotNull(notificationSettingsRepository)
    val notificationRemoteConfig = appComponent.remoteConfigRepository()
    Preconditions.checkNotNull(notificationRemoteConfig)
    val repository = appComponent.repository()
    Preconditions.checkNotNull(repository)
    val notificationInboxRepository = appComponent.notificationInboxRepository()
    Preconditions.checkNotNull(notificationInboxRepository)
    val notificationInboxSource = appComponent.notificationInboxSource()
    Preconditions.checkNotNull(notificationInboxSource)
    val notificationTokenRepository = appComponent.notificationTokenRepository()
    Preconditions.checkNotNull(notificationTokenRepository)
    val notificationChannelFactory = NotificationChannelFactory(appComponent.notificationChannelSource())
    val executorService = appComponent.executorService()
    // Positional arguments; reordering parameters of the same type would compile and silently swap
    // them.
    val notificationsUseCase = NotificationsUseCase(
      notificationRepository,
      notificationSettingsRepository,
      notificationRemoteConfig,
      repository,
      notificationInboxRepository,
      notificationInboxSource,
      notificationTokenRepository,
      notificationChannelFactory,
      executorService,
    )

    activity.presenter = TripDetailsPresenter(
      viewSurface = viewSurface,
      mapInteractionListener = mapInteractionListener,
      tripTrackingUseCaseFactory = tripTracker,
      locationClient = locationTracker,
      resourcesSurface = resourcesSurface,
      tripPlannerUseCaseFactory = tripSearchUseCase,
      mapCameraHandler = mapCameraController,
      dispatcherSurface = dispatcherSurface,
      promptsComponent = promptsComponent,
      locationPermissionHandler = locationPermissionManager,
      evriNiaUseCaseFactory = evriNiaChecker,
      notificationUseCaseFactory = notificationsUseCase,
    )
  }

  /**
   * The routes and marker controller come from the injector-level providers, while the resource
   * provider is fetched fresh from appComponent.
   */
  override fun injectDetails(mapView: TripDetailsMapView) {
    mapView.presenter = TripDetailsMapPresenter(
      mapPresenter = routesProvider.get(),
      tripMarkerController = markerProvider.get(),
      resourcesProvider = appComponent.androidResourceProvider(),
    )
  }

  /**
   * Exposes appComponent's resource provider through e; each get() asks appComponent again rather
   * than holding one.
   */
  public class ResourcesProvider(val appComponent: AppComponent) : Factory<AndroidResourceProvider> {
    override fun get(): AndroidResourceProvider = appComponent.androidResourceProvider()
  }
}
