/*
 * Shared composable lambdas: an empty content slot, and one that pads
 * OnDemandUserVerifyScreenContent by the PaddingValues it receives.
 */
package app.journey

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object VerifyScreenLambdas {
    /**
     * Emits nothing when composed.
     */
    val verifyScreenContent: @Composable () -> Unit = {}

    val paddedScreenContent: @Composable (PaddingValues) -> Unit =
        { paddingValues ->           OnDemandUserVerifyScreenContent(modifier = Modifier.padding(paddingValues))
        }
}
