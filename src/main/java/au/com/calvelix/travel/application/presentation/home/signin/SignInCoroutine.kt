/*
 * Runs a sign-in submission as a suspend extension on SignInViewModel. It first shows a loading
 * overlay, sets and announces the toolbar title and clears old errors. It then reads the username
 * and password from form state and calls the account and card repositories on the IO dispatcher.
 * On success it tracks the result and posts a ShowMessage effect into dialogState. Any failure
 * other than cancellation is tracked and logged, then turned into a form error, a dialog effect or
 * a general error report, depending on the exception type.
 */
package au.com.calvelix.travel.application.presentation.home.signin

import au.com.calvelix.travel.R

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

import au.com.calvelix.travel.application.domain.models.CardFlowStep
import au.com.calvelix.travel.application.domain.models.FlowName

import app.error.HttpException
import app.error.AccountNotFoundException
import app.error.SessionException

import app.ui.compose.MessageData

suspend fun SignInViewModel.signInCoroutine() {
    try {
        loadingStateComponent.showOverlay()
        toolbarComponent.setTitle(resourcesSurface.getString(R.string.signin_title))
        accessibilityComponent.announce(resourcesSurface.getText(R.string.signin_title))
        errorsComponent.clearErrors()

        // The four repository calls run in this order on the IO dispatcher, so the caller's thread
        // is not blocked. An exception from any of them skips the remaining calls and the success
        // path.
        withContext(dispatcherProvider.io()) {
            val userName = formState.username.value
            val password = formState.password.value
            useCaseFactory.opalAccountRepository.updatePassword(userName, password)
            useCaseFactory.opalCardsRepository.setDefaultCard(null)
            useCaseFactory.opalCardsRepository.clearCardCache()
            useCaseFactory.opalCardsRepository.saveCardDetails(CardFlowStep.REMEMBER_CARD)
        }
        trackSignInResult(wasSuccessful = true)
        dialogState.value = SignInEffect.ShowMessage(resourcesSurface.getString(R.string.entry_registration_successful))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        trackSignInResult(wasSuccessful = false)
        // The analytics event is sent only when the exception has a message; a null message skips
        // it.
        e.message?.let { analyticsComponent.logAnalyticsEvent("lid_OTAPIController", mapOf("message" to it)) }
        setupToolbar()
        newRelicComponent.logException(e, FlowName.AUTH)
        // AccountNotFoundException gets a username field error plus a failure effect,
        // SessionException gets an invalid-credentials effect and HttpException a network-error
        // effect. Any other exception goes to errorsComponent together with stateBinder.
        when (e) {
            is AccountNotFoundException -> {
                formState.usernameError.value = MessageData(resourcesSurface.getString(R.string.entry_enteremail_errormsg_incorrect), null)
                dialogState.value = SignInEffect.ShowSignInFailure
                setupToolbar()
            }
            is SessionException -> dialogState.value = SignInEffect.ShowInvalidCredentials
            is HttpException -> dialogState.value = SignInEffect.ShowNetworkError
            else -> errorsComponent.reportError(e, stateBinder)
        }
    }
}
