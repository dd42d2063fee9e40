package app.ui.state

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Hides the software keyboard, if there is one, and then runs [onAction].
 */
internal class HideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onAction: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // With no controller only onAction runs; otherwise the keyboard is hidden first.
        keyboardController?.hide()
        onAction()
    }
}
