/*
 * Draws a centred text button whose click handler is read from a State, so the handler can change
 * while the label stays the same.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.ui.theme.AppTextStyles

@Composable
fun TextButtonContainer(
    modifier: Modifier,
    labelState: State<() -> Unit>,
    text: String,
    textColour: Color
){
    // The outer Box always fills the width and wraps its height; the caller's modifier applies
    // only to the button inside it.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Reading labelState.value here makes the button recompose when a new handler is set; the
        // test tag lets UI tests find the button.
        TextButton(
            onClick = labelState.value,
            modifier = modifier.testTag("text_button")
        ) {
            // The label uses the app's button text style in the caller's colour.
            Text(
                text = text,
                color = textColour,
                style = AppTextStyles.button
            )
        }
    }
}
