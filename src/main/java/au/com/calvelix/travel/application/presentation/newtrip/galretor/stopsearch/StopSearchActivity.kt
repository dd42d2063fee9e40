/*
 * Hosts a stop search screen that wires a lazily built injection component and a presenter to
 * three child views: a toolbar whose text changes start searches, a landing view, and a result
 * view. The presenter drives which view is visible through the View methods, while each child view
 * also receives its own injection from the same component. onCreate sets the base layout, enables
 * back, sets up the views and then performs injection. Both back presses and the toolbar home
 * button go to presenter.back(), and close() finishes the activity.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch

import android.os.Bundle
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout
import au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.landing.StopSearchLandingView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.result.StopSearchResultView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.toolbar.StopSearchToolbarView
import toolbar.BaseActivity
import app.di8.ActivityModule
import app.functional.hide
import app.functional.show
import travelkit.mobile.client.core.application.presentation.newtrip.galretor.stopsearch.StopSearchComponent
import travelkit.mobile.client.core.application.presentation.newtrip.galretor.stopsearch.StopSearchDirection
import travelkit.mobile.client.core.application.presentation.newtrip.galretor.stopsearch.StopSearchModule
import travelkit.mobile.client.core.application.presentation.newtrip.galretor.stopsearch.StopSearchPresenter
import travelkit.mobile.client.core.framework.presenter.ScreenPresenter
import javax.inject.Inject

class StopSearchActivity : BaseActivity(), StopSearchPresenter.View {

    @Inject
    lateinit var presenter: StopSearchPresenter

    /**
     * Built on first access. A true "IS_ORIGIN_KEY" extra selects FROM; a false or missing extra,
     * or a null intent, selects TO. Each setup method below skips its child view's injection when
     * this is null.
     */
    val component: StopSearchComponent? by lazy {
        ((this.application) as App)
            .appComponent()
            .stopSearchBuilder()
            .module(
                StopSearchModule(
                    if (intent?.getBooleanExtra("IS_ORIGIN_KEY", false) == true) StopSearchDirection.FROM else StopSearchDirection.TO
                )
            )
            .activity(this)
            .activityModule(ActivityModule(this))
            .build()
    }

    override fun providePresenter(): ScreenPresenter? = presenter

    override fun injectActivity() {
        // This fills the lateinit presenter, so reading presenter before it runs throws
        // UninitializedPropertyAccessException.
        component?.inject(this)
    }

    override fun inflateContent() {
        // Inflates into the layout_content frame, which only exists after
        // setContentView(R.layout.activity_base) in onCreate.
        layoutInflater.inflate(
            R.layout.activity_departure_board_stop_search,
            findViewById<CustomInsetsFrameLayout>(R.id.layout_content)
        )
        super.inflateContent()
    }

    /**
     * The default back behaviour is replaced, so the screen only closes when the presenter calls
     * close().
     */
    override fun onBackPressed() = presenter.back()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        enableBack(true)
        setupViews()
        performInjection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.back()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
    override fun setupToolbar() {
        findViewById<StopSearchToolbarView>(R.id.stop_search_toolbar)
            .apply {
                // The toolbar is injected from its own builder and keeps its own presenter; only
                // the text callback reaches the activity's presenter.
                component?.let { inject(it.toolbarBuilder()) }

                // The view has its own presenter, so the activity's one is named explicitly
                setOnTextChangeCallback { this@StopSearchActivity.presenter.search(it) }
            }.also {
                // Once the toolbar is the action bar, taps on its home button arrive in
                // onOptionsItemSelected as android.R.id.home.
                setSupportActionBar(it)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeButtonEnabled(true)
                    setHomeActionContentDescription(R.string.accessibility_btn_back)
                }
            }
    }

    override fun setupLandingView(filterStop: GalreTorStop?) {
        findViewById<StopSearchLandingView>(R.id.stop_search_landing)
            .apply {
                component?.let {
                    // The landing view shares the activity presenter's schedulers and receives
                    // filterStop, which may be null.
                    inject(it.landingBuilder().schedulers(this@StopSearchActivity.presenter.schedulers), filterStop)
                }

                // Saved-location clicks here and result clicks in setupResultView both end in the
                // same onLocationSelected.
                setSavedLocationClickedCallback(this@StopSearchActivity.presenter::onLocationSelected)
            }
    }

    override fun showLandingView() =
        findViewById<StopSearchLandingView>(R.id.stop_search_landing).show()

    override fun showProgress() =
        findViewById<ProgressBar>(R.id.stop_search_progress).show()

    override fun showSearchResultView() =
        findViewById<StopSearchResultView>(R.id.stop_search_result).show()

    override fun setupResultView() {
        findViewById<StopSearchResultView>(R.id.stop_search_result)
            .apply {
                component?.let {
                    inject(it.resultBuilder().schedulers(this@StopSearchActivity.presenter.schedulers))
                }

                setSearchResultClickedCallback(this@StopSearchActivity.presenter::onLocationSelected)
            }
    }

    override fun hideLandingView() =
        findViewById<StopSearchLandingView>(R.id.stop_search_landing).hide()

    override fun close() = finish()

    override fun hideProgress() =
        findViewById<ProgressBar>(R.id.stop_search_progress).hide()

    override fun search(
        query: String,
        excludedIds: List<String>,
        preSearchAction: (() -> Unit)?,
        postSearchAction: (() -> Unit)?
    ) {
        // The query runs on the result view's own presenter; this activity only passes the query,
        // the excluded ids and the optional before and after actions through.
        findViewById<StopSearchResultView>(R.id.stop_search_result)
            .presenter
            .search(query, excludedIds, preSearchAction, postSearchAction)
    }

    override fun detachPresenter() {
        // Only the result view's presenter is detached here; the activity's presenter is left
        // untouched.
        findViewById<StopSearchResultView>(R.id.stop_search_result)
            .presenter
            .detach()
    }

    override fun hideSearchResultView() =
        findViewById<StopSearchResultView>(R.id.stop_search_result).hide()

    override fun hideSearchErrors() {
        findViewById<StopSearchResultView>(R.id.stop_search_result)
            .apply {
                // Hides the error text and the result list inside the result view, leaving the
                // result view's own visibility unchanged.
                findViewById<TextView>(R.id.stop_search_result_error).hide()
                findViewById<RecyclerView>(R.id.stop_search_result_list).hide()
            }
    }
}
