/*
 * Runs the card details step of registration: it reads the card fields, asks for the card to be
 * added and records the outcome in the shared RegistrationState. onCreate blanks every
 * registration field in that state and may pick up a start-from key, and initView logs the screen
 * view. submitCardDetails stops unless the validator group is complete, then builds a
 * LorvaRioInput from the three field validators and shows the loading overlay. It runs AddCardTask
 * through RouteResponseMapper inside dispatcher.createRequest, and its success or error result
 * drives the toolbar, the view and the state. The subscription sits in disposables until onDestroy
 * disposes it.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import app.di8.NavigationTarget
import android.os.Bundle
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import billing.RouteResponseMapper
import app.billing.RouteSearchSource
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter as ErrorsSurface
import app.contracts.ExceptionLogger
import app.analytics3.LoadingOverlay as LoadingSurface
import app.contracts.ToolbarController as ToolbarSurface
import app.format.ValidatorGroup
import app.onboarding.handlers.RegistrationErrorConsumer
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import io.reactivex.rxjava3.core.Observable
import app.registration2.RegistrationLoginDetails
import app.registration2.RegistrationState
import app.registration2.RegistrationUserDetails
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.tasks.AddCardTask
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController
import app.validation.FieldLengthMatchField
import app.validation.FixedLengthField
import app.validation.OptionalValidator

class RegistrationCardDetailsPresenter @Inject constructor(
        val viewSurface: RegistrationCardDetailsView,
        val useCaseFactory: RouteSearchSource,
        val resourcesSurface: ResourceProvider,
        errorsComponent: ErrorPresenter,
        loadingStateComponent: LoadingOverlay,
        toolbarComponent: ToolbarController,
        dispatcherSurface: ActivityTaskDispatcher,
        navigationSurface: AppNavigator,
        val analyticsComponent: AnalyticsComponent,
        val newRelicComponent: ExceptionLogger,
        val state: RegistrationState,
        val prefilledValue: String?
) : BasePresenter() {
    /**
     * Null until a screen assigns them, usually through the alias properties below;
     * submitCardDetails uses an empty string for any field still null.
     */
    var cardNumberField: FieldLengthMatchField? = null
    var expiryField: FixedLengthField? = null
    var nameField: OptionalValidator? = null

    /**
     * These hold the constructor's components under the surface type names that the rest of this
     * class calls through.
     */
    val errors: ErrorsSurface = errorsComponent
    val loadingState: LoadingSurface = loadingStateComponent
    val toolbar: ToolbarSurface = toolbarComponent
    val dispatcher: DispatcherSurface = dispatcherSurface
    val navigation: NavigationSurface = navigationSurface
    /**
     * Holds the add-card subscription; after onDestroy disposes it, no late result reaches the
     * view, and RxJava disposes anything added later at once.
     */
    val disposables = CompositeDisposable()
    val validator = ValidatorGroup()

    /** The names the card details screen binds its fields by. */
    val messageProvider: ResourceProvider get() = resourcesSurface
    val formValidator: ValidatorGroup get() = validator
    /**
     * Delegating to a property reference passes reads and writes straight through, so setting
     * cardNumberValidator sets cardNumberField; securityCodeValidator maps onto expiryField and
     * nicknameValidator onto nameField.
     */
    var cardNumberValidator: FieldLengthMatchField? by ::cardNumberField
    var securityCodeValidator: FixedLengthField? by ::expiryField
    var nicknameValidator: OptionalValidator? by ::nameField

    override fun initView() {
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.screen_name_registration_card_detail))
        // A message is shown only when prefilledValue is not null.
        prefilledValue?.let {
            viewSurface.showMessage(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each registration field in the shared state is reset here, so every creation starts from
        // a blank card input, login, user details and secret questions.
        state.cardInput = LorvaRioInput("", "", "")
        state.loginDetails = RegistrationLoginDetails()
        state.userDetails = RegistrationUserDetails()
        state.secretQuestions = HashMap()
        state.usernameIsEmail = false
        state.marketingChecked = false

        (savedInstanceState?.getSerializable("EXTRA_START_FROM_ANALYTIC_KEY") as? NavigationTarget)?.let {
            state.startFromKey = it.value
        }
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    fun submitCardDetails() {
        // An incomplete form returns quietly, with no overlay and no request.
        if (!validator.allComplete()) {
            return
        }

        val forApnm = true
        val cardNumber = cardNumberField?.value?.toString() ?: ""
        val expiry = expiryField?.value?.toString() ?: ""
        val nameOnCard = nameField?.value?.toString() ?: ""

        val input = LorvaRioInput(cardNumber, expiry, nameOnCard)

        // The overlay goes up before the request; both result branches stop the spinner.
        loadingState.showOverlay()
        toolbar.title = resourcesSurface.getString(R.string.toolbar_title_link_card)

        // The add-card task and its result mapping both run on this scheduler
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // fromCallable runs AddCardTask only on subscription; RouteResponseMapper then flat-maps
        // its output into an AddCardTaskResult, and the chain is passed to the dispatcher before
        // subscribe.
        disposables.add(dispatcher.createRequest(Observable.fromCallable(AddCardTask(
                useCaseFactory.authRepository,
                useCaseFactory.lorvaRioRepository,
                input,
                forApnm))
                .subscribeOn(scheduler)
                .flatMap(RouteResponseMapper(useCaseFactory))
                .subscribeOn(scheduler))
                .subscribe({
                    when (it) {
                        is AddCardTaskResult.Success -> {
                            // Success is tracked together with the serial number taken from the
                            // submitted input.
                            analyticsComponent.trackLinkCard(AnalyticsAction.ADD_CARD, true, input.serialNumber)
                            // The card is accepted: the registration keeps it with the secret
                            // questions and goes on to the personal details.
                            loadingState.stopLoadingSpinner()
                            toolbar.title = resourcesSurface.getString(R.string.toolbar_title_activity_registration_card)
                            // Later registration steps read the accepted card and the returned
                            // secret questions from the shared state.
                            state.cardInput = input
                            state.secretQuestions = it.secretQuestions
                            viewSurface.showLoadingIndicator()
                        }
                        is AddCardTaskResult.Error -> {
                            loadingState.stopLoadingSpinner()
                            // On failure the toolbar's navigation action is hidden, and the error
                            // is shown with the card_activation_failed message, the add-card
                            // category and the card's serial number.
                            toolbar.navigationAction = ToolbarNavigationActionHiddenEmpty
                            viewSurface.showFormError()
                            toolbar.title = resourcesSurface.getString(R.string.toolbar_title_activity_registration_card)
                            errors.presentForTask("RegistrationCardDetailsPresenter", "addCard", it, TaskErrorMessagePair(R.string.card_activation_failed, ErrorCategoryAddCard), action = AnalyticsAction.ADD_CARD, card = input.serialNumber)
                        }
                    }
                }, RegistrationErrorConsumer(this) {
                    viewSurface.hideLoadingIndicator()
                }))
    }

    /**
     * The screen implements this, and the presenter drives it through viewSurface.
     */
    interface RegistrationCardDetailsView {
        fun showLoadingIndicator()
        fun navigateBack()
        fun navigateNext()
        fun showMessage(message: String)
        fun showSuccess()
        fun showFormError()
        fun hideLoadingIndicator()
        fun clearFields()
    }
}
