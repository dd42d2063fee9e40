/*
 * Runs a card-entry screen: it swaps CardFormFragment, ScanFragment or CardDetailsFragment into
 * one container and acts as the presenter's view. It answers presenter requests by changing the
 * visibility, enabled state or text of three bar buttons, by opening alert dialogs, or by starting
 * other activities. Dependencies are built by hand in injectDependencies. onCreate then copies the
 * intent's serial number, CSC and flow tag into the presenter, sets the title and sets the first
 * button's text. Form callbacks and onSubmit branch on that flow tag. The entitlement-selection
 * result comes back through onActivityResult. Only the two discard prompts keep their dialog in
 * `dialog`, which dismissDialog closes before most other dialogs open.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import app.billing.RouteSearchSource
import app.billing.PreferenceStore as PurchaseCache
import app.callbacks.lorvario.AddLorvaRioClickListener
import app.callbacks.lorvario.AddLorvaRioClickListener2
import app.callbacks.lorvario.AddLorvaRioDialogListener
import app.callbacks.lorvario.AddLorvaRioObserver
import app.callbacks.lorvario.AddLorvaRioSubmitListener
import app.callbacks.lorvario.CardLookupObserver
import app.callbacks.lorvario.DialogClickListener
import app.callbacks.lorvario.IssuerResultRunnable as IssuerResult
import app.binding.ThreeButtonBarBinding
import app.launcher.MainActivityIntents
import app.di.providers.CardDetailsFragment
import app.cardform.CardFormFragment
import inject.NullChecks
import app.di8.ActivityComponents
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.lorvario.scan.ScanFragment
import app.session.ActionBarHost
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.ui.NfcTagHandler
import app.nfc.NfcReader
import app.analytics3.LoadingOverlay
import app.di8.ComponentProvider
import app.util.NetworkState
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import toolbar.BaseToolbarActivity
import mvp.Presenter
import java.util.concurrent.Executor
import javax.annotation.ParametersAreNonnullByDefault
import javax.inject.Inject

/**
 * Each presenter view override maps onto one of three outcomes: a bar button change, a fragment
 * swap into add_lorva_rio_view_1, or a dialog or activity start. The form and card-details
 * listener callbacks forward back into the presenter.
 */
