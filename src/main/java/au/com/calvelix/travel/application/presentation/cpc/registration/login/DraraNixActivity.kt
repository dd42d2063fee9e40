/*
 * Runs a card-linking form screen. initPresenter reads the launch extras, builds the presenter and
 * its collaborators, and must run before bindViews, because bindViews reads the presenter's
 * validator, resources, state and interactor through a lateinit property. bindViews inflates the
 * billing form into the sheet container, binds a validator to each of three inputs and wires the
 * click handlers. As the user types, each input's trimmed text, with whitespace removed, is stored
 * on the matching validator held by the presenter, and the submit button asks the presenter to
 * validate those values. The remaining overrides carry out the presenter's view calls, and several
 * of them end the screen with a result code or start another activity.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

import app.validation.PasscodeValidator
import app.validation.ExpiryDateValidator
import app.validation.LengthValidator
import app.validation.Validator
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator as ActivityLauncher
import draranix.RegistrationOrigin
import draranix.DraraNixState
import draranix.CardFocusChangeListener
import draranix.DraraNixAccessibilityDelegate
import draranix.DraraNixField
import draranix.DraraNixStateProvider
import draranix.RegistrationStateProvider
import app.format.SpaceInsertingWatcher
import app.topup.card.DateSeparatorWatcher
import app.di8.ActivityComponents
import app.di8.ProvideSurfaceFactory
import app.di8.HomeActivityType
import app.session.ActionBarHost
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.cpc.registration.HomeCardType
import app.cpc.repository.CpcRepository
import app.lantero.signin.LanteRoRepository as CpcInteractor
import app.util.removeWhitespace
import app.banner2.BannerPresenter
import eventing.EventObserverFactory
import app.analytics3.ToolbarController as ScreenSettings
import app.analytics3.AccessibilityAnnouncer as ScreenContext
import app.analytics3.PromptPresenter as ScreenView
import app.analytics3.AccessibilityAnnouncer
import provision.CachedProvision
import inject.Checks
import provision.Provision
import app.functional.setOnSafeClickListener
import app.functional.hide
import app.functional.show
import app.binding.BillingFormBinding
import toolbar.BaseToolbarActivity
import mvp.Presenter
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.account.billing.DisabledContextMenuEditText
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CPCExistingCardsScreenMode
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import au.com.calvelix.travel.application.presentation.cpc.tooltip.CpcTooltipOverlay
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter
import com.google.android.material.textfield.TextInputLayout
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Serves as the presenter's DraraNixView and as an ActionBarHost, so the presenter drives every
 * change to the form, the action bar and navigation through the overrides below.
 */
class DraraNixActivity : BaseToolbarActivity(), DraraNixPresenter.DraraNixView, ActionBarHost {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only in bindViews, so any view call that reaches binding earlier throws because the
     * property is not yet initialised.
     */
    lateinit var binding: BillingFormBinding

    /**
     * Assigned directly at the end of initPresenter. getBasePresenter hands this same instance to
     * the base activity.
     */
    @Inject lateinit var presenter: DraraNixPresenter
    override fun getBasePresenter(): Presenter = presenter

    /**
     * Replaces the submit button's label, which bindViews first sets from card eligibility.
     * setHeader also routes here.
     */
    override fun showStatusMessage(@StringRes messageRes: Int) {
        binding.submitButton.setText(messageRes)
    }

    /**
     * Starts the tooltip overlay activity. The save button handler calls hideLoading on
     * presenter.viewSurface after its navigation step.
     */
    override fun hideLoading() {
        startActivity(Intent(this, CpcTooltipOverlay::class.java))
    }

