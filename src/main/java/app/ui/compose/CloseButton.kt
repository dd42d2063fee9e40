/*
 * Draws a round close button: a caller-placed icon button with a shadow, a fully rounded clip and
 * the theme's close-button fill, showing the shared cancel icon.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun CloseButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The shadow comes before the clip so it is drawn outside the clipped shape, and the
    // background comes after the clip so the fill stays inside it.
    IconButton(
        onClick = onClick,
        modifier =
            modifier
                .shadow(elevation = 10.dp, shape = RoundedCornerShape(50))
                .clip(RoundedCornerShape(50))
                .clickable(onClick = onClick)
                .background(color = AppColors.closeButtonBackground),
        content = CloseButtonSingletons.closeButtonIconLambda
    )
}
