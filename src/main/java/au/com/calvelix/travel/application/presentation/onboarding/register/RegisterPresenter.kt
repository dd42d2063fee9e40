/*
 * Drives the account registration form. The view attaches validated fields, forwards each text
 * change and asks for submission, while the presenter mirrors values into the shared
 * RegistrationState and updates error, hint and accessibility output. initView restores saved
 * login details and toggles from that state, fills the sorted security-question list and starts
 * tracking the current card type. On a valid submit the form is copied into state, a
 * RegistrationDetailsInput is built from login and user details, and a register, sign-in and
 * add-card chain runs on the io scheduler through the dispatcher, ending in RegisterSuccessHandler
 * or RegisterErrorHandler. Both subscriptions share one CompositeDisposable disposed in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import androidx.annotation.IdRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter as ErrorsComponent
import app.contracts.ExceptionLogger
import app.analytics3.LoadingOverlay as LoadingComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.format.ValidatorGroup
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import mvp.BasePresenter
import app.registration.RegistrationDetailsInput
import app.onboarding.handlers.LoginField
import app.onboarding.handlers.RegisterErrorHandler
import app.onboarding.handlers.RegisterSuccessHandler
import app.registration2.RegistrationLoginDetails
import app.registration2.RegistrationState
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.tasks.AddCardTask
import app.tasks.RegisterAccountTask
import app.tasks.SignInTask
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController
import usecases.AddCardStep
import app.billing.RouteSearchSource as OpalCardUseCaseFactory
import usecases.RegisterResultMapper
import usecases.SignInStep
import usecases.StageTransform
import usecases.ToUiMapper
import app.validation.ConsentField
import app.validation.EmailField
import app.validation.ExactLengthField
import app.validation.PasswordConfirmField
import app.validation.PasswordField
import app.validation.RequiredTextField
import app.validation.Validator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Several collaborators arrive as plain constructor parameters and are stored by the properties
 * below under a declared type that the parameter's type must be assignable to.
 */
