/*
 * Runs the card-details step of onboarding registration, where the user enters a card number, a
 * security code and an optional nickname. The screen implements the view callbacks of
 * RegistrationCardDetailsPresenter and builds that presenter by hand in initPresenter. initViews
 * then creates one validator per field, hands each one to the presenter and feeds it the typed
 * text on every change. The submit button passes control to the presenter. Back and Up presses,
 * and results from the activities this screen starts, are routed through the presenter's loading
 * state and view surface.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import toolbar.BaseActivity
import app.binding.SearchFormBinding
import app.binding.SpacerBinding
import app.binding.TextInputFormBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.di8.SurfaceFactory as ErrorPresenterFactory
import modules.ActivityModuleFactories as LoadingOverlayFactory
import app.di8.NavigationTarget
import app.di8.ActivityComponents as RegistrationCardDetailsModule
import app.functional.setOnSafeClickListener
import app.format.SpaceInsertingWatcher
import app.onboarding.handlers.AutofillUtil
import app.onboarding.handlers.CardDetailsDialogListener
import app.onboarding.handlers.CardField
import app.onboarding.handlers.DialogClearListener
import app.onboarding.handlers.DialogDismissCardListener
import app.onboarding.handlers.EditorDoneActionListener
import app.onboarding.handlers.ShowInfoDialogLambda
import app.onboarding.handlers.ShowSecondInfoDialogLambda
import app.session.ActionBarHost
import java.util.concurrent.Executor
import javax.inject.Inject
import dagger.internal.Preconditions
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import app.billing.FirebaseConfigHolder as AccountStore
import app.billing.OpalAccountService
import app.billing.RouteSearchSource
import strings.removeWhitespace
import text.InputSanitizer
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.ui.KeyboardUtils
import app.validation.FieldLengthMatchField as CardNumberValidator
import app.validation.Validator as FieldValidator
import app.validation.OptionalValidator as NicknameValidator
import app.validation.FixedLengthField as SecurityCodeValidator

@StabilityInferred(parameters = 0)
class RegistrationCardDetailsActivity : BaseActivity(), ActionBarHost,
    RegistrationCardDetailsPresenter.RegistrationCardDetailsView {
    /**
     * Assigned in initPresenter rather than injected here; initViews and bindValidatedField read
     * it, so initPresenter must run first or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: RegistrationCardDetailsPresenter
    /**
     * Assigned in initViews; every view callback below reads it, so none of them may run before
     * views are created.
     */
    lateinit var binding: SearchFormBinding

    override fun showLoadingIndicator() {
        // Opens the personal-details activity for a result with request code 2; onActivityResult
        // handles only a cancelled result for that code.
        startActivityForResult(Intent(this, RegistrationPersonalDetailsActivity::class.java), 2)
    }

    override fun hideLoadingIndicator() {
        val message = getString(R.string.registration_card_details_message_hide_loading_indicator)
        // Opens sign-in for a result with request code 1, passing a hint message and a flag
        // marking it as a for-result launch; only a RESULT_OK for code 1 is handled on return.
        startActivityForResult(Intent(this, SignInActivity::class.java)
                .apply {
                    putExtra("EXTRA_HINT MESSAGE", message)
                    putExtra("KEY_IS_FOR_RESULT", true)
                }, 1)
    }

    override fun showFormError() {
        AlertDialog.Builder(this)
            .setTitle(R.string.registration_card_details_title)
            .setMessage(R.string.registration_card_details_message)
            .setNegativeButton(R.string.registration_card_details_negative_button, CardDetailsDialogListener())
            .show()
    }

    override fun showMessage(cardNumber: String) {
        // Writes the given number into the card-number field, which also fires that field's text
        // watcher and updates its validator.
        binding.startField.editText.setText(cardNumber)
    }

    /**
     * Clears only the security-code field; its watcher then passes an empty value to the
     * security-code validator.
     */
    override fun navigateNext() = binding.endField.editText.setText("")

    /**
     * Empties all three inputs, so each field's watcher passes an empty value to its validator.
     */
    override fun navigateBack() = with(binding) {
        startField.editText.setText("")
        endField.editText.setText("")
        lorvaRioNicknameEditText.setText("")
    }

    /**
     * Calls the base class's back handling directly, bypassing this class's onBackPressed and its
     * loading check, so the screen closes even while loading is shown.
     */
    override fun showSuccess() = super.onBackPressed()

    override fun clearFields() {
        // Offers two choices: the positive button goes to DialogDismissCardListener and the
        // negative one to DialogClearListener, each given this activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.registration_card_details_title_clear_fields)
            .setMessage(R.string.registration_card_details_message_clear_fields)
            .setPositiveButton(R.string.registration_card_details_positive_button, DialogDismissCardListener(this))
            .setNegativeButton(R.string.registration_card_details_negative_button_clear_fields, DialogClearListener(this))
            .show()
    }

    override fun initPresenter() {
        // Builds the presenter's whole dependency graph by hand from the app component. A null
        // session, analytics logger, exception logger or registration state makes
        // Preconditions.checkNotNull throw a NullPointerException before the presenter exists.
        presenter = run {
            // Null when the launcher was given no card number, because Launcher only adds this
            // extra for a non-null value.
            val lorvaRioNumber = intent.getStringExtra("opal_card_number")
            val module = RegistrationCardDetailsModule(this)
            val appComponent = (application as App).appComponent()
            val routeClient = appComponent.serviceClient()
            val routeEndpoint = ConfigProviders.provideConfig(routeClient, appComponent)
            val routeSearchSource = RouteSearchSource(routeClient, routeEndpoint)
            val resourceProvider = appComponent.resourceProvider()
            val errorResourceProvider = appComponent.resourceProvider()
            val errorNavigator = AppNavigator(this)
            val announcer = AccessibilityAnnouncer(this)
            val accountClient = appComponent.serviceClient()
            val accountEndpoint = ConfigProviders.provideConfig(accountClient, appComponent)
            val deviceInfo = appComponent.deviceInfo()
            val session = appComponent.appPreferences()
            Preconditions.checkNotNull(session)
            val eventTracker = appComponent.eventTracker()
            val trackerSession = SessionProviders.provideSession(eventTracker, appComponent)
            // Combines the event tracker with its session; the result feeds the account service
            // given to the error presenter.
            val accountStore = AccountStore(eventTracker, trackerSession)
            val errorPresenter = ErrorPresenterFactory.provideErrorPresenter(
                    module,
                    errorResourceProvider,
                    errorNavigator,
                    announcer,
                    OpalAccountService(accountClient, accountEndpoint, deviceInfo, session, accountStore)
            )
            val loadingOverlay = LoadingOverlayFactory.provideLoadingIndicator(module, ActivityProvider(this))
            val toolbarController = ToolbarController(this)
            // The serial executor runs submitted tasks one at a time, in order, so background work
            // dispatched from this screen never overlaps.
            val executor: Executor = AsyncTask.SERIAL_EXECUTOR
            val taskDispatcher = ActivityTaskDispatcher(this, executor)
            val appNavigator = AppNavigator(this)
            val analyticsLogger = appComponent.analyticsLogger()
            Preconditions.checkNotNull(analyticsLogger)
            val exceptionLogger = appComponent.exceptionLogger()
            Preconditions.checkNotNull(exceptionLogger)
            val registrationState = appComponent.registrationState()
            Preconditions.checkNotNull(registrationState)
            RegistrationCardDetailsPresenter(
                    this,
                    routeSearchSource,
                    resourceProvider,
                    errorPresenter,
                    loadingOverlay,
                    toolbarController,
                    taskDispatcher,
                    appNavigator,
                    analyticsLogger,
                    exceptionLogger,
                    registrationState,
                    lorvaRioNumber
            )
        }
    }

    override fun initViews() {
        // The container must already exist in the content view set in onCreate, otherwise the
        // non-null assertion throws before any form view is built.
        val container = findViewById<ViewGroup>(R.id.processing_container)!!
        val root = layoutInflater.inflate(R.layout.activity_registration_card_details, container, false)
        container.addView(root)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each required child is looked up in the inflated root; a missing one throws with its
        // resource name, so the layout and these ids must stay in sync.
        val header = SpacerBinding(ViewBindings.findChildViewById<View>(root, R.id.form_layout) ?: missingView(R.id.form_layout))
        val nicknameEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.nickname_edit_text)
            ?: missingView(R.id.nickname_edit_text)
        val nicknameInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.nickname_input_layout)
            ?: missingView(R.id.nickname_input_layout)
        val cardNumberField = TextInputFormBinding.bind(
            ViewBindings.findChildViewById<View>(root, R.id.registration_card_details_view_1) ?: missingView(R.id.registration_card_details_view_1)
        )
        // The security-code field is bound from the view with id
        // registration_card_details_submit_button, and the same id is later passed as that field's
        // errorResId.
        val securityCodeField = TextInputFormBinding.bind(
            ViewBindings.findChildViewById<View>(root, R.id.registration_card_details_submit_button) ?: missingView(R.id.registration_card_details_submit_button)
        )
        val submitButton = ViewBindings.findChildViewById<Button>(root, R.id.registration_card_details_submit_button_2) ?: missingView(R.id.registration_card_details_submit_button_2)
        binding = SearchFormBinding(
            root as RelativeLayout,
            header,
            nicknameEditText,
            nicknameInputLayout,
            cardNumberField,
            securityCodeField,
            submitButton
        )
        // Runs only after binding is assigned, so the base class can initialise its own views on
        // top of the form.
        super.initViews()
        with(binding) {
            // Nineteen characters limits the card-number input, spaces included, since the key
            // listener accepts digits and spaces and the watcher inserts spaces; whitespace is
            // removed again before the value reaches the validator.
            startField.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
            startField.editText.run {
                imeOptions = EditorInfo.IME_ACTION_NEXT
                inputType = InputType.TYPE_CLASS_NUMBER
                keyListener = DigitsKeyListener.getInstance("0123456789 ")
                addTextChangedListener(SpaceInsertingWatcher())
            }
            startField.inputLayout.hint = getString(R.string.registration_card_details_hint)
            // The card-number field registers its validator under the id of the card-number form
            // view.
            bindValidatedField(
                    R.id.registration_card_details_view_1,
                    startField.inputLayout,
                    startField.editText,
                    CardField.CARD_NUMBER
            )

            // Caps the security code at four characters; unlike the card number, no digit-only key
            // listener or spacing watcher is attached.
            endField.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            endField.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            endField.editText.inputType = InputType.TYPE_CLASS_NUMBER
            endField.inputLayout.hint = getString(R.string.registration_card_details_hint_missing_view)
            bindValidatedField(
                    R.id.registration_card_details_submit_button,
                    endField.inputLayout,
                    endField.editText,
                    CardField.SECURITY_CODE
            )

            // The nickname field is the last input, so its IME action is Done and
            // EditorDoneActionListener handles it; its length is capped at 25 characters.
            lorvaRioNicknameEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            lorvaRioNicknameEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
            lorvaRioNicknameEditText.setOnEditorActionListener(
                EditorDoneActionListener(lorvaRioNicknameEditText, this@RegistrationCardDetailsActivity)
            )
            // The nickname validator uses the input layout's own id as its errorResId.
            bindValidatedField(
                    lorvaRioNicknameInputLayout.id,
                    lorvaRioNicknameInputLayout,
                    lorvaRioNicknameEditText,
                    CardField.NICKNAME
            )

            val clearDrawable = getDrawable(R.drawable.registration_card_details_clear_drawable)

            // Both end icons share one drawable but open different info dialogs and carry their
            // own accessibility descriptions.
            startField.clearButton.run {
                contentDescription = getString(R.string.registration_card_details_content_description_missing_view)
                setImageDrawable(clearDrawable)
                setOnSafeClickListener(ShowInfoDialogLambda(this@RegistrationCardDetailsActivity))
            }
            endField.clearButton.run {
                contentDescription = getString(R.string.registration_card_details_content_description)
                setImageDrawable(clearDrawable)
                setOnSafeClickListener(ShowSecondInfoDialogLambda(this@RegistrationCardDetailsActivity))
            }
            // Hides the keyboard and moves focus from the inputs to the header before asking the
            // presenter to submit, so the presenter reads the validators' latest values.
            registrationCardDetailsSubmit.setOnSafeClickListener {
                KeyboardUtils.hideKeyboard(this@RegistrationCardDetailsActivity)
                this@RegistrationCardDetailsActivity.binding.headerView.root.requestFocus()
                currentFocus?.clearFocus()
                presenter.submitCardDetails()
            }
        }
    }

    override fun configureToolbar() {
        super.configureToolbar()

        // The overlay flag defaults to true when the extra is absent, so the custom Up icon and
        // description appear unless a launcher explicitly passes false.
        if (intent.getBooleanExtra("REGISTRATION_CARD_IS_OVERLAY", true)) {
            supportActionBar?.run {
                setHomeAsUpIndicator(R.drawable.information_button_app_top_bar_options)
                setHomeActionContentDescription(R.string.information_button_app_top_bar_options_2)
            }
        }
    }

    /**
     * Creates the validator for the given field, reports its errors on inputLayout, stores it on
     * the presenter, and adds it to the form validator. addOrReplace means calling this again for
     * the same field does not register a duplicate. The watcher then keeps that validator's value
     * in step with the text. fieldResId becomes the validator's errorResId.
     */
    fun bindValidatedField(fieldResId: Int, inputLayout: TextInputLayout, inputField: EditText, cardField: CardField) {
        val host = InputLayoutErrorHost(inputLayout)
        when (cardField) {
            CardField.CARD_NUMBER -> {
                val validator = CardNumberValidator(host, presenter.messageProvider)
                presenter.cardNumberValidator = validator
                validator.errorResId = fieldResId
                presenter.formValidator.addOrReplace(validator)
            }
            CardField.SECURITY_CODE -> {
                val validator = SecurityCodeValidator(host, presenter.messageProvider)
                presenter.securityCodeValidator = validator
                validator.errorResId = fieldResId
                presenter.formValidator.addOrReplace(validator)
            }
            CardField.NICKNAME -> {
                val validator = NicknameValidator(host, presenter.messageProvider)
                presenter.nicknameValidator = validator
                validator.errorResId = fieldResId
                presenter.formValidator.addOrReplace(validator)
            }
        }
        // Autofill controls exist only on Android 8.0 (API 26) and above, so older versions skip
        // this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillUtil.disableAutofill(inputField)
        }

        // Update presenter state
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Looks up the field's validator on the presenter at each change instead of capturing
            // it, so a validator replaced by a later bind still receives the text. Null text
            // becomes empty, and surrounding whitespace is trimmed before inner whitespace is
            // removed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newState = (s?.toString() ?: "").trim()
                val validator: FieldValidator<CharSequence>? = when (cardField) {
                    CardField.CARD_NUMBER -> presenter.cardNumberValidator
                    CardField.SECURITY_CODE -> presenter.securityCodeValidator
                    CardField.NICKNAME -> presenter.nicknameValidator
                }
                validator?.setValue(removeWhitespace(newState))
            }
            override fun afterTextChanged(s: Editable?) {
                // Runs after each edit on the live Editable, so changes made by the sanitizer fire
                // this watcher again.
                InputSanitizer.sanitize(s)
            }
        })
    }

    /**
     * Sets the base toolbar layout, which must contain the processing container that initViews
     * inflates the form into.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
    }

    override fun onBackPressed() {
        // Back is ignored while the loading overlay is shown; otherwise the presenter's view
        // surface handles it, so a press cannot leave mid-request.
        if (!presenter.loadingState.isLoadingShown) {
            presenter.viewSurface.showSuccess()
        }
    }

    /**
     * Request code 1 is the sign-in launch from hideLoadingIndicator and 2 the personal-details
     * launch from showLoadingIndicator; any other code or result is passed to the base class only.
     * For example, a cancelled sign-in is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.navigation.showMessage(null)
        } else if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
            presenter.viewSurface.navigateNext()
        }
    }

    /**
     * Up follows the same rule as Back: it is consumed in every case, but acts only when loading
     * is not shown.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            if (!presenter.loadingState.isLoadingShown) presenter.viewSurface.showSuccess()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun providePresenter(): Presenter =
        presenter

    /**
     * Connects a validator's error callbacks to a Material input layout; clearing sets the error
     * to null, which removes the message from under the field.
     */
    class InputLayoutErrorHost(val inputLayout: TextInputLayout) : FieldValidator.ErrorListener {
        override fun showError(errorMessage: CharSequence) = inputLayout.setError(errorMessage)
        override fun clearError() = inputLayout.setError(null)
    }

    /**
     * Starts this screen with the extras it reads: the card number for initPresenter, the overlay
     * flag for configureToolbar, and the start target stored under EXTRA_START_FROM_ANALYTIC_KEY.
     * Null optional arguments are left out of the intent entirely.
     */
    object Launcher {
        fun start(
            activity: Activity, selectedCardNumber: String? = null,
            isOverlay: Boolean = true, startFrom: NavigationTarget? = null
        ) {
            val intent = Intent(activity, RegistrationCardDetailsActivity::class.java)
            if (null != selectedCardNumber) intent.putExtra("opal_card_number", selectedCardNumber)
            intent.putExtra("REGISTRATION_CARD_IS_OVERLAY", isOverlay)
            if (startFrom != null) intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", startFrom)
            activity.startActivity(intent)
        }
    }
}
