/*
 * Shows a TextButtonContainer with ripple feedback turned off by providing NoRippleTheme to its
 * content. The colour arrives as a Long and is turned into a Compose Color.
 */
package app.ui.compose

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

@Suppress("DEPRECATION_ERROR")
@Composable
fun TextButton(modifier: Modifier, onClick: () -> Unit, text: String, color: Long) {
    // The State object stays the same across recompositions while its value follows the newest
    // onClick, so the container always calls the latest handler.
    val currentOnClick = rememberUpdatedState(onClick)
    CompositionLocalProvider(
        LocalRippleTheme provides NoRippleTheme
    ) {
        // Color(ULong) takes the Long's bits as Compose's packed colour value, not as an ARGB Int.
        TextButtonContainer(
            modifier,
            currentOnClick,
            text,
            Color(color.toULong()),
        )
    }
}