class RegisterPresenter @Inject constructor(
    val lorvaRioUseCaseFactory: OpalCardUseCaseFactory,
    val viewSurface: RegisterView,
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    accessibilityComponent: AccessibilityAnnouncer,
    dispatcherSurface: ActivityTaskDispatcher,
    navigationSurface: AppNavigator,
    loadingStateComponent: LoadingOverlay,
    toolbarComponent: ToolbarController,
    errorsComponent: ErrorPresenter,
    val newRelicComponent: ExceptionLogger,
    val state: RegistrationState,
    val formHelper: ValidatorGroup
) : BasePresenter() {

    /**
     * Each of these keeps a constructor parameter under an aliased or wider contract type, which
     * is the form the rest of the class uses.
     */
    val accessibilityComponent: AccessibilityHelper = accessibilityComponent
    val dispatcherSurface: DispatcherSurface = dispatcherSurface
    val navigationSurface: NavigationSurface = navigationSurface
    val loadingStateComponent: LoadingComponent = loadingStateComponent
    val toolbarComponent: ToolbarComponent = toolbarComponent
    val errorsComponent: ErrorsComponent = errorsComponent
    /**
     * Holds the card-state subscription from initView and every submit chain; after dispose,
     * RxJava disposes anything added at once, so nothing started later keeps running.
     */
    val disposables = CompositeDisposable()

    /** The names RegisterSuccessHandler and RegisterErrorHandler reach the collaborators above by. */
    val registrationData: RegistrationState get() = state
    val analyticsSender: AnalyticsComponent get() = analyticsComponent
    val resourceProvider: ResourceProvider get() = resourcesSurface
    val toolbar: ToolbarComponent get() = toolbarComponent
    val loadingView: LoadingComponent get() = loadingStateComponent
    val view: RegisterView get() = viewSurface
    val screenFactory: NavigationSurface get() = navigationSurface
    val faultLogger: ExceptionLogger get() = newRelicComponent
    val errorHandler: ErrorsComponent get() = errorsComponent

    /** Submits the form again; the retry action of a reported error. */
    fun performRequest() = submitForm()

    /**
     * Last card type seen on the card state flow: null until a present value arrives, and set back
     * to null by an empty Optional; its name becomes cardInfo for the handlers.
     */
    var cardType: LorvaRio.CardType? = null
    /**
     * Each validated field is null until created, and every read uses a safe call, so changes for
     * a field that has not been created are dropped and its value counts as absent.
     */
    var usernameField: EmailField? = null
    var passwordField: PasswordField? = null
    var passwordConfirmationField: PasswordConfirmField? = null
    var pinField: ExactLengthField? = null
    var securityQuestionField: RequiredTextField? = null
    var securityAnswerField: RequiredTextField? = null
    var termsField: ConsentField? = null

    /**
     * Operations the register screen exposes to this presenter and, through the view property, to
     * the success and error handlers.
     */
    interface RegisterView {
        fun setPinHint(value: String)
        fun finish()
        fun focusField(@IdRes id: Int)
        fun showPinVisible()
        fun showPasswordVisible()
        fun hideLoading()
        fun setPasswordToggleText(text: String)
        fun setPinInvalid(isInvalid: Boolean)
        fun setPasswordErrorVisible(visible: Boolean)
        fun setPasswordToggleChecked(checked: Boolean)
        fun setPasswordConfirmationErrorVisible(s: Boolean)
        fun setFieldText(fieldType: LoginField, content: String)
        fun hideKeyboard()
        fun showMessage(message: String)
        fun showDialog(message: String)
        fun dismiss()
        fun navigateToLorvaRio(cardInput: LorvaRioInput)
        fun hideSecurityHints()
        fun hideTermsError()
        fun showProgress()
        fun navigateBack()
        fun clearErrors()
        fun resetForm()
        fun showAccountLocked()
        fun showGenericError()
        fun setSecurityQuestions(questions: List<String>)
        fun setSecurityQuestionOptions(selectedIndex: Int, questions: List<String>)
        fun closeScreen()
        fun resetPasswordFields()
        fun setPasswordError(email: String)
        fun navigateToTempSuspension()
        fun showInvalidDetailsError()
        fun showRefreshLorvaRioDataFailed()
    }

    /**
     * Appends the ok or error string to the password label, so isStrong true shows label plus ok
     * and false shows label plus error.
     */
    fun showRequirementMessage(isStrong: Boolean) {
        val message = resourcesSurface.getString(R.string.password_label) + if (isStrong) resourcesSurface.getString(R.string.ok) else resourcesSurface.getString(R.string.error)
        viewSurface.showMessage(message)
    }

    /**
     * Stores the value in the matching field first, then recomputes the error flags that depend on
     * it; the order matters because the checks below read the field values just set.
     */
    fun onFieldChanged(type: LoginField, value: String) {
        when (type) {
            LoginField.USERNAME -> usernameField?.setValue(value)
            LoginField.PASSWORD -> passwordField?.setValue(value)
            LoginField.PASSWORD_CONFIRMATION -> passwordConfirmationField?.setValue(value)
            LoginField.PIN -> pinField?.setValue(value)
            LoginField.SECURITY_QUESTION -> securityQuestionField?.setValue(value)
            LoginField.SECURITY_ANSWER -> securityAnswerField?.setValue(value)
        }

        when (type) {
            LoginField.PASSWORD -> {
                // Hands the new password to the confirmation field before the checks below compare
                // the two values.
                passwordConfirmationField?.setNewPassword(value)

                // Strength counts as not met only when a password field exists and the checker
                // rejects its value; with no field it counts as met.
                val passwordStrengthNotMet = passwordField?.let {
                    !PasswordField.PasswordStrengthChecker.isStrongPassword(it.value)
                } ?: false
                viewSurface.setPasswordErrorVisible(passwordStrengthNotMet)
                // Mismatch defaults to true without a password field; otherwise the values are
                // compared, so a missing confirmation field, whose value reads as null, differs
                // from any password.
                val passwordMatchNotMet = passwordField?.let {
                    passwordField?.value != passwordConfirmationField?.value
                } ?: true
                // Either reason shows the confirmation error; for example, a strong password with
                // a differing confirmation still makes it visible.
                viewSurface.setPasswordConfirmationErrorVisible(
                    passwordStrengthNotMet || passwordMatchNotMet
                )
            }

            LoginField.PASSWORD_CONFIRMATION -> {
                // Same rules as the password branch, written with let and run: mismatch is true
                // when the password field is missing or the two values differ. The if returns
                // Unit, so run fires only for a null field.
                val passwordStrengthNotMet = passwordField?.let {
                    !PasswordField.PasswordStrengthChecker.isStrongPassword(it.value)
                } ?: false
                var passwordMatchNotMet: Boolean = false
                passwordField?.let {
                    if (passwordField?.value != passwordConfirmationField?.value) {
                        passwordMatchNotMet = true
                    }
                } ?: run {
                    passwordMatchNotMet = true
                }

                viewSurface.setPasswordConfirmationErrorVisible(
                    passwordStrengthNotMet || passwordMatchNotMet
                )
            }

            LoginField.PIN -> {
                // Valid only at exactly four characters; a null field or value makes length null,
                // which is not 4, so the PIN error shows.
                val isPinValid = pinField?.value?.length == 4
                viewSurface.setPinInvalid(!isPinValid)
            }

            else -> {}
        }
    }

    /**
     * Disposing stops the card-state subscription and any registration chain still running, so no
     * handler is called after the presenter is destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * Snapshots the current field values into state.loginDetails, using an empty string for any
     * field not yet created, so initView can refill the form and submitForm reads the latest
     * input.
     */
    fun syncFormState() {
        state.loginDetails = RegistrationLoginDetails(
            username = usernameField?.value ?: "",
            password = passwordField?.value ?: "",
            passwordConfirmation = passwordConfirmationField?.value ?: "",
            pin = pinField?.value ?: "",
            securityQuestion = securityQuestionField?.value ?: "",
            securityAnswer = securityAnswerField?.value ?: ""
        )
    }

    /**
     * Puts the view into an all-errors-shown state and then restores it from RegistrationState;
     * the toggle updates run with isUserAction false, so restoring announces nothing.
     */
    override fun initView() {
        viewSurface.clearErrors()
        viewSurface.hideSecurityHints()
        viewSurface.resetForm()
        viewSurface.hideTermsError()
        viewSurface.setPasswordErrorVisible(true)
        viewSurface.setPasswordConfirmationErrorVisible(true)
        viewSurface.setPinInvalid(true)
        termsField?.setValue(false)
        showRequirementMessage(false)


        with(state.loginDetails) {
            // The username is written only when non-empty, leaving the view's text otherwise; the
            // other saved values are always written, even when empty.
            if (username.isNotEmpty()) {
                viewSurface.setFieldText(LoginField.USERNAME, this.username)
            }
            viewSurface.setFieldText(LoginField.PASSWORD, password)
            viewSurface.setFieldText(LoginField.PASSWORD_CONFIRMATION, passwordConfirmation)
            viewSurface.setFieldText(LoginField.PIN, this.pin)
            viewSurface.setFieldText(LoginField.SECURITY_ANSWER, securityAnswer)
        }


        if (state.usernameIsEmail) {
            viewSurface.showPasswordVisible()
        }
        if (state.marketingChecked) {
            viewSurface.showPinVisible()
        }

        // With usernameIsEmail true, this overwrites the username just restored above with the
        // user's email.
        updatePasswordVisibility(state.usernameIsEmail, false)
        updatePinVisibility(state.marketingChecked, false)


        //  mutable list copy, prepend a blank item, and sort it.
        val secretQuestions = state.secretQuestions.keys
            .toMutableList()
            .apply {
                add(0, "")
            }
            .sorted()
        // sorted() puts the blank entry first, since the empty string orders before any other,
        // e.g. keys [B, A] become ["", A, B]. An empty saved question then matches index 0, and
        // indexOf gives -1 for an unknown one, which falls to the plain list.
        val selectedIndex = secretQuestions.indexOf(state.loginDetails.securityQuestion)
        if (selectedIndex >= 0 && selectedIndex < secretQuestions.size) {
            viewSurface.setSecurityQuestionOptions(selectedIndex, secretQuestions)
        } else {
            viewSurface.setSecurityQuestions(secretQuestions)
        }

        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.title_create_new_login))


        // Updates cardType on each emission; an error is only logged under the registration flow
        // name. Every initView call adds another subscription to disposables.
        disposables.add(
            lorvaRioUseCaseFactory.lorvaRioRepository.getCardsStateFlow().subscribe({ info ->
                cardType = info.getOrNull()?.cardType
            }, {
                newRelicComponent.logException(it, FlowName.REGISTRATION)
            })
        )

    }

    /**
     * Builds the validator for one field and passes it to formHelper.addOrReplace. USERNAME gets
     * an EmailField whose error id is the view id; only SECURITY_QUESTION and SECURITY_ANSWER keep
     * a RequiredTextField, and any other type returns without registering anything.
     */
    fun attachField(type: LoginField, @IdRes fieldId: Int, host: Validator.ErrorListener) {
        if (type == LoginField.USERNAME) {
            val field = EmailField(host, resourcesSurface).apply {
                this.errorResId = fieldId
            }
            usernameField = field
            formHelper.addOrReplace(field)
        } else {
            val field = RequiredTextField(fieldId, host, resourcesSurface, true)
            when (type) {
                LoginField.SECURITY_QUESTION -> securityQuestionField = field
                LoginField.SECURITY_ANSWER -> securityAnswerField = field
                else -> return
            }
            formHelper.addOrReplace(field)
        }
    }

    /**
     * Builds and sends the request only when every registered field validates; otherwise it leads
     * the user to the first invalid field.
     */
    fun submitForm() {
        if (formHelper.allValid()) {
            // Runs first so that loginDetails read below holds the values now in the fields.
            syncFormState()
            val loginState = state.loginDetails
            val userState = state.userDetails
            val p = loginState.let {
                // Looks up the value stored for the selected question key; a key not in the map,
                // such as the blank entry, sends an empty string.
                val questionText = state.secretQuestions[it.securityQuestion] ?: ""
                RegistrationDetailsInput(
                    firstName = userState.firstName,
                    lastName = userState.lastName,
                    dateOfBirth = userState.dateOfBirth,
                    email = userState.email,
                    username = it.username,
                    password = it.password,
                    secretQuestionCode = questionText,
                    secretAnswer = it.securityAnswer,
                    pin = it.pin,
                    telephone = userState.phoneNumber,
                    mobile = userState.mobileNumber,
                    firstAddress = userState.firstAddress,
                    secondAddress = userState.secondAddress,
                    postCode = userState.postCode,
                    suburb = userState.city,
                    state = userState.state,
                    country = userState.country,
                    marketingFlag = state.marketingChecked
                )
            }

            toolbarComponent.setTitle(resourcesSurface.getString(R.string.registration_title))
            loadingStateComponent.showOverlay()
            // Falls back to N/A when no card type has arrived; the same text goes to both
            // handlers.
            val cardInfo = cardType?.name ?: "N/A"
            val cardInput = state.cardInput
            val authRepository = lorvaRioUseCaseFactory.authRepository
            val lorvaRioRepository = lorvaRioUseCaseFactory.lorvaRioRepository
            // On error, StageTransform supplies the replacement stream for the sign-in stage
            // instead of the error passing straight through.
            val signIn = ObservableOnErrorNext(
                Observable.fromCallable(
                    SignInTask(
                        loginState.username,
                        loginState.password,
                        authRepository,
                        lorvaRioRepository
                    )
                ), StageTransform()
            )
            val io = Schedulers.io()
            // The add-card stage subscribes on io and, on error, gets its replacement stream from
            // ToUiMapper.
            val addCard = ObservableOnErrorNext(
                Observable.fromCallable(
                    AddCardTask(
                        authRepository,
                        lorvaRioRepository,
                        cardInput,
                        true
                    )
                ).subscribeOn(io), ToUiMapper()
            )
            // Registration runs first and its result passes through RegisterResultMapper; flatMap
            // then starts sign-in and add-card for each item the previous stage emits, and
            // subscribeOn(io) moves the whole chain off the calling thread.
            val seq = ObservableMap(Observable.fromCallable(RegisterAccountTask(authRepository, p) as java.util.concurrent.Callable<Any>), RegisterResultMapper())
                .flatMap(SignInStep(signIn))
                .flatMap(AddCardStep(addCard))
                .subscribeOn(io)
            // createRequest wraps the chain before subscribing; the handlers reach the view and
            // collaborators through the properties above.
            disposables.add(
                dispatcherSurface.createRequest(seq)
                    .subscribe(
                        RegisterSuccessHandler(this, cardInfo), RegisterErrorHandler(
                            this,
                            cardInfo
                        )
                    )
            )
        } else {
            // Copied to a local because a var property cannot be smart cast after the null check.
            val consentField = termsField
            // When the first invalid field is the terms field, a message and a dialog are shown
            // instead of moving focus.
            if (consentField != null && formHelper.getFirstInvalidId() == consentField.errorResId) {
                val dialogTitle = resourcesSurface.getString(R.string.dialog_title)
                val consentMessage =
                    resourcesSurface.getString(R.string.password_label) + resourcesSurface.getString(
                        R.string.one_special_character
                    )
                viewSurface.showMessage(consentMessage)
                viewSurface.showDialog(dialogTitle)
            } else if (!accessibilityComponent.isEnabled()) {
                formHelper.getFirstInvalidId().let { fieldId ->
                    viewSurface.focusField(fieldId)
                }
            } else {
                accessibilityComponent.announce(resourcesSurface.getString(R.string.register_error_toast))
            }
        }
    }

    /**
     * Stores the toggle in state before touching the view, then sets the label as base text plus
     * the ok or error string. Only user-triggered changes are announced, which keeps the initView
     * restore silent.
     */
    fun updatePasswordVisibility(on: Boolean, isUserAction: Boolean) {
        state.usernameIsEmail = on

        viewSurface.setPasswordToggleChecked(on)

        // Turning the toggle on overwrites the username text with the user's email; turning it off
        // leaves the text as it is.
        if (on) {
            viewSurface.setFieldText(
                LoginField.USERNAME,
                state.userDetails.email
            )
        }

        val baseText = resourcesSurface.getString(R.string.password_use_email)
        val stateSuffix = if (on)
            resourcesSurface.getString(R.string.ok)
        else
            resourcesSurface.getString(R.string.error)

        viewSurface.setPasswordToggleText("$baseText$stateSuffix")

        if (isUserAction) {
            accessibilityComponent.announce(
                "$baseText$stateSuffix"
            )
        }
    }


    /**
     * Follows the label pattern of updatePasswordVisibility but sets the PIN hint and stores
     * marketingChecked after updating the view; the announced text equals the hint.
     */
    fun updatePinVisibility(on: Boolean, isUserAction: Boolean) {
        val baseText = resourcesSurface.getString(R.string.marketing_opt_in_pin)
        val stateSuffix = if (on)
            resourcesSurface.getString(R.string.ok)
        else
            resourcesSurface.getString(R.string.error)

        val fullText = "$baseText$stateSuffix"

        viewSurface.setPinHint(fullText)

        state.marketingChecked = on

        if (isUserAction) {
            accessibilityComponent.announce(fullText)
        }
    }

}
