/*
 * Shows the not-signed-in error content with the given modifier and takes no callbacks.
 */
package ondemand.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun notSignedIn(
    modifier: Modifier
) {
    notSignedInErrorContent(modifier = modifier)
}
