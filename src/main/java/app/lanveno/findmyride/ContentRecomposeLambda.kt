/*
 * Wraps a PassengerTypeView call as a composable function object, passing mode as its title, count
 * as its quantity and selectedValue as its description, along with the callback and the enabled
 * flag.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.Composable

internal class ContentRecomposeLambda(
    private val mode: Int,
    private val count: Int,
    private val selectedValue: Int?,
    private val onSelect: (Int) -> Unit,
    private val enabled: Boolean,
    private val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PassengerTypeView(
            title = mode,
            quantity = count,
            description = selectedValue,
            onValueChanged = onSelect,
            enabled = enabled,
        )
    }
}
