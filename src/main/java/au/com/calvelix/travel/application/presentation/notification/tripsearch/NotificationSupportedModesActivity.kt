/*
 * Shows the transport modes that notifications can be set up for as a grid of cards, then opens
 * the next search screen for the chosen mode. injectDependencies builds the notifications use case
 * and the presenter by hand. It passes the activity as the view and the origin read from the
 * launching intent. The presenter sends cards back through showSupportedModes and asks for
 * navigation through openTripSearch or openBusRouteSearch, which pass the origin and modes on as
 * intent extras. The binding and presenter are both lateinit, so each must be assigned before it
 * is read.
 */
package au.com.calvelix.travel.application.presentation.notification.tripsearch

import app.ui.notification.NotificationModesAction
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.BusRouteSearchActivity
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter.ModeCard
import au.com.calvelix.travel.application.presentation.common.widget.AutoFitGridLayoutManager
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.tripsearch.fromto.NotificationTripSearchActivity
import app.binding.RecyclerListBinding
import inject.ComponentChecks
import javax.inject.Inject
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.PromptPresenter

class NotificationSupportedModesActivity: BaseActivity(), ActionBarHost,
    NotificationSupportedModesPresenter.NotificationSupportedModesView {

    /**
     * Assigned in injectDependencies rather than by the injector; providePresenter reads it, so
     * injectDependencies has to run first.
     */
    @Inject
    lateinit var presenter: NotificationSupportedModesPresenter

    /**
     * Set only in bindViews; showSupportedModes reads its recyclerView and throws if cards arrive
     * before binding.
     */
    lateinit var binding: RecyclerListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_multi_transit_mode)
    }

    override fun providePresenter(): Presenter = presenter


    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val activityComponent = getActivityModule()

        // Falls back to HOME when the extra is missing or of another type
        val notificationOrigin =
            intent.getSerializableExtra("NOTIFICATION_ORIGIN_EXTRA") as? NotificationState.Origin
                ?: NotificationState.Origin.HOME

        // Passes Android's serial executor, which runs the tasks handed to it one at a time in
        // submission order.
        val task = ActivityTaskDispatcher(activityComponent.activity, AsyncTask.SERIAL_EXECUTOR)
        // Each repository and source goes through ComponentChecks.checkNotNull inside also before
        // the constructor runs; the time formatter and executor wrapper skip that check.
        val notificationUseCase = NotificationsUseCase(
            appComponent.accountRepository.also { ComponentChecks.checkNotNull(it) },
            appComponent.profileRepository.also { ComponentChecks.checkNotNull(it) },
            appComponent.remoteConfig.also { ComponentChecks.checkNotNull(it) },
            appComponent.notificationRepository.also { ComponentChecks.checkNotNull(it) },
            appComponent.syncManager().also { ComponentChecks.checkNotNull(it) },
            appComponent.listSearch().also { ComponentChecks.checkNotNull(it) },
            appComponent.notificationInboxSource().also { ComponentChecks.checkNotNull(it) },
            appComponent.timeFormatter(),
            appComponent.executorServiceWrapper
        )
        val promptsComponent = PromptPresenter(activityComponent.activity)
        // The activity itself is the view, so the presenter's callbacks land in the overrides
        // below.
        presenter = NotificationSupportedModesPresenter(task,
            notificationUseCase,
            promptsComponent, appComponent.analyticsComponent.also { ComponentChecks.checkNotNull(it) },
            this,
            notificationOrigin
        )
    }

    override fun bindViews() {
        val rootView = (findViewById<View>(R.id.processing_container) as ViewGroup)
        // Inflated against rootView so its layout params come from that parent, but not attached,
        // so it can be added explicitly and bound from the returned view.
        val childView =
            layoutInflater.inflate(R.layout.recycler_list, rootView, false)
        rootView.addView(childView)
        binding = RecyclerListBinding.bind(childView)
        // Runs after binding is assigned, so it is already set for anything the base bindViews
        // triggers.
        super.bindViews()
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            // The close icon replaces the up arrow; onOptionsItemSelected treats it as back.
            setHomeAsUpIndicator(R.drawable.ic_close_black)
            setHomeActionContentDescription(R.string.timber_accessibility_btn_navigate_up)
        }
    }

    override fun showSupportedModes(supportedModes: ArrayList<ModeCard>) {
        val list: RecyclerView = binding.recyclerView
        val context = list.context

        val cardSpacing = list.context.resources.getDimensionPixelOffset(R.dimen.spacing_large)
        list.layoutManager = AutoFitGridLayoutManager(context, cardSpacing)
        val adapter = SupportedTransportModesAdapter().apply {
            // Cards are set before the adapter is attached; each call builds a new adapter and
            // layout manager, replacing the previous list.
            this.modeCards = supportedModes
        }
        // Click handling is set on the adapter after it is attached.
        list.adapter = adapter
        (list.adapter as SupportedTransportModesAdapter).onModeClick = NotificationModesAction(this, 0)
    }

    override fun openTripSearch(
        origin: NotificationState.Origin,
        transportModes: Set<TransportMode>
    ) {
        val intent = Intent(this, NotificationTripSearchActivity::class.java)
        // The set is copied into an ArrayList because the parcelable list extra needs one, keeping
        // the set's iteration order.
        intent.putParcelableArrayListExtra(
            "TRIP_SEARCH_MODES_KEY", ArrayList(transportModes)
        )
        intent.putExtra("TRIP_SEARCH_ORIGIN_KEY", origin)
        startActivity(intent)
    }

    override fun openBusRouteSearch(origin: NotificationState.Origin) {
        val intent = Intent(this, BusRouteSearchActivity::class.java)
        intent.putExtra("BUS_SEARCH_NOTIFICATION_ORIGIN_EXTRA", origin)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close button goes through onBackPressed, so it behaves like system back; other items
        // go to the base class.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

}
