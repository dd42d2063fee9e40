package app.ui.compose

import androidx.compose.runtime.Composable

// Modelo para representar um item das listas dinâmicas
class ComposableItem(
    val itemId: String,
    val content: @Composable () -> Unit
)
