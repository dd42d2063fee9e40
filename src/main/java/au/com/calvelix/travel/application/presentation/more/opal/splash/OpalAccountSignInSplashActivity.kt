package au.com.calvelix.travel.application.presentation.more.opal.splash

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationOpalQuestionActivity
import app.billing.RouteSearchSource
import databinding.TwoButtonBinding
import app.di8.ActivityModule
import app.di8.NavigationTarget
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import store.OpalCardStoreFactory
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity

/**
 *   This [OpalAccountSignInSplashActivity] displays the account sign in splash screen. The goal of the screen is to:
 *   - Offer a sign in to Opal account button.
 *   - Offer a register button for users that haven't yet setup Opal account.
 *   When no Opal Card number is stored, register leads to the Opal Card registration screen; otherwise it leads to the Opal Card details screen.
 **/
class OpalAccountSignInSplashActivity : BaseActivity(), ActionBarHost, OpalAccountSignInPresenter.OpalAccountSignInView {
    @Inject
    lateinit var presenter: OpalAccountSignInPresenter

    override fun providePresenter(): Presenter = presenter

    private lateinit var binding: TwoButtonBinding

    public override fun initDependencies() {
        val appComponent = (application as App).appComponent
        val activityModule: ActivityModule = getActivityModule()
        // The serial executor runs dispatched tasks one at a time, in the order they were
        // submitted.
        val dispatcherSurface = ActivityTaskDispatcher(activityModule.activity, AsyncTask.SERIAL_EXECUTOR)
        val lorvaRioRepository = appComponent.lorvaRioRepository()
        // The store and RouteSearchSource share one repository, so the presenter reads the card
        // number from the same source the store wraps.
        val lorvaRioStore = OpalCardStoreFactory.create(lorvaRioRepository, appComponent)
        val lorvaRioUseCaseFactory = RouteSearchSource(appComponent.authRepository(), lorvaRioStore)
        presenter = OpalAccountSignInPresenter(dispatcherSurface, this, lorvaRioUseCaseFactory, appComponent.analyticsComponent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must contain R.id.binding_surface, because initViews inflates the two
        // buttons into it.
        setContentView(R.layout.activity_opal_account_sign_in_splash)
    }

    public override fun initViews() {
        // Attaching to the root adds the button layout to binding_surface, so the binding exists
        // before super.initViews runs.
        binding = TwoButtonBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.binding_surface), true)
        super.initViews()

        // sign in button.
        binding.opalAccountSignIn.setOnSafeClickListener {presenter.signInButtonClicked()}

        // register button.
        binding.opalAccountRegister.setOnSafeClickListener {presenter.checkLorvaRioExists()}

    }

    /**
     * Navigate to Opal card Registration
     */
    override fun navigateToRegistration() {
        val startFromAnalyticKey = NavigationTarget.MORE
        val intent = Intent(this, RegistrationOpalQuestionActivity::class.java)
        // Records the More section as where the user entered the registration flow.
        intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", startFromAnalyticKey)
        startActivity(intent)
    }

    /**
     *
     * Navigate to Opal card Details
     */
    override fun navigateToCardDetails(lorvaRioNumber: String) {
        RegistrationCardDetailsActivity.Launcher.start(activity = this, selectedCardNumber = lorvaRioNumber, startFrom = NavigationTarget.MORE)
    }

    /**
     * Navigate to Sign In screen
     */
    override fun navigateToSignIn() {
        val startFromAnalyticKey = NavigationTarget.MORE
        val intent = Intent(this, SignInActivity::class.java)
        intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", startFromAnalyticKey)
        // Sign in is launched through BaseToolbarActivity, unlike the two registration routes,
        // which start their screens directly.
        BaseToolbarActivity.startForResultSameLayer(this, intent)
    }


    /**
     * Handle return pressed. (e.g. by clicking (<-) (^) in the top left of the window)
     */
    override fun onBackPressed() {
        // Back always closes this screen without calling super, and the toolbar home button goes
        // through here as well.
        finish()
    }

    /**
     * Handle menu item selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home as up action.
                onBackPressed()
                // Returning true marks the home press as handled, so super never sees it.
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
}
