/*
 * Holds a fixed enabled flag, click handler and passenger count, and when invoked during
 * composition renders BookRideCTA with exactly those values.
 */
package app.booking.trip

import androidx.compose.runtime.Composable

internal class ActionRecomposeLambda(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val passengerCount: Int
) {

    @Composable
    operator fun invoke() {
        val enabled = enabled
        val onClick = onClick
        BookRideCTA(
            enabled,
            onClick,
            passengerCount
        )
    }
}
