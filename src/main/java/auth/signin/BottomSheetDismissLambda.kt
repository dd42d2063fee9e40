/*
 * Accepts any requested bottom-sheet state, whichever it is, and clears the shared visibility flag
 * so the sheet is hidden.
 */
package auth.signin

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

internal class BottomSheetDismissLambda(
    private val isSheetVisible: MutableState<Boolean>,
) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(state: ModalBottomSheetValue): Boolean {
        isSheetVisible.value = false; return true
    }
}
