/*
 * Runs the feedback contact form screen. It inflates and binds the form views, builds the
 * presenter and its helpers by hand, and sets up text watchers so each edit is copied into the
 * presenter's Feedback and validated right away. onCreate builds the field validators, hands them
 * to the presenter and puts them in its ValidatorGroup; the email, phone and address checks are
 * also joined in a CompositeValidator keyed to bottomLinear. The draft survives trips to the
 * terms-of-use and address screens through the presenter's LocationDataSource and is read back in
 * onActivityResult. binding and presenter are read through lateinit and !!, so both must be set
 * before onCreate reaches its first binding read.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.contact

import android.content.Intent
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressActivity
import au.com.calvelix.travel.application.presentation.help.feedback.success.FeedbackSuccessActivity
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.contracts.LocationDataSource
import app.binding.FormBinding
import app.format.SimpleTextWatcher
import app.format.spaceBetweenChars
import actions2.ViewClickHandler
import java.util.concurrent.Executor
import javax.inject.Inject
import feedbackcontact.AccessibilityTextDelegate
import feedbackcontact.ContactMessageErrorListener
import feedbackcontact.ContactFieldVisibilityListener
import feedbackcontact.ContactEmailErrorListener
import feedbackcontact.ContactFocusClickListener
import feedbackcontact.ContactNameErrorListener
import feedbackcontact.ContactPhoneErrorListener
import feedbackcontact.ContactScreenRunnable
import feedbackcontact.ContactSubjectErrorListener
import feedbackcontact.FeedbackConfirmDialogListener
import feedbackcontact.FeedbackDismissDialogListener
import feedbackcontact.FeedbackEditorActionListener
import feedbackcontact.FeedbackRetryClickListener
import feedbackcontact.FeedbackSendClickListener
import feedbackcontact.ScrollToViewRunnable
import app.di8.ActivityModule
import app.di8.ProvideSurfaceFactory
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.navigation.ImageCompressor
import app.session.ActionBarHost
import feedback3.FeedbackSubmitter
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.billing.DialogHelper
import app.validation.CompositeValidator
import app.validation.EmailValidator
import app.validation.RequiredTextField
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class FeedbackContactActivity : BaseActivity(), FeedbackContactPresenter.FeedbackContactView, ActionBarHost {
    /**
     * Shows the given text in a plain dialog whose OK button only closes it.
     */
    override fun onCaseClick(text: String) {
        AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(R.string.d_ok, null)
                .show()
    }

    /**
     * The presenter's showEmpty calls this after it logs the sent-feedback event, so despite its
     * name this is the path to FeedbackSuccessActivity; this activity is not finished here.
     */
    override fun onRetryClick() {
        startActivity(Intent(this, FeedbackSuccessActivity::class.java))
    }

    /**
     * Sends a focus event for the address layout (firstTextInput) to accessibility services.
     */
    override fun notifyAccessibilityChange() {
        binding.firstTextInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun exitScreen() {
        super.onBackPressed()
    }

    /**
     * Uses REQUEST_CODE_START (0), which onActivityResult handles the same way as the address
     * request.
     */
    override fun openTermsOfUse() {
        TermsOfUseActivity.launch(this, TermsOfUseActivity.TermsOfUseFlow.FLOW_FEEDBACK_TERMS_OF_USE, REQUEST_CODE_START)
    }

    /**
     * Request code 1 is a literal here and in onActivityResult, so the two must change together.
     */
    override fun openAddress() {
        startActivityForResult(Intent(this, FeedbackAddressActivity::class.java), 1)
    }

    /**
     * Annotated for injection but assigned by hand at the end of injectDependencies; the presenter
     * reads its own feedbackNavigator, not this field.
     */
    @Inject
    @JvmField
    var feedbackNavigator: LocationDataSource? = null

    /**
     * Set only in bindViews after every required child is found; onCreate, the watchers and every
     * view method depend on it already being set.
     */
    lateinit var binding: FormBinding

    // Injected Surfaces
    @Inject
    @JvmField
    var presenter: FeedbackContactPresenter? = null

    /**
     * Turns off live-region announcements on four error views, then builds the validators and
     * stores each one on the presenter so the watchers can reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_feedback_form)

        // Each error view is found by Material's textinput_error id, and !! throws if the layout
        // has no such child yet. With live region NONE, a change to the error text is not
        // announced on its own.
        ViewCompat.setAccessibilityLiveRegion(binding.thirdOrFourthTemplateTextInput.findViewById<View>(
                R.id.textinput_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
        ViewCompat.setAccessibilityLiveRegion(binding.fifthTextInput.findViewById<View>(
                R.id.textinput_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
        ViewCompat.setAccessibilityLiveRegion(binding.secondTextInput.findViewById<View>(
                R.id.textinput_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
        ViewCompat.setAccessibilityLiveRegion(binding.fourthTextInput.findViewById<View>(
                R.id.textinput_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)

        // Subject and name are validated as the user types
        val subjectPresenter = presenter!!
        // Each validator is keyed to its input layout's id. The trailing true passed for subject
        // and name differs from the false passed for phone and address.
        val subjectLayoutId = binding.thirdOrFourthTemplateTextInput.id
        val subjectHost = ContactSubjectErrorListener(this)
        val subjectValidator = RequiredTextField(subjectLayoutId, subjectHost, subjectPresenter.resources, true)
        subjectPresenter.firstFieldValidator = subjectValidator
        subjectPresenter.validationGroup.addValidator(subjectValidator)

        val namePresenter = presenter!!
        val nameLayoutId = binding.fifthTextInput.id
        val nameHost = ContactNameErrorListener(this)
        val nameValidator = RequiredTextField(nameLayoutId, nameHost, namePresenter.resources, true)
        namePresenter.secondFieldValidator = nameValidator
        namePresenter.validationGroup.addValidator(nameValidator)

        val emailPresenter = presenter!!
        val emailLayoutId = binding.secondTextInput.id
        val emailHost = ContactEmailErrorListener(this)
        // EmailValidator gets its layout id through errorResId after it is built, not as a
        // constructor argument.
        val emailValidator = EmailValidator(emailHost, emailPresenter.resources, false)
        emailValidator.errorResId = emailLayoutId
        emailPresenter.emailValidator = emailValidator

        val phonePresenter = presenter!!
        val phoneLayoutId = binding.fourthTextInput.id
        val phoneHost = ContactPhoneErrorListener(this)
        // Phone and address are not added to the group here; they are added below together with
        // the composite.
        phonePresenter.thirdFieldValidator = RequiredTextField(phoneLayoutId, phoneHost, phonePresenter.resources, false)

        val addressPresenter = presenter!!
        val addressLayoutId = binding.firstTextInput.id
        val addressHost = ContactMessageErrorListener(this)
        addressPresenter.fourthFieldValidator = RequiredTextField(addressLayoutId, addressHost, addressPresenter.resources, false)

        // Email, phone and address are checked together as one group
        val detailsPresenter = presenter!!
        // The composite is keyed to bottomLinear's id rather than to a single input.
        val detailsLayoutId = binding.bottomLinear.id
        val detailsHost = ContactFieldVisibilityListener(this)
        val emailField = detailsPresenter.emailValidator
        // All three validators were assigned just above, so these checks always pass. If any were
        // null, no composite would be built, and the email, phone and address watchers would skip
        // validation because they reach their validators only through fieldValidators.
        if (emailField != null) {
            val phoneField = detailsPresenter.thirdFieldValidator
            if (phoneField != null) {
                val addressField = detailsPresenter.fourthFieldValidator
                if (addressField != null) {
                    val fieldValidators = CompositeValidator(detailsHost, detailsPresenter.resources, emailField, phoneField, addressField, detailsLayoutId)
                    detailsPresenter.fieldValidators = fieldValidators
                    // After this the group holds six validators, in this order: subject, name, the
                    // composite, email, phone, address.
                    val validationGroup = detailsPresenter.validationGroup
                    validationGroup.addValidator(fieldValidators)
                    validationGroup.addValidator(emailField)
                    validationGroup.addValidator(phoneField)
                    validationGroup.addValidator(addressField)
                }
            }
        }

        // Puts the right-arrow icon at the end of the address field, drawn at the drawable's own
        // size.
        val locationIcon = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_right)

        binding.firstEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, locationIcon, null)

    }

    /**
     * Handles returns from terms of use (0) and from the address picker (1). resultCode and data
     * are not checked, so a cancelled return is treated like a completed one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_START && requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            val presenter = presenter!!
            // Reloads the draft from the shared LocationDataSource; the presenter's onPause stores
            // details there each time this screen pauses.
            val details = presenter.feedbackNavigator.lastLocation
            presenter.details = details
            if (!TextUtils.isEmpty(details?.formattedAddress)) {
                val current = presenter.details
                presenter.view.setAddressText(current?.formattedAddress, current?.formattedAddressContentDescription)
            }
            // Keeps the next onResume from calling showFeedback and setting every field's text
            // again; onResume resets the flag to true after it checks it.
            presenter.shouldRefresh = false
            // When accessibility is on, ContactScreenRunnable gets the presenter and runs on the
            // main thread 1500 ms later.
            if (presenter.mAccessibilityComponent.isEnabled) {
                Handler(Looper.getMainLooper()).postDelayed(ContactScreenRunnable(presenter), 1500L)
            }
        }
    }

    /**
     * Each watcher copies its text into presenter.details, which is skipped while details is null,
     * and then validates it. The address watcher only validates, because the address comes back
     * through onActivityResult.
     */
    private fun setupFormViews() {
        binding.thirdOrFourthTemplate.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(@NonNull s: CharSequence, start: Int, before: Int, count: Int) {
                val presenter = presenter!!
                val input = s.toString()
                presenter.details?.topic = input
                presenter.firstFieldValidator?.validate(input)
            }
        })

        binding.fifthEditText.addTextChangedListener(object : SimpleTextWatcher () {
            override fun onTextChanged(@NonNull s: CharSequence, start: Int, before: Int, count: Int) {
                val presenter = presenter!!
                val input = s.toString()
                presenter.details?.firstName = input
                presenter.secondFieldValidator?.validate(input)
            }
        })

        // The email, phone and address watchers validate through the composite's members and then
        // call hideProgress, which hides thirdOrFourthTemplateText on every change.
        binding.secondEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(@NonNull s: CharSequence, start: Int, before: Int, count: Int) {
                val presenter = presenter!!
                val input = s.toString()
                presenter.details?.email = input
                val fieldValidators = presenter.fieldValidators
                if (fieldValidators != null) {
                    fieldValidators.emailValidator.validate(input)
                }

                presenter.view.hideProgress()
            }
        })

        binding.fourthEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(@NonNull s: CharSequence, start: Int, before: Int, count: Int) {
                val presenter = presenter!!
                val input = s.toString()
                presenter.details?.mobile = input
                val fieldValidators = presenter.fieldValidators
                if (fieldValidators != null) {
                    fieldValidators.firstValidator.validate(input)
                }

                presenter.view.hideProgress()
                // A new delegate, built from spaceBetweenChars of the current text, replaces the
                // old one on every change, so the delegate always holds the latest number.
                ViewCompat.setAccessibilityDelegate(binding.fourthEditText, AccessibilityTextDelegate(s.spaceBetweenChars()))
            }
        })

        binding.firstEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(@NonNull sequence: CharSequence, start: Int, before: Int, count: Int) {
                val presenter = presenter!!
                val input = sequence.toString()
                val fieldValidators = presenter.fieldValidators
                if (fieldValidators != null) {
                    fieldValidators.secondValidator.validate(input)
                }
                presenter.view.hideProgress()
            }
        })

        // The click and editor-action handlers are separate classes that hold this activity.
        binding.firstTextInput.setOnClickListener(ViewClickHandler(this, 1))
        binding.firstEditText.setOnClickListener(ContactFocusClickListener(this))
        binding.fourthButton.setOnClickListener(FeedbackSendClickListener(this))
        binding.fifthButton.setOnClickListener(FeedbackRetryClickListener(this))
        binding.fourthEditText.setOnEditorActionListener(FeedbackEditorActionListener(this))

    }

    /**
     * A null or empty address falls back to the generic address label. Otherwise the label is
     * formatted with description, which may itself be null.
     */
    override fun setAddressText(address: String?, description: String?) {
        binding.firstEditText.setText(address)
        if (TextUtils.isEmpty(address)) {
            binding.firstTextInput.contentDescription = getString(R.string.e_address_accessibility_label)
        } else {
            binding.firstTextInput.contentDescription = getString(R.string.a_feedback_contact_details_accessibility_format, description)
        }
    }

    /**
     * Shows the address error message in a dialog with only an OK button.
     */
    override fun onRefreshClick() {
        AlertDialog.Builder(this)
                .setMessage(R.string.e_address_error_message)
                .setPositiveButton(R.string.d_ok, null)
                .show()
    }

    /**
     * The rect covers the whole target in its own coordinates. Handler() binds to the calling
     * thread's looper, so ScrollToViewRunnable runs in a later message, not inside this call. !!
     * throws if no view has viewId.
     */
    override fun scrollTo(@IdRes viewId: Int) {
        val scrollParent = findViewById<View>(viewId)!!
        val coordinates = Rect(0, 0, scrollParent.getWidth(), scrollParent.getHeight())
        Handler().post(ScrollToViewRunnable(scrollParent, coordinates))
    }

    /**
     * Back is ignored while the loading state is shown, which lasts from showProgress until
     * showError. exitScreen calls super.onBackPressed; calling onBackPressed there would re-enter
     * this check.
     */
    override fun onBackPressed() {
        val presenter = presenter!!
        if (!presenter.loadingStateComponent.isLoadingShown) {
            presenter.view.exitScreen()
        }
    }

    /**
     * In the leave-warning dialog, the negative button shows the exit hint and uses
     * FeedbackConfirmDialogListener; the positive button shows the return hint and uses
     * FeedbackDismissDialogListener.
     */
    override fun onBackClick() {
        AlertDialog.Builder(this)
                .setTitle(R.string.feedback_leave_warning_title)
                .setMessage(R.string.feedback_leave_warning_message)
                .setNegativeButton(R.string.feedback_leave_warning_exit_hint, FeedbackConfirmDialogListener(this))
                .setPositiveButton(R.string.feedback_leave_warning_return_hint, FeedbackDismissDialogListener(this))
                .show()
    }

    override fun hideProgress() {
        binding.thirdOrFourthTemplateText.visibility = View.GONE
    }

    /**
     * A null details leaves every field untouched. Each setText fires the watchers from
     * setupFormViews, so the value is written back into presenter.details and validated.
     */
    override fun showFeedback(@Nullable details: Feedback?) {
        if (details != null) {
            binding.thirdOrFourthTemplate.setText(details.topic)
            binding.fifthEditText.setText(details.firstName)
            binding.secondEditText.setText(details.email)

            // The phone is set only when it is non-empty, so an empty saved mobile leaves whatever
            // text the field already holds.
            val phoneNumber = details.mobile
            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.fourthEditText.setText(phoneNumber)
                ViewCompat.setAccessibilityDelegate(binding.fourthEditText, AccessibilityTextDelegate(phoneNumber!!.spaceBetweenChars()))
            }
        }
    }

    /**
     * Throws until injectDependencies has built the presenter.
     */
    override fun getPresenter(): Presenter {
        return presenter!!
    }

    /**
     * Builds the presenter graph by hand from the app component. Each Preconditions.checkNotNull
     * throws NullPointerException if the component returns null. The navigator, analytics and
     * resources are requested again for the submitter instead of reusing the earlier values.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val contactModule = ContactHolder(this)
        val activityModule = ActivityModule(this)
        // A new DoubleCheck is made and read once, so its caching lasts only for this call; the
        // cast gives the presenter its view.
        val viewSurface = (DoubleCheck.provider(ContactFactory(contactModule)) as DoubleCheck<*>).get() as FeedbackContactPresenter.FeedbackContactView
        val resourcesSurface = appComponent.resourcesSurface()
        val navigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(navigator)
        val analyticsComponent = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
        val accessibilityComponent = AccessibilityAnnouncer(this)
        val keyboardSurface = ActivityProvider(this)
        val loadingStateComponent = ProvideSurfaceFactory.create(activityModule, ActivityProvider(this))
        val toolbarComponent = ToolbarController(this)
        val navigationSurface = AppNavigator(this)

        val remoteConfig = appComponent.remoteConfig()
        Preconditions.checkNotNull(remoteConfig)
        val deviceInfoProvider = appComponent.deviceInfoProvider()
        Preconditions.checkNotNull(deviceInfoProvider)
        val submissionAnalytics = appComponent.analyticsComponent()
        Preconditions.checkNotNull(submissionAnalytics)
        val sessionManager = appComponent.sessionManager()
        Preconditions.checkNotNull(sessionManager)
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
        val contextBuilder = DialogHelper(feedbackRepository, addressLookup, appPreferences, authRepository, stringSupplier, appServices)
        val submissionNavigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(submissionNavigator)
        val submissionResources = appComponent.resourcesSurface()
        // SERIAL_EXECUTOR runs submitted tasks one at a time, in order, and is shared across the
        // process.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val imageCompressor = ImageCompressor(this)
        val submissionHelper = FeedbackSubmitter(remoteConfig, deviceInfoProvider, submissionAnalytics, sessionManager,
                contextBuilder, submissionNavigator, submissionResources, taskDispatcher, imageCompressor)

        // The presenter!! reads in this class stop throwing only once this assignment has run.
        presenter = FeedbackContactPresenter(viewSurface, resourcesSurface, navigator, analyticsComponent, accessibilityComponent,
                keyboardSurface, loadingStateComponent, toolbarComponent, navigationSurface, submissionHelper)
        val injectedNavigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(injectedNavigator)
        // This is a separate lookup from the navigator handed to the presenter.
        feedbackNavigator = injectedNavigator
    }

    /**
     * Inflates the form and builds FormBinding from sixteen child lookups. On success it sets up
     * the watchers and calls super; otherwise it throws.
     */
    override fun bindViews() {
        val rootContainer = findViewById<View>(R.id.root_container) as ViewGroup?
        val inflater = layoutInflater
        // attachToRoot is false, so the view is added only when root_container exists. If that
        // container is missing, the view is still bound but never placed on screen.
        val view = inflater.inflate(R.layout.activity_feedback_contact, rootContainer, false)
        if (rootContainer != null) {
            rootContainer.addView(view)
        }

        // Every required child must be present; the id of the first missing one is reported
        var missingId = R.id.feedback_contact_primary_button
        // do-while(false) serves as a block to break out of. missingId always holds the id being
        // searched for, so a break leaves it on the first absent view. Example: if third_input is
        // missing, the break happens with missingId = R.id.third_input, and the exception names
        // that id.
        lookup@ do {
            val primaryButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: break@lookup
            missingId = R.id.feedback_contact_secondary_button
            val secondaryButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: break@lookup
            missingId = R.id.first_input
            val firstInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@lookup
            missingId = R.id.second_input
            val secondInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@lookup
            missingId = R.id.third_input
            val thirdInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@lookup
            missingId = R.id.fourth_input
            val fourthInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@lookup
            missingId = R.id.fifth_input
            val fifthInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@lookup
            missingId = R.id.form_layout
            val formLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@lookup
            missingId = R.id.first_input_layout
            val firstInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@lookup
            missingId = R.id.second_input_layout
            val secondInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@lookup
            missingId = R.id.third_input_layout
            val thirdInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@lookup
            missingId = R.id.fourth_input_layout
            val fourthInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@lookup
            missingId = R.id.fifth_input_layout
            val fifthInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@lookup
            missingId = R.id.details_layout
            val detailsLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@lookup
            missingId = R.id.feedback_contact_footer_text
            // footer_text must exist, but it is not kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@lookup
            missingId = R.id.feedback_contact_footer_text_2
            val footerText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@lookup

            // The cast throws ClassCastException if the inflated root is not a NestedScrollView.
            binding = FormBinding(view as NestedScrollView, primaryButton, secondaryButton, firstInput, secondInput,
                    thirdInput, fourthInput, fifthInput, formLayout, firstInputLayout, secondInputLayout,
                    thirdInputLayout, fourthInputLayout, fifthInputLayout, detailsLayout, footerText)
            // setupFormViews must run after binding is assigned, because the watchers and listeners
            // read it. binding is lateinit, so an earlier read throws
            // UninitializedPropertyAccessException.
            setupFormViews()
            // super.bindViews runs only after every view is found and the form is wired.
            super.bindViews()
            return
        } while (false)
        // getResourceName returns the full package:id/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home button takes the same path as the back key, so it is ignored while
        // loading is shown.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Request code for terms of use; the address request uses a literal 1 instead.
         */
        const val REQUEST_CODE_START = 0
    }

}
