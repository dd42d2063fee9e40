package au.com.calvelix.travel.application.presentation.stopsearch.search

import toolbar.BaseActivity
import app.di8.ActivityModule
import activitymodule.LocationServiceProvider
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Input
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Output
import component.DepartureBoardStopUseCaseFactoryProvider
import inject.InstanceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import location.CurrentLocationUseCaseProvider
import location.LocationPermissionsProvider
import location.LocationSettingsProvider
import navigation.ActivityResultLauncherProvider
import navigation.NavigatorProvider
import network.ConnectivityProvider
import permissions.PermissionCheckerProvider
import providers.AccessibilityProvider
import providers.AccountRepositoryProvider
import providers.AnalyticsProvider
import providers.CardRepositoryProvider
import providers.ConfigProvider
import providers.ContextProvider
import providers.CoroutineContextProvider
import providers.DepartureBoardSearchViewModelProvider
import providers.DispatcherProvider
import providers.GeocoderProvider
import providers.LocationClientProvider
import providers.PreferencesProvider
import providers.RecentSearchStoreProvider
import providers.SchedulerProvider
import providers.SessionProvider
import providers.StopRepositoryProvider
import providers.TripRepositoryProvider
import recentsearch.RecentSearchUseCaseFactoryProvider
import scheduling.ClockProvider
import screentype.ScreenType as SearchDirection
import searchscreen.DepartureBoardSearch
import usecase.CpcUseCaseFactoryProvider

class GalreTorSearchActivity : BaseActivity() {

    override
    fun injectDependencies() {
        // Builds the dependency graph behind the view model factory.
        val appComponent = (application as App).appComponent
        // Several of these providers, such as configProvider and coroutineContextProvider, are
        // shared across later providers, so each must be built before anything that takes it.
        val activityModule = ActivityModule(this)
        val dispatcherProvider = DispatcherProvider(appComponent, 0)
        val configProvider = ConfigProvider(appComponent)
        val locationSettingsProvider = LocationSettingsProvider(configProvider, 0)
        val schedulerProvider = SchedulerProvider(appComponent)
        val clockProvider = ClockProvider(schedulerProvider)
        val tripRepositoryProvider = TripRepositoryProvider(appComponent, 0)
        val stopRepositoryProvider = StopRepositoryProvider(appComponent, 0)
        val galreTorStopUseCaseFactoryProvider =
            DepartureBoardStopUseCaseFactoryProvider(tripRepositoryProvider, stopRepositoryProvider)
        val cardRepositoryProvider = CardRepositoryProvider(appComponent, 0)
        val accountRepositoryProvider = AccountRepositoryProvider(appComponent, 0)
        val sessionProvider = SessionProvider(appComponent)
        val preferencesProvider = PreferencesProvider(appComponent)
        val analyticsProvider = AnalyticsProvider(appComponent, 0)
        val cpcUseCaseFactoryProvider = CpcUseCaseFactoryProvider(
            cardRepositoryProvider,
            accountRepositoryProvider,
            configProvider,
            sessionProvider,
            dispatcherProvider,
            preferencesProvider,
            analyticsProvider
        )
        val contextProvider = ContextProvider(appComponent, 0)
        val navigatorProvider = NavigatorProvider(activityModule, 1)
        val permissionCheckerProvider = PermissionCheckerProvider(activityModule, 1)
        val locationClientProvider = LocationClientProvider(appComponent, 0)
        val coroutineContextProvider = CoroutineContextProvider(appComponent, 0)
        val connectivityProvider = ConnectivityProvider(appComponent, 1)
        val locationPermissionsProvider =
            LocationPermissionsProvider(connectivityProvider, coroutineContextProvider)
        val currentLocationUseCaseProvider = CurrentLocationUseCaseProvider(
            analyticsProvider,
            preferencesProvider,
            locationClientProvider,
            coroutineContextProvider,
            locationPermissionsProvider
        )
        val locationServiceProvider = LocationServiceProvider(
            activityModule,
            contextProvider,
            navigatorProvider,
            permissionCheckerProvider,
            currentLocationUseCaseProvider
        )
        val activityResultLauncherProvider = ActivityResultLauncherProvider(activityModule, 1)
        val recentSearchStoreProvider = RecentSearchStoreProvider(appComponent)
        val geocoderProvider = GeocoderProvider(appComponent, 0)
        val recentSearchUseCaseFactoryProvider = RecentSearchUseCaseFactoryProvider(
            stopRepositoryProvider,
            recentSearchStoreProvider,
            geocoderProvider,
            configProvider,
            coroutineContextProvider
        )
        val accessibilityProvider = AccessibilityProvider(appComponent, 0)
        val viewModelDelegateProvider = DepartureBoardSearchViewModelProvider(
            dispatcherProvider,
            locationSettingsProvider,
            clockProvider,
            galreTorStopUseCaseFactoryProvider,
            cpcUseCaseFactoryProvider,
            locationServiceProvider,
            activityResultLauncherProvider,
            contextProvider,
            permissionCheckerProvider,
            recentSearchUseCaseFactoryProvider,
            accessibilityProvider
        )
        // onCreate reads the lateinit viewModelFactory, so this must have run by then or that
        // access throws.
        viewModelFactory = InstanceProvider.create(
            GalreTorSearchViewModelFactoryImpl(viewModelDelegateProvider)
        ).instance as GalreTorSearchViewModel.Factory
    }

