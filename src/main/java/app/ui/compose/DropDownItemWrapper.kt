package app.ui.compose

import androidx.compose.runtime.Composable

// Guarda os argumentos de RadioButtonWithLabel para recompor com os mesmos valores
class DropDownItemWrapper(
    val onClick: (String) -> Unit,
    val item: ComposableItem,
    val text: String,
    val enabled: Boolean,
    val contentStyle: LabelAlignment,
    val backgroundColor: Long,
    val contentColor: Long,
    val borderColor: Long
) {
    /**
     * Recomposes RadioButtonWithLabel with the stored arguments unchanged, including the colors
     * passed as Long values.
     */
    @Composable
    operator fun invoke() {
        RadioButtonWithLabel(onClick, item, text, enabled, contentStyle, backgroundColor, contentColor, borderColor)
    }
}
