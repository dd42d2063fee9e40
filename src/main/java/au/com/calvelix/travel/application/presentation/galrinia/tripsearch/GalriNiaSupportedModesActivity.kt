/*
 * Shows the transport modes a presenter loads as a grid of cards, and opens the matching search
 * screen when the presenter asks for it. inject builds the presenter by hand from app-component
 * parts and passes this activity in as its view. onCreate sets the base layout, and inflateContent
 * inflates the recycler panel into it; showModes needs that binding, so it can only run after
 * inflation. Card taps go to a TransportModesSelectedHandler that holds this activity.
 * openTripSearch and openBusRouteSearch start the next screen with an intent.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import app.binding.RecyclerPanelBinding
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import app.galrinia.callbacks.TransportModesSelectedHandler
import app.datetime.TimeFormatter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.BusRouteSearchActivity
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter
import au.com.calvelix.travel.application.presentation.common.widget.AutoFitGridLayoutManager
import au.com.calvelix.travel.application.presentation.galrinia.tripsearch.fromto.GalriNiaTripSearchActivity
import java.io.Serializable
import javax.inject.Inject
import dagger.internal.Preconditions
import mvp.Presenter
import toolbar.BaseActivity
import app.analytics3.PromptPresenter

class GalriNiaSupportedModesActivity : BaseActivity(), GalriNiaSupportedModesPresenter.SupportedModesView, ActionBarHost {

    @Inject
    lateinit var presenter: GalriNiaSupportedModesPresenter
    /**
     * Set only in inflateContent; showModes reads it, so calling showModes first throws.
     */
    lateinit var binding: RecyclerPanelBinding

    override fun inject() {
        val appComponent = (application as App).appComponent
        val activityComponent = activityModule
        // The dispatcher is handed AsyncTask's serial executor, which runs the tasks given to it
        // one at a time in submission order.
        val activityTaskDispatcher = ActivityTaskDispatcher(activityComponent.activity, AsyncTask.SERIAL_EXECUTOR)
        // dependencies provided by the app component must not be null
        val clockProviderComponent = appComponent.clockProvider
        Preconditions.checkNotNull(clockProviderComponent)
        val lorvaRioRepositoryComponent = appComponent.accountRepository
        Preconditions.checkNotNull(lorvaRioRepositoryComponent)
        val authRepositoryComponent = appComponent.profileRepository
        Preconditions.checkNotNull(authRepositoryComponent)
        val appFeaturesComponent = appComponent.notificationRepository
        Preconditions.checkNotNull(appFeaturesComponent)
        val remoteConfigComponent = appComponent.remoteConfig
        Preconditions.checkNotNull(remoteConfigComponent)
        val timeFormatter = TimeFormatter(appComponent.provideContext())
        val executorTaskWrapper = appComponent.executorServiceWrapper
        // The presenter reads this use case's remoteConfigRepository to load the modes.
        val useCase = SmartNotificationUseCase(
            clockProviderComponent,
            lorvaRioRepositoryComponent,
            authRepositoryComponent,
            appFeaturesComponent,
            remoteConfigComponent,
            timeFormatter,
            executorTaskWrapper
        )
        val promptsComponent = PromptPresenter(activityComponent.activity)
        val analyticsComponent = appComponent.analyticsComponent
        Preconditions.checkNotNull(analyticsComponent)
        // The activity passes itself as the SupportedModesView, so the presenter's results come
        // back through showModes, openTripSearch and openBusRouteSearch here.
        presenter = GalriNiaSupportedModesPresenter(
            activityTaskDispatcher,
            useCase,
            promptsComponent,
            analyticsComponent,
            this
        )
    }

    override fun setupActionBar() {
        super.setupActionBar()
        // The safe call makes this a no-op when the activity has no support action bar.
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.arrow_back)
            setHomeActionContentDescription(R.string.back)
        }
    }

    override fun inflateContent() {
        super.inflateContent()
        // mainContainer has to exist in regular_layout, which onCreate sets as the content view.
        val root = findViewById<ViewGroup>(R.id.mainContainer)
        val binding = RecyclerPanelBinding
            .inflate(layoutInflater, root, true)
        this.binding = binding
    }

    /**
     * BaseActivity gets the presenter through this method; calling it before inject() has run
     * throws.
     */
    override fun getPresenter(): Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.regular_layout)
    }

    override fun showModes(supportedModes: ArrayList<SupportedTransportModesAdapter.ModeCard>) {
        // Each call replaces both the layout manager and the adapter, so a second call rebuilds
        // the grid from scratch.
        binding.itemList.apply {
            // The dimension is read in pixels and used as the column width, and the manager fits
            // as many columns as that width allows.
            layoutManager =
                AutoFitGridLayoutManager(
                    context,
                    context.resources.getDimensionPixelOffset(
                        R.dimen.trip_modes_grid_column_width
                    )
                )
            adapter = SupportedTransportModesAdapter().apply {
                modeCards = supportedModes
            }
            (adapter as SupportedTransportModesAdapter).onModeClick =
                TransportModesSelectedHandler(this@GalriNiaSupportedModesActivity)
        }
    }

    override fun openTripSearch(transportModes: Set<TransportMode>) {
        val smartNotificationTripSearch = Intent(this, GalriNiaTripSearchActivity::class.java)

        // The set is copied into an ArrayList because this call takes a list, which also means
        // TransportMode must be Parcelable.
        smartNotificationTripSearch.putParcelableArrayListExtra(
            "SN_TRIP_SEARCH_MODES_KEY",
            ArrayList(transportModes)
        )
        startActivity(smartNotificationTripSearch)
    }

    override fun openBusRouteSearch() {
        val busRouteSearchIntent = Intent(this, BusRouteSearchActivity::class.java).apply {
            // The cast to Serializable? makes the compiler pick the Serializable overload of
            // putExtra, since a bare null would be ambiguous.
            putExtra(
                "BUS_SEARCH_NOTIFICATION_ORIGIN_EXTRA",
                null as Serializable?
            )
        }
        startActivity(busRouteSearchIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow behaves exactly like the back button.
                onBackPressed()
                // This return leaves the function directly and skips the value of the when.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
