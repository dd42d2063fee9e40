/*
 * An Android screen that shows a registration personal-details form and passes the user's input
 * and navigation events to a presenter. injectDependencies builds PersonalDetailsPresenter2 by
 * hand from the app subcomponent and the activity module. bindViews inflates the form into the
 * toolbar layout, wraps its views in a ProfileFormBinding, registers each field with the
 * presenter's field registry and attaches listeners. The presenter then calls back through the
 * PersonalDetailsView methods to change texts, checkboxes, colours and the up button. One
 * registration state object is shared by the presenter, the field registry and the router, and the
 * activity-result and new-intent handlers read it to pick the next screen.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails

import app.lantero.signin.LanteRoRepository
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter.FieldType
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2.PersonalDetailsView
import toolbar.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.ProfileFormBinding
import app.actions.AcknowledgementCheckListener
import app.actions.DismissLambda
import app.actions.DoneActionListener
import app.actions.MarketingCheckListener
import app.actions.MarketingToggleClickListener
import app.actions.MultiActionClickListener
import app.actions.NoOpLambda
import app.actions.NoOpTextLambda
import app.actions.PasswordToggleClickListener
import app.actions.ShowValidationErrorLambda
import di.ResourceProviderFactory
import app.functional.addTextChangedCallback
import app.functional.createErrorMessageCallbacks
import app.functional.disableAccessibilityLiveRegion
import app.functional.hide
import app.functional.postAction
import app.functional.requestAccessibilityFocus
import app.functional.setAccessibilityLabel
import app.functional.setOnSafeClickListener
import app.functional.show
import app.validation.FieldHostCallbacks as CallbackFieldHost
import app.di8.ProvideSurfaceFactory
import mvp.Presenter
import app.session.ActionBarHost
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.format.ValidatorGroup
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

/**
 * Acts as the view for PersonalDetailsPresenter2: most overrides below change a single widget when
 * the presenter asks.
 */
class CpcRegistrationPersonalDetailsActivity : BaseActivity(), ActionBarHost, PersonalDetailsView {

    /**
     * Assigned directly at the end of injectDependencies. The listeners and view callbacks all
     * reach it through this property, so none of them may run before that assignment.
     */
    @Inject
    lateinit var presenter: PersonalDetailsPresenter2

    /**
     * Set in bindViews. Because it is lateinit, any callback that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews later looks up processing_container inside this layout, so the layout must
        // define that id.
        setContentView(R.layout.activity_base_toolbar)
    }

    /**
     * Does not call super. Back goes through the presenter's onNextClicked, the same path as the
     * toolbar home button.
     */
    override fun onBackPressed() = presenter.onNextClicked()

    override fun resetView() {
        // Masks the addressInput text again. clearForm removes the transformation, so the two
        // methods switch that field between hidden and plain text.
        binding.addressInput.transformationMethod = PasswordTransformationMethod()
    }

    override fun focusFirstError() {
        binding.submitButton.postAction()
    }

    override fun getBasePresenter(): Presenter = presenter

    // Builds the presenter and its dependencies from the activity component.
    override fun injectDependencies() {
        // Every dependency is built by hand here. Each AppNavigator and ActivityProvider is a
        // separate instance wrapping the same activity.
        val component = App.getTripSearchSubcomponent(application as App)
        val module = activityModule
        val appComponent = component.appComponent
        val activity = module.activity
        val navigator = AppNavigator(activity)
        val resourceProvider = ResourceProviderFactory.provide(appComponent.context())
        // Gets the same component.state reference as the presenter and the router, so a change
        // made by any one of them is seen by the other two.
        val fields = PersonalDetailsPresenter(ValidatorGroup(), component.state, resourceProvider)
        val accessibilityAnnouncer = AccessibilityAnnouncer(activity)
        val surfaceFactory = ProvideSurfaceFactory.create(module, ActivityProvider(activity))
        // The serial executor runs submitted tasks one at a time, in the order they were
        // submitted.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val tasks = ActivityTaskDispatcher(activity, executor)
        val toolbarController = ToolbarController(activity)
        val activityProvider = ActivityProvider(activity)
        val lanteRoRepository = LanteRoRepository(
            appComponent.cpcRepository(),
            appComponent.cpcDataFormatter(),
            appComponent.remoteConfig(),
            appComponent.eventObserver(),
            appComponent.analyticsComponent(),
            appComponent.getAccountRepository(),
            appComponent.getProfileRepository(),
        )
        val promptPresenter = PromptPresenter(activity)
        val analyticsComponent = appComponent.analyticsComponent()
        // Throws NullPointerException if the module returned no activity, before the router is
        // built with it.
        Preconditions.checkNotNullFromProvides(activity)
        val routerNavigator = AppNavigator(activity)
        val router = CpcRegistrationNavigator(activity, routerNavigator, component.state)
        presenter = PersonalDetailsPresenter2(
            this,
            navigator,
            resourceProvider,
            component.state,
            fields,
            accessibilityAnnouncer,
            surfaceFactory,
            tasks,
            toolbarController,
            activityProvider,
            lanteRoRepository,
            promptPresenter,
            analyticsComponent,
            router,
        )
    }

