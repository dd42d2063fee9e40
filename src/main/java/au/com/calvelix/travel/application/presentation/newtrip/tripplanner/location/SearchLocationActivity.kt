/*
 * Lets the user pick one trip endpoint by typing a search query, tapping a search result, choosing
 * a saved or favourite location, or taking the current location, and returns the choice to the
 * caller as a TripPoint. injectDependencies builds the SearchLocationPresenter by hand from the
 * app component, and the presenter then drives the screen through the view methods below, such as
 * showLocations, showProgress and returnTripPoint. onPostCreate copies the caller's extras into
 * presenter.state; its isOrigin later picks the result code and its otherEndpoint feeds the
 * saved-locations screen. Every selection path ends in returnTripPoint, which sets the result and
 * finishes the activity.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedLocationsActivity

import app.functional.hide
import app.functional.onClick
import app.functional.setVisibleOrGone as setVisible
import app.functional.show
import favourite.FavouriteLocationsUseCase
import helper.ActivityDelegate
import kotlinx.android.synthetic.main.action_bar_edittext.*
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_search_location.*
import mvp.BasePresenter
import navigation.ActivityExecutor
import app.navigation.AppNavigator as NavigationSurface
import saved.SavedLocationsUseCase
import scope.CachedProvider
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import screen.AccountComponent
import screen.ActivityDelegateModule
import app.di8.ActivityModule
import screen.ActivityServices
import screen.ActivityUiModule
import searchlocation.SearchLocationAdapter
import searchlocation.SearchLocationModule
import searchlocation.SearchLocationPresenter
import searchlocation.SearchLocationSurfaceProvider
import app.ui.ResourceProvider as ResourcesSurface
import app.format.SimpleTextWatcher
import toolbar.BaseActivity
import usecase.AccountStateUseCase
import app.billing.OpalAccountService as AccountUseCaseFactory
import usecase.LocationSearchUseCase

import java.util.Objects
import javax.inject.Inject
import javax.inject.Provider

/**
 * Serves as both the presenter's view and the saved_locations widget's listener, so one instance
 * receives presenter updates and taps on saved or favourite entries.
 */
