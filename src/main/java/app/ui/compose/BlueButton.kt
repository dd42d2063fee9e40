/*
 * Draws a rounded Material button filled with the theme's primary color, with no resting elevation
 * that rises to 8dp when pressed, and shows the text through BlueButtonLabel. The whole button
 * sits inside a scope where NoRippleTheme is provided as the ripple theme.
 */
package app.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Suppress("DEPRECATION_ERROR")
@Composable
fun BlueButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    text: String,
) {
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        val buttonShape = RoundedCornerShape(25.dp)
        // Read once so the enabled and disabled backgrounds share one hue; the disabled fill is
        // the same color at 35% alpha.
        val baseColor = MaterialTheme.colors.primary
        // The test tag is chained after the caller's modifier, so tests can find the button by
        // "blue_button" whatever modifier is passed.
        Button(
            onClick = onClick,
            modifier = modifier
                .testTag("blue_button"),
            enabled = enabled,
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = baseColor,
                disabledBackgroundColor = baseColor.copy(alpha = 0.35f)
            ),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 8.dp
            )
        ) {
            BlueButtonLabel(text)
        }
    }
}