    companion object {
        /**
         * Callers must put an Input under this key, or the first read of input throws.
         */
        private const val EXTRA_INPUT = "EXTRA_INPUT"

        // Position at which the compose content is added to the container.
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: GalreTorSearchViewModel.Factory

    lateinit var galreTorSearchViewModel: GalreTorSearchViewModel

    /**
     * Resolved on first use in onCreate, so a launch without the extra fails there with
     * IllegalArgumentException.
     */
    private val input: Input by lazy {
        intent.getParcelableExtra(EXTRA_INPUT) ?: throw IllegalArgumentException(
            "Input argument must be provided"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default)

        // ViewModelProvider keeps the existing view model across recreation, so filterDelay and
        // initialState only apply when it is first created.
        galreTorSearchViewModel = ViewModelProvider(
            this,
            GalreTorSearchViewModelFactory(
                viewModelFactory,
                input.filterDelay,
                input.initialState
            )
        ).get(GalreTorSearchViewModel::class.java)

        // The composition is disposed when the activity's view tree lifecycle is destroyed. Index
        // 0 makes it the first child of the container.
        ComposeView(this).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DepartureBoardSearch(galreTorSearchViewModel)
            }
        }
            .also { findViewById<ViewGroup>(R.id.container).addView(it, DEFAULT_INDEX) }

        setSupportActionBar(true)
        configureToolbar()

        with(galreTorSearchViewModel) {
            // Collects only while at least STARTED and resumes on return, so a result is never
            // handled in the background. launchIn(lifecycleScope) cancels collection on destroy.
            queryFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { state ->
                    if (state is SearchState.SearchStopResult) {
                        // Only a SearchStopResult ends the screen; every other state is ignored
                        // here.
                        val stop = state.galreTorStop
                        // A result with no stop is reported as RESULT_CANCELED with no data.
                        if (stop != null) {
                            setResult(RESULT_OK, Intent().apply {
                                // The caller must read this same key. isOrigin is true only when
                                // the search was opened with screenType FROM.
                                putExtra(
                                    "EXTRA_OUTPUT",
                                    Output(
                                        isOrigin = input.initialState.screenType == SearchDirection.FROM,
                                        selectedGalreTorStop = stop
                                    )
                                )
                            })
                        } else {
                            setResult(RESULT_CANCELED)
                        }

                        // Runs for both outcomes, so the screen closes once a stop result arrives.
                        finish()
                    }
                }
                .launchIn(lifecycleScope)
        }
    }
}
