/*
 * Runs the card-details sign-in step of CPC registration. It checks the card number, expiry and
 * CVV fields, builds a CreditCard from them and authenticates it through the repository. The
 * screen mode in state picks both the follow-up chain and the success and error actions. onSubmit
 * subscribes through the dispatcher with a result consumer and an error consumer that wrap those
 * actions, and keeps the subscription in disposables, which onDestroy disposes. Lifecycle hooks
 * set the toolbar title, header and sign-in link and log the screen view; exits are ignored while
 * the loading overlay shows.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

import app.contracts.showResourceDialogWithoutNeutral

import com.google.common.base.Converter
import com.google.common.base.Splitter
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.domain.models.ExpiryDate
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter
import app.banner2.BannerPresenter
import app.format.CardNumberFormat
import app.format.ExpiryDateFormat
import app.format.ValidatorGroup
import common.LinkCardErrorAction
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.cpc.repository.CpcRepository
import draranix.DraraNixErrorConsumer
import draranix.TitleSetterConsumer as DraraNixResultConsumer
import draranix.RegistrationOrigin as DraraNixScreenMode
import draranix.DraraNixState
import draranix.ReactivationErrorAction
import draranix.SessionRefreshErrorAction
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.HomeCardType
import app.validation.PasscodeValidator as CardNumberField
import app.validation.LengthValidator as CvvField
import app.validation.ExpiryDateValidator as ExpiryField
import app.billing.RouteSearchSource
import lantero.LinkCardMapper
import lantero.LinkedCardsMapper
import app.lantero.signin.LanteRoRepository
import lantero.ReactivationMapper
import mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.analytics3.AccessibilityAnnouncer
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import javax.inject.Inject

/**
 * Presenter for entering card details to sign in during CPC registration.
 */
