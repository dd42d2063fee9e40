/*
 * Hosts a WebView that shows the external service feedback page and acts as the view for
 * FeedbackOpalServicePresenter. initViews reads presenter, so injectDependencies must already have
 * built it by hand. Page scripts call onData through the "android" interface, and
 * FeedbackWebSurface posts each value to the presenter on the main thread. evaluateScript sends a
 * script's result back into that same onData. Both Back and the toolbar Up arrow ask for
 * confirmation before leaving.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.opalservice

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.success.FeedbackSuccessActivity
import mvp.Presenter
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import databinding.FeedbackOpalServiceBinding
import java.util.concurrent.Executor
import javax.inject.Inject
import app.di8.ProvideSurfaceFactory
import app.navigation.ActivityProvider
import toolbar.BaseActivity
import app.navigation.ActivityTaskDispatcher
import app.billing.DialogHelper
import web.CancelButtonListener
import web.WebPresenter
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class FeedbackOpalServiceActivity : BaseActivity(),
    FeedbackOpalServicePresenter.FeedbackOpalServiceView {

    @Inject
    lateinit var presenter: FeedbackOpalServicePresenter
    private lateinit var webPresenter: WebPresenter
    private lateinit var webView: WebView

    private lateinit var binding: FeedbackOpalServiceBinding

    /**
     * The activity itself, returned by getContext.
     */
    val activity = this

    override fun hideWebView() {
        webView.visibility = View.GONE
    }

    override fun showWebView() {
        webView.visibility = View.VISIBLE
    }

    override fun openSuccessScreen() {
        startActivity(Intent(this, FeedbackSuccessActivity::class.java))
    }

    /**
     * Wraps the script as the argument to android.onData. For example, "document.title" runs as
     * javascript:android.onData(document.title), and its value comes back through onData below.
     */
    override fun evaluateScript(javascriptFunction: String) {
        postJavascript("javascript:android.onData($javascriptFunction)")
    }

    override fun getWebPresenter(): WebPresenter = webPresenter

    override fun getWebView(): WebView = webView

    override fun getContext(): Context = activity

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun getBasePresenter(): Presenter = presenter

    /**
     * Every value taken from appComponent except resourcesSurface is null-checked, so a missing
     * binding fails here rather than inside the presenter.
     */
    override fun injectDependencies() {
        // Builds the presenter's dependency graph by hand from the app component
        val appComponent = (application as App).getAppComponent()
        val module = OpalServiceState()
        module.service = this
        val activityModule = getActivityModule()
        // The view surface comes from OpalServiceProvider over an OpalServiceState whose service
        // is this activity. The cast requires that result to implement FeedbackOpalServiceView.
        val viewSurface = DoubleCheck.provider(OpalServiceProvider(module))
            .get() as FeedbackOpalServicePresenter.FeedbackOpalServiceView
        val feedbackRepository = appComponent.feedbackRepository()
        Preconditions.checkNotNull(feedbackRepository)
        val addressLookup = appComponent.addressLookup()
        Preconditions.checkNotNull(addressLookup)
        val appPreferences = appComponent.appPreferences()
        Preconditions.checkNotNull(appPreferences)
        val authRepository = appComponent.authRepository()
        Preconditions.checkNotNull(authRepository)
        val stringSupplier = appComponent.stringSupplier()
        Preconditions.checkNotNull(stringSupplier)
        val appServices = appComponent.appServices()
        Preconditions.checkNotNull(appServices)
        val useCaseFactory = DialogHelper(
            feedbackRepository,
            addressLookup,
            appPreferences,
            authRepository,
            stringSupplier,
            appServices
        )
        // The dispatcher is given AsyncTask's serial executor, so work submitted through it runs
        // one task at a time.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val hostActivity = activityModule.activity
        val dispatcherSurface = ActivityTaskDispatcher(hostActivity, executor)
        val analyticsComponent = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
        val resourcesSurface = appComponent.resourcesSurface()
        val feedbackNavigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(feedbackNavigator)
        val loadingStateComponent =
            ProvideSurfaceFactory.create(activityModule, ActivityProvider(hostActivity))
        val accessibilityComponent = AccessibilityComponent(hostActivity)
        // The presenter reads the user settings and the last feedback in its property
        // initializers, so both must be available before this constructor call.
        presenter = FeedbackOpalServicePresenter(
            viewSurface,
            useCaseFactory,
            dispatcherSurface,
            analyticsComponent,
            resourcesSurface,
            feedbackNavigator,
            loadingStateComponent,
            accessibilityComponent
        )
    }

    /**
     * Inflates the content into processing_container by hand and builds the binding from it; a
     * missing webview id throws with the resource name.
     */
    override fun initViews() {
        val group = findViewById<ViewGroup>(R.id.processing_container)
        val view = layoutInflater.inflate(R.layout.activity_feedback_opal_service, group, false)
        // Throws if processing_container is not in the current layout.
        group!!.addView(view)
        val opalServiceWebview = ViewBindings.findChildViewById<WebView>(view, R.id.opal_service_webview)
        if (opalServiceWebview == null) {
            val resourceName = view.resources.getResourceName(R.id.opal_service_webview)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = FeedbackOpalServiceBinding(view as ConstraintLayout, opalServiceWebview)
        super.initViews()
        webView = binding.opalServiceWebview
        // webPresenter must be set before the WebView client or a page script can call
        // getWebPresenter.
        webPresenter = presenter

        webView.settings.builtInZoomControls = true
        webView.settings.javaScriptEnabled = true
        // Exposes this activity to page scripts as the "android" object; only methods marked
        // @JavascriptInterface, such as onData, can be called.
        webView.addJavascriptInterface(this, "android")
        webView.webViewClient = OpalServiceWebViewClient(this)
        webView.setInitialScale(100)
        webView.settings.displayZoomControls = false
    }

    fun postJavascript(javascript: String) {
        // Posting to the main looper keeps loadUrl on the main thread, whatever thread calls this.
        Handler(getContext().mainLooper).post { webView.loadUrl(javascript) }
    }

    /**
     * Only the positive button runs the normal back handling; the negative button is handled by
     * CancelButtonListener.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(R.string.feedback_opal_service_title)
            .setMessage(R.string.feedback_opal_service_message)
            .setPositiveButton(R.string.feedback_opal_service_positive_button) { _, _ -> super.onBackPressed() }
            .setNegativeButton(R.string.feedback_opal_service_negative_button, CancelButtonListener())
            .show()
    }

    /**
     * Redeclared with the annotation so the bridge can call it on this class. The body is the
     * interface default, which posts the value to getWebPresenter().onData on the main thread.
     */
    @JavascriptInterface
    override fun onData(value: String) =
        super<FeedbackOpalServicePresenter.FeedbackOpalServiceView>.onData(value)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow uses the same confirmation dialog as Back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