    override fun initPresenter() {
        val appComponent = (application as App).appComponent
        val referTo = ActivityComponents(this)

        // A missing extra, or one that is not a RegistrationOrigin, falls back to NORMAL through
        // the safe cast and the elvis operator.
        val registrationOrigin = intent?.extras?.getSerializable("KEY_SCREEN_MODE") as? RegistrationOrigin ?: RegistrationOrigin.NORMAL
        // Defaults to false when the intent has no extras.
        val userHavingExistingCard = intent?.extras?.getBoolean("KEY_USER_HAVING_EXISTING_CARD") ?: false
        val cpcState = DraraNixState(registrationOrigin, userHavingExistingCard)
        val cpcRegistrationState = CpcRegistrationState()

        // The same dependencies object feeds all three providers below, so each provider is built
        // from this activity and the two state objects created just above.
        val dependencies = DraraNixDependencies(
                this,
                cpcState,
                cpcRegistrationState
        )

        // Each provider is wrapped in a CachedProvision. Below, each one is cast back to
        // CachedProvision to call get, and the result is hard-cast to the expected type, so a
        // provider returning another type throws ClassCastException here.
        val viewProvision: Provision = CachedProvision.of(DraraNixViewProvider(dependencies))
        val stateProvision: Provision = CachedProvision.of(DraraNixStateProvider(dependencies))
        val registrationStateProvision: Provision = CachedProvision.of(RegistrationStateProvider(dependencies))
        val view = (viewProvision as CachedProvision).get() as DraraNixPresenter.DraraNixView
        // AsyncTask.SERIAL_EXECUTOR runs the dispatcher's tasks one at a time, in the order they
        // are submitted.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val screenSettings = ScreenSettings(this)
        val surface = ProvideSurfaceFactory.create(referTo, ActivityProvider(this))
        val resourceProvider = appComponent.resourceProvider
        val cpcRepository = appComponent.cpcRepository
        Checks.requireProvided(cpcRepository)
        val analyticsTracker = appComponent.analyticsTracker()
        Checks.requireProvided(analyticsTracker)
        val authRepository = appComponent.authRepository
        Checks.requireProvided(authRepository)
        val lorvaRioRepository = appComponent.lorvaRioRepository
        Checks.requireProvided(lorvaRioRepository)
        val interactorAnalytics = appComponent.analyticsComponent
        Checks.requireProvided(interactorAnalytics)
        val eventObserver = appComponent.eventObserver
        Checks.requireProvided(eventObserver)
        val remoteConfig = appComponent.remoteConfig
        Checks.requireProvided(remoteConfig)
        // CpcInteractor is an import alias. bindViews later reads cpcRepository back through
        // presenter.cpcInteractor to pick the submit label.
        val cpcInteractor = CpcInteractor(
                cpcRepository,
                appComponent.cpcDataFormatter(),
                remoteConfig,
                eventObserver,
                interactorAnalytics,
                lorvaRioRepository,
                authRepository
        )
        // Reads the same appComponent property as interactorAnalytics. The cancel and save
        // handlers in bindViews use this instance through the presenter.
        val analyticsComponent = appComponent.analyticsComponent
        Checks.requireProvided(analyticsComponent)
        val screenContext = ScreenContext(this)
        val screenView = ScreenView(this)
        val state = (stateProvision as CachedProvision).get() as DraraNixState
        val activityLauncher = ActivityLauncher(this)
        val accessibilityAnnouncer = AccessibilityAnnouncer(this)
        val bannerRemoteConfig = appComponent.remoteConfig
        val bannerEventObserver = EventObserverFactory.create(bannerRemoteConfig, appComponent)
        val bannerPresenter = BannerPresenter(this)
        val navigatorLauncher = ActivityLauncher(this)
        val registrationState = (registrationStateProvision as CachedProvision).get() as CpcRegistrationState
        // The navigator receives the registration state from its own cached provision, not the
        // CpcRegistrationState instance created above.
        val navigator = CpcRegistrationNavigator(this, navigatorLauncher, registrationState)

        // Arguments are passed by position, so their order must match the presenter's constructor.
        // RouteSearchSource is built inline from the auth and lorvaRio repositories.
        presenter = DraraNixPresenter(
                view,
                taskDispatcher,
                screenSettings,
                surface,
                resourceProvider,
                cpcInteractor,
                analyticsComponent,
                screenContext,
                screenView,
                state,
                activityLauncher,
                bannerPresenter,
                app.billing.RouteSearchSource(authRepository, lorvaRioRepository),
                navigator
        )
    }

