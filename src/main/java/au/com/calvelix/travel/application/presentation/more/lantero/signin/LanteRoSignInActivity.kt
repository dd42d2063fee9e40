/*
 * Runs the sign-in form screen and acts as its presenter's view, building the presenter by hand
 * from the app component. initPresenter must run before bindViews. bindViews inflates the form,
 * wires the click handlers and registers one email and one password validator with the presenter.
 * Typed text flows into the presenter's field objects, and the presenter calls back through the
 * view methods to toggle banners, show errors and finish. The screen ends with RESULT_OK, with
 * RESULT_CANCELED plus incomplete sign-in data, or with a separate retry code.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.signin

import android.content.Intent
import android.os.AsyncTask
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationMoreInfoActivity
import com.google.android.material.textfield.TextInputLayout
import app.lantero.signin.LanteRoRepository
import app.binding.FormBinding2
import app.di8.ProvideSurfaceFactory
import app.validation.EmailValidator
import app.validation.PasswordCriteriaField
import app.validation.Validator
import app.functional.ActionAccessibilityDelegate
import app.functional.addTextChangedCallback
import app.functional.createErrorMessageCallbacks as asValidationHost
import app.functional.disableAccessibilityLiveRegion
import app.functional.hide
import app.functional.postAction
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.session.ActionBarHost
import app.signin.callbacks.FetchSignInStateAction
import app.signin.callbacks.SignInStateHandler as KeyboardListener
import app.signin.callbacks.Origin
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.format.ValidatorGroup

class LanteRoSignInActivity : BaseToolbarActivity(), SignInPresenter.SignInView, ActionBarHost {

    /**
     * Assigned in initPresenter rather than filled by injection here. bindViews and every handler
     * read it, so initPresenter must have run before any of them.
     */
    @Inject
    lateinit var presenter: SignInPresenter
    /**
     * Set only in bindViews. Every banner and error method reads it, so calling one of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding2

    override fun providePresenter(): Presenter = presenter

    override fun initPresenter() {
        val appComponent = (application as App).appComponent
        val module = activityModule
        val validatorGroup = ValidatorGroup()
        // The launching intent must carry an Origin under this key. A missing extra gives null,
        // and the non-null cast then throws.
        val origin = intent.getSerializableExtra("OPAL_CONNECT_SIGN_IN_ORIGIN_KEY") as Origin
        val activity = module.activity

        // The activity provider and the analytics object are each created twice in this call. The
        // second analytics argument is the same component call that the repository also receives.
        presenter = SignInPresenter(
            this,
            validatorGroup,
            appComponent.resources(),
            ActivityProvider(activity),
            AccessibilityAnnouncer(activity),
            LanteRoRepository(
                appComponent.cpcRepository(),
                appComponent.cpcDataFormatter(),
                appComponent.remoteConfig(),
                appComponent.eventPublisher(),
                appComponent.analytics(),
                appComponent.accountRepository(),
                appComponent.profileRepository()
            ),
            ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR),
            ProvideSurfaceFactory.create(module, ActivityProvider(activity)),
            PromptPresenter(activity),
            AppNavigator(activity),
            ToolbarController(activity),
            appComponent.analytics(),
            origin
        )
    }

    override fun bindViews() {
        super.bindViews()

        // The form is inflated without attaching it to the root and then added by hand. The !!
        // throws if the frame is absent from the toolbar layout.
        val rootLayout = findViewById<ViewGroup>(R.id.content_frame)
        val scrollView =
            layoutInflater.inflate(R.layout.activity_opal_connect_sign_in, rootLayout, false)
        rootLayout!!.addView(scrollView)

        binding = FormBinding2.bind(scrollView)
        val signInPresenter = presenter

        // Binds the keyboard to a state handler that wraps the same presenter.
        signInPresenter.keyboard.bind(KeyboardListener(signInPresenter))

        // Any banner style other than the info one is shown as the error banner
        val signInView = signInPresenter.view
        // Because of this branch, exactly one banner is shown at startup. The style is only
        // INFO_BLUE or ERROR_RED after this block, whatever value it held before.
        if (signInPresenter.bannerStyle == SignInPresenter.SignInMessageStyle.INFO_BLUE) {
            signInPresenter.bannerStyle = SignInPresenter.SignInMessageStyle.INFO_BLUE
            signInView.showInfoBanner()
        } else {
            signInPresenter.bannerStyle = SignInPresenter.SignInMessageStyle.ERROR_RED
            signInView.showErrorBanner()
        }

        // This runs after binding is set, since the show calls above need the inflated views.
        signInView.setupActionBar()

        binding.lanteRoSignInBtn.setOnSafeClickListener { presenter.attemptSignIn() }

        binding.lanteRoSignInForgotPasswordBtn.setOnSafeClickListener {
            val clickedPresenter = presenter
            clickedPresenter.analytics.trackForgotPasswordClicked()
            // The OK button runs the same FetchSignInStateAction that showPasswordReset invokes
            // directly.
            clickedPresenter.prompts.showAlert(
                R.string.resend_sign_in_prompt_title,
                messageRes = R.string.resend_sign_in_prompt_positive_text,
                positiveAction = FetchSignInStateAction(clickedPresenter),
                positiveButtonRes = R.string.action_ok,
            )
        }

        val forgotPasswordBtn = binding.lanteRoSignInForgotPasswordBtn
        // The accessibility action on the forgot-password button hides the presenter's keyboard.
        ViewCompat.setAccessibilityDelegate(forgotPasswordBtn, ActionAccessibilityDelegate {
            presenter.keyboard.hide()
        })

        binding.snswLanteRoInfoBanner.snswLanteRoInfoBannerLink.setOnSafeClickListener {
            val pr = presenter
            pr.analytics.trackMoreInfoClicked()
            pr.view.openRegistrationMoreInfo()
        }

        // The error banner's link takes the same path as the info banner's link: it is tracked
        // first and then opens the registration info screen.
        binding.snswLanteRoErrorBanner.snswLanteRoErrorMoreInfoLink.setOnSafeClickListener {
            val pr = presenter
            pr.analytics.trackMoreInfoClicked()
            pr.view.openRegistrationMoreInfo()
        }

        bindInputField(
            textInputLayout = binding.lanteRoSignInInputEmail,
            signInField = SignInPresenter.SignInField.EMAIL
        )
        bindInputField(
            textInputLayout = binding.lanteRoSignInInputPassword,
            signInField = SignInPresenter.SignInField.PASSWORD
        )
    }

    /**
     * This method must run after initPresenter, because it stores the new field object on the
     * presenter before any text callback can read it. Email and password take separate paths
     * because their validators are built differently.
     */
    fun bindInputField(textInputLayout: TextInputLayout, signInField: SignInPresenter.SignInField) {
        textInputLayout.disableAccessibilityLiveRegion()

        val fieldPresenter = presenter
        val host = textInputLayout.asValidationHost()
        val viewId = textInputLayout.id
        val stringResources = fieldPresenter.resources
        val validator: Validator<String>
        when (signInField) {
            SignInPresenter.SignInField.EMAIL -> {
                // For email, the view id is set through errorResId after construction. For
                // password, the id is passed into the constructor instead.
                val emailField = EmailValidator(host, stringResources, true)
                validator = emailField
                validator.errorResId = viewId
                fieldPresenter.emailField = emailField
            }

            SignInPresenter.SignInField.PASSWORD -> {
                val passwordField = PasswordCriteriaField(
                    host,
                    stringResources,
                    viewId,
                    PasswordCriteriaField.PasswordCriteria(RequiredFieldValidator)
                )
                validator = passwordField
                fieldPresenter.passwordField = passwordField
            }
        }

        // Each call adds one validator, so calling this twice for the same field would register
        // two.
        fieldPresenter.validatorHelper.addValidator(validator)

        textInputLayout.editText?.addTextChangedCallback { textValue ->
            val updatePresenter = presenter
            // A null text value becomes an empty string before it reaches the field.
            val value = textValue ?: ""
            when (signInField) {
                SignInPresenter.SignInField.EMAIL -> updatePresenter.emailField.setValue(value)
                SignInPresenter.SignInField.PASSWORD -> updatePresenter.passwordField.setValue(value)
            }
        }
    }

    override fun setupActionBar() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        supportActionBar?.setHomeActionContentDescription(R.string.back_button_accessibility_content_description)
    }

    override fun showInfoBanner() {
        binding.snswLanteRoInfoBanner.root.show()
    }

    override fun showErrorBanner() {
        binding.snswLanteRoErrorBanner.root.show()
    }

    /**
     * The message always goes to the password input, whichever field caused it.
     */
    override fun showFieldError(message: String) {
        binding.lanteRoSignInInputPassword.error = message
        binding.lanteRoSignInBtn.postAction()
    }

    override fun clearFieldError() {
        binding.lanteRoSignInInputPassword.error = null
    }

    override fun hideInfoBanner() {
        binding.snswLanteRoInfoBanner.root.hide()
    }

    override fun hideErrorBanner() {
        binding.snswLanteRoErrorBanner.root.hide()
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * 168 is a result code distinct from both RESULT_OK and RESULT_CANCELED.
     */
    override fun finishWithRetry() {
        setResult(168)
        finish()
    }

    override fun finishWithCancel(incompleteSignInData: IncompleteSignInData) {
        // The caller receives the partial sign-in data under this key along with RESULT_CANCELED.
        val bundleIntent = Intent()
            .putExtra("OPAL_CONNECT_SIGN_IN_CANCEL_DATA_KEY", incompleteSignInData)
        setResult(RESULT_CANCELED, bundleIntent)
        finish()
    }

    override fun openRegistrationMoreInfo() {
        startActivity(Intent(this, SnswCpcRegistrationMoreInfoActivity::class.java))
    }

    // The presenter's names for the calls above.
    override fun showIncompleteSignIn(credentials: IncompleteSignInData) = finishWithCancel(credentials)

    override fun showRegisterPrompt() = openRegistrationMoreInfo()

    /**
     * Only shows the info banner and leaves the error banner as it is. showErrorState below, by
     * contrast, swaps the info banner for the error banner.
     */
    override fun showLoginScreen() = showInfoBanner()

    override fun showErrorMessage(message: String) = showFieldError(message)

    override fun showErrorState() {
        hideInfoBanner()
        showErrorBanner()
    }

    /** Back or Up before a sign-in attempt has finished: the user leaves the sign-in screen. */
    override fun hideSignInPrompt() = close()

    override fun dismissSignIn() = close()

    override fun showSignInComplete() = finishWithSuccess()

    override fun showRetryButton() = finishWithRetry()

    override fun clearFieldErrors() = clearFieldError()

    /**
     * Runs the fetch action at once, without the confirmation prompt that the forgot-password
     * button shows.
     */
    override fun showPasswordReset() = FetchSignInStateAction(presenter).invoke()

    override fun hideProgress() {
        progressView?.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up is consumed by returning true and is reported only to the presenter; this branch
            // does not finish the activity.
            android.R.id.home -> {
                presenter.trackSignInView()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The superclass handler is not called, so Back only reaches the presenter and does not finish
     * the activity here.
     */
    override fun onBackPressed() {
        presenter.trackSignInView()
    }
}
