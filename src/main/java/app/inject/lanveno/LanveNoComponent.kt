/*
 * Builds the lanveno dependency graph by hand. The constructor links providers for the HTTP
 * client, the trip and remote services, repositories, use cases and view models, and it takes its
 * base services from AppComponent through small nested providers. Three view models are reached
 * through viewModelFactory's class-keyed map. Four assisted factories are made once and kept as
 * fields. inject copies both kinds onto OnDemandTripPlannerActivity. The provider objects build
 * their products only when get() is called, not when they are linked.
 */
package app.inject.lanveno

import app.auth.profile.PairFactory as AuthUseCaseProvider
import app.bookingconfirm.BookingConfirmViewModelFactory
import app.di7.NestedFormBinding as ConfigCheckProvider
import app.di6.AppComponent
import app.viewmodel2.ViewModelFactory
import app.journey.OnDemandUserVerifyViewModel
import app.journey.OnDemandUserVerifyViewModelFactory
import app.lanveno.findmyride.FindMyRideViewModel
import app.lanveno.findmyride.FindMyRideViewModelFactory
import app.ondemand.home.TripsViewModel
import app.ondemand.home.TripsViewModelFactory
import app.planner.PlannerViewModelAssistedFactory
import app.planner.PlannerViewModelFactory
import app.compose.stability.ComposeStabilityMarker as RemoteModule
import app.compose.stability.AccountRepositoryFactory as RemoteRepositoryProvider
import app.compose.stability.TransportApiFactory as RemoteServiceProvider
import app.account.di.UseCaseFactory as RemoteDataUseCaseProvider
import app.remote.usecase.RemoteQueryUseCaseProvider
import app.tracking.TrackingViewModelAssistedFactory
import app.tracking.TrackingViewModelFactory
import recentsearch.db.TripDetailsProvider as BookingTripUseCaseProvider
import recentsearch.db.DaoFactory as TripUseCaseProvider
import app.booking.trip.BookingViewModelFactory as TripOptionsViewModelAssistedFactory
import app.booking.trip.BookingDependencies as TripOptionsViewModelFactory
import app.booking.BookingCancelProvider as BookingUseCaseProvider
import app.booking.ServiceAreaProvider as RemoteConfigUseCaseProvider
import app.booking.BookingServiceProvider as TripOptionsUseCaseProvider
import app.usecase.TripsUseCaseProvider
import app.booking.QuestionField as VerifyUseCaseProvider
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModelAssistedFactory
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.inject.lanveno.LanveNoProvider as FindMyRideScreenDTO
import app.inject.lanveno.RepositoryModule as ComponentModule

