/*
 * Hides the modal bottom sheet if it is showing, and otherwise calls the close callback. One press
 * closes the sheet; a second press leaves.
 */
package auth.signin

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import au.com.lansaria.auth.ui.CloseAction

/**
 * Dismisses the bottom sheet if visible (using [sheetState] & [scope]),
 * otherwise invokes [onDismiss].
 */
public class BottomSheetDismissAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val onDismiss: CloseAction,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (sheetState.isVisible) {
            scope.launch {
                // The visible flag is cleared before the suspending hide(), so it drops at once
                // rather than after the animation.
                visibleState.value = false
                sheetState.hide()
            }
        } else {
            onDismiss()
        }
    }
}
