/*
 * Chooses the body of an error screen from the error type and returns it as a composable lambda
 * that takes the scaffold's inner padding, which each branch applies as its modifier.
 */
package ondemand.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.events.ErrorType

fun errorContent(
    state: ErrorType,
    onClick: () -> Unit,
    onClick2:() -> Unit
): @Composable (
    innerPadding: PaddingValues
) -> Unit = { innerPadding ->
    when (state) {
        // Both check failures share the generic retry content and the first callback.
        // MISSING_DETAILS gets the second callback, and any unlisted type draws nothing.
        ErrorType.SERVICE_AREA_CHECK, ErrorType.USER_PROFILE_CHECK ->
            serviceAreaCheck(modifier = Modifier.padding(innerPadding), onRetry = onClick)

        ErrorType.MISSING_DETAILS ->
            missingDetails(modifier = Modifier.padding(innerPadding), onMissingDetails = onClick2)

        ErrorType.NOT_SIGNED_IN ->
            notSignedIn(modifier = Modifier.padding(innerPadding))
        else -> {}
    }
}
