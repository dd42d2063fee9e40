/*
 * Shows reimbursement conditions from a bundled HTML asset in a WebView, with a button that opens
 * the reasons screen. injectPresenter builds the presenter by hand from the reimbursement
 * component, using the optional reimbursement config extra and the required transaction list
 * config extra. setUpViews inflates the page into the toolbar layout's processing container and
 * binds the WebView and the button. The presenter calls back into showConditionHtml, which needs
 * that binding to exist. The WebView follows the activity's pause, resume and destroy. Both the
 * toolbar home button and system back are handed to presenter.onBackClicked.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.condition

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder.CpcReimbursementConfig
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.CpcReimbursementReasonsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import app.binding.WebPageBinding
import app.format.StreamReader
import app.functional.setOnSafeClickListener
import logging.Logger
import mvp.Presenter
import app.cpc.repository.CpcRepository.CpcEligibility
import app.result.CpcRequestReimbursementResultHandler
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.PromptPresenter
import app.lantero.signin.LanteRoRepository as CpcUseCaseFactory
import java.io.IOException
import javax.inject.Inject

class CpcReimbursementConditionActivity : BaseActivity(), ActionBarHost, CpcReimbursementConditionPresenter.ConditionView {
    @Inject
    lateinit var presenter: CpcReimbursementConditionPresenter

    override fun getPresenter(): Presenter = presenter

    /**
     * Read lazily, so a missing extra throws only on first access, which happens in
     * injectPresenter.
     */
    private val cpcTransactionListConfig: CpcTransactionListConfig by lazy {
        intent?.getParcelableExtra<CpcTransactionListConfig>(EXTRA_CPC_TRANSACTION_LIST_CONFIG)
            ?: error("CpcTransactionListConfig was not provided")
    }
    /**
     * Assigned only on the success path of setUpViews, so any use before that, or after a failed
     * lookup, throws.
     */
    private lateinit var binding: WebPageBinding

    companion object {
        /**
         * The same key is used to read this config here and to pass it on to the reasons screen.
         */
        private const val EXTRA_CPC_TRANSACTION_LIST_CONFIG = "EXTRA_CPC_TRANSACTION_LIST_CONFIG"
        private const val EXTRA_CPC_REIMBURSEMENT_CONFIG = "EXTRA_CPC_REIMBURSEMENT_CONFIG"
    }

    override fun showConditionHtml() {
        binding.webView.apply {
            try {
                // If the asset cannot be opened or read, the IOException is only logged and the
                // WebView stays empty.
                val html = StreamReader.readToString(resources.assets.open("cpc_reimbursement_condition.html"))
                // The asset base URL lets relative paths inside the HTML resolve to files in the
                // app's assets.
                loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "")
            } catch (e: IOException) {
                Logger.e(e)
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The WebView pauses before the activity, and on resume it restarts after the activity,
        // mirroring this order.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun injectPresenter() {
        // May be null; the state holder is built with whatever is present.
        val config: CpcReimbursementConfig? =
            intent?.getParcelableExtra<CpcReimbursementConfig>(EXTRA_CPC_REIMBURSEMENT_CONFIG)
        val appComponent = application as App
        val cpcRequestReimbursementScreenComponent =
            appComponent.getReimbursementComponent(CpcRequestReimbursementStateHolder(config))
        val transactionListConfig = cpcTransactionListConfig
        val activity = getActivityModule().activity
        // Build the presenter from the reimbursement component's dependencies
        val componentImpl = cpcRequestReimbursementScreenComponent
        // The router wraps this activity and the shared reimbursement state; the button handler
        // uses its activity to start the next screen, and back uses it to end the flow.
        val router = CpcRequestReimbursementResultHandler(activity, componentImpl.state)
        val mainComponent = cpcRequestReimbursementScreenComponent.appComponent
        val analyticsComponent = mainComponent.analyticsComponentProvider.get()
        val promptsComponent = PromptPresenter(activity)
        val cpcRepository = mainComponent.cpcRepositoryProvider.get()
        val cpcDataFormatter = mainComponent.cpcDataFormatter()
        val cardRepository = mainComponent.lorvaRioRepositoryProvider.get()
        val remoteConfig = mainComponent.remoteConfigProvider.get()
        // A second instance from the same provider feeds the use case factory; whether it is the
        // same object depends on the provider's scope.
        val useCaseAnalyticsComponent = mainComponent.analyticsComponentProvider.get()
        val eventObserver = mainComponent.eventObserver()
        val authRepository = mainComponent.authRepositoryProvider.get()
        val cpcUseCaseFactory = CpcUseCaseFactory(
            cpcRepository,
            cpcDataFormatter,
            remoteConfig,
            eventObserver,
            useCaseAnalyticsComponent,
            cardRepository,
            authRepository
        )
        // The presenter field is assigned directly here rather than through injection.
        presenter = CpcReimbursementConditionPresenter(
            this,
            router,
            analyticsComponent,
            componentImpl.state,
            promptsComponent,
            transactionListConfig,
            cpcUseCaseFactory
        )
    }

    override fun setUpViews() {
        super.setUpViews()
        // Throws at once if the current layout has no processing container.
        val stubView: ViewGroup = findViewById<ViewGroup>(R.id.processing_container)!!
        // Inflated with attachToRoot false so the parent's layout params apply, then added by hand
        // on the next line.
        val view = layoutInflater.inflate(R.layout.activity_cpc_reimbursement_condition, stubView, false)
        stubView.addView(view)
        // Bind the inflated views, reporting the first one that is missing
        var missingId = R.id.web_view
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
        if (webView != null) {
            missingId = R.id.cpc_reimbursement_condition_button
            val button = ViewBindings.findChildViewById<Button>(view, R.id.cpc_reimbursement_condition_button)
            if (button != null) {
                // The root of the inflated layout must be a NestedScrollView, or this cast fails.
                binding = WebPageBinding(view as NestedScrollView, webView, button)

                // Opens the reasons screen with the presenter's transaction list config, then logs
                // the proceed step with the current eligibility flag.
                binding.button.setOnSafeClickListener {
                    val conditionPresenter = presenter
                    val router = conditionPresenter.router
                    val transactionListConfig = conditionPresenter.cpcTransactionListConfig
                    val previousActivity = router.activity
                    val intent = Intent(previousActivity, CpcReimbursementReasonsActivity::class.java)
                    intent.putExtra(EXTRA_CPC_TRANSACTION_LIST_CONFIG, transactionListConfig)
                    previousActivity.startActivity(intent)
                    val eligible = CpcEligibility.isEnabled(conditionPresenter.cpcUseCaseFactory.cpcRepository)
                    conditionPresenter.analyticsComponent.logReimbursementStep1Proceed(eligible)
                }
                // Returning here skips the missing-view error below.
                return
            }
        }
        // Reached only when a lookup returned null; missingId then names the view that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_base_toolbar)
        super.onCreate(savedInstanceState)
        // If there is no action bar, the icon and its description are not set.
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.information_button_app_top_bar_options)
            setHomeActionContentDescription(R.string.information_button_app_top_bar_options_2)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home is consumed here, so the default up navigation never runs; the presenter
            // decides whether to leave.
            android.R.id.home -> {
                presenter.onBackClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is not called, so back never finishes the activity directly.
     */
    override fun onBackPressed() {
        presenter.onBackClicked()
    }
}
