/*
 * Hosts the user-check screen. It builds its UserCheckPresenter by hand from app-component
 * dependencies and passes itself as the view. bindViews inflates a loading layout into root_view
 * and wraps its frame and progress bar in a LoadingBinding. The presenter's view callbacks then
 * use that binding to switch between the progress bar and content, and to set titles and the close
 * icon. Both the back button and the home item simply finish the activity.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.usercheck

import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import toolbar.BaseActivity
import app.lantero.signin.LanteRoRepository
import app.binding.LoadingBinding
import app.lantero.di.ActivityProvider
import app.functional.hide
import app.functional.show
import app.session.ActionBarHost
import app.di8.ActivityComponents as ActivityComponent
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import javax.inject.Inject
import dagger.internal.Preconditions

class LanteRoUserCheckActivity : BaseActivity(), ActionBarHost, UserCheckPresenter.UserCheckView {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    @Inject
    lateinit var presenter: UserCheckPresenter

    /**
     * Lateinit, assigned only in bindViews, so any view callback that runs before bindViews
     * throws.
     */
    private lateinit var binding: LoadingBinding

    override fun providePresenter(): Presenter = presenter

    /**
     * providePresenter returns the lateinit presenter, so it throws if called before this method
     * has run.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val activityComponent: ActivityComponent = getActivityModule()
        val activity = activityComponent.activity
        // SERIAL_EXECUTOR runs the tasks handed to this dispatcher one at a time, in submission
        // order.
        val taskDispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val accessibilityAnnouncer = AccessibilityAnnouncer(activity)
        val analyticsComponent = appComponent.analyticsComponent()
        // Each checkNotNull throws a NullPointerException at once if the component returns null,
        // instead of failing later inside the repository.
        Preconditions.checkNotNull(analyticsComponent)
        val cpcRepository = appComponent.cpcRepository()
        Preconditions.checkNotNull(cpcRepository)
        val cpcDataFormatter = appComponent.cpcDataFormatter()
        Preconditions.checkNotNull(cpcDataFormatter)
        val featureConfigRepository = appComponent.featureConfigRepository()
        Preconditions.checkNotNull(featureConfigRepository)
        val eventGateway = appComponent.eventGateway()
        Preconditions.checkNotNull(eventGateway)
        val analyticsTracker = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsTracker)
        val lorvaRioRepository = appComponent.getAccountRepository()
        Preconditions.checkNotNull(lorvaRioRepository)
        val authenticationRepository = appComponent.getProfileRepository()
        Preconditions.checkNotNull(authenticationRepository)
        // The repository is built from seven app-level dependencies, passed in this order.
        val lanteRoRepository = LanteRoRepository(
            cpcRepository,
            cpcDataFormatter,
            featureConfigRepository,
            eventGateway,
            analyticsTracker,
            lorvaRioRepository,
            authenticationRepository
        )
        val promptPresenter = PromptPresenter(activity)
        val resourceProvider = appComponent.resourceProvider()
        Preconditions.checkNotNullFromProvides(activity)
        val activityProvider = ActivityProvider(activity)

        // Passing this makes the activity the presenter's UserCheckView.
        presenter = UserCheckPresenter(
            taskDispatcher,
            accessibilityAnnouncer,
            analyticsComponent,
            lanteRoRepository,
            promptPresenter,
            resourceProvider,
            activityProvider,
            this
        )
    }

    override fun bindViews() {
        val rootView = findViewById<ViewGroup>(R.id.root_view)
        val dataView = layoutInflater.inflate(R.layout.view_loading_with_toolbar, rootView, false)
        // The !! throws if root_view is absent, so the content view holding it must already be set
        // when bindViews runs.
        rootView!!.addView(dataView)
        // Tracks which required child view is looked up, for the error message below
        var missingId = R.id.content_frame
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(dataView, R.id.content_frame)
        if (frameLayout != null) {
            // missingId is updated before each lookup, so the error names the first absent view;
            // for example, if content_frame exists but progress_bar does not, the message names
            // progress_bar.
            missingId = R.id.progress_bar
            val progressView = ViewBindings.findChildViewById<ProgressBar>(dataView, R.id.progress_bar)
            if (progressView != null) {
                // The cast throws ClassCastException if the inflated layout's root is not a
                // ConstraintLayout.
                binding = LoadingBinding(dataView as ConstraintLayout, frameLayout, progressView)
                // `binding` is assigned before super.bindViews(), so anything that call
                // triggers can already use it.
                super.bindViews()
                return
            }
        }
        val resourceName = dataView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies the layout that contains the root_view container bindViews adds into.
        setContentView(R.layout.loading_presentation)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Finishes directly without calling super, so back always closes this screen.
        finish()
    }

    override fun showError() {
        // Only hides the progress bar; the content frame is left as it was.
        binding.progressBar.hide()
    }

    override fun showLoading() {
        binding.progressBar.show()
    }

    override fun hideLoading() {
        // Switches to the sign-in title, sets a close icon and label on the up button, and reveals
        // the content frame; the progress bar is not hidden here.
        setTitle(getString(R.string.activity_title_opal_connect_sign_in))
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.close_button_session)
        actionBar?.setHomeActionContentDescription(R.string.close)
        binding.contentFrame.show()
    }

    override fun hidePrompt() {
        // Only changes the title; no view visibility changes.
        setTitle(getString(R.string.activity_title_payg_user_check))
    }
}
