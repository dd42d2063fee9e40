package au.com.calvelix.travel.application.presentation.onboarding.register

/**
 * Outcome of the card step of the registration: the card was accepted and the secret questions
 * for the next steps were loaded, or loading them failed.
 */
sealed class AddCardTaskResult {
    class Success(val secretQuestions: HashMap<String, String>) : AddCardTaskResult()
    class Error(val error: Throwable) : AddCardTaskResult()
}
