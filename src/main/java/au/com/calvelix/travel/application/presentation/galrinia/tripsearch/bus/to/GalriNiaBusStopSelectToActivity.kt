/*
 * Shows a list of bus stops so the user can pick a destination after a departure stop has been
 * chosen, then starts adding a bus smart notification for that pair. The departure stop and the
 * stop list arrive as intent extras and are passed into a presenter that is built by hand. When a
 * stop is tapped, both stops are turned into segments and checked against the existing
 * subscriptions. A duplicate sends the user back to the subscription list. Otherwise the settings
 * screen opens in add mode for a result. A result code of 133 carrying a subscription sends the
 * user to the subscription list.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch.bus.to

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.domain.galrinia.model.GalriNiaBusStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsConfig
import toolbar.BaseActivity
import di.AppComponent
import core.shared.travel.client.app.context.ContextHelper
import core.shared.travel.client.app.data.usecases.PresenterDependencies
import core.shared.travel.client.app.ui.common.resources.ResourcesSurface
import core.shared.travel.client.app.ui.features.smartnotifications.tripsearch.busstops.BusStopListAdapter
import core.shared.travel.client.app.ui.features.smartnotifications.tripsearch.busto.BusStopSelectToPresenter
import core.shared.travel.client.framework.mvp.MvpPresenterBase
import dagger.internal.Preconditions
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_smart_notifications_bus_stop_select.*

class GalriNiaBusStopSelectToActivity : BaseActivity(),
        BusStopSelectToPresenter.View {

    // Assigned in injectDependencies; the stop callback, onActivityResult and the navigation
    // methods all read it, so they fail if it has not been set yet.
    @Inject
    internal lateinit var presenter: BusStopSelectToPresenter

    @Inject
    internal lateinit var resourcesSurface: ResourcesSurface

    override fun showStops(stops: List<GalriNiaBusStop>) {
        smart_notifications_bus_stop_select_list.layoutManager =
                LinearLayoutManager(this@GalriNiaBusStopSelectToActivity)
        // Converts the saved departure stop and the tapped stop with toStop(); if the departure
        // stop is null or either conversion gives null, the tap does nothing.
        smart_notifications_bus_stop_select_list.adapter = BusStopListAdapter(resourcesSurface, stops, busStopCallback = {
            val fromBusStopSegment = presenter.fromBusStop?.toStop()
            val toBusStopSegment = it.toStop()
            if (fromBusStopSegment != null && toBusStopSegment != null) {
                // Counts as a duplicate if any stored subscription matches on all three values
                // (BUS, from, to). For example, an existing BUS subscription for the same two
                // segments takes this branch, while one for the same segments under another mode
                // does not.
                if (presenter.subscriptions.getAll().any { it.matches(TransportMode.BUS, fromBusStopSegment, toBusStopSegment) }) {
                    presenter.stopFeedback.onDuplicateSubscription()
                    presenter.view.navigateToSubscriptionListCleared()

                } else {
                    presenter.stopFeedback.onNewSubscription()
                    // Builds the settings request in ADD mode with deletion options hidden,
                    // carrying a new BUS notification for the two chosen segments.
                    val subscriptionConfig = GalriNiaSubscriptionSettingsConfig(
                            smartNotification = SmartNotification(
                                    transportMode = TransportMode.BUS,
                                    fromStop = fromBusStopSegment,
                                    toStop = toBusStopSegment
                            ),
                            viewTitleResource = R.string.smart_notifications_edit_add,
                            disclaimerTitleResource = R.string.smart_notifications_add_covid_safe_trip_title,
                            shouldShowDeletionOptions = false,
                            shouldBypassSettingsIfEmpty = false,
                            subscriptionSettingsConfigAction = GalriNiaSubscriptionSettingsConfig.Action.ADD
                    )
                    presenter.view.navigateToSubscriptionSettings(subscriptionConfig)
                }
            }
        })
    }

    override fun navigateToSubscriptionSettings(config: GalriNiaSubscriptionSettingsConfig) {
        Intent(this@GalriNiaBusStopSelectToActivity, GalriNiaSubscriptionSettingsActivity::class.java).also {
            it.putExtra("SMART_SUBSCRIPTION_CONFIG_EXTRA", config)
        }.apply { startActivityForResult(this, 3301) }
    }

    override fun getPresenter(): MvpPresenterBase? {
        return this.presenter
    }

    override fun injectDependencies() {
        // Both extras are read with the same keys the departure screen writes. Each gives null
        // when absent: fromBusStop is typed nullable, and stopList is passed to the presenter as
        // it is.
        val fromBusStop = intent.getParcelableExtra<GalriNiaBusStop?>("FROM_BUS_STOP_EXTRA")
        val stopList = intent.getParcelableArrayListExtra<GalriNiaBusStop>("STOP_LIST_EXTRA")
        val appComponent = Preconditions.checkNotNull((application as App).getAppComponent())
        // The activity module is only checked for null here and is not passed to this presenter.
        Preconditions.checkNotNull(getActivityModule())

        // Builds the presenter and its dependencies from the application component
        Preconditions.checkBuilderRequirement(this, BusStopSelectToPresenter.View::class.java)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)

        val presenterDependencies = PresenterDependencies(
                appComponent.apiComponent(),
                appComponent.appExecutors(),
                appComponent.appSchedulers(),
                appComponent.storageComponent(),
                appComponent.appNavigator(),
                ContextHelper(appComponent.context()),
                appComponent.appPreferences()
        )
        presenter = BusStopSelectToPresenter(
                this,
                fromBusStop,
                stopList,
                presenterDependencies,
                appComponent.locationComponent()
        )

        // Read by showStops when it builds the adapter.
        resourcesSurface = appComponent.resourcesSurface()
    }

    override fun inflateLayout() {
        layoutInflater.inflate(R.layout.activity_smart_notifications_bus_stop_select, layout_content)
        super.inflateLayout()
    }

    override fun navigateToSubscriptionList() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing subscription list in the task and
        // finishes the activities above it, this one included. The only difference from
        // navigateToSubscriptionListCleared is the RESURFACE_RESULT_KEY value, 99 here against
        // 4728 there.
        Intent(this@GalriNiaBusStopSelectToActivity, GalriNiaSubscriptionListActivity::class.java).apply {
            putExtra("RESURFACE_RESULT_KEY", 99)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.let {
            startActivity(it)
        }
    }

    override fun close() {
        finish()
    }

    override fun navigateToSubscriptionListCleared() {
        Intent(this@GalriNiaBusStopSelectToActivity, GalriNiaSubscriptionListActivity::class.java).apply {
            putExtra("RESURFACE_RESULT_KEY", 4728)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.let {
            startActivity(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or result code is ignored, as is a missing data intent or a
        // missing subscription extra.
        if (requestCode == 3301 && resultCode == 133) {
            val subscription = data?.getParcelableExtra<SmartNotification?>("RESULT_SUBSCRIPTION_EXTRA")

            // If subscription it means we just added a new item to the list, and it needs to be resurfaced.
            subscription?.let {
                presenter.view.navigateToSubscriptionList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home finishes at once here, without the navigation guard used by the departure
            // screen.
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
