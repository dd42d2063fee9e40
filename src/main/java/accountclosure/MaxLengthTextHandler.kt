/*
 * Stores and forwards text only when it is 300 characters or fewer; a longer value is dropped
 * whole, not truncated.
 */
package accountclosure

import androidx.compose.runtime.MutableState

class MaxLengthTextHandler(private val onValueChange: (String) -> Unit, private val textState: MutableState<String>) :
    (String) -> Unit {
    private val maxLength = 300
    override fun invoke(text: String) {
        if (text.length <= maxLength) {
            textState.value = text
            onValueChange(text)
        }
    }
}
