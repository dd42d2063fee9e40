/*
 * Renders one MenuItem with the stored text resource and click action when Content is composed.
 */
package app.notification2

import androidx.compose.runtime.Composable

class DropDownMenuItemWrapper(
    private val textRes: Int,
    private val onClick: Function0<Unit>
) {
    @Composable
    fun Content() {
        MenuItem(textResId = textRes, onClick = onClick)
    }
}