class SearchLocationActivity : BaseActivity(), SearchLocationPresenter.SearchLocationView,
    SavedFavLocationsView.LocationListener {

    @Inject
    lateinit var resourcesSurface: ResourcesSurface

    /**
     * Builds the presenter by hand. Each dependency read from the app component is passed through
     * Objects.requireNonNull with the same message, so a missing binding fails here with a
     * NullPointerException and not later inside a use case.
     */
    override fun injectDependencies() {
        val nullMessage = "Cannot return null from a non-@Nullable component method"
        val appComponent = (application as App).appComponent()
        ActivityModule(this)
        ActivityUiModule(this)
        val activityDelegate = ActivityDelegate(this)
        ActivityDelegateModule(this, activityDelegate)
        val searchLocationModule = SearchLocationModule(this)
        // The presenter's view object comes from this cached provider and is cast to the view
        // contract below.
        val surfaceProvider: Provider<*> =
            CachedProvider.of(SearchLocationSurfaceProvider(searchLocationModule))
        resourcesSurface = Objects.requireNonNull(appComponent.resourcesSurface(), nullMessage)
        val surface = surfaceProvider.get() as SearchLocationPresenter.SearchLocationView
        // AsyncTask.SERIAL_EXECUTOR runs the tasks given to it one at a time, in the order they
        // were submitted.
        val activityExecutor = ActivityExecutor(this, AsyncTask.SERIAL_EXECUTOR)
        val locationSearchUseCase = LocationSearchUseCase(
            Objects.requireNonNull(appComponent.locationRepository(), nullMessage)
        )
        val accountResourcesSurface = Objects.requireNonNull(appComponent.resourcesSurface(), nullMessage)
        val navigationSurface = NavigationSurface(this)
        val accessibilityComponent = AccessibilityComponent(this)
        val accountRepository = appComponent.accountRepository()
        val cardRepository =
            androidx.appcompat.view.a_2.h(accountRepository, nullMessage, appComponent, nullMessage)
        val sessionStore = appComponent.sessionStore()
        val sessionPreferences =
            android.support.v4.media.c_2.f(sessionStore, nullMessage, appComponent, nullMessage)
        val networkMonitor = appComponent.networkMonitor()
        val networkPreferences =
            android.support.v4.media.b_2.i(networkMonitor, nullMessage, appComponent, nullMessage)
        val accountStateUseCase = AccountStateUseCase(networkMonitor, networkPreferences)
        val accountUseCaseFactory = AccountUseCaseFactory(
            accountRepository, cardRepository, sessionStore, sessionPreferences, accountStateUseCase
        )
        val accountComponent = AccountComponent(
            this, accountResourcesSurface, navigationSurface, accessibilityComponent, accountUseCaseFactory
        )
        val activityServices = ActivityServices(this)
        val presenterResourcesSurface = Objects.requireNonNull(appComponent.resourcesSurface(), nullMessage)
        val presenterAccessibilityComponent = AccessibilityComponent(this)
        val savedLocationsUseCase = SavedLocationsUseCase(
            Objects.requireNonNull(appComponent.appConfig(), nullMessage),
            Objects.requireNonNull(appComponent.preferencesRepository(), nullMessage),
            Objects.requireNonNull(appComponent.userRepository(), nullMessage),
            Objects.requireNonNull(appComponent.favouriteRepository(), nullMessage)
        )
        val favouriteLocationsUseCase = FavouriteLocationsUseCase(
            Objects.requireNonNull(appComponent.favouriteRepository(), nullMessage),
            Objects.requireNonNull(appComponent.appConfig(), nullMessage),
            Objects.requireNonNull(appComponent.threadScheduler(), nullMessage),
            Objects.requireNonNull(appComponent.userRepository(), nullMessage),
            Objects.requireNonNull(appComponent.preferencesRepository(), nullMessage),
            Objects.requireNonNull(appComponent.tripRepository(), nullMessage)
        )
        presenter = SearchLocationPresenter(
            surface,
            activityExecutor,
            locationSearchUseCase,
            accountComponent,
            activityServices,
            presenterResourcesSurface,
            presenterAccessibilityComponent,
            savedLocationsUseCase,
            favouriteLocationsUseCase
        )
    }

    @Inject
    lateinit var presenter: SearchLocationPresenter

    /**
     * Gives BaseActivity the presenter built in injectDependencies. Reading the lateinit field
     * before that assignment throws.
     */
    override fun getBasePresenter(): BasePresenter {
        return presenter
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the shared base layout is set here. The search toolbar and the content are added to
        // it in setupViews.
        setContentView(R.layout.activity_base)
    }

    override fun setupViews() {
        // The toolbar's own children are removed and replaced by the action_bar_edittext layout,
        // which holds the query field.
        val actionBarView = view_toolbar.apply { removeAllViews() }
        layoutInflater.inflate(R.layout.action_bar_edittext, actionBarView, true)

        val contentView = findViewById<ViewGroup>(R.id.layout_content)

        contentView.apply {
            // The view is inflated without attaching it and then added explicitly, so the search
            // layout becomes a child of layout_content.
            addView(layoutInflater.inflate(R.layout.activity_search_location, contentView, false))
        }

        super.setupViews()

        // The list, query field and buttons set up from here on come from the layouts inflated
        // above, so those inflations must stay first.
        search_location_list.layoutManager = LinearLayoutManager(this@SearchLocationActivity)
        // A tapped result is wrapped as a StopLocation and sent through
        // presenter.view.returnTripPoint, the same path that saved locations use.
        search_location_list.adapter = SearchLocationAdapter(this, resourcesSurface) {
            val stopLocation = TripPoint.TripPointLocation.StopLocation(it)
            presenter.view.returnTripPoint(TripPoint(stopLocation))
        }

        edit_query_input.addTextChangedListener(object : SimpleTextWatcher() {
            // Fires on every edit, including the one made by clearQuery, so the presenter receives
            // each intermediate query string.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onQueryChanged(s.toString())
            }
        })

        saved_locations.setLocationListener(this)

        view_current_location.onClick {
            // The current-location choice carries no stop. It is a bare CurrentLocation point.
            val tripPointLocation = TripPoint.TripPointLocation.CurrentLocation()
            presenter.view.returnTripPoint(TripPoint(tripPointLocation))
        }

        edit_query_clear.onClick {
            presenter.view.clearQuery()
        }
    }

    /**
     * Uses the same StopLocation wrapping as a search result, so the caller gets searched and
     * saved stops in the same TripPoint shape.
     */
    override fun onSavedLocationSelected(location: OpalLocation) {
        val stopLocation = TripPoint.TripPointLocation.StopLocation(location)
        presenter.view.returnTripPoint(TripPoint(stopLocation))
    }

    override fun onSavedLocationFavourited(location: OpalLocation) {
        presenter.onLocationFavourited(location)
    }

    override fun setSavedLocations(locations: List<OpalLocation>) {
        saved_locations.setSavedItems(locations)
    }

    override fun updateSavedLocationsAdapter(locations: List<OpalLocation>) {
        // Replaces the adapter's list in place and redraws every row with notifyDataSetChanged.
        val savedAdapter = saved_locations.savedAdapter
        savedAdapter.locations.clear()
        savedAdapter.locations.addAll(locations)
        savedAdapter.notifyDataSetChanged()
    }

    override fun setSavedLocationsVisible(visible: Boolean) {
        // GONE hides the whole saved-locations widget and frees its space, whereas
        // setSavedLocationsContentVisible hides only its inner content.
        saved_locations.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSavedLocationsContentVisible(visible: Boolean) {
        saved_locations.contentView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reports only the VISIBLE state, so an INVISIBLE or GONE container both count as hidden.
     */
    override fun isMigrationContainerVisible(): Boolean =
        search_locations_migration_container.visibility == View.VISIBLE

    override fun showMigrationContainer() {
        search_locations_migration_container.show()
    }

    override fun hideMigrationContainer() {
        search_locations_migration_container.hide()
    }

    override fun showSavedLocationsScreen(location: OpalLocation?) {
        // Request code 1 equals REQUEST_SAVED_LOCATIONS, and that match routes the answer into the
        // saved-locations branch of onActivityResult. The location passed along may be null.
        val intent = Intent(this, SavedLocationsActivity::class.java)
        intent.putExtra("EXTRA_OTHER_SELECTED_LOCATION", location)
        startActivityForResult(intent, 1)
    }

    override fun onSeeAllClicked() {
        // Only a stop endpoint supplies a location. If the other endpoint is missing or is the
        // current location, the as? cast gives null and the saved screen opens with null.
        presenter.view.showSavedLocationsScreen(
            (presenter.state.otherEndpoint?.tripPointLocation as? TripPoint.TripPointLocation.StopLocation)
                ?.opalLocation
        )
    }

    companion object {
        private const val REQUEST_SAVED_LOCATIONS = 1
    }

    override fun showError(errorMessage: String) {
        // Only sets the text of txt_error_message. Its visibility is controlled separately by
        // showErrorMessage and hideErrorMessage.
        val message = errorMessage
        showErrorText(message)
    }

    override fun showSearchList() {
        search_location_list.visibility = View.VISIBLE
    }

    override fun hideSearchList() {
        search_location_list.visibility = View.GONE
    }

    override fun showErrorMessage() {
        txt_error_message.visibility = View.VISIBLE
    }

    override fun hideErrorMessage() {
        txt_error_message.visibility = View.GONE
    }

    override fun showLocationsContainer() {
        locations_container.visibility = View.VISIBLE
    }

    override fun clearQuery() {
        edit_query_input.setText("")
    }

    override fun hideLocationsContainer() {
        locations_container.visibility = View.GONE
    }

    override fun hideCurrentLocationContainer() {
        view_current_location_container.visibility = View.GONE
    }

    override fun showProgress() {
        search_location_progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // INVISIBLE, unlike GONE, keeps the progress view's space, so hiding it does not shift the
        // surrounding layout.
        search_location_progress.visibility = View.INVISIBLE
    }

    override fun showClearButton() {
        edit_query_clear.setVisible(true)
    }

    override fun hideClearButton() {
        edit_query_clear.setVisible(false)
    }

    override fun showNoResults() {
        // Reuses the error text view, so the no-results message replaces any earlier error text.
        showErrorText(getString(R.string.search_location_no_result))
    }

    fun showErrorText(string: String) {
        txt_error_message.text = string
    }

    override fun showNoInternetError() {
        showErrorText(getString(R.string.tripplanner_message_no_internet))
    }

    override fun showLocations(opalLocations: Array<out OpalLocation>) {
        // Relies on setupViews having already installed a SearchLocationAdapter on the list.
        val adapter = search_location_list.adapter as SearchLocationAdapter
        // The adapter refreshes itself when its locations are replaced
        adapter.locations = opalLocations
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        return when (id) {
            // The toolbar home button counts as a cancel: returnTripPoint(null) sets
            // RESULT_CANCELED and finishes.
            android.R.id.home -> {
                returnTripPoint(null)
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * A null point means the user backed out. Otherwise the point goes back under
     * EXTRA_TRIP_ENDPOINT, with code 1 when state.isOrigin is true and 2 when it is false. Neither
     * code equals RESULT_CANCELED (0) or RESULT_OK (-1), so the caller can tell a choice from a
     * cancel.
     */
    override fun returnTripPoint(tripPoint: TripPoint?) {
        if (tripPoint != null) {
            val resultIntent = Intent()
            resultIntent.apply {
                putExtra("EXTRA_TRIP_ENDPOINT", tripPoint)
            }

            // The result code tells the caller which endpoint was chosen
            val requestCode = if (presenter.state.isOrigin) {
                1
            } else {
                2
            }
            setResult(requestCode, resultIntent)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The new state is built in two copies and assigned once, so presenter.state gets isOrigin
        // and otherEndpoint together. A missing EXTRA_IS_ORIGIN reads as false, which later makes
        // a chosen point return code 2.
        var state = presenter.state
        val tripPoint: TripPoint? = intent.getParcelableExtra("EXTRA_OTHER_ENDPOINT")
        val isOrigin = intent.getBooleanExtra("EXTRA_IS_ORIGIN", false)
        state = state.copy(isOrigin = isOrigin)

        // The current location can't be picked again when the other endpoint already uses it
        if (tripPoint != null) {
            if (tripPoint.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation) {
                presenter.view.hideCurrentLocationContainer()
            }
        }
        // A missing EXTRA_OTHER_ENDPOINT stores null, and onSeeAllClicked then passes null to the
        // saved screen.
        presenter.state = state.copy(otherEndpoint = tripPoint)
    }

    public override fun onResume() {
        super.onResume()
        // Shows the keyboard 300 ms after each resume. The call is posted through the query field,
        // so it runs on the main thread.
        edit_query_input.postDelayed({ showKeyboard() }, 300L)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SAVED_LOCATIONS -> {
                // Only RESULT_OK carries a choice, and in that case data is required to be
                // non-null by the !!. If EXTRA_SELECTED_LOCATION is absent, nothing is returned
                // and this screen stays open.
                if (resultCode == RESULT_OK) {
                    val opalLocation = if (data!!.hasExtra("EXTRA_SELECTED_LOCATION")) {
                        data.getParcelableExtra<OpalLocation>("EXTRA_SELECTED_LOCATION")
                    } else {
                        null
                    }
                    opalLocation?.let {
                        val stopLocation = TripPoint.TripPointLocation.StopLocation(opalLocation)
                        presenter.view.returnTripPoint(TripPoint(stopLocation))
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
