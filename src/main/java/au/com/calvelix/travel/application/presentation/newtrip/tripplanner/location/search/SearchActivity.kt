/*
 * Builds the search screen's dependency graph by hand from the application component, reads the
 * launch input, and hosts a Compose UI driven by LocationSearchViewModel. The view model factory
 * reads both `dependencies` and `input`, so injectDependencies must have run before `viewModel` is
 * first accessed. When the view model emits a SelectedTripPoint, the activity sets its result and
 * finishes, returning an Output extra to the caller or cancelling.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.activity.viewModels

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R

import app.billing.RemoteConfigStreams
import app.billing.TripUseCaseFactory
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.newtrip.tasks.TripRepositoryFacade
import app.search.ui.SearchDependencies
import app.search.ui.SearchViewModelFactory
import app.tripsearch.TripSearchUseCase
import recentsearch.usecase.SearchRecentLocations
import searchui.SearchActivityUI
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter

import javax.inject.Inject

class SearchActivity : BaseActivity() {

    @Inject
    lateinit var dependencies: SearchDependencies

    /**
     * Resolved on first access, so an intent without EXTRA_INPUT fails only when the view model is
     * created or a result is built, not at launch.
     */
    private val input: SearchContract.Companion.Input by lazy {
        intent.getParcelableExtra("EXTRA_INPUT") ?: throw IllegalArgumentException("Input argument must be provided")
    }

    /**
     * The factory runs only when no view model is already stored for this activity, so after
     * recreation the existing instance keeps its state; it throws if `dependencies` is still
     * unset.
     */
    private val viewModel: LocationSearchViewModel by viewModels {
        SearchViewModelFactory(this,
            dependencies,
            input.isOrigin,
            input.otherEndpoint)
    }

    /**
     * Wires each use case from application-level services plus activity-scoped presenters; every
     * field of SearchDependencies is filled here.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val activityComponents = ActivityComponents(this)

        val analytics = appComponent.analytics()
        val remoteConfig = appComponent.remoteConfig()
        val remoteConfigStreamVendor = RemoteConfigStreams(remoteConfig)

        //search usecase
        val searchRecentLocationsRepository = appComponent.getRecentSearchRepository()
        val searchRecentLocations = SearchRecentLocations(searchRecentLocationsRepository)

        // trip storage
        val tripPlacementStore = appComponent.tripPlacementStore()
        val exceptionLogger = appComponent.exceptionLogger()
        val tripUseCaseFactory = TripUseCaseFactory(tripPlacementStore, exceptionLogger)

        // error presenter backed by the account service
        val authentication = ComponentProvider(activityComponents, appComponent).errorPresenter()

        dependencies = SearchDependencies(
            analyticsComponent = analytics,
            searchConfigUseCaseFactory = remoteConfigStreamVendor,
            recentSearchUseCaseFactory = searchRecentLocations,
            tripUseCaseFactory = tripUseCaseFactory,
            errorsComponent = authentication,
            promptsComponent = PromptPresenter(this),
            resourcesSurface = appComponent.resourceProvider(),
            accessibilityComponent = AccessibilityAnnouncer(this),
            tripPlannerUseCaseFactory = TripSearchUseCase(
                appComponent.locationService(), appComponent.remoteConfig(), appComponent.tripPlanner(), appComponent.appConfig()),
            newTripUseCaseFactory = TripRepositoryFacade(
                appComponent.tripPlanner(),
                appComponent.locationService(),
                appComponent.executorServiceWrapper(),
                appComponent.remoteConfig(),
                appComponent.appPreferences()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic)

        // Only SelectedTripPoint ends the screen; every other state is left to the Compose UI.
        viewModel.searchResults.observe(this) {
            if (it is LocationSearchState.SelectedTripPoint) {
                val locationPoint = it.tripPoint
                // A null trip point means nothing was chosen, so the caller receives
                // RESULT_CANCELED with no data.
                if (locationPoint == null) {
                    setResult(RESULT_CANCELED)
                } else {
                    val intent = Intent()
                    // isOrigin is echoed back from the input so the caller knows which endpoint of
                    // the trip to replace.
                    intent.putExtra("EXTRA_OUTPUT",
                        SearchContract.Companion.Output(
                            isOrigin = input.isOrigin,
                            selectedEndpoint = locationPoint))
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }

        // Disposing on view-tree lifecycle destruction keeps the composition alive across detach
        // and re-attach and releases it when the activity is destroyed.
        val composeView = ComposeView(this).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                SearchActivityUI(viewModel)
            }
        }

        // Index 0 places the Compose view before any existing children of the container; the
        // non-null assertion throws if the layout lacks contentContainer.
        findViewById<ViewGroup>(R.id.contentContainer)!!
            .addView(composeView, 0)

        setHomeAsUpEnabled(true)

        initialiseViews()
    }
}
