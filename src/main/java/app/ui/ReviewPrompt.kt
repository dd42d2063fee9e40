package app.ui

/**
 * Asks the user to rate the app in the store.
 */
interface ReviewPrompt {
    fun requestReview()
}
