package app.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTextStyles

/**
 * The label of [BlueButton], in the button's content colour.
 */
@Composable
fun BlueButtonLabel(text: String) {
    Text(text = text, textAlign = TextAlign.Center, style = AppTextStyles.buttonLabel)
}
