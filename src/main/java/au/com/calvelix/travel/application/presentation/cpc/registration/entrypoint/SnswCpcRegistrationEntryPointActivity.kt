/*
 * Runs the entry screen of a card registration flow. It injects a presenter through a lazily built
 * component, inflates the progress_scroll layout into the root view, and wires four views to
 * analytics logging plus navigation. The sign-in button starts LanteRoSignInActivity for a result
 * with request code 616, and onActivityResult then branches on presenter.state.flowType to
 * continue card enrolment or open transaction history. Another view opens a BribeMexFragment sheet
 * whose callback starts a web-UI sign-in, and onSuccess and onFailure swap a progress bar with the
 * content layout. Both back and the toolbar home item go to presenter.onCloseRequested.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import au.com.calvelix.travel.application.domain.snswlogin.SnswFirstNameLastNameActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.more.lantero.signin.LanteRoSignInActivity
import mvp.Presenter
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.binding.ProgressScrollBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.di7.CpcRegistrationComponent
import app.session.ActionBarHost
import app.signin.callbacks.Origin
import app.bribemex.BribeMexFragment
import toolbar.BaseToolbarActivity
import javax.inject.Inject

/**
 * The entrypoint activity for the CPC registration flow.
 */
class SnswCpcRegistrationEntryPointActivity : BaseToolbarActivity(), ActionBarHost,
    CpcRegistrationFlowPresenter.FlowView {

    /**
     * Assigned only in setUpViews, so onSuccess or onFailure called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressScrollBinding

    @Inject
    lateinit var presenter: CpcRegistrationFlowPresenter

    /**
     * Built on first access, normally from injectComponent; the cast throws ClassCastException if
     * the application object is not App.
     */
    private val component: CpcRegistrationComponent by lazy {
        val tripSearchSubcomponent = App.getTripSearchSubcomponent(application as App)
        val activityModule = getActivityModule()
        CpcRegistrationComponent(
            tripSearchSubcomponent.appComponent,
            tripSearchSubcomponent,
            activityModule,
            this
        )
    }

    /**
     * The sheet is created on the first showAccountExists and reused afterwards, and its origin is
     * fixed to HOME whatever the flow type is.
     */
    private val bribeMex by lazy {
        val builder = component.builder()
        val origin = Origin.HOME
        val sheet = BribeMexFragment()
        sheet.origin = origin
        sheet.builder = builder
        sheet
    }

    override fun getBasePresenter(): Presenter {
        return presenter
    }

    override fun injectComponent() {
        component.inject(this)
    }

    override fun setUpViews() {
        super.setUpViews()
        // Inflating with attachToRoot false returns the child itself, which is then added by hand
        // and bound; binding the root instead would look up the wrong view tree.
        val root = findViewById<ViewGroup>(R.id.root)!!
        val child = layoutInflater.inflate(R.layout.progress_scroll, root, false)
        root.addView(child)
        binding = ProgressScrollBinding.bind(child)
        binding.firstView.setOnSafeClickListener {
            presenter.analyticsComponent.logLearnMoreFromDetails()
            val context: Context = presenter.cpcRegistrationRouter.activity
            context.startActivity(Intent(context, SnswCpcRegistrationMoreInfoActivity::class.java))
        }
        binding.secondButton.setOnSafeClickListener {
            presenter.analyticsComponent.logSetUpNowCtp()
            val activity: Activity = presenter.cpcRegistrationRouter.activity
            activity.startActivity(Intent(activity, CpcRegistrationPersonalDetailsActivity::class.java))
        }
        binding.thirdButton.setOnSafeClickListener {
            presenter.analyticsComponent.logSetUpFlowSignIn()
            // Only the travel-activity link flow maps to TRAVEL_ACTIVITY; LINK_CARD_HOME and every
            // other flow type fall back to HOME.
            val origin = when (presenter.state.flowType) {
                CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY -> Origin.TRAVEL_ACTIVITY
                CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME -> Origin.HOME
                else -> Origin.HOME
            }
            val activity: Activity = presenter.cpcRegistrationRouter.activity
            val intent = Intent(activity, LanteRoSignInActivity::class.java)
            // The origin travels as an extra under this key for the sign-in screen to read.
            intent.putExtra("OPAL_CONNECT_SIGN_IN_ORIGIN_KEY", origin)
            // Result is handled in onActivityResult under the same request code
            activity.startActivityForResult(intent, 616)
        }
        binding.firstButton.setOnSafeClickListener {
            presenter.analyticsComponent.logRenreToTapped()
            presenter.viewSurface.showAccountExists()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 616 is handled here; other request codes are left to the superclass call
        // above.
        when (requestCode) {
            // LanteRo sign in request
            616 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val flowTypes = listOf(
                            CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME,
                            CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY
                        )
                        // On success, the two link-card flows record REGISTRATION_SIGNED_IN as the
                        // sign-in origin and start card token enrolment, while any other flow type
                        // goes straight to transaction history.
                        if (flowTypes.contains(presenter.state.flowType)) {
                            presenter.trackEvent(mapOf("step_4" to "success_lansaria_login"))
                            presenter.state.signInOrigin = CpcRegistrationState.CpcSignInOrigin.REGISTRATION_SIGNED_IN
                            presenter.cpcRegistrationRouter.startCardTokenEnrolment()
                        } else {
                            presenter.cpcRegistrationRouter.navigateToTransactionsHistory(true)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        // When the result Intent or the extra is missing, this is null, and the
                        // null is passed on to the router together with the current flow type.
                        val incompleteSignInData =
                            data?.getParcelableExtra<IncompleteSignInData?>("OPAL_CONNECT_SIGN_IN_CANCEL_DATA_KEY")
                        presenter.cpcRegistrationRouter.handleIncompleteSignIn(
                            incompleteSignInData,
                            presenter.state.flowType,
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCancel() {
        // Cancelling opens the first/last name screen, tagged with the event name "ctp".
        val intent = Intent(this, SnswFirstNameLastNameActivity::class.java);
        intent.putExtra("EVENT_NAME", "ctp");
        startActivity(intent)
    }

    override fun onBackPressed() {
        presenter.onCloseRequested()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing key reads as false, so an intent without this extra does nothing beyond the
        // superclass handling.
        intent.extras?.run {
            if (getBoolean("EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN")) {
                presenter.analyticsComponent.logLanteRoSignedOutSignIn()
                CpcRegistrationNavigator.startLanteRoSignIn(presenter.cpcRegistrationRouter)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onCloseRequested()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showAccountExists() {
        // The sheet receives a function reference and calls it with a boolean that becomes the
        // presenter's analyticsFlag.
        bribeMex.showSnswBribeMex(supportFragmentManager, ::openSnswLoginWebView)
    }

    private fun openSnswLoginWebView(analyticsFlag: Boolean) {
        // The flag is stored on the presenter before sign-in starts, so it is already set when the
        // success or error handler runs.
        presenter.analyticsFlag = analyticsFlag
        val loginManager = presenter.cpcUseCaseFactory.cpcRepository
        val onDone = presenter.successHandler
        val onError = presenter.errorHandler
        loginManager.signInWithWebUi(this, onDone, onError)
    }

    /**
     * While work is in progress, the content is hidden behind the progress bar, and onFailure
     * restores the content view.
     */
    override fun onSuccess() {
        binding.progressBar.show()
        binding.constraintLayout.hide()
    }

    override fun onFailure() {
        binding.progressBar.hide()
        binding.constraintLayout.show()
    }
}