    /**
     * Inflates the form with the container as parent only for layout params, then adds it to the
     * container. If R.id.container_sheet is absent, the form is still inflated and bound but never
     * attached.
     */
    override fun bindViews() {
        val layout = findViewById<ViewGroup>(R.id.container_sheet)
        val view: View = layoutInflater.inflate(R.layout.form_billing, layout, false)
        layout?.addView(view)

        // Declared as returning Nothing, so each elvis fallback below types its lookup as
        // non-null. A missing ID fails fast with its resource name in the message.
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.drara_nix_submit_button) ?: missingView(R.id.drara_nix_submit_button)
        val nameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.name_layout) ?: missingView(R.id.name_layout)
        val nameEdit = ViewBindings.findChildViewById<DisabledContextMenuEditText>(view, R.id.name_edit) ?: missingView(R.id.name_edit)
        // Lookups whose results are discarded still throw through missingView when the ID is
        // absent, so the layout must keep these views.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.drara_nix_expiry_layout) ?: missingView(R.id.drara_nix_expiry_layout)
        val expiryLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.drara_nix_expiry_layout_2) ?: missingView(R.id.drara_nix_expiry_layout_2)
        val expiryEdit = ViewBindings.findChildViewById<DisabledContextMenuEditText>(view, R.id.expiry_edit) ?: missingView(R.id.expiry_edit)
        val clearButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.drara_nix_clear_button) ?: missingView(R.id.drara_nix_clear_button)
        val cvvLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.cvv_layout) ?: missingView(R.id.cvv_layout)
        val cvvEdit = ViewBindings.findChildViewById<DisabledContextMenuEditText>(view, R.id.cvv_edit) ?: missingView(R.id.cvv_edit)
        val scanIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.scan_icon) ?: missingView(R.id.scan_icon)
        val errorText = ViewBindings.findChildViewById<TextView>(view, R.id.drara_nix_error_text) ?: missingView(R.id.drara_nix_error_text)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.drara_nix_helper_text) ?: missingView(R.id.drara_nix_helper_text)
        ViewBindings.findChildViewById<Barrier>(view, R.id.drara_nix_helper_text_2) ?: missingView(R.id.drara_nix_helper_text_2)
        val helperText = ViewBindings.findChildViewById<TextView>(view, R.id.drara_nix_helper_text_3) ?: missingView(R.id.drara_nix_helper_text_3)
        val leftIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.left_icon) ?: missingView(R.id.left_icon)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.drara_nix_right_icon) ?: missingView(R.id.drara_nix_right_icon)
        val rightIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.drara_nix_right_icon_2) ?: missingView(R.id.drara_nix_right_icon_2)
        ViewBindings.findChildViewById<TextView>(view, R.id.drara_nix_cancel_button) ?: missingView(R.id.drara_nix_cancel_button)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.drara_nix_cancel_button_2) ?: missingView(R.id.drara_nix_cancel_button_2)
        val cancelButton = ViewBindings.findChildViewById<Button>(view, R.id.drara_nix_cancel_button_3) ?: missingView(R.id.drara_nix_cancel_button_3)
        val saveButton = ViewBindings.findChildViewById<Button>(view, R.id.drara_nix_save_button) ?: missingView(R.id.drara_nix_save_button)

        // The inflated root is hard-cast, so form_billing's root must be a NestedScrollView.
        binding = BillingFormBinding(
                view as NestedScrollView,
                submitButton,
                nameLayout,
                nameEdit,
                expiryLayout,
                expiryEdit,
                clearButton,
                cvvLayout,
                cvvEdit,
                scanIcon,
                errorText,
                helperText,
                leftIcon,
                rightIcon,
                cancelButton,
                saveButton
        )

        // Runs only after binding has been assigned.
        super.bindViews()

        // nameEdit holds the card number: it gets the space-inserting watcher here and the
        // CARD_NUMBER validator next.
        binding.nameEdit.addTextChangedListener(SpaceInsertingWatcher())

        bindFieldValidator(binding.nameLayout, binding.nameEdit, DraraNixField.CARD_NUMBER)

        // cvvEdit holds the expiry date: it gets the date separator watcher, the EXPIRY validator,
        // the accessibility delegate and the expiration-date autofill hint.
        binding.cvvEdit.addTextChangedListener(DateSeparatorWatcher())

        bindFieldValidator(binding.cvvLayout, binding.cvvEdit, DraraNixField.EXPIRY)

        binding.cvvEdit.accessibilityDelegate = DraraNixAccessibilityDelegate(this)

        // Error icons of the input layouts are not announced as live regions
        binding.nameLayout.findViewById<View>(R.id.imageError)?.let { ViewCompat.setAccessibilityLiveRegion(it, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE) }
        binding.cvvLayout.findViewById<View>(R.id.imageError)?.let { ViewCompat.setAccessibilityLiveRegion(it, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE) }
        binding.expiryLayout.findViewById<View>(R.id.imageError)?.let { ViewCompat.setAccessibilityLiveRegion(it, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE) }

        // Picks the label from card eligibility. A later showStatusMessage or setHeader call
        // overwrites it.
        binding.submitButton.setText(
                if (CpcRepository.CpcEligibility.isEnabled(presenter.cpcInteractor.cpcRepository)) {
                    R.string.lantero_link_cta
                } else {
                    R.string.autopayment_methods_add_top_cta
                }
        )

        // expiryEdit holds the CVV and gets the LengthValidator registered for DraraNixField.CVV.
        bindFieldValidator(binding.expiryLayout, binding.expiryEdit, DraraNixField.CVV)

        // setAutofillHints exists only from API 26, hence the version checks. Each hint matches
        // the field the validator mapping above assigns to that input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.nameEdit.setAutofillHints("creditCardNumber")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.cvvEdit.setAutofillHints("creditCardExpirationDate")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.expiryEdit.setAutofillHints("creditCardSecurityCode")
        }

        // Records the screen with analytics, then passes the cancel URL string to
        // viewSurface.showMessage. In this activity, showMessage opens a URL in a viewer.
        binding.cancelButton.setOnSafeClickListener {
            presenter.analyticsComponent.trackScreen()
            presenter.viewSurface.showMessage(presenter.resources.getString(R.string.lantero_link_cancel_url))
        }

        binding.submitButton.setOnSafeClickListener {
            presenter.validateForm()
        }

        // Shows the linked-success layout in a dialog. The OK button has no listener, so tapping
        // it only dismisses the dialog.
        binding.clearButton.setOnSafeClickListener {
            AlertDialog.Builder(this)
                .setView(R.layout.lantero_linked_successful)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        binding.saveButton.setOnSafeClickListener {
            // Dispatches on the enum's ordinal, so reordering or inserting screenMode constants
            // changes which branch runs. Ordinal 3 goes home, ordinal 4 goes to the travel
            // activity, and any other mode skips navigation.
            when (presenter.state.screenMode.ordinal) {
                3 -> {
                    presenter.analyticsComponent.navigateTo(HomeActivityType.HOME)
                }
                4 -> {
                    presenter.analyticsComponent.navigateTo(HomeActivityType.TRAVEL_ACTIVITY)
                }
            }
            presenter.viewSurface.hideLoading()
        }
    }

    /**
     * hideStepIndicator delegates here. It hides the error text and all three icons together.
     */
    override fun hideErrors() {
        binding.errorText.hide()
        binding.scanIcon.hide()
        binding.leftIcon.hide()
        binding.rightIcon.hide()
    }

    /**
     * Adapts a TextInputLayout to the package's interface of the same name. showError puts the
     * message on the layout, and clearError sets the layout's error to null.
     */
    private class InputErrorHost(private val layout: TextInputLayout) : au.com.calvelix.travel.application.presentation.cpc.registration.login.InputErrorHost {
        override fun showError(errorMessage: CharSequence) = layout.let {
            it.error = errorMessage
        }

        override fun clearError() = layout.let { it.error = null }
    }

    /**
     * Creates one validator for the field, registers it with addOrReplace and stores it in the
     * matching presenter field, where validateForm and the text watcher below find it. Each call
     * also adds another text watcher and replaces the input's focus listener.
     */
    fun bindFieldValidator(layout: TextInputLayout, text: EditText, cpcField: DraraNixField) {
        val c = InputErrorHost(layout)
        val texts = presenter.validator
        val res = presenter.resources

        when (cpcField) {
            DraraNixField.CARD_NUMBER ->
                texts.addOrReplace(PasscodeValidator(res, c,
                        res.getString(R.string.cpc_linking_form_error_heading),
                        res.getString(R.string.cpc_linking_form_error_card_number__error)).also {
                    presenter.cardNumberField = it
                })
            DraraNixField.EXPIRY ->
                texts.addOrReplace(ExpiryDateValidator(res, c,
                        res.getString(R.string.cpc_linking_form_error_heading),
                        res.getString(R.string.cpc_linking_form_error_expiry_date__error)).also {
                    presenter.expiryField = it
                })
            DraraNixField.CVV ->
                texts.addOrReplace(LengthValidator(res, c,
                        res.getString(R.string.cpc_linking_form_error_heading),
                        res.getString(R.string.cpc_linking_form_error_cvv__error)).also {
                    presenter.cvvField = it
                })
        }

        text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence becomes an empty string, and surrounding whitespace is trimmed
                // before the value is stored or split.
                val v = (sequence ?: "").trim().toString()

                val t = when (cpcField) {
                    DraraNixField.CARD_NUMBER -> presenter.cardNumberField
                    DraraNixField.EXPIRY -> {
                        // Only the expiry field updates pendingText. When the splitter yields two
                        // parts, they are formatted through R.string.month_year, a single part is
                        // used as it is, and any other count gives the invalid-date text.
                        val parts = DraraNixPresenter.SLASH_SPLITTER.splitToList(v)

                        presenter.pendingText = when (parts.size) {
                            1 -> parts[0] as CharSequence
                            2 -> presenter.resources.getString(R.string.month_year, parts[0], parts[1])
                            else -> presenter.resources.getString(R.string.invalid_date_format)
                        }

                        presenter.expiryField
                    }
                    DraraNixField.CVV -> presenter.cvvField
                }

                // The validator field may still be null, in which case the safe call skips the
                // update. Otherwise the validator receives the text after removeWhitespace.
                t?.value = v.removeWhitespace()
            }

            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // onFocusChangeListener holds a single listener, so this replaces any listener set earlier
        // on the input.
        text.onFocusChangeListener = CardFocusChangeListener(
                this,
                cpcField)
    }

    /**
     * Ends the screen with result code 89 for the caller.
     */
    override fun showLoading() {
        setResult(89)
        finish()
    }

    /**
     * Shows the helper text with the unable-to-link progress message.
     */
    override fun clearFields() {
        binding.helperText.setText(R.string.cpc_unable_to_link_form_progress_text)
        binding.helperText.show()
    }

    /**
     * The signed-in flag is always false here. Both openTransactions and openTransactionsHistory
     * reach this method.
     */
    override fun openTransactions(screenMode: CpcTransactionsPresenter.EditElmeLinContract, lastFourDigits: String?) {
        Intent(this, CpcTransactionsHistoryActivity::class.java).apply {
            putExtra("EXTRA_LAST_FOUR_DIGITS", lastFourDigits)
            putExtra("EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN", false)
            putExtra("EXTRA_SCREEN_MODE", screenMode)
            startForResultSameLayer(this@DraraNixActivity, this)
        }
    }

    /**
     * Leaves dismissal to the presenter. super is not called, so back does not close the screen by
     * itself.
     */
    override fun onBackPressed() {
        presenter.handleDismiss()
    }

    /**
     * The toolbar's home button takes the same path as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.handleDismiss()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Always opens the existing-cards screen in UNABLE_TO_LINK_CARD mode, with the given step and
     * origin.
     */
    override fun showCards(cards: List<CtpCard>?, stepId: CtpSelectCardStepId, linkCtpCardOrigin: HomeCardType) {
        CpcExistingCardsActivity.Navigator
                .start(this, cards, CpcExistingCardsScreenConfig(CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD, stepId, linkCtpCardOrigin))
    }

    /**
     * Replaces the up arrow with a close icon and its description. Nothing happens when there is
     * no action bar.
     */
    override fun showCardLinkedMessage() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close_dark)
            setHomeActionContentDescription(R.string.cpc_unlink_dialog_close__button)
        }
    }

    /**
     * Ends the screen with result code 99 for the caller.
     */
    override fun showKeyboard() {
        setResult(99)
        finish()
    }

    /**
     * Opens the URL through ACTION_VIEW. startActivity throws ActivityNotFoundException when no
     * installed app handles the URL.
     */
    override fun showMessage(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Hides the save button. hideProgressIndicator also routes here.
     */
    override fun hideProgress() {
        binding.saveButton.hide()
    }

    // The presenter's names for the screen's calls.
    override fun setHeader(@StringRes titleRes: Int) = showStatusMessage(titleRes)

    override fun hideStepIndicator() = hideErrors()

    override fun hideProgressIndicator() = hideProgress()

    /**
     * Setting each text to null fires the text watchers, so every validator's value becomes an
     * empty string and pendingText is recomputed from empty input.
     */
    override fun clearInputs() {
        binding.nameEdit.text = null
        binding.expiryEdit.text = null
        binding.cvvEdit.text = null
    }

    /**
     * Hides the helper text that clearFields shows.
     */
    override fun hideLinkCardInfo() {
        binding.helperText.hide()
    }

    override fun openTransactionsHistory(source: CpcTransactionsPresenter.EditElmeLinContract, cardId: String?) =
        openTransactions(source, cardId)

    override fun openExistingCards(cards: List<CtpCard>?, step: CtpSelectCardStepId, cpcRegistrationOrigin: HomeCardType) =
        showCards(cards, step, cpcRegistrationOrigin)

    /**
     * Shows the cancel button, whose handler opens the cancel URL.
     */
    override fun showSignInLink() {
        binding.cancelButton.show()
    }

    /**
     * Does nothing when no view has focus.
     */
    override fun clearFocus() {
        currentFocus?.clearFocus()
    }

    /**
     * Sets the message and shows the error text. hideErrors hides it again.
     */
    override fun showError(message: String) {
        binding.errorText.text = message
        binding.errorText.show()
    }
}
