/*
 * Shows the trip missing-details error content and forwards its update action to onMissingDetails.
 */
package ondemand.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun missingDetails(
    modifier: Modifier,
    onMissingDetails: () -> Unit
) {
    tripMissingDetailsErrorContent(
        modifier = modifier,
        onUpdate = { onMissingDetails.invoke() }
    )
}
