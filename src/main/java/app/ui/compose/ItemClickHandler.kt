package app.ui.compose

import androidx.compose.runtime.State

// Classe para o handler de clique
class ItemClickHandler(
    private val item: ComposableItem,
    private val onItemClick: State<((String) -> Unit)?>
) : (Boolean) -> Unit {
    /**
     * Ignores selected; reads the State on each call to use the latest callback.
     */
    override fun invoke(selected: Boolean) {
        onItemClick.value?.invoke(item.itemId)
    }
}

/** The name [RadioButtonGroup] builds its row toggle handler under. */
typealias RadioToggleClickHandler = ItemClickHandler