    override fun bindViews() {
        // Throws if the toolbar layout set in onCreate has no processing_container.
        val container = findViewById<ViewGroup>(R.id.processing_container)!!
        val view = layoutInflater.inflate(R.layout.activity_cpc_registration_personal_details, container, false)
        container.addView(view)

        // Works like generated view binding: each id is looked up inside the inflated form only,
        // and a missing view fails at once with its resource name.
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val acknowledgementContainer = requireChildView<ConstraintLayout>(R.id.acknowledgement_container)
        val acknowledgementText = requireChildView<TextView>(R.id.acknowledgement_text)
        val acknowledgementTextError = requireChildView<TextView>(R.id.acknowledgement_text_error)
        val acknowledgementCheckBox = requireChildView<CheckBox>(R.id.acknowledgement_check_box)
        val marketingCheckBox = requireChildView<CheckBox>(R.id.marketing_check_box)
        val emailEditText = requireChildView<TextInputEditText>(R.id.email_edit_text)
        val firstNameEditText = requireChildView<TextInputEditText>(R.id.first_name_edit_text)
        val lastNameEditText = requireChildView<TextInputEditText>(R.id.last_name_edit_text)
        val passwordEditText = requireChildView<TextInputEditText>(R.id.password_edit_text)
        val emailLayout = requireChildView<TextInputLayout>(R.id.cpc_registration_personal_details_email_layout)
        val firstNameLayout = requireChildView<TextInputLayout>(R.id.first_name_layout)
        val lastNameLayout = requireChildView<TextInputLayout>(R.id.last_name_layout)
        val passwordLayout = requireChildView<TextInputLayout>(R.id.password_layout)
        val marketingText = requireChildView<TextView>(R.id.marketing_text)
        val passwordToggle = requireChildView<TextView>(R.id.cpc_registration_personal_details_password_toggle)
        // These two lookups keep no result. They only make bindViews fail if the layout lacks
        // either view.
        requireChildView<TextView>(R.id.cpc_registration_personal_details_submit_button)
        requireChildView<ConstraintLayout>(R.id.cpc_registration_personal_details_submit_button_2)
        val submitButton = requireChildView<Button>(R.id.cpc_registration_personal_details_submit_button_3)
        val tncLink = requireChildView<TextView>(R.id.tnc_link)

        // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
        binding = ProfileFormBinding(
            view as ConstraintLayout,
            acknowledgementContainer,
            acknowledgementText,
            acknowledgementTextError,
            acknowledgementCheckBox,
            marketingCheckBox,
            emailEditText,
            firstNameEditText,
            lastNameEditText,
            passwordEditText,
            emailLayout,
            firstNameLayout,
            lastNameLayout,
            passwordLayout,
            marketingText,
            passwordToggle,
            submitButton,
            tncLink,
        )

        super.bindViews()

        // Each call registers the layout's id under the given FieldType and sends every text
        // change in that field to the registry, through bindInputField below.
        binding.emailLayout.bindInputField(FieldType.FIRST_NAME)
        binding.phoneLayout.bindInputField(FieldType.LAST_NAME)
        binding.nameLayout.bindInputField(FieldType.EMAIL)
        binding.addressLayout.bindInputField(FieldType.PASSWORD)
        // The keyboard's done action on addressInput is handled by DoneActionListener.
        binding.addressInput.setOnEditorActionListener(DoneActionListener(this))

        // The checkbox id is the id the field's error reports carry. showErrorView uses such ids
        // to move focus onto the field with the error.
        presenter.fields.createField(
            FieldType.ACKNOWLEDGEMENT,
            CallbackFieldHost(DismissLambda(this), ShowValidationErrorLambda(this)),
            binding.firstCheckBox.id,
        )
        presenter.showEmailHint(false)
        // Registered with no-op callbacks, so a validation result for this field changes nothing
        // on screen.
        presenter.fields.createField(
            FieldType.MARKETING,
            CallbackFieldHost(NoOpLambda, NoOpTextLambda),
            binding.secondCheckBox.id,
        )
        presenter.showPasswordHint(false)

        binding.hintText.setOnClickListener(MultiActionClickListener(this, 0))
        binding.firstCheckBox.setOnCheckedChangeListener(AcknowledgementCheckListener(this))
        binding.titleText.setOnClickListener(PasswordToggleClickListener(this, 0))
        // Logs the tap, resolves the terms URL from the presenter's resources, then opens it as a
        // dialog.
        binding.footerText.setOnSafeClickListener {
            val currentPresenter = presenter
            currentPresenter.analytics.logTermsLinkTapped()
            val url = currentPresenter.resources.getString(R.string.cpc_registration_personal_details_url)
            currentPresenter.navigation.showDialog(url)
        }
        binding.secondCheckBox.setOnCheckedChangeListener(MarketingCheckListener(this))
        binding.errorText.setOnClickListener(MarketingToggleClickListener(this))

        binding.submitButton.setOnSafeClickListener { presenter.submitDetails() }
    }

