/*
 * Hand-built dependency wiring for the trip details screen, assembling a TripDetailsPresenter for
 * the activity and a TripDetailsMapPresenter for the map view from the app component and activity
 * components. Providers wrapped in DoubleCheck.provider are created lazily and cached, so objects
 * from them, such as the marker controllers, are shared across calls. Objects built inside
 * injectActivity are new on every call. The activity is read through activityHolder twice, once as
 * the presenter's view and once as its map interaction listener.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Factory
import app.di8.ActivityComponents
import app.di8.SerialExecutorProvider as DispatcherFactory
import app.di8.LocationPermissionManager
import app.navigation.AppNavigator as AndroidPermissionSurface
import app.navigation.AndroidResourceProvider
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import app.map.camera.MapCameraController
import app.map.camera.MapCameraControllerFactory as MapCameraControllerProvider
import di.AppComponent
import app.evrinia.EvriNiaChecker
import app.di.ActivityProvider as MapInteractionFactory
import app.map.MapModuleProvider
import app.map.ProviderFactory
import app.analytics3.PromptPresenter
import app.tracking.journey.TripTracker
import tripmap.ActivityProviderFactory as MapSurfaceProvider
import tripmap.TripDetailsComponent
import app.tripdetails.map.TripDetailsMapPresenter
import app.tripdetails.map.TripDetailsMapView
import tripmap.TripLineHandlerProvider
import app.tripsearch.TripSearchUseCase

public class TripDetailsInjector(
  appComponents: ActivityComponents,
  activityHolder: ActivityHolder,
  val appComponent: AppComponent,
) : TripDetailsComponent {
  /**
   * Cached provider of the activity, cast in injectActivity to
   * TripDetailsPresenter.TripDetailsView. It and viewProvider wrap separate
   * TripDetailsActivityProvider instances, each cached on its own.
   */
  val presenterProvider = DoubleCheck.provider(TripDetailsActivityProvider(activityHolder))
  /** The activity again, as the MapInteractionListener the presenter reports to. */
  val viewProvider = DoubleCheck.provider(TripDetailsActivityProvider(activityHolder))
  val activityModule = appComponents
  val mapInteractionProvider =
    MapInteractionFactory(activityModule, 1)


  /**
   * Yields the cached MapCameraController built from mapInteractionProvider, cast to dagger's
   * Provider type. The same instance goes to the presenter and into the info window provider
   * below.
   */
  val resourcesProvider =
    DoubleCheck.provider(
      MapCameraControllerProvider(mapInteractionProvider) as dagger.internal.Provider<MapCameraController>
    )
  /**
   * Not cached: each get asks appComponent for the AndroidResourceProvider again.
   */
  val resourcesSupplier = ResourcesProvider(appComponent = appComponent)
  /**
   * Cached TripDetailsMarkerController, built from a cached info window handler plus the map
   * surface and marker options providers, which share mapInteractionProvider.
   */
  val routesProvider = DoubleCheck.provider(
    TripDetailsPresenterProvider(
      DoubleCheck.provider(
        ProviderFactory<TripDetailsMarkerController.TPInfoWindow>(resourcesProvider, resourcesSupplier)
      ),
      MapSurfaceProvider(mapInteractionProvider),
      MapModuleProvider<app.map.MarkerOptionsFactory>(mapInteractionProvider, 0),
    ) as dagger.internal.Provider<TripDetailsMarkerController>,
  )
  val markerProvider = DoubleCheck.provider(
    TripLineHandlerProvider(resourcesSupplier)
  )

  /**
   * Builds a new TripDetailsPresenter on each call and assigns it to activity.presenter. A null
   * from any checked dependency throws before that assignment, leaving the activity's previous
   * presenter untouched.
   */
  override fun injectActivity(activity: TripDetailsActivity) {
    // Both are resolved and checked, but their values are not used.
    Preconditions.checkNotNull(appComponent.getTripRepository())
    Preconditions.checkNotNull(appComponent.remoteConfig())

    // These as casts throw ClassCastException if the provided activity does not implement the
    // expected interface.
    val viewSurface = presenterProvider.get() as TripDetailsPresenter.TripDetailsView
    val mapInteractionListener = viewProvider.get() as app.tripdetails.map.MapInteractionListener
    val geofenceRepository = appComponent.geofenceRepository()
    Preconditions.checkNotNull(geofenceRepository)
    val tripTracker = TripTracker(tripTrackingRepository = geofenceRepository)
    val locationTracker = appComponent.getSettingsRepository()
    Preconditions.checkNotNull(locationTracker)
    val resourcesSurface = appComponent.androidResourceProvider()
    val remoteConfig = appComponent.remoteConfigRepository()
    Preconditions.checkNotNull(remoteConfig)
    val tripRepository = appComponent.getTripRepository()
    Preconditions.checkNotNull(tripRepository)
    // Combines the location, remote config, trip and app config sources and is passed to the
    // presenter as tripPlannerUseCaseFactory.
    val tripSearchUseCase = TripSearchUseCase(
      tripPlannerRepository = appComponent.locationService(),
      remoteConfigRepository = remoteConfig,
      newTripRepository = tripRepository,
      appConfig = appComponent.appConfig(),
    )
    val mapCameraController = resourcesProvider.get()
    val module = activityModule
    val dispatcherSurface = DispatcherFactory.create(module)
    val host = module.activity
    // promptsComponent and locationPrompts are two separate PromptPresenter instances on the same
    // host: the first goes to the presenter, the second to the permission manager.
    val promptsComponent = PromptPresenter(host)
    val permissionPrompter = module.promptsComponent
    // checkNotNullFromProvides throws if the activity components supply null for these prompts or
    // services.
    Preconditions.checkNotNullFromProvides(permissionPrompter)
    val permissionResultHandler = module.servicesComponent
    Preconditions.checkNotNullFromProvides(permissionResultHandler)
    val locationPrompts = PromptPresenter(host)
    val permissionSurface = AndroidPermissionSurface(host)
    val permissionStatusProvider = appComponent.featureFlags()
    Preconditions.checkNotNull(permissionStatusProvider)
    // Arguments are positional, so their order must match LocationPermissionManager's constructor.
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
    val notificationRemoteConfig = appComponent.remoteConfigRepository()
    Preconditions.checkNotNull(notificationRemoteConfig)
    val notificationsUseCase = NotificationsUseCase(
      appComponent.lorvaRioRepository(),
      appComponent.authRepository(),
      notificationRemoteConfig,
      appComponent.notificationRepository(),
      appComponent.syncManager(),
      appComponent.listSearch(),
      appComponent.notificationInboxSource(),
      appComponent.timeFormatter(),
      appComponent.executorServiceWrapper(),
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
   * Uses the cached routesProvider and markerProvider, so every map presenter built here shares
   * the same marker controller and line handler.
   */
  override fun injectDetails(mapView: TripDetailsMapView) {
    mapView.presenter = TripDetailsMapPresenter(
      mapPresenter = routesProvider.get(),
      tripMarkerController = markerProvider.get(),
      resourcesProvider = appComponent.androidResourceProvider(),
    )
  }

  public class ResourcesProvider(val appComponent: AppComponent) : Factory<AndroidResourceProvider> {
    override fun get(): AndroidResourceProvider = appComponent.androidResourceProvider()
  }
}
