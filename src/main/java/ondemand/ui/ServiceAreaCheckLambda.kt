/*
 * Shows the generic trip error content and passes its retry action through to onRetry.
 */
package ondemand.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun serviceAreaCheck(
    modifier: Modifier,
    onRetry: () -> Unit
) {
    tripGenericErrorContent(modifier = modifier, onRetry = { onRetry.invoke() } )
}
