/*
 * Composable wrapper that renders Instructions with the stored callback as its link click.
 */
package app.renreto

import androidx.compose.runtime.Composable

internal class ErrorScreenLambda(
    val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Instructions(onLinkClick = onClick)
    }
}
