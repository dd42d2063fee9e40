/*
 * Shows a vertical list of HTML strings, one WebView row each, filled in by a presenter.
 * injectDependencies builds the presenter by hand from the app component, passing this activity as
 * its view, and creates an empty HtmlAdapter. setupViews then inflates the list and attaches that
 * adapter, so injectDependencies must run first or reading the lateinit adapter throws. The
 * presenter's consumer hands the built strings to showServiceInfo. Pause, resume and destroy are
 * passed on to each WebView row that currently has a view holder.
 */
package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation

import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import app.binding.ConstraintListBinding
import app.html.HtmlAdapter
import inject.ComponentChecks
import inject.DaggerProviders
import app.di8.ProvideSurfaceFactory
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import app.newtrip.tasks.TripRepositoryFacade
import toolbar.BaseActivity
import javax.inject.Inject

class ServiceInformationActivity : BaseActivity(), ActionBarHost,
    ServiceInformationPresenter.PresenterView {

    /**
     * Marked for injection, but injectDependencies assigns it directly.
     */
    @Inject
    lateinit var presenter: ServiceInformationPresenter

    @Inject
    lateinit var serviceInfoAdapter: HtmlAdapter

    /**
     * Set in setupViews; the adapter, not this binding, receives later list updates.
     */
    lateinit var binding: ConstraintListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_information)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_up)
            setHomeActionContentDescription(R.string.navigate_back)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes this screen instead of navigating to a parent, and returning
            // true consumes the event.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // findViewHolderForAdapterPosition gives null for positions with no laid-out row, and a
        // null recyclerView also skips the row, so only attached WebViews are destroyed.
        serviceInfoAdapter.items.forEachIndexed { index, item ->
            val webView = serviceInfoAdapter.recyclerView?.findViewHolderForAdapterPosition(index)
                    as? HtmlAdapter.HtmlViewHolder ?: return@forEachIndexed
            webView.webView?.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Same lookup as onDestroy, pausing each attached WebView while the activity is in the
        // background.
        serviceInfoAdapter.items.forEachIndexed { index, item ->
            val webView = serviceInfoAdapter.recyclerView?.findViewHolderForAdapterPosition(index)
                    as? HtmlAdapter.HtmlViewHolder ?: return@forEachIndexed
            webView.webView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause so WebViews paused there resume with the activity.
        serviceInfoAdapter.items.forEachIndexed { index, item ->
            val webView = serviceInfoAdapter.recyclerView?.findViewHolderForAdapterPosition(index)
                    as? HtmlAdapter.HtmlViewHolder ?: return@forEachIndexed
            webView.webView?.onResume()
        }
    }

    override fun injectDependencies() {
        // Builds the presenter and adapter from the app component and the activity module
        val appComponent = (application as App).appComponent
        val activityModule = activityModule()
        val viewSurface: ServiceInformationPresenter.PresenterView = this
        val analyticsComponent = appComponent.analyticsComponent()
        ComponentChecks.checkNotNull(analyticsComponent)
        val activity = activityModule.activity
        val loadingStateComponent = ProvideSurfaceFactory.create(activityModule, ActivityProvider(activity))
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time, in the order they were
        // submitted.
        val dispatcherSurface = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val newTripUseCaseFactory = TripRepositoryFacade(
            appComponent.tripRepository(),
            appComponent.locationService(),
            appComponent.executorServiceWrapper(),
            appComponent.remoteConfig(),
            appComponent.appPreferences()
        )
        val resourcesSurface = appComponent.resourceProvider()
        // Passing this activity as the view routes showServiceInfo and showError calls back to it.
        presenter = ServiceInformationPresenter(
            viewSurface,
            analyticsComponent,
            loadingStateComponent,
            dispatcherSurface,
            newTripUseCaseFactory,
            resourcesSurface
        )
        // Starts empty, so the list draws nothing and the lifecycle loops visit zero items until
        // the presenter delivers strings.
        serviceInfoAdapter = HtmlAdapter().apply { items = emptyList() }
    }

    override fun setupViews() {
        // The layout must contain processing_container, or the non-null assertion throws here.
        val activityContainer = findViewById<ViewGroup>(R.id.processing_container)!!
        // Inflating with attachToRoot false returns the list's own root rather than the container,
        // which bind needs; the container's layout params still apply, and addView attaches the
        // root explicitly.
        binding = ConstraintListBinding.bind(
            layoutInflater.inflate(
                R.layout.constraint_list,
                activityContainer,
                false
            ).also(activityContainer::addView)
        )

        super.setupViews()

        // One LinearLayoutManager, vertical by default, drives both the divider orientation and
        // the list, so the two always agree.
        LinearLayoutManager(this).let { layoutManager ->
            DividerItemDecoration(this@ServiceInformationActivity, layoutManager.orientation).apply {
                // If the drawable is missing, the divider keeps DividerItemDecoration's default
                // drawable.
                ContextCompat.getDrawable(this@ServiceInformationActivity, R.drawable.list_divider)
                    ?.also(this::setDrawable)
            }.also { divider ->
                binding.accessibilityInformationRecyclerView.apply {
                    setLayoutManager(layoutManager)
                    adapter = serviceInfoAdapter
                    addItemDecoration(divider)
                }
            }
        }
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun showServiceInfo(items: List<String>) {
        // Replaces the whole list, and notifyDataSetChanged rebinds every row.
        serviceInfoAdapter.items = items
        serviceInfoAdapter.notifyDataSetChanged()
    }

    override fun showError() {
        // Shows only a short toast and leaves any rows already displayed in place.
        android.widget.Toast.makeText(this, R.string.common_error_string, android.widget.Toast.LENGTH_SHORT).show()
    }
}
