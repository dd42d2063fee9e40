/*
 * Runs the email code-verification step of registration. start() shows a hint built from the email
 * in the shared CpcRegistrationState, may send a code at once, and shows the keyboard. The view
 * reports each edit of the code field to onCodeChanged, which hands only a full-length, all-digit
 * code to confirmSignUp2. Success and failure both come back through dispatcherSurface: success
 * navigates by flow type, and failure posts a ShowErrorRunnable whose retry repeats the same call.
 * codeSubmitted is set when a code is sent, and from then on confirmExit does nothing.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.codeverification

import app.contracts.showResourceDialogWithoutNeutral

import au.com.calvelix.travel.application.R
import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.lantero.signin.LanteRoRepository
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.CpcRegistrationState
import app.ui.runnables.ShowErrorRunnable
import javax.inject.Inject
import javax.inject.Named
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter

class CodeVerificationPresenter @Inject constructor(
    private val dispatcherSurface: ActivityTaskDispatcher,
    val viewSurface: PresenterView,
    val resources: AndroidResourceProvider,
    val keyboardSurface: ActivityProvider,
    val promptsComponent: PromptPresenter,
    val analyticsComponent: AnalyticsComponent,
    private val accessibilityComponent: AccessibilityAnnouncer,
    private val cpcUseCaseFactory: LanteRoRepository,
    private val router: CpcRegistrationNavigator,
    val state: CpcRegistrationState,
    @param:Named("SEND_CODE_ON_START_KEY") private val sendCodeOnStart: Boolean,
) : BasePresenter() {

    /**
     * This turns true once a well-formed code is sent; ShowErrorRunnable clears it when the
     * verification fails. While it is true confirmExit does nothing.
     */
    var codeSubmitted: Boolean = false

    /** A code is out for verification (the same flag as codeSubmitted). */
    var isLoading: Boolean
        get() = codeSubmitted
        set(value) {
            codeSubmitted = value
        }

    /**
     * Read-only aliases that return the same objects as analyticsComponent and router.
     */
    val analytics: AnalyticsComponent get() = analyticsComponent

    val navigator: CpcRegistrationNavigator get() = router

    override fun start() {
        with(state.personalDetails) {
            viewSurface.showEmailMessage(resources.getString(R.string.cpc_code_verification_email_hint, email))
            // The flag comes from the intent extra under the same key. The success callback is
            // empty, so a successful first send changes nothing on screen.
            if (sendCodeOnStart) {
                // A failed first send shows an error whose retry requests a new code.
                cpcUseCaseFactory.lookupAccountByEmail(email, {}, { error ->
                    dispatcherSurface.post(
                        ShowErrorRunnable(this@CodeVerificationPresenter, error, ::requestNewCode)
                    )
                })
            }
            // The keyboard opens only when the announcer reports it is disabled. Otherwise the
            // focus stays where accessibility services put it.
            if (!accessibilityComponent.isEnabled()) {
                viewSurface.showKeyboard()
            }
        }
    }

    fun confirmExit() {
        // Back and Up do nothing at all during verification: no dialog appears and no navigation
        // happens.
        if (codeSubmitted) return
        // The dialog cannot be cancelled, so the user must pick a button. Only the positive action
        // does anything here: it calls subscribeToCpcTrips with no-op callbacks, logs the exit and
        // leaves for transaction history with signedInFromRegistration false.
        promptsComponent.showResourceDialogWithoutNeutral(
            titleResId = R.string.cpc_code_verification_exit_confirmation_title,
            messageResId = R.string.cpc_code_verification_exit_confirmation_message,
            positiveResId = R.string.cpc_code_verification_exit_confirmation_positive,
            positiveAction = {
                cpcUseCaseFactory.subscribeToCpcTrips(
                    {},
                    {}
                )
                analyticsComponent.logEmailVerificationExit()
                router.navigateToTransactionsHistory(signedInFromRegistration = false)
            },
            negativeResId = R.string.cpc_code_verification_exit_confirmation_negative,
            cancelable = false,
        )
    }

    fun requestNewCode() {
        analyticsComponent.logEmailVerificationResendCode()
        // The "sending" label replaces the button text while the request is in flight, and the
        // same string is announced so screen-reader users hear it.
        val originalLabel = resources.getString(R.string.cpc_code_verification_sending_code_button)
        viewSurface.run {
            disableSubmit()
            setSubmitText(originalLabel)
        }
        accessibilityComponent.announce(originalLabel)
        cpcUseCaseFactory.lookupAccountByEmail(
            state.personalDetails.email,
            {
                // On success the button returns to the resend label and is enabled again, and the
                // new-code message is shown.
                val newLabel = resources.getString(R.string.cpc_code_verification_resend_code_button)
                viewSurface.run {
                    setSubmitText(newLabel)
                    enableSubmit()
                    showNewCodeSent()
                }
                accessibilityComponent.announce(resources.getString(R.string.cpc_code_verification_code_sent_accessibility_update))
            },
            { error ->
                viewSurface.run {
                    // The button is restored before the error is posted. Its retry calls
                    // requestNewCode, which logs the resend and disables the button again.
                    setSubmitText(resources.getString(R.string.cpc_code_verification_resend_code_button))
                    enableSubmit()
                }
                dispatcherSurface.post(
                    ShowErrorRunnable(this@CodeVerificationPresenter, error, ::requestNewCode)
                )
            }
        )
    }

    fun onCodeChanged(confirmationCode: String) {
        // Any other length, shorter or longer, returns silently. For example, with a length
        // resource of 6, "12345" is ignored, "12a456" shows the invalid-content error, and
        // "123456" is submitted.
        if (confirmationCode.length != resources.getInteger(R.integer.cpc_code_verification_code_length)) return
        if (confirmationCode.isEmpty() || confirmationCode.any { !it.isDigit() }) {
            viewSurface.showError(resources.getString(R.string.cpc_code_entry_invalid_content_error_message))
            return
        }
        // The flag is set before the request, so exit is blocked at once. Nothing in this class
        // resets it.
        codeSubmitted = true
        keyboardSurface.hide()
        viewSurface.showProgress()
        accessibilityComponent.announce(resources.getString(R.string.cpc_code_verification_verifying_code_status))
        with(cpcUseCaseFactory.cpcRepository) {
            // Both callbacks go through dispatcherSurface and do not touch the view directly. The
            // error retry submits the same confirmationCode again.
            confirmSignUp2(
                email = state.personalDetails.email,
                confirmationCode = confirmationCode,
                onResult = { dispatcherSurface.post(Runnable { router.navigateForFlowType(state.flowType) }) },
                onError = { error ->
                    dispatcherSurface.post(
                        ShowErrorRunnable(this@CodeVerificationPresenter, error) { onCodeChanged(confirmationCode) }
                    )
                }
            )
        }
    }

    /**
     * The activity implements this, so every call from the presenter lands on its form views.
     */
    interface PresenterView {

        fun enableSubmit()

        fun showKeyboard()

        fun showEmailMessage(emailMessage: String)

        fun showNewCodeSent()

        fun hideProgress()

        fun showProgress()

        fun disableSubmit()

        fun setSubmitText(text: String)

        fun showError(error: String)
    }
}
