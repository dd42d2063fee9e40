package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Bloco vazio como propriedade estática para evitar recriação
private object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Adds no semantics properties; one shared instance serves every caller.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
