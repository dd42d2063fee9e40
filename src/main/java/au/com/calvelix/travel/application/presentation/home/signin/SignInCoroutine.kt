package au.com.calvelix.travel.application.presentation.home.signin

import au.com.calvelix.travel.R

import kotlinx.coroutines.withContext

import au.com.calvelix.travel.application.domain.models.CardFlowStep
import au.com.calvelix.travel.application.domain.models.FlowName

import app.error.HttpException
import app.error.AccountNotFoundException
import app.error.SessionException

import app.ui.compose.MessageData

/**
 * Reads the credentials from formState, so the form must be filled before this runs. Every failure
 * ends as a dialog effect or a reported error.
 */
suspend fun SignInViewModel.signInCoroutine() {
    try {
        loadingState.show()
        toolbarState.setTitle(resources.getString(R.string.signin_title))
        accessibility.announce(resources.getText(R.string.signin_title))
        errors.clear()

        // Login and the card resets run on the io dispatcher.
        withContext(dispatchers.io()) {
            val userName = formState.username.value
            val password = formState.password.value
            useCases.opalAccountRepository.login(userName, password)
            // These run only after login returns without throwing, so a failed login leaves the
            // selected card and cache untouched.
            useCases.opalCardsRepository.setSelectedCard(null)
            useCases.opalCardsRepository.clearCache()
            useCases.opalCardsRepository.setCardFlowStep(CardFlowStep.REMEMBER_CARD)
        }
        trackSignInResult(isSuccess = true)
        dialogState.value = SignInEffect.ShowMessage(resources.getPlainString(R.string.entry_registration_successful))
    } catch (e: Exception) {
        trackSignInResult(isSuccess = false)
        e.message?.let { analytics.trackEvent("lid_OTAPIController", mapOf("message" to it)) }
        setupToolbar()
        newRelic.recordError(e, FlowName.AUTH)
        // Exception types not matched here go to errors.reportError.
        when (e) {
            is AccountNotFoundException -> {
                formState.errorMessage.value = MessageData(resources.getString(R.string.entry_enteremail_errormsg_incorrect), null)
                dialogState.value = SignInEffect.ShowSignInFailure
                setupToolbar()
            }
            is SessionException -> dialogState.value = SignInEffect.ShowInvalidCredentials
            is HttpException -> dialogState.value = SignInEffect.ShowNetworkError
            else -> errors.reportError(e, stateBinder)
        }
    }
}
