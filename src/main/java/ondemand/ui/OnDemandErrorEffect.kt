package ondemand.ui

import app.journey.UiState
import kotlinx.coroutines.CoroutineScope

/**
 * Builds an effect body to be launched within a coroutine scope.
 */
fun tripPlannerErrorEffect(
    state: UiState
): suspend CoroutineScope.() -> Unit = {
    // Only reads the current error type; nothing else is done with it.
    state.currentErrorType
}
