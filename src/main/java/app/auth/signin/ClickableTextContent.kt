/*
 * Renders the more-information text as a semibold, primary-coloured body2 line that runs the
 * supplied navigation action when tapped. The class is itself a composable lambda, so it can be
 * passed wherever a content slot is expected.
 */
package app.auth.signin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction

// Clickable text composable
internal class ClickableTextContent(private val onClick: NavigateToMoreInfoAction) : @Composable () -> Unit {
    @Suppress("SpellCheckingInspection")
    @Composable
    override operator fun invoke() {
        val baseStyle = MaterialTheme.typography.body2
        // copy keeps body2's size and its other settings, and overrides only the colour and the
        // weight.
        val textStyle = baseStyle.copy(
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.SemiBold
        )

        // Padding comes before clickable, so the padded margin stays outside the tap area and only
        // the text itself responds to taps.
        Text(
            text = stringResource(R.string.lansaria_signin_moreinformation),
            modifier = Modifier
                .padding(start = 44.dp, top = 8.dp, end = 16.dp)
                .clickable { onClick() },
            style = textStyle
        )
    }
}
