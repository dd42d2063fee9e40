/*
 * Keeps the arguments for TextWithImage so the text row can be drawn again as a no-argument
 * composable; the stored flag is not passed on.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/** Recomposes the text row with the same arguments. */
class StyledTextRecompose(
    val modifier: Modifier,
    val horizontalArrangement: Arrangement.Horizontal,
    val text: String,
    val textStyle: TextStyle,
    val onClick: () -> Unit,
    val textAlign: TextAlign?,
    private val _unused_flag: Int
) : @Composable() () -> Unit {
    /**
     * Arguments are passed by position, so their order must match TextWithImage's parameters; a
     * null textAlign is forwarded as is.
     */
    @Composable
    override operator fun invoke() =
        TextWithImage(
            modifier,
            horizontalArrangement,
            text,
            textStyle,
            onClick,
            textAlign,
        )
}