    /**
     * Looks the id up in the whole activity, not just the form; the !! throws if it is absent.
     * Accessibility focus is requested first, then input focus.
     */
    override fun showErrorView(viewId: Int) {
        val view = findViewById<View>(viewId)!!
        view.requestAccessibilityFocus()
        view.requestFocus()
    }

    /**
     * One string resource gives both the visible text and the accessibility label. The icon is
     * drawn on the left; 0 leaves the other sides empty.
     */
    override fun setHeader(@StringRes stringRes: Int, @DrawableRes iconRes: Int) {
        binding.hintText.let {
            it.setText(stringRes)
            it.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            it.setAccessibilityLabel(resources.getString(stringRes))
        }
    }

    override fun showEmailMessage(contentDescription: String) {
        binding.errorText.contentDescription = contentDescription
    }

    override fun showPasswordMessage(contentDescription: String) {
        binding.titleText.contentDescription = contentDescription
    }

    override fun setFirstName(firstName: String) {
        binding.emailInput.setText(firstName)
    }

    override fun setLastName(lastName: String) {
        binding.phoneInput.setText(lastName)
    }

    override fun setEmail(email: String) {
        binding.nameInput.setText(email)
    }

    override fun setPassword(password: String) {
        binding.addressInput.setText(password)
    }

    override fun clearForm() {
        binding.addressInput.transformationMethod = null
    }

    override fun showFooter() {
        binding.secondCheckBox.isChecked = false
    }

    override fun showProgress() {
        // Switches to the default background and hides subtitleText; hideSpinner restores the
        // acknowledgement background and shows the subtitle again.
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.cpc_existing_cards_default_background))
        binding.subtitleText.hide()
    }

    override fun hideSpinner() {
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.cpc_registration_acknowledgement_background))
        binding.subtitleText.show()
    }

    override fun hideProgress() {
        // Shows the toolbar up arrow again after showSpinner hid it. The safe call skips this when
        // there is no action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun showSpinner() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    // Handles the result of the Opal Connect sign-in screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 616 is handled. Other codes, and result codes other than OK or
        // CANCELED, do nothing beyond super.
        if (requestCode == 616) {
            if (resultCode == Activity.RESULT_OK) {
                val currentPresenter = presenter
                // The two flow types that continue into card enrolment after sign-in; any other
                // flow goes to transaction history.
                val linkCardEntryPoints = listOf(
                    CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME,
                    CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY,
                )
                val registrationState = currentPresenter.state
                val isLinkingCard = linkCardEntryPoints.contains(registrationState.flowType)
                val router = currentPresenter.cpcRegistrationRouter
                if (isLinkingCard) {
                    // Written to the shared state before enrolment starts, so later steps of the
                    // flow can read that the user signed in during registration.
                    registrationState.signInOrigin = CpcRegistrationState.CpcSignInOrigin.REGISTRATION_SIGNED_IN
                    router.startCardTokenEnrolment()
                } else {
                    router.navigateToTransactionsHistory(true)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                val currentPresenter = presenter
                // Stays null when there is no intent data or no such extra, and null is passed on
                // to the router as is.
                val incompleteSignInData =
                    data?.getParcelableExtra<IncompleteSignInData>("OPAL_CONNECT_SIGN_IN_CANCEL_DATA_KEY")
                currentPresenter.cpcRegistrationRouter.handleIncompleteSignIn(
                    incompleteSignInData,
                    CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_PERSONAL_DETAILS_FORM,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val currentPresenter = presenter
        val extras = intent.extras
        // getBoolean returns false when the key is missing, so only an explicit true starts
        // sign-in.
        if (extras != null && extras.getBoolean("EXTRA_SHOULD_GO_TO_SIGN_IN")) {
            currentPresenter.analytics.logSetUpFlowSignIn()
            CpcRegistrationNavigator.startLanteRoSignIn(currentPresenter.cpcRegistrationRouter)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returns true to mark the home press as handled, so the default up navigation is
                // skipped.
                presenter.onNextClicked()
                true
            }

            else              -> super.onOptionsItemSelected(item)
        }
    }

    override fun clearErrors() {
        // Only drops focus from the focused view; does nothing when no view has focus.
        currentFocus?.clearFocus()
    }

    override fun showContent() {
        binding.firstCheckBox.isChecked = false
    }

    /**
     * Registers this layout's id with the field registry and keeps the stored value in step with
     * every edit.
     */
    private fun TextInputLayout.bindInputField(fieldType: FieldType) {
        disableAccessibilityLiveRegion()
        presenter.fields.createField(fieldType, createErrorMessageCallbacks(), id)

        editText?.addTextChangedCallback {
            // A null text is stored as an empty string, so the registry never receives null.
            presenter.fields.setFieldValue(fieldType, it ?: "")
        }
    }
}
