/*
 * Shows a list of bus stops so the user can pick a departure stop, and passes that stop on to the
 * destination-stop screen. injectDependencies builds the presenter by hand from the application
 * component, using the line id taken from the launching intent. After that, the presenter drives
 * the screen through the View methods (stops, hint, error, close). Tapping a stop sends it, along
 * with the presenter's stop list, to GalriNiaBusStopSelectToActivity as intent extras. Back and
 * toolbar home first go through the presenter's navigation guard and close the screen only when
 * the guard does not handle them.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch.bus.from

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galrinia.model.GalriNiaBusStop
import au.com.calvelix.travel.application.presentation.galrinia.tripsearch.bus.to.GalriNiaBusStopSelectToActivity
import toolbar.BaseActivity
import core.shared.travel.client.app.ActivityModuleProviders
import di.AppComponent
import core.shared.travel.client.app.context.ContextHelper
import core.shared.travel.client.app.data.usecases.PresenterDependencies
import app.di8.ActivityModule
import core.shared.travel.client.app.ui.common.StopSelectDependencyFactory
import core.shared.travel.client.app.ui.common.StopSelectRouterFactory
import core.shared.travel.client.app.ui.common.resources.ResourcesSurface
import core.shared.travel.client.app.ui.common.views.ViewVisibilityUtils
import core.shared.travel.client.app.ui.features.smartnotifications.tripsearch.busfrom.BusStopSelectFromPresenter
import core.shared.travel.client.app.ui.features.smartnotifications.tripsearch.busstops.BusStopListAdapter
import core.shared.travel.client.framework.mvp.MvpPresenterBase
import dagger.internal.Preconditions
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_smart_notifications_bus_stop_select.*

class GalriNiaBusStopSelectFromActivity : BaseActivity(),
        BusStopSelectFromPresenter.View {

    // Assigned in injectDependencies rather than filled in by an injector, so any View callback,
    // back press or menu tap that reaches it before then throws
    // UninitializedPropertyAccessException.
    @Inject
    internal lateinit var presenter: BusStopSelectFromPresenter

    @Inject
    internal lateinit var resourcesSurface: ResourcesSurface

    override fun showStops(stops: List<GalriNiaBusStop>) {
        // A new layout manager and adapter are set on each call, so a repeated call replaces the
        // whole list instead of adding to it.
        smart_notifications_bus_stop_select_list.layoutManager =
                LinearLayoutManager(this@GalriNiaBusStopSelectFromActivity)
        smart_notifications_bus_stop_select_list.adapter = BusStopListAdapter(resourcesSurface, stops) {
            // Sends the tapped stop and the presenter's full stop list forward, so the next screen
            // can offer the remaining stops without reloading them.
            presenter.view.navigateToBusStopSelectTo(it, presenter.stopList)
        }
    }

    override fun showHint() {
        ViewVisibilityUtils.show(smart_notifications_bus_stop_select_hint_text)
    }

    override fun getPresenter(): MvpPresenterBase? {
        return this.presenter
    }

    override fun injectDependencies() {
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // presenter unchanged.
        val lineId = intent.getStringExtra("LINE_ID_EXTRA")
        // checkNotNull throws a NullPointerException when the module is null, so construction
        // stops before the presenter is built.
        val activityModule = Preconditions.checkNotNull(getActivityModule())

        // Builds the presenter and its dependencies from the application component
        val appComponent = Preconditions.checkNotNull((application as App).getAppComponent())
        // Each check throws if its argument is null.
        Preconditions.checkBuilderRequirement(this, BusStopSelectFromPresenter.View::class.java)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        Preconditions.checkBuilderRequirement(activityModule, ActivityModule::class.java)

        val presenterDependencies = PresenterDependencies(
                appComponent.apiComponent(),
                appComponent.appExecutors(),
                appComponent.appSchedulers(),
                appComponent.storageComponent(),
                appComponent.appNavigator(),
                ContextHelper(appComponent.context()),
                appComponent.appPreferences()
        )
        presenter = BusStopSelectFromPresenter(
                this,
                presenterDependencies,
                ActivityModuleProviders.provideResourcesHelper(activityModule),
                ActivityModuleProviders.providePresenterDependency(activityModule,
                        ActivityModuleProviders.provideDependencyConfig(activityModule)),
                StopSelectDependencyFactory.provide(activityModule),
                StopSelectRouterFactory.provide(activityModule),
                appComponent.resourcesSurface(),
                lineId
        )

        // Read by showStops when it builds the adapter, so it has to be set before the stop list
        // is shown.
        resourcesSurface = appComponent.resourcesSurface()
    }

    override fun inflateLayout() {
        // layout_content belongs to activity_base, which onCreate sets as the content view, so
        // this inflation depends on that view already being in place.
        layoutInflater.inflate(R.layout.activity_smart_notifications_bus_stop_select, layout_content)
        super.inflateLayout()
    }

    override fun navigateToBusStopSelectTo(fromBusStop: GalriNiaBusStop, stopList: ArrayList<GalriNiaBusStop>) {
        Intent(this@GalriNiaBusStopSelectFromActivity, GalriNiaBusStopSelectToActivity::class.java).also {
            it.putExtra("FROM_BUS_STOP_EXTRA", fromBusStop)
            // The keys and the ArrayList type must match what
            // GalriNiaBusStopSelectToActivity reads in injectDependencies.
            it.putParcelableArrayListExtra("STOP_LIST_EXTRA", stopList)
        }.apply { startActivity(this) }
    }

    override fun close() {
        finish()
    }

    override fun hideError() {
        ViewVisibilityUtils.hide(smart_notifications_bus_stop_select_error)
    }

    override fun showError() {
        ViewVisibilityUtils.show(smart_notifications_bus_stop_select_error)
    }

    override fun onBackPressed() {
        // handleBack returning false means the guard did not consume the back press, so the screen
        // closes.
        if (!presenter.navigationGuard.handleBack()) {
            presenter.view.close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Returns true whether or not the guard handled the tap, so the home item never
            // reaches the superclass.
            if (!presenter.navigationGuard.handleBack()) {
                presenter.view.close()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hideHint() {
        ViewVisibilityUtils.hide(smart_notifications_bus_stop_select_hint_text)
    }

}