@ParametersAreNonnullByDefault
class AddLorvaRioActivity : BaseToolbarActivity(), ForgotPasswordPresenter.ForgotPasswordView,
        CardFormFragment.FormListener,
        ActionBarHost,
        CardDetailsFragment.CardDetailsListener {

    @Inject
    lateinit var presenter: ForgotPasswordPresenter
    /**
     * Assigned only in bindViews, once all five required children are found; the button-toggling
     * overrides throw if they run before that.
     */
    lateinit var binding: ThreeButtonBarBinding
    /**
     * Only the discard prompts store their dialog here; the other dialogs are shown without
     * keeping a reference, so dismissDialog can only close the one held in this field.
     */
    var dialog: AlertDialog? = null

    companion object {
        /**
         * Extras written by startForResult; onCreate reads the serial, CSC and flow tag back, and
         * showInfoMessage reads the for-result flag.
         */
        private const val KEY_IS_FOR_RESULT: String = "KEY_IS_FOR_RESULT"
        private const val KEY_CARD_SERIAL_NUMBER: String = "KEY_CARD_SERIAL_NUMBER"
        private const val KEY_CARD_CSC: String = "KEY_CARD_CSC"
        private const val TAG_PREVIOUS_ACTIVITY: String = "TAG_PREVIOUS_ACTIVITY"
        private const val FRAGMENT_TAG_INPUT = "TAG_INPUT_FRAGMENT"
        private const val REPLACE_TAG = "TAG_REPLACE_FRAGMENT"

        // Scanning behaviour
        private const val EXTRA_AUTOMATIC_NAVIGATION = "EXTRA_AUTOMATIC_NAVIGATION"
        /**
         * Arguments handed to ScanFragment by showUsername; FRAGMENT_TAG_SCAN is the tag
         * fetchAccount later uses to find that fragment.
         */
        private const val EXTRA_SCREEN_FLOW = "EXTRA_SCREEN_FLOW"
        private const val FRAGMENT_TAG_SCAN = "TAG_SCAN_FRAGMENT"
        private const val EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER"

        /**
         * Matched in onActivityResult to recognise the result of the entitlement-select screen
         * started by showCardDetails.
         */
        private const val REQUEST_CODE_ENTITLEMENT_SELECT = 1
        private const val EXTRA_CARD_INPUT = "EXTRA_CARD_INPUT"
        private const val EXTRA_IS_FROM_REGISTRATION = "EXTRA_IS_FROM_REGISTRATION"

        /**
         * Bundle keys for the details parcel, card number and CSC passed to SecretQuestionActivity
         * in showDetailsDialog.
         */
        private const val EXTRA_FORGOT_PASSWORD_DETAILS = "KEY_FORGOT_PASSWORD_DETAILS"
        private const val EXTRA_OPAL_CARD_NUMBER = "KEY_OPAL_CARD_NUMBER"
        private const val EXTRA_OPAL_CARD_CSC = "KEY_OPAL_CARD_CSC"

        const val DEFAULT_MODE = 0

        /**
         * Flow tags compared in onCreate, onOptionsItemSelected and the form callbacks. A missing
         * intent tag becomes TAG_FLOW_DEFAULT, so any value other than the two named flows takes
         * the else branches.
         */
        private const val TAG_FLOW_DEFAULT = "TAG_FLOW_DEFAULT"
        private const val TAG_FLOW_RETRIEVE_USERNAME = "TAG_FLOW_RETRIEVE_USERNAME"
        private const val TAG_FLOW_RESET_PASSWORD = "TAG_FLOW_RESET_PASSWORD"

        /**
         * Sets KEY_IS_FOR_RESULT to true, so on success showInfoMessage returns RESULT_OK to the
         * caller instead of opening the main screen. Null arguments are stored as null extras;
         * onCreate reads them back as null, and a null flow tag falls back to TAG_FLOW_DEFAULT.
         */
        @JvmStatic
        fun startForResult(
                activity: Activity,
                requestCode: Int,
                cardSerialNumber: String?,
                cardCsc: String?,
                flowTag: String?) {
            val intent = Intent(activity, AddLorvaRioActivity::class.java).apply {
                putExtra(KEY_IS_FOR_RESULT, true)
                putExtra(KEY_CARD_SERIAL_NUMBER, cardSerialNumber)
                putExtra(KEY_CARD_CSC, cardCsc)
                putExtra(TAG_PREVIOUS_ACTIVITY, flowTag)
            }
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun providePresenter(): Presenter = presenter

    /**
     * This override and the ones below each touch a single bar button. firstButton serves
     * hideKeyboard, showValidation, showConfirmation and showFormErrors; secondButton serves
     * disableSubmit and enableSubmit; thirdButton serves the error, message, success and finish
     * methods.
     */
    override fun hideKeyboard() {
        binding.firstButton.visibility = View.GONE
    }

    override fun showValidation() {
        binding.firstButton.visibility = View.VISIBLE
    }

    /**
     * secondButton carries AddLorvaRioSubmitListener, and a GONE button takes no taps, so these
     * two methods decide whether that listener can fire.
     */
    override fun disableSubmit() {
        binding.secondButton.visibility = View.VISIBLE
    }

    override fun enableSubmit() {
        binding.secondButton.visibility = View.GONE
    }

    override fun hideError() {
        binding.thirdButton.visibility = View.GONE
    }

    override fun clearErrors() {
        binding.thirdButton.visibility = View.VISIBLE
    }

    override fun showMessage(message: String) {
        binding.thirdButton.text = message
    }

    /**
     * Enabling firstButton is the default flow's response to a valid form, and onCreate also calls
     * it when both serial and CSC arrive pre-filled.
     */
    override fun showConfirmation() {
        binding.firstButton.isEnabled = true
    }

    /**
     * In the reset-password and retrieve-username flows, onFormValid enables thirdButton here and
     * onFormInvalid disables it through finishScreen.
     */
    override fun showSuccess() {
        binding.thirdButton.isEnabled = true
    }

    override fun showFormErrors() {
        binding.firstButton.isEnabled = false
    }

    override fun finishScreen() {
        binding.thirdButton.isEnabled = false
    }

    /**
     * Clears only phoneInput, and only when a CardFormFragment is registered under
     * FRAGMENT_TAG_INPUT. After a scan or details fragment has replaced it, the lookup finds
     * nothing and the call does nothing. onActivityResult calls this on RESULT_CANCELED.
     */
    override fun resetForm() {
        val form = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_INPUT)

        if (form is CardFormFragment) {
            form.binding.phoneInput.setText("")
        }
    }

    /**
     * Passes the input to the entitlement screen as JSON built with GsonInstrumentation and a
     * fresh Gson. The request code routes the answer to onActivityResult, and the registration
     * flag is always false from this screen.
     */
    override fun showCardDetails(input: LorvaRioInput) {
        val addActivity = Intent(this, AddLorvaRioEntitlementSelectActivity::class.java)

        addActivity.putExtra(EXTRA_CARD_INPUT, GsonInstrumentation.toJson(Gson(), input))
        addActivity.putExtra(EXTRA_IS_FROM_REGISTRATION, false)

        startActivityForResult(addActivity, REQUEST_CODE_ENTITLEMENT_SELECT)
    }

    /**
     * Same pattern as the other info dialogs below: close any stored discard prompt, then show an
     * unstored dialog. Its positive button has a null listener, which AlertDialog still treats as
     * a tap that closes the dialog.
     */
    override fun showEmptyState() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_empty_state)
        builder.setMessage(R.string.top_up_error_message_dialog_2)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    override fun showContent() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_empty_state)
        builder.setMessage(R.string.add_lorva_rio_message_show_content)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    /**
     * Starts SecretQuestionActivity rather than showing a dialog, and leaves this activity
     * running, so going back returns here.
     */
    override fun showDetailsDialog(
            details: ForgotPasswordDetails,
            cardSerialNumber: String,
            cardCsc: String?) {
        val intent = Intent(this, SecretQuestionActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_FORGOT_PASSWORD_DETAILS, details)
        bundle.putString(EXTRA_OPAL_CARD_NUMBER, cardSerialNumber)
        bundle.putString(EXTRA_OPAL_CARD_CSC, cardCsc)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Positive tap goes to DialogClickListener with argument 0; negative just closes. The dialog
     * is stored so hideDiscardPrompt and later dismissDialog calls can close it.
     */
    override fun showDiscardPrompt() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_discard_prompt)
        builder.setMessage(R.string.add_lorva_rio_message_show_discard_prompt)
        builder.setPositiveButton(R.string.book_trip_suspend_positive_button_text, DialogClickListener(this, 0))
        builder.setNegativeButton(R.string.select_card_error_text, null)
        dialog = builder.show()
    }

    override fun hideDiscardPrompt() {
        dismissDialog()
    }

    override fun showRetryPrompt() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_retry_prompt)
        builder.setMessage(R.string.add_lorva_rio_message_show_retry_prompt)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    override fun showRecoveryOptions() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_recovery_options)
        builder.setMessage(R.string.add_lorva_rio_message_show_recovery_options)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    /**
     * Both branches finish. In for-result mode it sets RESULT_OK with no data and drops
     * confirmationMessage. Otherwise it opens the main screen on card_added_nav_item and passes
     * the message along.
     */
    override fun showInfoMessage(confirmationMessage: String) {
        if (intent.getBooleanExtra(KEY_IS_FOR_RESULT, false)) {
            setResult(Activity.RESULT_OK)
        } else {
            MainActivityIntents.startWithNavItem(
                    this, R.id.card_added_nav_item, confirmationMessage)
        }

        finish()
    }

    /**
     * Triggers submit on the input form when a CardFormFragment is present; without one the call
     * does nothing.
     */
    override fun showNoNetwork() {
        val form = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_INPUT)

        if (form is CardFormFragment) {
            form.submit()
        }
    }

    /**
     * replace removes the input form, so later FRAGMENT_TAG_INPUT lookups in resetForm,
     * onBackPressed and onOptionsItemSelected find nothing until sendCredentials adds a form
     * again. commit() only schedules the swap, so a lookup made immediately afterwards can still
     * see the old fragment.
     */
    override fun showUsername(screenFlow: String?) {
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.add_lorva_rio_view_1,
                        ScanFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean(EXTRA_AUTOMATIC_NAVIGATION, false)
                                putString(EXTRA_SCREEN_FLOW, screenFlow)
                            }
                        },
                        FRAGMENT_TAG_SCAN)
                .commit()
    }

    /**
     * The issuer result reaches the scan animation only while ScanFragment is attached under its
     * tag; otherwise it is dropped.
     */
    override fun fetchAccount(issuerResult: IssuerResult) {
        val scanFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_SCAN)

        if (scanFragment is ScanFragment) {
            scanFragment.animateScanThen(issuerResult)
        }
    }

    /**
     * Setting text and contentDescription to the same string makes screen readers announce exactly
     * what is shown; onCreate supplies one of two strings depending on sign-in state.
     */
    override fun showUsernameError(username: String) {
        binding.firstButton.text = username

        binding.firstButton.contentDescription = username
    }

    /**
     * Shows CardDetailsFragment for the given serial under REPLACE_TAG; when that fragment
     * finishes, it reports back through onCardDetailsComplete.
     */
    override fun showWarning(cardSerialNumber: String) {
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.add_lorva_rio_view_1,
                        CardDetailsFragment().apply {
                            arguments = Bundle().apply {
                                putString(EXTRA_CARD_NUMBER, cardSerialNumber)
                            }
                        },
                        REPLACE_TAG)
                .commit()
    }

    override fun showDialog() {
        dismissDialog()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title)
        builder.setMessage(R.string.add_lorva_rio_message)
        builder.setPositiveButton(R.string.add_lorva_rio_positive_button, null)
        builder.show()
    }

    override fun showHelp() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_help)
        builder.setMessage(R.string.add_lorva_rio_message_show_help)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    override fun restoreState() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_restore_state)
        builder.setMessage(R.string.add_lorva_rio_message_restore_state)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    override fun showRetryDialog() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_retry_dialog)
        builder.setMessage(R.string.add_lorva_rio_message_show_retry_dialog)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    /**
     * Puts the form under FRAGMENT_TAG_INPUT, the tag that every form lookup in this class depends
     * on.
     */
    override fun sendCredentials(cardSerialNumber: String?, cardCsc: String?, flowTag: String?, isForResult: Boolean) {
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.add_lorva_rio_view_1,
                        CardFormFragment.newInstance(cardSerialNumber, cardCsc, flowTag, isForResult),
                        FRAGMENT_TAG_INPUT
                )
                .commit()
    }

    override fun showInfoDialog() {
        dismissDialog()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_lorva_rio_builder_title_show_info_dialog)
        builder.setMessage(R.string.add_lorva_rio_message_show_info_dialog)
        builder.setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
        builder.show()
    }

    /**
     * Null-safe and skips a dialog that is already closed; the reference stays in the field after
     * dismissal.
     */
    fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand; container!! throws if
     * processing_container is absent. The five child checks run in order, and missingId always
     * names the first one not found. For example, if both first buttons exist but the third does
     * not, missingId holds add_lorva_rio_third_button and the exception names it.
     */
    override fun bindViews() {
        val container = findViewById<ViewGroup>(R.id.processing_container)
        val view = layoutInflater.inflate(R.layout.layout_add_lorva_rio, container, false)
        container!!.addView(view)

        // Id of the first required child that is checked and may be missing
        var missingId = R.id.add_lorva_rio_first_button
        val firstButton = ViewBindings.findChildViewById<Button>(view, R.id.add_lorva_rio_first_button)
        if (firstButton != null) {
            missingId = R.id.add_lorva_rio_second_button
            val secondButton = ViewBindings.findChildViewById<Button>(view, R.id.add_lorva_rio_second_button)
            if (secondButton != null) {
                missingId = R.id.add_lorva_rio_third_button
                val thirdButton = ViewBindings.findChildViewById<Button>(view, R.id.add_lorva_rio_third_button)
                if (thirdButton != null) {
                    missingId = R.id.add_lorva_rio_frame_layout_1
                    if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.add_lorva_rio_frame_layout_1) != null) {
                        missingId = R.id.add_lorva_rio_view_1
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.add_lorva_rio_view_1) != null) {
                            // The root must be a CustomInsetsFrameLayout or this cast throws
                            // ClassCastException. The two FrameLayouts are only checked for
                            // presence, and add_lorva_rio_view_1 is the container that every
                            // fragment replace targets.
                            binding = ThreeButtonBarBinding(view as CustomInsetsFrameLayout, firstButton, secondButton, thirdButton)

                            firstButton.setOnClickListener(AddLorvaRioClickListener(this))

                            binding.secondButton.setOnClickListener(AddLorvaRioSubmitListener(this))

                            binding.thirdButton.setOnClickListener(AddLorvaRioClickListener2(this))

                            // super.bindViews runs only after binding is set; a missing view
                            // throws before it is reached.
                            super.bindViews()
                            return
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds the presenter by hand. Tasks go through AsyncTask.SERIAL_EXECUTOR, which runs them
     * one at a time in submission order. Three components are checked with
     * NullChecks.checkProvided before use.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val exceptionLogger = appComponent.provideExceptionLogger()
        NullChecks.checkProvided(exceptionLogger)
        val analyticsComponent = appComponent.provideAnalyticsComponent()
        NullChecks.checkProvided(analyticsComponent)
        val keyValueStore = appComponent.provideKeyValueStore()
        NullChecks.checkProvided(keyValueStore)
        val cardEventRegistry = appComponent.getCardEventRegistry()

        // Inject onto presenter
        presenter = ForgotPasswordPresenter(
                this,
                appComponent.getNfcController(),
                taskDispatcher,
                appComponent.provideResourceProvider(),
                NfcTagHandler(NfcReader(this, cardEventRegistry), ActivityProvider(this), analyticsComponent),
                LoadingOverlay(this, ActivityProvider(this)),
                ToolbarController(this),
                ComponentProvider(ActivityComponents(this), appComponent).errorPresenter(),
                RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository()),
                appComponent.opalAccountService(),
                PurchaseCache(keyValueStore),
                cardEventRegistry,
                analyticsComponent,
                AccessibilityAnnouncer(this),
                AppNavigator(this),
                exceptionLogger)
        // Assigned after construction, so the constructor itself runs before connectivity is set.
        presenter.connectivity = NetworkState(this)
    }

    /**
     * Only the entitlement-select request is handled. RESULT_OK may refresh the card and then
     * calls showInfoMessage, which finishes; RESULT_CANCELED clears the phone field. Any other
     * result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ENTITLEMENT_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.run {
                    if (!TextUtils.isEmpty(pendingMessage)) {
                        // TextUtils.isEmpty is true for null as well as "", so the !! is reached
                        // only with a non-empty message. The refresh is subscribed with no
                        // handlers, so its outcome is not observed here.
                        refreshCard(pendingMessage!!).subscribe()
                    }
                    view.showInfoMessage(resourceProvider.getString(R.string.add_card_serial_status_status_msg_2, *arrayOf<Any>()))
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                presenter.view.resetForm()

            }
        }
    }

    /**
     * super.onBackPressed is not called; the presenter receives true only when a CardFormFragment
     * is present and its validator reports invalid fields, and false otherwise.
     */
    override fun onBackPressed() {
        val form = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_INPUT)
        presenter.backPressed(if (form is CardFormFragment) form.presenter.formValidator.hasInvalid() else false)
    }

    /*
   |--------------------------------------------------------------------------
   | Lifecycle
   |--------------------------------------------------------------------------
   */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the presenter right after super.onCreate, so injectDependencies must already have
        // assigned it.
        super.onCreate(savedInstanceState)

        // Retrieve serial number
        val cardSerialNumber = intent.getStringExtra(KEY_CARD_SERIAL_NUMBER)
        val cardCsc = intent.getStringExtra(KEY_CARD_CSC)
        val flowTag = intent.getStringExtra(TAG_PREVIOUS_ACTIVITY)

        presenter.run {
            pendingFirstValue = cardSerialNumber
            pendingSecondValue = cardCsc
            // Because null becomes TAG_FLOW_DEFAULT, isFlowTagEmpty can be true only when the
            // caller passed an empty string. Only the two named flows change the title; the
            // default flow keeps the existing one.
            this.flowTag = flowTag ?: TAG_FLOW_DEFAULT

            val isFlowTagEmpty = TextUtils.isEmpty(this.flowTag)

            // Change title
            with(screenTracker) {
                when {
                    !isFlowTagEmpty && this@run.flowTag == TAG_FLOW_RETRIEVE_USERNAME ->
                        setTitle(resourceProvider.getString(R.string.add_lorva_rio_title))

                    !TextUtils.isEmpty(this@run.flowTag) && this@run.flowTag == TAG_FLOW_RESET_PASSWORD ->
                        setTitle(resourceProvider.getString(R.string.forgot_password_screen_tracker_title))
                }
            }

            // Both values must be non-empty. A serial without a CSC leaves firstButton's enabled
            // state unchanged here.
            if (!TextUtils.isEmpty(cardSerialNumber) && !TextUtils.isEmpty(cardCsc)) {
                view.showConfirmation()
            }

            // Signed-in users get add_lorva_rio_on_create_2, everyone else
            // add_lorva_rio_on_create.
            view.showUsernameError(resourceProvider.getString(
                    if (useCaseFactory.profileRepository.isSignedIn()) {
                        R.string.add_lorva_rio_on_create_2
                    } else {
                        R.string.add_lorva_rio_on_create
                    }))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // In the retrieve-username flow, Up is swallowed while the token store shows loading. This
        // keeps the user on screen during the lookup.
        if (item.itemId == android.R.id.home && presenter.flowTag == TAG_FLOW_RETRIEVE_USERNAME) {
            if (presenter.tokenStore.isLoadingShown) {
                return true
            }
        }

        // The invalid-form check below runs for every menu item, not only Up. When the form is
        // invalid it shows a discard prompt handled by AddLorvaRioDialogListener rather than
        // DialogClickListener, stores it in dialog and consumes the event.
        val form = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_INPUT)

        if (form is CardFormFragment) {
            if (form.presenter.formValidator.hasInvalid()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.add_lorva_rio_builder_title_show_discard_prompt)
                builder.setMessage(R.string.add_lorva_rio_message_show_discard_prompt)
                builder.setPositiveButton(R.string.book_trip_suspend_positive_button_text, AddLorvaRioDialogListener(this@AddLorvaRioActivity))
                builder.setNegativeButton(R.string.select_card_error_text, null)
                dialog = builder.show()

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Forwards every new intent delivered to this running activity to the presenter's
        // progressTimer.
        presenter.progressTimer.onIntent(intent)
    }

    /*
    |--------------------------------------------------------------------------
    | Implemented Callbacks
    |--------------------------------------------------------------------------
    */
    override fun onCardDetailsComplete() {
        // Called by CardDetailsFragment when its step finishes, handing control back to the
        // presenter.
        presenter.onCardDetailsComplete()
    }

    /**
     * Valid form: the two named flows enable thirdButton and the default flow enables firstButton;
     * onFormInvalid below disables the same buttons.
     */
    override fun onFormValid() {
        presenter.run {
            when (flowTag) {
                TAG_FLOW_RESET_PASSWORD, TAG_FLOW_RETRIEVE_USERNAME -> view.showSuccess()
                else -> view.showConfirmation()
            }
        }
    }

    override fun onFormInvalid() {
        presenter.run {
            when (flowTag) {
                TAG_FLOW_RESET_PASSWORD, TAG_FLOW_RETRIEVE_USERNAME -> view.finishScreen()
                else -> view.showFormErrors()
            }
        }
    }

    /**
     * Each branch sets the title and the tracked screen name to the same string before starting
     * its lookup or add work.
     */
    override fun onSubmit(input: LorvaRioInput, cardPin: CharSequence?) {
        presenter.run {
            when (flowTag) {
                TAG_FLOW_RESET_PASSWORD -> {
                    screenTracker.setTitle(R.string.subscription_settings_submit_submit)
                    analytics.trackScreen(resourceProvider.getDefaultString(R.string.subscription_settings_submit_submit))
                    // Kotlin's toString on a nullable gives the text "null" when cardPin is null,
                    // so the observer always receives a String.
                    val pin = cardPin.toString()
                    // Each flow hides the loading before its lookup or add call. While loading is
                    // shown, Up is ignored in the retrieve-username flow.
                    tokenStore.hideLoading()
                    // Builds a request from newRequest() through schedulerProvider;
                    // AddLorvaRioObserver receives the input, the presenter and the PIN to
                    // continue the reset-password flow.
                    schedulerProvider.createRequest(newRequest()).subscribe(AddLorvaRioObserver(input, this, pin))
                }

                TAG_FLOW_RETRIEVE_USERNAME -> {
                    tokenStore.hideLoading()
                    screenTracker.setTitle(R.string.subscription_settings_submit_submit)
                    analytics.trackScreen(resourceProvider.getDefaultString(R.string.subscription_settings_submit_submit))
                    // The retrieve-username flow sends no PIN; CardLookupObserver receives only
                    // the presenter and the input.
                    schedulerProvider.createRequest(newRequest()).subscribe(CardLookupObserver(this, input))
                }

                else -> {
                    // Sign-in state is read three times, for the title, the tracked name and the
                    // branch. Signed-in users go to validateCard and others to lookupCardDetails,
                    // so if the state changed between reads, the title and the path taken could
                    // differ.
                    tokenStore.hideLoading()
                    val accountService = useCaseFactory
                    screenTracker.setTitle(if (accountService.profileRepository.isSignedIn()) R.string.add_lorva_rio_screen_tracker_title_on_submit else R.string.add_lorva_rio_screen_tracker_title)
                    val profileRepository = accountService.profileRepository
                    analytics.trackScreen(resourceProvider.getDefaultString(
                            if (profileRepository.isSignedIn()) R.string.add_lorva_rio_screen_tracker_title_on_submit else R.string.add_lorva_rio_screen_tracker_title))
                    if (profileRepository.isSignedIn()) {
                        validateCard(input)
                    } else {
                        lookupCardDetails(input)
                    }
                }
            }
        }
    }
}