@StabilityInferred(parameters = 0)
class DraraNixPresenter @Inject constructor(
    val viewSurface: DraraNixView,
    dispatcher: ActivityTaskDispatcher,
    toolbarComponent: ToolbarComponent,
    loadingStateComponent: LoadingStateComponent,
    resourcesSurface: ResourceProvider,
    val cpcUseCaseFactory: LanteRoRepository,
    val analyticsComponent: AnalyticsComponent,
    accessibilityComponent: AccessibilityComponent,
    promptsComponent: PromptsComponent,
    val state: DraraNixState,
    navigationSurface: AppNavigator,
    bannerComponent: BannerPresenter,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    val cpcRegistrationRouter: CpcRegistrationNavigator
) : BasePresenter() {

    /**
     * The three field references are nullable: buildCreditCard reads a null field as null input,
     * and onSubmit's accessibility checks treat a null field as invalid only in the second check.
     */
    var cardNumberField: CardNumberField? = null
    var expiryField: ExpiryField? = null
    var cvvField: CvvField? = null
    /**
     * Backing store for pendingText, which reads and writes it directly.
     */
    var savedInput: CharSequence? = null
    val dispatcher: DispatcherSurface = dispatcher
    val toolbar: ToolbarController = toolbarComponent
    val loadingState: LoadingOverlay = loadingStateComponent
    val resources: ResourceProvider = resourcesSurface
    private val accessibility: AccessibilityComponent = accessibilityComponent
    val promptsComponent: PromptPresenter = promptsComponent
    val navigationSurface: NavigationSurface = navigationSurface
    val bannerComponent: BannerPresenter = bannerComponent
    /**
     * onSubmit starts the request only when allValid reports every validator in this group as
     * valid.
     */
    private val validators = ValidatorGroup()
    /**
     * onDestroy disposes this container, so any subscription added to it afterwards is disposed at
     * once.
     */
    val disposables = CompositeDisposable()

    // The screen reads these under its own names.
    val cpcInteractor: LanteRoRepository get() = cpcUseCaseFactory
    val validator: ValidatorGroup get() = validators
    /** The readable preview of the typed expiry date (kept in savedInput). */
    var pendingText: CharSequence?
        get() = savedInput
        set(value) {
            savedInput = value
        }

    /**
     * validateForm and handleDismiss are alternate entry points that run onSubmit and
     * onExitClicked unchanged.
     */
    fun validateForm() = onSubmit()

    fun handleDismiss() = onExitClicked()

    fun onSubmit() {
        if (validators.allValid()) {
            // The overlay shown here also blocks onExitClicked until it is hidden.
            loadingState.showOverlay()
            // When the repository is eligible, takeUnless returns null and the elvis operator
            // picks drara_nix_on_submit_on_submit; otherwise the literal value becomes the title.
            val titleRes = 2131952233.takeUnless {
                CpcRepository.CpcEligibility.isEligible(cpcUseCaseFactory.cpcRepository)
            } ?: R.string.drara_nix_on_submit_on_submit
            toolbar.setTitle(titleRes)

            val screenMode = state.screenMode
            // REACTIVATION is checked first, regardless of eligibility, and switchMaps into
            // ReactivationMapper. An eligible repository in either link-card mode chains
            // LinkCardMapper and then LinkedCardsMapper. Every other case emits the bare
            // authentication result.
            val loginObservable = if (screenMode == DraraNixScreenMode.REACTIVATION) {
                cpcUseCaseFactory.authenticateCard(buildCreditCard())
                    .switchMap(ReactivationMapper(cpcUseCaseFactory))
            } else if (CpcRepository.CpcEligibility.isEligible(cpcUseCaseFactory.cpcRepository) &&
                (screenMode == DraraNixScreenMode.LINK_CARD_HOME || screenMode == DraraNixScreenMode.LINK_CARD_TRAVEL_ACTIVITY)) {
                cpcUseCaseFactory.authenticateCard(buildCreditCard())
                    .flatMap(LinkCardMapper(cpcUseCaseFactory))
                    .flatMap(LinkedCardsMapper(cpcUseCaseFactory))
            } else {
                cpcUseCaseFactory.authenticateCard(buildCreditCard())
            }

            // The success and error actions are chosen from the same mode. REACTIVATION and
            // SESSION_REFRESH get their own pair, and any other mode falls to the link-card
            // actions.
            val callbackMode = state.screenMode
            val onSuccess: () -> Unit = when (callbackMode) {
                DraraNixScreenMode.REACTIVATION -> ReactivationSuccessAction(this)
                DraraNixScreenMode.SESSION_REFRESH -> SessionRefreshSuccessAction(this)
                else -> LinkCardResultAction(this, callbackMode)
            }
            val onError: () -> Unit = when (callbackMode) {
                DraraNixScreenMode.REACTIVATION -> ReactivationErrorAction(this)
                DraraNixScreenMode.SESSION_REFRESH -> SessionRefreshErrorAction(this, 0)
                else -> LinkCardErrorAction(this, 1)
            }
            // Both consumers receive this presenter and the chosen action, and the subscription is
            // kept so onDestroy can dispose it.
            val subscription = dispatcher.createRequest(loginObservable)
                .subscribe(DraraNixResultConsumer(this, onSuccess), DraraNixErrorConsumer(this, onError))
            disposables.add(subscription)
        } else {
            // With accessibility off, an invalid form does nothing visible here.
            if (accessibility.isEnabled()) {
                // An edited field that is still invalid takes precedence over the general message
                if (listOf(cardNumberField, expiryField, cvvField).any { it != null && !it.isValid() && it.hasBeenEdited }) {
                    accessibility.announce(resources.getString(R.string.drara_nix_on_submit))
                    return
                }
                // This check runs only if no edited field is invalid; a null field also counts as
                // invalid here, unlike in the check above.
                if (listOf(cardNumberField, expiryField, cvvField).any { it == null || !it.isValid() }) {
                    accessibility.announce(resources.getString(R.string.drara_nix_on_submit_2))
                }
            }
        }
    }

    override fun onViewReady() {
        val loginState = state
        val view = viewSurface
        // Matches the screen mode by ordinal
        when (loginState.screenMode.ordinal) {
            1 -> {
                view.hideProgressIndicator()
                view.hideStepIndicator()
                view.hideLinkCardInfo()
                view.setHeader(R.string.drara_nix_header_on_view_ready)
            }
            2 -> {
                view.hideProgressIndicator()
                view.hideStepIndicator()
                view.hideLinkCardInfo()
                view.setHeader(R.string.drara_nix_header)
            }
            else -> {
            }
        }
        // The sign-in link depends only on userHavingExistingCard, not on the screen mode.
        if (loginState.userHavingExistingCard) {
            view.showSignInLink()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // This title is replaced by onSubmit once a valid form is submitted.
        toolbar.setTitle(R.string.drara_nix_toolbar_title)
    }

    override fun onDestroy() {
        // dispose, unlike clear, leaves the container unusable for further subscriptions.
        disposables.dispose()
    }

    override fun onResume() {
        // The spread of an empty array passes no format arguments.
        val screenName = resources.getString(R.string.drara_nix_screen_name, *arrayOf<Any>())
        analyticsComponent.logScreenView(screenName)
    }

    fun buildCreditCard(): CreditCard {
        val card = CreditCard()
        card.name = ""
        @Suppress("UNCHECKED_CAST")
        val numberConverter: Converter<CharSequence, CharSequence> = (CardNumberFormat() as Converter<CharSequence, CharSequence>).reverse()
        val numberInput: CharSequence? = cardNumberField?.value
        // Both casts throw ClassCastException if a converter returns a different subtype. An
        // unbound field passes null to the conversion.
        card.number = numberConverter.convert(numberInput).toString()
        @Suppress("UNCHECKED_CAST")
        val expiryConverter: Converter<CharSequence, ExpiryDate> = (ExpiryDateFormat() as Converter<ExpiryDate, CharSequence>).reverse()
        val expiryInput: CharSequence? = expiryField?.value
        card.expiryDate = expiryConverter.convert(expiryInput)
        val cvvInput: CharSequence? = cvvField?.value
        card.cvv = cvvInput.toString()
        return card
    }

    @VisibleForTesting
    fun showCardAlreadyLinkedError() {
        // The key is always "step_2", and trackEvent logs it only in the two link-card modes.
        trackEvent(mapOf("step_2" to "failed_card_already_linked"))
        // Eligible repositories get the ver_2 body; others get the card-already-linked text.
        val body = if (CpcRepository.CpcEligibility.isEligible(cpcUseCaseFactory.cpcRepository)) {
            R.string.phone_number_not_recognised_body_ver_2
        } else {
            R.string.drara_nix_card_already_linked_error
        }
        promptsComponent.showResourceDialogWithoutNeutral(
            titleResId = R.string.drara_nix_title,
            messageResId = body,
            positiveResId = R.string.ok,
            cancelable = false
        )
    }

    fun trackEvent(payload: Map<String, String>) {
        // Only LINK_CARD_HOME and LINK_CARD_TRAVEL_ACTIVITY map to an event name; any other mode
        // yields null and logs nothing.
        val eventName = when (state.screenMode) {
            DraraNixScreenMode.LINK_CARD_HOME -> "register_ctp_home"
            DraraNixScreenMode.LINK_CARD_TRAVEL_ACTIVITY -> "register_ctp_travel_activity"
            else -> null
        }
        if (eventName != null) {
            analyticsComponent.logAnalyticsEvent(eventName, payload)
        }
    }

    fun onExitClicked() {
        // A tap during loading is ignored, so an in-flight request is not abandoned from here.
        if (!loadingState.isLoadingShown()) {
            when (state.screenMode) {
                // SESSION_REFRESH asks for confirmation in a non-cancelable dialog whose positive
                // button navigates home. Other modes log the drop-off and close immediately.
                DraraNixScreenMode.SESSION_REFRESH -> {
                    promptsComponent.showResourceDialogWithoutNeutral(
                        titleResId = R.string.drara_nix_title_on_exit_clicked,
                        messageResId = R.string.drara_nix_body,
                        positiveResId = R.string.drara_nix_positive_string,
                        positiveAction = { navigationSurface.navigateHome(null) },
                        negativeResId = R.string.select_card_error_text,
                        cancelable = false
                    )
                }
                else -> {
                    trackEvent(mapOf("step_2" to "dropoff_exit"))
                    viewSurface.close()
                }
            }
        }
    }

    interface DraraNixView {
        // The screen's own calls, used by the screen and its click actions.
        fun showStatusMessage(@StringRes messageRes: Int)
        fun hideLoading()
        fun hideErrors()
        fun showLoading()
        fun clearFields()
        fun openTransactions(screenMode: CpcTransactionsPresenter.EditElmeLinContract, lastFourDigits: String?)
        fun showCards(cards: List<CtpCard>?, stepId: CtpSelectCardStepId, linkCtpCardOrigin: HomeCardType)
        fun showCardLinkedMessage()
        fun showKeyboard()
        fun showMessage(url: String)
        fun hideProgress()

        fun setHeader(@StringRes titleRes: Int)

        fun hideKeyboard()

        fun hideStepIndicator()

        fun close()

        fun clearInputs()

        fun hideLinkCardInfo()

        fun openTransactionsHistory(source: CpcTransactionsPresenter.EditElmeLinContract, cardId: String?)

        fun openExistingCards(cards: List<CtpCard>?, step: CtpSelectCardStepId, cpcRegistrationOrigin: HomeCardType)

        fun showSignInLink()

        fun clearFocus()

        fun showError(message: String)

        fun hideProgressIndicator()
    }

    companion object CardInputValues {
        @JvmField
        val SLASH_SEPARATOR: Splitter = Splitter.on('/')

        @JvmField
        val SLASH_SPLITTER: Splitter = SLASH_SEPARATOR
    }
}
