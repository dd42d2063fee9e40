/*
 * Runs the login-details step of registration, where the user enters a username, picks a security
 * question and answer, types a password, its confirmation and a PIN of at most four digits, and
 * sets a consent checkbox. The activity builds its RegisterPresenter by hand, inflates the form
 * into the container layout set in onCreate, and connects each input to the presenter through text
 * watchers, focus listeners and field objects added to the presenter's formHelper. The presenter
 * calls back through the RegisterView overrides to show errors, dialogs and accessibility text, to
 * set checkboxes, and to open the terms, privacy policy or entitlement screens. The lateinit
 * binding and presenter must be set before those callbacks run.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.billing.OpalAccountService as AccountCoordinator
import app.billing.RouteSearchSource as AccountService
import app.billing.FirebaseConfigHolder as CardStore
import app.binding.InputFormBinding2
import modules.ActivityModuleFactories as DialogHostFactory
import app.di8.SurfaceFactory as SessionManagerFactory
import app.launcher.SessionProviders as CardCacheFactory
import app.launcher.ConfigProviders as ConfigStoreFactory
import app.format.StringListAdapter
import app.format.ValidatorGroup
import app.analytics3.AccessibilityAnnouncer as ActivityLauncher
import app.analytics3.ToolbarController as PermissionChecker
import mvp.BasePresenter
import app.navigation.AppNavigator as ActivityResources
import app.navigation.ActivityProvider as DialogController
import app.navigation.ActivityTaskDispatcher as TaskRunner
import app.onboarding.handlers.ToggleMarketingClickListener as CheckboxRowClickListener
import app.onboarding.handlers.FieldFocusChangeListener
import app.onboarding.handlers.LoginDetailsDismissAction
import app.onboarding.handlers.LoginDetailsDismissListener
import app.onboarding.handlers.LoginField
import app.onboarding.handlers.LoginFieldTextWatcher
import app.onboarding.handlers.LoginRestartDialogListener
import app.onboarding.handlers.TogglePrivacyClickListener as OptInRowClickListener
import app.onboarding.handlers.RegistrationClickListener as PrimaryButtonClickListener
import app.onboarding.handlers.RegistrationCheckedChangeListener
import app.onboarding.handlers.ReloginDialogListener
import app.onboarding.handlers.RequestRectangleOnScreenRunnable
import app.onboarding.handlers.ToggleCheckboxClickListener as SecondRowClickListener
import app.onboarding.handlers.ActivityClickListener as SecondaryButtonClickListener
import app.onboarding.handlers.ActivateLorvaRioClickListener as TertiaryButtonClickListener
import app.onboarding.handlers.TextInputErrorListener
import app.onboarding.handlers.RegistrationPresenterProvider as ValidatorGroupProvider
import app.session.ActionBarHost
import app.ui.KeyboardUtils
import app.validation.ConsentField
import app.validation.ExactLengthField
import app.validation.PasswordConfirmField
import app.validation.PasswordField
import app.validation.Validator
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.help.privacypolicy.PrivacyPolicyActivity
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUseActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioEntitlementSelectActivity
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * As the RegisterView, this activity is what the presenter drives: the overrides below set up
 * fields, change inputs, show dialogs and start other screens, mostly by acting on the binding
 * inflated in bindViews.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class RegistrationLoginDetailsActivity :
    BaseActivity(),
    ActionBarHost,
    RegisterPresenter.RegisterView {

    @Inject
    lateinit var presenter: RegisterPresenter

    /**
     * Assigned in bindViews; the overrides that touch inputs read it, so they cannot run before
     * the form is inflated.
     */
    @Suppress("LateinitUsage")
    lateinit var binding: InputFormBinding2
    /**
     * Replaced as a whole by setSecurityQuestionOptions and setSecurityQuestions;
     * selectSecurityQuestion reads it, so one of those two must have run before any selection is
     * reported.
     */
    private lateinit var secretQuestionAdapter: StringListAdapter

    override fun injectDependencies() {
        // Builds the presenter and its collaborators from the application component
        val appComponent = (application as App).appComponent
        // registerModule feeds both DoubleCheck providers below; DoubleCheck keeps the first
        // object its get() builds and returns that same instance on later calls.
        val registerModule = RegistrationViewBinder(this)
        val activityModule = activityModule()
        val viewProvider = DoubleCheck.provider(RegisterStateFactory(registerModule))
        val validatorGroupProvider = DoubleCheck.provider(ValidatorGroupProvider(registerModule))
        val remoteConfig = appComponent.authRepository()
        val configStore = ConfigStoreFactory.provideConfig(remoteConfig, appComponent)
        val accountService = AccountService(remoteConfig, configStore)
        // The provider is cast back to DoubleCheck only to call get(); the result is the
        // RegisterView object handed to the presenter.
        val view = (viewProvider as DoubleCheck<*>).get() as RegisterPresenter.RegisterView
        val navigator = appComponent.navigator()
        val analytics = appComponent.analytics()
        // checkNotNull throws NullPointerException when the component returns null, so a missing
        // dependency fails here instead of later inside the presenter; the same check guards
        // preferences, errorReporter and featureFlags.
        Preconditions.checkNotNull(analytics)
        val activity = activityModule.activity
        val activityLauncher = ActivityLauncher(activity)
        // AsyncTask.SERIAL_EXECUTOR runs submitted work one item at a time in the order it was
        // submitted.
        val taskRunner = TaskRunner(activity, AsyncTask.SERIAL_EXECUTOR)
        val activityResources = ActivityResources(activity)
        val dialogHost = DialogHostFactory.provideLoadingIndicator(activityModule, DialogController(activity))
        val permissionChecker = PermissionChecker(activity)
        // ActivityResources and ActivityLauncher are constructed again for the session manager, so
        // it holds instances separate from the ones given to the presenter, and a second config
        // store is built from its own authRepository call.
        val sessionNavigator = appComponent.navigator()
        val sessionResources = ActivityResources(activity)
        val sessionLauncher = ActivityLauncher(activity)
        val sessionRemoteConfig = appComponent.authRepository()
        val sessionConfigStore = ConfigStoreFactory.provideConfig(sessionRemoteConfig, appComponent)
        val accountRepository = appComponent.balanceTransferScheduler()
        val preferences = appComponent.appPreferences()
        Preconditions.checkNotNull(preferences)
        val database = appComponent.appServices()
        // The card cache and card store are both built from appServices and feed the
        // AccountCoordinator passed to the session manager.
        val cardCache = CardCacheFactory.provideSession(database, appComponent)
        val cardStore = CardStore(database, cardCache)
        val sessionManager = SessionManagerFactory.provideErrorPresenter(
            activityModule,
            sessionNavigator,
            sessionResources,
            sessionLauncher,
            AccountCoordinator(sessionRemoteConfig, sessionConfigStore, accountRepository, preferences, cardStore)
        )
        val errorReporter = appComponent.errorReporter()
        Preconditions.checkNotNull(errorReporter)
        val featureFlags = appComponent.registrationState()
        Preconditions.checkNotNull(featureFlags)
        val validatorGroup = (validatorGroupProvider as DoubleCheck<*>).get() as ValidatorGroup
        // Arguments are positional, thirteen in total, and must follow the order declared by the
        // RegisterPresenter constructor.
        presenter = RegisterPresenter(
            accountService,
            view,
            navigator,
            analytics,
            activityLauncher,
            taskRunner,
            activityResources,
            dialogHost,
            permissionChecker,
            sessionManager,
            errorReporter,
            featureFlags,
            validatorGroup
        )
    }

    override fun bindViews() {
        // R.id.scrollView is looked up in the action_bar_container content set by onCreate, so
        // onCreate's setContentView must run first; passing true attaches the inflated form to
        // that container.
        binding = InputFormBinding2.inflate(layoutInflater, findViewById<ViewGroup>(R.id.scrollView), true)
        // binding is assigned before super.bindViews() so it is already initialized when the
        // superclass call runs.
        super.bindViews()

        binding.run {
            // Each button and row gets a listener holding this activity; the handlers reach the
            // presenter through it.
            secondaryButton.setOnClickListener(SecondaryButtonClickListener(this@RegistrationLoginDetailsActivity, 0))
            secondRow.setOnClickListener(SecondRowClickListener(this@RegistrationLoginDetailsActivity))
            checkboxRow.setOnClickListener(CheckboxRowClickListener(this@RegistrationLoginDetailsActivity))
            optInRow.setOnClickListener(OptInRowClickListener(this@RegistrationLoginDetailsActivity))
            tertiaryButton.setOnClickListener(TertiaryButtonClickListener(this@RegistrationLoginDetailsActivity, 0))
            primaryButton.setOnClickListener(PrimaryButtonClickListener(this@RegistrationLoginDetailsActivity, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the container layout that holds the R.id.scrollView view bindViews inflates the
        // form into.
        setContentView(R.layout.action_bar_container)
    }

    override fun providePresenter(): BasePresenter {
        return presenter
    }

    /**
     * Registers the username input (second input) and the security-answer input (first input) with
     * the presenter, each keyed by its LoginField and its layout id.
     */
    override fun clearErrors() {
        val usernameLayout = binding.secondInputLayout
        val usernameInput = binding.secondInput
        // With ACCESSIBILITY_LIVE_REGION_NONE, accessibility services do not announce changes to
        // the error text on their own; the !! throws NullPointerException if the layout has no
        // textinput_error child.
        ViewCompat.setAccessibilityLiveRegion(
            usernameLayout.findViewById<View>(R.id.textinput_error)!!,
            ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE
        )
        // TextInputErrorListener lets the presenter show and clear errors on this layout.
        presenter.attachField(LoginField.USERNAME, usernameLayout.id, TextInputErrorListener(usernameLayout))
        // addTextChangedListener appends, so each call to this method adds one more watcher to
        // each input and every edit is then reported once per watcher.
        usernameInput.addTextChangedListener(LoginFieldTextWatcher(this, LoginField.USERNAME))

        val answerLayout = binding.firstInputLayout
        val answerInput = binding.firstInput
        ViewCompat.setAccessibilityLiveRegion(
            answerLayout.findViewById<View>(R.id.textinput_error)!!,
            ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE
        )
        presenter.attachField(LoginField.SECURITY_ANSWER, answerLayout.id, TextInputErrorListener(answerLayout))
        answerInput.addTextChangedListener(LoginFieldTextWatcher(this, LoginField.SECURITY_ANSWER))
    }

    override fun resetForm() {
        with(binding.notifyCheckBox) {
            // The box is unchecked before the listener below is attached, so this reset is not
            // reported through the RegistrationCheckedChangeListener added here.
            isChecked = false
            val registerPresenter = presenter
            // The consent field uses the checkbox's own id and is stored both on the presenter and
            // in formHelper, so validation of the form includes it.
            val termsField = ConsentField(
                id,
                FieldHostListener(registerPresenter),
                registerPresenter.resourcesSurface,
                true
            )
            registerPresenter.termsField = termsField
            registerPresenter.formHelper.addOrReplace(termsField)
            setOnCheckedChangeListener(RegistrationCheckedChangeListener(this@RegistrationLoginDetailsActivity))
        }
    }

    override fun hideSecurityHints() {
        // One drawable is loaded once and set on all three clear buttons.
        val endIcon = getDrawable(R.drawable.abc_ic_clear_material)

        with(binding.firstCard) {
            clearButton.setImageDrawable(endIcon)
            // The clear buttons are hidden from accessibility services, so screen readers skip
            // them.
            clearButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            inputLayout.hint = getString(R.string.hint_password)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            // IME_ACTION_NEXT on password and confirmation moves the keyboard to the following
            // field; the PIN card ends the chain with IME_ACTION_DONE.
            editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            editText.addTextChangedListener(LoginFieldTextWatcher(this@RegistrationLoginDetailsActivity, LoginField.PASSWORD))
        }
        with(binding.secondCard) {
            clearButton.setImageDrawable(endIcon)
            clearButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            inputLayout.hint = getString(R.string.confirm_password)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            editText.addTextChangedListener(
                LoginFieldTextWatcher(this@RegistrationLoginDetailsActivity, LoginField.PASSWORD_CONFIRMATION)
            )
        }
        with(binding.thirdCard) {
            clearButton.setImageDrawable(endIcon)
            clearButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            inputLayout.hint = getString(R.string.opal_card_pin_field_title)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            // The length filter keeps at most four characters: pasting 123456 leaves 1234.
            // Assigning the array replaces any filters the input already had.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            // Only the characters 0 to 9 are accepted by this key listener.
            editText.keyListener = DigitsKeyListener.getInstance("0123456789")
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.addTextChangedListener(LoginFieldTextWatcher(this@RegistrationLoginDetailsActivity, LoginField.PIN))
        }

        val registerPresenter = presenter
        with(binding) {
            // The layout ids become the error ids the presenter uses to find each field, for
            // example when it asks focusField to bring one on screen.
            val passwordLayoutId = firstCard.inputLayout.id
            val passwordConfirmationLayoutId = secondCard.inputLayout.id
            val pinLayoutId = thirdCard.inputLayout.id
            val passwordHost = TextInputErrorListener(firstCard.inputLayout)
            val passwordConfirmHost = TextInputErrorListener(secondCard.inputLayout)
            val pinHost = TextInputErrorListener(thirdCard.inputLayout)

            val resources = registerPresenter.resourcesSurface
            val formHelper = registerPresenter.formHelper

            // The password field gets its error id through errorResId after construction, and the
            // confirmation field does the same, while ExactLengthField takes the PIN layout id as
            // a constructor argument.
            val passwordField = PasswordField(passwordHost, resources)
            passwordField.errorResId = passwordLayoutId
            formHelper.addOrReplace(passwordField)
            registerPresenter.passwordField = passwordField

            val passwordConfirmationField = PasswordConfirmField(passwordConfirmHost, resources, null)
            passwordConfirmationField.errorResId = passwordConfirmationLayoutId
            formHelper.addOrReplace(passwordConfirmationField)
            registerPresenter.passwordConfirmationField = passwordConfirmationField

            val pinField = ExactLengthField(pinHost, resources, pinLayoutId)
            formHelper.addOrReplace(pinField)
            registerPresenter.pinField = pinField

            // Only the password, confirmation and username inputs get focus listeners here; the
            // PIN and security answer do not.
            firstCard.editText.onFocusChangeListener =
                FieldFocusChangeListener(this@RegistrationLoginDetailsActivity, LoginField.PASSWORD)
            secondCard.editText.onFocusChangeListener =
                FieldFocusChangeListener(this@RegistrationLoginDetailsActivity, LoginField.PASSWORD_CONFIRMATION)
            secondInput.onFocusChangeListener =
                FieldFocusChangeListener(this@RegistrationLoginDetailsActivity, LoginField.USERNAME)
        }
    }

    /**
     * Builds a fresh adapter with the given index marked as selected and the security hint as its
     * prompt text.
     */
    override fun setSecurityQuestionOptions(selectedIndex: Int, questions: List<String>) {
        secretQuestionAdapter = StringListAdapter(
            layoutInflater,
            questions,
            emptyList(),
            selectedIndex,
            getString(R.string.registration_user_security_hint)
        )
        binding.spinnerLayout.spinner.adapter = secretQuestionAdapter
        // After the spinner selection is set, the choice is also pushed to the presenter directly,
        // including index 0, which the spinner listener in hideTermsError would skip.
        binding.spinnerLayout.spinner.setSelection(selectedIndex)
        selectSecurityQuestion(selectedIndex)
    }

    fun selectSecurityQuestion(position: Int) {
        // The presenter is told first; then the hint is shown, the adapter's selected index
        // updated, and notifyDataSetChanged redraws the rows so the new selection shows.
        presenter.onFieldChanged(LoginField.SECURITY_QUESTION, secretQuestionAdapter.getItem(position))
        binding.spinnerLayout.setHintVisible(true)
        secretQuestionAdapter.selectedIndex = position
        secretQuestionAdapter.notifyDataSetChanged()
    }

    /**
     * Unlike setSecurityQuestionOptions, this sets no spinner selection and reports nothing to the
     * presenter; the adapter starts at DEFAULT_SPINNER_POSITION.
     */
    override fun setSecurityQuestions(questions: List<String>) {
        secretQuestionAdapter = StringListAdapter(
            layoutInflater,
            questions,
            emptyList(),
            DEFAULT_SPINNER_POSITION,
            getString(R.string.registration_user_security_hint)
        )
        binding.spinnerLayout.spinner.adapter = secretQuestionAdapter
    }

    /**
     * The flag hides the clear button: true sets it to GONE and false makes it VISIBLE again; the
     * password and confirmation overrides below work the same way on their own cards.
     */
    override fun setPinInvalid(visible: Boolean) {
        binding.thirdCard.clearButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun hideTermsError() {
        val title = getString(R.string.registration_user_security_hint)
        val contentDescription = getString(R.string.registration_user_security_question_spinner_content_description)
        // The spinner is set up with its title and content description before the selection
        // listener is attached.
        binding.spinnerLayout.setupSpinner(this, title, contentDescription)

        binding.spinnerLayout.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position 0 is the "select" hint, not a question
                if (position > DEFAULT_SPINNER_POSITION) {
                    // For example, picking the third question at position 3 calls
                    // selectSecurityQuestion(3), while position 0 does nothing.
                    selectSecurityQuestion(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // The spinner is registered as the SECURITY_QUESTION field, with an error listener written
        // here because it has no text-input layout.
        presenter.attachField(
            LoginField.SECURITY_QUESTION,
            binding.spinnerLayout.id,
            object : Validator.ErrorListener {
                // An error shows the hint, puts the message in the prompt, and tints both the hint
                // text and the spinner with needs_attention_fill.
                override fun showError(message: CharSequence) {
                    binding.spinnerLayout.run {
                        setHintVisible(true)
                        setPrompt(message)
                        hint.setTextColor(ContextCompat.getColor(this@RegistrationLoginDetailsActivity, R.color.needs_attention_fill))
                        ViewCompat.setBackgroundTintList(
                            spinner, ColorStateList.valueOf(ContextCompat.getColor(this@RegistrationLoginDetailsActivity, R.color.needs_attention_fill))
                        )
                    }
                }

                // Clearing reverses each step of showError: the hint is hidden, the prompt
                // emptied, and both colours go back to oc__blue3_opal_dark.
                override fun clearError() {
                    binding.spinnerLayout.run {
                        setHintVisible(false)
                        setPrompt("")
                        hint.setTextColor(ContextCompat.getColor(this@RegistrationLoginDetailsActivity, R.color.oc__blue3_opal_dark))
                        ViewCompat.setBackgroundTintList(
                            spinner, ColorStateList.valueOf(ContextCompat.getColor(this@RegistrationLoginDetailsActivity, R.color.oc__blue3_opal_dark))
                        )
                    }
                }
            }
        )
    }

    override fun showMessage(message: String) {
        // Only the second row's content description changes, so the message reaches accessibility
        // services and nothing changes on screen.
        binding.secondRow.contentDescription = message
    }

    override fun setPasswordConfirmationErrorVisible(visible: Boolean) {
        binding.secondCard.clearButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun setPasswordToggleChecked(visible: Boolean) {
        // The username layout is disabled when the flag is true and enabled when it is false.
        binding.secondInputLayout.isEnabled = !visible
    }

    override fun setPasswordToggleText(togglePasswordContentDescription: String) {
        binding.checkboxLabel.contentDescription = togglePasswordContentDescription
    }

    override fun setPasswordErrorVisible(visible: Boolean) {
        binding.firstCard.clearButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun showPasswordVisible() {
        // termsCheckBox is checked and the presenter is then told directly through
        // updatePasswordVisibility with the arguments true and false.
        binding.termsCheckBox.isChecked = true
        presenter.updatePasswordVisibility(true, false)
    }

    override fun showDialog(message: String) {
        // The message is spoken by an active accessibility service through
        // announceForAccessibility; no dialog is opened.
        binding.secondRow.announceForAccessibility(message)
    }

    override fun setPinHint(togglePinContentDescription: String) {
        binding.optInLabel.contentDescription = togglePinContentDescription
    }

    override fun showPinVisible() {
        // Same pattern as showPasswordVisible, applied to the opt-in checkbox and
        // updatePinVisibility.
        binding.optInCheckBox.isChecked = true
        presenter.updatePinVisibility(true, false)
    }

    override fun focusField(fieldId: Int) {
        // The !! throws NullPointerException if no view with fieldId exists in this activity.
        val editText = findViewById<View>(fieldId)!!
        // The rectangle covers the view in its own coordinates, for example Rect(0, 0, 600, 120)
        // for a 600 by 120 view; the size is read when this runs, not when the runnable does.
        val rect = Rect(0, 0, editText.width, editText.height)
        val runnable = RequestRectangleOnScreenRunnable(editText, rect)

        // Posting to the main looper runs the scroll request after the messages already queued,
        // rather than inside this call.
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * setText goes through any text watchers added in clearErrors or hideSecurityHints, so the
     * presenter hears these values as edits; SECURITY_QUESTION has no text input and falls to the
     * else branch, which throws IllegalStateException.
     */
    override fun setFieldText(field: LoginField, value: String) {
        when (field) {
            LoginField.USERNAME -> binding.secondInput.setText(value)
            LoginField.PASSWORD -> binding.firstCard.editText.setText(value)
            LoginField.PASSWORD_CONFIRMATION -> binding.secondCard.editText.setText(value)
            LoginField.PIN -> binding.thirdCard.editText.setText(value)
            LoginField.SECURITY_ANSWER -> binding.firstInput.setText(value)
            else -> throw IllegalStateException()
        }
    }

    override fun navigateBack() {

        // This dialog offers a single negative button, whose ReloginDialogListener holds this
        // activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.onboarding_registration_continue_title)
            .setMessage(R.string.onboarding_registration_continue_message)
            .setNegativeButton(R.string.onboarding_registration_continue_action, ReloginDialogListener(this))
            .show()
    }

    override fun showProgress() {

        // Two choices: the neutral button runs LoginDetailsDismissAction, and the negative button
        // runs LoginRestartDialogListener with this activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.onboarding_registration_progress_title)
            .setMessage(R.string.onboarding_registration_progress_message)
            .setNeutralButton(R.string.onboarding_registration_progress_action, LoginDetailsDismissAction())
            .setNegativeButton(R.string.onboarding_registration_continue_action, LoginRestartDialogListener(this))
            .show()
    }

    override fun hideLoading() {

        // This dialog uses the registration error title and message; showInvalidDetailsError shows
        // it as well.
        AlertDialog.Builder(this)
            .setTitle(R.string.onboarding_registration_error_title)
            .setMessage(R.string.onboarding_registration_error_message)
            .setNegativeButton(R.string.onboarding_registration_error_action, LoginDetailsDismissListener())
            .show()
    }

    override fun hideKeyboard() {
        // Only unchecks the notify box; the RegistrationCheckedChangeListener from resetForm fires
        // only if the box was checked before.
        binding.notifyCheckBox.isChecked = false
    }

    override fun showGenericError() {
        // The keyboard is hidden first, then the first row gets the tinted background and the
        // footer text becomes visible.
        KeyboardUtils.hideKeyboard(this@RegistrationLoginDetailsActivity)
        binding.firstRow.setBackgroundResource(R.drawable.onboarding_input_button_tint)
        binding.footerText.visibility = View.VISIBLE
    }

    override fun showAccountLocked() {
        // The terms screen opens in the over-the-air terms-of-use flow through
        // startForResultSameLayer.
        val intent = Intent(this, TermsOfUseActivity::class.java)
        intent.putExtra("EXTRA_TERMS_OF_USE_FLOW", TermsOfUseActivity.TermsOfUseFlow.FLOW_OTA_TERMS_OF_USE)
        BaseToolbarActivity.startForResultSameLayer(this, intent)
    }

    override fun navigateToLorvaRio(cardInput: LorvaRioInput) {
        // The card input travels as a JSON string made by Gson; the receiving screen reads it from
        // EXTRA_CARD_INPUT.
        val json = GsonInstrumentation.toJson(Gson(), cardInput)

        Intent(this, AddLorvaRioEntitlementSelectActivity::class.java).apply {
            putExtra("EXTRA_CARD_INPUT", json)
            putExtra("EXTRA_IS_FROM_REGISTRATION", true)
            // Inside apply, this is the Intent, so the activity's startActivityForResult is called
            // with it and request code 1.
            startActivityForResult(this, 1)
        }
    }

    override fun closeScreen() {
        // Calls the superclass directly, so the loading check and presenter calls in this class's
        // onBackPressed do not run again.
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so it gets the same loading guard
            // as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // While the presenter's loading indicator is shown, back presses are ignored; otherwise
        // the form state is synced before the close request goes to the presenter's view surface.
        if (!presenter.loadingStateComponent.isLoadingShown()) {
            presenter.syncFormState()
            presenter.viewSurface.closeScreen()
        }
    }

    override fun dismiss() {
        // Opens the privacy policy screen through startForResultSameLayer.
        BaseToolbarActivity.startForResultSameLayer(this, Intent(this, PrivacyPolicyActivity::class.java))
    }

    /** Empties the password and confirmation inputs after a failed registration. */
    override fun resetPasswordFields() {
        // Each setText passes the empty text through the PASSWORD and PASSWORD_CONFIRMATION
        // watchers added in hideSecurityHints.
        binding.firstCard.editText.setText("")
        binding.secondCard.editText.setText("")
    }

    /** An account already exists for the email: the error is shown on the username input. */
    override fun setPasswordError(email: String) {
        // The error is set first; the email then goes through the USERNAME watcher from
        // clearErrors.
        binding.secondInputLayout.error = getString(R.string.account_already_exists)
        binding.secondInput.setText(email)
    }

    override fun navigateToTempSuspension() {
        // The single OK button closes the dialog through LoginDetailsDismissListener.
        AlertDialog.Builder(this)
            .setMessage(R.string.account_suspended_message)
            .setPositiveButton(R.string.ok, LoginDetailsDismissListener())
            .show()
    }

    /** The details were refused: the registration error dialog. */
    override fun showInvalidDetailsError() {
        hideLoading()
    }

    /** The account was made but the card was not added: the dialog that offers to carry on. */
    override fun showRefreshLorvaRioDataFailed() {
        showProgress()
    }

    companion object {
        /**
         * Both the initial adapter selection and the spinner's hint row; positions above it are
         * real questions.
         */
        private const val DEFAULT_SPINNER_POSITION = 0
    }
}