class LanveNoComponent(
    applicationModule: ApplicationModule,
    private val componentModule: ComponentModule,
    remoteModule: RemoteModule,
    dependencies: AppComponent,
) : FindMyRideScreenDTO {
    private val exceptionMapperProvider: ExceptionMapperProvider
    private val settingsProvider: SettingsProvider
    private val viewModelDependencyProvider: ViewModelDependencyProvider
    private val okHttpClientProvider: OkHttpClientProvider
    private val gsonProvider: GsonProvider
    private val apiServiceProvider: ApiServiceProvider
    private val tripUseCaseProvider: TripUseCaseProvider
    private val remoteConfigUseCaseProvider: RemoteConfigUseCaseProvider
    /**
     * These three providers are the values of the map that viewModelFactory builds.
     */
    private val detailsViewModelProvider: DetailsViewModelProvider
    private val widgetViewModelProvider: WidgetViewModelProvider
    private val viewModelProvider: ViewModelProvider2

    /** The assisted factories of the on-demand screens' view models, for the screens' injectors. */
    val locationPickerViewModelCreator: locationpicker.LocationPickerViewModel.Creator
    val bookMyRideViewModelFactory: app.booking.trip.BookMyRideViewModel.ViewModelAssistedFactory
    val serviceAreaViewModelFactory: app.ondemand.servicearea.ServiceAreaViewModel.Factory
    val bookingConfirmViewModelFactory: au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModel.Factory

    /**
     * Order matters here. Each provider is created after every provider it takes, and every val
     * must be set before inject or viewModelFactory reads it.
     */
    init {
        exceptionMapperProvider = ExceptionMapperProvider(dependencies)
        val applicationProvider = ApplicationProvider(applicationModule)
        settingsProvider = SettingsProvider(dependencies)
        viewModelDependencyProvider = ViewModelDependencyProvider(dependencies)
        val plannerViewModelFactory = PlannerViewModelFactory(
            exceptionMapperProvider,
            applicationProvider,
            settingsProvider,
            viewModelDependencyProvider
        )
        // InstanceFactory.create(...).get() returns the very instance it was given. Each assisted
        // factory is therefore made once here and shared by every inject call.
        locationPickerViewModelCreator = InstanceFactory.create(PlannerViewModelAssistedFactory(plannerViewModelFactory)).get()
        okHttpClientProvider = OkHttpClientProvider(dependencies)
        gsonProvider = GsonProvider(dependencies)
        // NetworkServiceProvider and RemoteServiceProvider both take okHttpClientProvider and
        // gsonProvider, so both service paths draw on the same AppComponent client and Gson
        // accessors.
        val networkServiceProvider =
            NetworkServiceProvider(applicationModule, okHttpClientProvider, gsonProvider)
        // apiServiceProvider is handed to five use case providers below: trip options, trip,
        // booking trip, booking and trips.
        apiServiceProvider = ApiServiceProvider(applicationModule, networkServiceProvider)
        val tripOptionsUseCaseProvider =
            TripOptionsUseCaseProvider(settingsProvider, apiServiceProvider)
        // tripUseCaseProvider is passed to both the trip options factory and
        // FindMyRideViewModelFactory.
        tripUseCaseProvider = TripUseCaseProvider(settingsProvider, apiServiceProvider, 1)
        val tripOptionsViewModelFactory = TripOptionsViewModelFactory(
            exceptionMapperProvider,
            tripOptionsUseCaseProvider,
            tripUseCaseProvider,
            viewModelDependencyProvider
        )
        bookMyRideViewModelFactory = InstanceFactory.create(TripOptionsViewModelAssistedFactory(tripOptionsViewModelFactory)).get()
        val trackingViewModelFactory = TrackingViewModelFactory(viewModelDependencyProvider)
        serviceAreaViewModelFactory = InstanceFactory.create(TrackingViewModelAssistedFactory(trackingViewModelFactory)).get()
        val bookingTripUseCaseProvider =
            BookingTripUseCaseProvider(settingsProvider, apiServiceProvider)
        val bookingUseCaseProvider = BookingUseCaseProvider(settingsProvider, apiServiceProvider)
        // RemoteConfigProvider and gsonProvider feed RepositoryProvider. Its
        // RemoteConfigTripRepository backs remoteConfigUseCaseProvider.
        val remoteConfigProvider = RemoteConfigProvider(dependencies)
        val repositoryProvider =
            RepositoryProvider(applicationModule, gsonProvider, remoteConfigProvider)
        // remoteConfigUseCaseProvider is passed on to three places: the booking confirm factory,
        // ConfigCheckProvider and the user verify factory.
        remoteConfigUseCaseProvider = RemoteConfigUseCaseProvider(repositoryProvider)
        val bookingConfirmViewModelFactory = BookingConfirmViewModelFactory(
            exceptionMapperProvider,
            viewModelDependencyProvider,
            bookingTripUseCaseProvider,
            bookingUseCaseProvider,
            remoteConfigUseCaseProvider
        )
        // The this. is needed because the local val above has the same name as the property.
        this.bookingConfirmViewModelFactory = InstanceFactory.create(BookingConfirmViewModelAssistedFactory(bookingConfirmViewModelFactory)).get()
        // This is the second service path. remoteModule's service and repository providers,
        // together with AppComponent's repository dependency, back the remote data and remote
        // query use cases.
        val remoteServiceProvider =
            RemoteServiceProvider(remoteModule, okHttpClientProvider, gsonProvider)
        val repositoryDependencyProvider = RepositoryDependencyProvider(dependencies)
        val remoteRepositoryProvider = RemoteRepositoryProvider(
            remoteModule,
            remoteServiceProvider,
            repositoryDependencyProvider
        )
        val remoteDataUseCaseProvider =
            RemoteDataUseCaseProvider(remoteRepositoryProvider, settingsProvider)
        // remoteQueryUseCaseProvider is used both by user verification and by
        // TripsViewModelFactory.
        val remoteQueryUseCaseProvider = RemoteQueryUseCaseProvider(remoteRepositoryProvider)
        // ExceptionMapperFactoryProvider supplies the AuthRepository that AuthUseCaseProvider
        // receives.
        val exceptionMapperFactoryProvider = ExceptionMapperFactoryProvider(applicationModule)
        val authUseCaseProvider =
            AuthUseCaseProvider(exceptionMapperFactoryProvider, settingsProvider)
        val verifyUseCaseProvider = VerifyUseCaseProvider(
            remoteDataUseCaseProvider,
            remoteQueryUseCaseProvider,
            authUseCaseProvider,
            settingsProvider
        )
        val configCheckProvider =
            ConfigCheckProvider(settingsProvider, remoteConfigUseCaseProvider)
        val onDemandUserVerifyViewModelFactory = OnDemandUserVerifyViewModelFactory(
            verifyUseCaseProvider,
            remoteConfigUseCaseProvider,
            configCheckProvider,
            viewModelDependencyProvider
        )
        detailsViewModelProvider =
            DetailsViewModelProvider(componentModule, onDemandUserVerifyViewModelFactory)
        val tripsUseCaseProvider = TripsUseCaseProvider(apiServiceProvider, settingsProvider)
        val tripsViewModelFactory = TripsViewModelFactory(
            exceptionMapperProvider,
            tripsUseCaseProvider,
            remoteQueryUseCaseProvider
        )
        widgetViewModelProvider = WidgetViewModelProvider(componentModule, tripsViewModelFactory)
        val findMyRideViewModelFactory = FindMyRideViewModelFactory(
            exceptionMapperProvider,
            viewModelDependencyProvider,
            tripUseCaseProvider,
            0
        )
        viewModelProvider = ViewModelProvider2(componentModule, findMyRideViewModelFactory)
    }

    /**
     * Each read builds a new map and a new ViewModelFactory. The three providers inside are the
     * same objects every time.
     */
    override val viewModelFactory: ViewModelFactory
        get() {
            // Maps each view model class to the provider that creates it
            val captureStates = LinkedHashMap<Any, Any>()
            val result = captureStates
            result[OnDemandUserVerifyViewModel::class.java] = detailsViewModelProvider
            result[TripsViewModel::class.java] = widgetViewModelProvider
            result[FindMyRideViewModel::class.java] = viewModelProvider
            // The map is wrapped as unmodifiable, so it cannot be changed through this reference.
            // Its keys are the exact classes of the three view models, so a request for any other
            // class finds no provider in it.
            val map = java.util.Collections.unmodifiableMap(captureStates)
            // The cast changes only the static type. The values are Factory<Any> objects whose
            // get() returns the view model of their key.
            return ViewModelFactory(map as Map<Class<out ViewModel>, Provider<ViewModel>>)
        }

    /** Sets the on-demand trip planner's injected factories from this graph. */
    fun inject(activity: au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity) {
        // Reading viewModelFactory here builds a fresh map for this activity. The four assisted
        // factories are the single instances made in init.
        activity.viewModelFactory = viewModelFactory
        activity.assistedFactoryServiceAreaViewModel = serviceAreaViewModelFactory
        activity.assistedFactoryLocationPickerScreenViewModel = locationPickerViewModelCreator
        activity.assistedFactoryBookMyRideViewModel = bookMyRideViewModelFactory
        activity.assistedFactoryBookingConfirmViewModel = bookingConfirmViewModelFactory
    }

    /**
     * Each nested provider calls one AppComponent accessor on every get(), so the objects they
     * return live as long as AppComponent decides.
     */
    class ViewModelDependencyProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.viewModelDependency()
    }

    class SettingsProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.settings()
    }

    class RemoteConfigProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.firebaseRemoteConfigComponent()
    }

    class GsonProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.gson()
    }

    class OkHttpClientProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.okHttpClient()
    }

    class ExceptionMapperProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.exceptionMapper()
    }

    class RepositoryDependencyProvider(private val dependencies: AppComponent) : Factory<Any> {
        override fun get(): Any = dependencies.repositoryDependency()
    }
}
